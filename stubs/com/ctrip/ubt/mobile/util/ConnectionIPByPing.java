// Stand-in for the UBT SDK's collector address picker: the collector is reached by host name
// here, so refreshing only records when the network came back.
package com.ctrip.ubt.mobile.util;

public class ConnectionIPByPing {
    private static final ConnectionIPByPing INSTANCE = new ConnectionIPByPing();
    private volatile long lastRefreshTime;

    public static ConnectionIPByPing getInstance() {
        return INSTANCE;
    }

    public void refreshIPByPing() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
