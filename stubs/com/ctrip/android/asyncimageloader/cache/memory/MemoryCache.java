// Stand-in for the image loader's memory cache interface (keyed by image URI).
package com.ctrip.android.asyncimageloader.cache.memory;

import android.graphics.Bitmap;

public interface MemoryCache {
    boolean put(String key, Bitmap value);

    Bitmap get(String key);

    Bitmap remove(String key);

    void clear();
}
