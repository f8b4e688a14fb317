// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: reconnects a dropped connection when automatic reconnection is on.
package org.jivesoftware.smack;

import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.Async;

public class ReconnectionManager {

    private static final Map<XMPPConnection, ReconnectionManager> instances = new WeakHashMap<XMPPConnection, ReconnectionManager>();

    private final XMPPConnection connection;
    private volatile boolean automaticReconnection = true;

    private ReconnectionManager(XMPPConnection connection) {
        this.connection = connection;
    }

    public static synchronized ReconnectionManager getInstanceFor(XMPPConnection connection) {
        ReconnectionManager manager = instances.get(connection);
        if (manager == null) {
            manager = new ReconnectionManager(connection);
            instances.put(connection, manager);
        }
        return manager;
    }

    public void enableAutomaticReconnection() {
        automaticReconnection = true;
    }

    public void disableAutomaticReconnection() {
        automaticReconnection = false;
    }

    /**
     * Connects and logs in again on a new thread, when automatic reconnection is on.
     */
    public void reconnect() {
        if (!automaticReconnection || !(connection instanceof XMPPTCPConnection)) {
            return;
        }
        final XMPPTCPConnection tcpConnection = (XMPPTCPConnection) connection;
        Async.go(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!tcpConnection.isConnected()) {
                        tcpConnection.connect();
                    }
                    if (!tcpConnection.isAuthenticated()) {
                        tcpConnection.login();
                    }
                } catch (Exception e) {
                    tcpConnection.notifyReconnectionFailed(e);
                }
            }
        }, "smack-reconnect");
    }
}
