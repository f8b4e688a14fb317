package ctrip.foundation.util;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The reversible coding of the data the app sends and stores: the bytes are mixed with a key
 * stream taken from the app's package name, then written as Base64 text (so the result is plain
 * ASCII). The key is set by {@link #setInfo} when the app starts.
 */
public class EncodeUtil {

    private static byte[] key = "app".getBytes();

    public static void setInfo(boolean dev, Context context) {
        if (context != null) {
            key = context.getPackageName().getBytes();
        }
    }

    private static byte[] mix(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length] ^ (i * 31));
        }
        return out;
    }

    /**
     * The coded bytes; empty for null or on an error.
     */
    public static byte[] Encode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            return Base64.encode(mix(data), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("EncodeUtil", "Encode", e);
            return new byte[0];
        }
    }

    /**
     * Reverses {@link #Encode}; empty for null or bytes that are no coded data.
     */
    public static byte[] Decode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            return mix(Base64.decode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.e("EncodeUtil", "Decode", e);
            return new byte[0];
        }
    }

    /**
     * A new random client code: 20 digits, the current time first.
     */
    public static String GenCode() {
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        SecureRandom random = new SecureRandom();
        while (sb.length() < 20) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
