/*
 * Writes two kinds of logs to logcat. Developer logs (v, d, e) are written only while
 * FoundationContextHolder.context is set and its application is flagged debuggable, and are
 * dropped otherwise; f writes at info level with no such check. The tracking calls all funnel into
 * track, which writes one info line under the UBT tag holding a type word, the key, the value and,
 * if given, the extra map.
 */
package ctrip.foundation.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Map;

import ctrip.foundation.FoundationContextHolder;

/**
 * Logging of the framework: developer logs go to logcat while the app is debuggable; tracking
 * records (traces, metrics, pages, orders) are written to logcat under the tag "UBT".
 */
public class LogUtil {

    /**
     * Default tag for the d and e overloads that take no tag.
     */
    private static final String TAG = "CtripLog";
    private static final String UBT_TAG = "UBT";

    /**
     * True when the app is debuggable: then developer logs are written.
     */
    public static boolean xlgEnabled() {
        // A null context makes this false, so developer logs made before the context is set are
        // lost; the flag is read from the context on every call.
        return FoundationContextHolder.context != null
                && (FoundationContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void v(String tag, String msg) {
        if (xlgEnabled()) {
            // String.valueOf writes a null msg as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, Throwable throwable) {
        if (xlgEnabled()) {
            Log.v(tag, "", throwable);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (xlgEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable throwable) {
        if (xlgEnabled()) {
            Log.d(tag, "", throwable);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (xlgEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable throwable) {
        e(TAG, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (xlgEnabled()) {
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }

    /**
     * A log kept also in release builds (written at info level).
     */
    public static void f(String tag, String msg) {
        // Not gated by xlgEnabled, so it is written in release builds too.
        Log.i(tag, String.valueOf(msg));
    }

    public static void logCode(String code) {
        logCode(code, null);
    }

    public static void logCode(String code, Object data) {
        track("code", code, data, null);
    }

    public static void logTrace(String key, Object value) {
        logTrace(key, value, null);
    }

    public static void logTrace(String key, Object value, Map<String, ?> options) {
        track("trace", key, value, options);
    }

    public static void logRealtimeTrace(String key, Object value) {
        track("realtime", key, value, null);
    }

    public static void trackJSLog(String key, Object value) {
        track("js", key, value, null);
    }

    public static void logMetric(String key, Number value, Map<String, ?> tags) {
        track("metric", key, value, tags);
    }

    public static void logMetrics(String key, Number value, Map<String, ?> tags) {
        // Same record as logMetric: both write type "metric".
        track("metric", key, value, tags);
    }

    public static void logMonitor(String key, Number value, Map<String, ?> tags) {
        track("monitor", key, value, tags);
    }

    public static void logPage(String pageId, Map<String, ?> pageInfo) {
        logPage(pageId, pageInfo, null);
    }

    public static void logPage(String pageId, Map<String, ?> pageInfo, Map<String, ?> options) {
        track("page", pageId, pageInfo, options);
    }

    public static void logOrder(String orderId, String pageId, Map<String, ?> options) {
        // The page id takes the value slot, so the line reads "order <orderId> <pageId>" plus the
        // options when given.
        track("order", orderId, pageId, options);
    }

    private static void track(String type, String key, Object value, Map<String, ?> extra) {
        // Example: logTrace("k", 3, null) writes "trace k 3"; concatenation prints a null key or
        // value as "null", and the extra map is appended only when non-null.
        Log.i(UBT_TAG, type + " " + key + " " + value + (extra == null ? "" : " " + extra));
    }
}
