package com.ctrip.ubt.mobile.metric;

/**
 * Starts the main-thread watchdog once per process.
 */
public class ANRMetric {
    private static ANRWatch anrWatch;

    public static synchronized void startANRWatch() {
        if (anrWatch == null) {
            anrWatch = new ANRWatch();
            anrWatch.setName("ubt-anr-watch");
            anrWatch.start();
        }
    }
}
