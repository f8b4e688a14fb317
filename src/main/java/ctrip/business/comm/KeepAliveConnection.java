package ctrip.business.comm;

/**
 * A connection kept open in the pool and used for one request after another.
 */
public class KeepAliveConnection extends AbstractConnection {

    /**
     * Opens the socket on first use; later requests reuse it.
     */
    @Override
    public void connectWithTask(Task task) {
        if (task.isCanceled() || !task.isSuccess()) {
            return;
        }
        if (!isConnected()) {
            ip = SocketFactory.getIPForTask(task, null);
            port = SocketFactory.getPortForTask(task, 0, true);
            connectSocket(task);
        }
        task.setIpForLog(ip);
        task.setPortForLog(port);
    }
}
