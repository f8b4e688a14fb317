/*
 * Reports the device's active network as one string made of a carrier label followed by a
 * generation label, or "" when nothing usable is connected. getNetType asks ConnectivityManager
 * for the active network. For a connected one, updateNetProvider first folds mobile sub-types into
 * TYPE_MOBILE through getSwitchedType. It then reads the subscriber ID and radio type from
 * TelephonyManager and appends getNetworkProvider's label to "2G", "3G", "4G", "WIFI" or "UnKnow".
 * isNetworkAvailable treats any non-empty result as connected.
 */
package ctrip.android.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

class NetworkUtil {
    /**
     * Returns "" when the service is missing, when no network is active, when the network is not
     * both connected and available, or when any exception is thrown (it is logged first).
     * Otherwise it returns the combined label; e.g. on Wi-Fi with no readable subscriber ID the
     * result is "未知WIFI".
     */
    public static String getNetType(Context context) {
        String retval = "";
        try {
            ConnectivityManager connectivityManager = null;
            if (null == connectivityManager) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager == null) {
                retval = "";
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    int netType = networkInfo.getType();
                    retval = updateNetProvider(context, netType);
                } else {
                    retval = "";
                }
            }
        } catch (Exception e) {
            String info = "获取网络类型失败：" + e;
            LocationLogUtil.e(info);
            try {
                retval = "";
            } catch (Exception ex) {
            }
        }
        return retval;
    }

    /**
     * With a non-null context the result always starts with the carrier label, so it is never
     * empty in that case; a null context gives "".
     */
    private static String updateNetProvider(Context context, int type) {
        StringBuffer netProvider = new StringBuffer();
        String netVersion = "";
        if (context == null) {
            netVersion = "";
        } else {
            // Without this fold, a TYPE_MOBILE_HIPRI network on LTE would reach the last branch
            // and yield "UnKnow" instead of "4G".
            type = getSwitchedType(type);
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = 0;
            String imsi = null;
            // If reading phone state is refused, the SecurityException is logged and networkType
            // stays 0 with imsi null, so a mobile network reports "未知UnKnow".
            if (telephonyManager != null) {
                try {
                    networkType = telephonyManager.getNetworkType();
                    imsi = telephonyManager.getSubscriberId();
                } catch (SecurityException e) {
                    LocationLogUtil.e(e.toString());
                }
            }
            netProvider.append(getNetworkProvider(imsi));
            if (type == ConnectivityManager.TYPE_MOBILE) {
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netVersion = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netVersion = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netVersion = "4G";
                        break;
                    // Any radio type not listed above lands here, including 0 when the type could
                    // not be read.
                    default:
                        netVersion = "UnKnow";
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                netVersion = "WIFI";
            } else {
                netVersion = "UnKnow";
            }
            netProvider.append(netVersion);
        }
        return netProvider.toString();
    }

    /**
     * Matches only on the leading digits of the subscriber ID. A null ID or any other prefix keeps
     * "未知", and the first three prefixes all share one label.
     */
    private static String getNetworkProvider(String IMSI) {
        String provider = "未知";
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                provider = "移动";
            } else if (IMSI.startsWith("46001")) {
                provider = "联通";
            } else if (IMSI.startsWith("46003")) {
                provider = "电信";
            }
        }
        return provider;
    }

    /**
     * Only the four mobile sub-types are rewritten; every other type, TYPE_WIFI included, passes
     * through unchanged.
     */
    private static int getSwitchedType(int type) {
        int newType = type;
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                newType = ConnectivityManager.TYPE_MOBILE;
        }
        return newType;
    }

    /**
     * getNetType is non-empty only when a connected, available network was found, so this returns
     * true for any such network of any kind. It returns false for a null context.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean ret = false;
        String netType = null;

        if (ctx != null) {
            netType = getNetType(ctx);
            if (netType != null && netType.length() != 0) {
                ret = true;
            }
        }

        return ret;
    }
}
