// Stand-in for the UBT SDK's log helper: writes to logcat (debug levels only when debug logging is on) and counts errors.
package com.ctrip.ubt.mobile.util;

import android.util.Log;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.metric.ErrorCollection;

public class LogCatUtil {

    public static void d(String tag, String msg) {
        if (UBTInitiator.getInstance().getNeedDebugLog()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (UBTInitiator.getInstance().getNeedDebugLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        ErrorCollection.getInstance().addError(tag);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
        ErrorCollection.getInstance().addError(tag);
    }
}
