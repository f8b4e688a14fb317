/*
 * Process-wide counters of dropped events for three reasons: argument errors, repeats and too many
 * per second. Each counter is an AtomicLong, and each has a tag map that initTag fills with the
 * reason, app ID and SDK version.
 */
package com.ctrip.ubt.mobile;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts of dropped events by reason, reported with the "fx.ubt.mobile.dataloss" metric. Each tag
 * map names the reason and the app.
 */
public class MsgLoseMetric {
    public static final AtomicLong ERRORArg_Num = new AtomicLong(0);
    public static final AtomicLong Repeat_Num = new AtomicLong(0);
    public static final AtomicLong MaxPerSec_Num = new AtomicLong(0);

    public static final Map<String, String> ErrorArgMetricTag = new HashMap<String, String>();
    public static final Map<String, String> RepeatMetricTag = new HashMap<String, String>();
    public static final Map<String, String> MaxPerSecMetricTag = new HashMap<String, String>();

    /**
     * Calling again overwrites the same three keys, so each map holds the latest appID and
     * sdkVersion.
     */
    public static void initTag(String appID, String sdkVersion) {
        fillTag(ErrorArgMetricTag, "errorarg", appID, sdkVersion);
        fillTag(RepeatMetricTag, "maxrepeat", appID, sdkVersion);
        fillTag(MaxPerSecMetricTag, "maxpersecond", appID, sdkVersion);
    }

    private static void fillTag(Map<String, String> tag, String reason, String appID, String sdkVersion) {
        tag.put("reason", reason);
        tag.put("appid", appID);
        tag.put("sdkver", sdkVersion);
    }
}
