// Stand-in for the UBT SDK's realtime send loop: takes sub-packs from the realtime queue and sends
// each; one that fails is kept in storage for the batch dispatcher.
package com.ctrip.ubt.mobile.service;

import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.queue.RealTimeSendQueueProtobuf;
import com.ctrip.ubt.protobuf.Package.SubPack;

import java.util.ArrayList;
import java.util.List;

public class RealTimeSendService implements Runnable {

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            SubPack subPack;
            try {
                subPack = RealTimeSendQueueProtobuf.getInstance().take();
            } catch (InterruptedException e) {
                return;
            }
            if (!new SendDataState().realTimeSendSubPackData(subPack)) {
                List<Message> failed = new ArrayList<Message>();
                failed.add(new Message("m_monitor", "1", (short) 99, System.currentTimeMillis(), subPack));
                QueueStorageService.getInstance().save(failed);
            }
        }
    }
}
