/*
 * Pass-through layer: the identity getters return whatever init stored, and the per-user getters
 * ask the provider on every call.
 */
package ctrip.foundation.config;

import ctrip.foundation.FoundationLibConfig;

/**
 * Read access to the application's identity given to {@link FoundationLibConfig#init}.
 */
public class AppInfoConfig {

    public static String getAppId() {
        return FoundationLibConfig.getAppId();
    }

    public static String getAppVersionName() {
        return FoundationLibConfig.getAppVersionName();
    }

    public static String getAppInnerVersionCode() {
        return FoundationLibConfig.getAppInnerVersionCode();
    }

    public static String getSystemCode() {
        return FoundationLibConfig.getSystemCode();
    }

    public static String getSourceId() {
        return FoundationLibConfig.getSourceId();
    }

    public static String getUserId() {
        FoundationLibConfig.BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        // Without a provider, the user id and the client id come back as an empty string.
        return provider == null ? "" : provider.getUserId();
    }

    public static String getClientId() {
        FoundationLibConfig.BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider == null ? "" : provider.getClientID();
    }

    public static String getDeviceId() {
        FoundationLibConfig.BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        // Unlike the two ids, the device id is null when no provider is set, so callers must check
        // for null.
        return provider == null ? null : provider.getDeviceId();
    }
}
