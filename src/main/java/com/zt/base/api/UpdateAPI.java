/*
 * Queries the version and configuration services for the app download URL, the app config table
 * and the train station list. Each method defers to a hot-fix patch under id 1431 when present;
 * otherwise it points the inherited baseUrl at a service path on ctripHost, fills params and posts
 * with postJsonFunction. The download-URL and config calls switch to a test gateway when Env
 * reports a FAT or UAT build. A reply is accepted when its ResponseStatus header passes, and a
 * failed header sets code -1.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.config.Config;
import com.zt.base.config.Config.ClientType;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;
import com.zt.base.model.TrainStationModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本更新
 */
public class UpdateAPI extends CtripBaseAPI {

    /**
     * 获取App下载地址
     */
    public ApiReturnValue<String > GetAppDownloadUrl() throws AppException {
        if (PatchDispatcher.getPatch(1431, 1) != null) { //支持热修复
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(1431, 1).dispatch(1, new Object[0], this);
        } else {
            // The production path is set first; the environment checks below overwrite it, so they
            // must stay after this line.
            baseUrl = ctripHost + "/restapi/soa2/10103/json/";
            if (Env.isFAT()) {
                baseUrl = "http://gateway.m.fws.qa.travel.example/restapi/soa2/10103/json/";
            } else if (Env.isUAT()) {
                baseUrl = "http://gateway.m.uat.qa.travel.example/restapi/soa2/10103/json/";
            }
            ApiReturnValue<String> value = new ApiReturnValue<String>();
            params.put("action", "GetAppDownloadUrl");
            // Each listed client type maps to a fixed partner name; any other type falls back to
            // Config.PARTNER.
            if (Config.clientType == ClientType.BUS) {
                params.put("partnerName", "bus");
            } else if (Config.clientType == ClientType.BUS_12308) {
                params.put("partnerName", "bus_12308");
            } else if (Config.clientType == ClientType.BUS_QUNAR) {
                params.put("partnerName", "bus_qunar");
            } else if (Config.clientType == ClientType.JP) {
                params.put("partnerName", "jipin");
            } else if (Config.clientType == ClientType.ZS) {
                params.put("partnerName", "zhushou");
            } else if (Config.clientType == ClientType.QP) {
                params.put("partnerName", "qiangpiao");
            } else if (Config.clientType == ClientType.GT) {
                params.put("partnerName", "gaotie");
            } else if (Config.clientType == ClientType.ZXBUS) {
                params.put("partnerName", "zxbus");
            } else if (Config.clientType == ClientType.ZXJP) {
                params.put("partnerName", "zxjp");
            } else {
                params.put("partnerName", Config.PARTNER);
            }
            // channel comes from AppUtil.getUMChannel for the application context.
            params.put("channel", AppUtil.getUMChannel(BaseApplication.getContext()));
            // Both config calls post with postJsonFunction(true); GetTrainStationV3 uses the
            // no-argument form.
            JSONObject json = postJsonFunction(true);
            if (json != null) {
                value.setHeader(json.optJSONObject("ResponseStatus"));
                // On a passing header, code, message and downloadUrl come from the body;
                // downloadUrl is stored without checking resultCode.
                if (value.isOk()) {
                    value.setCode(json.optInt("resultCode"));
                    value.setMessage(json.optString("resultMessage"));
                    String downloadUrl = json.optString("downloadUrl");
                    value.setReturnValue(downloadUrl);
                } else
                    value.setCode(-1);
            }
            return value;
        }
    }


    /**
     * 获取配置表
     */
    public ApiReturnValue<ArrayList<ConfigModel>> getAppConfigList(String channel,String lastUpdateTime) throws AppException {
        if (PatchDispatcher.getPatch(1431, 2) != null) { //支持热修复
            return (ApiReturnValue<ArrayList<ConfigModel>>) PatchDispatcher.getPatch(1431, 2).dispatch(2, new Object[]{channel,lastUpdateTime}, this);
        } else {
            ApiReturnValue<ArrayList<ConfigModel>> value = new ApiReturnValue<ArrayList<ConfigModel>>();
            baseUrl = ctripHost + "/restapi/soa2/10103/json/";
            params.put("action", "GetTyAppConfigListV1");
            params.put("channel", channel);
            // Unlike GetAppDownloadUrl, bus builds are detected with AppUtil.isBusApp, the
            // BUS_12308 and BUS_QUNAR types have no branch of their own, and the fallback partner
            // is ZTConfig.PARTNER rather than Config.PARTNER.
            if (AppUtil.isBusApp()) {
                params.put("partnerName", "bus");
            } else if (Config.clientType == ClientType.JP) {
                params.put("partnerName", "jipin");
            } else if (Config.clientType == ClientType.ZS) {
                params.put("partnerName", "zhushou");
            } else if (Config.clientType == ClientType.QP) {
                params.put("partnerName", "qiangpiao");
            } else if (Config.clientType == ClientType.GT) {
                params.put("partnerName", "gaotie");
            }else if (Config.clientType == ClientType.ZXBUS) {
                params.put("partnerName", "zxbus");
            }else if (Config.clientType == Config.ClientType.ZXJP) {
                params.put("partnerName", "zxjp");
            } else {
                params.put("partnerName", ZTConfig.PARTNER);
            }
            params.put("lastUpdateTime", lastUpdateTime);
            // The FAT branch runs after action was first put, so its put replaces
            // GetTyAppConfigListV1 with GetAppConfigList on a different service path; UAT keeps
            // the action and only swaps the host.
            if (Env.isFAT()) {
                baseUrl = "http://gateway.m.fws.qa.travel.example/restapi/soa2/10957/json/";
                params.put("action", "GetAppConfigList");
            } else if (Env.isUAT()) {
                baseUrl = "http://gateway.m.uat.qa.travel.example/restapi/soa2/10103/json/";
            }

            JSONObject json = postJsonFunction(true);
            if (json != null) {
                value.setHeader(json.optJSONObject("ResponseStatus"));
                if (value.isOk()) {
                    value.setCode(json.optInt("resultCode"));
                    value.setMessage(json.optString("resultMessage"));
                    JSONArray ac = json.optJSONArray("appConfigs");
                    // A reply without appConfigs leaves the return value unset even though code
                    // and message are filled.
                    if (ac != null) {
                        ArrayList<ConfigModel> mode = (ArrayList<ConfigModel>) JsonTools.getBeanList(
                                ac.toString(), ConfigModel.class);
                        value.setReturnValue(mode);
                    }
                } else
                    value.setCode(-1);
            }
            return value;
        }
    }

    /**
     * 获取火车站列表
     */
    public ApiReturnValue<ArrayList<TrainStationModel>> GetTrainStationV3(String lastUpdateTime) throws AppException {
        if (PatchDispatcher.getPatch(1431, 3) != null) { //支持热修复
            return (ApiReturnValue<ArrayList<TrainStationModel>>) PatchDispatcher.getPatch(1431, 3).dispatch(3, new Object[]{lastUpdateTime}, this);
        } else {
            // There is no FAT or UAT switch here, so this call always goes to ctripHost.
            baseUrl = ctripHost + "/restapi/soa2/10103/json/";
            params.put("action", "GetTrainStationV3");
            ApiReturnValue<ArrayList<TrainStationModel>> value = new ApiReturnValue<ArrayList<TrainStationModel>>();
            // The key is LastUpdateTime with a capital L, unlike the lastUpdateTime key in
            // getAppConfigList.
            params.put("LastUpdateTime", lastUpdateTime);
            JSONObject json = postJsonFunction();
            if (json != null) {
                value.setHeader(json.optJSONObject("ResponseStatus"));
                // Only the header decides success here; resultCode and resultMessage are never
                // read.
                if (value.isOk()) {
                    JSONArray ac = json.optJSONArray("TrainStationsInfo");
                    if (ac != null) {
                        ArrayList<TrainStationModel> array = (ArrayList<TrainStationModel>) JsonTools.getBeanList(
                                ac.toString(), TrainStationModel.class);
                        value.setReturnValue(array);
                        // "LastUpdateTime":"\/Date(1451382273157+0800)\/"
                        String time = json.optString("LastUpdateTime");
                        // The value arrives as /Date(millis+offset)/; removing slashes leaves
                        // Date(...), and substring(5, length - 9) skips Date( and drops the last
                        // nine characters, three millisecond digits plus a six-character offset
                        // such as +0800). For a 13-digit millisecond count this keeps the first
                        // ten digits, whole seconds, which are multiplied by 1000 below.
                        time = time.replace("/", "");
                        String time2 = time.substring(5, time.length() - 9);

                        Date date = new Date();
                        // A leading minus keeps the current time instead of parsing the count.
                        if( !time2.startsWith("-") ){
                            date = new Date ( Long.parseLong ( time2 ) * 1000 );
                        }
                        // The formatted time goes into remain, so callers read the server's update
                        // time from there.
                        value.setRemain(DateUtil.DateToStr(date));
                    }
                } else {
                    value.setCode(-1);
                }
            }

            return value;
        }
    }

}
