/*
 * File helpers used by the patch and database code: unzipping an archive into a directory,
 * deleting a tree, and copying a stream into a file. unzip reports problems only through printed
 * stack traces, so callers must check the resulting files themselves.
 */
package ctrip.common.hotfix;

import android.util.Log;

import ctrip.business.filedownloader.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件处理类
 */
public class FileUtil2 {

    private static final int BUFFER_SIZE = 64 * 1024;

    public static void unzip(File zipFile, File targetPath) {
        try {
            BufferedOutputStream dest = null;
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Each entry has its own try, so a failing entry is skipped and the remaining
                // entries are still extracted.
                try {
                    Log.i("Unzip: ", "= " + entry);
                    int count;
                    byte data[] = new byte[4096];
                    String name = entry.getName();
                    if (!targetPath.exists()) {
                        targetPath.mkdirs();
                    }
                    // The check below adds a separator to the target path, so a sibling such as
                    // des2 is not accepted as lying inside des.
                    File file = new File(targetPath, name);
                    // 跳过会写到目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(targetPath.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    dest = new BufferedOutputStream(fos, 4096);
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    while ((count = zis.read(data, 0, 4096)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    FileUtils.close(dest);
                    // Cleared so that the finally block of the next entry does not close this
                    // stream again.
                    dest = null;
                }
            }
            } finally {
                zis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 递归删除文件或目录
    public static void deleteRecursive(File fileOrDirectory) {
        // Children are removed first because File.delete removes only empty directories; failed
        // deletes are ignored.
        File[] files = fileOrDirectory.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                deleteRecursive(files[i]);
            } else {
                files[i].delete();
            }
        }
        fileOrDirectory.delete();
    }


    /*
     * 通过FileChannel将输入流复制到文件
     */
    public static void copyStream(InputStream input, File output) throws IOException {
        FileOutputStream fos = null;
        FileChannel channel = null;
        try {
            fos = new FileOutputStream(output);
            channel = fos.getChannel();
            byte[] bytes = new byte[BUFFER_SIZE];
            int len = 0;
            // The loop also stops on a read that returns zero bytes.
            while ((len = input.read(bytes)) > 0) {
                channel.write(ByteBuffer.wrap(bytes, 0, len));
            }
        } finally {
            // The input stream is closed here too, so the caller must not use it afterwards.
            if (input != null)
                input.close();
            if (channel != null)
                channel.close();
            if (fos != null)
                fos.close();
        }
    }
}
