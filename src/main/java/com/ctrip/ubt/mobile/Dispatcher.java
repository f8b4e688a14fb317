package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.FillSequenceSid;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.queue.LocalQueue;
import com.ctrip.ubt.mobile.service.HTTPSendData;
import com.ctrip.ubt.mobile.service.QueueStorageService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends queued messages in batches: every DISPATCH_INTERVAL ms (default 15000) it takes what is
 * in the in-memory queue and up to DISPATCH_BATCH (default 100) stored messages and posts them.
 * A batch that fails, or waits for a network, goes back to storage.
 */
public class Dispatcher {
    private static final String LOG_TAG = "UBTMobileAgent-Dispatcher";
    private static final Dispatcher INSTANCE = new Dispatcher();
    private volatile Thread worker;

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void startDispatcher() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (worker == Thread.currentThread()) {
                    try {
                        Thread.sleep(DispatcherContext.getInstance().getConfigLong("DISPATCH_INTERVAL", 15000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                    dispatchOnce();
                }
            }
        }, "ubt-dispatcher");
        worker.start();
    }

    /**
     * Events get their sequence numbers and sid here, as they leave the queue in order.
     */
    private void dispatchOnce() {
        List<Message> batch = new ArrayList<Message>();
        try {
            LocalQueue.getInstance().dump(batch);
            batch.addAll(QueueStorageService.getInstance().take(
                    (int) DispatcherContext.getInstance().getConfigLong("DISPATCH_BATCH", 100L)));
            if (batch.isEmpty()) {
                return;
            }
            batch = FillSequenceSid.fillSeqAndSid(batch);
            if (!NetworkUtil.isNetworkConnected(DispatcherContext.getInstance().getContext())
                    || !new HTTPSendData().sendMessages(batch)) {
                QueueStorageService.getInstance().save(batch);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            QueueStorageService.getInstance().save(batch);
        }
    }

    public synchronized void stop() {
        Thread current = worker;
        worker = null;
        if (current != null) {
            current.interrupt();
        }
    }
}
