package ctrip.business.comm;

/**
 * A connection for one request: opened to the task's server, closed when the request is done.
 */
public class ShortConnection extends AbstractConnection {

    @Override
    public void doServiceWithTask(Task task) {
        try {
            super.doServiceWithTask(task);
        } finally {
            close();
        }
    }

    /**
     * A retry on another host avoids the address of the failed attempt.
     */
    @Override
    public void connectWithTask(Task task) {
        if (task.isCanceled() || !task.isSuccess()) {
            return;
        }
        String differentIP = task.isNeedRetryDifferentHost() ? task.getIpForLog() : null;
        ip = SocketFactory.getIPForTask(task, differentIP);
        port = SocketFactory.getPortForTask(task, task.getPortForLog(), false);
        task.setIpForLog(ip);
        task.setPortForLog(port);
        connectSocket(task);
    }
}
