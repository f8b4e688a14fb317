/*
 * Holds one process-wide cached thread pool behind get(); each executeRunnableOnThread call runs
 * its runnable on an idle pooled thread or a newly created one.
 */
package ctrip.foundation.util.threadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that runs background tasks.
 */
public class TaskController {

    private static final TaskController instance = new TaskController();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskController get() {
        return instance;
    }

    public void executeRunnableOnThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
