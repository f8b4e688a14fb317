package ctrip.business.filedownloader;

/**
 * Progress and outcome of a download; called on the main thread.
 */
public interface DownloadCallback {

    void onProgress(long downloaded, long total);

    void onSuccess(String filePath);

    void onError(DownloadException e);
}
