package ctrip.foundation.util;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * String helpers of the framework.
 */
public class StringUtil {

    public static boolean emptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    /** True for a null or empty array. */
    public static boolean emptyOrNull(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(String str) {
        return emptyOrNull(str);
    }

    public static boolean isNotEmpty(String str) {
        return !emptyOrNull(str);
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String getUnNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * The int value of the text, or -1 when it is empty or no integer.
     */
    public static int toInt(String str) {
        if (isBlank(str)) {
            return -1;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The int value of the text, or defaultValue when it is empty or no integer.
     */
    public static int toInt(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The double value of the text, or -1 when it is empty or no number.
     */
    public static double toDouble(String str) {
        if (isBlank(str)) {
            return -1;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Doubles each single quote, for a value placed inside '...' of a SQL statement.
     */
    public static String escapeSql(String str) {
        return str == null ? null : str.replace("'", "''");
    }

    /**
     * Replaces every occurrence of target in source; null source gives "".
     */
    public static String replaceStr(String source, String target, String replacement) {
        if (source == null) {
            return "";
        }
        if (emptyOrNull(target)) {
            return source;
        }
        return source.replace(target, replacement == null ? "" : replacement);
    }

    /**
     * The MD5 digest of the bytes as 32 lower-case hex digits.
     */
    public static String getMD5(byte[] source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(source);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
