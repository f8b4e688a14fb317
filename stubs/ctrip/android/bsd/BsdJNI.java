// Stand-in for the native bsdiff library: applies a BSDIFF40 patch in Java (bzip2 through commons-compress).
package ctrip.android.bsd;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BsdJNI {

    /**
     * Writes oldFile patched with patchFile to newFile (which may be oldFile). 0 on success, -1 on
     * a bad patch or any I/O failure.
     */
    public static int bspatch(String oldFile, String newFile, String patchFile) {
        try {
            byte[] patch = readAll(new File(patchFile));
            byte[] old = readAll(new File(oldFile));
            if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
                return -1;
            }
            long ctrlLen = offtin(patch, 8), dataLen = offtin(patch, 16), newSize = offtin(patch, 24);
            if (ctrlLen < 0 || dataLen < 0 || newSize < 0 || 32 + ctrlLen + dataLen > patch.length) {
                return -1;
            }
            DataInputStream ctrl = bz(patch, 32, (int) ctrlLen);
            DataInputStream diff = bz(patch, 32 + (int) ctrlLen, (int) dataLen);
            DataInputStream extra = bz(patch, 32 + (int) ctrlLen + (int) dataLen, patch.length - 32 - (int) ctrlLen - (int) dataLen);
            byte[] result = new byte[(int) newSize];
            byte[] word = new byte[8];
            int oldPos = 0, newPos = 0;
            while (newPos < newSize) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(word);
                    c[i] = offtin(word, 0);
                }
                if (c[0] < 0 || newPos + c[0] > newSize) {
                    return -1;
                }
                diff.readFully(result, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    if (oldPos + i >= 0 && oldPos + i < old.length) {
                        result[newPos + i] += old[oldPos + i];
                    }
                }
                newPos += c[0];
                oldPos += c[0];
                if (c[1] < 0 || newPos + c[1] > newSize) {
                    return -1;
                }
                extra.readFully(result, newPos, (int) c[1]);
                newPos += c[1];
                oldPos += c[2];
            }
            FileOutputStream out = new FileOutputStream(newFile);
            try {
                out.write(result);
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static DataInputStream bz(byte[] data, int offset, int length) throws IOException {
        return new DataInputStream(new BZip2CompressorInputStream(new ByteArrayInputStream(data, offset, length)));
    }

    /**
     * Sign-magnitude little-endian 64-bit number, as bsdiff writes it.
     */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = y * 256 + (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            new DataInputStream(in).readFully(data);
            return data;
        } finally {
            in.close();
        }
    }
}
