/*
 * Static helpers for app file work: reading asset and disk files into strings, copying asset trees
 * into a data folder under the package's /data/data directory, copying and deleting files and
 * directory trees, writing byte arrays, unzipping archives, taking file suffixes and putting text
 * on the clipboard. copyFileOrDir recurses through AssetManager.list and hands each leaf to
 * copyFile(Context, String), creating each directory before its children are copied. upZipFile
 * checks every entry with isInsideDir and builds its output path through getRealFileName, which
 * also creates parent folders. Most failures are logged through SYLog or swallowed, so callers see
 * null, an empty string, false or no effect; only upZipFile declares checked exceptions.
 */
package com.zt.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

/**
 * 文件读取相关
 */

public class AppFileUtil {
    /**
     * 读取asset assets file
     *
     * @param context  context
     * @param fileName fileName
     * @return String
     */
    public static String readAssetsByName(Context context, String fileName, String encoding) {
        // When PatchDispatcher returns an interface for this class id and method index, its
        // dispatch result replaces the whole body. Every method here repeats this check with its
        // own index.
        String result = null;
        if (PatchDispatcher.getPatch(2703, 1) != null) {
            result = (String) PatchDispatcher.getPatch(2703, 1).dispatch(1, new Object[]{context, fileName, encoding}, null);
            return result;
        }
        // The stream stays null if assets.open throws, and the closeQuietly call in finally
        // accepts a null stream.
        InputStream inputStream = null;
        try {
            AssetManager assets = context.getAssets();
            inputStream = assets.open(fileName);
            // A null or empty encoding reads with the platform default charset; an unknown charset
            // name lands in the catch and the method returns null.
            if (TextUtils.isEmpty(encoding)) {
                result = IOUtils.toString(inputStream);
            } else {
                result = IOUtils.toString(inputStream, encoding);
            }
        } catch (Exception e) {
            SYLog.error(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * copy assets目录下文件 目录
     * 将文件拷贝到应用存储目录 apkname/data/---
     *
     * @param context context
     * @param oldPath 文件或者目录
     */
    public static void copyFileOrDir(Context context, String oldPath) {
        if (PatchDispatcher.getPatch(2703, 2) != null) {
            PatchDispatcher.getPatch(2703, 2).dispatch(2, new Object[]{context, oldPath}, null);
            return;
        }
        AssetManager assetManager = context.getAssets();
        String assets[];
        try {
            // AssetManager.list returns an empty array for a plain file, and also for an empty or
            // absent folder, so length 0 is taken as a file to copy; copyFile then fails inside
            // its own catch if the path cannot be opened.
            assets = assetManager.list(oldPath);
            if (assets.length == 0) {
                copyFile(context, oldPath);
            } else {
                // mkdir creates one level only, so for a top-level call the package's data folder
                // must already exist; deeper levels work because each call creates its directory
                // before recursing.
                String fullPath = "/data/data/" + context.getPackageName() + "/data/" + oldPath;
                File dir = new File(fullPath);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                for (String asset : assets) {
                    // Children are visited depth-first, joined with '/', e.g. oldPath "a" with
                    // entry "b.txt" recurses on "a/b.txt".
                    copyFileOrDir(context, oldPath + "/" + asset);
                }
            }
        } catch (IOException e) {
            SYLog.error(e);
        }
    }

    /**
     * copy assets/file
     *
     * @param context context
     * @param filename filename
     */
    public static void copyFile(Context context, String filename) {
        if (PatchDispatcher.getPatch(2703, 3) != null) {
            PatchDispatcher.getPatch(2703, 3).dispatch(3, new Object[]{context, filename}, null);
            return;
        }
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);
            // The parent directory is not created here, so when called directly the folder must
            // already exist, otherwise FileOutputStream throws and the error is only logged.
            String newFileName = "/data/data/" + context.getPackageName() + "/data/" + filename;
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            SYLog.error(e);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * read file to string
     *
     * @param path path
     * @return String
     */
    public static String readFile(String path) {
        if (PatchDispatcher.getPatch(2703, 4) != null) {
            return (String) PatchDispatcher.getPatch(2703, 4)
                    .dispatch(4, new Object[]{path}, null);
        }
        // The empty string comes back for a missing path, and also via the catch for a directory
        // or a read failure, so callers cannot tell these cases from an empty file.
        String result = "";
        File file = new File(path);
        if (file.exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // Decodes with the platform default charset.
                result = IOUtils.toString(inputStream);
            } catch (Exception e) {
                SYLog.error(e);
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }
        return result;
    }

    /**
     * delete file
     *
     * @param file file
     */
    public static void deleteFile(File file) {
        if (PatchDispatcher.getPatch(2703, 5) != null) {
            PatchDispatcher.getPatch(2703, 5).dispatch(5, new Object[]{file}, null);
            return;
        }
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                // Children are removed first because File.delete only removes an empty directory;
                // delete results are not checked, so a failed deletion leaves entries in place
                // without any report.
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (File value : files) { // 遍历目录下所有的文件
                    deleteFile(value); // 把每个文件用这个方法进行迭代
                }
                file.delete(); // 删除文件夹
            }
        }
    }

    /**
     * save file to file
     * @param bytes bytes
     * @param fileParent fileParent
     * @param fileName fileName
     */
    public static void saveFile(byte[] bytes, String fileParent, String fileName) {
        if (PatchDispatcher.getPatch(2703, 6) != null) {
            PatchDispatcher.getPatch(2703, 6).dispatch(6, new Object[]{bytes, fileParent, fileName}, null);
            return;
        }
        // mkdirs creates every missing ancestor; its result is not checked, so a failure shows up
        // as an IOException from the stream, which is discarded.
        File fileDestPath = new File(fileParent);
        if (!fileDestPath.exists()) {
            fileDestPath.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            // An existing file with this name is overwritten, not appended to.
            fileOutputStream = new FileOutputStream(new File(fileDestPath, fileName));
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (IOException e) {
            //ignore e
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * @param source source
     * @param target file
     * @param isCover   如果目标文件已经存在，true - 覆盖。 false - 不覆盖。
     * @return copy result
     */
    public static boolean copyFile(File source, File target, boolean isCover) {
        if (PatchDispatcher.getPatch(2703, 7) != null) {
            // The boolean flag travels to the dispatcher boxed as a Byte, 1 for true and 0 for
            // false, and the reply is unboxed as a Boolean.
            return (Boolean) PatchDispatcher.getPatch(2703, 7)
                    .dispatch(7, new Object[]{source, target, new Byte(isCover ? (byte) 1 : (byte) 0)}, null);
        }
        boolean result = false;
        // A missing source or a directory returns false before the target is touched.
        if (!source.exists() || !source.isFile()) {
            return result;
        }
        if (!target.exists()) {
            // For a new target, missing parent folders are created; false comes back only when
            // they are absent and mkdirs fails.
            if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
                return result;
            }
        } else {
            // With isCover true an existing target is deleted before copying; with false the
            // method returns false and leaves the target untouched.
            if (isCover) {
                target.delete();
            } else {
                return result;
            }
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(target);

            byte[] readBuffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(readBuffer)) != -1) {
                fileOutputStream.write(readBuffer, 0, len);
            }
            // Set only after the whole loop finishes; any open, read or write failure leaves
            // false, and the exceptions are dropped.
            result = true;
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
        } finally {
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream);
        }
        return result;
    }

    /**
     * 解压缩zip包
     *
     * @param zipfile zipfile
     * @param aimFile aimFile
     * @throws ZipException ZipException
     * @throws IOException IOException
     */
    public static int upZipFile(File zipfile, String aimFile) throws ZipException, IOException {
        if (PatchDispatcher.getPatch(2703, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(2703, 8)
                    .dispatch(8, new Object[]{zipfile, aimFile}, null);
        }
        // The ZipFile is closed in the outer finally whether extraction completes or throws.
        ZipFile zfile = new ZipFile(zipfile);
        Enumeration<? extends ZipEntry> zList = zfile.entries();
        ZipEntry ze;
        byte[] buf = new byte[1024];
        try {
        while (zList.hasMoreElements()) {
            ze = zList.nextElement();
            if (ze.isDirectory()) {
                // Entry names are re-decoded by taking their ISO-8859-1 bytes and reading them as
                // GB2312, so the containment check sees the same name the file system receives.
                String dirName = new String(ze.getName().getBytes("8859_1"), "GB2312");
                if (!isInsideDir(new File(aimFile), new File(new File(aimFile), dirName))) {
                    continue;
                }
                // aimFile is joined by plain concatenation, so it needs a trailing separator, e.g.
                // "/x/out/" plus "img/" gives "/x/out/img/"; mkdir makes one level, and deeper
                // file entries rely on getRealFileName for their parents.
                String dirstr = aimFile + ze.getName();
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                new File(dirstr).mkdir();
                continue;
            }
            String fileName = ze.getName();
            // skip entries that could escape the target directory
            if (StringUtil.strIsEmpty(fileName) || fileName.contains("../")
                    || fileName.contains("..\\")) {
                continue;
            }
            String decodedName = new String(fileName.getBytes("8859_1"), "GB2312");
            // Entries that resolve outside aimFile are skipped one by one instead of aborting the
            // whole archive.
            if (!isInsideDir(new File(aimFile), new File(new File(aimFile), decodedName))) {
                continue;
            }
            OutputStream os = null;
            InputStream is = null;
            try {
            // The leading "/" makes split yield an empty first segment, e.g. "a/b.txt" becomes
            // ["", "a", "b.txt"], so the file lands at aimFile/a/b.txt and aimFile/a is created; a
            // name without a slash still splits into two parts and lands directly in aimFile.
            os = new BufferedOutputStream(new FileOutputStream(getRealFileName(aimFile, "/" + fileName)));
            is = new BufferedInputStream(zfile.getInputStream(ze));
            int readLen = 0;
            while ((readLen = is.read(buf, 0, 1024)) != -1) {
                os.write(buf, 0, readLen);
            }
            // Closing explicitly flushes the buffered output so write errors propagate as
            // IOException; the finally block then only cleans up after a failure.
            is.close();
            os.close();
            } finally {
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(os);
            }
        }
        } finally {
            zfile.close();
        }
        // The unpatched path returns 0 on completion; failures are reported only by the thrown
        // exception.
        return 0;
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the prefix test; the
     * separator is appended so a sibling such as /out2 is not accepted as inside /out, while a
     * target equal to the base passes.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath)
                || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Builds a File from baseDir plus the '/'-separated segments of fileName, re-decoding each
     * segment from ISO-8859-1 bytes as GB2312 and creating the parent folders as a side effect;
     * when fileName contains no '/', split gives one element and baseDir itself is returned.
     */
    public static File getRealFileName(String baseDir, String fileName) {
        if (PatchDispatcher.getPatch(2703, 9) != null) {
            return (File) PatchDispatcher.getPatch(2703, 9)
                    .dispatch(9, new Object[]{baseDir, fileName}, null);
        }
        File real = null;
        String[] dirs = fileName.split("/");
        File baseFile = new File(baseDir);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String subPath = dirs[i];
                try {
                    subPath = new String(subPath.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    // If the charset is unavailable, the segment keeps its original text.
                    e.printStackTrace();
                }
                baseFile = new File(baseFile, subPath);
            }
            if (!baseFile.exists()) {
                baseFile.mkdirs();
            }
            String d = dirs[dirs.length - 1];
            try {
                d = new String(d.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            real = new File(baseFile, d);
        } else {
            real = baseFile;
        }
        return real;
    }

    /**
     * 获取文件后缀
     *
     * @param fileLocalPath 文件本地路径
     * @return 包含".", 形如.png
     */
    public static String getFileSuffix(String fileLocalPath) {
        if (PatchDispatcher.getPatch(2703, 10) != null) {
            return (String) PatchDispatcher.getPatch(2703, 10).dispatch(10, new Object[]{fileLocalPath}, null);
        }
        // Takes everything from the last dot, dot included, e.g. "/a/b.png" gives ".png"; null,
        // empty or dotless input gives "", and a dot in a folder name counts too, so "/a.b/c"
        // gives ".b/c".
        String fileSuffix = TextUtils.isEmpty(fileLocalPath) || fileLocalPath.lastIndexOf(".") < 0 ? "" : fileLocalPath.substring(fileLocalPath.lastIndexOf("."));
        return fileSuffix;
    }

    /**
     * 复制字符串数据到粘贴板
     */
    public static void copyString(Context context, String data) {
        if (PatchDispatcher.getPatch(2703, 11) != null) {
            PatchDispatcher.getPatch(2703, 11).dispatch(11, new Object[]{context, data}, null);
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip, labelled "text", replaces whatever primary clip was set before.
        ClipData mClipData = ClipData.newPlainText("text", data);
        cmb.setPrimaryClip(mClipData);
    }
}
