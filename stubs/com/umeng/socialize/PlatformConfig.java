// Stand-in for the Umeng share SDK's PlatformConfig: takes the app keys for each platform, which no platform SDK here uses.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
