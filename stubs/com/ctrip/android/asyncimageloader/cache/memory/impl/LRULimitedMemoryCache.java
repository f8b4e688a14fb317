// Stand-in for the image loader's LRU memory cache: keeps bitmaps up to a byte limit, dropping the
// least recently used first.
package com.ctrip.android.asyncimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.ctrip.android.asyncimageloader.cache.memory.MemoryCache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRULimitedMemoryCache implements MemoryCache {
    private final int sizeLimit;
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
    private int size;

    public LRULimitedMemoryCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public synchronized boolean put(String key, Bitmap value) {
        int valueSize = value.getByteCount();
        if (key == null || valueSize > sizeLimit) {
            return false;
        }
        Bitmap old = map.put(key, value);
        if (old != null) {
            size -= old.getByteCount();
        }
        size += valueSize;
        Iterator<Map.Entry<String, Bitmap>> it = map.entrySet().iterator();
        while (size > sizeLimit && it.hasNext()) {
            size -= it.next().getValue().getByteCount();
            it.remove();
        }
        return true;
    }

    @Override
    public synchronized Bitmap get(String key) {
        return map.get(key);
    }

    @Override
    public synchronized Bitmap remove(String key) {
        Bitmap removed = map.remove(key);
        if (removed != null) {
            size -= removed.getByteCount();
        }
        return removed;
    }

    @Override
    public synchronized void clear() {
        map.clear();
        size = 0;
    }
}
