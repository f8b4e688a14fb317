/*
 * Gathers device facts from Android services. getSystemInfo builds a map of OS, version, model,
 * brand, screen size, network type and app version, and takes the network type from getNetType.
 * getMacAddressAboveSDK23 separately scans network interfaces for wlan0. The network, package and
 * interface lookups catch exceptions and return a fallback string instead.
 */
package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Device facts sent with every message (the "agent" values).
 */
public class SystemInfoMetric {

    public static Map<String, String> getSystemInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("os", "Android");
        info.put("osver", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes before height, in pixels, so a 1080 by 2340 display gives "1080x2340".
        info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        info.put("access", getNetType(context));
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appver", packageInfo.versionName);
        } catch (Exception e) {
            info.put("appver", "");
        }
        return info;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "Unknown", or "None" without a connection.
     */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no active network.
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                return "None";
            }
            // Wi-Fi is checked first, so the subtype switch below only runs for other connection
            // types.
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // The five listed codes map to 2G, LTE to 4G and UNKNOWN to Unknown. Every other
            // subtype code falls to the default and reports 3G.
            switch (network.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "Unknown";
                default:
                    return "3G";
            }
        } catch (Exception e) {
            // Any exception here, such as a missing network-state permission, reports Unknown
            // rather than None.
            return "Unknown";
        }
    }

    /**
     * The wlan0 hardware address as "aa:bb:..", or "" when there is none.
     */
    public static String getMacAddressAboveSDK23() {
        try {
            // Collections.list throws if getNetworkInterfaces returns null; that exception is
            // caught below and gives an empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any letter case, is examined, and the first
                // match decides the result.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // A wlan0 interface without a readable hardware address yields an empty string.
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits plus a colon. %02x prints a
                    // negative byte as its unsigned value, so 0xAB gives "ab:".
                    builder.append(String.format("%02x:", b));
                }
                // Removes the trailing colon. An empty address leaves the builder empty, so
                // nothing is removed.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            return "";
        }
        // Reached when no interface is named wlan0.
        return "";
    }
}
