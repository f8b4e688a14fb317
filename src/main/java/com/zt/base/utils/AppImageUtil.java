/*
 * Bitmap scaling helpers: the File overload reads only the image bounds first, picks a subsample
 * factor, decodes in RGB_565, and then passes the decoded bitmap to scaleImg(Bitmap, float) to
 * reach the target size. The larger of the two ratios is used, so the result covers both requested
 * sides and one side may exceed its request to keep the aspect ratio. scaleImg(Bitmap, float)
 * recycles its input whenever it returns a different bitmap or fails.
 */
package com.zt.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.File;

/**
 * 图片相关工具
 */

public class AppImageUtil {
    // 倍速缩放
    public static Bitmap scaleImg(File file, int reqWidth, int reqHeight) {
        if (PatchDispatcher.getPatch(2704, 1) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2704, 1)
                    .dispatch(1, new Object[]{file, reqWidth, reqHeight}, null);
        }

        if (reqWidth <= 0 || reqHeight <= 0) {
            throw new IllegalArgumentException("缩放图片的宽高设置不能小于0");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(file.getPath(), options);

        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int destWidth = reqWidth;
        int destHeight = reqHeight;
        float scale;
        float scaleWidth = (float) destWidth / srcWidth;
        float scaleHeight = (float) destHeight / srcHeight;
        // E.g. a 4000x3000 source for 400x400 gives ratios 0.1 and 0.133, so scale is 0.133.
        if (scaleWidth > scaleHeight) {
            scale = scaleWidth;
        } else {
            scale = scaleHeight;
        }
        if (scale != 0) {
            srcWidth = (int) (srcWidth / scale);
            srcHeight = (int) (srcHeight / scale);
        }
        // 输出图片的解码方式
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 同时设置才会有效
        options.inPurgeable = true;
        // 当系统内存不够时候图片自动被回收
        options.inInputShareable = true;

        // inSampleSize is raised only when scale is below 1. A downscale decodes subsampled and
        // the matrix step applies the remaining ratio; an upscale decodes at full size.
        if (scale < 1) {
            // For that example 1/0.133 truncates to 7, so the decoded size is only approximate
            // until the matrix step.
            options.inSampleSize = (int) (1 / scale);
        } else {
            options.inSampleSize = 1;
        }

        options.outHeight = srcHeight;
        options.outWidth = srcWidth;

        options.inJustDecodeBounds = false;
        options.inDither = false;

        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return bitmap;
        }
        // The ratio is recomputed against the actual decoded size; e.g. a 1000x750 decode for
        // 400x400 gives max(0.4, 0.533) = 0.533, about 533x400.
        scale = Math.max((float) destWidth / bitmap.getWidth(), (float) destHeight / bitmap.getHeight());
        if (scale != 1) {
            bitmap = scaleImg(bitmap, scale);
        }

        return bitmap;

    }

    /**
     * @param bitmap bitmap
     * @param scale  放大倍数
     * @return Bitmap
     */
    public static Bitmap scaleImg(Bitmap bitmap, float scale) {
        if (PatchDispatcher.getPatch(2704, 2) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2704, 2)
                    .dispatch(2, new Object[]{bitmap, scale}, null);
        }
        try {
            // 获得图片的宽高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 设置想要的大小
            int newWidth = width;
            int newHeight = height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // 得到新的图片
            Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight, matrix, true);
            // createBitmap can return the source itself when no transform is needed; recycling it
            // then would destroy the result, so only a distinct copy leads to recycling the input.
            if ((newBitMap == bitmap)) {
                return newBitMap;
            }
            bitmap.recycle();
            return newBitMap;
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Throwable e) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Errors such as OutOfMemoryError recycle the input and are rethrown, while ordinary
            // exceptions recycle it and fall through to return null.
            throw e;
        }

        return null;
    }
}
