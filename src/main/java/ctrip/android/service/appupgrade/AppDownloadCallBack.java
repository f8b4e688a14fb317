/*
 * Gets the apk download's progress as downloaded and total counts, then the file location or a
 * failure, plus tracking events.
 */
package ctrip.android.service.appupgrade;

import java.util.Map;

/**
 * apk下载进度与结果
 */
public interface AppDownloadCallBack {
    void onDownloadingSize(int downloaded, int total);

    void onDownloadFinish(String apkFileUrl);

    void onDownloadFail();

    void onLogUbt(String eventName, Map<String, String> data);
}
