// Stand-in for the image loader's download progress listener.
package com.ctrip.android.asyncimageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
