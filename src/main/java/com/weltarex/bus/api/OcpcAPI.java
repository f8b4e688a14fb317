/*
 * Reports OCPC data for the device. reportOcpc posts fixed app and customer IDs plus the IMEI to a
 * business.ocpc endpoint, using the UAT host in debug builds and production otherwise.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;

import org.json.JSONObject;

/**
 * 上报ocpc信息的接口
 */
public class OcpcAPI extends BaseBusAPI {

    public ApiReturnValue<String> reportOcpc(String imei) throws AppException {

        if (PatchDispatcher.getPatch(462, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(462, 1).dispatch(1, new Object[]{imei}, this);
        }
        if(ZTConfig.isDebug){
            url = "http://ws.common.uat.busapp.example/index.php?param=/api/home&method=business.ocpc";
        }else{
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=business.ocpc";
        }
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();

        params.put("ocpcAppId","YOUR_APP_ID");
        params.put("ocpcCustomerId","YOUR_CUSTOMER_ID");
        params.put("ocpcImei",imei);

        // The reply is not read, so the returned value carries no code, message or data from the
        // server.
        JSONObject apiJsonObject = postJsonWithHead();
        return apiReturnValue;
    }


}
