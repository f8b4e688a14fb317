package ctrip.business.handle;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Writes the fixed-width text fields of a message, in the message's charset; the counterpart of
 * SerializeReader. Fields are padded with spaces, which the reader trims.
 */
public class SerializeWriter {

    private static final byte PAD = ' ';

    private final ByteArrayOutputStream out;
    private final String charsetName;

    public SerializeWriter(int capacity, String charsetName) {
        this.out = new ByteArrayOutputStream(capacity);
        this.charsetName = charsetName;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void write(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    /**
     * The text in exactly length bytes: cut when longer, space-padded when shorter.
     */
    public void writeString(String value, int length) throws UnsupportedEncodingException {
        byte[] bytes = (value == null ? "" : value).getBytes(charsetName);
        byte[] field = new byte[length];
        Arrays.fill(field, PAD);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
        write(field);
    }

    /**
     * The number as decimal text in length bytes.
     */
    public void writeInt(int value, int length) throws UnsupportedEncodingException {
        writeString(String.valueOf(value), length);
    }

    /**
     * Leaves length bytes blank.
     */
    public void skip(int length) {
        byte[] field = new byte[length];
        Arrays.fill(field, PAD);
        write(field);
    }

    public byte[] toByteArr() {
        return out.toByteArray();
    }

    public void close() {
    }
}
