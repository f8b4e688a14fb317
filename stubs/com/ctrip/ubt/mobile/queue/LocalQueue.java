// Stand-in for the UBT SDK's in-memory message queue: bounded, first in first out.
package com.ctrip.ubt.mobile.queue;

import com.ctrip.ubt.mobile.common.Message;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LocalQueue {
    private static final int QUEUE_MAX_MSGS = 500;
    private static final LocalQueue INSTANCE = new LocalQueue();
    private final LinkedBlockingQueue<Message> queue = new LinkedBlockingQueue<Message>(QUEUE_MAX_MSGS);

    public static LocalQueue getInstance() {
        return INSTANCE;
    }

    /**
     * False when the queue is full.
     */
    public boolean add(Message message) {
        return message != null && queue.offer(message);
    }

    public int getQueueMaxMsgs() {
        return QUEUE_MAX_MSGS;
    }

    /**
     * Moves every queued message into target.
     */
    public void dump(List<Message> target) {
        queue.drainTo(target);
    }

    public int size() {
        return queue.size();
    }
}
