package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.queue.LocalQueue;
import com.ctrip.ubt.mobile.service.QueueStorageService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.protobuf.Package.SubPack;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands messages to the in-memory queue, or to storage when the queue is full.
 */
public class Producer {
    private static final Producer INSTANCE = new Producer();

    public static Producer getInstance() {
        return INSTANCE;
    }

    public void add(Message msg) {
        if (!LocalQueue.getInstance().add(msg)) {
            LogCatUtil.w("UBTMobileAgent-Producer", "LocalQueue is full, so save message to DB.");
            List<SubPack> list = new ArrayList<SubPack>();
            list.add(msg.getSubPack());
            addToDB(msg, list);
        }
    }

    /**
     * Stores one message per sub-pack, each with the type, priority and times of msg.
     */
    public void addToDB(Message msg, List<SubPack> subPacks) {
        List<Message> messages = new ArrayList<Message>(subPacks.size());
        for (SubPack subPack : subPacks) {
            Message copy = new Message(msg.getType(), msg.getVersion(), msg.getPriority(), msg.getOfferTime(), subPack);
            copy.setExpireTime(msg.getExpireTime());
            messages.add(copy);
        }
        QueueStorageService.getInstance().save(messages);
    }
}
