/*
 * Static facade over the downloader. A key maps to its local .apk path through
 * Utils.getApkFilePath, tasks are queued on or cancelled from the FileDownloader singleton, and a
 * download counts as done when the file at that path exists.
 */
package ctrip.business.filedownloader.utils;

import android.text.TextUtils;

import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.FileDownloader;

import java.io.File;

/**
 * 文件下载代理类
 *
 */
public class FileDownloaderAdapterUtil {

    /**
     * 获得下载文件路径
     */
    public static String getDownLoaderFileByKey(String url) {
        return Utils.getApkFilePath(url);
    }

    /**
     * 将下载的任务放入到下载队列中
     */
    public static void enqueueDownLoaderTask(DefaultDownloadConfig downloadConfig) {
        FileDownloader.getInstance().enqueue(downloadConfig);
    }

    /**
     * 将下载的任务从下载队列中取消掉
     */
    public static void cancleDownLoadTask(String path) {
        FileDownloader.getInstance().cancelCall(path);
    }

    /**
     * 文件是否已经下载完成完毕
     */
    public static boolean hasFileDownloadDone(String pkgKey) {
        String path = Utils.getApkFilePath(pkgKey);
        // Only existence is checked, not size or content, so any file at the hashed path counts as
        // done.
        if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
            boolean isFileExits = new File(path).exists();
            return isFileExits;
        }
        return false;
    }
}
