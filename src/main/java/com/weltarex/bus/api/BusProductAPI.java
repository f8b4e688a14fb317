/*
 * Wraps the bus service's home-screen endpoints for mileage, configuration and city station
 * lookups, and each method returns an ApiReturnValue. Every method first asks PatchDispatcher for
 * a replacement under group 467 and its own index. If one exists, the method returns that result
 * and makes no request. Otherwise it writes the endpoint into the inherited url field and puts its
 * arguments into the inherited params map or an extra JSON body, and only then calls
 * postJsonWithHead. The response's code and message are copied over, and the return payload
 * becomes model beans through JsonTools only when isOk reports success.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusFourFold;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.model.PunchTitle;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusProductAPI extends BaseBusAPI {

    /**
     * 获取当前用户读和打卡里程
     */
    public ApiReturnValue<BusMileageModel> getUserClockMileage()
            throws AppException {
        // The first number groups the class and the second picks the method, so each method here
        // checks its own index and a patch replaces exactly one method.
        if (PatchDispatcher.getPatch(467, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 1).dispatch(1, new Object[0], this);
        }
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=product.getUserClockMileage";
        ApiReturnValue<BusMileageModel> apiReturnValue = new ApiReturnValue<>();


        JSONObject resObj = postJsonWithHead();
        apiReturnValue.setCode(resObj.optInt("code"));
        apiReturnValue.setMessage(resObj.optString("message"));
        if (apiReturnValue.isOk()) {
            BusMileageModel busMileageModel = new BusMileageModel();
            // When a return object is present, the bean parsed from it replaces this instance, so
            // the notes set here remain only if return is missing.
            busMileageModel.setNotes(resObj.optString("notes"));
            JSONObject resJsonObj = resObj.optJSONObject("return");
            if (resJsonObj != null) {
                busMileageModel = JsonTools.getBean(resJsonObj.toString(), BusMileageModel.class);
                // The coupon list is read from the top level of the response, beside return and
                // not inside it. It is attached only when the array has at least one entry and the
                // bean parsed to non-null.
                JSONArray array = resObj.optJSONArray("couponList");
                if (array != null && array.length() > 0 && busMileageModel != null) {
                    busMileageModel.setCouponList((ArrayList<BusMileageModel.CouponListBean>) JsonTools.getBeanList(array.toString(), BusMileageModel.CouponListBean.class));
                }
            }
            // On success the value is set even when return was absent, and in that case it is the
            // bare bean holding only notes.
            apiReturnValue.setReturnValue(busMileageModel);
        }

        return apiReturnValue;
    }

    /**
     * 赠送里程
     */
    public ApiReturnValue<String> giveClockMileage(String mobile, String mileage)
            throws AppException {
        if (PatchDispatcher.getPatch(467, 2) != null) {
            // The arguments are packed in declaration order, so the patch receives mobile first
            // and then mileage.
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 2).dispatch(2, new Object[]{mobile, mileage}, this);
        }
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=product.giveClockMileage";
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();
        // Both values go out as plain request parameters; only code, message and the
        // ResponseStatus header are read back, and no return value is set.
        params.put("mobile", mobile);
        params.put("mileage", mileage);

        JSONObject resObj = postJsonWithHead();
        // A null response leaves the result with its defaults instead of failing.
        if (resObj != null) {
            apiReturnValue.setHeader(resObj.optJSONObject("ResponseStatus"));
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
        }

        return apiReturnValue;
    }

    /**
     * 附加里程课非必须信息
     */
    public ApiReturnValue<String> addClockMileage(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(467, 3) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 3).dispatch(3, new Object[]{orderNumber}, this);
        }
        // Delegates with every optional field null, so only the order number carries data.
        return addClockMileage(orderNumber, null, null, null, null, null, null);
    }

    /**
     * 附加里程课必须信息
     */
    public ApiReturnValue<String> addClockMileage(String orderNumber, String clockType, String other_dirver, String real_fromtime, String real_totime, String real_tostation, String star) throws AppException {
        if (PatchDispatcher.getPatch(467, 4) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 4).dispatch(4, new Object[]{orderNumber, clockType, other_dirver, real_fromtime, real_totime, real_tostation, star}, this);
        }
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=product.addClockMileage";
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();
        params.put("order_number", orderNumber);
        // clock_type and the clock_data block are sent only when clockType is non-empty; otherwise
        // only order_number goes out.
        if (StringUtil.strIsNotEmpty(clockType)) {
            params.put("clock_type", clockType);
            try {
                JSONObject clockDataJson = new JSONObject();
                // In org.json, put with a null value removes the key, so any null field is left
                // out of clock_data. For example, if only star is given, the result is a
                // clock_data object holding just star.
                clockDataJson.put("other_dirver", other_dirver);
                clockDataJson.put("real_fromtime", real_fromtime);
                clockDataJson.put("real_totime", real_totime);
                clockDataJson.put("real_tostation", real_tostation);
                clockDataJson.put("star", star);
                // clock_data is nested one level inside the extra JSON passed to setParams_extra,
                // giving an object with a single clock_data entry.
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("clock_data", clockDataJson);
                setParams_extra(paramsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setHeader(resObj.optJSONObject("ResponseStatus"));
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
        }

        return apiReturnValue;
    }

    public ApiReturnValue<PunchTitle> getMileageTitle() throws AppException {
        if (PatchDispatcher.getPatch(467, 5) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 5).dispatch(5, new Object[0], this);
        }
        super.url = "http://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=bus_home_mileage_title";
        ApiReturnValue<PunchTitle> apiReturnValue = new ApiReturnValue<>();
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if (apiReturnValue.isOk()) {
                JSONObject resJsonObject = resObj.optJSONObject("return");
                if (resJsonObject != null) {
                    // The config value under the key is itself a JSON string inside return, so it
                    // is read with optString and parsed a second time into PunchTitle.
                    apiReturnValue.setReturnValue(JsonTools.getBean(resJsonObject.optString("bus_home_mileage_title"), PunchTitle.class));
                }
            }
        }
        return apiReturnValue;
    }


    /**
     * 获取四叠屏广告
     */
    public ApiReturnValue<BusFourFold> getFourFoldConfig() throws AppException {
        if (PatchDispatcher.getPatch(467, 6) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 6).dispatch(6, new Object[0], this);
        }
        super.url = "https://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=FOUR_FOLD_CONFIG";
        ApiReturnValue<BusFourFold> apiReturnValue = new ApiReturnValue<>();
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if (apiReturnValue.isOk()) {
                JSONObject resJsonObject = resObj.optJSONObject("return");
                if (resJsonObject != null) {
                    // This uses the same two-step parse as the mileage title: the FOUR_FOLD_CONFIG
                    // entry holds a JSON string that JsonTools turns into BusFourFold.
                    apiReturnValue.setReturnValue(JsonTools.getBean(resJsonObject.optString("FOUR_FOLD_CONFIG"), BusFourFold.class));
                }
            }
        }
        return apiReturnValue;
    }

    public ApiReturnValue<ArrayList<CityToStation>> getCityStationList(String cityName) throws AppException {
        if (PatchDispatcher.getPatch(467, 7) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(467, 7).dispatch(7, new Object[]{cityName}, this);
        }
        super.url = "http://m.bus-service.example/restapi/buscommon/index.php?param=/api/home&method=product.getCityStationList&cityName=";
        // The city name is appended to the query exactly as given.
        super.url += cityName;
        ApiReturnValue<ArrayList<CityToStation>> apiReturnValue = new ApiReturnValue<>();
        JSONObject resObj = postJsonWithHead();
        if (resObj != null) {
            apiReturnValue.setCode(resObj.optInt("code"));
            apiReturnValue.setMessage(resObj.optString("message"));
            if (apiReturnValue.isOk()) {
                try {
                    ArrayList<CityToStation> data = new ArrayList<CityToStation>();
                    // The return value is read as a string and parsed again. If it is missing,
                    // optString gives an empty string, the JSONObject constructor throws, and the
                    // catch below leaves the return value unset while code and message stay.
                    JSONObject resJsonObject = new JSONObject(resObj.optString("return"));
                    // Each key of return is a city name mapped to an array of station names. For
                    // example, {"A":["s1","s2"]} becomes one CityToStation with city A and
                    // stations [s1, s2]. The list follows the JSONObject's key iteration order,
                    // which org.json does not guarantee.
                    Iterator keys = resJsonObject.keys();
                    while (keys.hasNext()) {
                        CityToStation cityToStation = new CityToStation();
                        cityToStation.city = (String) keys.next();
                        cityToStation.stations = (ArrayList<String>) JsonTools.getBeanList(resJsonObject.optString(cityToStation.city)
                                , String.class);
                        data.add(cityToStation);

                    }
                    apiReturnValue.setReturnValue(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return apiReturnValue;
    }

}
