/*
 * Fetches the app's configuration entries for a channel and maps them into ConfigModel beans. The
 * request fields go into the inherited params map, then postJsonFunction sends them. The reply is
 * read in stages: a missing reply, the ResponseStatus header, the result code and message, and
 * finally the appConfigs array.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.CtripBaseAPI;
import com.zt.base.config.Config;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取应用配置信息。
 */
public class AppConfigAPI extends CtripBaseAPI {

    /**
     * 获取应用配置列表
     *
     * @param channel 渠道
     * @param lastUpdateTime 最后一次更新时间
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<ConfigModel>> getAppConfigList(String channel, String lastUpdateTime) throws AppException {
        if (PatchDispatcher.getPatch(465, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(465, 1).dispatch(1, new Object[]{channel, lastUpdateTime}, this);
        }
        ApiReturnValue<ArrayList<ConfigModel>> apiReturnValue = new ApiReturnValue<ArrayList<ConfigModel>>();
        params.put("action", "GetAppConfigList");//接口名称
        params.put("channel", channel);
        params.put("partnerName", Config.PARTNER);//合作伙伴名称
        params.put("lastUpdateTime", lastUpdateTime);

        JSONObject apiJsonObject = postJsonFunction(true);
        // With no reply, the caller gets a value with nothing set.
        if (apiJsonObject == null) return apiReturnValue;

        apiReturnValue.setHeader(apiJsonObject.optJSONObject("ResponseStatus"));

        // The status check comes after setHeader and before setCode. On failure the code is forced
        // to -1 and the body is not read.
        if (!apiReturnValue.isOk()) {
            apiReturnValue.setCode(-1);
            return apiReturnValue;
        }

        apiReturnValue.setCode(apiJsonObject.optInt("resultCode"));//错误码
        apiReturnValue.setMessage(apiJsonObject.optString("resultMessage"));//错误信息描述

        JSONArray configArray = apiJsonObject.optJSONArray("appConfigs");

        // Without an appConfigs array the return value stays unset, although code and message were
        // already copied.
        if (configArray != null) {

            ArrayList<ConfigModel> configModels = (ArrayList<ConfigModel>) JsonTools.getBeanList(configArray.toString(), ConfigModel.class);
            apiReturnValue.setReturnValue(configModels);
        }

        return apiReturnValue;
    }
}
