/*
 * Turns image files into size-limited JPEG thumbnails and upload copies, and reads related
 * metadata. First getImageOpts reads only the dimensions. Then a sampled or full decode is scaled
 * with resizeBitmapPixel or cropped with Bitmap.createBitmap. Finally saveBitmap2File re-encodes
 * the result at falling JPEG quality, writes it, and recycles the bitmap it was given. Other
 * helpers Base64-encode a file, map thumbnail dimensions to a size suffix, and read EXIF GPS tags
 * into decimal degrees. Every method first asks PatchDispatcher for a replacement under id 1938
 * and its own index; when one exists, the call is forwarded and its result returned unchanged.
 */
package com.zt.base.imagepicker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * type = 1938
 */
public class ImageUtils {

    /**
     * A folder directly under the external storage root; the path is built once, when the class
     * loads.
     */
    public static final String FILDER_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "acmeapp";
    /**
     * 200 * 1024 = 204800 bytes; saveBitmap2File falls back to this when it is given a size of
     * zero or less.
     */
    public static final int DEFAULT_MAX_UPLOAD_SIZE = 200 * 1024; //上传图压缩阈值
    /**
     * 80 * 1024 = 81920 bytes; every thumbnail path in this class passes this to saveBitmap2File.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024; //缩略图压缩阈值

    /**
     * 图片缩略图，并返回缩略图文件路径
     *
     * @param sourcePath
     * @param thumbnailPath
     * @return
     */
    public static String createThumbnail(String sourcePath, String thumbnailPath, int maxThumSize) {
        // Samples the decode so the longer side lands near maxThumSize; e.g. 4000x3000 with 400
        // gives ratio 10. BitmapFactory rounds a sample size down to a power of two, so the decode
        // is 8x smaller, about 500x375. Returns sourcePath instead of thumbnailPath when the write
        // fails.
        if (PatchDispatcher.getPatch(1938, 1) != null) {
            return (String) PatchDispatcher.getPatch(1938, 1).dispatch(1, new Object[]{sourcePath, thumbnailPath, new Integer(maxThumSize)}, null);
        }
        BitmapFactory.Options opts = getImageOpts(sourcePath);

        // Calculate inSampleSize
        int ratio = (int) (Math.max(opts.outWidth, opts.outHeight) / (float) maxThumSize);
        // Integer truncation gives 0 when the image is smaller than maxThumSize, so the sample
        // size falls back to 1 (no subsampling).
        opts.inSampleSize = ratio > 0 ? ratio : 1;
        // getImageOpts returns options still set to bounds-only; without this reset decodeFile
        // would return no pixels.
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, opts);

        return saveBitmap2File(bitmap, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE) ? thumbnailPath : sourcePath;
    }

    /**
     * Makes a thumbnail 540 wide for landscape images or at most 300x540 for portrait ones, fixes
     * rotation, and saves it; it returns thumbnailPath whether or not the save worked.
     */
    public static String createThumbnail(String sourcePath, String thumbnailPath) {
        if (PatchDispatcher.getPatch(1938, 2) != null) {
            return (String) PatchDispatcher.getPatch(1938, 2).dispatch(2, new Object[]{sourcePath, thumbnailPath}, null);
        }
        BitmapFactory.Options opts = getImageOpts(sourcePath);

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        // Subsamples so the decoded long side is roughly 1000 or more; e.g. 4000x3000 gives ratio
        // 4 and a 1000x750 decode.
        int ratio = (int) ((Math.max(imageWidth, imageHeight)) / 1000f);
        opts.inSampleSize = ratio > 0 ? ratio : 1;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap;
        // The branch tests use the original dimensions, but the scale factor uses the decoded
        // width. For 4000x3000: 540 / 1000 = 0.54, giving a 540x405 result.
        if (imageWidth >= imageHeight) {
            if (imageWidth > 540) {
                Bitmap decodedBitmap = BitmapFactory.decodeFile(sourcePath, opts);
                float scale = 540f / decodedBitmap.getWidth();
                bitmap = resizeBitmapPixel(decodedBitmap, 0, 0, scale, scale);
            } else {
                bitmap = BitmapFactory.decodeFile(sourcePath, opts);
            }
        } else {
            // Portrait example: 600x2400 has ratio 2 and decodes to 300x1200, so the scale is 300
            // / 300 = 1.
            if (imageWidth > 300) {
                Bitmap decodedBitmap = BitmapFactory.decodeFile(sourcePath, opts);
                float scale = 300f / decodedBitmap.getWidth();
                bitmap = resizeBitmapPixel(decodedBitmap, 0, 0, scale, scale);
            } else {
                bitmap = BitmapFactory.decodeFile(sourcePath, opts);
            }
            // Keeps the middle 540 rows; for a 300x1200 bitmap the crop starts at y = (1200 - 540)
            // / 2 = 330.
            if (bitmap.getHeight() > 540) {
                Bitmap tempBitmap;
                tempBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - 540) / 2, bitmap.getWidth(), 540, null, false);
                // The cropped copy is a separate bitmap, so the full-height one can be freed.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = tempBitmap;

            }
        }
        // Corrects orientation after cropping, so the crop is taken in the stored pixel
        // orientation.
        bitmap = ImagePickerUtil.redressRotate(bitmap, sourcePath);
        saveBitmap2File(bitmap, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        return thumbnailPath;

    }

    /**
     * Center-crops a bitmap whose long side is more than three times its short side down to
     * exactly 3:1, and recycles the input when it crops. The ratio uses integer division, so 3.9:1
     * counts as 3 and is left alone. For example, 4000x1000 gives 4, so a 3000x1000 strip starting
     * at x = 500 is kept.
     */
    private static Bitmap handleLongPicture(Bitmap tempBitmap) {
        if (PatchDispatcher.getPatch(1938, 3) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1938, 3).dispatch(3, new Object[]{tempBitmap}, null);
        }
        Bitmap bitmap;
        bitmap = tempBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height) {//横屏长图
            int result = width / height;
            if (result > 3) {
                Bitmap tpBitmap = Bitmap.createBitmap(bitmap, (width - height * 3) / 2, 0, height * 3, height, null, false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = tpBitmap;
            }
        } else { //竖屏长图
            int result = height / width;
            if (result > 3) {
                Bitmap tpBitmap = Bitmap.createBitmap(bitmap, 0, (height - width * 3) / 2, width, width * 3, null, false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = tpBitmap;
            }
        }
        return bitmap;
    }

    /**
     * The square bitmap is saved as is when it is narrower than maxThumSize, otherwise it is
     * scaled to exactly maxThumSize on both sides. Either way saveBitmap2File recycles it.
     */
    public static String createSquareThumbnail(String sourcePath, String thumbnailPath, int maxThumSize) {
        if (PatchDispatcher.getPatch(1938, 4) != null) {
            return (String) PatchDispatcher.getPatch(1938, 4).dispatch(4, new Object[]{sourcePath, thumbnailPath, new Integer(maxThumSize)}, null);
        }
        Bitmap bitmap = createSquareBitmap(sourcePath);
        if (bitmap.getWidth() < maxThumSize) {
            saveBitmap2File(bitmap, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        } else {
            saveBitmap2File(resizeBitmapPixel(bitmap, maxThumSize, maxThumSize, 0, 0), thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        }
        return thumbnailPath;
    }

    //生成正方形图片
    public static Bitmap createSquareBitmap(String sourcePath) {
        // Returns the largest centered square from a full-resolution decode (no sampling), or null
        // for an empty path. For 4000x3000 the square is 3000 and offsetX is (4000 - 3000) / 2 =
        // 500.
        if (PatchDispatcher.getPatch(1938, 5) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1938, 5).dispatch(5, new Object[]{sourcePath}, null);
        }
        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }

        BitmapFactory.Options opts = getImageOpts(sourcePath);
        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        Bitmap bitmap;

        int squareSize = imageWidth > imageHeight ? imageHeight : imageWidth; //新的图片大小
        int offsetX = imageWidth > imageHeight ? (int) ((imageWidth - imageHeight) / 2f) : 0; //裁剪X轴偏移
        int offsetY = imageWidth > imageHeight ? 0 : (int) ((imageHeight - imageWidth) / 2f); //裁剪Y轴偏移

        bitmap = BitmapFactory.decodeFile(sourcePath);
        // An already square image has both offsets at 0 and is returned uncropped.
        if (offsetX != 0 || offsetY != 0) {
            Bitmap tempBitmap;
            tempBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, squareSize, squareSize, null, false);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = tempBitmap;
        }
        return bitmap;
    }

    /**
     * 上传图片压缩
     *
     * @param sourcePath
     * @param uploadImagePath
     * @return
     */
    public static String createUploadImage(String sourcePath, String uploadImagePath, int maxUploadSize) {
        // Caps width at 1280 before compressing toward maxUploadSize; e.g. 4000x3000 is scaled by
        // 0.32 to 1280x960. The full image is decoded before scaling. Returns uploadImagePath on
        // success and null when writing fails.
        if (PatchDispatcher.getPatch(1938, 6) != null) {
            return (String) PatchDispatcher.getPatch(1938, 6).dispatch(6, new Object[]{sourcePath, uploadImagePath, new Integer(maxUploadSize)}, null);
        }

        BitmapFactory.Options opts = getImageOpts(sourcePath);
        if (opts.outWidth <= 1280) {
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
            return saveBitmap2File(bitmap, uploadImagePath, maxUploadSize) ? uploadImagePath : null;
        } else {
            float mult = 1280f / opts.outWidth;
            return saveBitmap2File(resizeBitmapPixel(BitmapFactory.decodeFile(sourcePath), 0, 0, mult, mult), uploadImagePath, maxUploadSize) ? uploadImagePath : null;
        }
    }

    /**
     * 缩放
     *
     * @param bitmap
     * @param dstWidth
     * @param dstHeight
     * @param scaleX
     * @param scaleY
     * @return
     */
    public static Bitmap resizeBitmapPixel(Bitmap bitmap, int dstWidth, int dstHeight, float scaleX, float scaleY) {
        // When both dstWidth and dstHeight are non-zero they override the scale arguments, and the
        // aspect ratio is not kept: 1000x750 to 300x300 uses scaleX 0.3 and scaleY 0.4. A scale of
        // 0 is treated as 1.
        if (PatchDispatcher.getPatch(1938, 7) != null) {
            return (Bitmap) PatchDispatcher.getPatch(1938, 7).dispatch(7, new Object[]{bitmap, new Integer(dstWidth), new Integer(dstHeight), new Float(scaleX), new Float(scaleY)}, null);
        }
        Bitmap resized;
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();
        if ((dstWidth == 0 || dstHeight == 0) == false) {
            scaleX = dstWidth / (float) srcWidth;
            scaleY = dstHeight / (float) srcHeight;
        }
        scaleX = scaleX == 0 ? 1 : scaleX;
        scaleY = scaleY == 0 ? 1 : scaleY;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // With the filter flag true, scaling is smoothed. Bitmap.createBitmap may return the
        // source itself when no change is needed, which is why recycling is skipped when resized
        // == bitmap.
        resized = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        if (bitmap != null && !bitmap.isRecycled() && resized != bitmap) {
            bitmap.recycle();
        }
        return resized;
    }

    /**
     * 获取 Options
     *
     * @param sourcePath
     * @return
     */
    public static BitmapFactory.Options getImageOpts(String sourcePath) {
        // Fills outWidth and outHeight without allocating pixels. The options are returned still
        // set to bounds-only, so callers that reuse them must set inJustDecodeBounds to false
        // before a real decode.
        if (PatchDispatcher.getPatch(1938, 8) != null) {
            return (BitmapFactory.Options) PatchDispatcher.getPatch(1938, 8).dispatch(8, new Object[]{sourcePath}, null);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        return opts;
    }

    /**
     * 保存文件
     *
     * @param bitmap
     * @param filePath
     * @maxSize 预期大小
     * @return
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String filePath, int maxSize) {
        // The bitmap is recycled in the finally block on success and on write failure alike, so
        // callers must not use it after this call. Returns false only when opening or writing the
        // file throws IOException.
        if (PatchDispatcher.getPatch(1938, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(1938, 9).dispatch(9, new Object[]{bitmap, filePath, new Integer(maxSize)}, null);
        }
        if (maxSize <= 0) {
            maxSize = DEFAULT_MAX_UPLOAD_SIZE; //不大于0则预期大小为默认
        }
        BufferedOutputStream bos = null;
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs 100, 80, 60, 40, 20, 0. At 0 the loop stops even if the data still exceeds
        // maxSize, so the file can be larger than asked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // JPEG quality steps down from 100 by 20 (80, 60, ...) until the encoded bytes fit
        // maxSize or quality reaches 0.
        while (baos.size() > maxSize && options > 0) {  // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            options -= 20;// 每次都减少20
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        File file = new File(filePath);
        File fileParent = new File(file.getParent());
        // Creates any missing parent folders so the FileOutputStream can open the target path.
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(baos.toByteArray());
            bos.flush();
        } catch (IOException e) {
            return false;
        } finally {
            // Close failures are ignored; by then the outcome (true, or false from the catch) is
            // already settled.
            try {
                baos.close();
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return true;
    }

    /**
     * Returns the file's bytes as one Base64 line; NO_WRAP leaves out line breaks. An empty string
     * comes back for an empty path or when any exception occurs during reading.
     */
    public static String getImageStr(String imgPath) {
        if (PatchDispatcher.getPatch(1938, 10) != null) {
            return (String) PatchDispatcher.getPatch(1938, 10).dispatch(10, new Object[]{imgPath}, null);
        }
        String imgFile = "";//待处理的图片
        String result = "";

        if (!TextUtils.isEmpty(imgPath)) {
            imgFile = imgPath;
            InputStream is = null;
            byte[] data = null;
            try {
                is = new FileInputStream(imgFile);
                // The buffer is sized from available() and filled by a single read call.
                data = new byte[is.available()];
                is.read(data);
                is.close();
                // 进行Base64编码
                result = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    //获取缩略图大小
    public static String getThumbnailSizeForServer(String path) {
        // The checks run in order, so width 540 always wins. With the 540 and 300 limits that
        // createThumbnail scales to: 540x405 gives _W_540_0, 300x540 or 250x540 give _R_300_540,
        // and 300x400 gives _W_300_0. Other sizes fall back to _W_540_0 for landscape or square
        // and _W_0_540 for portrait.
        if (PatchDispatcher.getPatch(1938, 11) != null) {
            return (String) PatchDispatcher.getPatch(1938, 11).dispatch(11, new Object[]{path}, null);
        }
        String size = "";
        BitmapFactory.Options opts = getImageOpts(path);

        int imageWidth = opts.outWidth;
        int ImageHeight = opts.outHeight;

        if (imageWidth == 540) {
            size = "_W_540_0";
        } else if (imageWidth == 300 && ImageHeight == 540) {
            size = "_R_300_540";
        } else if (imageWidth < 300 && ImageHeight == 540) {
            size = "_R_300_540";
        } else if (imageWidth == 300) {
            size = "_W_300_0";
        } else if (imageWidth >= ImageHeight) {
            size = "_W_540_0";
        } else {
            size = "_W_0_540";
        }
        return size;
    }

    /**
     * Returns the raw EXIF longitude text (a rational triple), not degrees. The result is null
     * when the tag is absent and an empty string when opening the file throws.
     */
    public static String getLongitude(String path) {
        if (PatchDispatcher.getPatch(1938, 12) != null) {
            return (String) PatchDispatcher.getPatch(1938, 12).dispatch(12, new Object[]{path}, null);
        }
        String longitude = "";
        try {
            ExifInterface ex = new ExifInterface(path);
            longitude = ex.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longitude;
    }

    /**
     * Same as getLongitude but for the latitude tag: raw rational text, null if the tag is absent,
     * empty string on an exception.
     */
    public static String getLatitude(String path) {
        if (PatchDispatcher.getPatch(1938, 13) != null) {
            return (String) PatchDispatcher.getPatch(1938, 13).dispatch(13, new Object[]{path}, null);
        }
        String latitude = "";
        try {
            ExifInterface ex = new ExifInterface(path);
            latitude = ex.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latitude;
    }

    /**
     * Returns {longitude, latitude} in that order, in signed decimal degrees. Both stay 0 unless
     * all four GPS tags and their hemisphere references are present. The float values pass through
     * a Location and come back as doubles.
     */
    public static double[] getImageLocation(String path) {
        if (PatchDispatcher.getPatch(1938, 14) != null) {
            return (double[]) PatchDispatcher.getPatch(1938, 14).dispatch(14, new Object[]{path}, null);
        }
        float[] latlong = {0, 0};
        try {
            ExifInterface exif = new ExifInterface(path);
            String attrLATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String attrLATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String attrLONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String attrLONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            if ((attrLATITUDE != null)
                    && (attrLATITUDE_REF != null)
                    && (attrLONGITUDE != null)
                    && (attrLONGITUDE_REF != null)) {
                try {
                    // the latitude is kept even if the longitude cannot be parsed
                    float latitude;
                    // An IllegalArgumentException from parsing is caught here, so a malformed tag
                    // leaves its entry at 0.
                    latitude = convertRationalLatLonToFloat(attrLATITUDE, attrLATITUDE_REF);
                    latlong[0] = latitude;
                    float longitude;
                    longitude = convertRationalLatLonToFloat(attrLONGITUDE, attrLONGITUDE_REF);
                    latlong[1] = longitude;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(latlong[0]);
        loc.setLongitude(latlong[1]);
        return new double[]{loc.getLongitude(), loc.getLatitude()};
    }

    /**
     * Parses the EXIF form "deg/den,min/den,sec/den" and adds minutes / 60 and seconds / 3600. For
     * example, "40/1,26/1,4620/100" with ref N gives 40 + 0.4333 + 0.0128 = 40.4462. A ref of S or
     * W negates the result.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {
        if (PatchDispatcher.getPatch(1938, 15) != null) {
            return (Float) PatchDispatcher.getPatch(1938, 15).dispatch(15, new Object[]{rationalString, ref}, null);
        }
        try {
            String[] parts = rationalString.split(",");

            String[] pair;
            pair = parts[0].split("/");
            // Each component is a numerator/denominator pair divided as doubles, so fractional
            // seconds such as 4620/100 = 46.2 are kept.
            double degrees = Double.parseDouble(pair[0].trim())
                    / Double.parseDouble(pair[1].trim());

            pair = parts[1].split("/");
            double minutes = Double.parseDouble(pair[0].trim())
                    / Double.parseDouble(pair[1].trim());

            pair = parts[2].split("/");
            double seconds = Double.parseDouble(pair[0].trim())
                    / Double.parseDouble(pair[1].trim());

            double result = degrees +
                    (minutes / 60) + (seconds / 3600);
            // Any ref other than exactly "S" or "W", including lower case, leaves the value
            // positive.
            if ((ref.equals("S") || ref.equals("W"))) {
                return (float) -result;
            }
            return (float) result;
        } catch (NumberFormatException e) {
            // One of the values is not a number
            throw new IllegalArgumentException();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Split did not provide the expected number of values
            throw new IllegalArgumentException();
        }
    }
}
