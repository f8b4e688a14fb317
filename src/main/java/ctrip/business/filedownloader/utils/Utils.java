/*
 * Static helpers for the downloader. They compute the hex MD5 of strings and files, map a download
 * key to its hashed .apk path, check the Android cache directory and Wi-Fi state, test strings and
 * collections in a null-tolerant way, and convert between long arrays and JSON array text. The
 * methods share no state.
 */
package ctrip.business.filedownloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class Utils {
    private Utils() {
    }

    public static long safeConvertLong(String numStr, long defaultValue) {
        // The default is returned when numStr is null or not a decimal long, so ("12x", -1) gives
        // -1. Long.parseLong throws NumberFormatException for null as well, so the one catch
        // covers both cases.
        long num = defaultValue;
        try {
            num = Long.parseLong(numStr);
        } catch (NumberFormatException e) {
        }
        return num;
    }

    public static String getApkFilePath(String fileKey) {
        // Hashing gives every key a 32-hex-character file name plus ".apk", and the same key
        // always maps to the same path.
        return FileTypePolicy.DOWNLOAD_DIR + md5(fileKey) + ".apk";
    }

    public static boolean equals(String a, String b) {
        // Two nulls are equal, and a single null is not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static Map<String, String> getActionLogExtraMap(boolean mobileNetUrl, String url) {
        Map<String, String> extra = new HashMap<>();
        extra.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        // A true mobileNetUrl gives "zeroflow" and false gives "main".
        extra.put("downtype", mobileNetUrl ? "zeroflow" : "main");
        extra.put("url", url);
        return extra;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * md5 hash
     */
    public static String md5(String origin) {
        byte[] hashed;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            hashed = digest.digest(origin.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the input itself is returned, so callers get unhashed text instead of an
            // exception.
            return origin;
        }

        StringBuilder sb = new StringBuilder(hashed.length * 2);
        for (byte b : hashed) {
            // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a"
            // rather than "a". This keeps MD5's 16 bytes at exactly 32 characters.
            if ((b & 0xFF) < 0x10) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 获取文件的MD5值
     */
    @SuppressWarnings("CaughtExceptionImmediatelyRethrown")
    public static String getFileMD5String(File file) {
        // The result stays empty when the file is missing or unreadable, or when MD5 is
        // unavailable.
        String value = "";
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KB chunks, so large files are hashed without being loaded whole.
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] hashed = digester.digest();
            StringBuilder sb = new StringBuilder(hashed.length * 2);
            for (byte b : hashed) {
                if ((b & 0xFF) < 0x10) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(b & 0xFF));
            }
            value = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }


    /**
     * 获得应用缓存路径,可能的话尽量使用SD输出
     */
    public static File getFileDir(Context context) {
        File file = null;
        // The external cache is used only when storage is mounted and getExternalCacheDir returns
        // non-null. Otherwise the internal cache directory is returned.
        if (isSdAvailable()) {
            file = context.getExternalCacheDir();
            if (file != null)
                return file;
        }
        file = context.getCacheDir();
        return file;
    }

    private static boolean isSdAvailable() {
        boolean isSdAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return isSdAvailable;
    }

    /**
     * WIFI 网络是否已连接
     */
    public static boolean isWifiConnect(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Asks only about the Wi-Fi network. A null result is treated as not connected.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != networkInfo) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 将JSON 字符串转换为long[]
     *
     * @throws org.json.JSONException
     */
    public static long[] decodeLongArrayFromJson(String jsonString)
            throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonString);
        int nLength = jsonArray.length();
        long[] longPrimitiveArray = new long[nLength];

        for (int i = 0; i < nLength; i++) {
            // getLong throws JSONException for an element that cannot be read as a number, so one
            // bad element fails the whole decode.
            long value = jsonArray.getLong(i);
            longPrimitiveArray[i] = value;
        }
        return longPrimitiveArray;
    }

    /**
     * 将long[]转换为Json 字符串
     */
    public static String encodeJsonFromLongArray(long[] longPrimitiveArray)
            throws JSONException {
        // Builds the text by hand, so {1, 2, 3} gives "[1, 2, 3]" and an empty array gives "[]".
        // decodeLongArrayFromJson reads either back to the same values.
        StringBuilder sb = new StringBuilder("[");
        int length = longPrimitiveArray.length;
        for (int i = 0; i < length; i++) {
            long value = longPrimitiveArray[i];
            sb.append(value);
            if (i != length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
