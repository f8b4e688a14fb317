/*
 * Recycles DownloadDataMessage objects so download data does not need a new message for every
 * chunk. The total byte-array size of cached messages is kept at or below 1 MB.
 */
package ctrip.business.filedownloader;

import android.support.annotation.VisibleForTesting;

import ctrip.foundation.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

final class MessagePool {

    private static final String TAG = "MessagePool";
    private static List<DownloadDataMessage> sCachedRequests = new LinkedList<>();

    private static int sCount = 0;

    private static int sSize = 0;

    static synchronized DownloadDataMessage getFileWriteRequest() {
        DownloadDataMessage fileWriteRequest;
        if (sCachedRequests.isEmpty()) {
            fileWriteRequest = new DownloadDataMessage();
            // sCount counts only messages newly allocated because the cache was empty.
            sCount++;
        } else {
            fileWriteRequest = sCachedRequests.remove(0);
            // sSize is the sum of the byte-array lengths of cached messages, so a message taken
            // out subtracts its length.
            sSize -= fileWriteRequest.getBytes().length;
        }
        return fileWriteRequest;
    }

    static synchronized void returnFileWriteRequest(DownloadDataMessage requests) {
        int size = sSize;
        // Example: with 900 KB cached, returning a 200 KB message gives 1100 KB, above 1048576, so
        // that message is not cached and sSize stays unchanged.
        size += requests.getBytes().length;
        // cached data in memory can't bigger than 1 MB.
        if (size > 1024 * 1024) {
            LogUtil.d(TAG, "message poll cached data size bigger than 1 MB!!!");
        } else {
            sSize = size;
            sCachedRequests.add(requests);
        }
    }

    /**
     * just for test!!
     *
     * @return unused file write requests size;
     */
    @VisibleForTesting
    public static long getSize() {
        LogUtil.d(TAG, "count: " + sCount);
        // This counts cached messages, not bytes.
        return sCachedRequests.size();
    }

    static synchronized void release() {
        sCachedRequests.clear();
    }

}
