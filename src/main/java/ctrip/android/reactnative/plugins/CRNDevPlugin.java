/*
 * Provides a "Develop" plugin that downloads icon font files into app-private storage.
 * registryIconFont checks the request and fetches each URL in params.fontList into the fonts
 * folder under getFontDownloadPath, counting successes. It then shows a toast with the totals. The
 * callback gets a single boolean: false when the package check blocks the call or the params are
 * unusable, and true otherwise, even if every download failed.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class CRNDevPlugin implements CRNPlugin {


    @Override
    public String getPluginName() {
        return "Develop";
    }

    @CRNPluginMethod("registryIconFont")
    public void registryIconFont(final Activity activity, final String funcName, final ReadableMap params, final Callback callback) {
        //1.判断参数合法性
        if (ctrip.android.basebusiness.env.Package.isMCDPackage() && Env.isProductEnv()) {
            callback.invoke(false);
            return;
        }

        if (params == null) {
            callback.invoke(false);
            return;
        }

        // The cast assumes the bridge hands over a ReadableNativeMap, and the unchecked List cast
        // below relies on toHashMap turning fontList into a Java List.
        HashMap<String,Object> map = ((ReadableNativeMap)params).toHashMap();
        if (map == null) {
            callback.invoke(false);
            return;
        }

        List<String> fontList = (List<String>) map.get("fontList");
        if (fontList == null) {
            callback.invoke(false);
            return;
        }

        // An empty list counts as success with nothing to do, so no folder is created and no toast
        // is shown.
        if (fontList.isEmpty()) {
            callback.invoke(true);
            return;
        }

        String fontPath = CRNDevPlugin.getFontDownloadPath() + "fonts/";
        File fontFile = new File(fontPath);
        if (!fontFile.exists()) {
            fontFile.mkdir();
        }
        int count = 0; //成功数目
        for (int i = 0; i < fontList.size(); i++)
        {
            String url = fontList.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The file name is the text after the last slash, so a URL ending in a/b/icon.ttf is
            // saved as fonts/icon.ttf. Two URLs ending in the same name write the same file, and
            // the later one replaces the earlier.
            String fontFilePath = fontPath + url.substring(url.lastIndexOf('/') + 1);
            try
            {
                //下载
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                //设置超时20秒钟
                conn.setConnectTimeout(20000);
                //设置请求类型为Get类型
                conn.setRequestMethod("GET");
                //设置请求编码
                conn.setRequestProperty("Charset", "UTF-8");
                conn.connect();

                File userFile=new File(fontFilePath);
                if(userFile.exists()){
                    userFile.delete();
                }
                try (InputStream is=new BufferedInputStream(u.openStream());
                     OutputStream os=new FileOutputStream(fontFilePath)) {
                byte[] buf=new byte[1024];
                int numRead=0;
                while((numRead=is.read(buf))!=-1){
                    os.write(buf,0,numRead);
                }
                os.flush();
                }
                count ++;

                LogUtil.d("ReactNative", "下载Fonts文件成功：" + url);
            }
            catch (Exception e) {
                LogUtil.d("ReactNative", "下载Fonts文件失败：" + url);
                e.printStackTrace();
            }
        }

        Toast.makeText(activity, "Font文件总数：" + fontList.size() + " 成功数：" + count, Toast.LENGTH_SHORT).show();

        callback.invoke(true);
    }

    /**
     * Returns the path of the app-private fontDownload directory with a trailing slash, so callers
     * can append a folder name directly, as registryIconFont does with "fonts/".
     */
    public static String getFontDownloadPath() {
        return FoundationContextHolder.context.getDir("fontDownload", Context.MODE_PRIVATE).getPath()
                + "/";
    }
}
