package ctrip.foundation.util;

/**
 * Coding of secrets kept or sent by the app (see {@link EncodeUtil}).
 */
public class EncryptUtil {

    /**
     * The text coded with {@link EncodeUtil#Encode}, as ASCII text; "" for null.
     */
    public static String encrypt(String text) throws Exception {
        if (text == null) {
            return "";
        }
        return new String(EncodeUtil.Encode(text.getBytes("UTF-8")), "UTF-8");
    }
}
