/*
 * Asks the hotel recommendation service about an arrival station and time, posting a nested JSON
 * body and parsing the reply's data into an OrderHotelRecommend. As elsewhere, a PatchDispatcher
 * patch, here under id 473, takes over the call when one exists.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.utils.JsonTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店推荐接口
 */
public class HotelRecommendApi extends BaseBusAPI {

    public ApiReturnValue<OrderHotelRecommend> getHotelRecommend(String arriveCity, String time) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(473, 1) != null) {
            return (ApiReturnValue<OrderHotelRecommend>) PatchDispatcher.getPatch(473, 1).dispatch(1, new Object[]{arriveCity, time}, this);
        }

        ApiReturnValue<OrderHotelRecommend> returnValue = new ApiReturnValue<OrderHotelRecommend>();

        url = "https://m.travel.example/restapi/soa2/12905/json/GetHotelRecommend";
        try {
            // The body is nested as {"data":{"arriveStation":…,"arriveTime":…}} and handed over
            // through setParams_extra. A JSONException is only printed.
            JSONObject arrival = new JSONObject();
            arrival.put("arriveStation", arriveCity);
            arrival.put("arriveTime", time);
            JSONObject data = new JSONObject();
            data.put("data", arrival);
            setParams_extra(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = postJsonWithHead();
        // This service reports its status under resultCode rather than code, and no message is
        // copied. The data text is parsed whatever that status is.
        returnValue.setCode(json.optInt("resultCode"));
        OrderHotelRecommend hotelRecommend = JsonTools.getBean(json.optString("data"), OrderHotelRecommend.class);
        returnValue.setReturnValue(hotelRecommend);

        return returnValue;
    }
}
