/*
 * Holds login connection constants and session key names, and derives device identifiers. Client
 * IDs are read from the in-memory session cache first, then from shared preferences, then from a
 * fixed default. Saving writes to both stores, so later reads are answered by the cache. The
 * device helpers combine the telephony device id, the colon-free Wi-Fi MAC, and build and network
 * details into request identifiers.
 */
package ctrip.android.login.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import ctrip.android.login.CTLoginSharePrefs;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

public class CTLoginConfig {
    public static final String APPVERSION = "618.000";
    public static String SOURCEID = "8892";
    public static final String SYSTEMCODE = "32";
    public static final String LANGUAGE = "01";

    public static final String SERVER_IP_DNS = "MobileAP.example";
    public static int shortHotPort = 995;
    public static int longConnectPort = 443;

    public static int MAIN_PRODUCT_PORT = 443;
    public static String MAIN_IP_DEV = "10.2.24.24";
    public static int MAIN_PORT_DEV = 443;

    public final static boolean IS_CHECK_NETWORK = false;

    public final static String MAIN_PRODUCT_IP = "203.0.113.65";

    public final static String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.66";
    public final static int MAIN_PORT_SPECIAL_PRODUCT = 443;

    /**
     * 区分登陆状态为目的
     */
    public static final String LOGIN_STATUS_FLAG = "LOGIN_STATUS_FLAG";

    /**
     * 保存用户id
     */
    public static final String OPTION_USER_ID = "USER_ID";

    /**
     * 保存用户密码
     */
    public static final String OPTION_USER_PWD = "USER_PWD";

    /**
     * 保存CLIENTID
     */
    public static final String OPTION_CLIENT_ID = "CLIENT_ID";

    /**
     * 是否自动登录
     */
    public static final String OPTION_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";

    /**
     * usermodel序列化数据
     */
    public static final String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";

    public static final String OPTTON_CLIENT_ID_CREATE = "CLIENT_ID_CREATE";

    /**
     * getClientID returns this when neither the cache nor the preferences hold an ID; it is never
     * cached, so each such call checks the preferences again.
     */
    public static final String __defaultClientID = "00000000000000000000";

    /**
     * An empty or null ID is never new-version; otherwise the tenth character (index 9) decides,
     * and anything other than "0" counts as new-version. The ID must be at least ten characters
     * long.
     */
    public static boolean isNewVersionClientID(String clientId) {
        return !StringUtil.emptyOrNull(clientId) && !clientId.substring(9, 10).equals("0");
    }

    /**
     * Uses the telephony device id when a TelephonyManager is available and returns one. Otherwise it uses the
     * colon-free Wi-Fi MAC, which may be empty.
     */
    public static String creatClientIDFromClient() {
        String clientID = "";
        TelephonyManager tm = (TelephonyManager) FoundationContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String imei = tm.getDeviceId();
            clientID = StringUtil.emptyOrNull(imei) ? getWifiInfo() : imei;
        } else {
            clientID = getWifiInfo();
        }
        return clientID;
    }

    public static void saveClientID(String clientID) {
        // An empty value or one shorter than 20 characters is ignored, and an ID equal to the
        // stored preference is not written again.
        if (!StringUtil.emptyOrNull(clientID) && clientID.length() >= 20) {
            if (!CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getClientID().equals(clientID)) {
                // The cache is updated together with the preferences, so getClientID returns the
                // new value without reading the preferences.
                LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put(CTLoginConfig.OPTION_CLIENT_ID, clientID);
                CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).setClientID(clientID);
            }
        }
    }

    public static String getClientID() {
        String clientId = (String) LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).get(
                CTLoginConfig.OPTION_CLIENT_ID);
        // An empty cached value counts as missing, so the preference is consulted and, when it is
        // present, copied into the cache for later calls.
        if (StringUtil.emptyOrNull(clientId)) {
            clientId = CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getClientID();
            if (!StringUtil.emptyOrNull(clientId)) {
                LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put(CTLoginConfig.OPTION_CLIENT_ID, clientId);
            } else {
                clientId = __defaultClientID;
            }
        }
        return clientId;
    }

    public static String getWifiInfo() {
        WifiManager mWm = (WifiManager) FoundationContextHolder.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String uniqueID = "";
        if (mWm != null) {
            WifiInfo info = mWm.getConnectionInfo();
            if (info != null && null != info.getMacAddress()) {
                // Colons are stripped, so aa:bb:cc:dd:ee:ff becomes the 12-character aabbccddeeff;
                // with no manager or no address the result stays empty.
                uniqueID = info.getMacAddress().replace(":", "");
            }
        }
        return uniqueID;
    }

    public static String getMobileUUID() {
        String CUUID = "";
        String wifiMac = getWifiInfo();
        TelephonyManager tm = (TelephonyManager) FoundationContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        // The device id goes through getUnNullString before joining, and the joined value is cut
        // to its first 64 characters; a 12-character MAC plus a 15-digit id gives 27 characters
        // and stays whole.
        CUUID = wifiMac + StringUtil.getUnNullString(imei);
        if (null != CUUID && CUUID.length() > 64) {
            CUUID = CUUID.substring(0, 64);
        }
        return CUUID;
    }

    public static String getRequestUUID() {
        String DUID = "";
        String model = android.os.Build.MODEL;     //设备型号
        String brand = android.os.Build.BRAND;     //设备品牌
        String SDK = android.os.Build.VERSION.RELEASE;// 底层系统版本
        String NETWORKTYPE = NetworkStateUtil.getNetworkTypeInfo();
        // Six fields are joined by "|" in a fixed order, and the Wi-Fi MAC appears twice: once
        // inside the mobile UUID and once on its own.
        DUID = getMobileUUID() + "|" + getWifiInfo() + "|" + model + "|" + brand + "|" + SDK + "|" + NETWORKTYPE;
        return DUID;
    }
}
