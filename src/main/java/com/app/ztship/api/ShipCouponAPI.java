/*
 * Fetches the coupon list for a route and website. getCouponList sets the URL, adds the route
 * fields to the inherited params, passes a partner marker as extra JSON and posts. It then maps
 * the "return" array of the response into ShipCouponModel objects.
 */
package com.app.ztship.api;

import com.app.ztship.model.apiCoupon.ShipCouponModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//优惠券相关接口
public class ShipCouponAPI extends ShipBaseAPI {


    public ApiReturnValue<ArrayList<ShipCouponModel>> getCouponList(String from, String to, String website) throws com.zt.base.AppException {
        ApiReturnValue<ArrayList<ShipCouponModel>> request = new ApiReturnValue<>();

        // isDebugMode returns false, so the fixed production URL in the else branch is used.
        if (isDebugMode()){
            url = getBaseUrl() + "param=/api/home&method=app.getCouponList&ref=partner.h5";
            params.put("fh", servicePhone);
        }else{
            url = "http://m.ship.example/restapi/ship/app/index.php?param=/api/home&method=app.getCouponList&ref=partner.h5";
        }

        params.put("from", from);
        params.put("to", to);
        params.put("website", website);

        try {
            // The partner marker goes through setParams_extra; a JSON error only prints its trace,
            // and the request is still posted without it.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("partner","partner.h5");
            setParams_extra(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = postJsonWithHead();

        // A missing code reads as 0. Message and list are filled only when isOk accepts the code,
        // and a missing or non-array "return" leaves the return value unset.
        request.setCode(jsonObject.optInt("code"));
        if (request.isOk()) {
            request.setMessage(jsonObject.optString("message"));
            JSONArray shipJsonArray = jsonObject.optJSONArray("return");
            if (shipJsonArray != null) {
                String shipJsonString = shipJsonArray.toString();
                ArrayList<ShipCouponModel> shipCouponModels = (ArrayList<ShipCouponModel>) JsonTools.getBeanList(shipJsonString, ShipCouponModel.class);
                request.setReturnValue(shipCouponModels);
            }
        }
        return request;
    }

}
