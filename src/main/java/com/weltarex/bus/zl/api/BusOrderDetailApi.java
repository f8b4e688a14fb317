/*
 * Fetches one bus order's details. getOrderDetail fills the inherited url and params fields, then
 * calls postJsonWithHead, which takes no arguments and so sends what those fields hold. It passes
 * the JSON reply to parseResult, which builds an ApiReturnValue holding a BusOrderDetailModel.
 * Both methods first yield to a hot-fix patch when one is installed.
 */
package com.weltarex.bus.zl.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import org.json.JSONObject;

public class BusOrderDetailApi extends BaseBusAPI {
    private String resultKey = "result";
    private String dataKey = "data";
    private String baseUrl = "https://gateway.coach.example/index.php?param=/api/home&v=1.0&method=";
    
    private <T> ApiReturnValue<T> parseResult(Class<T> mclass, JSONObject json, String paramKey){
        // an installed hot-fix patch takes over the whole method
        if (PatchDispatcher
                .getPatch(1096, 1) != null) {
            return (ApiReturnValue) PatchDispatcher
                    .getPatch(1096, 1).dispatch(1, new Object[]{mclass, json, paramKey}, this);
        }
        ApiReturnValue<T> mReturnValue = new ApiReturnValue<T>();
        mReturnValue.setCode(json.optInt("code"));
        mReturnValue.setMessage(json.optString("message"));
        JSONObject resultObj = json.optJSONObject(paramKey);
        // optJSONObject gives null for a missing or non-object value, so such a result, or an
        // empty object, leaves returnValue unset. Code and message are still returned, as 0 and an
        // empty string when absent.
        if (null == resultObj || resultObj.length() <= 0) {
            return mReturnValue;
        }
        mReturnValue.setReturnValue(JsonTools.getBean(resultObj.toString(), mclass));
        return mReturnValue;
    }
    public ApiReturnValue<BusOrderDetailModel> getOrderDetail(String orderNumber) throws AppException{
        if (PatchDispatcher
                .getPatch(1096, 2) != null) {
            return (ApiReturnValue) PatchDispatcher
                    .getPatch(1096, 2).dispatch(2, new Object[]{orderNumber}, this);
        }
        url=baseUrl+"front.orderDetail";
        params.put("orderNumber",orderNumber);
        JSONObject mJsonObject=postJsonWithHead();
        // The detail object sits under the reply's return key, not under result or data.
        return parseResult(BusOrderDetailModel.class,mJsonObject,"return");
        
    }
}
