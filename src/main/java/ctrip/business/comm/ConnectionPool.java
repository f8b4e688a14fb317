package ctrip.business.comm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The keep-alive connections. A task takes an idle one (or a new one while the pool is not full)
 * and gives it back idle, or to be closed.
 */
public class ConnectionPool {

    private static final int MAX_CONNECTIONS = 3;

    private final List<KeepAliveConnection> connections = new ArrayList<KeepAliveConnection>();

    /**
     * An idle connection marked running, or null for a short-connection request or a full pool.
     * Connections unused longer than the keep-alive time are closed first.
     */
    public synchronized KeepAliveConnection getIdleConnectionByTask(Task task) {
        if (task.getRequestEntity().isShortConn()) {
            return null;
        }
        long now = System.currentTimeMillis();
        Iterator<KeepAliveConnection> iterator = connections.iterator();
        while (iterator.hasNext()) {
            KeepAliveConnection connection = iterator.next();
            if (connection.getStatus() == ConnectionStatus.idle && connection.getLastUseTime() > 0
                    && now - connection.getLastUseTime() > CommConfig.getUnusedKeepAliveTime()) {
                connection.close();
                iterator.remove();
            }
        }
        for (KeepAliveConnection connection : connections) {
            if (connection.getStatus() == ConnectionStatus.idle) {
                connection.setStatus(ConnectionStatus.running);
                return connection;
            }
        }
        if (connections.size() < MAX_CONNECTIONS) {
            KeepAliveConnection connection = new KeepAliveConnection();
            connection.setStatus(ConnectionStatus.running);
            connections.add(connection);
            return connection;
        }
        return null;
    }

    public synchronized void returnConnection(KeepAliveConnection connection, ConnectionStatus status) {
        if (status == ConnectionStatus.remove) {
            connection.close();
            connections.remove(connection);
        } else {
            connection.setStatus(status);
        }
    }
}
