/*
 * Runs one file download from start to finish. execute, on a background thread, skips the work if
 * the target file already matches the configured MD5. Otherwise it reuses a saved snapshot or
 * splits the remote size into byte ranges and submits one DownloadTask per range to the
 * downloader's executor. The calling thread then drains the shared bounded message queue, writing
 * each chunk into a preallocated ".temp" file and periodically saving a snapshot for resume,
 * before checking the MD5 and renaming the file into place. The volatile status links the two
 * sides: cancel flips it, the receive loop stops, and onSuccess or onError deliver a result at
 * most once.
 */
package ctrip.business.filedownloader;

import android.support.annotation.NonNull;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class DefaultDownloadCall implements Cloneable, Comparable<DefaultDownloadCall> {

    private static final String TAG = "DefaultDownloadCall";
    /**
     * 1 MiB (1048576 bytes); also the byte threshold for saving a progress snapshot.
     */
    static final int ONE_M = 1024 * 1024;
    private static final int RECORD_SIZE = ONE_M;
    /**
     * Milliseconds that may pass before another progress snapshot is saved.
     */
    private static final int RECORD_TIME_INTERVAL = 1000;
    /**
     * 420000 ms, i.e. seven minutes, counted from mStartTime, so it limits total receive time, not
     * idle time between messages.
     */
    private static final int DOWNLOAD_TIME_OUT = 420000;

    /**
     * Keyed by task id "0" to "n-1". Filled by tryResumeFromRecord or createDownloadTask, then
     * read by the receive loop on the executing thread.
     */
    private final Map<String, DownloadTask> mTasks;
    /**
     * Shared with every DownloadTask, which posts data, finish and error messages here; the
     * capacity of 100 caps how many messages can wait for the writer.
     */
    private final BlockingQueue<Message> mMessageQueue;
    private final HttpRequest mHttpRequest;
    private final DefaultDownloadConfig mConfig;
    /**
     * -1 means unknown. It starts from the config and may be replaced by a snapshot's size or by
     * GetSizeTask.
     */
    private long mRemoteSize;
    private Deliver mDeliver;
    /**
     * Volatile so a cancel() from another thread is seen by the receive loop on its next check.
     */
    private volatile int mStatus;
    private FileDownloader mFileDownloader;
    /**
     * Progress and time of the last saved snapshot; both start at 0, so the first nonzero progress
     * is saved at once.
     */
    private long mLastRecordSize;
    private long mLastRecordTime;
    private long mStartTime;

    private static final int MAX_DATA_MESSAGE_IN_QUEUE = 100;

    /**
     * Only READY, DOWNLOADING, DELIVERED and CANCELED are assigned in this class.
     */
    interface Status {
        int READY = 0;
        int DOWNLOADING = 1;
        int PAUSE = 2;
        int PAUSED = 3;
        int DELIVERED = 4;
        int CANCELED = 5;
    }


    DefaultDownloadCall(FileDownloader fileDownloader, DefaultDownloadConfig config) {
        this.mConfig = config;
        this.mRemoteSize = config.getRemoteSize();
        this.mDeliver = new AndroidMainDeliver(config.getCallback());
        this.mFileDownloader = fileDownloader;
        // Template request; getRequest hands out copies built from it.
        this.mHttpRequest = new HttpRequest.Builder().setUrl(config.getUrl()).build();
        this.mMessageQueue = new LinkedBlockingQueue<>(MAX_DATA_MESSAGE_IN_QUEUE);
        this.mTasks = new HashMap<>();
        this.mStatus = Status.READY;
    }

    DefaultDownloadConfig getDownloadConfig() {
        return this.mConfig;
    }

    String getType() {
        return mConfig.getType();
    }

    String getTag() {
        return mConfig.getTag();
    }

    Map<String, DownloadTask> getDownloadTasks() {
        return mTasks;
    }

    boolean isCancel() {
        return mStatus == Status.CANCELED;
    }

    /**
     * Only sets the flag. A running receive loop notices within about a second, saves a snapshot
     * and cancels its tasks.
     */
    void cancel() {
        this.mStatus = Status.CANCELED;
    }

    void execute() throws DownloadException {
        Precondition.assertNotMainThread();

        // A call canceled before it starts is handed back to the downloader without any callback
        // being delivered.
        if (isCancel()) {
            finish("canceled before execute");
            return;
        }
        // The check-and-set is synchronized so only one thread moves READY to DOWNLOADING. Any
        // other status, including CANCELED set by a racing cancel, throws.
        synchronized (this) {
            if (this.mStatus != Status.READY) {
                throw new IllegalStateException("Already Executed");
            }
            this.mStatus = Status.DOWNLOADING;
        }

        try {
            // Clears anything left from earlier use so stale messages or tasks are not mixed into
            // this run.
            mMessageQueue.clear();
            mTasks.clear();
            File targetFile = new File(mConfig.getFilePath());
            String tempPath = mConfig.getFilePath().concat(".temp");
            File tempFile = new File(tempPath);
            List<CallSnapshot> records = mFileDownloader.getRecordProvider().getCallByType(mConfig.getType());

            // remove current record and deal pre download call record
            if (!Utils.isEmpty(records)) {
                // The last record whose URL or key matches becomes the current call and is kept
                // out of what the file-type policy sees. If none matches, null is removed, which
                // leaves a list without null elements unchanged.
                CallSnapshot currentRecord = null;
                for (CallSnapshot record : records) {
                    if (mConfig.getUrl().equals(record.getUrl())
                            || mConfig.getKey().equals(record.getKey())) {
                        currentRecord = record;
                    }
                }
                records.remove(currentRecord);
                mConfig.getFileTypePolicy().dealPreDownload(records, mFileDownloader);
            }

            // When an MD5 is configured and the existing target already matches it, execute
            // returns normally with no network work, the same way a finished download returns.
            if (!Utils.isEmpty(mConfig.getMD5()) && targetFile.exists()) {
                String fileMD5 = Utils.getFileMD5String(targetFile);
                LogUtil.d(TAG, "config md5:" + mConfig.getMD5());
                LogUtil.d(TAG, "calculate md5:" + fileMD5);
                if (mConfig.getMD5().equals(fileMD5)) {
                    LogUtil.d(TAG, "local file already exists");
                    return;
                }
            }

            // Runs before the size lookup so that a snapshot's remote size makes GetSizeTask
            // unnecessary.
            tryResumeFromRecord();

            LogUtil.d(TAG, "start get remote size");
            if (mRemoteSize == -1) {
                GetSizeTask sizeTask = new GetSizeTask(this);
                sizeTask.execute();
                mRemoteSize = sizeTask.getLength();
            }
            LogUtil.d(TAG, "get remote size success");
            // Any size that is still unknown (-1), or is zero after the lookup, fails with code 9.
            if (mRemoteSize <= 0) {
                throw new HttpException(9, "remote file size <= 0");
            }

            if (isCancel()) {
                finish("canceled before download");
                return;
            }

            if (mRemoteSize > 0) {
                createTempFile(tempFile);
            } else {
                if (tempFile.exists() && !tempFile.delete()) {
                    throw new LocalFileException(3, tempPath + " delete failed");
                }
            }

            createDownloadTask();

            LogUtil.d(TAG, "start receive data");
            // Bytes the tasks report before receiving starts, which is non-zero only for resumed
            // tasks. The success metric reports mRemoteSize minus this: a 10 MB file resumed at 4
            // MB logs 6 MB.
            long downloadSize = 0;
            for (Map.Entry<String, DownloadTask> taskEntry : mTasks.entrySet()) {
                downloadSize += taskEntry.getValue().getDownloadSize();
            }
            // Also the base of the DOWNLOAD_TIME_OUT check in the receive loop.
            mStartTime = System.currentTimeMillis();
            boolean receiveSuccess = receiveDataMessages(tempFile);

            if (receiveSuccess) {
                // Hashes the whole temp file. A mismatch clears the call's state through clearCall
                // and fails with code 0, so the next attempt does not resume from bad data.
                String md5 = Utils.getFileMD5String(tempFile);
                LogUtil.d(TAG, "md5:" + md5);
                if (!Utils.isEmpty(mConfig.getMD5()) && !md5.equals(mConfig.getMD5())) {
                    mFileDownloader.clearCall(getKey());
                    throw new DownloadException(0, "md5 check failed");
                }
                // If the first rename fails, the old target is deleted and the rename is tried
                // once more. Failure to delete gives code 3, and failure of the second rename
                // gives code 4.
                if (!tempFile.renameTo(targetFile)) {
                    if (!targetFile.delete()) {
                        throw new LocalFileException(3, targetFile.getName() + " delete failed");
                    }
                    if (!tempFile.renameTo(targetFile)) {
                        throw new LocalFileException(4, "rename file failed");
                    }
                }
                long duration = System.currentTimeMillis() - mStartTime;
                String url = mConfig.getUrl();
                Map<String, String> attribute = Utils.getActionLogExtraMap(mConfig.isWifiOnly(), url);
                attribute.put("downloadSize", String.valueOf((mRemoteSize - downloadSize)));
                LogUtil.logMetrics("c_new_download_download_success", duration / 1000.0, attribute);
                LogUtil.d(TAG, "download file complete");
            } else {
                LogUtil.d(TAG, "receive data interrupt");
                finish("interrupted during receive download data");
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            cancel();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Preallocates only when the temp file is missing or its length differs from the remote size.
     * A correctly sized file from an earlier run is kept, so resumed bytes survive.
     */
    private void createTempFile(File tempFile) throws LocalFileException {
        LogUtil.d(TAG, "start create temp file");
        if (!tempFile.exists() || tempFile.length() != mRemoteSize) {
            LogUtil.d(TAG, String.format("temp file length:%s, remote size:%s", tempFile.length(), mRemoteSize));
            long createFileStartTime = System.currentTimeMillis();
            FileUtils.createFixedLengthFile(tempFile, mRemoteSize);
            long createFileTime = System.currentTimeMillis() - createFileStartTime;
            boolean wifiOnly = mConfig.isWifiOnly();
            String url = mConfig.getUrl();
            Map<String, String> attribute = Utils.getActionLogExtraMap(wifiOnly, url);
            LogUtil.logMetrics("c_new_download_create_temp_file_success", createFileTime / 1000.0, attribute);
        }
        LogUtil.d(TAG, "create temp file success");
    }

    /**
     * Uses the snapshot only when its remote size is at least 0, its range count equals the
     * configured concurrency, and all three arrays have the same nonzero length. mRemoteSize is
     * adopted before the count check, so even a rejected snapshot saves the size request. If the
     * temp file is gone, the ranges are kept but each local offset restarts at 0.
     */
    private void tryResumeFromRecord() {
        CallSnapshot snapshot = mFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey());
        if (snapshot == null || snapshot.getRemoteSize() < 0) return;
        mRemoteSize = snapshot.getRemoteSize();
        long[] locals = snapshot.getRangeLocals();
        int size = locals.length;
        if (size != mConfig.getConcurrentThread()) return;
        long[] starts = snapshot.getRangeStarts();
        long[] ends = snapshot.getRangeEnds();
        if (size != starts.length || size != ends.length) {
            LogUtil.d(TAG, "call snapshot decode from record error");
            return;
        }
        if (size == 0) {
            LogUtil.d(TAG, "call snapshot decode from record error");
            return;
        }
        File tempFile = new File(mConfig.getFilePath() + ".temp");
        boolean isResume = tempFile.exists();
        for (int i = 0; i < size; i++) {
            String id = String.valueOf(i);
            long setLocal = isResume ? locals[i] : 0;
            DownloadTask task = new DownloadTask(this, setLocal, id, mMessageQueue);
            task.setRange(starts[i], ends[i]);
            mTasks.put(id, task);
            LogUtil.d(TAG, task.toString());
        }
    }

    private void createDownloadTask() {
        LogUtil.d(TAG, "start create download task");

        // Example: remote size 10 with 3 threads gives rangeSize 3 and ranges 0-2, 3-5 and 6-9;
        // the last range takes the remainder.
        if (mTasks.isEmpty()) {   // tasks maybe resume from record
            // Here mRemoteSize is already known to be positive, so the configured thread count is
            // used.
            int threadNumber = getConcurrentThreadNumber(this);
            LogUtil.d(TAG, "concurrent thread number: %d" + threadNumber);
            long rangeSize = mRemoteSize / threadNumber;

            for (int i = 0; i < threadNumber; i++) {
                String id = String.valueOf(i);
                DownloadTask task = new DownloadTask(this, 0, id, mMessageQueue);
                long start = rangeSize * i;
                long end = (i == threadNumber - 1) ? mRemoteSize - 1 : start + rangeSize - 1;
                LogUtil.d(TAG, "task[" + task.getId() + "] range: " + start + "-" + end);
                if (mRemoteSize != -1) {
                    task.setRange(start, end);
                }
                mTasks.put(id, task);
            }
        }

        // Resumed and new tasks alike are submitted to the downloader's executor.
        for (Map.Entry<String, DownloadTask> taskEntry : mTasks.entrySet()) {
            mFileDownloader.getExecutor().execute(taskEntry.getValue());
        }
        LogUtil.d(TAG, "create download task success");
    }

    private int getConcurrentThreadNumber(DefaultDownloadCall call) {
        //不支持多线程   -> 1线程
        return (call.getRemoteSize() == -1) ? 1 :
                mConfig.getConcurrentThread();
    }

    /**
     * Runs on the executing thread as the only writer of the temp file. It returns true once every
     * task reports completion and false when the status leaves DOWNLOADING. It throws on timeout,
     * on a task error, or when a write fails.
     */
    private boolean receiveDataMessages(final File tempFile)
            throws DownloadException, InterruptedException {
        RandomAccessFile randomAccessFile = null;
        try {
            long start = System.currentTimeMillis();
            long downloadSize = 0;
            // listen for data from threads
            randomAccessFile = new RandomAccessFile(tempFile, "rw");
            while (mStatus == Status.DOWNLOADING) {
                // The one-second poll makes the status and timeout checks run at least once a
                // second even when no messages arrive.
                Message poll = mMessageQueue.poll(1, TimeUnit.SECONDS);
                if (System.currentTimeMillis() - mStartTime > DOWNLOAD_TIME_OUT) {
                    throw new DownloadException(1, "download time out");
                }
                if (poll == null) {
                    continue;
                }
                // Checked again after the poll so that a message taken after a cancel is not
                // written.
                if (mStatus != Status.DOWNLOADING) {
                    break;
                }
                switch (poll.getType()) {
                    case 0: // data
                        DownloadDataMessage dataMessage = (DownloadDataMessage) poll;
                        // Each chunk carries its absolute file offset, so chunks from different
                        // tasks can arrive interleaved in any order.
                        randomAccessFile.seek(dataMessage.getStart());
                        randomAccessFile.write(dataMessage.getBytes(), 0, dataMessage.getLength());
                        mTasks.get(dataMessage.getTaskId()).appendStorageWriteSize(dataMessage.getLength());
                        LogUtil.d(TAG, dataMessage.toString());
                        // Recomputed from all tasks on every chunk rather than added up locally.
                        downloadSize = 0;
                        for (Map.Entry<String, DownloadTask> taskEntry : mTasks.entrySet()) {
                            downloadSize += taskEntry.getValue().getDownloadSize();
                        }
                        long currentTime = System.currentTimeMillis();

                        // Example: last save at 2 MiB and t=5000. At 2.5 MiB and t=5600 nothing is
                        // saved; at t=6000 a save happens. Reaching 3 MiB saves at once. No
                        // snapshot is saved if progress has not changed.
                        if ((currentTime - mLastRecordTime >= RECORD_TIME_INTERVAL
                                || downloadSize - mLastRecordSize >= RECORD_SIZE)
                                && downloadSize != mLastRecordSize) {
                            // record at most once per interval or per 1M written
                            LogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
                            mFileDownloader.getRecordProvider().saveCall(createSnapshot());
                            mLastRecordSize = downloadSize;
                            mLastRecordTime = currentTime;
                            // Progress is delivered only at save points and at completion, so the
                            // final size may be delivered twice.
                            onProgress(downloadSize, mRemoteSize);
                        }
                        if (downloadSize == mRemoteSize) {
                            // complete !!!
                            onProgress(downloadSize, mRemoteSize);
                        }

                        // The message goes back to the pool here and must not be used after this
                        // line.
                        MessagePool.returnFileWriteRequest(dataMessage);  //重复使用fileWriteRequest对象
                        break;

                    case 1: // task finished
                        String taskId = poll.getTaskId();
                        // The snapshot is saved before the task is marked complete. The loop
                        // returns true only after the finish message of the last remaining task.
                        mFileDownloader.getRecordProvider().saveCall(createSnapshot());
                        mTasks.get(taskId).setComplete();
                        LogUtil.d(TAG, mTasks.get(taskId).name() + "%s download success, download size: " + mTasks.get(taskId).getDownloadSize());
                        if (isComplete()) {
                            LogUtil.d(TAG, "download file complete, during time: " + (System.currentTimeMillis() - start));
                            return true;
                        }
                        break;

                    // Logs a metric and throws the task's HttpException, which passes out of
                    // execute to the caller.
                    case 3: // error
                        Map<String, String> attribute = Utils.getActionLogExtraMap(mConfig.isWifiOnly(), mConfig.getUrl());
                        LogUtil.logMetrics("c_new_download_downloading_exception", 1.0, attribute);
                        HttpException e = ((ErrorMessage) poll).getHttpException();
                        throw e;

                    default:
                        throw new IllegalStateException("unknown message type");
                }
            }  // end of while

            // stopped while downloading: record progress and cancel the tasks
            LogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
            // Reached only when the status changed, for example by cancel(). Progress is saved so
            // a later run can resume, then every task is told to stop.
            mFileDownloader.getRecordProvider().saveCall(createSnapshot());
            LogUtil.d(TAG, mFileDownloader.getRecordProvider().getCallByKey(this.getKey()).toString());
            for (Map.Entry<String, DownloadTask> taskEntry : mTasks.entrySet()) {
                taskEntry.getValue().cancel();
            }
            return false;

        } catch (IOException e) {
            // I/O failures while opening or writing the temp file become LocalFileException code
            // 5.
            throw new LocalFileException(5,
                    String.format("write data to file error: %s", e.getMessage()));
        } catch (InterruptedException e) {
            // Rethrown after finishing; execute catches it, marks the call canceled and restores
            // the interrupt flag.
            finish("canceled during receive download data");
            throw e;
        } finally {
            // Closes the file on every exit path, including exceptions.
            FileUtils.close(randomAccessFile);
        }
    }

    String getKey() {
        return mConfig.getKey();
    }

    /**
     * An empty task map counts as complete.
     */
    private boolean isComplete() {
        for (Map.Entry<String, DownloadTask> task : mTasks.entrySet()) {
            if (!task.getValue().isComplete()) {
                LogUtil.d(TAG, task.getKey() + " not complete.");
                return false;
            }
        }
        return true;
    }

    /**
     * Hands the call back to the downloader through finishCall.
     */
    private void finish(String stage) {
        LogUtil.d(TAG, "call has finished: " + stage);
        mFileDownloader.finishCall(this);
    }

    /**
     * A canceled call only finishes without a callback. Otherwise the DELIVERED status makes sure
     * only the first of onError and onSuccess reaches the callback.
     */
    void onError(DownloadException e) {
        if (isCancel()) {
            finish("cancel at deliver error");
            return;
        }
        if (this.mStatus != Status.DELIVERED) {  // 避免刚成功就执行错误回调
            this.mStatus = Status.DELIVERED;
            if (this.mDeliver != null) {
                this.mDeliver.deliverError(e);
            }
            finish("deliver-error");
        }
    }

    void onSuccess() {
        if (isCancel()) {
            finish("cancel at deliver success");
            return;
        }
        if (this.mStatus != Status.DELIVERED) {  // 避免刚错误就执行成功回调
            this.mStatus = Status.DELIVERED;
            if (this.mDeliver != null) {
                this.mDeliver.deliverSuccess(mConfig.getFilePath());
            }
            finish("deliver-success");
        }
    }

    /**
     * Progress is dropped once the call is canceled or delivered.
     */
    private void onProgress(long down, long total) {
        if (mStatus == Status.DOWNLOADING) {
            if (this.mDeliver != null) {
                this.mDeliver.deliverProgress(down, total);
            }
        }
    }

    /**
     * mDeliver is shared with clones, so a callback added here also hears results delivered by a
     * clone.
     */
    void addCallback(DownloadCallback callback) {
        mDeliver.addCallback(callback);
    }

    /**
     * Each caller gets a new request built from the template rather than the shared instance.
     */
    HttpRequest getRequest() {
        return new HttpRequest.Builder(mHttpRequest).build();
    }

    long getRemoteSize() {
        return mRemoteSize;
    }

    int getStatus() {
        return this.mStatus;
    }

    private CallSnapshot createSnapshot() {
        return new CallSnapshot(this, mConfig.getFilePath());
    }

    /**
     * Orders by ascending priority value, so a smaller priority number sorts first.
     */
    @Override
    public int compareTo(@NonNull DefaultDownloadCall another) {
        return getDownloadConfig().getPriority() - another.getDownloadConfig().getPriority();
    }

    /**
     * The clone gets a copied config, a new queue, empty tasks and READY status, but shares
     * mDeliver. Its remote size comes from the config, not from a size learned by this call.
     */
    @Override
    protected DefaultDownloadCall clone() {
        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder(this.mConfig).build();
        DefaultDownloadCall clone = new DefaultDownloadCall(this.mFileDownloader, config);
        clone.mDeliver = mDeliver; /* 共享deliver对象 */
        return clone;
    }

}
