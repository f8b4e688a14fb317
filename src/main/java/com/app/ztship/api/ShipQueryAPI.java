/*
 * Search and detail calls for ship trips. Each method sets url, adds its fields to the inherited
 * params, posts with postJsonWithHead, copies code and message, and binds "data" to a model. It
 * then fills fields derived on the client: a region filter list, a first seat price, passenger
 * lists keyed by country, a fee list built from pairs, or swapped route fields for a return leg.
 * Three methods choose a URL through isDebugMode; the others post to fixed production URLs.
 */
package com.app.ztship.api;

import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.model.apiAlternative.APIShipAlternative;
import com.app.ztship.model.apiReturnShipPrice.APIReturnShipPrice;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipLine.APIShipLine;
import com.app.ztship.model.apiShipList.APIShipList;
import com.app.ztship.model.apiShipList.ShipBaseInfo;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//查询相关接口
public class ShipQueryAPI extends ShipBaseAPI {

    /**
     * Sends only the common params set by the constructor, since this call takes no arguments.
     */
    public ApiReturnValue<APIShipLine> getShipLine() throws com.zt.base.AppException {
        ApiReturnValue<APIShipLine> request = new ApiReturnValue<>();

        if (isDebugMode()) {
            url = getBaseUrl() + "param=/api/home&method=app.getShipLine&ref=partner.h5";
            params.put("fh", servicePhone);
        } else {
            url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.getShipLine&ref=partner.h5";
        }
        JSONObject jsonObject = postJsonWithHead();

        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));
        APIShipLine shipLine = null;
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            String linesJson = dataJson.toString();
            shipLine = JsonTools.getBean(linesJson, APIShipLine.class);
            //UI增加region中文和全部
            if (shipLine != null && shipLine.region != null && shipLine.region.size() > 0) {
                APIShipLine.UIRegion uiRegion = new APIShipLine.UIRegion();
                uiRegion.isChecked = true;
                uiRegion.regionName = "全部";
                shipLine.ui_region.add(uiRegion);
                for (String str : shipLine.region) {
                    APIShipLine.UIRegion tmp = new APIShipLine.UIRegion();
                    tmp.isChecked = false;
                    tmp.regionName = str;
                    shipLine.ui_region.add(tmp);
                }
            }
        }
        request.setReturnValue(shipLine);
        return request;
    }

    /**
     * Lists sailings for a route and a date; from, to and date are sent exactly as given.
     */
    public ApiReturnValue<APIShipList> getShipList(String from, String to, String date) throws com.zt.base.AppException {
        ApiReturnValue<APIShipList> request = new ApiReturnValue<>();

        if (isDebugMode()) {
            url = getBaseUrl() + "param=/api/home&method=app.shipList&ref=partner.h5";
            params.put("fh", servicePhone);
        } else {
            url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.shipList&ref=partner.h5";
        }

        params.put("from", from);
        params.put("to", to);
        params.put("date", date);

        JSONObject jsonObject = postJsonWithHead();

        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));

        APIShipList apiShipList = null;
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            String dataString = dataJson.toString();
            apiShipList = JsonTools.getBean(dataString, APIShipList.class);
            if (apiShipList != null && apiShipList.returnList != null) {
                // firstSeatPrice copies the first seat's price for the list row; sailings with no
                // seat details keep the model's default.
                for (ShipBaseInfo shipBaseInfo : apiShipList.returnList) {
                    if (shipBaseInfo.seat_info_detail != null && shipBaseInfo.seat_info_detail.size() > 0) {
                        shipBaseInfo.firstSeatPrice = shipBaseInfo.seat_info_detail.get(0).seat_price;
                    }
                }
            }
        }
        request.setReturnValue(apiShipList);
        return request;
    }

    /**
     * Binds the detail, then fills three derived lists from the raw "data": foreign passengers by
     * country, two copies of the passenger list, and fee pairs. Each step checks shipDetail again,
     * so a failed bind skips them all and null is returned.
     */
    public ApiReturnValue<ShipDetail> getShipDetail(String shipName, String fromCityName, String fromDate, String fromTime,
                                                    String fromStationName, String toCityName, String toStationName, String vendor) throws com.zt.base.AppException {
        ApiReturnValue<ShipDetail> request = new ApiReturnValue<>();

        if (isDebugMode()) {
            url = getBaseUrl() + "param=/api/home&method=app.shipInfo&ref=partner.h5";
            params.put("fh", servicePhone);
        } else {
            url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.shipInfo&ref=partner.h5";
        }

        params.put("ship_name", shipName);
        params.put("from_city_name", fromCityName);
        params.put("from_station_name", fromStationName);
        params.put("from_date", fromDate);
        params.put("from_time", fromTime);
        params.put("to_city_name", toCityName);
        params.put("to_station_name", toStationName);
        params.put("vendor", vendor);

        JSONObject jsonObject = postJsonWithHead();

        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));
        JSONObject dataJson = jsonObject.optJSONObject("data");
        ShipDetail shipDetail = null;
        if (dataJson != null) {
            String shipDetailString = dataJson.toString();
            shipDetail = JsonTools.getBean(shipDetailString, ShipDetail.class);
            if (shipDetail != null) {
                //动态key
                try {
                    // foreign_passenger is an object keyed by country; each value becomes an
                    // UploadPassengerModel whose country is its key. If the key is missing, the
                    // empty string fails to parse, and the error is printed and this step is
                    // skipped.
                    JSONObject localForeignPassengerJson = new JSONObject(dataJson.optString("foreign_passenger"));
                    Iterator<String> it = localForeignPassengerJson.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        UploadPassengerModel uploadPassengerModel = JsonTools.getBean(localForeignPassengerJson.optString(key),
                                UploadPassengerModel.class);
                        if (uploadPassengerModel != null) {
                            uploadPassengerModel.country = key;
                            shipDetail.local_foreign_passenger.add(uploadPassengerModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (shipDetail != null) {
                // The passenger array is parsed twice, once for local_passenger and once for
                // local_template_passenger, rather than one parsed list being added to both.
                JSONArray jsonArray = dataJson.optJSONArray("passenger");
                if (jsonArray != null) {
                    ArrayList<UploadPassengerModel> uploadPassengerModels =
                            (ArrayList<UploadPassengerModel>) JsonTools.getBeanList(jsonArray.toString(), UploadPassengerModel.class);
                    shipDetail.local_passenger.addAll(uploadPassengerModels);

                    ArrayList<UploadPassengerModel> uploadPassengerModels1 =
                            (ArrayList<UploadPassengerModel>) JsonTools.getBeanList(jsonArray.toString(), UploadPassengerModel.class);
                    shipDetail.local_template_passenger.addAll(uploadPassengerModels1);
                }
            }
            if (shipDetail != null) {
                try {
                    // other_fee is an array of [name, value] pairs; e.g. [["fuel","10"],["port"]]
                    // adds one DetailKeyValue fuel=10 and skips the one-element entry.
                    JSONArray other_feeJsonArray = dataJson.optJSONArray("other_fee");
                    if (other_feeJsonArray != null && other_feeJsonArray.length() > 0) {
                        //限制最大100条
                        int maxCount = 100, currentCount = 0;
                        do {
                            if (!other_feeJsonArray.isNull(currentCount)) {
                                // An entry that is not an array throws here, and the empty catch
                                // below drops the remaining entries while keeping the pairs
                                // already added.
                                JSONArray currentJsonArray = other_feeJsonArray.getJSONArray(currentCount);
                                if (currentJsonArray != null) {
                                    if (currentJsonArray.length() == 2) {
                                        ShipDetail.DetailKeyValue detailKeyValue = new ShipDetail.DetailKeyValue();
                                        detailKeyValue.dynamic_key = currentJsonArray.getString(0);
                                        detailKeyValue.dynamic_value = currentJsonArray.getString(1);
                                        shipDetail.ui_other_fee.add(detailKeyValue);
                                    }
                                }
                            } else {
                                break;
                            }
                            currentCount++;
                        } while (currentCount < maxCount);
                    }
                } catch (JSONException e) {

                }
            }
        }
        request.setReturnValue(shipDetail);
        return request;
    }

    /**
     * Prices a return leg from the outbound detail; isDirectReturn picks the server method and how
     * the route is sent. orgModel must be non-null, since both branches read its fields.
     */
    public ApiReturnValue<APIReturnShipPrice> getReturnShipPrice(ShipDetail orgModel,
                                                                 String return_from_date, String return_from_time,
                                                                 String seat_name, boolean isDirectReturn) throws com.zt.base.AppException {
        ApiReturnValue<APIReturnShipPrice> request = new ApiReturnValue<>();
        if (isDirectReturn) {
            //直返，按当前线路查询返程价格
            url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=ship.getDirectReturnPrice&ref=partner.h5";
            // A direct return keeps the outbound stations as they are and sends both the outbound
            // and the return date and time; no city names are sent.
            params.put("return_from_date", return_from_date);
            params.put("return_from_time", return_from_time);
            params.put("from_date", orgModel.from_date);
            params.put("from_time", orgModel.from_time);
            params.put("from_station_name",orgModel.from_station_name);
            params.put("to_station_name",orgModel.to_station_name);
        } else {
            //回程，出发和到达对调
            url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.returnShipPrice&ref=partner.h5";
            // A regular return swaps the ends: an outbound from city A, station SA to city B,
            // station SB is sent as from B/SB to A/SA, departing at the return date and time.
            params.put("from_date", return_from_date);
            params.put("from_time", return_from_time);
            params.put("from_city_name", orgModel.to_city_name);
            params.put("to_city_name", orgModel.from_city_name);
            params.put("from_station_name", orgModel.to_station_name);
            params.put("to_station_name", orgModel.from_station_name);
        }
        //公用参数
        params.put("ship_name", orgModel.ship_name);
        // These fields go out on both branches, after the branch-specific ones.
        params.put("seat_name", seat_name);
        params.put("website", orgModel.website);
        params.put("vendor", orgModel.vendor);

        JSONObject jsonObject = postJsonWithHead();
        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));
        // Stays null when "data" is missing or is not an object.
        APIReturnShipPrice data = null;
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            data = JsonTools.getBean(dataJson.toString(), APIReturnShipPrice.class);
        }
        request.setReturnValue(data);
        return request;
    }

    /**
     * Fetches alternative options for a chosen sailing and seat; isReturn and isAppointment are
     * passed through as strings with no conversion here.
     */
    public ApiReturnValue<APIShipAlternative> getAlternativeInfo(String shipName, String fromCityName, String fromStationName,
                                                                 String fromDate, String fromTime,
                                                                 String vendor, String toCityName,
                                                                 String toStationName,
                                                                 String seatName, String isReturn,
                                                                 String isAppointment) throws com.zt.base.AppException {
        ApiReturnValue<APIShipAlternative> request = new ApiReturnValue<>();

        url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.getAlternativeInfo&ref=partner.h5";

        params.put("ship_name", shipName);
        params.put("from_city_name", fromCityName);
        params.put("from_station_name", fromStationName);
        params.put("from_date", fromDate);
        params.put("from_time", fromTime);
        params.put("vendor", vendor);
        params.put("to_city_name", toCityName);
        params.put("to_station_name", toStationName);
        params.put("seat_name", seatName);
        params.put("is_return", isReturn);
        params.put("is_appointment", isAppointment);

        JSONObject jsonObject = postJsonWithHead();
        request.setCode(jsonObject.optInt("code"));
        request.setMessage(jsonObject.optString("message"));

        APIShipAlternative data = null;
        JSONObject dataJson = jsonObject.optJSONObject("data");
        // Only binding happens here; no derived fields are added, unlike the detail call.
        if (dataJson != null) {
            data = JsonTools.getBean(dataJson.toString(), APIShipAlternative.class);
        }
        request.setReturnValue(data);
        return request;
    }

}
