/*
 * Turns a Base64 string of gzip-compressed data back into the raw uncompressed bytes, returning
 * null for an empty input or when decompression fails.
 */
package com.zt.base.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
    /**
     * 解压Gzip压缩过的base64字符串
     */
    public static byte[] decompressForGzip(String str) {
        if (PatchDispatcher.getPatch(2752, 1) != null)
            return (byte[]) PatchDispatcher.getPatch(2752, 1).dispatch(1, new Object[]{str}, null);
        // A null or empty string skips all work and falls through to return null.
        if (!TextUtils.isEmpty(str)) {
            // 准备gzip压缩过的base64解码成字节数组
            byte[] gzipBase64Bytes = Base64.decode(str);
            ByteArrayOutputStream out = null;
            GZIPInputStream ginzip = null;
            try {
                out = new ByteArrayOutputStream();
                ByteArrayInputStream in = new ByteArrayInputStream(gzipBase64Bytes);
                ginzip = new GZIPInputStream(in);
                // Reads in 1024-byte chunks; read returns -1 at the end of the stream, which ends
                // the loop.
                byte[] buffer = new byte[1024];
                int offset = -1;
                while ((offset = ginzip.read(buffer, 0, buffer.length)) > 0) {
                    out.write(buffer, 0, offset);
                }
                in.close();
                // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray
                // still returns every byte written.
                out.close();
                return out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the gzip stream also closes the byte stream it wraps, and runs on the
                // success path and the failure path alike.
                if (ginzip != null) {
                    try {
                        ginzip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

}
