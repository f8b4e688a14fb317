// Stand-in for the native 7z extractor library: extracts with commons-compress (SevenZFile).
package com.hzy.lib7z;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Un7Zip {

    /**
     * Extracts a .7z file into a folder; false on any failure or an entry leaving the folder.
     */
    public static boolean extract7z(String sourceFile, String destinationDir) {
        SevenZFile archive = null;
        try {
            archive = new SevenZFile(new File(sourceFile));
            File root = new File(destinationDir).getCanonicalFile();
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(root.getPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (Exception ignored) {
                    // already failed or done
                }
            }
        }
    }

    /**
     * Copies an asset .7z to the cache folder, then extracts it.
     */
    public static boolean extractAssets(Context context, String assetPath, String outPath) {
        File copy = new File(context.getCacheDir(), "un7zip_" + System.nanoTime() + ".7z");
        try {
            InputStream in = context.getAssets().open(assetPath);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return extract7z(copy.getAbsolutePath(), outPath);
        } catch (Exception e) {
            return false;
        } finally {
            copy.delete();
        }
    }
}
