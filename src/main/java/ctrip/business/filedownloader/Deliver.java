package ctrip.business.filedownloader;

/**
 * Hands a call's progress and outcome to its callbacks.
 */
interface Deliver {

    void addCallback(DownloadCallback callback);

    void deliverProgress(long downloaded, long total);

    void deliverSuccess(String filePath);

    void deliverError(DownloadException e);
}
