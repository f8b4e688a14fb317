/*
 * Builds a .zip at dest from src: a single file becomes one entry, while a directory contributes
 * its children. Recursion makes entry paths relative to src, without src's own name. zip owns the
 * ZipOutputStream and closes it in finally, while zipFileOrDirectory closes each input file. Any
 * IOException makes zip return false and may leave a partial archive.
 */
package ctrip.android.pkg.util;

import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil
{
  public static boolean zip(String src, String dest){
    boolean result = false;

    if((StringUtil.emptyOrNull(src)) || (StringUtil.emptyOrNull(dest))) return result;
    
    ZipOutputStream zipStream = null;
    try{
      File destFile = new File(dest);
      File srcFile = new File(src);
      
      zipStream = new ZipOutputStream(new FileOutputStream(destFile));
      // Example: src /w containing items/index.html yields the entry items/index.html.
      if (srcFile.isFile()){
        zipFileOrDirectory(zipStream, srcFile, "");
      }else{
        File[] files = srcFile.listFiles();
        if (files != null){
          for (int i = 0; i < files.length; i++) {
            zipFileOrDirectory(zipStream, files[i], "");
          }
        }
      }
      // Read errors on individual files propagate out of zipFileOrDirectory, so they make this
      // result false.
      result = true;
    } catch (IOException e){
      e.printStackTrace();
      result = false;
    } finally{
      try {
        if (zipStream != null)
          zipStream.close();
      } catch (IOException closeException) {
        closeException.printStackTrace();
      }
    }
    
    return result;
  }

  /**
   * 递归压缩文件或目录到.zip包中，条目路径如：items/vacation_flights/index.html 。
   */
  private static void zipFileOrDirectory(ZipOutputStream zipStream, File fileOrDir, String curPathInZip) throws IOException
  {
    FileInputStream inputStream = null;
    try{
      if (fileOrDir.isDirectory()){
        File[] files = fileOrDir.listFiles();
        if (files != null){
          for (int i = 0; i < files.length; i++) {
            // Each directory level appends its name and /, so entries carry full relative paths.
            // Empty directories add no entry, because only files call putNextEntry.
            zipFileOrDirectory(zipStream, files[i], curPathInZip + fileOrDir.getName() + "/");
          }
        }
      } else {
        // Copies the file in 4096-byte chunks until read returns -1, then closes the entry before
        // the next one starts.
        byte[] buffer = new byte[4096];
        inputStream = new FileInputStream(fileOrDir);
        zipStream.putNextEntry(new ZipEntry(curPathInZip + fileOrDir.getName()));
        for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer))
          zipStream.write(buffer, 0, read);
        zipStream.closeEntry();
      }
    } finally {
      try {
        if (inputStream != null)
          inputStream.close();
      } catch (IOException closeException) {
        closeException.printStackTrace();
      }
    }
  }
}
