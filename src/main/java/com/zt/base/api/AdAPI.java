/*
 * Calls the InMobi ad endpoints. One method sends an event report to a URL the caller gives and
 * returns the raw reply. The other builds a getadslist request, picks its channel by client type,
 * and turns the adInfos array into AdInMobiModel objects. Both write the inherited baseUrl before
 * sending, so the instance stays pointed at the last endpoint used. The shared params and
 * postJsonFunction come from the parent class.
 */
package com.zt.base.api;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.HttpClientAdInMobiUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告相关接口
 *
 */
public class AdAPI extends CtripBaseAPI {

    /**
     * inmobi广告事件统计
     *
     * @param url    上报地址
     * @param params 上报参数
     * @return 返回结果，为空时返回""
     * @throws AppException
     */
    public String reportAdInMobiEvent(String url, String params) throws AppException {
        // When a patch is registered for this method's id, the call is handed to it and the body
        // below is skipped; each method in this file opens this way.
        if (PatchDispatcher.getPatch(1421, 1) != null) {
            return (String) PatchDispatcher.getPatch(1421, 1).dispatch(1, new Object[]{url, params}, this);
        }
        // This overwrites the instance's baseUrl, so a later request on the same object also
        // targets this report URL unless it is reset.
        baseUrl = url;
        String res = HttpClientAdInMobiUtil.getForResultCode(baseUrl, params, "UTF-8");
        // A null reply is mapped to "", so the unpatched path never returns null.
        return res == null ? "" : res;
    }

    /**
     * 获取InMobi导量广告位
     *
     * @return 广告列表
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<AdInMobiModel>> getAdInfos(String channel, String pageIdStr, int adsType, String placementId, String ua, String o1) throws AppException {
        if (PatchDispatcher.getPatch(1421, 2) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(1421, 2).dispatch(2, new Object[]{channel, pageIdStr, new Integer(adsType), placementId, ua, o1}, this);
        }
        ApiReturnValue<ArrayList<AdInMobiModel>> result = new ApiReturnValue<ArrayList<AdInMobiModel>>();

        // The production host is the default; FAT, checked first, and then UAT swap in their own
        // gateways.
        baseUrl = ctripHost + "/restapi/soa2/10103/json/";
        if (Env.isFAT()) {
            baseUrl = "http://gateway.fws.example/restapi/soa2/10103/json/";
        } else if (Env.isUAT()) {
            baseUrl = "http://gateway.uat.example/restapi/soa2/10103/json/";
        }

        // An empty or null page id returns the untouched result with no request. A non-numeric one
        // makes Integer.parseInt throw NumberFormatException, which is not an AppException.
        if (TextUtils.isEmpty(pageIdStr)) {
            return result;
        }


        int pageId = Integer.parseInt(pageIdStr);
        params.put("action", "getadslist"); //请求的action
        // ZS and ZXJP always send fixed channels. The bus-family types use the caller's channel
        // and fall back to a per-app default when it is empty. Any other client type sends the
        // caller's channel as given, even if empty or null.
        if (Config.clientType == Config.ClientType.ZS) {
            params.put("channel", "zhushou_android"); //渠道
        } else if (Config.clientType == Config.ClientType.BUS) {
            if (StringUtil.strIsNotEmpty(channel)) params.put("channel", channel); //渠道
            else params.put("channel", "weltarex_bus");
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            if (StringUtil.strIsNotEmpty(channel)) params.put("channel", channel); //渠道
            else params.put("channel", "weltarex_bus12308");
        } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
            if (StringUtil.strIsNotEmpty(channel)) params.put("channel", channel); //渠道
            else params.put("channel", "weltarex_shipgj");
        } else if (Config.clientType == Config.ClientType.BUS_GJ) {
            if (StringUtil.strIsNotEmpty(channel)) params.put("channel", channel); //渠道
            else params.put("channel", "weltarex_busgj");
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            if (StringUtil.strIsNotEmpty(channel)) params.put("channel", channel); //渠道
            else params.put("channel", "weltarex_busqunar");
        } else if (Config.clientType == Config.ClientType.ZXJP) {
            params.put("channel", "ZXA_ZXJP");
        } else {
            params.put("channel", channel); //渠道
        }
        params.put("pageId", pageId); //页码id
        params.put("position", 0); //广告位置
        params.put("partnerName", ZTConfig.PARTNER); //合作方
        params.put("adsType", adsType); //广告类型
        params.put("placementId", placementId); //广告位id
        // bundle, ifa and gpid are always sent as empty strings.
        params.put("bundle", "");
        params.put("ifa", "");
        params.put("gpid", "");
        params.put("o1", o1);
        params.put("ua", ua);

        // If the response is null, the result comes back with nothing set.
        JSONObject response = postJsonFunction(true);
        if (response != null) {

            // The header taken from ResponseStatus decides isOk(). Only then are resultCode,
            // resultMessage and the ad list copied; otherwise code is set to -1.
            result.setHeader(response.optJSONObject("ResponseStatus"));

            if (result.isOk()) {
                result.setCode(response.optInt("resultCode"));
                result.setMessage(response.optString("resultMessage"));
                JSONArray jsonAds = response.optJSONArray("adInfos");

                if (jsonAds != null) {
                    String adsResultString = jsonAds.toString();

                    // The array is turned back into text and re-parsed into beans. A missing
                    // adInfos array leaves the return value unset, while code and message are
                    // still filled.
                    ArrayList<AdInMobiModel> ads = (ArrayList<AdInMobiModel>) JsonTools.getBeanList(adsResultString, AdInMobiModel.class);

                    result.setReturnValue(ads);
                }
            } else {
                result.setCode(-1);
            }
        }

        return result;
    }
}
