package com.ctrip.ubt.mobile.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Last value of each cumulative metric, so the change since then can be reported.
 */
public class DeltaMetricModel {
    private static final Map<String, Double> lastValues = new HashMap<String, Double>();

    /**
     * Stores value as the metric's latest and returns how much it grew since the one stored
     * before (the value itself the first time).
     */
    public static synchronized double initOrUpdateDeltaMetric(String metricName, double value) {
        Double last = lastValues.put(metricName, value);
        return last == null ? value : value - last;
    }
}
