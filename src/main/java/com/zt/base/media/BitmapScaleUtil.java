/*
 * Loads image files as bitmaps downsampled to fit a target size, rescales an in-memory bitmap to
 * exact dimensions, and writes a JPEG-encoded copy of an image file. Each public method first asks
 * PatchDispatcher for a patch under its own index. If one is returned, the method hands its
 * arguments to that patch and returns the patch's result instead of running its own body. Both
 * decode methods use the same two-pass approach: read only the image bounds, choose an
 * inSampleSize, then decode the pixels. An OutOfMemoryError during decoding yields null rather
 * than propagating.
 */
package com.zt.base.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Display;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapScaleUtil {

    /**
     * 按照屏幕大小来缩放图片
     */
    public static Bitmap scaleBitmapToScreenSize(Context c, String path) {
        if (PatchDispatcher.getPatch(2012, 1) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2012, 1).dispatch(1, new Object[]{c, path}, null);
        }

        Bitmap newPic = null;
        // The context is cast to Activity, so any other Context type throws ClassCastException
        // here.
        Display display = ((Activity) c).getWindow().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        try {
            if (!TextUtils.isEmpty(path)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int w = opts.outWidth;
                int h = opts.outHeight;
                // Each axis gets the ceiling of its ratio and the larger one wins so both sides
                // fit; e.g. a 4000x3000 image on a 1080x1920 screen gives mu = 2 and pru = 4, so
                // inSampleSize is 4.
                int mu = (int) Math.ceil(h / (float) screenHeight);
                int pru = (int) Math.ceil(w / (float) screenWidth);
                // When both ratios are 1 or less, the default sample size is kept and the image
                // decodes at full size.
                if (mu > 1 || pru > 1) {
                    if (mu > pru) {
                        opts.inSampleSize = mu;
                    } else {
                        opts.inSampleSize = pru;
                    }
                }
                // The second pass must clear the bounds-only flag, otherwise decodeFile fills in
                // the sizes but returns no bitmap.
                opts.inJustDecodeBounds = false;
                newPic = BitmapFactory.decodeFile(path, opts);
            }
        } catch (OutOfMemoryError o) {
            newPic = null;
        } finally {
            try {
                if (null != null) {
                    ((FileInputStream) null).close();
                }
            } catch (IOException e) {
                return newPic;
            }
        }

        return newPic;
    }

    /**
     * 按照传进来的宽高缩放图片
     */
    public static Bitmap scaleBitmap(Context c, String path, int screenWidth, int screenHeight) {
        if (PatchDispatcher.getPatch(2012, 2) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2012, 2).dispatch(2, new Object[]{c, path, new Integer(screenWidth), new Integer(screenHeight)}, null);
        }

        Bitmap newPic = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int w = opts.outWidth;
                int h = opts.outHeight;
                // The width and height here are caller-supplied targets, not the display; a zero
                // target makes the ratio infinite, and the int cast then yields Integer.MAX_VALUE.
                int mu = (int) Math.ceil(h / (float) screenHeight);
                int pru = (int) Math.ceil(w / (float) screenWidth);

                if (mu > 1 || pru > 1) {
                    if (mu > pru) {
                        opts.inSampleSize = mu;
                    } else {
                        opts.inSampleSize = pru;
                    }
                } else {
                    // BitmapFactory treats a sample size of 0 the same as 1, so the image decodes
                    // at full size.
                    opts.inSampleSize = 0;
                }
                opts.inJustDecodeBounds = false;
                newPic = BitmapFactory.decodeFile(path, opts);
            }
        } catch (OutOfMemoryError o) {
            newPic = null;
        } finally {
            try {
                if (null != null) {
                    ((FileInputStream) null).close();
                }
            } catch (IOException e) {
                return newPic;
            }
        }

        return newPic;
    }

    /**
     * 缩放Bitmap
     */
    public static Bitmap zoomBitmapBySize(Bitmap bitmap, int newWidth, int newHeight) {
        if (PatchDispatcher.getPatch(2012, 3) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2012, 3).dispatch(3, new Object[]{bitmap, new Integer(newWidth), new Integer(newHeight)}, null);
        }

        Bitmap newbm = null;
        try {
            // 获得图片的宽高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // The input bitmap is recycled, so callers must not draw or reuse it after this call;
            // if anything above throws, null is returned instead.
            bitmap.recycle();
            System.gc();
        } catch (Exception e) {

        }
        return newbm;
    }

    /**
     * 图片质量压缩
     */
    public static String resetBitmapQuality(String imagePath, int quality) {
        if (PatchDispatcher.getPatch(2012, 4) != null) {
            return (String) PatchDispatcher.getPatch(2012, 4).dispatch(4, new Object[]{imagePath, new Integer(quality)}, null);
        }

        FileOutputStream fos = null;
        Bitmap bitmap = null;
        Bitmap bitmapResult = null;
        String newPath = "";
        try {
            File downloadFile = new File(imagePath);
            // An empty string signals failure: a missing file or one that cannot be decoded.
            if (!downloadFile.exists())
                return newPath;
            bitmap = BitmapFactory.decodeFile(imagePath);
            if (null == bitmap)
                return newPath;
            bitmapResult = BitmapRotateUtil.checkBitmapAngleToAdjust(imagePath, bitmap);//纠正图片旋转状态
            // The part before the last dot (or the whole path if it has no dot) is kept, and "_temp"
            // and the file suffix are appended.
            int dotIndex = imagePath.lastIndexOf(".");
            // For example, /a/b/photo.png becomes /a/b/photo_temp followed by whatever
            // AppFileUtil.getFileSuffix returns for that path.
            newPath = (dotIndex >= 0 ? imagePath.substring(0, dotIndex) : imagePath) + "_temp" + AppFileUtil.getFileSuffix(imagePath);
            File compressFile = new File(newPath);
            fos = new FileOutputStream(compressFile);
            // The output is always JPEG-encoded whatever the suffix, with quality on the 0 to 100
            // scale, and it is flushed only when encoding succeeds.
            if (bitmapResult.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                fos.flush();
            }
            if (bitmapResult.isRecycled() == false) {
                bitmapResult.recycle();
                System.gc();
            }
        } catch (IOException e) {
            // Any I/O failure, such as being unable to create the output file, resets the result
            // to the empty-string failure value.
            newPath = "";
        } finally {
            try {
                // The stream is closed on every path that reached its creation, including after a
                // failed write.
                if (null != fos)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newPath;
    }

}
