/*
 * Logging helpers for the location code. d and e write to logcat under one tag, but only after
 * setLogEnable(true). logTrace and logMonitor forward events to the UBT analytics agent, which
 * they look up by reflection.
 */
package ctrip.android.location;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

class LocationLogUtil {
    public static final String TAG = "CTLocation_Tag";

    /**
     * Off by default, so d and e print nothing until it is enabled.
     */
    private static boolean mLogEnable = false;

    public static void setLogEnable(boolean logEnable) {
        LocationLogUtil.mLogEnable = logEnable;
    }

    public static void d(String msg) {
        if (mLogEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (mLogEnable) {
            Log.e(TAG, msg);
        }
    }

    public static void logTrace(String key, Object value) {
        try {
            // The agent class is found by name at runtime; if it or its methods are absent, the
            // exception is caught and the event is dropped.
            Class clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method getInstanceMethod = clazz.getMethod("getInstance");
            Object object = getInstanceMethod.invoke(clazz);
            Method traceMethod = clazz.getMethod("trace", new Class[]{String.class, Object.class});
            traceMethod.invoke(object, new Object[]{key, value});

        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
        }
    }

    /**
     * Follows the same reflective path as logTrace but calls trackMonitor with a numeric value and
     * a tag map. Failures only go to e, which prints nothing while logging is off.
     */
    public static void logMonitor(String key, Number value, Map<String, Object> tags) {
        try {
            Class clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method getInstanceMethod = clazz.getMethod("getInstance");
            Object object = getInstanceMethod.invoke(clazz);
            Method trackMonitorMethod = clazz.getMethod("trackMonitor", new Class[]{String.class, Number.class, Map.class});
            trackMonitorMethod.invoke(object, new Object[]{key, value, tags});

        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
        }
    }

}
