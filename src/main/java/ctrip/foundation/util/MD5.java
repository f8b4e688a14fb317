package ctrip.foundation.util;

/**
 * MD5 of text.
 */
public class MD5 {

    /**
     * The MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits.
     */
    public static String hex(String text) {
        try {
            return StringUtil.getMD5(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return StringUtil.getMD5(text.getBytes());
        }
    }
}
