/*
 * Compresses and expands in-memory data. compress(String), uncompress(String) and
 * uncompress(byte[]) use gzip framing. compress(byte[]), compress(byte[], OutputStream),
 * decompress(byte[]) and decompress(InputStream) use zlib streams through Deflater and Inflater,
 * so data from one family cannot be read by the other. unZip reads zip archives. The methods share
 * no state, and each first hands off to a PatchDispatcher patch when one is registered under its
 * id pair.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * Null or empty input is returned as is. The gzip bytes are turned into a String with
     * ISO-8859-1, one char per byte, so uncompress(String) gets the same bytes back.
     */
    public static String compress(String str) throws IOException {
        if (PatchDispatcher.getPatch(2820, 1) != null) {
            return (String) PatchDispatcher.getPatch(2820, 1).dispatch(1, new Object[]{str}, null);
        }
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // getBytes() encodes with the platform default charset, while uncompress(String) decodes
        // UTF-8. The round trip therefore keeps any text intact only where the default charset is
        // UTF-8.
        gzip.write(str.getBytes());
        // close() must come before reading out. It finishes the deflate data and writes the gzip
        // trailer; without it the bytes end short and cannot be gunzipped.
        gzip.close();
        return out.toString("ISO-8859-1");
    }

    public static String uncompress(String str) throws IOException {
        if (PatchDispatcher.getPatch(2820, 2) != null) {
            return (String) PatchDispatcher.getPatch(2820, 2).dispatch(2, new Object[]{str}, null);
        }
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ISO-8859-1 turns each char back into the single byte that compress(String) stored in it.
        // Input not made that way fails the gzip header check with an IOException.
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[5120];
        try {
            while (true) {
                int n = gunzip.read(buffer);
                if (n < 0) {
                    // At end of stream the collected bytes are decoded as UTF-8, and the finally
                    // block still closes gunzip after this return.
                    return out.toString("utf-8");
                }
                out.write(buffer, 0, n);
            }
        } finally {
            gunzip.close();
        }
    }

    public static byte[] uncompress(byte[] tmpData) throws IOException {
        if (PatchDispatcher.getPatch(2820, 3) != null) {
            return (byte[]) PatchDispatcher.getPatch(2820, 3).dispatch(3, new Object[]{tmpData}, null);
        }
        if (tmpData == null || tmpData.length == 0) {
            // Unlike uncompress(String), empty input here yields null, not the input itself.
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(tmpData);
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[5120];
        try {
            while (true) {
                int n = gunzip.read(buffer);
                if (n < 0) {
                    return out.toByteArray();
                }
                out.write(buffer, 0, n);
            }
        } finally {
            gunzip.close();
        }
    }

    public static byte[] compress(byte[] data) {
        if (PatchDispatcher.getPatch(2820, 4) != null) {
            return (byte[]) PatchDispatcher.getPatch(2820, 4).dispatch(4, new Object[]{data}, null);
        }
        // On failure the input is returned unchanged
        byte[] output = data;
        // Deflater writes zlib framing (header and checksum), not gzip. The result is meant for
        // decompress(byte[]), not uncompress(byte[]).
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        // finish() marks the input as complete, so deflate() keeps emitting until finished() turns
        // true. Without it the loop below would never end.
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            output = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // end() releases the Deflater's native memory. It runs on both the success and the failure
        // path, since the catch swallows the exception.
        compresser.end();
        return output;
    }

    public static void compress(byte[] data, OutputStream output) {
        if (PatchDispatcher.getPatch(2820, 5) != null) {
            PatchDispatcher.getPatch(2820, 5).dispatch(5, new Object[]{data, output}, null);
            return;
        }
        Deflater def = new Deflater();
        // The stream is handed its own Deflater, which it does not end itself, so the finally
        // block ends it. The caller's output is flushed but left open; the caller owns it.
        DeflaterOutputStream dos = new DeflaterOutputStream(output, def);
        try {
            dos.write(data, 0, data.length);
            // finish() writes the remaining compressed data and the zlib trailer without closing
            // output.
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The method declares no checked exceptions, so I/O errors from output are rethrown
            // unchecked.
            throw new RuntimeException(e);
        } finally {
            def.end();
        }
    }

    public static byte[] decompress(byte[] data) {
        if (PatchDispatcher.getPatch(2820, 6) != null) {
            return (byte[]) PatchDispatcher.getPatch(2820, 6).dispatch(6, new Object[]{data}, null);
        }
        // On failure the input is returned unchanged
        byte[] output = data;
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int n = decompresser.inflate(buf);
                // On a truncated stream, inflate returns 0 while waiting for input that never
                // comes, so finished() stays false and the loop would spin. Throwing ends it, and
                // the catch leaves the input as the result. For example, cutting the last bytes
                // off compress(byte[]) output ends here.
                if (n == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib stream");
                }
                o.write(buf, 0, n);
            }
            output = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        decompresser.end();
        return output;
    }

    public static byte[] unZip(byte[] inBuffer) {
        if (PatchDispatcher.getPatch(2820, 7) != null) {
            return (byte[]) PatchDispatcher.getPatch(2820, 7).dispatch(7, new Object[]{inBuffer}, null);
        }
        byte[] allBuffer = null;
        try {
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(inBuffer);
            ZipInputStream zipInputStream = new ZipInputStream(byteInputStream);
            // Every entry is read to its end, but allBuffer is replaced for each one, so a
            // two-entry archive returns the second entry's bytes. An archive with no entries, or
            // an error before the first entry is fully read, gives null.
            while (zipInputStream.getNextEntry() != null) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
                for (int len = zipInputStream.read(buffer, 0, buffer.length); len != -1; len = zipInputStream.read(buffer, 0, buffer.length)) {
                    outputstream.write(buffer, 0, len);
                }
                outputstream.flush();
                allBuffer = outputstream.toByteArray();
                outputstream.close();
            }
            zipInputStream.close();
            byteInputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allBuffer;
    }

    public static byte[] decompress(InputStream stream) {
        if (PatchDispatcher.getPatch(2820, 8) != null) {
            return (byte[]) PatchDispatcher.getPatch(2820, 8).dispatch(8, new Object[]{stream}, null);
        }
        // Neither in nor the caller's stream is closed here, so the caller must close stream.
        InflaterInputStream in = new InflaterInputStream(stream);
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        // Each read requests at most as many bytes as the previous read returned
        int rlt = 1024;
        try {
            byte[] buf = new byte[1024];
            while (true) {
                // For example, reads returning 1024 then 300 make the next request at most 300
                // bytes. The loop stops at -1. An IOException also stops it, and whatever was read
                // so far is returned.
                rlt = in.read(buf, 0, rlt);
                if (rlt <= 0) {
                    break;
                }
                out.write(buf, 0, rlt);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
