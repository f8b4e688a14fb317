/*
 * Posts each progress, success or error report to the main looper, and there it is handed to every
 * callback added so far. The callback list is copy-on-write, so a callback added while a delivery
 * loops over the list is seen only by later deliveries.
 */
package ctrip.business.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers on the main thread to every callback added.
 */
final class AndroidMainDeliver implements Deliver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<DownloadCallback>();

    AndroidMainDeliver(DownloadCallback callback) {
        addCallback(callback);
    }

    @Override
    public void addCallback(DownloadCallback callback) {
        // A null callback, such as the one passed by a config built without a callback, is
        // dropped, so the delivery loops need no null check.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void deliverProgress(final long downloaded, final long total) {
        // The values are captured now but the callbacks run later on the main thread, so reports
        // reach them in the order they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onProgress(downloaded, total);
                }
            }
        });
    }

    @Override
    public void deliverSuccess(final String filePath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onSuccess(filePath);
                }
            }
        });
    }

    @Override
    public void deliverError(final DownloadException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onError(e);
                }
            }
        });
    }
}
