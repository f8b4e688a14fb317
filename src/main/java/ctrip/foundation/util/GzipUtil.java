/*
 * Compresses an optional head and a body into one gzip byte array, and inflates gzip bytes back,
 * all in memory. uncompress of compress(head, body) gives head's bytes then body's with no
 * separator, so splitting them again needs the head's length.
 */
package ctrip.foundation.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip of the messages sent to and received from the servers.
 */
public class GzipUtil {

    /**
     * Gzips the head (may be null) followed by the body.
     */
    public static byte[] compress(byte[] head, byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        if (head != null) {
            gzip.write(head);
        }
        if (body != null) {
            gzip.write(body);
        }
        // Closing writes the remaining deflated data and the gzip trailer into out, so it must
        // come before toByteArray.
        gzip.close();
        return out.toByteArray();
    }

    public static byte[] uncompress(byte[] data) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            gzip.close();
        }
        return out.toByteArray();
    }
}
