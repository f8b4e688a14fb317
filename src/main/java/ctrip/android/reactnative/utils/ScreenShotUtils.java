/*
 * Draws a view into an ARGB bitmap of its current size, compresses it to JPEG at quality 80, and
 * uses the same bytes for a base64 string and a timestamp-named cache file. The public methods
 * only choose the view: the window's decor view, or a scroll container's first child when it is
 * taller than the container.
 */
package ctrip.android.reactnative.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws the screen or a view into a JPEG, saved in the app's cache folder and also returned as
 * base64.
 */
public class ScreenShotUtils {

    public static class ScreenShotData {
        public String bitmapBase64;
        public String imageFilePath;
    }

    public static ScreenShotData captureScreenShot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return capture(activity.getWindow().getDecorView());
    }

    /**
     * For a scrolling view the whole content (its first child's full height) is drawn, not only
     * the visible part.
     */
    public static ScreenShotData captureScrollShot(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            View content = ((ViewGroup) view).getChildAt(0);
            // Content no taller than the container already fits, so the container is drawn; 2000
            // px of content in an 800 px list draws all 2000.
            if (content.getHeight() > view.getHeight()) {
                return capture(content);
            }
        }
        return capture(view);
    }

    private static ScreenShotData capture(View view) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects that,
        // so null is returned.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The bitmap is freed right after compressing, since only the JPEG bytes are used from
        // here on.
        bitmap.recycle();
        byte[] bytes = out.toByteArray();
        ScreenShotData data = new ScreenShotData();
        data.bitmapBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        try {
            File file = new File(view.getContext().getCacheDir(), "crn_screenshot_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                fileOut.write(bytes);
            } finally {
                fileOut.close();
            }
            data.imageFilePath = file.getAbsolutePath();
        } catch (Exception e) {
            // A failed write still returns the base64 image, just without a file path.
            data.imageFilePath = null;
        }
        return data;
    }
}
