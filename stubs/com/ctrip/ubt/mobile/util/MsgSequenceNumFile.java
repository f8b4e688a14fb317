// Stand-in for the UBT SDK's sequence number file: one number kept as 8 bytes in a file that
// processes share under a file lock.
package com.ctrip.ubt.mobile.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class MsgSequenceNumFile {
    private final String path;
    private RandomAccessFile file;
    private FileChannel channel;

    public MsgSequenceNumFile(String path) {
        this.path = path;
        getNewChannel();
    }

    /**
     * Opens the file again, as after a failed read.
     */
    public synchronized void getNewChannel() {
        close();
        try {
            file = new RandomAccessFile(path, "rw");
            channel = file.getChannel();
        } catch (IOException e) {
            LogCatUtil.e("UBTMobileAgent-MsgSequenceNumFile", e.getMessage(), e);
        }
    }

    public synchronized FileLock lock() throws IOException {
        return channel.lock();
    }

    public void unLock(FileLock lock) {
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent-MsgSequenceNumFile", e.getMessage(), e);
            }
        }
    }

    /**
     * 0 for an empty file, -1 when the file cannot be read.
     */
    public synchronized long read() {
        try {
            if (channel.size() < 8) {
                return 0;
            }
            ByteBuffer buffer = ByteBuffer.allocate(8);
            channel.read(buffer, 0);
            buffer.flip();
            return buffer.getLong();
        } catch (Exception e) {
            return -1;
        }
    }

    public synchronized void write(long value) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(value);
        buffer.flip();
        channel.write(buffer, 0);
        channel.force(false);
    }

    public synchronized void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            LogCatUtil.e("UBTMobileAgent-MsgSequenceNumFile", e.getMessage(), e);
        }
        file = null;
        channel = null;
    }
}
