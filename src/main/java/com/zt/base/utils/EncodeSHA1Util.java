/*
 * Hashes strings with MessageDigest and returns the digest as lowercase hex, two characters per
 * byte. encode accepts any algorithm name, while encodeBySHA1 always uses SHA1. Both return null
 * for null input and rethrow any failure, such as an unknown algorithm name, as a
 * RuntimeException.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.security.MessageDigest;

/**
 * Common SHA1 Encode Methods
 */
public class EncodeSHA1Util {

    private static final String ALGORITHM = "SHA1";
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',  '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    public static String encode(String algorithm, String str) {
        if (PatchDispatcher.getPatch(2744, 1) != null) {
            return (String) PatchDispatcher.getPatch(2744, 1).dispatch(1, new Object[]{algorithm, str}, null);
        }
        if (str == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // getBytes uses the platform default charset, so equal text gives equal hashes only
            // where that charset matches.
            messageDigest.update(str.getBytes());
            return getFormattedText(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * SHA1 encode
     */
    public static String encodeBySHA1(String strForEncode) {
        if (PatchDispatcher.getPatch(2744, 2) != null) {
            return (String) PatchDispatcher.getPatch(2744, 2).dispatch(2, new Object[]{strForEncode}, null);
        }
        if (strForEncode == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(strForEncode.getBytes());
            return getFormattedText(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String getFormattedText(byte[] bytes) {
        if (PatchDispatcher.getPatch(2744, 3) != null) {
            return (String) PatchDispatcher.getPatch(2744, 3).dispatch(3, new Object[]{bytes}, null);
        }
        int len = bytes.length;
        // Capacity is exact: each byte becomes two characters, so SHA1's 20 bytes give 40.
        StringBuilder buf = new StringBuilder(len * 2);
        for (int i = 0; i < len; ++i) {
            // The shift works on the sign-extended int, so the 0x0f mask is needed: byte 0xAB is
            // -85, -85 >> 4 is -6, masked to 10 gives 'a', and 0xAB & 0x0f is 11, giving 'b'.
            buf.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return buf.toString();
    }
}
