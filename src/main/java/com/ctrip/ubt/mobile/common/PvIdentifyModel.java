/*
 * Holds a user trace builder and its priority until the page view matching the stored identify
 * value turns up. All three values are set once in the constructor and only read back through the
 * getters.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.UserTrace;

/**
 * A trace waiting for the page view named by its PVSpecify id.
 */
public class PvIdentifyModel {
    private final String identify;
    private final UserTrace.Builder traceBuilder;
    private final short tracePriority;

    public PvIdentifyModel(String identify, UserTrace.Builder traceBuilder, short tracePriority) {
        this.identify = identify;
        this.traceBuilder = traceBuilder;
        this.tracePriority = tracePriority;
    }

    public String getIdentify() {
        return identify;
    }

    public UserTrace.Builder getTraceBuilder() {
        return traceBuilder;
    }

    public short getTracePriority() {
        return tracePriority;
    }
}
