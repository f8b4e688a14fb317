// Stand-in for the UBT SDK's task helper: runs AsyncTasks on the thread pool.
package com.ctrip.ubt.mobile.util;

import android.os.AsyncTask;

public class TaskUtils {

    @SafeVarargs
    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
