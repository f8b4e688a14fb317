/*
 * Turns a raw font resource into a Typeface and keeps it in a map keyed by resource id, so each
 * font is read once. The Typeface is created from a file path, so fileStreamTypeface copies the
 * raw stream into a private temporary file, builds the typeface from it and then deletes the file.
 * parseIconFont checks the id, and findTypeFace either serves the cached typeface or falls back to
 * the copy.
 */
package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;

import ctrip.business.filedownloader.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CtripIconFont {

    private static CtripIconFont instance;

    private static ArrayMap<Integer, Typeface> fontProviderArrayMap;

    public static CtripIconFont instance() {
        if (instance == null) {
            instance = new CtripIconFont();
        }
        return instance;
    }

    /**
     * The map is static, so building another instance replaces the cache that callers of
     * instance() share.
     */
    public CtripIconFont() {
        fontProviderArrayMap = new ArrayMap<>();
    }

    public Typeface parseIconFont(Context context, int res) {
        // Zero is never a valid Android resource id.
        if (res == 0) {
            throw new IllegalArgumentException("res is null");
        }
        return findTypeFace(context, res);
    }

    public Typeface findTypeFace(Context context, int res) {

        Typeface textTypeFace = fontProviderArrayMap.get(res);
        if (textTypeFace == null) {
            textTypeFace = fileStreamTypeface(context, res);
            // A failed load stores null. A later lookup then sees null again and retries the copy.
            fontProviderArrayMap.put(res, textTypeFace);
        }
        return textTypeFace;
    }

    private Typeface fileStreamTypeface(Context context, int res) {
        Typeface textTypeface = null;
        Resources resources = context.getResources();
        InputStream in = resources.openRawResource(res);
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        String tempDirPath = context.getDir("ctrip_icon_tmp", Context.MODE_PRIVATE).getPath();
        File tempDir = new File(tempDirPath);
        if (tempDir.exists() || tempDir.mkdirs()) {
            // For res 123 the copy is written to icon_font_tmp_123.raw inside the private
            // directory returned by getDir.
            String targetPath = tempDirPath + "/icon_font_tmp_" + res + ".raw";
            try {
                byte[] tmp = new byte[2048];
                int i = 0;
                fileOutputStream = new FileOutputStream(targetPath);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                // Copies in 2048-byte chunks until read reports the end of the stream.
                while ((i = in.read(tmp)) > 0) {
                    bufferedOutputStream.write(tmp, 0, i);
                }
                bufferedOutputStream.flush();
                textTypeface = Typeface.createFromFile(targetPath);
                File file = new File(targetPath);
                // The file only needs to exist while the typeface is created, so it is removed
                // right afterwards.
                file.delete();
            } catch (IOException e) {
                // a failed copy leaves the typeface null
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileUtils.close(in);
            }

        } else {
            // The input stream is closed on both branches, including when the directory cannot be
            // created and null is returned.
            FileUtils.close(in);
        }
        return textTypeface;

    }
}
