// Stand-in for the Walle channel reader: reads the channel that Walle packaging writes into the APK signing block (id 0x71777777, JSON {"channel":..}); null when the APK carries none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /**
     * Reads only the channel. Walle's reader also has an overload with a default value and returns
     * the other fields of the same JSON.
     */
    public static String getChannel(Context context) {
        String json = readChannelBlock(context.getPackageCodePath());
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(String apkPath) {
        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(apkPath, "r");
            long length = apk.length();
            int search = (int) Math.min(length, 0xFFFF + 22);
            byte[] tail = new byte[search];
            apk.seek(length - search);
            apk.readFully(tail);
            ByteBuffer tailBuffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = search - 22; i >= 0; i--) {
                if (tailBuffer.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = tailBuffer.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (centralDirOffset < 32) {
                return null;
            }
            // The signing block ends with: size (8 bytes) + magic "APK Sig Block 42" (16 bytes).
            byte[] footer = new byte[24];
            apk.seek(centralDirOffset - 24);
            apk.readFully(footer);
            ByteBuffer footerBuffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (footerBuffer.getLong(8) != 0x20676953204b5041L || footerBuffer.getLong(16) != 0x3234206b636f6c42L) {
                return null;
            }
            long blockSize = footerBuffer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            apk.seek(blockStart + 8);
            apk.readFully(pairs);
            ByteBuffer pairBuffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (pairBuffer.remaining() >= 12) {
                long pairLength = pairBuffer.getLong();
                int id = pairBuffer.getInt();
                int valueLength = (int) pairLength - 4;
                if (valueLength < 0 || valueLength > pairBuffer.remaining()) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairBuffer.get(value);
                    return new String(value, "UTF-8");
                }
                pairBuffer.position(pairBuffer.position() + valueLength);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
