/*
 * Base for the ship API clients. The constructor fills the inherited params with request fields
 * that every subclass call shares; subclasses then add their own fields, set url and post. It sets
 * the order channel and app version, then builds a BusVersionModel describing platform, channel
 * and app, and serializes it as basic_params last, so every model field must be set before that
 * step. isDebugMode and getBaseUrl let subclasses choose between a debug endpoint and their fixed
 * production URLs.
 */
package com.app.ztship.api;

import com.meituan.android.walle.WalleChannelReader;
import com.zt.base.BaseApplication;
import com.zt.base.api.BaseAPI;
import com.zt.base.config.Config;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

public class ShipBaseAPI extends BaseAPI {

    /**
     * Sent as the "fh" parameter, and only on the debug branches of the subclasses.
     */
    protected final String servicePhone = "13800000000";
    /**
     * The field has no initializer and is used only inside the constructor, so each instance
     * builds a fresh model and sends it only in serialized form as basic_params.
     */
    private BusVersionModel busVersion; //版本号

    public ShipBaseAPI() {
        // The first match picks the order channel: the SHIP_GJ client type wins over the bus and
        // ZX app checks, and anything else gets the default; an exception here leaves orderChannel
        // unset but construction goes on.
        try {
            if (Config.clientType == Config.ClientType.SHIP_GJ) {
                params.put("orderChannel", "stewardShip");
            } else if (AppUtil.isBusApp()) {
                params.put("orderChannel", "freeShip");
            } else if (AppUtil.isZXApp()) {
                params.put("orderChannel", "zxShip");
            } else {
                params.put("orderChannel", "tyShip");
            }
        } catch (Exception e) {

        }

        // If reading the version name or code fails, these keys are left out and the request is
        // still built.
        try {
            params.put("version", PubFun.getVersionName(BaseApplication.getContext()));
            params.put("version_code", PubFun.getVersionCode(BaseApplication.getContext()) + "");
        } catch (Exception e) {

        }

        if (busVersion == null) {
            busVersion = new BusVersionModel();
        }
        busVersion.operat_system = "android";
        busVersion.big_client_type = "app";
        // The AppUtil channel is only a fallback; a non-empty Walle channel read just below
        // replaces it.
        busVersion.small_client_type = AppUtil.getUMChannel(BaseApplication.getContext());
        busVersion.client_version = "1.0.4";

        //如果Walle渠道信息提取有值
        String walleChannel = WalleChannelReader.getChannel(BaseApplication.getContext());
        if (StringUtil.strIsNotEmpty(walleChannel)) {
            busVersion.small_client_type = walleChannel;
        }
        // small_channel is the channel, an optional utm source, then an app suffix, joined with
        // "|"; e.g. channel c1, stored utmSource s1 and client type BUS give c1|s1|DL, and with no
        // stored utmSource c1|DL.
        String appKey = busVersion.small_client_type;

        //utmSource终端来源
        String utmSource = SharedPreferencesHelper.getString("utmSource", null);
        if (utmSource != null) {
            appKey = appKey + "|" + utmSource;
        }

        // Client types not named in this chain, such as SHIP_GJ or BUS_GJ, fall to the else branch
        // and get the ZX or TY suffix from the app check.
        if (Config.clientType == Config.ClientType.BUS) {
            appKey = appKey + "|DL";
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            appKey = appKey + "|12308";
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            appKey = appKey + "|qunar";
        } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
            appKey = appKey + "|ky12308";
        } else {
            if (AppUtil.isZXApp()) {
                appKey = appKey + "|ZX";
            } else {
                appKey = appKey + "|TY";
            }
        }
        busVersion.small_channel = appKey;
        // Each listed client type sets vest_flag, big_channel and app together; a type outside
        // this chain sets none of them, so vest_flag is absent from params and the model keeps its
        // default values.
        if (Config.clientType == Config.ClientType.BUS) {
            params.put("vest_flag", "bus");
            busVersion.big_channel = "bus";
            busVersion.app = "bus";
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            params.put("vest_flag", "bus_12308");
            busVersion.big_channel = "bus";
            busVersion.app = "bus_12308";
        } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
            params.put("vest_flag", "ship_gj");
            busVersion.big_channel = "bus";
            busVersion.app = "ship_gj";
        } else if (Config.clientType == Config.ClientType.BUS_GJ) {
            params.put("vest_flag", "bus_gj");
            busVersion.big_channel = "bus";
            busVersion.app = "bus_gj";
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            params.put("vest_flag", "bus_qunar");
            busVersion.big_channel = "bus";
            busVersion.app = "bus_qunar";
        } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
            params.put("vest_flag", "bus_ky12308");
            busVersion.big_channel = "bus";
            busVersion.app = "ky12308";
        } else if (Config.clientType == Config.ClientType.ZX) {
            params.put("vest_flag", "zhixing");
            busVersion.big_channel = "train";
            busVersion.app = "zhixing";
        } else if (Config.clientType == Config.ClientType.ZS) {
            params.put("vest_flag", "zhushou");
            busVersion.big_channel = "train";
            busVersion.app = "zhushou";
        } else if (Config.clientType == Config.ClientType.GT) {
            params.put("vest_flag", "gaotie");
            busVersion.big_channel = "train";
            busVersion.app = "gaotie";
        } else if (Config.clientType == Config.ClientType.QP) {
            params.put("vest_flag", "qiangpiao");
            busVersion.big_channel = "train";
            busVersion.app = "qiangpiao";
        } else if (Config.clientType == Config.ClientType.TY) {
            params.put("vest_flag", "weltarex");
            busVersion.big_channel = "train";
            busVersion.app = "weltarex";
        } else if (Config.clientType == Config.ClientType.JP) {
            params.put("vest_flag", "jipin");
            busVersion.big_channel = "train";
            busVersion.app = "jipin";
        } else if (Config.clientType == Config.ClientType.ZXBUS) {
            params.put("vest_flag", "zxbus");
            busVersion.big_channel = "train";
            busVersion.app = "zxbus";
        } else if (Config.clientType == Config.ClientType.ZXJP) {
            params.put("vest_flag", "zxjp");
            busVersion.big_channel = "train";
            busVersion.app = "zxjp";
        }
        // Must stay last: it serializes busVersion as it stands at this point, so any model field
        // set after this line would not be sent.
        params.put("basic_params", JsonTools.getJsonString(busVersion));
    }

    /**
     * result starts false and is never reassigned, so this returns false and callers take their
     * production URL branch.
     */
    protected boolean isDebugMode() {
        boolean result = false;
        if (StringUtil.strIsNotEmpty("release") && "release".equalsIgnoreCase("debug")) {
        }
        return result;
    }

    /**
     * Prefix for debug URLs; callers append their own param, method and ref query string to it.
     */
    protected String getBaseUrl() {
        return "http://gateway.uat.ship.example/restapi/ship/app/index.php?";
    }


}
