// Stand-in for the maker's serializer SDK helpers: text encoding, field widths and amounts in cents.
package ctrip.business.handle.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import ctrip.business.handle.FieldAnnotationModel;

public class SerializerUtils {

    public static byte[] getByteArrByStr(String value, String charsetName) throws UnsupportedEncodingException {
        return (value == null ? "" : value).getBytes(charsetName);
    }

    /**
     * The width of a fixed-length text field. The annotation counts bytes of a two-byte charset;
     * UTF-8 takes three bytes for those characters, so its width is half as large again.
     */
    public static int adjustFixedLength(FieldAnnotationModel fieldAnnotation, String charsetName) {
        int length = fieldAnnotation.length;
        return "UTF-8".equalsIgnoreCase(charsetName) ? length * 3 / 2 : length;
    }

    /**
     * An amount in yuan as text ("12.34") to cents (1234).
     */
    public static long toDecimalLong(String value) {
        return new BigDecimal(value.trim()).movePointRight(2).longValue();
    }

    /**
     * Cents (1234) to an amount in yuan as text ("12.34").
     */
    public static String toDecimalString(long value) {
        return BigDecimal.valueOf(value).movePointLeft(2).toPlainString();
    }
}
