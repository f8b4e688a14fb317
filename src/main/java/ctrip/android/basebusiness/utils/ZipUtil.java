/*
 * Reads zip archives from disk. One method scans an archive's entries for native libraries under a
 * name prefix. The other two stream entries out into a folder. Extraction reads entries in order
 * through a ZipInputStream and keeps only those matching a name prefix, with the prefix stripped.
 * It checks each output path canonically against the target folder and writes the bytes over any
 * existing file. The two-argument unzip runs the same extraction with an empty prefix.
 */
package ctrip.android.basebusiness.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /**
     * One size serves as the input buffer, the copy array and the output buffer; because it is not
     * final, changing it affects every later call.
     */
    static int BUFFER_SIZE = 8192;

    /**
     * Returns true as soon as one entry name starts with subFolderPath and ends with ".so". For
     * example, prefix "lib/arm64" matches "lib/arm64/libx.so" but not "lib/arm64/x.txt". The
     * ZipFile is closed in finally on every exit, including the early return.
     */
    public static boolean hasEntry(String zipFilePath, String subFolderPath) throws IOException {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                String name = ((ZipEntry) zipEntries.nextElement()).getName();
                // A null name becomes empty so the string tests below cannot throw; an empty name
                // never ends with ".so", so such entries never count.
                if (name == null) {
                    name = "";
                }
                if (name.startsWith(subFolderPath) && name.endsWith(".so")) {
                    return true;
                }
            }
            return false;
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    public static void unzip(String zipPath, String targetFolder) throws IOException {
        unzip(zipPath, "", targetFolder);
    }

    /**
     * Only entries whose names start with startPathInZip are extracted, with that prefix removed.
     * An empty prefix keeps full names. Failures are printed and rethrown as IOException.
     */
    public static void unzip(String zipPath, String startPathInZip, String targetFolder) throws IOException {
        ZipInputStream zis = null;
        File file;
        FileOutputStream fis;
        BufferedOutputStream dest;
        try {
            // A trailing slash is needed so that targetFolder + entryName further down forms a
            // path inside the folder rather than a sibling name.
            if (!targetFolder.endsWith("/")) {
                targetFolder = targetFolder + "/";
            }
            file = new File(targetFolder);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            String targetCanonicalPath = file.getCanonicalPath();
            // The separator is added so the prefix test is exact: target "/data/out" gives
            // "/data/out/", which rejects "/data/outside/a.so".
            String targetCanonicalPrefix = targetCanonicalPath.endsWith(File.separator)
                    ? targetCanonicalPath : targetCanonicalPath + File.separator;
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath),
                    BUFFER_SIZE));
            boolean hasSubFolder = false;
            if (!startPathInZip.isEmpty()) {
                hasSubFolder = true;
            }

            while (true) {
                ZipEntry entry;
                if ((entry = zis.getNextEntry()) != null) {
                    // Entries outside the prefix are skipped; closeEntry moves the stream past
                    // their data.
                    if (!entry.getName().startsWith(startPathInZip)) {
                        zis.closeEntry();
                        continue;
                    }
                    String entryName;
                    if (hasSubFolder) {
                        // For example, prefix "lib/arm64-v8a/" with entry
                        // "lib/arm64-v8a/libfoo.so" gives "libfoo.so".
                        entryName = entry.getName().substring(startPathInZip.length(),
                                entry.getName().length());
                        System.out.println("----sub:" + entryName);
                    } else {
                        entryName = entry.getName();
                    }

                    String pathName = targetFolder + entryName;
                    file = new File(pathName);
                    String entryCanonicalPath = file.getCanonicalPath();
                    // An entry whose canonical path is neither the target itself nor below it,
                    // such as "../x.so", is skipped without writing anything.
                    if (!entryCanonicalPath.equals(targetCanonicalPath)
                            && !entryCanonicalPath.startsWith(targetCanonicalPrefix)) {
                        zis.closeEntry();
                        continue;
                    }
                    System.out.println("----------CtripSO:" + pathName + "，" + file.exists() + ","
                            + file.canWrite());
                    if (entry.isDirectory()) {
                        if (!file.isDirectory()) {
                            file.mkdirs();
                        }
                    } else {
                        // Parents are created here because a file entry can arrive with no
                        // directory entry before it.
                        File parentFile = file.getParentFile();
                        if (parentFile != null && !parentFile.isDirectory()) {
                            parentFile.mkdirs();
                        }

                        // An existing file is deleted before the write, and the result of the
                        // delete is only printed; the stream below opens with append false in any
                        // case.
                        if (file.exists()) {
                            System.out.println("----------CtripSO: delete:" + file.delete());
                        }

                        int count;
                        byte[] data = new byte[BUFFER_SIZE];
                        fis = new FileOutputStream(file, false);
                        dest = new BufferedOutputStream(fis, BUFFER_SIZE);

                        // The finally block closes the output even if reading fails, while
                        // closeEntry runs only after a full copy.
                        try {
                            while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                                dest.write(data, 0, count);
                            }
                            zis.closeEntry();
                        } finally {
                            dest.flush();
                            dest.close();
                            fis.close();
                        }
                    }
                } else {
                    // The end of the entries is reached. The stream is closed here and set to null
                    // so the outer finally does not close it a second time.
                    try {
                        zis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    zis = null;
                    return;
                }
            }
        } catch (Exception e) {
            // The caller is told when extraction stopped partway.
            e.printStackTrace();
            // Non-IO failures, such as runtime exceptions from path handling, are wrapped so the
            // method only throws IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
