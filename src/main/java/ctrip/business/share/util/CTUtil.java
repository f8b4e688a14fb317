/*
 * Static helpers for the share module. They cover hex-encoded MD5, bitmap scaling and encoding, a
 * centred toast whose duration depends on measured text width, and a network check. They also
 * build Weibo text and image objects, check whether a package is installed, and handle files.
 * Those files live in a per-app "Share" folder on external storage whose path getShareRootPath
 * caches on first use. generatorFileName makes timestamped names with the "shareBitmap" prefix,
 * and trimShareFile deletes files by that same prefix. Most I/O failures are printed and
 * swallowed. Callers then see false, null, an empty string, or a path that may not have been
 * written.
 */
package ctrip.business.share.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.share.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CTUtil
{

    /**
     * Lowercase digits, indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
        'e', 'f' };

    /**
     * Each byte becomes two lowercase characters, high nibble first. For byte 0xA7 (-89), (b &
     * 0xf0) >>> 4 gives 10, which is 'a', and b & 0xf gives 7, so the result is "a7". The mask
     * before the shift matters because the byte is sign-extended to int. An empty array yields "".
     */
    public static String toHexString(byte[] b)
    {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++)
        {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Hashes the UTF-8 bytes of t and returns the 16-byte digest as 32 hex characters. If MD5 is
     * unavailable it returns "". A null t throws, because the catches do not cover that case.
     */
    public static String md5(String t)
    {
        String result = "";
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            try
            {
                md.update(t.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {

                e.printStackTrace();
            }
            result = toHexString(md.digest());
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    // 为空或null返回true
    public static boolean emptyOrNull(String str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Scales each axis on its own to exactly targetSize by targetHeight, so the aspect ratio can
     * change. For example, 200x100 with targets 100,100 gives scales 0.5 and 1.0. It returns null
     * for a recycled bitmap.
     */
    public static Bitmap resizeBitmap(Bitmap srcBitmap, int targetSize, int targetHeight)
    {
        // 得到图片的宽，高
        Bitmap resizedBitmap = null;
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        if (isBitmapAvailable(srcBitmap))
        {
            Matrix matrix = new Matrix();
            float scaleWidht = ((float) targetSize / width);
            float scaleHeight = ((float) targetHeight / height);
            matrix.postScale(scaleWidht, scaleHeight);
            // The final true turns on filtering, which smooths the scaled pixels.
            resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
        }
        return resizedBitmap;
    }

    public static boolean isBitmapAvailable(Bitmap bitmap)
    {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Encodes as JPEG at quality 90. The bitmap is recycled only after compress has copied its
     * pixels into the stream, so with needRecycle true the caller must not use bmp again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle)
        {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try
        {
            output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 在屏幕中间显示 Toast
     */
    public static void showToast(Context context, String text)
    {
        if (!emptyOrNull(text))
        {
            Toast toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View toastView = inflater.inflate(R.layout.common_share_sdk_toast, null);
            TextView msgView = (TextView)toastView.findViewById(R.id.toast_message);
            msgView.setText(text);

            toast.setView(toastView);
            // computeMsgLength returns 0, which is Toast.LENGTH_SHORT, or LENGTH_LONG.
            toast.setDuration(computeMsgLength(context, msgView, text));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 计算 Message 显示长度，如果内容超出显示宽度则显示较长时间
     */
    private static int computeMsgLength(Context context, TextView msgView, String msg)
    {
        int durationType = 0;
        Paint tp = msgView.getPaint();
        if (tp != null)
        {
            int[] screen = getScreenSize(context.getResources().getDisplayMetrics());
            int maxWidth = screen[0] - getPixelFromDip(context.getResources().getDisplayMetrics(), 50) - 24;
            if (tp.measureText(msg) > maxWidth)
            {
                durationType = Toast.LENGTH_LONG;
            }
        }
        return durationType;
    }

    /**
     * 
     * @return int[0]:width int[1]:height
     */
    public static int[] getScreenSize(DisplayMetrics outMetrics)
    {
        return new int[] { outMetrics.widthPixels, outMetrics.heightPixels };
    }

    public static int getPixelFromDip(DisplayMetrics outMetrics, float num)
    {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 50dp at density 2.625 is 131.25, which becomes 131.
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, outMetrics) + 0.5F);
    }

    /**
     * Cached after the first successful lookup, so later calls ignore the context they are given.
     */
    private static ConnectivityManager conManager;

    /**
     * A null context, or one without an application context, yields true before any lookup.
     * Otherwise the network counts as available only if the active network is connected or still
     * connecting.
     */
    public static boolean checkNetworkState(Context context)
    {
        if (conManager == null)
        {
            Application app = null;
            if (context != null)
                app = (Application)context.getApplicationContext();
            if (app == null)
                return true; // 经验性代码
            conManager = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (conManager == null)
            return false; // 如果制空了还没获取到，说明无网络
        NetworkInfo activeNetInfo = conManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting())
        {// 如果当前连接设备可用的
            return true;
        }
        else
            return false;
    }

    public static boolean isSdCardExist()
    {
        // Only MEDIA_MOUNTED counts, so a card mounted read-only returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static TextObject getTextObj(String text)
    {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    public static ImageObject getImageObjWithBitmap(Bitmap bitmap)
    {
        ImageObject imageObject = new ImageObject();

        imageObject.setImageObject(bitmap);

        return imageObject;
    }

    /**
     * If the file cannot be decoded into a drawable, the ImageObject is still returned, just with
     * no image set.
     */
    public static ImageObject getImageObjWithPath(String imagePath)
    {
        ImageObject imageObject = new ImageObject();
        BitmapDrawable drawable = (BitmapDrawable)BitmapDrawable.createFromPath(imagePath);
        if (drawable != null)
        {
            imageObject.setImageObject(drawable.getBitmap());
        }
        return imageObject;
    }

    public static int getSDKVersionInt()
    {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Copies in 10 KB chunks and closes both streams, on success and on IOException alike, so the
     * caller must not reuse them. It returns false when a read, write, flush or close fails.
     */
    public static boolean copyFile(final InputStream in, final FileOutputStream out)
    {
        boolean result = true;
        final int bufferLen = 10 * 1024;
        byte[] buffer = new byte[bufferLen];
        int realLen = 0;
        try
        {
            while ((realLen = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, realLen);
            }
            in.close();
            out.flush();
            out.close();
        }
        catch (IOException e)
        {
            result = false;
            e.printStackTrace();
            FileUtils.close(in);
            FileUtils.close(out);
        }
        return result;
    }

    /**
     * 是否安装指定包名的应用
     * 
     * @return true代表安装该应用,否则返回false
     */
    public static boolean isPkgInstalled(Context context, String packageName)
    {
        PackageInfo pi = null;
        try
        {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return pi != null;
    }
    
    /**
     * 把 common_share_launcher 图标保存到file里作为sina定位icon
     */
    public static String getLocationIcon(Context mContext)
    {

        // 获得图片的bitmap 对象
        Bitmap bitmap = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.common_share_launcher)).getBitmap();

        File folder = new File(getShareRootPath(mContext));
        if (!folder.exists())
        {
            folder.mkdirs();
        }

        // File drops the trailing separator from getShareRootPath when it normalizes the path, so
        // one separator is added back here.
        final String destPath = folder.getAbsolutePath() + File.separator + "icon.png";

        File file = new File(destPath);

        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }

        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(file);
            // A recycled or missing bitmap leaves icon.png empty, but the path is still returned.
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.flush();
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return destPath;
    }
    
    /**
     * On the first call with a non-null context the path is fixed as external storage, then the
     * package name, then "Share/". Later contexts are ignored. It stays null until a non-null
     * context is passed.
     */
    public static String getShareRootPath(Context context)
    {
        if (mRootPath == null && context != null)
        {
            mRootPath = android.os.Environment.getExternalStorageDirectory() + File.separator + context.getPackageName()
                + File.separator + "Share" + File.separator;
        }

        return mRootPath;
    }
    public static void mkShareDir(Context context)
    {
        File shareDir = new File(getShareRootPath(context));
        if(!shareDir.exists())
        {
            shareDir.mkdirs();
        }
    }
    /**
     * Shared cache read and filled only through getShareRootPath.
     */
    private static String mRootPath = null;
    /**
     * Prefix that ties generatorFileName's output to what trimShareFile deletes.
     */
    private static final String PREFIX_FILE_NAME = "shareBitmap";
    /**
     * Deletes every file directly in root whose name starts with the prefix. It does not recurse
     * and ignores failed deletes. A null or non-directory root does nothing.
     */
    public static void trimShareFile(File root)
    {
        if (root == null || !root.isDirectory())
        {
            return;
        }
        File[] oldFiles = root.listFiles(new FilenameFilter()
        {

            @Override
            public boolean accept(File dir, String filename)
            {
                return filename.startsWith(PREFIX_FILE_NAME);
            }
        });
        if (oldFiles != null)
        {
            for (File old : oldFiles)
            {
                old.delete();
            }
        }
    }
    /**
     * Returns an absolute path "shareBitmap<millis>.jpg" under root without creating the file. Two
     * calls in the same millisecond get the same name.
     */
    public static String generatorFileName(File root)
    {
        return new File(root, PREFIX_FILE_NAME + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
    /**
     * Writes mBitmap as JPEG at quality 90. The parent folder must already exist. If it does not,
     * both createNewFile and the stream open fail, fos stays null, and nothing is written.
     */
    public static void saveMyBitmap(String path, Bitmap mBitmap)
    {
        File file = new File(path);

        try
        {
            file.createNewFile();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(file);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        if (fos != null)
        {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            try
            {
                fos.flush();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null for an empty path or an undecodable file. An inSampleSize of 4 decodes at a
     * quarter of the width and height, and BitmapFactory rounds other values down to a power of
     * two.
     */
    public static Bitmap getBitmap(String path, int inSampleSize)
    {
        if (emptyOrNull(path))
        {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns true only when the file exists, MediaStore accepted a copy, and the media-scanner
     * broadcast was sent. Any Throwable along the way leaves it false.
     */
    public static boolean saveImageToSysAlbum(Activity activity, String title, String path)
    {
        boolean result = false;
        if (activity != null && !emptyOrNull(path))
        {
            File file = new File(path);
            if (file.exists())
            {
                try
                {
                    // The empty string is passed as the image description.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, title, "");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    activity.sendBroadcast(intent);
                    result = true;
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
