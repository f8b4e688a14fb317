/*
 * Counts error tags in a synchronized map. Each send reports one metric per tag with its count,
 * then clears the map so the next send covers only errors added since.
 */
package com.ctrip.ubt.mobile.metric;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the SDK's own errors by tag and reports the counts as "fx.ubt.mobile.error".
 */
public class ErrorCollection {
    private static final ErrorCollection INSTANCE = new ErrorCollection();
    private final Map<String, Integer> errorCounts = new HashMap<String, Integer>();

    public static ErrorCollection getInstance() {
        return INSTANCE;
    }

    public synchronized void addError(String tag) {
        // The first call for a tag stores 1, and later calls add 1 to the stored count, so three
        // calls with the same tag leave 3.
        Integer count = errorCounts.get(tag);
        errorCounts.put(tag, count == null ? 1 : count + 1);
    }

    /**
     * One metric per tag, then the counts start again.
     */
    public void sendErrorMetric() {
        Map<String, Integer> counts;
        // The copy and the clear run under the same lock as addError, so no increment can fall
        // between them. The metric calls run outside the lock, so addError is not held up while
        // they are sent.
        synchronized (this) {
            counts = new HashMap<String, Integer>(errorCounts);
            errorCounts.clear();
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put("tag", entry.getKey());
            UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.error", entry.getValue(), tags);
        }
    }
}
