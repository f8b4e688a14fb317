package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how long the process took from start to UBT init ("fx.ubt.mobile.loadtime", ms), tagged
 * with whether this is a new session.
 */
public class LoadTimeMetric {
    private static final LoadTimeMetric INSTANCE = new LoadTimeMetric();
    private static final long SESSION_EXPIRY = 30 * 60 * 1000L;

    public static LoadTimeMetric getInstance() {
        return INSTANCE;
    }

    /**
     * Needs API 24 for the process start time; older systems send nothing.
     */
    public void init(Context context, long lastActionTime) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        long loadTime = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("newsession", String.valueOf(System.currentTimeMillis() - lastActionTime > SESSION_EXPIRY));
        UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.loadtime", loadTime, tags);
    }
}
