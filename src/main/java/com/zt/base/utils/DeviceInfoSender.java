/*
 * Gathers device, network, app and location details as JSON for a device profile. Callers share
 * one lazily created instance from getInstance. getDeviceProfileInfo builds a flat JSONObject from
 * Build, Settings, DeviceInfoUtil, NetworkStateUtil and ZTConfig.location, nests screen size,
 * build info and the Wi-Fi array from getJsonWifiInfoList, and returns it as a string.
 * getJsonAppList and getBattery are standalone queries that the profile does not use. Each method
 * first defers to PatchDispatcher when it returns an object for that method's id pair.
 */
package com.zt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备信息采集
 */
public class DeviceInfoSender {

    /**
     * Holds the single instance handed out by getInstance; it stays null until the first call
     * creates it.
     */
    private static DeviceInfoSender instance = null;

    /**
     * Private so instances come only from getInstance.
     */
    private DeviceInfoSender() {

    }

    public static DeviceInfoSender getInstance() {
        if (PatchDispatcher.getPatch(2738, 1) != null) {
            return (DeviceInfoSender) PatchDispatcher.getPatch(2738, 1).dispatch(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new DeviceInfoSender();
        }
        return instance;
    }

    /**
     * 获取设备信息
     */
    public String getDeviceProfileInfo() throws Exception {
        if (PatchDispatcher.getPatch(2738, 2) != null) {
            return (String) PatchDispatcher.getPatch(2738, 2).dispatch(2, new Object[0], this);
        }
        // Nothing here is caught, so a JSONException or runtime failure from any helper reaches
        // the caller; a helper that returns null leaves its key out, because org.json's put
        // removes the mapping for a null value.
        JSONObject deviceInfoObject = new JSONObject();
        // OpenUUID and IDFA are always written as empty strings, so the keys are present even
        // without values.
        deviceInfoObject.put("OpenUUID", "");
        deviceInfoObject.put("IMEI", DeviceInfoUtil.getImei());
        deviceInfoObject.put("IMSI", DeviceInfoUtil.getImsi());
        deviceInfoObject.put("MAC", DeviceInfoUtil.getMacAddress());

        deviceInfoObject.put("Vendor", android.os.Build.BRAND);
        deviceInfoObject.put("OS", android.os.Build.BRAND);
        deviceInfoObject.put("OSVersion", android.os.Build.VERSION.RELEASE);
        deviceInfoObject.put("DeviceType", Build.MODEL);

        deviceInfoObject.put("DeviceName", Build.USER);

        JSONObject screenDisplay = new JSONObject();
        // Width and height are added only when the helper returns exactly two values; otherwise
        // ScreenDisplay is still sent, as an empty object.
        int[] screenSizes = DeviceInfoUtil.getScreenSize(BaseApplication.getContext().getResources().getDisplayMetrics());
        if (screenSizes != null && screenSizes.length == 2) {
            screenDisplay.put("ScreenWidth", screenSizes[0]);
            screenDisplay.put("ScreenHeight", screenSizes[1]);
        }
        deviceInfoObject.put("ScreenDisplay", screenDisplay);
        deviceInfoObject.put("IDFA", "");
        deviceInfoObject.put("NetworkType", NetworkStateUtil.getNetworkTypeInfo());
        deviceInfoObject.put("CarrierName", NetworkStateUtil.getCarrierName());
        deviceInfoObject.put("ClientID", ClientID.getClientID());
        deviceInfoObject.put("DeviceToken", DeviceInfoUtil.getAndroidId());
        // Sent as 1 or 0; a null context counts as enabled, as areNotificationsEnabled returns
        // true for it.
        deviceInfoObject.put("AndroidPush", areNotificationsEnabled(FoundationContextHolder.context) ? 1 : 0);
        deviceInfoObject.put("PushSwitch", 0);
        deviceInfoObject.put("SourceID", "4504");
        deviceInfoObject.put("SystemCode", 32);
        deviceInfoObject.put("ClientVersion", AppUtil.getVersionCode(FoundationContextHolder.context));
        deviceInfoObject.put("AppVersion", AppUtil.getVersionName(FoundationContextHolder.context));
        deviceInfoObject.put("IsRoot", DeviceInfoUtil.isRooted());
        deviceInfoObject.put("RomVersion", DeviceInfoUtil.getRomVersion());
        deviceInfoObject.put("AndroidID", Settings.Secure.getString(FoundationContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfoObject.put("SerialNum", DeviceInfoUtil.getSerialNumber());

        deviceInfoObject.put("marketSwitch", "F");
        deviceInfoObject.put("BluetoothFlag", DeviceInfoUtil.isBluetoothOn() ? 1 : 0);
        deviceInfoObject.put("isEmulator", DeviceInfoUtil.isEmulator());

        // NearWifi is left out when the helper failed and returned null, while a scan with no
        // networks still gives an empty array.
        JSONArray jsonArray = getJsonWifiInfoList();
        if (jsonArray != null) {
            deviceInfoObject.put("NearWifi", jsonArray);
        }

        // Latitude and Longitude are written together and are both skipped while ZTConfig.location
        // is null.
        if (ZTConfig.location != null) {
            deviceInfoObject.put("Latitude", ZTConfig.location.getLatitude());
            deviceInfoObject.put("Longitude", ZTConfig.location.getLongitude());
        }

        // Wrapping the helper's result in a new JSONObject sends BuildInfo as a nested object
        // rather than as a string.
        deviceInfoObject.put("BuildInfo", new JSONObject(DeviceInfoUtil.getBuildInfo()));
        deviceInfoObject.put("ClientIp", PubFun.getLocalIpAddress());
        deviceInfoObject.put("SbcType", "agora-sbc");
        deviceInfoObject.put("p2pAudio", "1");
        return deviceInfoObject.toString();
    }

    public JSONArray getJsonAppList() {
        if (PatchDispatcher.getPatch(2738, 3) != null) {
            return (JSONArray) PatchDispatcher.getPatch(2738, 3).dispatch(3, new Object[0], this);
        }
        try {
            // Each app becomes an object with pkg and name; an exception anywhere, including a
            // null list in the loop, discards the partial array and yields null.
            List<DeviceInfoUtil.AppInfo> appList = DeviceInfoUtil.getThirdPartyApps(FoundationContextHolder.context);
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonApp;
            for (DeviceInfoUtil.AppInfo appInfo : appList) {
                jsonApp = new JSONObject();
                jsonApp.put("pkg", appInfo.packageName);
                jsonApp.put("name", appInfo.appName);
                jsonArray.put(jsonApp);
            }
            return jsonArray;

        } catch (Exception e) {
        }

        return null;
    }

    public JSONArray getJsonWifiInfoList() {
        if (PatchDispatcher.getPatch(2738, 4) != null) {
            return (JSONArray) PatchDispatcher.getPatch(2738, 4).dispatch(4, new Object[0], this);
        }
        try {
            // Each network becomes an object with ssid, bssid and level; an exception anywhere
            // discards the entries built so far and returns null.
            List<DeviceInfoUtil.WifiInfo2> wifiList = DeviceInfoUtil.getWifiList(FoundationContextHolder.context);
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonWifi;
            for (DeviceInfoUtil.WifiInfo2 wifiInfo2 : wifiList) {
                jsonWifi = new JSONObject();
                jsonWifi.put("ssid", wifiInfo2.ssid);
                jsonWifi.put("bssid", wifiInfo2.bssid);
                jsonWifi.put("level", wifiInfo2.signalLevel);
                jsonArray.put(jsonWifi);
            }
            return jsonArray;

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 判断手机开启推送权限
     */
    public boolean areNotificationsEnabled(Context context) {
        if (PatchDispatcher.getPatch(2738, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(2738, 5).dispatch(5, new Object[]{context}, this);
        }
        // A null context is reported as enabled instead of reaching NotificationManagerCompat.
        if (context == null) {
            return true;
        }
        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        return areNotificationsEnabled;
    }

    /**
     * 获取当前剩余电量
     */
    public double getBattery() {
        if (PatchDispatcher.getPatch(2738, 6) != null) {
            return (Double) PatchDispatcher.getPatch(2738, 6).dispatch(6, new Object[0], this);
        }
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last Intent without subscribing to later updates.
        Intent batteryInfoIntent = BaseApplication.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Missing extras default to 0, which the scale check below handles.
        int batteryLevel = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int batteryScale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

        double batteryProver = batteryLevel;
        double batteryMax = batteryScale;
        // The result is a fraction, not a percent: level 45 over scale 100 gives 0.45.
        double anInt = batteryProver / batteryMax;

        // A zero scale would make the division give NaN or infinity, so 0 is returned in that
        // case.
        return batteryScale > 0 ? anInt : 0;
    }
}
