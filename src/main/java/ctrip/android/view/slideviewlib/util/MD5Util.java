/*
 * Builds the request sign from a parameter map.
 */
package ctrip.android.view.slideviewlib.util;

import java.security.MessageDigest;
import java.util.Map;

/**
 * The request sign: the parameters joined as "k=v&k=v" in their order, then MD5 in lower hex.
 */
public class MD5Util {

    /**
     * Entry order comes from the map itself, so a stable sign needs an ordered map such as
     * LinkedHashMap. Null values become empty, so {a=1, b=null} gives "a=1&b=".
     */
    public static String appendString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    public static String getMD5(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Hashing the UTF-8 bytes keeps the result for non-ASCII text the same on every platform.
        byte[] bytes = digest.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a negative byte into 0 to 255, so %02x prints two digits (-1 becomes
            // "ff"). The 16 digest bytes yield 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
