// Stand-in for the card-scan SDK's ScanUtil: turns preview frames into bitmaps, crops and resizes card areas.
package ctrip.android.view.scan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ScanUtil {
    /** Card sizes the recognizer works on: ID card (type 0) and passport page (type 1). */
    private static final int ID_CARD_WIDTH = 856;
    private static final int ID_CARD_HEIGHT = 540;
    private static final int PASSPORT_WIDTH = 880;
    private static final int PASSPORT_HEIGHT = 620;

    /**
     * The camera's NV21 preview frame as a bitmap; null when it cannot be decoded.
     */
    public static Bitmap getBitmapFromPreview(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Saves the part (x, y, width, height) of bitmap, clipped to it, as CardScan/name; returns its
     * path, or null when nothing could be cut.
     */
    public static String getHandleBitmapPath(Bitmap bitmap, String name, int x, int y, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int w = Math.min(width, bitmap.getWidth() - left);
        int h = Math.min(height, bitmap.getHeight() - top);
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap part = Bitmap.createBitmap(bitmap, left, top, w, h);
        File dir = new File(Environment.getExternalStorageDirectory(), "CardScan");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = new File(dir, name).getAbsolutePath();
        BitmapUtil.saveMyBitmap(path, part);
        return path;
    }

    /**
     * Scales the card area to the size the recognizer expects for the card type.
     */
    public static Bitmap resizeBitmap(int cardType, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (cardType == 1) {
            return Bitmap.createScaledBitmap(bitmap, PASSPORT_WIDTH, PASSPORT_HEIGHT, true);
        }
        return Bitmap.createScaledBitmap(bitmap, ID_CARD_WIDTH, ID_CARD_HEIGHT, true);
    }
}
