/*
 * Download policy for the apk type: each URL maps to a file under DOWNLOAD_DIR named by Utils.md5
 * of the URL plus ".apk", and before a download every cached call in the given snapshots is
 * cleared by its key.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

public class ApkTypePolicy extends FileTypePolicy {
    private static final String APK = "apk";

    @Override
    public String getType() {
        return APK;
    }

    @Override
    public String generateFilePath(String url) {
        return DOWNLOAD_DIR + Utils.md5(url) + ".apk";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> cacheSnapshots, FileDownloader fileDownloader) {
        for (CallSnapshot cacheSnapshot : cacheSnapshots) {
            fileDownloader.clearCall(cacheSnapshot.getKey());
        }
    }
}
