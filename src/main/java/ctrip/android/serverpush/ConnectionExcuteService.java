package ctrip.android.serverpush;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the connection work of the push client one task at a time, off the main thread.
 */
public class ConnectionExcuteService {

    public static final ConnectionExcuteService instance = new ConnectionExcuteService();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void runOn(Runnable runnable) {
        executor.execute(runnable);
    }
}
