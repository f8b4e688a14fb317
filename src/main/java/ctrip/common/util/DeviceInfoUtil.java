/*
 * Collects device, screen, network and app information for the rest of the app. Most methods pass
 * straight through to DeviceUtil. The ones with logic are isTablet, and the maps and JSON objects
 * built from Build fields, telephony and location. isTablet caches a phone flag in the
 * "ctrip_config.prefs" SharedPreferences and falls back to a remote config list and then the
 * screen diagonal. getDeviceInfo keeps its map in a static field for the life of the process,
 * while getBaseInfoMap and the JSON builders read fresh values on each call.
 */
package ctrip.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.provider.User;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {
    /**
     * Built once by the first getDeviceInfo call and returned as the same map afterwards, so all
     * callers share and can alter one instance.
     */
    private static Map<String, String> deviceInfoCache = null;

    public enum DeviceType {
        PHONE,
        TABLET,
        UNKNOW
    }

    /**
     * One scan result from getWifiList; signalLevel is bucketed into 0 to 4.
     */
    public static class WifiInfo2 {
        public int signalLevel;

        public String ssid;

        public String bssid;
    }

    /**
     * One entry from getThirdPartyApps, holding the package name and its loaded label.
     */
    public static class AppInfo {
        public String appName;

        public String packageName;
    }

    /**
     * Returns "" whenever StringUtil.emptyOrNull accepts the string, and the string itself
     * otherwise, so getBaseInfoMap never stores null for these fields.
     */
    private static String nullToEmpty(String str) {
        return StringUtil.emptyOrNull(str) ? "" : str;
    }

    public static String getMacAddress() {
        return DeviceUtil.getMacAddress();
    }

    public static String getMac() {
        return DeviceUtil.getMac();
    }

    public static String getImei() {
        return DeviceUtil.getTelePhoneIMEI();
    }

    public static String getImsi() {
        return DeviceUtil.getTelePhoneIMSI();
    }

    public static String getAndroidId() {
        return DeviceUtil.getAndroidID();
    }

    public static String getSerialNumber() {
        return DeviceUtil.getSerialNum();
    }

    public static boolean isRooted() {
        return DeviceUtil.isRoot();
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }

    public static String getMiuiVersion() {
        return DeviceUtil.checkAndGetMIUIVersion();
    }

    public static String getEmuiVersion() {
        return DeviceUtil.checkAndGetEmuiVesion();
    }

    public static void setScreenBrightness(Activity activity, float value) {
        DeviceUtil.setScreenBrightness(activity, value);
    }

    public static float getScreenBrightness(Activity activity) {
        return DeviceUtil.getScreenBrightness(activity);
    }

    public static String getSystemProperty(String key) {
        return DeviceUtil.getSystemProperty(key);
    }

    public static double getRunningMemory(Context context) {
        return DeviceUtil.getRunningMemory(context);
    }

    public static String getAvailMemory(Context context) {
        return DeviceUtil.getAvailMemory(context);
    }

    /**
     * Based on the telephony phone type from getDeviceType, not on isTablet. A device with
     * PHONE_TYPE_NONE is not a phone here even if isTablet returns false.
     */
    public static boolean isPhone() {
        return getDeviceType() == DeviceType.PHONE;
    }

    public static boolean isEmulator() {
        return DeviceUtil.isEmulator();
    }

    public static boolean isBluetoothOn() {
        return DeviceUtil.isBluetoothPersistedStateOn();
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getDeviceBrand() {
        return DeviceUtil.getDeviceBrand();
    }

    public static boolean isNubia() {
        return DeviceUtil.isNubia();
    }

    public static int getSdkVersion() {
        return DeviceUtil.getSDKVersionInt();
    }

    public static boolean isArmCpu() {
        return DeviceUtil.isARMCPU();
    }

    public static boolean isAnimationEnabled(Context context) {
        return DeviceUtil.getAnimationSetting(context);
    }

    public static int[] getScreenSize(DisplayMetrics displayMetrics) {
        return DeviceUtil.getScreenSize(displayMetrics);
    }

    /**
     * Uses the application's display metrics, so no Context is needed; callers holding other
     * metrics use dipToPixelWithMetrics.
     */
    public static int dipToPixel(float dip) {
        return dipToPixelWithMetrics(FoundationContextHolder.getApplication().getResources().getDisplayMetrics(), dip);
    }

    public static int dipToPixelWithMetrics(DisplayMetrics displayMetrics, float dip) {
        return DeviceUtil.getPixelFromDip(displayMetrics, dip);
    }

    public static float getDensity(Context context) {
        return DeviceUtil.getDesity(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return DeviceUtil.isAppInstalled(context, packageName);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return DeviceUtil.isIntentAvailable(context, intent);
    }

    /**
     * Reads the default WebView user agent and stores is_phone_ua: true when the string contains
     * both "Android" and "Mobile", and false otherwise. The WebView is destroyed right after
     * reading. commit writes synchronously, so isTablet can read the flag as soon as this returns.
     * Any exception, including one from creating the WebView, is printed and leaves the flag
     * unset.
     */
    public static void cachePhoneUserAgentFlag() {
        try {
            SharedPreferences configPrefs = FoundationContextHolder.context.getSharedPreferences("ctrip_config.prefs", Context.MODE_PRIVATE);
            WebView webView = new WebView(FoundationContextHolder.context);
            webView.layout(0, 0, 0, 0);
            String ua = webView.getSettings().getUserAgentString();
            webView.destroy();
            LogUtil.d("ua = " + ua);
            SharedPreferences.Editor editor = configPrefs.edit();
            if (ua.contains("Android") && ua.contains("Mobile")) {
                editor.putBoolean("is_phone_ua", true);
            } else {
                editor.putBoolean("is_phone_ua", false);
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides between tablet and phone in up to three steps. A cached is_phone_ua flag wins, and
     * the result is its negation. Without that flag, the is_phone value from the model check and
     * the MyCtripPageBlocks config is used. Only when is_phone is false is the screen diagonal
     * compared with 7.5 inches.
     */
    public static boolean isTablet() {
        boolean result = false;
        SharedPreferences configPrefs = FoundationContextHolder.context.getSharedPreferences("ctrip_config.prefs", Context.MODE_PRIVATE);
        // The user-agent probe creates a WebView, so it runs only on the main thread. Calls on
        // other threads go straight to the fallback until a main-thread call caches the flag.
        if (!configPrefs.contains("is_phone_ua") && ThreadUtils.isMainThread()) {
            cachePhoneUserAgentFlag();
        }
        if (configPrefs.contains("is_phone_ua")) {
            result = !configPrefs.getBoolean("is_phone_ua", false);
        } else {
            String deviceModel = Build.MODEL;
            // Model NX507J is marked as a phone once, when no is_phone value exists yet.
            if (!configPrefs.contains("is_phone") && deviceModel.equals("NX507J")) {
                SharedPreferences.Editor editor = configPrefs.edit();
                editor.putBoolean("is_phone", true);
                editor.commit();
            }
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MyCtripPageBlocks");
            // When the config holds a non-empty Configs array, is_phone is rewritten to whether
            // this model appears as a DeviceModel entry, which can overwrite the NX507J value. An
            // empty array leaves is_phone untouched, and a JSON error is ignored.
            if (configModel != null && configModel.configContent != null) {
                try {
                    JSONArray configs = new JSONObject(configModel.configContent).getJSONArray("Configs");
                    int cnt = configs.length();
                    if (cnt > 0) {
                        boolean exist = false;
                        int i = 0;
                        while (true) {
                            if (i >= cnt) {
                                break;
                            }
                            // An entry lacking DeviceModel throws JSONException here, which ends
                            // the scan without storing is_phone.
                            if (deviceModel.equals(configs.getJSONObject(i).getString("DeviceModel"))) {
                                exist = true;
                                break;
                            }
                            i++;
                        }
                        SharedPreferences.Editor editor = configPrefs.edit();
                        editor.putBoolean("is_phone", exist);
                        editor.commit();
                    }
                } catch (JSONException e) {
                }
            }
            // Example: 1200 by 1920 pixels at 240 dpi gives 5 by 8 inches and a diagonal of about
            // 9.4, so the device is a tablet. 1080 by 1920 at 440 dpi gives about 5.0, so it is
            // not.
            if (!configPrefs.getBoolean("is_phone", false)) {
                Display display = ((WindowManager) FoundationContextHolder.context.getSystemService("window")).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                // screen diagonal in inches
                result = Math.sqrt(Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0) + Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0)) >= 7.5;
            }
        }
        return result;
    }

    /**
     * Lists installed applications whose ApplicationInfo flags value has its lowest bit clear,
     * with each label loaded through the PackageManager. A null list from the package manager
     * yields an empty result.
     */
    public static List<AppInfo> getThirdPartyApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appList = new ArrayList<>();
        List<ApplicationInfo> applications = pm.getInstalledApplications(8192);
        if (applications != null) {
            for (ApplicationInfo app : applications) {
                if ((app.flags & 1) == 0) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.packageName = app.packageName;
                    appInfo.appName = app.loadLabel(pm).toString();
                    appList.add(appInfo);
                }
            }
        }
        return appList;
    }

    /**
     * Converts the WifiManager's latest scan results into WifiInfo2 entries without starting a new
     * scan. calculateSignalLevel reduces the raw level to one of five buckets, 0 to 4. A null
     * result list gives an empty list.
     */
    public static List<WifiInfo2> getWifiList(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService("wifi");
        List<ScanResult> list = wifi.getScanResults();
        List<WifiInfo2> wifiList = new ArrayList<>();
        if (list != null) {
            for (ScanResult scanRet : list) {
                WifiInfo2 wifiInfo = new WifiInfo2();
                wifiInfo.ssid = scanRet.SSID;
                wifiInfo.bssid = scanRet.BSSID;
                wifiInfo.signalLevel = WifiManager.calculateSignalLevel(scanRet.level, 5);
                wifiList.add(wifiInfo);
            }
        }
        return wifiList;
    }

    /**
     * Returns a new map on each call with eleven Build fields under fixed keys.
     */
    public static Map<String, String> getBuildInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("BID", Build.ID);
        info.put("Board", Build.BOARD);
        info.put("Brand", Build.BRAND);
        info.put("Device", Build.DEVICE);
        info.put("Display", Build.DISPLAY);
        info.put("FingerPrint", Build.FINGERPRINT);
        info.put("HardWare", Build.HARDWARE);
        info.put("Manufacturer", Build.MANUFACTURER);
        info.put("Model", Build.MODEL);
        info.put("Product", Build.PRODUCT);
        info.put("User", Build.USER);
        return info;
    }

    /**
     * Synchronized so that concurrent first calls build the cache only once. Heap Size is
     * maxMemory in whole mebibytes; for example, 268435456 bytes gives "256".
     */
    public static synchronized Map<String, String> getDeviceInfo() {
        if (deviceInfoCache == null) {
            deviceInfoCache = new HashMap<>();
            deviceInfoCache.put("Manufacturer", Build.MANUFACTURER);
            deviceInfoCache.put("Brand", Build.BRAND);
            deviceInfoCache.put("Model", Build.MODEL);
            deviceInfoCache.put("Android Version", Build.VERSION.RELEASE);
            deviceInfoCache.put("RomVersion", getRomVersion());
            deviceInfoCache.put("Product", Build.PRODUCT);
            deviceInfoCache.put("Cpu Type", Build.CPU_ABI);
            deviceInfoCache.put("API Level", String.valueOf(Build.VERSION.SDK_INT));
            deviceInfoCache.put("Heap Size", String.valueOf(Runtime.getRuntime().maxMemory() / 1024 / 1024));
            deviceInfoCache.put("Mac Address", getMacAddress());
            deviceInfoCache.put("IMEI", getImei());
            deviceInfoCache.put("Root Access", String.valueOf(isRooted()));
        }
        return deviceInfoCache;
    }

    /**
     * Filled by getCellInfo. mcc and mnc come from the network operator string, and cellId and
     * areaCode come from the GSM or CDMA cell location.
     */
    public static class CellInfo {
        public int areaCode;
        public int cellId;
        public String mcc;
        public String mnc;
    }

    /**
     * TelephonyManager phone types: PHONE_TYPE_NONE counts as a tablet, GSM, CDMA and SIP as a
     * phone, and anything else as UNKNOW.
     */
    public static DeviceType getDeviceType() {
        DeviceType deviceType = DeviceType.UNKNOW;
        switch (((TelephonyManager) FoundationContextHolder.getApplication().getSystemService("phone")).getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return DeviceType.TABLET;
            case TelephonyManager.PHONE_TYPE_GSM:
            case TelephonyManager.PHONE_TYPE_CDMA:
            case TelephonyManager.PHONE_TYPE_SIP:
                return DeviceType.PHONE;
            default:
                return deviceType;
        }
    }

    /**
     * Copies every entry of getBaseInfoMap into a new JSONObject; an exception stops the copy and
     * returns what was added so far.
     */
    public static JSONObject getDeviceInfoJson() {
        JSONObject deviceInfo = new JSONObject();
        try {
            Map<String, String> baseInfoMap = getBaseInfoMap();
            for (String key : baseInfoMap.keySet()) {
                deviceInfo.put(key, baseInfoMap.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Builds the base info map afresh on each call. port, IP and wifiMac are always empty,
     * latitude and longitude are empty without a cached coordinate, and IMEI is present only when
     * non-empty. Any exception stops filling and returns the entries added so far.
     */
    public static Map<String, String> getBaseInfoMap() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("account", nullToEmpty(User.getUserID()));
            map.put("clientID", nullToEmpty(ClientID.getClientID()));
            map.put("port", "");
            map.put("IP", "");
            map.put("mac", nullToEmpty(getMacAddress()));
            CTCoordinate2D coord = CTLocationUtil.getCachedCoordinate();
            map.put("latitude", coord != null ? nullToEmpty(coord.latitude + "") : "");
            map.put("longitude", coord != null ? nullToEmpty(coord.longitude + "") : "");
            CellLocation cell = ((TelephonyManager) FoundationContextHolder.getApplication().getSystemService("phone")).getCellLocation();
            String cellId = "";
            String areaCode = "";
            // A GSM location supplies cell ID and area code from getCid and getLac, and a CDMA one
            // from getBaseStationId and getNetworkId. Any other location, or a null one, leaves
            // both empty.
            if (cell != null) {
                if (cell instanceof GsmCellLocation) {
                    GsmCellLocation gsmCellLoc = (GsmCellLocation) cell;
                    cellId = Integer.toString(gsmCellLoc.getCid());
                    areaCode = Integer.toString(gsmCellLoc.getLac());
                } else if (cell instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaCellLoc = (CdmaCellLocation) cell;
                    cellId = Integer.toString(cdmaCellLoc.getBaseStationId());
                    areaCode = Integer.toString(cdmaCellLoc.getNetworkId());
                }
            }
            map.put("areaCode", areaCode);
            map.put("baseStation", cellId);
            map.put("wifiMac", "");
            map.put("OS", "安卓");
            String imei = getImei();
            if (!StringUtil.emptyOrNull(imei)) {
                map.put("IMEI", imei);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return map;
    }

    /**
     * Adds device, the brand and model joined by an underscore, and osVersion, "Android_" plus the
     * API level such as "Android_29", to the base JSON.
     */
    public static JSONObject getFullDeviceInfoJson() {
        JSONObject deviceInfo = getDeviceInfoJson();
        try {
            deviceInfo.put("device", Build.BRAND + "_" + getDeviceModel());
            deviceInfo.put("osVersion", "Android_" + Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Returns a CellInfo for GSM and CDMA phones, and null for any other phone type or on any
     * exception, including a null or mismatched cell location. For operator "31026", the first
     * three characters give mcc "310" and the rest give mnc "26". A string of three or fewer
     * characters leaves both null.
     */
    public static CellInfo getCellInfo() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) FoundationContextHolder.getApplication().getSystemService("phone");
            String networkOperator = telephonyManager.getNetworkOperator();
            CellInfo ci = new CellInfo();
            if (networkOperator != null && networkOperator.length() > 3) {
                ci.mcc = networkOperator.substring(0, 3);
                ci.mnc = networkOperator.substring(3);
            }
            // Type 2 is read as a CDMA location and type 1 as a GSM location. If the location is
            // of the other kind, the cast throws and the method returns null.
            if (telephonyManager.getPhoneType() == 2) {
                CdmaCellLocation cdma = (CdmaCellLocation) telephonyManager.getCellLocation();
                ci.cellId = cdma.getBaseStationId();
                ci.areaCode = cdma.getNetworkId();
                return ci;
            } else if (telephonyManager.getPhoneType() != 1) {
                return null;
            } else {
                GsmCellLocation gsm = (GsmCellLocation) telephonyManager.getCellLocation();
                ci.cellId = gsm.getCid();
                ci.areaCode = gsm.getLac();
                return ci;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
