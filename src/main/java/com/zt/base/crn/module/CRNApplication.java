/*
 * Exposes app and device details to React Native JavaScript as a native module named
 * "Application". Each of the three overridden methods first asks PatchDispatcher for a patch under
 * group 1507 with its own index. When a patch exists, the call is handed to it and its result is
 * cast to the expected type; otherwise the built-in behaviour below runs. getConstants builds on
 * the parent's map, so its keys sit alongside whatever CRNApplicationEnv already supplies.
 */
package com.zt.base.crn.module;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DeviceUtil;

import ctrip.android.reactnative.packages.CRNApplicationEnv;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.util.DeviceInfoUtil;

import java.util.Map;

public class CRNApplication extends CRNApplicationEnv {
    public CRNApplication(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Patch index 1 replaces the module name; the lookup is repeated on the next line to get
        // the patch object to dispatch to.
        if (PatchDispatcher.getPatch(1507, 1) != null) {
            return (String) PatchDispatcher.getPatch(1507, 1).dispatch(1, new Object[0], this);
        } else {
            return "Application";
        }
    }

    @Override
    public boolean canOverrideExistingModule() {
        if (PatchDispatcher.getPatch(1507, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1507, 3).dispatch(3, new Object[0], this)).booleanValue();
        } else {
            // Returning true lets React Native accept this module even when a module with the same
            // name is already registered.
            return true;
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        // Patch index 2 replaces the whole constants map, so none of the keys below are added when
        // a patch is present.
        if (PatchDispatcher.getPatch(1507, 2) != null) {
            return (Map) PatchDispatcher.getPatch(1507, 2).dispatch(2, new Object[0], this);
        } else {
            // Entries are put into the parent's map, so any key below replaces a parent entry of
            // the same name.
            Map<String, Object> map = super.getConstants();
            map.put("partner", Config.PARTNER);
            map.put("channel", Config.UMENG_CHANNEL);
            map.put("scriptVersion", ZTConfig.scriptVersion);
            // "deviceId" and "mobileId" further down are filled from the same DeviceUtil call, so
            // JavaScript sees equal values under both keys.
            map.put("deviceId", DeviceUtil.getDeviceId(BaseApplication.getContext()));
            map.put("clientInfo", AppUtil.getMediaClientDesc(BaseApplication.getContext()));
            map.put("appVersion", AppUtil.getVersionName(BaseApplication.getContext()));
            map.put("vid", UBTMobileAgent.getInstance().getVid());
            map.put("clientId", ClientID.getClientID());
            map.put("hostScheme", ZTConfig.HOST_SCHEME);
            map.put("mac", DeviceInfoUtil.getMacAddress());
            map.put("wifiName", AppUtil.getWifiName(BaseApplication.getContext()));
            map.put("netWork", AppUtil.GetNetworkType(BaseApplication.getContext()));
            map.put("mobileId", DeviceUtil.getDeviceId(BaseApplication.getContext()));
            map.put("host", AppUtil.getHost());
            map.put("schema", AppUtil.getScheme());
            map.put("correctVersion", ZTConfig.correctVersion);
            map.put("appId", AppUtil.getPackageName(BaseApplication.getContext()));
            // Inverts the stored "debug_ignore_https" flag, whose default is ZTConfig.isDebug;
            // with nothing stored, a debug build reports useHttps false and a release build
            // reports true.
            map.put("useHttps", (!ZTSharePrefs.getInstance().getBoolean("debug_ignore_https", ZTConfig.isDebug)));
            map.put("deviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            return map;
        }
    }
}
