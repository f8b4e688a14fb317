/*
 * Shows a bitmap in an ImageView and fades it from fully transparent to opaque over a fixed
 * duration, as a BitmapDisplayer; a PatchDispatcher handler may replace either method.
 */
package com.zt.base.utils;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class FadeInBitmapDisplayer implements BitmapDisplayer {

    private final int durationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public Bitmap display(Bitmap bitmap, ImageView imageView, String imageUri) {
        if(PatchDispatcher.getPatch(2748, 1) != null){
            return (Bitmap) PatchDispatcher.getPatch(2748, 1).dispatch(1, new Object[]{bitmap,imageView,imageUri},this);
        }

        imageView.setImageBitmap(bitmap);
        // The bitmap is set before the animation starts, so the fade runs on the new image; the
        // same bitmap is returned unchanged.
        animate(imageView, durationMillis);
        return bitmap;
    }

    public static void animate(ImageView imageView, int durationMillis) {
        if(PatchDispatcher.getPatch(2748, 2) != null){
            PatchDispatcher.getPatch(2748, 2).dispatch(2, new Object[]{imageView,new Integer(durationMillis)},null);
            return;
        }

        AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
        fadeImage.setDuration(durationMillis);
        // Alpha rises quickly at first and eases toward full opacity.
        fadeImage.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(fadeImage);
    }
}
