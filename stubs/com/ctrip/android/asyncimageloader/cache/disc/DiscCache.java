// Stand-in for the image loader's disc cache: one file per image URI in a cache folder.
package com.ctrip.android.asyncimageloader.cache.disc;

import java.io.File;

public class DiscCache {
    private final File dir;

    public DiscCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * The file that holds (or would hold) the image of this URI.
     */
    public File get(String uri) {
        return new File(dir, String.valueOf(uri == null ? 0 : uri.hashCode()) + "_" + (uri == null ? 0 : uri.length()));
    }
}
