/*
 * Starts and tracks file downloads through one shared instance, running each FileDownloader on a
 * new background thread. A download call for a URL that is already flagged attaches its listener
 * to the registered loader and returns. Otherwise it sets the flag, and the new thread reuses or
 * creates, registers and runs a loader, then releases it. The overloads without savePath save
 * under SAVE_PATH with a "task.xml" control file and ask for two parts by changing threadNum
 * around the call. Listeners receive analytics through onSetUbtData and, when starting fails,
 * onDownLoadFail on the main thread.
 */
package ctrip.foundation.filedownloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of downloads keyed by URL. downingMap flags URLs whose start is in
 * progress, and hashMap holds their FileDownloader. Both entries are removed when the worker
 * thread's run ends, whether it succeeded or failed, unless a cancel removed them first.
 */
public class FileDownloaderManager {

    /**
     * Built per instance from external storage, the package name and "download";
     * FoundationContextHolder.context must be set before getInstance first runs.
     */
    private String SAVE_PATH = Environment.getExternalStorageDirectory()
            + File.separator
            + FoundationContextHolder.context.getPackageName() + File.separator
            + "download" + File.separator;
    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    public static FileDownloaderManager fileDownloaderManager = null;

    /**
     * Only true is ever stored, so the presence of a key is what marks a URL as started.
     */
    private HashMap<String, Boolean> downingMap = new HashMap<>();

    /**
     * Read once when a download call begins; the overloads without savePath set it to 2 for their
     * call and back to 1 afterwards.
     */
    private int threadNum = 1;
    private HashMap<String, FileDownloader> hashMap = new HashMap<>();

    public static FileDownloaderManager getInstance() {
        if (fileDownloaderManager == null) {
            fileDownloaderManager = new FileDownloaderManager();
        }
        return fileDownloaderManager;
    }

    private FileDownloaderManager() {

    }

    /**
     * Returns null for a URL with no registered loader.
     */
    public synchronized FileDownloader getFileDownloader(String downUrl) {
        return hashMap.get(downUrl) != null ? hashMap.get(downUrl) : null;
    }

    /**
     * Removing both entries makes the worker thread's later release find no matching loader and do
     * nothing, and it lets a new download call for the URL start afresh.
     */
    public synchronized void cancel(String downUrl) {

        if (hashMap.get(downUrl) != null) {
            hashMap.get(downUrl).cleanListener();
            hashMap.get(downUrl).stopDownload();
            hashMap.remove(downUrl);
            downingMap.remove(downUrl);
        }
    }

    public synchronized void removeListener(String downUrl,
                               DownloadProgressListener downloadProgressListener) {
        if (hashMap.get(downUrl) != null) {
            hashMap.get(downUrl).removeListener(downloadProgressListener);
        }
    }

    /**
     * Clears only the flag and keeps the loader registered, so the next download call for the URL
     * starts a thread that reuses that loader instead of creating one.
     */
    public synchronized void removeFinishOrFailUrl(String downUrl) {
        downingMap.remove(downUrl);
    }

    /**
     * Replaces any loader already mapped to the URL.
     */
    private synchronized void register(String url, FileDownloader loader) {
        hashMap.put(url, loader);
    }

    /**
     * Removes entries only while the URL still maps to this exact loader, so a late release from
     * an older thread cannot drop a newer loader registered after a cancel. If the FileDownloader
     * constructor threw, loader is null and matches the missing entry, so the flag is cleared and
     * the URL can be tried again.
     */
    private synchronized void release(String url, FileDownloader loader) {
        if (hashMap.get(url) == loader) {
            downingMap.remove(url);
            hashMap.remove(url);
        }
    }

    /**
     * Checks and sets the flag on the caller's thread under the manager lock before any thread
     * starts, so two calls for the same URL cannot both start a worker.
     */
    public synchronized void download(final Context context, final String versionControlFileName, final String savePath,
                         final String downloadUrl, final String version, final DownloadProgressListener downloadProgressListener) {
        // Copied now so the background thread uses the count in force when this call was made,
        // even after the overloads reset threadNum.
        final int threads = threadNum;

        // A flagged URL gets the listener only if a loader is already registered; if the worker
        // thread has not registered one yet, this listener is not attached.
        if (downingMap.get(downloadUrl) != null && downingMap.get(downloadUrl)) {
            FileDownloader fileDownloader = getFileDownloader(downloadUrl);
            if (fileDownloader != null)
                fileDownloader.addListener(downloadProgressListener);
            return;
        } else {
            downingMap.put(downloadUrl, true);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader loader = null;
                try {
                    // A loader still registered for the URL is reused. Otherwise a new one is
                    // created with the threadNum read when download was called and registered,
                    // so repeat calls can attach listeners.
                    loader = getFileDownloader(downloadUrl);
                    if (loader != null) {
                        // The reused-loader branch sends "c_download_new_start" after
                        // loader.download returns.
                        loader.download(downloadProgressListener);

                        //监控新下载的回调
                        Map<String, String> ubtDatas = new HashMap<>();
                        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                        ubtDatas.put("downtype", "main");
                        ubtDatas.put("url", "" + downloadUrl);
                        downloadProgressListener.onSetUbtData("c_download_new_start", ubtDatas);
                    } else {
                        loader = new FileDownloader(context, downloadUrl,
                                new File(savePath), threads, version, versionControlFileName);
                        // Registered before download runs, so repeat calls made in the meantime
                        // can find this loader and attach their listeners.
                        register(downloadUrl, loader);
                        loader.download(downloadProgressListener);

                        //监控重启下载的回调
                        Map<String, String> ubtDatas = new HashMap<>();
                        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                        ubtDatas.put("downtype", "main");
                        ubtDatas.put("url", "" + downloadUrl);
                        downloadProgressListener.onSetUbtData("c_download_restore_start", ubtDatas);
                    }
                } catch (final Exception e) {
                    // The analytics event goes out on this worker thread, while onDownLoadFail is
                    // posted to the main looper.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    Map<String, String> ubtDatas = new HashMap<>();
                    ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                    ubtDatas.put("downtype", "main");
                    ubtDatas.put("url", "" + downloadUrl);
                    if (e != null && e.getCause() != null)
                        ubtDatas.put("Exception", e.getCause().toString());
                    downloadProgressListener.onSetUbtData("c_download_start_exception", ubtDatas);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgressListener != null)
                                downloadProgressListener.onDownLoadFail();
                        }
                    });
                } finally {
                    // Runs on success and on failure, so a later call for the URL is flagged and
                    // started anew.
                    release(downloadUrl, loader);
                }
            }

        }).start();

    }

    /**
     * Same flow as the other download, but it passes channel to the loader and tags events
     * "zeroflow"; its failure map has no "downtype" key.
     */
    public synchronized void download(final Context context, final String versionControlFileName, final String savePath, final String downloadUrl,
                         final String version, final String channel, final DownloadProgressListener downloadProgressListener) {
        final int threads = threadNum;

        if (downingMap.get(downloadUrl) != null && downingMap.get(downloadUrl)) {
            FileDownloader fileDownloader = getFileDownloader(downloadUrl);
            if (fileDownloader != null)
                fileDownloader.addListener(downloadProgressListener);
            return;
        } else {
            downingMap.put(downloadUrl, true);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader loader = null;
                try {
                    loader = getFileDownloader(downloadUrl);
                    if (loader != null) {
                        loader.download(channel, downloadProgressListener);

                        //监控新下载的回调
                        Map<String, String> ubtDatas = new HashMap<>();
                        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                        ubtDatas.put("downtype", "zeroflow");
                        ubtDatas.put("url", "" + downloadUrl);
                        downloadProgressListener.onSetUbtData("c_download_new_start", ubtDatas);
                    } else {
                        loader = new FileDownloader(context, downloadUrl,
                                new File(savePath), threads, version, versionControlFileName);
                        register(downloadUrl, loader);
                        loader.download(channel, downloadProgressListener);

                        //监控重启下载的回调
                        Map<String, String> ubtDatas = new HashMap<>();
                        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                        ubtDatas.put("downtype", "zeroflow");
                        ubtDatas.put("url", "" + downloadUrl);
                        downloadProgressListener.onSetUbtData("c_download_restore_start", ubtDatas);
                    }
                } catch (final Exception e) {
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    Map<String, String> ubtDatas = new HashMap<>();
                    ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                    if (e != null && e.getCause() != null)
                        ubtDatas.put("Exception", e.getCause().toString());
                    ubtDatas.put("url", "" + downloadUrl);
                    downloadProgressListener.onSetUbtData("c_download_start_exception", ubtDatas);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgressListener != null)
                                downloadProgressListener.onDownLoadFail();
                        }
                    });
                } finally {
                    release(downloadUrl, loader);
                }
            }
        }).start();

    }

    public void download(Context context, String downloadUrl, String version, DownloadProgressListener downloadProgressListener) {
        // threadNum is raised only around the inner call; because that call copies it into threads
        // before returning, the started worker uses two parts.
        threadNum = 2;
        download(context, "task.xml", SAVE_PATH, downloadUrl, version, downloadProgressListener);
        threadNum = 1;
    }

    /**
     * Channel variant with the same two-part setting, SAVE_PATH and "task.xml" control file.
     */
    public void download(Context context, String downloadUrl, String version, String channel, DownloadProgressListener downloadProgressListener) {
        threadNum = 2;
        download(context, "task.xml", SAVE_PATH, downloadUrl, version, channel, downloadProgressListener);
        threadNum = 1;
    }

    /**
     * Returns the folder path, which ends with a separator.
     */
    public String getSavePath() {
        return SAVE_PATH;
    }

}
