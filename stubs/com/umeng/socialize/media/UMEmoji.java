// Stand-in for the Umeng share SDK's UMEmoji: an animated emoji image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {

    private final UMImage image;

    public UMEmoji(Context context, String url) {
        super(url);
        this.image = new UMImage(context, url);
    }
}
