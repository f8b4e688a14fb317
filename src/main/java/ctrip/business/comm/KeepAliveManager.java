/*
 * Holds one process-wide connection pool and the list of tasks using it. addTask and removeTask
 * lock on the manager, so they can be called from several threads.
 */
package ctrip.business.comm;

import java.util.ArrayList;
import java.util.List;

/**
 * The keep-alive connection pool and the tasks running on it.
 */
public class KeepAliveManager {

    private static final KeepAliveManager instance = new KeepAliveManager();

    private final ConnectionPool connectionPool = new ConnectionPool();
    /**
     * Each addTask needs a matching removeTask, since nothing else here clears the list.
     */
    private final List<Task> tasks = new ArrayList<Task>();

    public static KeepAliveManager getInstance() {
        return instance;
    }

    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public synchronized void addTask(Task task) {
        tasks.add(task);
    }

    public synchronized void removeTask(Task task) {
        tasks.remove(task);
    }
}
