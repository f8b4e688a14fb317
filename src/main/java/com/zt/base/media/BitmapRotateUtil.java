/*
 * Reads an image file's rotation angle through FileUploaderUtil and, if it is nonzero, returns a
 * rotated copy of the bitmap.
 */
package com.zt.base.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zt.base.utils.FileUploaderUtil;

/**
 * 按照片的 EXIF 方向信息纠正图片旋转
 */
public class BitmapRotateUtil {

    /**
     * 按 imagePath 的方向信息旋转 bitmap；无需旋转或旋转失败时返回原图
     */
    public static Bitmap checkBitmapAngleToAdjust(String imagePath, Bitmap bitmap) {
        int degree = FileUploaderUtil.getOrientationInDegree(imagePath);
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // filter true smooths the rotated pixels; the source bitmap is not recycled, so the
            // caller still owns it.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }
}
