/*
 * Records this app's received and sent byte counters and later reports how much each has grown,
 * sending their sum as the metric value with session and page tags. The baseline lives in static
 * fields that start at zero, so before remarkInitialTraffic runs the deltas equal the raw
 * counters.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the bytes this app sent and received since init as "fx.ubt.mobile.traffic".
 */
public class TrafficStatsMetric {
    private static long initialRxBytes;
    private static long initialTxBytes;

    public static void remarkInitialTraffic(Context context, String appID) {
        // A negative counter means the device does not support it; clamping to 0 keeps the
        // baseline non-negative.
        initialRxBytes = Math.max(TrafficStats.getUidRxBytes(Process.myUid()), 0);
        initialTxBytes = Math.max(TrafficStats.getUidTxBytes(Process.myUid()), 0);
    }

    /**
     * The counters are unsupported (negative) on some devices; nothing is sent then.
     */
    public static void sendMetric(String appID, int sid, String clientCode, int pvid, String page, String vid,
                                  Map<String, String> meta) {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        if (rx < 0 || tx < 0) {
            return;
        }
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("appid", appID);
        tags.put("sid", String.valueOf(sid));
        tags.put("pvid", String.valueOf(pvid));
        tags.put("page", page);
        tags.put("vid", vid);
        tags.put("cid", clientCode);
        // For example, rx 5000 now and 1200 at init gives "3800"; the metric value adds the tx
        // growth to this.
        tags.put("rx", String.valueOf(rx - initialRxBytes));
        tags.put("tx", String.valueOf(tx - initialTxBytes));
        if (meta != null && meta.get("access") != null) {
            tags.put("access", meta.get("access"));
        }
        UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.traffic", (rx - initialRxBytes) + (tx - initialTxBytes), tags);
    }
}
