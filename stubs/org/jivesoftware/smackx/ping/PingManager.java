// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: checks that the connection to the server is still up.
package org.jivesoftware.smackx.ping;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

public class PingManager {

    private static final Map<XMPPConnection, PingManager> instances = new WeakHashMap<XMPPConnection, PingManager>();

    private final XMPPConnection connection;
    private final List<PingFailedListener> listeners = new CopyOnWriteArrayList<PingFailedListener>();

    private PingManager(XMPPConnection connection) {
        this.connection = connection;
    }

    public static synchronized PingManager getInstanceFor(XMPPConnection connection) {
        PingManager manager = instances.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            instances.put(connection, manager);
        }
        return manager;
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        listeners.add(listener);
    }

    /**
     * True while the connection is up; otherwise the listeners are told, and with notifyListeners
     * false they are not.
     */
    public boolean pingMyServer(boolean notifyListeners) throws SmackException.NotConnectedException, InterruptedException {
        boolean alive = connection.isConnected();
        if (!alive && notifyListeners) {
            for (PingFailedListener listener : listeners) {
                listener.pingFailed();
            }
        }
        return alive;
    }
}
