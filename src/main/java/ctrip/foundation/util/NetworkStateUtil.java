/*
 * Reads connectivity and operator details from the system services of
 * FoundationContextHolder.context. activeNetwork returns the active NetworkInfo, or null when the
 * service is missing or any exception occurs (a null context included), and both checkNetworkState
 * and getNetworkTypeInfo treat that null as offline. getNetworkTypeInfo maps the connection to one
 * of the string constants below; getCarrierName likewise falls back to an empty string on any
 * failure.
 */
package ctrip.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ctrip.foundation.FoundationContextHolder;

/**
 * The state of the device's network.
 */
public class NetworkStateUtil {

    /**
     * Values getNetworkTypeInfo returns; None also covers a missing service or a failed lookup.
     */
    public static final String NETWORK_TYPE_NONE = "None";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";
    public static final String NETWORK_TYPE_Unknown = "Unknown";

    private static NetworkInfo activeNetwork() {
        try {
            ConnectivityManager manager = (ConnectivityManager) FoundationContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when a network is connected.
     */
    public static boolean checkNetworkState() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G", "4G", "Unknown", or "None" when nothing is connected.
     */
    public static String getNetworkTypeInfo() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        // Any connected type other than Wi-Fi and mobile, such as Ethernet or Bluetooth, is
        // reported as Unknown without looking at the subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_Unknown;
        }
        // Mobile subtypes are grouped by generation: a subtype of HSPAP gives "3G", LTE gives
        // "4G", and any subtype not listed falls to Unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_Unknown;
        }
    }

    /**
     * The name of the mobile operator, "" when none.
     */
    public static String getCarrierName() {
        try {
            TelephonyManager manager = (TelephonyManager) FoundationContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getNetworkOperatorName();
            // A null name and a missing service both become "", so this method never returns null.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
