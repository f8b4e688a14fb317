package ctrip.business.filedownloader.utils;

import ctrip.business.filedownloader.LocalFileException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * truncate a file length to the specified length.
     * <p/>
     * If the original file length is lower than the specified length, then
     * extend it to the specified length and fill the rest space with '0' byte.
     * Otherwise, if the original file length is higher than the specified
     * length, then truncate it.
     *
     * @param file   the file to be truncated.
     * @param length the file length after truncated.
     * @throws LocalFileException if the directory can't be created or any io exception occurs during operating the file.
     */
    @SuppressWarnings("CaughtExceptionImmediatelyRethrown")
    public static void createFixedLengthFile(File file, long length)
            throws LocalFileException {
        // Must be positive because the write below goes to offset length - 1.
        Precondition.checkArgument(length > 0);
        Precondition.checkNotNull(file);

        File parentToCreate = file.getParentFile();
        // Missing parent directories are created first; failure is reported as code 6.
        if (!parentToCreate.exists()) {
            if (!parentToCreate.mkdirs()) {
                throw new LocalFileException(6, "dir not exists and mkdirs failed");
            }
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Writing one zero byte at offset length - 1 grows a shorter file to exactly length
            // (length 100 writes index 99). A longer file keeps its size, hence the truncate
            // below.
            randomAccessFile.seek(length - 1);
            randomAccessFile.write(new byte[]{0}, 0, 1);

            long currentLength = file.length();
            if (currentLength > length) {
                FileChannel fileChannel = randomAccessFile.getChannel();
                fileChannel.truncate(length);
            }
        } catch (IOException e) {
            // Any IO failure becomes LocalFileException code 2; the file is closed in finally
            // either way.
            throw new LocalFileException(2, String.format("create temp file error:%s", e.getMessage()));
        } finally {
            FileUtils.close(randomAccessFile);
        }
    }

    /**
     * Accepts null. Close errors are printed and swallowed, so this never throws IOException.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
