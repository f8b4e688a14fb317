package ctrip.foundation.filedownloader;

import java.util.Map;

/**
 * Progress and outcome of a download by FileDownloader; called on the main thread, but for
 * onSetUbtData, which reports tracking data from the download threads.
 */
public interface DownloadProgressListener {

    void onDownloadSize(int current, int totalSize);

    void onDownloadFinish(String filePath);

    void onDownLoadFail();

    void onSetUbtData(String key, Map<String, String> data);
}
