/*
 * Reads server-side settings for the bus app: the upgrade prompt, customer-service settings,
 * user-center menu tags and order-detail share settings. Each method sets the inherited url and
 * sends it with postJsonWithHead. It returns an empty value when there is no reply, copies code
 * and message, and reads data only when isOk holds. The three common.getConfig calls share one
 * shape: the key named in the URL comes back as a string field of the same name inside "return",
 * and that string is parsed again into beans. A PatchDispatcher entry keyed by (463, n) replaces a
 * method's body entirely.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusUpgradeModel;
import com.weltarex.bus.model.CustomerServiceModel;
import com.weltarex.bus.model.KYOrderShare;
import com.weltarex.bus.model.MenuTagModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 总线配置API。
 */
public class BusConfigAPI extends BaseBusAPI {

    /**
     * 升级API
     *
     * @throws AppException
     */
    public ApiReturnValue<BusUpgradeModel> getUpgrade() throws AppException {

        if (PatchDispatcher.getPatch(463, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(463, 1).dispatch(1, new Object[0], this);
        }

        // 升级地址
        url = ZTConfig.isDebug ? "http://webapi.soa.uat.busapp.example/api/13025/json/updatePromptService"
                : "https://m.busapp.example/restapi/soa2/13025/updatePromptService";

        ApiReturnValue<BusUpgradeModel> apiReturnValue = new ApiReturnValue<>();

        // This sends the URL chosen above by ZTConfig.isDebug. The upgrade payload sits under
        // "data", not under "return" as in the other methods.
        JSONObject apiJsonObject = postJsonWithHead();
        if (apiJsonObject == null) return apiReturnValue;

        apiReturnValue.setCode(apiJsonObject.optInt("code"));
        apiReturnValue.setMessage(apiJsonObject.optString("message"));

        if (apiReturnValue.isOk()) {
            JSONObject json = apiJsonObject.optJSONObject("data");
            if (json != null) {
                BusUpgradeModel upgradeModel = JsonTools.getBean(json.toString(), BusUpgradeModel.class);
                // A null bean from JsonTools leaves the return value unset, rather than set to
                // null.
                if (upgradeModel != null) {
                    apiReturnValue.setReturnValue(upgradeModel);
                }

            }
        }
        return apiReturnValue;
    }

    /**
     * 获取客服配置
     *
     * @return ApiReturnValue<CustomerServiceModel>
     * @throws AppException
     */
    public ApiReturnValue<CustomerServiceModel> getCustomerService() throws AppException {

        if (PatchDispatcher.getPatch(463, 2) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(463, 2).dispatch(2, new Object[0], this);
        }

        // This is a fixed production URL; its key query parameter selects which config entry the
        // server returns.
        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_home_config_customer_service";

        ApiReturnValue<CustomerServiceModel> apiReturnValue = new ApiReturnValue<>();

        JSONObject apiJsonObject = postJsonWithHead();
        if (apiJsonObject == null) return apiReturnValue;

        apiReturnValue.setCode(apiJsonObject.optInt("code"));
        apiReturnValue.setMessage(apiJsonObject.optString("message"));

        if (apiReturnValue.isOk()) {
            JSONObject json = apiJsonObject.optJSONObject("return");
            if (json != null) {
                // For example, the key ky12308_home_config_customer_service in the URL is read
                // back as return.ky12308_home_config_customer_service. That is a JSON string
                // mapped into one CustomerServiceModel. optString gives an empty string when the
                // field is missing.
                CustomerServiceModel serviceModel = JsonTools.getBean(json.optString("ky12308_home_config_customer_service"), CustomerServiceModel.class);
                apiReturnValue.setReturnValue(serviceModel);

            }
        }
        return apiReturnValue;
    }


    /**
     * 获取用户中心TAG配置
     *
     * @return ApiReturnValue<ArrayList<MenuTagModel>>
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<MenuTagModel>> getUserCenterTags() throws AppException {

        if (PatchDispatcher.getPatch(463, 3) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(463, 3).dispatch(3, new Object[0], this);
        }

        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_home_user_center_tag_config";

        ApiReturnValue<ArrayList<MenuTagModel>> apiReturnValue = new ApiReturnValue<>();

        JSONObject apiJsonObject = postJsonWithHead();
        if (apiJsonObject == null) return apiReturnValue;

        apiReturnValue.setCode(apiJsonObject.optInt("code"));
        apiReturnValue.setMessage(apiJsonObject.optString("message"));

        if (apiReturnValue.isOk()) {
            JSONObject json = apiJsonObject.optJSONObject("return");
            if (json != null) {
                // Same lookup as the customer-service call, but this string holds a JSON array,
                // which is mapped into a list of MenuTagModel.
                ArrayList<MenuTagModel> tagModels = (ArrayList<MenuTagModel>) JsonTools.getBeanList(json.optString("ky12308_home_user_center_tag_config"), MenuTagModel.class);
                apiReturnValue.setReturnValue(tagModels);

            }
        }
        return apiReturnValue;
    }

    /**
     * 获取ky订单详情分享
     *
     * @return ApiReturnValue<KYOrderShare>
     * @throws AppException
     */
    public ApiReturnValue<KYOrderShare> getOrderShare() throws AppException {

        if (PatchDispatcher.getPatch(463, 4) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(463, 4).dispatch(4, new Object[0], this);
        }

        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_order_detail_share_activity_config";

        ApiReturnValue<KYOrderShare> apiReturnValue = new ApiReturnValue<>();

        JSONObject apiJsonObject = postJsonWithHead();
        if (apiJsonObject == null) return apiReturnValue;

        apiReturnValue.setCode(apiJsonObject.optInt("code"));
        apiReturnValue.setMessage(apiJsonObject.optString("message"));

        if (apiReturnValue.isOk()) {
            JSONObject json = apiJsonObject.optJSONObject("return");
            if (json != null) {
                // The share setting is a single object mapped into one KYOrderShare, even though
                // the local variable is named tagModels.
                KYOrderShare tagModels = JsonTools.getBean(json.optString("ky12308_order_detail_share_activity_config"), KYOrderShare.class);
                apiReturnValue.setReturnValue(tagModels);

            }
        }
        return apiReturnValue;
    }
}
