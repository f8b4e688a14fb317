/*
 * Guards the Un7Zip extractor: each method checks its inputs first and returns false without
 * extracting when a check fails; otherwise it passes the library's result through.
 */
package ctrip.android.pkg.util;

import android.content.Context;

import com.hzy.lib7z.Un7Zip;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.io.InputStream;

public class Un7zUtil
{
  public static boolean extract7z(String sourceFile, String destinationFile){
    boolean result = false;
    if ((sourceFile != null) && (destinationFile != null) && (new File(sourceFile).exists()))
    {
      result = Un7Zip.extract7z(sourceFile, destinationFile);
    }
    return result;
  }

  public static boolean extractAssets(Context context, String assetPath, String outPath){
    boolean result = false;
    if ((context == null) || (outPath == null)) {
      return result;
    }
    boolean flag = true;

    // 先确认资源文件存在
    try {
      // Opens the asset through FoundationContextHolder's context, not the context argument, only
      // to confirm that it exists. Stack traces are printed only outside the production
      // environment.
      InputStream assetStream = FoundationContextHolder.context.getAssets().open(assetPath);
      if (assetStream != null)
        assetStream.close();
    } catch (Exception e) {
      if (!Env.isProductEnv()) {
        e.printStackTrace();
      }
      flag = false;
    }
    
    if (flag){
      result = Un7Zip.extractAssets(context, assetPath, outPath);
    }
    return result;
  }
}
