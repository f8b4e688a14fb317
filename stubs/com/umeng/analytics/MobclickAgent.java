// Stand-in for the Umeng analytics SDK's MobclickAgent: events and page times are only logged; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Keeps only the configuration's channel id, appended to each log line; the app key, which the
 * Umeng SDK uses to identify the app, is ignored.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static UMAnalyticsConfig config;

    public static class UMAnalyticsConfig {
        public final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.channelId = channelId;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    /**
     * Nothing is sent, so there is nothing to encrypt.
     */
    public static void enableEncrypt(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, attributes == null ? null : attributes.toString());
    }

    public static void onResume(Context context) {
        record("page_resume", context == null ? null : context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("page_pause", context == null ? null : context.getClass().getSimpleName());
    }

    private static void record(String eventId, String detail) {
        Log.d(TAG, eventId + (detail == null ? "" : " " + detail)
                + (config != null && config.channelId != null ? " [" + config.channelId + "]" : ""));
    }
}
