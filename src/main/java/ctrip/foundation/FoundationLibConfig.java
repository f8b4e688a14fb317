/*
 * init stores the identity strings and the provider in static fields, and the getters return them
 * unchanged; until init runs, each getter returns null. packageName, appName and channel are
 * accepted but not stored. The provider itself is kept rather than its answers, so the user,
 * client and device values it supplies can change after init.
 */
package ctrip.foundation;

import android.app.Activity;
import android.content.Context;

/**
 * The application's identity and the provider of the values that change at run time, given once
 * by the application at start and read by the framework through {@link ctrip.foundation.config.AppInfoConfig}.
 */
public class FoundationLibConfig {

    /**
     * Supplies values that change while the app runs; AppInfoConfig asks it on each read instead
     * of caching the answers.
     */
    public interface BaseInfoProvider {
        String getUserId();

        String getClientID();

        String getPushToken();

        String getFcmPushToken();

        String getDeviceId();

        String getLocale();

        Activity getCurrentActivity();
    }

    private static String appId;
    private static String appVersionName;
    private static String appInnerVersionCode;
    private static String systemCode;
    private static String sourceId;
    private static BaseInfoProvider baseInfoProvider;

    public static void init(Context context, String appId, String packageName, String appVersionName, String appInnerVersionCode,
                            String systemCode, String appName, String sourceId, String channel, BaseInfoProvider provider) {
        // A context already set in FoundationContextHolder is kept; only an empty holder receives
        // this context's application context.
        if (context != null && FoundationContextHolder.context == null) {
            FoundationContextHolder.setContext(context.getApplicationContext());
        }
        FoundationLibConfig.appId = appId;
        FoundationLibConfig.appVersionName = appVersionName;
        FoundationLibConfig.appInnerVersionCode = appInnerVersionCode;
        FoundationLibConfig.systemCode = systemCode;
        FoundationLibConfig.sourceId = sourceId;
        // Calling init again overwrites every stored field, with nulls too if nulls are passed.
        FoundationLibConfig.baseInfoProvider = provider;
    }

    public static BaseInfoProvider getBaseInfoProvider() {
        return baseInfoProvider;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static String getAppInnerVersionCode() {
        return appInnerVersionCode;
    }

    public static String getSystemCode() {
        return systemCode;
    }

    public static String getSourceId() {
        return sourceId;
    }

}
