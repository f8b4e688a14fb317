/*
 * Shrinks image files, rotates them to match their EXIF orientation and re-encodes them as JPEG.
 * Every method first asks PatchDispatcher.getPatch for a replacement keyed by a fixed class id and
 * its own index. When one exists, that replacement's result is returned instead of running the
 * body. The file methods share one path: decode only the bounds to learn the size, choose an
 * inSampleSize, decode the pixels, rotate using getOrientationInDegree, compress to JPEG and write
 * to the destination after creating its parent directories. compressImageByScaleSize adds a finer
 * matrix scale toward BEST_LENGTH, sized by getBestHeightWidth, and can copy GPS and time EXIF
 * tags to its output.
 */
package com.zt.base.imagepicker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers only; the shared state is the two size constants BEST_LENGTH and BEST_SIZE, which
 * the shown code reads but never writes.
 */
public class ImagePickerUtil {
    /**
     * 创建缩略图
     *
     * @param sourcePath 源文件路径
     * @param destPath   压缩后路径
     * @param reqWidth   需求宽
     */
    public static String createThumbnail(String sourcePath, String destPath, int reqWidth) {
        // When a patch is registered under index 1, it receives the three arguments and its return
        // value replaces this method's result. The same pattern, with its own index, opens every
        // method below.
        if (PatchDispatcher.getPatch(1937, 1) != null)
            return (String) PatchDispatcher.getPatch(1937, 1).dispatch(1, new Object[]{sourcePath, destPath, reqWidth}, null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which the sample size below needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);

        // The longer side is divided by reqWidth and truncated. A 4000x3000 source with reqWidth
        // 400 gives 10, which BitmapFactory rounds down to the power of two 8. A source smaller
        // than reqWidth gives 0, which the next line raises to 1.
        int radio = (int) ((float) Math.max(options.outWidth, options.outHeight) / reqWidth);
        options.inSampleSize = radio > 0 ? radio : 1;
        // This flag must be cleared before the second decode, or decodeFile would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        // A null bitmap means the path could not be decoded; nothing is written and null is
        // returned.
        if (null != bitmap) {
            int orientation = getOrientationInDegree(sourcePath);
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(orientation);
                // With filter true, createBitmap applies the rotation; at 90 or 270 degrees the
                // width and height swap.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap may return its input when the matrix changes nothing, so the old
                // bitmap is recycled only when a distinct one was made; otherwise the bitmap still
                // in use would be destroyed.
                if (bitmap != newBitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = newBitmap;
                }
            }

            File file = new File(destPath);
            File parent = new File(file.getParent());
            // The parent folders are created before the stream opens so that FileOutputStream does
            // not fail on a missing directory.
            parent.mkdirs();
            BufferedOutputStream output = null;
            try {
                output = new BufferedOutputStream(new FileOutputStream(file));
                // Quality is fixed at 80, and the output byte size is not bounded here.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
                output.flush();
                // The finally block still runs after this return, closing the stream and recycling
                // the bitmap, so callers get only the path.
                return destPath;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }
                if (bitmap != null) {
                    if (!bitmap.isRecycled())
                        bitmap.recycle();
                }
            }
        }
        // Reached when decoding failed or writing threw an IOException.
        return null;
    }

    /**
     * 创建缩放后的图片
     *
     * @param sourcePath 源文件路径
     * @param destPath   压缩后路径
     * @param reqWidth   压缩后允许的最大字节数
     */
    public static String createScaleImage(String sourcePath, String destPath, int reqWidth) {
        if (PatchDispatcher.getPatch(1937, 2) != null)
            return (String) PatchDispatcher.getPatch(1937, 2).dispatch(2, new Object[]{sourcePath, destPath, reqWidth}, null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        // The target box is the screen size from the shared application context. Here reqWidth is
        // not a pixel size but the byte limit used further down.
        DisplayMetrics dm = FoundationContextHolder.getContext().getResources().getDisplayMetrics();
        int reqW = dm.widthPixels;
        int reqH = dm.heightPixels;
        // Calculate inSampleSize
        int radio = (int) Math.max((float) options.outWidth / reqW, (float) options.outHeight / reqH);
        // The ratio is the larger of the two side ratios against the screen, truncated. A
        // 4000x3000 image on a 1080x1920 screen gives max(3.70, 1.56) = 3. An image already
        // smaller than the screen gives 0, which is raised to 1.
        options.inSampleSize = radio > 0 ? radio : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);

        if (null != bitmap) {
            int orientation = getOrientationInDegree(sourcePath);
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(orientation);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != newBitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = newBitmap;
                }
            }

            // Quality drops in steps of 20 until the JPEG fits within reqWidth bytes. At most six
            // encodings run (100, 80, 60, 40, 20, 0), and the last is kept even if it is still too
            // large.
            int quality = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            while (baos.size() > reqWidth && quality > 0) {
                quality -= 20;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            File file = new File(destPath);
            File parent = new File(file.getParent());
            parent.mkdirs();
            BufferedOutputStream output = null;
            try {
                output = new BufferedOutputStream(new FileOutputStream(file));
                // baos holds the last attempt, which is written in one call.
                output.write(baos.toByteArray());
                output.flush();
                return destPath;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }
                if (bitmap != null) {
                    if (!bitmap.isRecycled())
                        bitmap.recycle();
                }
            }

        }
        return null;
    }

    public static int getOrientationInDegree(String filePath) {
        if (PatchDispatcher.getPatch(1937, 3) != null)
            return (Integer) PatchDispatcher.getPatch(1937, 3).dispatch(3, new Object[]{filePath}, null);
        // Only the three pure rotation tags map to degrees. Normal, undefined, mirrored or
        // transposed values, and any file ExifInterface cannot read, give 0.
        int result = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 压缩图片 (超过 500K 时按 90% 质量重新压缩)
     */
    public static ByteArrayOutputStream compressImage(Bitmap bitmap) {
        if (PatchDispatcher.getPatch(1937, 4) != null)
            return (ByteArrayOutputStream) PatchDispatcher.getPatch(1937, 4).dispatch(4, new Object[]{bitmap}, null);
        // With a null bitmap the returned stream is empty. A quality-100 JPEG larger than 500 *
        // 1024 = 512000 bytes is re-encoded once at quality 90, with no check that it then fits.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int size = baos.size();
            if (size > 500 * 1024) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            }
        }
        return baos;
    }

    /**
     * 保持宽高比进行缩放并压缩图片，源文件不超过 BEST_SIZE 时直接返回源文件路径。
     *
     * @param sourcePath    源文件
     * @param result        压缩后的缩图
     * @param sizeThreshold 未使用
     * @param isRestore     是否把源图的 GPS 和时间 exif 信息复制到压缩后的图片
     */
    public static String compressImageByScaleSize(String sourcePath, String result, int sizeThreshold, boolean isRestore) {
        if (PatchDispatcher.getPatch(1937, 5) != null)
            return (String) PatchDispatcher.getPatch(1937, 5).dispatch(5, new Object[]{sourcePath, result, sizeThreshold, (byte) (isRestore ? 1 : 0)}, null);
        //空值判断
        if (StringUtil.emptyOrNull(sourcePath)
                || StringUtil.emptyOrNull(result)) {
            // Empty or null paths return the source path unchanged rather than null.
            return sourcePath;
        }
        try {
            File sourcefile = new File(sourcePath);
            if (sourcefile.exists()) {
                FileInputStream fis = new FileInputStream(sourcefile);
                // available() serves as the source file's byte count. Files of at most BEST_SIZE
                // bytes are returned as they are, without decoding. Any exception in this check is
                // swallowed, and processing continues.
                int available = fis.available();
                fis.close();
                if (available <= BEST_SIZE) {
                    return sourcePath;
                }
            }
        } catch (Exception e) {
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);

        //计算原图 宽度 高度
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;
        LogUtil.d("compress", "origin Width = " + originWidth + ", origin Height = " + originHeight);

        //计算需要压缩的比例
        double scaleIndex = getBestHeightWidth(originWidth, originHeight);
        // The ideal ratio is rounded to a whole sample size: 4000x3000 gives 4000 / 1280 = 3.125,
        // which rounds to 3.
        scaleIndex = Math.round(scaleIndex);
        double x = (originWidth * 1.0) / scaleIndex;
        double y = (originHeight * 1.0) / scaleIndex;

        // If the sampled image would still exceed 8000 pixels on a side or 8,000,000 pixels in
        // area, a larger sample size is taken. For example, 30000x3000 is long and scaled by its
        // short side: 3000 / 1280 = 2.34, rounded to 2, gives x = 15000, so getBiggerScale(2)
        // raises the sample size to 4.
        if (x > 8000 || y > 8000 || (x * y > 8000 * 1000)) {
            scaleIndex = getBiggerScale((int) scaleIndex);
        }

        options.inSampleSize = (int) scaleIndex;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The coarse decode only approximates the target, so the decoded bitmap is measured again
        // and scaled by the exact inverse ratio. If the decoder produced 2000x1500, the ratio is
        // 2000 / 1280 = 1.5625 and realScale 0.64 yields 1280x960.
        float realScale = 1.0F / (float) getBestHeightWidth(bitmapWidth, bitmapHeight);
        matrix.postScale(realScale, realScale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtil.d("compress", "scaleImage Width = " + width + ", scaleImage Height = " + height);

        //角度调整
        bitmap = redressRotate(bitmap, sourcePath);
        //存储为jpg
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Rotation runs after scaling, so BEST_LENGTH bounds the sides before rotation. The JPEG
        // is built in memory at quality 80 so its size can be logged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        LogUtil.d("compress", "scaleImage size = " + baos.size() / 1024 + "k");

        //保存到文件
        File file = new File(result);
        File parent = new File(file.getParent());
        parent.mkdirs();
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            output.write(baos.toByteArray());
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns null here and skips the EXIF step; the finally block still
            // recycles the bitmap.
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
            }
            if (bitmap != null) {
                if (!bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
        // EXIF copying reopens both files after the JPEG is written and closed. Latitude,
        // longitude, their reference tags and the date-time are each copied only when present in
        // the source, and saveAttributes rewrites the result file. Any failure leaves the new file
        // without these tags but still returns its path.
        if (isRestore) {
            try {
                //复制exif信息
                ExifInterface originalExif = new ExifInterface(sourcePath);
                ExifInterface resultExif = new ExifInterface(result);

                if (originalExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null)
                    resultExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, originalExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                if (originalExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null)
                    resultExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, originalExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                if (originalExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null)
                    resultExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, originalExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                if (originalExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null)
                    resultExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, originalExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                if (originalExif.getAttribute(ExifInterface.TAG_DATETIME) != null)
                    resultExif.setAttribute(ExifInterface.TAG_DATETIME, originalExif.getAttribute(ExifInterface.TAG_DATETIME));

                resultExif.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Target pixel length: the longer side for ordinary images, the shorter side for long ones.
     */
    private static int BEST_LENGTH = 1280;
    /**
     * Files at or under 204800 bytes skip compression in compressImageByScaleSize.
     */
    private static int BEST_SIZE = 200 * 1024;

    /**
     * 获取最适合的缩放率 scalc
     *
     * @param originWidth  源图片宽度
     * @param originHeight 源图片高度
     * @return 最适合的缩放率
     */
    public static double getBestHeightWidth(int originWidth, int originHeight) {
        if (PatchDispatcher.getPatch(1937, 6) != null)
            return (Double) PatchDispatcher.getPatch(1937, 6).dispatch(6, new Object[]{originWidth, originHeight}, null);
        // Returns the divisor that brings the image to BEST_LENGTH, or 1 when neither side exceeds
        // it. An image more than twice as long one way counts as long and is scaled by its shorter
        // side, but only when both sides exceed BEST_LENGTH, so 1000x5000 stays at 1. Other images
        // are scaled by their longer side: 2560x1440 gives 2.0. Either way the result is never
        // below 1.
        double scalc = 1;
        if (originHeight > BEST_LENGTH || originWidth > BEST_LENGTH) {
            if ((float) originHeight / originWidth > 2 || (float) originWidth / originHeight > 2) {
                // 长图：宽高都超出时按短边缩放
                if (originHeight > BEST_LENGTH && originWidth > BEST_LENGTH) {
                    scalc = originHeight > originWidth ? originWidth * 1.0 / BEST_LENGTH : originHeight * 1.0 / BEST_LENGTH;
                }
            } else {
                scalc = originHeight > originWidth ? (double) originHeight / BEST_LENGTH : (double) originWidth / BEST_LENGTH;
            }
        }
        return scalc;
    }

    /**
     * double 转 int
     *
     * @param data 初始double
     * @return 结果int
     */
    public static int doubleToInt(double data) {
        if (PatchDispatcher.getPatch(1937, 7) != null)
            return (Integer) PatchDispatcher.getPatch(1937, 7).dispatch(7, new Object[]{data}, null);
        // Truncates toward zero, then adds one when the dropped fraction is at least 0.5: 2.5
        // gives 3 and 2.4 gives 2. For negatives the difference is negative, so -2.7 gives -2.
        int result = (int) data;
        if (data - result >= 0.5) {
            result++;
        }
        return result;
    }

    /**
     * 进行角度调整
     *
     * @param bitmap     原图
     * @param sourcePath 源文件路径
     * @return 调节后的图片
     */
    public static Bitmap redressRotate(Bitmap bitmap, String sourcePath) {
        if (PatchDispatcher.getPatch(1937, 8) != null)
            return (Bitmap) PatchDispatcher.getPatch(1937, 8).dispatch(8, new Object[]{bitmap, sourcePath}, null);
        // The same instance comes back when the bitmap is null, unrotated, or returned as is by
        // createBitmap. Otherwise the input is recycled, so callers must keep only the returned
        // bitmap.
        if (bitmap != null) {
            int orientation = getOrientationInDegree(sourcePath);
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(orientation);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != newBitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = newBitmap;
                }
            }
        }
        return bitmap;
    }

    /**
     * 取比当前采样比例更大的采样比例
     *
     * @param origin 当前采样比例
     */
    private static int getBiggerScale(int origin) {
        if (PatchDispatcher.getPatch(1937, 9) != null)
            return (Integer) PatchDispatcher.getPatch(1937, 9).dispatch(9, new Object[]{origin}, null);
        // Steps to the next power of two above origin: 0 or 1 give 2, 2 or 3 give 4, 4 to 7 give
        // 8, 8 to 15 give 16, and 16 to 31 give 32. A negative origin fails the first test and
        // falls through to the second, giving 4.
        if (origin < 2 && origin >= 0) {
            return 2;
        } else if (origin < 4) {
            return 4;
        } else if (origin < 8) {
            return 8;
        } else if (origin < 16) {
            return 16;
        } else if (origin < 32) {
            return 32;
        } else {
            return 12;
        }
    }

}
