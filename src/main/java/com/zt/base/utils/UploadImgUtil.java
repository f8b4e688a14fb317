/*
 * Builds a multipart form POST from text fields and local image files and sends it asynchronously
 * with OkHttp. The outcome becomes a ZTCallbackBase call: the response body as a string on
 * success, or a TZError carrying the HTTP status or -1 on failure.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 上传图片的工具类
 */
public class UploadImgUtil {
    /**
     * Posts a multipart form with the text fields first, then one part per existing image file,
     * all under formFieldName. Errors while building the request are printed and reported to cb
     * with error code -1.
     */
    public static void upload(String url, String formFieldName,
                              List<String> imgPaths, Map<String, String> textParams,
                              final ZTCallbackBase<String> cb) {
        // When PatchDispatcher has a handler for this method, it takes the whole call, including
        // any use of cb, and nothing below runs.
        if (PatchDispatcher.getPatch(2812, 1) != null) {
            PatchDispatcher.getPatch(2812, 1).dispatch(1, new Object[]{url, formFieldName, imgPaths, textParams, cb}, null);
            return;
        }
        try {
            // A new OkHttpClient is built on every call rather than shared between uploads.
            final OkHttpClient client = new OkHttpClient();

            MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            //文本类型的表单字段添加
            if (textParams != null && !textParams.isEmpty()) {
                for (Map.Entry<String, String> entry : textParams.entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(),
                            entry.getValue());
                }
            }

            //文件类型的表单添加
            if (imgPaths != null) {
                int len = imgPaths.size();
                if (len > 0) {

                    for (int i = 0; i < len; i++) {
                        // Paths that do not point to an existing file are skipped silently, so a
                        // list of only missing files still posts the text fields alone.
                        File file = new File(imgPaths.get(i));
                        if (null == file || !file.exists()) {
                            continue;
                        }

                        // Every file becomes its own part under the same formFieldName, named by
                        // the file's base name and typed with MEDIA_TYPE.
                        multipartBuilder.addFormDataPart(
                                formFieldName,
                                file.getName(),
                                RequestBody.create(MEDIA_TYPE, file));
                    }
                }
            }

            RequestBody requestBody = multipartBuilder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // enqueue returns at once and OkHttp runs the request on its own worker thread, so on
            // the network paths cb runs on that thread after upload has returned.
            client.newCall(request).enqueue(new Callback() {

                // OkHttp calls this for any HTTP response; error status codes are passed to
                // cb.onError with the status code.
                @Override
                public void onResponse(Response response) throws IOException {
                    if (PatchDispatcher.getPatch(2813, 2) != null) {
                        PatchDispatcher.getPatch(2813, 2).dispatch(2, new Object[]{response}, this);
                        return;
                    }
                    if (cb != null) {
                        if (response.isSuccessful()) {
                            cb.onSuccess(response.body().string());
                        } else {
                            // The unread body is closed to release the connection before the
                            // status is reported; for example, a 500 reply becomes TZError(500,
                            // ...).
                            response.body().close();
                            cb.onError(new TZError(response.code(), "上传图片失败"));
                        }
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    if (PatchDispatcher.getPatch(2813, 1) != null) {
                        PatchDispatcher.getPatch(2813, 1).dispatch(1, new Object[]{request, e}, this);
                        return;
                    }
                    if (cb != null) {
                        // Transport failures such as no network or a timeout carry code -1, the
                        // same code used when building the request throws.
                        cb.onError(new TZError(-1, "上传图片失败"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (cb != null) {
                cb.onError(new TZError(-1, "上传图片失败"));
            }
        }

    }

    /**
     * Content type given to every file part added in upload.
     */
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");
}
