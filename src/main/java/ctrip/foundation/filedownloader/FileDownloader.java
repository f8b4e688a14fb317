/*
 * The constructor makes one GET request only to learn the content length. It then picks the thread
 * count and the slice size, and either loads each thread's saved length (same version, file
 * present) or clears the record and writes the new version. download starts the threads and polls
 * every 500 ms, posting progress to the listeners on the main thread, until every thread has
 * finished or the state leaves DOWNLOADING. The threads report back through update, which saves a
 * thread's written length in memory and in the preferences, and append, which adds to the running
 * total. Only a complete download clears the record.
 */
package ctrip.foundation.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ctrip.foundation.util.LogUtil;

/**
 * Downloads one file with one or more threads, each fetching its own slice. The length each
 * thread has written is kept in the preferences file named by versionControlFileName, with the
 * version, so an interrupted download of the same version resumes where it stopped.
 * download() blocks until the file is complete, failed or stopped.
 */
public class FileDownloader {

    public static final String STATE_DOWNLOADING = "DOWNLOADING";
    public static final String STATE_STOPPED = "STOPPED";
    public static final String STATE_FINISHED = "FINISHED";

    private static final String KEY_VERSION = "version";
    private static final String KEY_THREAD = "thread_";

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<DownloadProgressListener> listeners = new ArrayList<DownloadProgressListener>();
    private final URL downUrl;
    private final File saveFile;
    private final SharedPreferences records;
    private final int[] threadLengths;
    private final int fileSize;
    private final int block;
    /**
     * Volatile because stopDownload may be called from a different thread than the one polling in
     * download.
     */
    private volatile String state = STATE_STOPPED;
    /**
     * Running byte total; it starts at the sum of the resumed lengths and grows through append.
     */
    private int downloadSize;

    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum, String version,
                          String versionControlFileName) throws Exception {
        this.downUrl = new URL(downloadUrl);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String path = downUrl.getPath();
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        // A URL whose path ends in a slash yields an empty name, so the record name plus .download
        // is used instead.
        this.saveFile = new File(saveDir, fileName.length() == 0 ? versionControlFileName + ".download" : fileName);
        // getSharedPreferences takes a name without the .xml suffix, so a name given as
        // records.xml still maps to records.xml rather than records.xml.xml.
        String recordName = versionControlFileName.endsWith(".xml")
                ? versionControlFileName.substring(0, versionControlFileName.length() - 4) : versionControlFileName;
        this.records = context.getSharedPreferences(recordName, Context.MODE_PRIVATE);

        HttpURLConnection http = (HttpURLConnection) downUrl.openConnection();
        http.setConnectTimeout(20 * 1000);
        http.setRequestMethod("GET");
        http.connect();
        // Any status outside 200–299 aborts construction; for example, 304 / 100 is 3, so it
        // throws.
        if (http.getResponseCode() / 100 != 2) {
            http.disconnect();
            throw new Exception("server response code " + http.getResponseCode());
        }
        // getContentLength gives -1 when the server sends no length, which takes the single-thread
        // path below.
        this.fileSize = http.getContentLength();
        http.disconnect();

        // With an unknown size one thread streams the whole body; block 0 tells it so.
        int threads = fileSize > 0 ? Math.max(threadNum, 1) : 1;
        this.threadLengths = new int[threads];
        // Rounded-up division makes the slices cover the whole file; for example, 10 bytes over 3
        // threads gives block 4 and slices of 4, 4 and 2.
        this.block = fileSize > 0 ? (fileSize + threads - 1) / threads : 0;
        // Resuming needs the same non-null version and the partial file still on disk, so saved
        // lengths are never applied to a file that does not match them.
        boolean sameVersion = version != null && version.equals(records.getString(KEY_VERSION, null)) && saveFile.exists();
        if (sameVersion && fileSize > 0) {
            for (int i = 0; i < threads; i++) {
                threadLengths[i] = records.getInt(KEY_THREAD + (i + 1), 0);
                downloadSize += threadLengths[i];
            }
        } else {
            // This drops any thread lengths from an earlier version; with a null version the check
            // above can never match on a later run.
            records.edit().clear().putString(KEY_VERSION, version).apply();
        }
    }

    public void download(DownloadProgressListener listener) throws Exception {
        download(null, listener);
    }

    /**
     * With a channel the threads are the zero-flow kind (they stop after their time limit) and
     * the tracking events are tagged "zeroflow".
     */
    public void download(String channel, DownloadProgressListener listener) throws Exception {
        addListener(listener);
        state = STATE_DOWNLOADING;
        if (fileSize > 0) {
            // Setting the full length first lets the slices be written at their offsets in any
            // order.
            RandomAccessFile file = new RandomAccessFile(saveFile, "rwd");
            try {
                file.setLength(fileSize);
            } finally {
                file.close();
            }
        }
        DownloadThread[] threads = new DownloadThread[threadLengths.length];
        for (int i = 0; i < threads.length; i++) {
            int length = fileSize > 0 ? threadLengths[i] : 0;
            // Thread ids are 1-based, matching the keys that update writes.
            threads[i] = channel == null
                    ? new DownloadThread(this, downUrl, saveFile, block, length, i + 1)
                    : new DownloadThreadForZeroFlow(this, downUrl, saveFile, block, length, i + 1);
            threads[i].setPriority(Thread.MIN_PRIORITY);
            threads[i].start();
        }
        boolean running = true;
        while (running) {
            // Progress is posted on every pass, including the last, so listeners see the final
            // size before the finish or fail callback.
            Thread.sleep(500);
            running = false;
            for (DownloadThread thread : threads) {
                if (!thread.isFinish()) {
                    running = true;
                }
            }
            notifySize();
            // stopDownload ends the wait here and no finish or fail callback is posted; the saved
            // lengths stay in place for a later resume.
            if (!STATE_DOWNLOADING.equals(state)) {
                return;
            }
        }
        boolean failed = false;
        for (int i = 0; i < threads.length; i++) {
            // A thread fails when it reports a negative length or, when the size is known, wrote
            // less than its slice. For example, with 10 bytes and block 4, thread 3 needs min(4,
            // 10 - 8) = 2.
            if (threads[i].getDownLength() < 0 || (fileSize > 0 && threads[i].getDownLength() < Math.min(block, fileSize - block * i))) {
                failed = true;
            }
        }
        if (failed) {
            // On failure the record is kept, so a retry with the same version can resume.
            state = STATE_STOPPED;
            notifyFail();
        } else {
            state = STATE_FINISHED;
            records.edit().clear().apply();
            notifyFinish();
        }
    }

    /**
     * Records the length thread threadId (1-based) has written.
     */
    protected synchronized void update(int threadId, int downLength) {
        // Ids outside 1 to the thread count are ignored rather than thrown on.
        if (threadId >= 1 && threadId <= threadLengths.length) {
            threadLengths[threadId - 1] = downLength;
            // apply queues the write without blocking the download thread.
            records.edit().putInt(KEY_THREAD + threadId, downLength).apply();
        }
    }

    /**
     * Adds newly written bytes to the total.
     */
    protected synchronized void append(int size) {
        downloadSize += size;
    }

    public String getState() {
        return state;
    }

    public void stopDownload() {
        state = STATE_STOPPED;
    }

    public synchronized ArrayList<DownloadProgressListener> getListener() {
        // Callers get a copy, so the notify methods can iterate it while listeners are added or
        // removed.
        return new ArrayList<DownloadProgressListener>(listeners);
    }

    public synchronized void addListener(DownloadProgressListener listener) {
        // A listener is added only once, whichever download call passes it.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadProgressListener listener) {
        listeners.remove(listener);
    }

    public synchronized void cleanListener() {
        listeners.clear();
    }

    private void notifySize() {
        final int current;
        synchronized (this) {
            int sum = 0;
            for (int length : threadLengths) {
                sum += Math.max(length, 0);
            }
            // The larger of the two totals is reported; a negative thread length counts as 0 in
            // the sum.
            current = Math.max(sum, downloadSize);
        }
        for (final DownloadProgressListener listener : getListener()) {
            // Each callback is posted to the main looper, so listeners run on the main thread
            // after this method returns.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadSize(current, fileSize);
                }
            });
        }
    }

    private void notifyFinish() {
        LogUtil.d("filedownloader", "finished " + saveFile.getAbsolutePath());
        for (final DownloadProgressListener listener : getListener()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFinish(saveFile.getAbsolutePath());
                }
            });
        }
    }

    private void notifyFail() {
        for (final DownloadProgressListener listener : getListener()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownLoadFail();
                }
            });
        }
    }
}
