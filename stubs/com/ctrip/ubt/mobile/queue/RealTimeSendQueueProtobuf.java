// Stand-in for the UBT SDK's realtime queue: sub-packs waiting for RealTimeSendService.
package com.ctrip.ubt.mobile.queue;

import com.ctrip.ubt.protobuf.Package.SubPack;

import java.util.concurrent.LinkedBlockingQueue;

public class RealTimeSendQueueProtobuf {
    private static final RealTimeSendQueueProtobuf INSTANCE = new RealTimeSendQueueProtobuf();
    private final LinkedBlockingQueue<SubPack> queue = new LinkedBlockingQueue<SubPack>(1000);

    public static RealTimeSendQueueProtobuf getInstance() {
        return INSTANCE;
    }

    /**
     * False when the queue is full.
     */
    public boolean put(SubPack subPack) {
        return subPack != null && queue.offer(subPack);
    }

    public SubPack take() throws InterruptedException {
        return queue.take();
    }
}
