/*
 * Acts as the single shared entry point for file downloads. Each enqueued config is either merged
 * into a live call with the same key or URL, or turned into a new call. New calls are placed on a
 * priority queue that a fixed set of dispatcher threads, started in the constructor, all read
 * from. mCurrentCalls holds every live call and is guarded by its own monitor. Calls leave it
 * through finishCall. After that, lookups fall back to the snapshots kept by the record provider.
 * shutDown cancels live calls, stops the dispatchers, empties MessagePool and drops the singleton,
 * so the next getInstance builds a fresh downloader.
 */
package ctrip.business.filedownloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

@SuppressLint("StaticFieldLeak")
public final class FileDownloader {

    /**
     * One dispatcher thread is started per concurrent call slot when the Builder is not given
     * another count.
     */
    private static final int DEFAULT_CONCURRENT_CALLS = 2;
    private static final String TAG = "FileDownloader";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FileDownloader sInstance;

    /**
     * Calls enqueued and not yet passed to finishCall; enqueue, cancelCall and the lookups
     * synchronize on this set before touching it.
     */
    private final Set<DefaultDownloadCall> mCurrentCalls = new HashSet<>();
    private final ExecutorService mExecutor;
    private List<DownloadDispatcher> mDispatchers;
    /**
     * With no comparator, the PriorityBlockingQueue hands out calls in their natural ordering, and
     * every dispatcher takes from this same queue.
     */
    private BlockingQueue<DefaultDownloadCall> mCallQueue = new PriorityBlockingQueue<>();
    private DownloadRecordProvider mRecordProvider;

    private FileDownloader(Builder builder) {
        mExecutor = builder.mExecutorService;
        mDispatchers = new ArrayList<>();
        mRecordProvider = builder.mDownloadRecordProvider;
        DownloadDispatcher dispatcher;
        // With the default of 2, two dispatchers are created and started, both draining
        // mCallQueue.
        for (int i = 0, N = builder.mConcurrentCalls; i < N; i++) {
            dispatcher = new DownloadDispatcher(mCallQueue);
            mDispatchers.add(dispatcher);
            dispatcher.start();
        }
    }

    public static FileDownloader getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloader.class) {
                if (sInstance == null) {
                    // A default Builder gives a cached thread pool, a DefaultRecordProvider on the
                    // application context and two dispatchers.
                    sInstance = new Builder().build();
                }
            }
        }
        return sInstance;
    }

    @VisibleForTesting
    DefaultDownloadCall create(@NonNull DefaultDownloadConfig config) {
        Precondition.checkNotNull(config);
        return createInternal(config);
    }

    public static Context getContext() {
        return FoundationContextHolder.getContext();
    }

    private DefaultDownloadCall createInternal(DefaultDownloadConfig downloadConfig) {
        return new DefaultDownloadCall(this, downloadConfig);
    }

    /**
     * start a call or restore a call
     *
     */
    public void enqueue(@NonNull DefaultDownloadConfig downloadConfig) {
        Precondition.checkNotNull(downloadConfig);
        synchronized (mCurrentCalls) {
            /*Loop, in the event of multi-threaded download of a same binary file, add the execution object to the callback to the previous task to avoid duplicate download*/
            for (DefaultDownloadCall call : mCurrentCalls) {
                // Matching on key or URL means two configs with different keys but the same URL
                // share one download: only the new callback is attached and nothing is queued, so
                // the rest of the new config is not used.
                if (call.getKey().equals(downloadConfig.getKey())
                        || call.getDownloadConfig().getUrl().equals(downloadConfig.getUrl())) {
                    call.addCallback(downloadConfig.getCallback());
                    Map<String, String> msg = Utils.getActionLogExtraMap(downloadConfig.isWifiOnly(), downloadConfig.getUrl());
                    LogUtil.logMetrics("c_new_download_new_start", 1.0, msg);
                    return;
                }
            }
            Map<String, String> msg = Utils.getActionLogExtraMap(downloadConfig.isWifiOnly(), downloadConfig.getUrl());
            LogUtil.logMetrics("c_new_download_restore_start", 1.0, msg);
            // The call goes into the set and the queue under the same lock, so a concurrent
            // enqueue for the same key or URL finds it and attaches instead.
            DefaultDownloadCall downloadCall = new DefaultDownloadCall(this, downloadConfig);
            mCurrentCalls.add(downloadCall);
            mCallQueue.add(downloadCall);
        }
    }

    @VisibleForTesting
    void enqueue(DefaultDownloadCall downloadCall) {
        Precondition.checkNotNull(downloadCall);
        // A cancelled call is dropped without being tracked or queued again.
        if (downloadCall.isCancel()) {
            return;
        }
        synchronized (mCurrentCalls) {
            mCurrentCalls.add(downloadCall);
            mCallQueue.add(downloadCall);
        }
    }

    ExecutorService getExecutor() {
        return mExecutor;
    }

    DownloadRecordProvider getRecordProvider() {
        // Callers get EMPTY_PROVIDER rather than null when no provider is set.
        return mRecordProvider == null ? DownloadRecordProvider.EMPTY_PROVIDER : mRecordProvider;
    }

    /**
     * Once removed, a later enqueue with the same key or URL starts a new call, and getStatus,
     * isCancel and getTag no longer see this call.
     */
    synchronized void finishCall(DefaultDownloadCall downloadCall) {
        synchronized (mCurrentCalls) {
            mCurrentCalls.remove(downloadCall);
        }
    }

    public void clearCall(String key) {
        Precondition.checkNotNull(key);
        // Deletes the file at the recorded path, logs whether that worked, and removes the record
        // either way.
        CallSnapshot callSnapshot = mRecordProvider.getCallByKey(key);
        if (callSnapshot != null) {
            File file = new File(callSnapshot.getFilePath());
            boolean ret = file.delete();
            LogUtil.d(TAG, String.format("%s delete ret: %s", file.getName(), ret));
            mRecordProvider.removeCall(key);
        }
    }

    /**
     * Cancels a download request according to the key of download.
     *
     * @param key key of request
     */
    public void cancelCall(String key) {
        Precondition.checkNotNull(key);
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall downloadCall : mCurrentCalls) {
                // Only the first live call with this key is cancelled.
                if (key.equals(downloadCall.getKey())) {
                    downloadCall.cancel();
                    break;
                }
            }
        }
    }

    /**
     * Determine whether the call is cancelled based on the key of the call
     *
     * @param key key of call
     * @return true if the key call is cancel, or false.
     */
    public boolean isCancel(String key) {
        Precondition.checkNotNull(key);
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall downloadCall : mCurrentCalls) {
                if (key.equals(downloadCall.getKey())) {
                    return downloadCall.isCancel();
                }
            }
        }
        // A key with no live call, including one that already finished, is reported as cancelled.
        return true;
    }

    /**
     * @param key key of call
     * @return if the call exist in the mCurrentCalls, return a known status.
     * if key isn't exist, then return a unknown status.
     */
    public int getStatus(String key) {
        Precondition.checkNotNull(key);
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall downloadCall : mCurrentCalls) {
                if (key.equals(downloadCall.getKey())) {
                    return downloadCall.getStatus();
                }
            }
        }
        // -1 is the unknown status for keys with no live call.
        return -1;
    }

    public String getTag(String key) {
        Precondition.checkNotNull(key);
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall downloadCall : mCurrentCalls) {
                if (key.equals(downloadCall.getKey())) {
                    return downloadCall.getTag();
                }
            }
        }
        // For a call that has already left mCurrentCalls, the tag comes from its stored snapshot,
        // or null if none exists.
        CallSnapshot callSnapshot = mRecordProvider.getCallByKey(key);
        return callSnapshot == null ? null : callSnapshot.getTag();
    }

    public boolean isDone(String key) {
        Precondition.checkNotNull(key);
        CallSnapshot callSnapshot = mRecordProvider.getCallByKey(key);
        // Done means a stored record exists and its file is present on disk; live calls are not
        // consulted.
        return callSnapshot != null && (new File(callSnapshot.getFilePath()).exists());
    }

    @Nullable
    public String getFilePath(String key) {
        Precondition.checkNotNull(key);
        CallSnapshot callSnapshot = mRecordProvider.getCallByKey(key);
        return callSnapshot == null ? null : callSnapshot.getFilePath();
    }

    /**
     * Stop FileDownloader, destroy related components.
     */
    public synchronized void shutDown() {
        // Live calls are cancelled before the dispatchers are finished.
        for (DefaultDownloadCall downloadCall : mCurrentCalls) {
            downloadCall.cancel();
        }
        for (DownloadDispatcher dispatcher : mDispatchers) {
            dispatcher.finish();
        }
        mDispatchers.clear();
        MessagePool.release();
        // Clearing the singleton makes the next getInstance construct a new downloader with new
        // dispatchers.
        sInstance = null;
    }

    static class Builder {
        private boolean mIsDebug = false;
        private ExecutorService mExecutorService;
        private DownloadRecordProvider mDownloadRecordProvider;
        /**
         * the number of concurrent calls default is 2.
         */
        private int mConcurrentCalls = DEFAULT_CONCURRENT_CALLS;

        Builder setExecutorService(ExecutorService executor) {
            Precondition.checkNotNull(executor);
            mExecutorService = executor;
            return this;
        }

        Builder setDebugMode() {
            mIsDebug = true;
            return this;
        }

        Builder setConcurrentCalls(int concurrentCalls) {
            // At least one dispatcher is required, or no call would ever be taken from the queue.
            Precondition.checkArgument(concurrentCalls >= 1);
            mConcurrentCalls = concurrentCalls;
            return this;
        }

        Builder setDownloadRecordProvider(DownloadRecordProvider downloadRecordProvider) {
            Precondition.checkNotNull(downloadRecordProvider);
            mDownloadRecordProvider = downloadRecordProvider;
            return this;
        }

        public FileDownloader build() {
            // Defaults are filled only for parts the caller did not set.
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            if (mDownloadRecordProvider == null) {
                mDownloadRecordProvider = new DefaultRecordProvider(getContext());
            }
            return new FileDownloader(this);
        }
    }
}
