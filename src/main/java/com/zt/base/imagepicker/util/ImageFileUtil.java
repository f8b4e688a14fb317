/*
 * Downloads images over HTTP, saves bitmaps into a media folder and registers them with the
 * gallery, and packs picked images into JSON as Base64. saveImageToDisk ties these together. It
 * builds a unique temp path, then on a background thread calls downloadFile, decodes the temp file
 * to a Bitmap and deletes it. It then hands the bitmap to saveBmpFileToDisk and posts a toast with
 * the outcome on the UI thread. downloadFile gets a new client from getDefaultHttpClient on each
 * call and carries cookies between calls through the static cookieStore. Every method first asks
 * PatchDispatcher for a patch under its own id and, when one exists, returns what that patch
 * yields instead of running its body.
 */
package com.zt.base.imagepicker.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;

import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.imagepicker.ImagePicker;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFileUtil {

    /**
     * Cookies kept from the last download and attached to the next download's client, so cookies
     * set by one request reach later ones; null until the first request has executed.
     */
    private static CookieStore cookieStore;

    /**
     * Builds a new client with its own thread-safe connection manager, HTTP on port 80 and HTTPS
     * on 443, UTF-8 content, a fixed user agent, expect-continue off and a 15000 ms connect
     * timeout; if any setup step throws, a default-configured client is returned instead.
     */
    public static DefaultHttpClient getDefaultHttpClient() {
        if (PatchDispatcher.getPatch(1934, 1) != null) {
            return (DefaultHttpClient) PatchDispatcher.getPatch(1934, 1).dispatch(1, new Object[0], null);
        }

        DefaultHttpClient client;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(ccm, params);
            client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
            client.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
            client.getParams().setParameter("http.protocol.content-charset", "utf-8");
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);

        } catch (Exception localException) {

            client = new DefaultHttpClient();
        }
        return client;
    }

    public static boolean downloadFile(String remoteUrl, String localFile) {

        if (PatchDispatcher.getPatch(1934, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(1934, 2).dispatch(2, new Object[]{remoteUrl, localFile}, null);
        }
        boolean result = false;

        if (StringUtil.emptyOrNull(remoteUrl) || StringUtil.emptyOrNull(localFile)) {
            return false;
        }
        String remoteUrlLowCase = remoteUrl.toLowerCase();
        if (!remoteUrlLowCase.startsWith("http://") && !remoteUrlLowCase.startsWith("https://")) {
            return result;
        }

        // A new client on every call; its connection manager is shut down in the finally block, so
        // the client is never reused after this method returns.
        DefaultHttpClient httpClient = getDefaultHttpClient();

        if (cookieStore != null) {
            LogUtil.e("下载文件，Request设置cookie");
            httpClient.setCookieStore(cookieStore);
        }

        HttpGet getRequest = new HttpGet(remoteUrl);

        InputStream in = null;
        File file = new File(localFile);
        BufferedInputStream bin = null;
        FileOutputStream out = null;

        try {
            HttpResponse response = httpClient.execute(getRequest);

            CookieStore savedCookieStore = null;
            // After execute, the client's store holds both the cookies that were sent and any the
            // response set, and it replaces the shared store for later downloads.
            if ((savedCookieStore = httpClient.getCookieStore()) != null) {
                cookieStore = savedCookieStore;
                LogUtil.e("下载文件，Response存储cookie");
            }

            // Only a 200 response writes the file; any other status leaves result false, so the
            // finally block deletes the file if it exists.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                long totalLength = response.getEntity().getContentLength();
                int readBytes = 0;
                in = response.getEntity().getContent();
                bin = new BufferedInputStream(in);
                out = new FileOutputStream(file);
                byte[] data = new byte[1024];
                int line;
                while ((line = bin.read(data)) != -1) {
                    readBytes += line;
                    out.write(data, 0, line);
                }
                // A content length of zero or less, such as -1 when the server sends none, cannot
                // be checked, so any completed read counts as success; otherwise the byte count
                // must match exactly, e.g. 2048 declared but 1024 read gives false.
                if (totalLength <= 0) {
                    result = true;
                } else if (readBytes == totalLength) {
                    result = true;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }

            if (bin != null) {
                try {
                    bin.close();
                } catch (Exception e) {
                }
            }

            httpClient.getConnectionManager().shutdown();

            // On any failure, including a short read or an exception mid-stream, the partial file
            // is removed, so localFile never keeps a truncated download.
            if (!result && file != null && file.exists()) {
                file.delete();
            }
        }

        return result;
    }

    /**
     * 保存 Bitmap 到文件
     */
    public static boolean saveBmpFileToDisk(Context context, Bitmap bitmap, String filenamePrefix) {

        if (PatchDispatcher.getPatch(1934, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(1934, 3).dispatch(3, new Object[]{context, bitmap, filenamePrefix}, null);
        }

        if (bitmap == null || context == null) {
            return false;
        }

        // Files go under a shortcut subfolder of FileUtil.MEDIA_FOLDER, created with its parents
        // if absent; if that fails, opening the stream below throws and the method returns false.
        String folder = FileUtil.MEDIA_FOLDER + File.separator + "shortcut";
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        // The name is prefix, current milliseconds, then .jpg, e.g. prefix "x.png" at time 123
        // gives "x.png123.jpg"; a null prefix becomes the text "null".
        String fileUrl = folder + File.separator + filenamePrefix +
                System.currentTimeMillis() + ".jpg";
        File file = new File(fileUrl);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Always JPEG at quality 100, whatever extension the prefix carries; the stream is
            // closed before the gallery insert so the file is complete when it is read.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // insertImage adds the image to the system image store, and the scanner broadcast then
            // indexes the file at its own path as well.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.getAbsolutePath())));
            return true;

        } catch (Exception e) {
            // Any failure in writing, inserting or broadcasting returns false, and a file already
            // written stays on disk.
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * 保存通过 http 加载的图片到本地相册
     */

    public static void saveImageToDisk(final Context context, final String url) {

        if (PatchDispatcher.getPatch(1934, 4) != null) {
            PatchDispatcher.getPatch(1934, 4).dispatch(4, new Object[]{context, url}, null);
            return;
        }

        // The extension comes only from the URL's name, so a URL without a recognised image suffix
        // still gets .jpg.
        String imgFileEx = getImageExtensionFromUrl(url);
        final String finalFileName = UUID.randomUUID().toString() + imgFileEx;
        // This temp path includes the unique file name, so each download uses its own file.
        final String imgFileString = ZTConfig.FILE_PATH + File.separator + "temp" + finalFileName;

        // Network and disk work run off the calling thread; the method returns at once and reports
        // its outcome only through the toast.
        ThreadUtils.runOnBackgroundThread(new Runnable() {

            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1935, 1) != null) {
                    PatchDispatcher.getPatch(1935, 1).dispatch(1, new Object[0], this);
                    return;
                }

                boolean saveResult = false;
                if (downloadFile(url, imgFileString)) {
                    // The temp file is deleted right after decoding, whether or not decoding
                    // worked; a failed download's file has already been removed by downloadFile.
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFileString);
                    new File(imgFileString).delete();
                    // A null bitmap, meaning the bytes could not be decoded as an image, falls
                    // through to report failure.
                    if (bitmap != null) {
                        saveResult = saveBmpFileToDisk(context, bitmap, finalFileName);
                        showSaveResult(saveResult);
                        return;
                    }
                }
                showSaveResult(saveResult);
            }

            /**
             * 保存结果提示
             */
            private void showSaveResult(final boolean saveResult) {

                if (PatchDispatcher.getPatch(1935, 2) != null) {
                    // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
                    PatchDispatcher.getPatch(1935, 2).dispatch(2, new Object[]{new Byte(saveResult ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Toasts must be shown on the UI thread, so the result is posted there from the
                // background thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1936, 1) != null) {
                            PatchDispatcher.getPatch(1936, 1).dispatch(1, new Object[0], this);
                            return;
                        }

                        Toast.makeText(context, saveResult ? R.string.save_image_success : R.string.save_image_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 根据 url 后缀获取图片扩展名
     */
    @NonNull
    private static String getImageExtensionFromUrl(String url) {
        if (PatchDispatcher.getPatch(1934, 5) != null) {
            return (String) PatchDispatcher.getPatch(1934, 5).dispatch(5, new Object[]{url}, null);
        }

        // guessContentTypeFromName maps the name's suffix to a MIME type and gives null when it
        // knows none; null becomes "" because switching on a null String throws
        // NullPointerException.
        String imgFileEx = URLConnection.guessContentTypeFromName(url);
        if (imgFileEx == null) {
            imgFileEx = "";
        }
        // For example, a name ending in .png maps to image/png and returns ".png", while an
        // unmapped name falls to the default and returns ".jpg".
        switch (imgFileEx) {
            case "image/png":
                imgFileEx = ".png";
                break;
            case "image/jpg":
                imgFileEx = ".jpg";
                break;
            case "image/jpeg":
                imgFileEx = ".jpeg";
                break;
            default:
                imgFileEx = ".jpg";
                break;
        }
        return imgFileEx;
    }

    /**
     * Returns an object with photoList, the Base64 content (no line breaks) of each readable
     * image, and imagePathList, every path in input order; unreadable or empty files are left out
     * of photoList only, so the two arrays can differ in length and their indexes need not line
     * up.
     */
    public static JSONObject handlerPicInfoList(ArrayList<ImagePicker.ImageInfo> imageInfoList) {

        if (PatchDispatcher.getPatch(1934, 6) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1934, 6).dispatch(6, new Object[]{imageInfoList}, null);
        }

        JSONArray array = new JSONArray();
        JSONArray pathArray = new JSONArray();
        for (int i = 0; i < imageInfoList.size(); i++) {
            String imagePath = imageInfoList.get(i).imagePath;
            pathArray.put(imagePath);
            byte[] data = FileUtil.readBinaryFromFile(imagePath);
            String entoString = null;
            // A null read result skips encoding, and an encoding failure is only logged; either
            // way entoString stays null and the image is left out of photoList.
            if (data != null) {
                try {
                    entoString = Base64.encodeToString(data, Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtil.emptyOrNull(entoString)) {
                array.put(entoString);
            }
        }

        JSONObject dataObj = new JSONObject();
        try {
            // Both arrays are added even when empty, so an empty input list yields two empty
            // arrays.
            dataObj.put("photoList", array);
            dataObj.put("imagePathList", pathArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObj;
    }
}
