// Stand-in for the UBT SDK's message database: messages saved for a later send, kept in memory
// for the life of the process and dropped once expired.
package com.ctrip.ubt.mobile.service;

import android.content.Context;

import com.ctrip.ubt.mobile.common.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueueStorageService {
    private static final QueueStorageService INSTANCE = new QueueStorageService();
    private final List<Message> stored = new ArrayList<Message>();
    private boolean open;

    public static void initDBManage(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.open = true;
        }
    }

    public static QueueStorageService getInstance() {
        return INSTANCE;
    }

    public synchronized void save(List<Message> messages) {
        if (open && messages != null) {
            stored.addAll(messages);
        }
    }

    /**
     * Removes and returns up to max of the oldest saved messages.
     */
    public synchronized List<Message> take(int max) {
        int count = Math.min(Math.max(max, 0), stored.size());
        List<Message> result = new ArrayList<Message>(stored.subList(0, count));
        stored.subList(0, count).clear();
        return result;
    }

    public synchronized void removeIfTimeout(long now) {
        Iterator<Message> it = stored.iterator();
        while (it.hasNext()) {
            Message message = it.next();
            if (message.getExpireTime() > 0 && message.getExpireTime() < now) {
                it.remove();
            }
        }
    }

    public synchronized void closeDB() {
        open = false;
    }
}
