/*
 * Exposes image operations to React Native under the plugin name "Image": picking and uploading
 * photos, uploading given files, picking without uploading, and saving a Base64 or downloaded
 * image to the device. Each public method converts its ReadableMap arguments, hands the work to
 * ImagePicker, CtripFileUploader or ImageFileUtil, and answers through
 * CRNPluginManager.gotoCallback with either a success map plus JSON data or a failed map with a
 * message. Real uploads from selectAndUploadImages and uploadImages both go through
 * uploadImagesNative, and both sources in savePhoto end in saveBmpFileToShortcut. Every method and
 * callback first asks PatchDispatcher for a replacement and, when one exists, delegates to it and
 * skips its own body.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.listener.ImagePickerCallback;
import com.zt.base.imagepicker.model.ImageInner;
import com.zt.base.imagepicker.util.CtripFileUploader;
import com.zt.base.imagepicker.util.ImageFileUtil;
import com.zt.base.imagepicker.util.ImageUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.common.MainApplication;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each call builds its own picker or uploader, so separate calls share no state.
 */
public class CRNImagePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        // When PatchDispatcher has an entry for this id pair, the string it returns replaces the
        // fixed name below.
        if (PatchDispatcher.getPatch(1560, 1) != null)
            return (String) PatchDispatcher.getPatch(1560, 1).dispatch(1, new Object[0], this);
        return "Image";
    }

    @CRNPluginMethod("selectAndUploadImages")
    public void selectAndUploadImages(final Activity activity, final String methodName, ReadableMap readableMap, final Callback successCallback) {
        if (PatchDispatcher.getPatch(1560, 2) != null) {
            // The whole call, callback included, is handed to the dispatcher and nothing below
            // runs.
            PatchDispatcher.getPatch(1560, 2).dispatch(2, new Object[]{activity, methodName, readableMap, successCallback}, this);
            return;
        }
        // The argument map becomes an UploadImageParams, and the next lines treat a 0 in its
        // numeric fields as unset.
        final ImageInner.UploadImageParams params = ReactNativeJson.<ImageInner.UploadImageParams>convertToPOJO(readableMap, ImageInner.UploadImageParams.class);
        // default parameters
        int maxImages = params.maxSelectableCount == 0 ? 1 : params.maxSelectableCount;
        // A size of 0 becomes 200 * 1024 = 204800, just as a count of 0 above becomes 1; any other
        // value, negative included, passes through unchanged.
        int maxFileSize = params.maxImageFileSize == 0 ? 200 * 1024 : params.maxImageFileSize;
        // Without options the channel is the empty string and isPublic is false; both are reused
        // if a camera photo is later uploaded.
        String channelName = params.options == null ? "" : params.options.buChanel;
        final boolean isPublic = params.options != null && params.options.isPublic;
        // The picker is built on MainApplication's current activity, not on the activity argument,
        // which here is only passed on to the camera upload.
        final ImagePicker imgPicker = new ImagePicker(MainApplication.getCurrentActivity());
        // Results arrive asynchronously in onPickSuccess or onPickCancel below; the count, size
        // limit and channel are the only caller-controlled arguments.
        imgPicker.openImageUpload(maxImages, maxFileSize, false, true, "", 1, channelName, true, true, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageListInfo) {
                if (PatchDispatcher.getPatch(1561, 1) != null) {
                    PatchDispatcher.getPatch(1561, 1).dispatch(1, new Object[]{imageListInfo}, this);
                    return;
                }
                try {
                    List<ImageInner.ImageResult> imageResults = new ArrayList<>();
                    // Each picked image becomes a successful ImageResult whose remote URL is the
                    // picker's servicePath and whose coordinates come from the local file's
                    // location data, index 0 as longitude and index 1 as latitude.
                    for (ImagePicker.ImageInfo imageInfo : imageListInfo) {
                        ImageInner.ImageResult imageResult = new ImageInner.ImageResult();
                        imageResult.success = true;
                        imageResult.remoteUrl = imageInfo.servicePath;
                        imageResult.localPath = imageInfo.nativePath;
                        imageResult.longitude = ImageUtils.getImageLocation(imageResult.localPath)[0];
                        imageResult.latitude = ImageUtils.getImageLocation(imageResult.localPath)[1];
                        // The uploaded file name is filled only when the original path is
                        // non-empty and the file still exists; otherwise the field stays unset.
                        if (!StringUtil.isEmpty(imageInfo.originImagePath) && new File(imageInfo.originImagePath).exists()) {
                            imageResult.uploadedFileName = new File(imageInfo.originImagePath).getName();
                        }
                        imageResults.add(imageResult);
                    }
                    JSONObject result = new JSONObject();
                    // The list is serialised with JsonUtils and reparsed as a JSONArray so it can
                    // later become a React map.
                    result.putOpt("images", new JSONArray(JsonUtils.toJson(imageResults)));
                    // Exactly one image that came from the camera takes the upload path; two
                    // camera photos, or one album photo, go to the else branch and are answered
                    // directly with the images array.
                    if (imageListInfo != null && imageListInfo.size() == 1 && imageListInfo.get(0).isFromCamera) {
                        // selected from camera
                        ImageInner.ImageItem imageItem = new ImageInner.ImageItem();
                        // The upload uses the original camera file together with the channel and
                        // visibility from the request, with options left at their defaults.
                        imageItem.imagePath = imageListInfo.get(0).originImagePath;
                        imageItem.channelName = channelName;
                        imageItem.isPublic = isPublic;
                        List<ImageInner.ImageItem> images = new ArrayList<>();
                        images.add(imageItem);
                        ImageInner.Params params = new ImageInner.Params();
                        params.images = images;
                        params.options = new ImageInner.ImageOptions();
                        // Passing true means JavaScript is answered from the uploader's complete
                        // step, built from the upload results.
                        uploadImagesNative(activity, methodName, params, successCallback, true);
                        if (imgPicker != null) {
                            // The picker is cleaned up right after the upload is started, without
                            // waiting for it to finish.
                            imgPicker.cleanUp();
                        }
                    } else {
                        // select from album
                        CRNPluginManager.gotoCallback(successCallback,
                                CRNPluginManager.buildSuccessMap(methodName),
                                ReactNativeJson.convertJsonToMap(result));
                    }
                } catch (Exception e) {
                    // An exception while building the result is only printed, and no callback is
                    // sent for this call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onPickCancel() {
                if (PatchDispatcher.getPatch(1561, 2) != null) {
                    PatchDispatcher.getPatch(1561, 2).dispatch(2, new Object[0], this);
                    return;
                }
                // Cancelling still reports success, with an empty object as data, so the images
                // key is simply absent.
                JSONObject result = new JSONObject();
                CRNPluginManager.gotoCallback(successCallback,
                        CRNPluginManager.buildSuccessMap(methodName),
                        ReactNativeJson.convertJsonToMap(result));
            }
        });
    }

    @CRNPluginMethod("uploadImages")
    public void uploadImages(final Activity activity, final String methodName, ReadableMap readableMap, final Callback successCallback) {

        if (PatchDispatcher.getPatch(1560, 3) != null) {
            PatchDispatcher.getPatch(1560, 3).dispatch(3, new Object[]{activity, methodName, readableMap, successCallback}, this);
            return;
        }
        // Here the caller supplies the image list and options directly, and false marks the upload
        // as a direct call.
        ImageInner.Params params = ReactNativeJson.<ImageInner.Params>convertToPOJO(readableMap, ImageInner.Params.class);
        uploadImagesNative(activity, methodName, params, successCallback, false);
    }

    private void uploadImagesNative(final Activity activity, final String methodName, final ImageInner.Params params, final Callback successCallback, final boolean isSelectAndUploadReturn) {

        if (PatchDispatcher.getPatch(1560, 4) != null) {
            // The boolean travels boxed as a Byte, 1 for true and 0 for false, in the dispatcher's
            // argument array.
            PatchDispatcher.getPatch(1560, 4).dispatch(4, new Object[]{activity, methodName, params, successCallback, new Byte(isSelectAndUploadReturn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripFileUploader ctripFileUploader = new CtripFileUploader();
        // Options and extra configuration are parsed from params; the uploader reports back
        // through process and complete below.
        ctripFileUploader.uploadImageFileList(params.parseOptions(), params.parseExtraConfig(),
                new CtripFileUploader.UploadFileListCallBack() {
                    @Override
                    public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                        if (PatchDispatcher.getPatch(1562, 1) != null) {
                            PatchDispatcher.getPatch(1562, 1).dispatch(1, new Object[]{uploadResultInfo}, this);
                            return;
                        }
                        // Per-file results are turned into an "image" JSON object only for direct
                        // uploadImages calls; JSON errors are printed.
                        if (!isSelectAndUploadReturn) {
                            ImageInner.ImageResult imageResult = new ImageInner.ImageResult();
                            imageResult.success = uploadResultInfo.uploadResult;
                            imageResult.remoteUrl = uploadResultInfo.remoteFilePath;
                            imageResult.localPath = uploadResultInfo.localFilePath;
                            imageResult.uploadedFileName = new File(uploadResultInfo.localFilePath).getName();
                            JSONObject result = new JSONObject();
                            try {
                                result.putOpt("image", new JSONObject(JsonUtils.toJson(imageResult)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void complete(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfos) {
                        if (PatchDispatcher.getPatch(1562, 2) != null) {
                            PatchDispatcher.getPatch(1562, 2).dispatch(2, new Object[]{uploadResultInfos}, this);
                            return;
                        }
                        List<ImageInner.ImageResult> imageResults = new ArrayList<>();
                        // Results keep the uploader's order and a failed file still appears with
                        // success false, so the callback below is a success map even when some
                        // uploads fail.
                        for (CtripFileUploader.UploadResultInfo uploadResultInfo : uploadResultInfos) {
                            ImageInner.ImageResult imageResult = new ImageInner.ImageResult();
                            imageResult.success = uploadResultInfo.uploadResult;
                            imageResult.remoteUrl = uploadResultInfo.remoteFilePath;
                            imageResult.localPath = uploadResultInfo.localFilePath;
                            // The name is the last path segment, e.g. /data/cache/a1.jpg gives
                            // a1.jpg.
                            imageResult.uploadedFileName = new File(uploadResultInfo.localFilePath).getName();
                            imageResults.add(imageResult);
                        }
                        JSONObject result = new JSONObject();
                        try {
                            result.putOpt("images", new JSONArray(JsonUtils.toJson(imageResults)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CRNPluginManager.gotoCallback(successCallback,
                                CRNPluginManager.buildSuccessMap(methodName),
                                ReactNativeJson.convertJsonToMap(result));
                    }
                });

    }

    /**
     * 选择图片
     *
     * @param activity
     * @param methodName
     * @param readableMap
     */
    @CRNPluginMethod("selectImages")
    public void selectImages(final Activity activity, final String methodName, ReadableMap readableMap, final Callback successCallback) {
        if (PatchDispatcher.getPatch(1560, 5) != null) {
            PatchDispatcher.getPatch(1560, 5).dispatch(5, new Object[]{activity, methodName, readableMap, successCallback}, this);
            return;
        }
        // A null map returns without any callback.
        if (readableMap == null) return;
        try {
            // A missing maxPhotoCount makes getInt throw. The catch below reports that as a
            // failure.
            int maxPhotoCount = readableMap.getInt("maxPhotoCount");
            JSONObject meta = null;
            // The meta value's string form is parsed as JSON; a parse error lands in the catch and
            // reports the parameter failure.
            HashMap<String, Object> map = readableMap.toHashMap();
            if (map.get("meta") != null) {
                meta = new JSONObject(map.get("meta").toString());
            }
            // These defaults hold when meta or either of its keys is missing.
            boolean canEditSinglePhoto = false;
            String maskImageUrl = "";
            if (meta != null) {
                canEditSinglePhoto = meta.optBoolean("canEditSinglePhoto", false);
                maskImageUrl = meta.optString("cameraMaskImageUrl", "");
            }
            // A count of 0 or below is raised to 1, e.g. -3 becomes 1.
            if (maxPhotoCount <= 0) {
                maxPhotoCount = 1;
            }
            // With a null activity nothing is opened and no callback is sent.
            if (activity != null) {
                final ImagePicker imgPicker = new ImagePicker(activity);
                // Both callbacks answer JavaScript first and only then release the picker with
                // cleanUp.
                imgPicker.openImagePicker(maxPhotoCount, 0, canEditSinglePhoto, true, maskImageUrl, new ImagePickerCallback() {
                    @Override
                    public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageListInfo) {
                        if (PatchDispatcher.getPatch(1563, 1) != null) {
                            PatchDispatcher.getPatch(1563, 1).dispatch(1, new Object[]{imageListInfo}, this);
                            return;
                        }
                        // ImageFileUtil.handlerPicInfoList turns the picked list into the JSON
                        // that is sent back.
                        CRNPluginManager.gotoCallback(successCallback,
                                CRNPluginManager.buildSuccessMap(methodName),
                                ReactNativeJson.convertJsonToMap(ImageFileUtil.handlerPicInfoList(imageListInfo)));
                        imgPicker.cleanUp();
                    }

                    @Override
                    public void onPickCancel() {
                        if (PatchDispatcher.getPatch(1563, 2) != null) {
                            PatchDispatcher.getPatch(1563, 2).dispatch(2, new Object[0], this);
                            return;
                        }
                        // Cancelling reports success with null data rather than a failure.
                        CRNPluginManager.gotoCallback(successCallback,
                                CRNPluginManager.buildSuccessMap(methodName),
                                null);
                        imgPicker.cleanUp();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for a missing maxPhotoCount, bad meta JSON, or any exception thrown while
            // opening the picker.
            CRNPluginManager.gotoCallback(successCallback,
                    CRNPluginManager.buildFailedMap(methodName, "参数错误"),
                    null);
        }
    }

    /**
     * 保存图片到系统相册
     *
     * @param activity
     * @param methodName
     * @param readableMap
     * @param successCallback
     */
    @CRNPluginMethod("savePhoto")
    public void savePhoto(final Activity activity, final String methodName, final ReadableMap readableMap, final Callback successCallback) {
        if (PatchDispatcher.getPatch(1560, 6) != null) {
            PatchDispatcher.getPatch(1560, 6).dispatch(6, new Object[]{activity, methodName, readableMap, successCallback}, this);
            return;
        }
        String photoUrl = "";
        String photoBase64String = "";
        // Used as the saved file name when the map has no imageName key.
        String imageName = "image.jpg";
        if (readableMap.hasKey("photoBase64String")) {
            photoBase64String = readableMap.getString("photoBase64String");
        }
        if (readableMap.hasKey("imageName")) {
            imageName = readableMap.getString("imageName");
        }
        // A non-empty Base64 string wins: photoUrl is then never read, and the method returns
        // after exactly one callback.
        if (!StringUtil.emptyOrNull(photoBase64String)) {
            boolean isSaved = false;
            byte[] bitmapArray;
            // Input that is not valid Base64 leaves the array null.
            try {
                bitmapArray = Base64.decode(photoBase64String, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                bitmapArray = null;
            }
            if (null != bitmapArray) {
                // BitmapFactory returns null for bytes that are not a decodable image, which also
                // ends in the -200 failure message.
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (null != bmp) {
                    saveBmpFileToShortcut(bmp, imageName, activity, methodName, successCallback);
                    isSaved = true;
                }
            }
            // Either decode failing yields one failure callback; on success saveBmpFileToShortcut
            // has already answered.
            if (!isSaved) {
                CRNPluginManager.gotoCallback(successCallback,
                        CRNPluginManager.buildFailedMap(methodName, "(-200)参数错误, base64字符串转换成图片失败"),
                        null);
            }
            return;
        }

        if (readableMap.hasKey("photoUrl")) {
            photoUrl = readableMap.getString("photoUrl");
        }

        // Each download writes to its own file inside the cache directory.
        String filePath = new File(activity.getCacheDir(), "tmp_" + UUID.randomUUID().toString() + ".jpg").getAbsolutePath();
        // Copies for the anonymous Runnable, which needs effectively final values.
        final String photoUrlFinal = photoUrl;
        final String fileName = imageName;
        // The download runs on a TaskController worker thread, and every outcome is posted back to
        // the activity's UI thread before decoding or answering.
        TaskController.get().executeRunnableOnThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1564, 1) != null) {
                    PatchDispatcher.getPatch(1564, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Blocks this worker thread until the download finishes or fails.
                boolean isSuccess = ImageFileUtil.downloadFile(photoUrlFinal, filePath);

                if (isSuccess) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchDispatcher.getPatch(1565, 1) != null) {
                                PatchDispatcher.getPatch(1565, 1).dispatch(1, new Object[0], this);
                                return;
                            }
                            // The temp file is decoded first and then deleted whether or not
                            // decoding worked, so downloaded files do not stay in the cache.
                            Bitmap imgBitmap = BitmapFactory.decodeFile(filePath);
                            new File(filePath).delete();
                            // A downloaded file that is not an image gives the -201 message; a
                            // failed download gives -202 below.
                            if (imgBitmap != null) {
                                saveBmpFileToShortcut(imgBitmap, fileName, activity, methodName, successCallback);
                            } else {
                                CRNPluginManager
                                        .gotoCallback(successCallback, CRNPluginManager.buildFailedMap(methodName, "(-201)下载成功，图片格式不正确"), null);
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchDispatcher.getPatch(1566, 1) != null) {
                                PatchDispatcher.getPatch(1566, 1).dispatch(1, new Object[0], this);
                                return;
                            }
                            CRNPluginManager.gotoCallback(successCallback, CRNPluginManager.buildFailedMap(methodName, "(-202)下载图片失败"), null);
                        }
                    });
                }
            }
        });
    }

    private void saveBmpFileToShortcut(Bitmap srcBitmap, String imageName, final Activity activity, String methodName, Callback successCallback) {
        if (PatchDispatcher.getPatch(1560, 7) != null) {
            PatchDispatcher.getPatch(1560, 7).dispatch(7, new Object[]{srcBitmap, imageName, activity, methodName, successCallback}, this);
            return;
        }
        // ImageFileUtil writes the bitmap under imageName; success answers with an empty map,
        // failure with the -203 message and null data.
        boolean isSaveSuccess = ImageFileUtil.saveBmpFileToDisk(activity, srcBitmap, imageName);
        if (isSaveSuccess) {
            CRNPluginManager
                    .gotoCallback(successCallback, CRNPluginManager.buildSuccessMap(methodName), new WritableNativeMap());
        } else {
            CRNPluginManager.gotoCallback(successCallback, CRNPluginManager.buildFailedMap(methodName, "(-203)保存到相册失败"), null);
        }
    }
}
