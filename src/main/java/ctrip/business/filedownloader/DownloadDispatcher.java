package ctrip.business.filedownloader;

import java.io.File;
import java.util.concurrent.BlockingQueue;

import ctrip.foundation.util.LogUtil;

/**
 * Takes calls from the shared queue one after another and runs them, then delivers the outcome.
 */
final class DownloadDispatcher extends Thread {

    private static final String TAG = "DownloadDispatcher";

    private final BlockingQueue<DefaultDownloadCall> queue;
    private volatile boolean quit;

    DownloadDispatcher(BlockingQueue<DefaultDownloadCall> queue) {
        super("DownloadDispatcher");
        this.queue = queue;
    }

    @Override
    public void run() {
        while (!quit) {
            DefaultDownloadCall call;
            try {
                call = queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            try {
                call.execute();
                // A finished call leaves its file in place; a paused or cancelled one does not.
                if (!call.isCancel() && new File(call.getDownloadConfig().getFilePath()).exists()) {
                    call.onSuccess();
                }
            } catch (DownloadException e) {
                call.onError(e);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "download failed", e);
                call.onError(new DownloadException(-1, e));
            }
        }
    }

    void finish() {
        quit = true;
        interrupt();
    }
}
