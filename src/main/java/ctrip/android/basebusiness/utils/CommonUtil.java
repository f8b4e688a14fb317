/*
 * Holds two unrelated helpers. showToast displays a short toast with the application context on
 * the main thread, running at once when already on it and posting otherwise. base64ToBitmap strips
 * an optional data-URL prefix and decodes the rest into a Bitmap.
 */
package ctrip.android.basebusiness.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;

/**
 * Short toasts from any thread, and base64 pictures to bitmaps.
 */
public class CommonUtil {

    public static void showToast(final String message) {
        // A null message or a missing application context shows nothing, on any thread.
        if (message == null || FoundationContextHolder.getApplication() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FoundationContextHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix; null when it
     * is no picture.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        // Everything after the first "base64," is kept: "data:image/png;base64,xyz" leaves "xyz".
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, while Base64.decode
            // throws IllegalArgumentException on malformed input, which is caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
