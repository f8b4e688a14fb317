/*
 * Sends three train-related requests built on BaseAPI's instance fields url and params: posting a
 * signed payment result, reading pay types from configuration, and searching nearby ticket outlets
 * through a map search service. Each request method sets url, and params where needed, just before
 * calling postFunction or getFunction. Those fields are shared by every method of one instance.
 */
package com.zt.train.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.BaseAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.train.TicketAgencyModel;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.Md5Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainApi extends BaseAPI {

    public ApiReturnValue<String> submitPaymentReturn(String orderNumber, String totalFee, String payStatus) {
        if (PatchDispatcher.getPatch(5586, 1) != null)
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5586, 1).dispatch(1, new Object[]{orderNumber, totalFee, payStatus}, this);
        ApiReturnValue<String> value = new ApiReturnValue<>();
        try {
            url = payUrl + "payment/return_mobile.html";
            // signed text: order number, pay status, total fee and the 1-based position of the first "A" in the order number's upper-case MD5
            String hmacStr = String.format("%s|%s|%s|%s", orderNumber, payStatus, totalFee, Md5Util.md5(orderNumber).toUpperCase().indexOf("A") + 1);
            // The hmac is the MD5 of the joined text. If the order number's upper-case MD5
            // contains no "A", indexOf gives -1 and the last field becomes 0.
            String hmac = Md5Util.md5(hmacStr);
            params.put("orderNumber", orderNumber);
            params.put("totalFee", totalFee);
            params.put("payStatus", payStatus);
            params.put("hmac", hmac);
            postFunction();
        } catch (Exception e) {
        }
        return value;
    }

    public ArrayList<CommonPayType> getPayTypes(boolean isPs) {
        if (PatchDispatcher.getPatch(5586, 2) != null)
            return (ArrayList<CommonPayType>) PatchDispatcher.getPatch(5586, 2).dispatch(2, new Object[]{new Byte(isPs ? (byte) 1 : (byte) 0)}, this);
        // The pay types come from one of two configuration keys chosen by isPs. A missing key
        // gives an empty string for JsonTools to parse.
        String payTypeStr = isPs ? ZTConfig.getString("psPayTypeV1", "") : ZTConfig.getString("dgPayTypeV1", "");
        ArrayList<CommonPayType> list = (ArrayList<CommonPayType>) JsonTools.getBeanList(payTypeStr, CommonPayType.class);
        return list;
    }

    public ApiReturnValue<ArrayList<TicketAgencyModel>> searchTicketAgencies(double latitude, double longitude) throws AppException {
        if (PatchDispatcher.getPatch(5586, 3) != null)
            return (ApiReturnValue<ArrayList<TicketAgencyModel>>) PatchDispatcher.getPatch(5586, 3).dispatch(3, new Object[]{new Double(latitude), new Double(longitude)}, this);
        // The query asks for a radius of 5000 around the given point, ordered by distance, first
        // page, 10 results.
        url = "http://apis.map.qq.com/lbscloud/v1/poi/search?boundary=nearby(" + latitude + "," + longitude + ",5000)&orderby=distance(" + latitude + "," + longitude + ")&poi_table=ticket_outlets&page_size=10&page_index=1&key=YOUR_QQ_MAP_KEY&output=jsonp&_=1455693587146&callback=jsonp1";
        ApiReturnValue<ArrayList<TicketAgencyModel>> value = new ApiReturnValue<>();
        JSONObject object = getFunction();
        // status and message are copied as they are. optInt and optString give 0 and an empty
        // string when a field is absent.
        value.setCode(object.optInt("status"));
        value.setMessage(object.optString("message"));
        JSONArray dataArr = object.optJSONArray("data");
        // optJSONArray returns null for a missing or non-array data field, so the return value is
        // then null rather than an empty list.
        if (dataArr != null) {
            value.setReturnValue((ArrayList<TicketAgencyModel>) JsonTools.getBeanList(dataArr.toString(), TicketAgencyModel.class));
        } else {
            value.setReturnValue(null);
        }

        return value;
    }

}
