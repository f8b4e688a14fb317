// Stand-in for the UBT SDK's queue dump service: every 30 s moves the in-memory queue to storage
// once it is more than half full, so a crash loses less.
package com.ctrip.ubt.mobile.service;

import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.queue.LocalQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QueueDumpService {
    private static final QueueDumpService INSTANCE = new QueueDumpService();
    private ScheduledExecutorService executor;

    public static QueueDumpService getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                LocalQueue queue = LocalQueue.getInstance();
                if (queue.size() > queue.getQueueMaxMsgs() / 2) {
                    List<Message> messages = new ArrayList<Message>();
                    queue.dump(messages);
                    QueueStorageService.getInstance().save(messages);
                }
            }
        }, 30, 30, TimeUnit.SECONDS);
    }
}
