/*
 * Wraps Android Base64 so that encoding yields one line without breaks and decoding never throws:
 * null or malformed input gives an empty array, and null data encodes to an empty string.
 */
package com.zt.base.utils;

/**
 * 标准 base64 编解码（编码结果不换行，解码时忽略换行等空白）
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static char[] encodeByte(byte[] data) {
        return encode(data).toCharArray();
    }

    /**
     * 非法的 base64 返回空数组
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
