// Stand-in for the UBT SDK's queue clean service: every 10 minutes drops expired stored messages.
package com.ctrip.ubt.mobile.service;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QueueCleanService {
    private static final QueueCleanService INSTANCE = new QueueCleanService();
    private ScheduledExecutorService executor;

    public static QueueCleanService getInstance() {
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
                QueueStorageService.getInstance().removeIfTimeout(System.currentTimeMillis());
            }
        }, 10, 10, TimeUnit.MINUTES);
    }
}
