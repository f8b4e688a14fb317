/*
 * Prepares bus-ticket requests. The constructor seeds the inherited params with client type,
 * version, vest flag and a basic_params JSON string. It then caches the model in BasicParamsCache
 * and loads the cache's BusVersionModel2 JSON into params_extra as basicParams. Nearly every value
 * depends on Config.clientType and AppUtil app checks. Several chains test these in different
 * orders, so editing one chain does not change the others. Because postJsonWithHead consumes
 * params_extra, basicParams goes out only with the next JSON post unless setBasicParams or
 * addJSONParams runs again.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.meituan.android.walle.WalleChannelReader;
import com.zt.base.BaseApplication;
import com.zt.base.config.Config;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.service.clientinfo.ClientID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和汽车票相关的接口
 */
public class BaseBusAPI extends BaseAPI {

    protected String html5_uat_url = "http://m.uat.example/html5/bus/index.php?"; //汽车票H5地址 --uat
    protected String html5_pro_url = "http://m.travel-portal.example/html5/bus/index.php?";     //汽车票H5地址 --pro

    public BaseBusAPI() {
        // The parent constructor has already run, so params and params_extra exist. Client type is
        // matched on Config.clientType first and only then on isZXApp. Any exception is swallowed
        // and leaves client_type unset.
        try {
            if (Config.clientType == Config.ClientType.BUS) {
                params.put("client_type", "12306.app");
            } else if (Config.clientType == Config.ClientType.BUS_12308) {
                params.put("client_type", "12308.app");
            } else if (Config.clientType == Config.ClientType.BUS_GJ) {
                params.put("client_type", "guanjia.app");
            } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
                params.put("client_type", "shipgj.app");
            } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
                params.put("client_type", "busqunar.app");
            } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
                params.put("client_type", "ky12308.app");
            } else if (AppUtil.isZXApp()) {
                params.put("client_type", "zhixing.app");
            } else {
                params.put("client_type", "weltarex.app");
            }
        } catch (Exception e) {
        }

        try {
            // Both values are stored as strings. If the version name lookup throws, version_code
            // is skipped too.
            params.put("version", PubFun.getVersionName(BaseApplication.getContext()));
            params.put("version_code", PubFun.getVersionCode(BaseApplication.getContext()) + "");
        } catch (Exception e) {
        }

        //基本参数
        if (busVersionModel == null) {
            busVersionModel = new BusVersionModel();
        }
        // These start as fixed values; client_version keeps 1.0.4 only when AppUtil returns an
        // empty version name.
        busVersionModel.operat_system = "android"; //系统  android  ios
        busVersionModel.big_client_type = "app"; //当前客户端的类型　app 或者 pc
        busVersionModel.client_version = "1.0.4"; // 客户端版本
        String tempVersionName = AppUtil.getVersionName(BaseApplication.getContext());
        if (StringUtil.strIsNotEmpty(tempVersionName))
            busVersionModel.client_version = tempVersionName;

        //渠道
        busVersionModel.small_client_type = AppUtil.getUMChannel(BaseApplication.getContext());

        //打包渠道优先
        String chanel = WalleChannelReader.getChannel(BaseApplication.getContext());
        // The channel read by WalleChannelReader replaces the UM channel whenever it is non-empty.
        if (StringUtil.strIsNotEmpty(chanel)) {
            busVersionModel.small_client_type = chanel;
        }

        //small_channel
        busVersionModel.small_channel = busVersionModel.small_client_type;

        //utmSource
        String temp = SharedPreferencesHelper.getString("utmSource", null);
        // small_channel is the channel, then "|utmSource" if one is stored, then the per-app
        // suffix. For example, channel abc, stored utmSource xyz and client type BUS give
        // abc|xyz|DL; with no stored utmSource the result is abc|DL.
        if (temp != null) {
            busVersionModel.small_channel += "|" + temp;
        }

        busVersionModel.small_channel += getUtmSourceAppend();

        // Bus-family types set big_channel to bus; ZX, ZS, GT, QP, TY, JP, ZXBUS and ZXJP set it
        // to train. A client type outside this chain sends no vest_flag and leaves big_channel and
        // app unset on the fresh model.
        if (Config.clientType == Config.ClientType.BUS) {
            params.put("vest_flag", "bus"); //马甲标识
            busVersionModel.big_channel = "bus"; //大渠道
            busVersionModel.app = "bus";
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            params.put("vest_flag", "bus_12308");
            busVersionModel.big_channel = "bus"; //大渠道
            busVersionModel.app = "bus_12308";
        } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
            params.put("vest_flag", "ship_guanjia");
            busVersionModel.big_channel = "bus"; //大渠道
            busVersionModel.app = "ship_guanjia";
        } else if (Config.clientType == Config.ClientType.BUS_GJ) {
            params.put("vest_flag", "bus_guanjia");
            busVersionModel.big_channel = "bus"; //大渠道
            busVersionModel.app = "bus_guanjia";
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            params.put("vest_flag", "bus_qunar");
            busVersionModel.big_channel = "bus"; //大渠道
            busVersionModel.app = "bus_qunar";
        } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
            params.put("vest_flag", "ky12308");
            busVersionModel.big_channel = "bus"; //大渠道
            busVersionModel.app = "ky12308";
        } else if (Config.clientType == Config.ClientType.ZX) {
            params.put("vest_flag", "zhixing");
            busVersionModel.big_channel = "train"; //大渠道
            busVersionModel.app = "zhixing";
        } else if (Config.clientType == Config.ClientType.ZS) {
            params.put("vest_flag", "zhushou");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "zhushou";
        } else if (Config.clientType == Config.ClientType.GT) {
            params.put("vest_flag", "gaotie");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "gaotie";
        } else if (Config.clientType == Config.ClientType.QP) {
            params.put("vest_flag", "qiangpiao");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "qiangpiao";
        } else if (Config.clientType == Config.ClientType.TY) {
            params.put("vest_flag", "weltarex");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "weltarex";
        } else if (Config.clientType == Config.ClientType.JP) {
            params.put("vest_flag", "jipin");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "jipin";
        } else if (Config.clientType == Config.ClientType.ZXBUS) {
            params.put("vest_flag", "zxbus");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "zxbus";
        } else if (Config.clientType == Config.ClientType.ZXJP) {
            params.put("vest_flag", "zxjp");
            busVersionModel.big_channel = "train";
            busVersionModel.app = "zxjp";
        }

        busVersionModel.client_id = ClientID.getClientID();

        // basic_params stores a string snapshot of the model, so later changes to it don't reach
        // params. The cache call that follows stores the model and refreshes the BusVersionModel2
        // copy, which setBasicParams then reads, so these three steps must stay in this order.
        params.put("basic_params", JsonTools.getJsonString(busVersionModel)); //基本参数
        //设置缓存
        BasicParamsCache.getInstance().setBusVersionModel(busVersionModel);

        //设置json扩展
        setBasicParams();
    }

    /**
     * Written only by the constructor; once cached, the same object is held by BasicParamsCache.
     */
    private BusVersionModel busVersionModel;

    protected String getUtmSourceAppend() {
        if (PatchDispatcher.getPatch(1423, 1) != null) {
            return (String) PatchDispatcher.getPatch(1423, 1).dispatch(1, new Object[0], this);
        }
        String string;
        // The default is |TY. Client-type matches are tested before the isZXApp check, and the
        // result is appended to small_channel in the constructor.
        string = "|TY";
        if (Config.clientType == Config.ClientType.BUS) {
            string = "|DL";
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            string = "|12308";
        } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
            string = "|shipgj";
        } else if (Config.clientType == Config.ClientType.BUS_GJ) {
            string = "|guanjia";
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            string = "|qunar";
        } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
            string = "|ky12308";
        } else if (AppUtil.isZXApp()) {
            string = "|ZX";
        }
        return string;
    }

    //汽车票公共参数 client_type
    protected String getBusClient_type() {
        if (PatchDispatcher.getPatch(1423, 2) != null) {
            return (String) PatchDispatcher.getPatch(1423, 2).dispatch(2, new Object[0], this);
        }
        String client_type = "";

        // Here isZXApp and isTYApp are tested before Config.clientType, the reverse of the
        // constructor's client_type chain. With no match the result is an empty string.
        if (AppUtil.isZXApp()) {
            client_type = "zhixing.app";
        } else if (AppUtil.isTYApp()) {
            client_type = "weltarex.app";
        } else if (Config.clientType == Config.ClientType.BUS) {
            client_type = "12306.app";
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            client_type = "12308.app";
        } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
            client_type = "shipgj.app";
        } else if (Config.clientType == Config.ClientType.BUS_GJ) {
            client_type = "guanjia.app";
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            client_type = "busqunar.app";
        } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
            client_type = "ky12308.app";
        }
        return client_type;
    }

    //汽车票下单 client_type
    protected String getBusOrderClientType() {
        if (PatchDispatcher.getPatch(1423, 3) != null) {
            return (String) PatchDispatcher.getPatch(1423, 3).dispatch(3, new Object[0], this);
        }
        String client_type = "";
        // Only the ZX, TY and bus app checks are mapped; any other app gets an empty string.
        if (AppUtil.isZXApp()) {
            client_type = "zhixing_android";
        } else if (AppUtil.isTYApp()) {
            client_type = "android";
        } else if (AppUtil.isBusApp()) {
            client_type = "android_bus";
        }
        return client_type;
    }

    protected void setBasicParams() {
        if (PatchDispatcher.getPatch(1423, 4) != null) {
            PatchDispatcher.getPatch(1423, 4).dispatch(4, new Object[0], this);
            return;
        }
        try {
            // On the unpatched path getBusVersionModel2Json builds a new object each call, so it
            // is never null here. The wrapper replaces params_extra whole, dropping any extension
            // set earlier.
            JSONObject jsonObject1 = BasicParamsCache.getInstance().getBusVersionModel2Json();
            if (jsonObject1 != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("basicParams", jsonObject1);
                setParams_extra(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void addJSONParams(JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(1423, 5) != null) {
            PatchDispatcher.getPatch(1423, 5).dispatch(5, new Object[]{jsonObject}, this);
            return;
        }
        // The caller's object is changed in place: basicParams is added, overwriting any
        // same-named key, and then the object becomes params_extra. A null argument changes
        // nothing.
        if (jsonObject != null) {
            JSONObject jsonObject1 = BasicParamsCache.getInstance().getBusVersionModel2Json();
            if (jsonObject1 != null) {
                try {
                    jsonObject.put("basicParams", jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            setParams_extra(jsonObject);
        }
    }

}
