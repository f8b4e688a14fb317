/*
 * Two calls for date data: getDateInfo loads the date information for a city pair, and
 * getReturnTime loads the return departure times for a chosen sailing. Each adds its fields to the
 * inherited params, posts, copies code and message, and then reshapes the "data" payload. Dates
 * held under dynamic keys become list items that remember their key, and a plain string array
 * becomes ReTime objects.
 */
package com.app.ztship.api;

import com.app.ztship.model.apiDateInfo.APIShipDateInfo;
import com.app.ztship.model.apiDateInfo.ShipDateInfo;
import com.app.ztship.model.apiReturnShipTime.APIReturnShipTime;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//日期和返程时间相关的接口
public class ShipDateAPI extends ShipBaseAPI{


    public ApiReturnValue<APIShipDateInfo> getDateInfo(String fromCityName, String toCityName) throws com.zt.base.AppException {
        ApiReturnValue<APIShipDateInfo> request = new ApiReturnValue<>();

        url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.getDateInfo&ref=partner.h5";

        params.put("from_city_name", fromCityName);
        params.put("to_city_name", toCityName);

        JSONObject jsonObject = postJsonWithHead();

        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));
        // Stays null when "data" is missing, is not an object or fails to bind, and that null is
        // what gets returned as the value.
        APIShipDateInfo apiShipDateInfo = null;
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            String dataString = dataJson.toString();
            apiShipDateInfo = JsonTools.getBean(dataString, APIShipDateInfo.class);
            if (apiShipDateInfo != null) {
                //动态key值获取
                try {
                    // The "date" object has dynamic keys, so it is walked by hand: each value is
                    // parsed as ShipDateInfo, tagged with its key in dateDynamicKey and appended
                    // to dateList, e.g. {"d1":{...},"d2":{...}} adds two items keyed d1 and d2.
                    // Values that fail to parse are skipped.
                    JSONObject dateJson = new JSONObject(dataJson.optString("date"));
                    Iterator<String> it = dateJson.keys();
                    while (it.hasNext()) {
                        String k = it.next();
                        String v = dateJson.optString(k);
                        ShipDateInfo shipDateInfo = JsonTools.getBean(v, ShipDateInfo.class);
                        if (shipDateInfo != null) {
                            shipDateInfo.dateDynamicKey = k;
                            apiShipDateInfo.dateList.add(shipDateInfo);
                        }
                    }
                } catch (JSONException e) {
                    // A missing "date" gives an empty string, which the JSONObject constructor
                    // rejects; the error is printed and the bean is returned with whatever
                    // dateList binding already gave it.
                    e.printStackTrace();
                }
            }
        }
        request.setReturnValue(apiShipDateInfo);
        return request;
    }


    public ApiReturnValue<APIReturnShipTime> getReturnTime(String shipName,String fromCityName, String fromStationName, String fromDate,
                                                            String vendor, String toCityName, String toStationName,
                                                           String seatName, String website) throws com.zt.base.AppException{
        ApiReturnValue<APIReturnShipTime> request = new ApiReturnValue<>();

        url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.returnTime&ref=partner.h5";

        params.put("ship_name", shipName);
        params.put("from_city_name", fromCityName);
        params.put("from_station_name", fromStationName);
        params.put("from_date", fromDate);
        params.put("vendor", vendor);
        params.put("to_city_name", toCityName);
        params.put("to_station_name", toStationName);
        params.put("seat_name", seatName);
        params.put("website", website);
        JSONObject jsonObject = postJsonWithHead();

        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));
        JSONArray dataJson = jsonObject.optJSONArray("data");
        // Created before the check, so the return value is never null; with no "data" array
        // nothing is added to return_time.
        APIReturnShipTime returnShipTime = new APIReturnShipTime();
        if (dataJson != null) {
            String jsonString = dataJson.toString();
            // Each string in the array becomes one ReTime, in array order; e.g. ["08:00","14:30"]
            // gives two entries with those times.
            ArrayList<String> shipStrings = (ArrayList<String>)JsonTools.getBeanList(jsonString,String.class);
            if (shipStrings != null) {
                for (String str : shipStrings) {
                    APIReturnShipTime.ReTime time = new APIReturnShipTime.ReTime();
                    time.time = str;
                    returnShipTime.return_time.add(time);
                }
            }
        }
        request.setReturnValue(returnShipTime);
        return request;
    }

}
