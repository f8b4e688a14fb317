/*
 * Uploads batches of local image, audio or video files to a remote media service and reports a
 * result for each file, then one for the whole batch, to a single caller callback. Each public
 * upload method turns its option list into internal options and calls internalUploadFileList,
 * which starts either every index at once or only index 0. For each index the chain is getToken,
 * then internalUploadImageFile, which reads the file and shrinks JPEG/PNG first, then uploadImage,
 * which posts the bytes and resumes through getUploadOffset on HTTP 206. Outcomes land in
 * InternalUploadListener, which appends to the shared mInternalResultList, starts the next index
 * in sequential mode and fires complete once every index has reported. The mCancelled flag and the
 * mUploadTags list let cancelAll stop upload requests and silence later callbacks.
 */
package com.zt.base.imagepicker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One instance tracks one batch at a time: mCallBack, mCancelled and mInternalResultList are
 * instance fields that each new upload call overwrites or resets.
 */
public class CtripFileUploader {

    private final String TAG = "CtripFileUploader";

    /**
     * Folder for the scaled JPEG/PNG copies written before upload; cleanUp deletes it as a whole.
     */
    private static String TEMP_FOLDER = FileUtil.FOLDER + "pickertemp_upload";

    // util相关变量
    private static String clientId = ClientID.getClientID();
    /**
     * Both client fields come from the same getInstance() call; upload posts and offset queries go
     * through mUploadClient, token requests through mTokenClient, and only upload request tags are
     * kept for cancelAll.
     */
    private static CtripHTTPClientV2 mUploadClient = CtripHTTPClientV2.getInstance();
    private static CtripHTTPClientV2 mTokenClient = CtripHTTPClientV2.getInstance();
    /**
     * Host variant shared by all instances; it is empty until the first constructor loads it from
     * preferences, after which "B" selects the second production host and any other value the
     * first.
     */
    private static String mUploadHostABTest = "";
    /**
     * Lowercase hex digit lookup used by byte2str, indexed by a 4-bit nibble value from 0 to 15.
     */
    static char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // 上传的timeout,默认为2分钟
    private int DEFAULT_TIMEOUT = 1000 * 60 * 2;
    // 默认的重试次数
    private final int DEFAULT_RETRY_TIMES = 3;
    // getToken默认重试的次数
    private final int DEFAULT_TOKEN_RETRY_TIMES = 1;

    // 取消标志位
    private boolean mCancelled = false;
    // 上传的tag,用于cancel
    private ArrayList<String> mUploadTags = new ArrayList<String>(); // 上传的tag
    // 外部的回调
    private UploadFileListCallBack mCallBack;
    // 内部返回的List
    private ArrayList<UploadResultInfo> mInternalResultList = new ArrayList<UploadResultInfo>();
    // 上传状态
    private boolean isUploading = false;

    /**
     * Caller-facing image settings; maxSize is a byte budget handed to the scaler, and filePath
     * must point to a readable local file.
     */
    public static class ImageUploadOption {
        public String filePath;
        public String channel;
        public boolean isPublic;
        public boolean needExif;
        /**
         * Only the field default; the constructor below always overwrites it according to the
         * current network.
         */
        public int maxSize = 1024 * 200;//默认的图片最大尺寸
        public ImageUploadOption() {
            // On Wi-Fi the budget is 700 KiB (716800 bytes); on any other reported network it is
            // 200 KiB (204800 bytes).
            if ("WIFI".equals(NetworkStateUtil.getNetworkTypeInfo())) {
                maxSize = 1024 * 700;
            } else {
                maxSize = 1024 * 200;
            }
        }
    }

    /**
     * Audio settings; mediaType is sent as the request content type and is not inferred from the
     * file.
     */
    public static class FileUploadOption {
        public MediaType mediaType;
        public String filePath;
        public String channel;
        public boolean isPublic;
    }

    /**
     * Video settings, handled like FileUploadOption except for the VIDEO type tag, which selects
     * the video endpoint.
     */
    public static class VideoUploadOption {
        public MediaType mediaType;
        public String filePath;
        public String channel;
        public boolean isPublic;
    }

    /**
     * One of these is produced per finished file; failed files carry empty remote fields and
     * uploadResult false, and the video fields are filled only when the server reply includes a
     * video object.
     */
    public static class UploadResultInfo {
        //本地文件路径
        public String localFilePath;
        //远程文件名
        public String remoteFileName;
        //远程文件路径
        public String remoteFilePath;
        //码率
        public int bitrate;
        // 编码
        public String codec;
        // 视频宽度
        public int width;
        // 视频高度
        public int height;
        // 长度
        public double duration;
        // fps
        public double fps;
        // 上传结果（true：成功 false：失败）
        public boolean uploadResult;
    }

    public static class ExtraConfig {
        /**
         * When true, every file's upload starts at once and results arrive in completion order;
         * when false, files go one after another by index.
         */
        public boolean isConcurrent;
        /**
         * Extra key/value pairs copied into each log map built during the upload.
         */
        public HashMap<String, String> ubtMap;
    }

    // file类型
    private enum FileType {IMAGE, AUDIO, VIDEO}

    // 内部配置
    private static class InternalUploadOption {
        /**
         * fileType picks the endpoint family in getUrl and decides whether a Crc header is sent.
         */
        public FileType fileType;
        public MediaType mediaType;
        public String filePath;
        public String channel;
        public boolean isPublic;
        /**
         * Byte budget passed to the image scaler; uploadImageFileList keeps this default on 2G.
         */
        public int maxSize = 1024 * 200;//默认的图片最大尺寸
        public boolean needExif;
        // 文件实际大小
        public double actualSize;
        // 开始时间
        public long startTime;
        // getToken时重试次数
        public int tokenRetryTimes = 0;
    }

    /**
     * process fires once for each file that reports, and complete fires once per batch with a copy
     * of all results; both are called from runnables posted through UiHandler. An empty or null
     * option list instead gets complete(null) synchronously on the calling thread.
     */
    public interface UploadFileListCallBack {
        void complete(ArrayList<UploadResultInfo> resultList);
        void process(UploadResultInfo info);
    }

    /**
     * Only 2G keeps the 2-minute timeout; every other network type drops it to 30000 ms. The host
     * variant is then loaded, so the static value is set before any upload builds a URL.
     */
    public CtripFileUploader() {
        if (!"2G".equals(NetworkStateUtil.getNetworkTypeInfo())) {
            DEFAULT_TIMEOUT = 30 * 1000;
        }
        getUploadHostABResult(FoundationContextHolder.getContext());
    }

    private static String getUrl(FileType type){
        // When PatchDispatcher returns a patch for this slot, the arguments are handed to it and
        // its result is used instead of running the body below; the same guard, with its own pair
        // of numbers, opens each later method and callback body in this class.
        if (PatchDispatcher.getPatch(1921, 1) != null) {
            return (String) PatchDispatcher.getPatch(1921, 1).dispatch(1, new Object[]{type}, null);
        }
        String uploadHost;
        // "B" picks the second production host; "A" (the preference default) or any other value
        // picks the first.
        if("B".equals(mUploadHostABTest))
            uploadHost = "https://upload-b.example";
        else
            uploadHost = "https://upload-a.example";
        String Url = "";
        if(type == FileType.IMAGE) {
            // The FAT and UAT environments use fixed per-type test hosts and ignore the host
            // variant, so only production URLs depend on uploadHost. Every branch ends in
            // "/v1/api/", so callers append an action such as "upload", "gettoken" or "getoffset".
            Url = Env.isFAT() ? "http://image.fat.example/image/v1/api/" : (Env.isUAT() ? "http://image.uat.example/image/v1/api/" : uploadHost + "/image/v1/api/");
        }else if (type == FileType.AUDIO){
            Url = Env.isFAT() ? "http://voice.fat.example/voice/v1/api/" : (Env.isUAT() ? "http://voice.uat.example/voice/v1/api/" : uploadHost + "/voice/v1/api/");
        }else if (type == FileType.VIDEO) {
            Url = Env.isFAT() ? "http://video.fat.example/video/v1/api/" : (Env.isUAT() ? "http://video.uat.example/video/v1/api/" : uploadHost + "/video/v1/api/");
        }
        // A null type matches no branch and yields "".
        return Url;
    }

    /**
     * 多个视频的上传
     *
     * @param videoUploadOptions 视频上传参数（支持批量）
     * @param config             参数
     * @param callBack           回调
     */
    public void uploadVideoFileList(ArrayList<VideoUploadOption> videoUploadOptions, ExtraConfig config, UploadFileListCallBack callBack) {

        if (PatchDispatcher.getPatch(1921, 2) != null) {
            PatchDispatcher.getPatch(1921, 2).dispatch(2, new Object[]{videoUploadOptions, config, callBack}, this);
            return;
        }
        // Set before the empty check so that the complete(null) below reaches the new callback.
        this.mCallBack = callBack;

        // An empty or null list completes at once with null rather than an empty list; no request
        // is made and no status changes.
        if (videoUploadOptions == null || videoUploadOptions.size() == 0) {
            if(mCallBack != null)
                mCallBack.complete(null);
            return;
        }

        ArrayList<InternalUploadOption> internalUploadOptions = new ArrayList<InternalUploadOption>();
        // Null entries are dropped, so indexes in the internal list can differ from positions in
        // the caller's list.
        for (VideoUploadOption uploadOption : videoUploadOptions) {
            if (uploadOption == null)
                continue;
            InternalUploadOption internalUploadOption = new InternalUploadOption();
            internalUploadOption.filePath = uploadOption.filePath;
            internalUploadOption.channel = uploadOption.channel;
            internalUploadOption.isPublic = uploadOption.isPublic;
            internalUploadOption.mediaType = uploadOption.mediaType;
            // VIDEO routes the file to the video endpoint and makes uploadImage add the MD5 Crc
            // header.
            internalUploadOption.fileType = FileType.VIDEO;
            internalUploadOptions.add(internalUploadOption);
        }

        // A missing config means sequential upload with no extra log fields.
        if (config == null)
            config = new ExtraConfig();

        internalUploadFileList(internalUploadOptions,config);

    }

    /**
     * 多个音频的上传
     *
     * @param fileUploadOptions 音频上传参数（支持批量）
     * @param config             额外参数
     * @param callBack           回调
     */
    public void uploadAudioFileList(ArrayList<FileUploadOption> fileUploadOptions, ExtraConfig config, UploadFileListCallBack callBack) {
        // Same conversion as uploadVideoFileList, except that AUDIO selects the voice endpoint;
        // audio uploads also get the Crc header.
        if (PatchDispatcher.getPatch(1921, 3) != null) {
            PatchDispatcher.getPatch(1921, 3).dispatch(3, new Object[]{fileUploadOptions, config, callBack}, this);
            return;
        }
        this.mCallBack = callBack;
        if (fileUploadOptions == null || fileUploadOptions.size() == 0) {
            if(mCallBack != null)
                mCallBack.complete(null);
            return;
        }

        ArrayList<InternalUploadOption> internalUploadOptions = new ArrayList<InternalUploadOption>();
        for (FileUploadOption uploadOption : fileUploadOptions) {
            if (uploadOption == null)
                continue;
            InternalUploadOption internalUploadOption = new InternalUploadOption();
            internalUploadOption.filePath = uploadOption.filePath;
            internalUploadOption.channel = uploadOption.channel;
            internalUploadOption.isPublic = uploadOption.isPublic;
            internalUploadOption.mediaType = uploadOption.mediaType;
            internalUploadOption.fileType = FileType.AUDIO;
            internalUploadOptions.add(internalUploadOption);
        }

        if (config == null)
            config = new ExtraConfig();

        internalUploadFileList(internalUploadOptions,config);
    }

    /**
     * 多个图片的上传
     *
     * @param options  图片上传参数（支持批量）
     * @param config   额外参数
     * @param callBack 回调
     */
    public void uploadImageFileList(List<ImageUploadOption> options, ExtraConfig config, UploadFileListCallBack callBack) {

        if (PatchDispatcher.getPatch(1921, 4) != null) {
            PatchDispatcher.getPatch(1921, 4).dispatch(4, new Object[]{options, config, callBack}, this);
            return;
        }
        this.mCallBack = callBack;
        if (options == null || options.size() == 0) {
            if(mCallBack != null)
                mCallBack.complete(null);
            return;
        }

        ArrayList<InternalUploadOption> internalUploadOptions = new ArrayList<InternalUploadOption>();
        for (ImageUploadOption uploadOption : options) {
            if (uploadOption == null)
                continue;
            InternalUploadOption internalUploadOption = new InternalUploadOption();
            internalUploadOption.filePath = uploadOption.filePath;
            internalUploadOption.channel = uploadOption.channel;
            internalUploadOption.isPublic = uploadOption.isPublic;
            // Traced cases: on Wi-Fi a default option passes 716800; a caller-set 0 becomes
            // 204800; on 2G the InternalUploadOption default of 204800 is kept whatever the caller
            // set.
            if(!"2G".equals(NetworkStateUtil.getNetworkTypeInfo()))
                internalUploadOption.maxSize = uploadOption.maxSize <= 0 ? 1024 * 200 : uploadOption.maxSize;
            internalUploadOption.needExif = uploadOption.needExif;
            // IMAGE makes internalUploadImageFile detect the MIME type from the file itself, since
            // image options carry no media type.
            internalUploadOption.fileType = FileType.IMAGE;
            internalUploadOptions.add(internalUploadOption);
        }

        if (config == null)
            config = new ExtraConfig();
        internalUploadFileList(internalUploadOptions,config);
    }

    /**
     * Starts a batch by clearing the cancel flag and previous results, then launching uploads;
     * completion is driven entirely by InternalUploadListener.
     */
    private void internalUploadFileList(ArrayList<InternalUploadOption> uploadOptions, ExtraConfig config) {

        if (PatchDispatcher.getPatch(1921, 5) != null) {
            PatchDispatcher.getPatch(1921, 5).dispatch(5, new Object[]{uploadOptions, config}, this);
            return;
        }
        if (isUploading) {
        }
        // setUploadingStatus also empties mInternalResultList, so completion counting in the
        // listener starts from zero for this batch.
        setUploadingStatus(true);
        // Must run before any request starts; otherwise a flag left true by an earlier cancelAll
        // would make every callback of this batch return silently.
        resetCancelledFlag();

        //是否并发上传
        if (config.isConcurrent) {
            // Concurrent mode starts one token-then-upload chain per index, all in flight
            // together; the listener never starts another index in this mode.
            for (int i = 0; i < uploadOptions.size(); i++)
                uploadImageFile(false, uploadOptions, config, getInternalUploadCallBack(), i);
        } else {
            // Sequential mode starts only index 0 here; each later index is started by the
            // listener after the previous one reports success or failure.
            uploadImageFile(false, uploadOptions, config, getInternalUploadCallBack(), 0);
        }

        HashMap<String, String> logMap = new HashMap<String, String>();
        if (config.ubtMap != null) {
            for (Map.Entry<String, String> entry : config.ubtMap.entrySet())
                logMap.put(entry.getKey(), entry.getValue());
        }
        logMap.put("BU", uploadOptions.get(0).channel);
        logMap.put("img_count", String.valueOf(uploadOptions.size()));
        logMap.put("hostAB", mUploadHostABTest);
        logMap.put("mediaType", String.valueOf(uploadOptions.get(0).fileType));
    }

    /**
     * Returns a fresh listener on each call; it keeps no state of its own, and all counting lives
     * in the outer mInternalResultList.
     */
    private InternalUploadCallBack getInternalUploadCallBack() {
        if (PatchDispatcher.getPatch(1921, 6) != null) {
            return (InternalUploadCallBack) PatchDispatcher.getPatch(1921, 6).dispatch(6, new Object[0], this);
        }
        return new InternalUploadListener();
    }

    /**
     * Runs one file's chain for index idx: fetch a token, then read and upload the file.
     * isRetryToken is true only for the single token retry, which skips rebuilding the log fields.
     */
    private void uploadImageFile(boolean isRetryToken, final ArrayList<InternalUploadOption> options, final ExtraConfig config,
                                 final InternalUploadCallBack callBack, final int idx) {

        if (PatchDispatcher.getPatch(1921, 7) != null) {
            PatchDispatcher.getPatch(1921, 7).dispatch(7, new Object[]{new Byte( isRetryToken ? (byte)1 : (byte)0), options, config, callBack, new Integer(idx)}, this);
            return;
        }
        HashMap<String, String> logMap = new HashMap<String, String>();
        InternalUploadOption logOption = options.get(idx);
        if (logOption != null && !isRetryToken) {
            if (config.ubtMap != null) {
                for (Map.Entry<String, String> entry : config.ubtMap.entrySet())
                    logMap.put(entry.getKey(), entry.getValue());
            }
            logMap.put("BU", logOption.channel);
            logMap.put("size", String.valueOf(logOption.actualSize));
            logMap.put("img", logOption.filePath);
            logMap.put("hostAB", mUploadHostABTest);
            logMap.put("mediaType", String.valueOf(logOption.fileType));
        }

        final InternalUploadOption tokenOption = options.get(idx);
        // A token is requested per file, so each upload and its later offset queries use that
        // file's own token.
        getToken(tokenOption.fileType, new InternalCallBack() {
            @Override
            public void succeed(String token, int statusCode) {

                if (PatchDispatcher.getPatch(1922, 1) != null) {
                    PatchDispatcher.getPatch(1922, 1).dispatch(1, new Object[]{token, new Integer(statusCode)}, this);
                    return;
                }
                // A batch cancelled while the token was in flight stops here without reporting
                // anything.
                if (!mCancelled) {
                    internalUploadImageFile(options, config, token, callBack, idx);
                    LogUtil.d(TAG, "getToken success");
                }

            }

            @Override
            public void failed(Response response, Exception e) {

                if (PatchDispatcher.getPatch(1922, 2) != null) {
                    PatchDispatcher.getPatch(1922, 2).dispatch(2, new Object[]{response, e}, this);
                    return;
                }
                // tokenRetryTimes lives on the option, and DEFAULT_TOKEN_RETRY_TIMES is 1, so a
                // file gets exactly one retry: 0 < 1 retries and stores 1; a second failure finds
                // 1 < 1 false and reports the failure.
                if (tokenOption.tokenRetryTimes < DEFAULT_TOKEN_RETRY_TIMES) {
                    tokenOption.tokenRetryTimes++;
                    uploadImageFile(true, options, config, callBack, idx);
                    LogUtil.d(TAG, "getToken retry:" + tokenOption.tokenRetryTimes);
                    return;
                }
                if (e != null)
                    e.printStackTrace();
                LogUtil.d(TAG, "getToken failed");
                // The failure goes to the listener, which in sequential mode moves on to the next
                // index, so one bad token does not stop the batch.
                if (callBack != null && !mCancelled)
                    callBack.internalUploadFailed(response, e, options, config, idx);
            }
        });

    }

    /**
     * Turns the file at idx into the byte payload and upload configuration; read errors are
     * reported as failures for this index only.
     */
    private void internalUploadImageFile(final ArrayList<InternalUploadOption> options, final ExtraConfig config,
                                         String token, final InternalUploadCallBack callBack, final int idx) {

        if (PatchDispatcher.getPatch(1921, 8) != null) {
            PatchDispatcher.getPatch(1921, 8).dispatch(8, new Object[]{options, config, token, callBack, new Integer(idx)}, this);
            return;
        }
        //获取是否公开
        InternalUploadOption option = options.get(idx);
        // The public flag is sent in the query string as "1" or "0".
        String isPublic = option.isPublic ? "1" : "0";

        //判断是否需要缩放
        String filePath = option.filePath;
        MediaType mediaType = option.mediaType;
        if (option.fileType == FileType.IMAGE) {
            // For images the MIME type comes from the file header via getMediaType; it is null
            // when the header cannot be decoded.
            mediaType = getMediaType(option.filePath);
        }
        // Only content whose media type is image/jpeg or image/png is scaled; anything else is
        // sent from its original path.
        if (mediaType != null && "image".equals(mediaType.type()) && ("jpeg".equals(mediaType.subtype()) || "png".equals(mediaType.subtype()))) {
            String tempFileName = GalleryHelper.getFileName(filePath);
            // The scaled copy goes into TEMP_FOLDER as "thumbnail_" plus the original file name.
            String tempFilePath = TEMP_FOLDER + "/thumbnail_" + tempFileName;
            // The path the scaler returns is the one read below; option.filePath keeps the
            // original path for result reporting.
            filePath = ImagePickerUtil.compressImageByScaleSize(option.filePath, tempFilePath, option.maxSize, option.needExif);
        }

        //读取文件内容
        ByteArrayOutputStream bout = null;
        FileInputStream fin = null;
        try {
            // The whole file is read into memory, because resumed uploads resend slices of the
            // same byte array.
            fin = new FileInputStream(filePath);
            bout = new ByteArrayOutputStream();

            int b;
            while ((b = fin.read()) != -1) {
                bout.write(b);
            }
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();

            LogUtil.d(TAG, "internalUploadImageFile Exception");
            // Returning here skips the upload; the listener still records a failed result for idx,
            // so the batch can complete.
            callBack.internalUploadFailed(null, e, options, config, idx);
            return;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Closing a ByteArrayOutputStream keeps its bytes, so toByteArray below still works.
        if (bout != null) {
            try {
                bout.close();
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
                callBack.internalUploadFailed(null, e, options, config, idx);
                return;
            }
        }

        //封装配置文件
        InternalUploadConf uploadConf = new InternalUploadConf();
        uploadConf.channel = option.channel;
        uploadConf.isPublic = isPublic;
        uploadConf.mediaType = mediaType;
        uploadConf.token = token;
        // The full content is kept even after partial sends, because a resume posts from a
        // server-reported offset.
        uploadConf.content = bout.toByteArray();
        // The first attempt sends everything: offset 0 and byteCount equal to the content length.
        uploadConf.byteCount = uploadConf.content.length;
        uploadConf.offset = 0;
        // Logged size in KiB of the bytes actually sent, after any scaling; for example, 153600
        // bytes gives 150.0.
        option.actualSize = bout.size() / 1024d;//记录上传的实际图片大小
        // Marks the start of the upload itself, after the token and the read; it is used for the
        // per-file duration and, from index 0, for the batch duration.
        option.startTime = System.currentTimeMillis();
        uploadImage(options, config, uploadConf, callBack, idx);
    }

    /**
     * Posts content from offset for byteCount bytes and handles the reply; while the server
     * answers 206 and resumes remain, it calls itself again with a new offset.
     */
    private void uploadImage(final ArrayList<InternalUploadOption> options, final ExtraConfig config,
                             final InternalUploadConf imageUploadConf, final InternalUploadCallBack callBack, final int idx) {

        if (PatchDispatcher.getPatch(1921, 9) != null) {
            PatchDispatcher.getPatch(1921, 9).dispatch(9, new Object[]{options, config, imageUploadConf, callBack, new Integer(idx)}, this);
            return;
        }
        final InternalUploadOption option = options.get(idx);
        LogUtil.d(TAG, "start upload");

        //获取上传的Url
        String uploadUrl = getUrl(option.fileType) + "upload?channel=" + imageUploadConf.channel + "&token=" + imageUploadConf.token + "&public=" + imageUploadConf.isPublic + "&ticket=" + CtripLoginManager.getLoginSessionForKey("auth_ticket");
        HashMap<String,String> headers = null;
        // Audio and video requests carry a Crc header holding the MD5 hex of the content (sampled
        // above 10 MiB); images are sent without it.
        if (option.fileType != FileType.IMAGE) {
            headers = new HashMap<String, String>();
            headers.put("Crc", getMd5(imageUploadConf.content));
        }
        // retryFlags belongs to the conf object passed along on every resume of this file, so its
        // size counts that file's resumes only.
        final ArrayList<String> retryFlags = imageUploadConf.retryFlags;
        // The returned tag identifies this request for cancelRequest; the callbacks can still run
        // after cancelAll, which is why each one checks mCancelled.
        String uploadTag = mUploadClient.asyncPostWithMediaContent(uploadUrl, imageUploadConf.mediaType, imageUploadConf.content, imageUploadConf.offset, (int) imageUploadConf.byteCount, headers,new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {

                if (PatchDispatcher.getPatch(1923, 1) != null) {
                    PatchDispatcher.getPatch(1923, 1).dispatch(1, new Object[]{failure}, this);
                    return;
                }

                // Transport failures are reported only while the batch is not cancelled.
                if (callBack != null && !mCancelled)
                    callBack.internalUploadFailed(null, failure.getException(), options, config, idx);
                LogUtil.d(TAG, "upload Failed : " + idx);

            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {

                if (PatchDispatcher.getPatch(1923, 2) != null) {
                    PatchDispatcher.getPatch(1923, 2).dispatch(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }
                if (mCancelled)
                    return;
                //处理返回结果
                try {
                    // The body is read once, before the status check, because the 200 branch
                    // parses it as JSON.
                    String response = ctripHttpResponse.getResponse().body().string();
                    // 206 means the server holds only part of the data; the current offset is
                    // queried and the rest is resent.
                    if (ctripHttpResponse.getResponse().code() == 206) {
                        //部分数据的继续上传
                        getUploadOffset(option.fileType, imageUploadConf.token, new InternalCallBack() {
                            @Override
                            public void succeed(String offset, int statusCode) {

                                if (PatchDispatcher.getPatch(1924, 1) != null) {
                                    PatchDispatcher.getPatch(1924, 1).dispatch(1, new Object[]{offset, new Integer(statusCode)}, this);
                                    return;
                                }
                                // Every offset reply is recorded, including the one that ends the
                                // retries.
                                retryFlags.add(offset);

                                int retryTimes = retryFlags.size();
                                // DEFAULT_RETRY_TIMES is 3: the first 206 gives size 1 and the
                                // second size 2, and both resume; a third 206 gives size 3, and
                                // the file fails with "Retry times over!". So one file gets at
                                // most three posts.
                                if (retryTimes < DEFAULT_RETRY_TIMES) {
                                    //继续上传未传完的部分
                                    int off = Integer.parseInt(offset);
                                    // Example: with 1000 bytes of content and offset "400",
                                    // byteCount becomes 600 and offset 400, so only bytes 400 to
                                    // 999 are posted.
                                    imageUploadConf.byteCount = imageUploadConf.content.length - off;
                                    imageUploadConf.offset = off;
                                    uploadImage(options, config, imageUploadConf, callBack, idx);
                                    LogUtil.d(TAG, "Retry : " + idx);
                                } else {
                                    //多次上传之后还不能成功
                                    if (callBack != null)
                                        callBack.internalUploadFailed(null, new Exception("Retry times over!"), options, config, idx);
                                    LogUtil.d(TAG, "Retry times over : " + idx);
                                }
                            }

                            @Override
                            public void failed(Response getOffsetRes, Exception getOffsetEx) {

                                if (PatchDispatcher.getPatch(1924, 2) != null) {
                                    PatchDispatcher.getPatch(1924, 2).dispatch(2, new Object[]{getOffsetRes, getOffsetEx}, this);
                                    return;
                                }
                                // A failed offset query ends this file's upload as failed, with no
                                // further resume.
                                if (callBack != null)
                                    callBack.internalUploadFailed(getOffsetRes, getOffsetEx, options, config, idx);
                                LogUtil.d(TAG, "getOffset failed : " + idx);
                                if (getOffsetEx != null)
                                    getOffsetEx.printStackTrace();

                            }
                        });
                        // Logged once the resume is scheduled, not when the file is done.
                        LogUtil.d(TAG, "upload Success with 206 : " + idx);
                    } else if (ctripHttpResponse.getResponse().code() == 200) {
                        //上传成功
                        if (callBack != null) {
                            // url and file_name become the remote fields; the video block, when
                            // present, fills the metadata, and optDouble/optInt give NaN/0 for
                            // missing keys.
                            UploadResultInfo info = new UploadResultInfo();
                            try {
                                //返回格式 : {"url": ..., "file_name": ..., "video": {"width", "height", "duration", "fps", "codec", "bitrate"}}
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject != null) {
                                    info.remoteFilePath = jsonObject.optString("url");
                                    info.remoteFileName = jsonObject.optString("file_name");
                                    JSONObject videoObject = jsonObject.optJSONObject("video");
                                    if(videoObject != null) {
                                        info.fps = videoObject.optDouble("fps");
                                        info.duration = videoObject.optDouble("duration");
                                        info.height = videoObject.optInt("height");
                                        info.width = videoObject.optInt("width");
                                        info.bitrate = videoObject.optInt("bitrate");
                                        info.codec = videoObject.optString("codec");
                                    }
                                }
                            } catch (Exception e) {
                                if (e != null)
                                    e.printStackTrace();
                                // A 200 reply whose body is not valid JSON counts as a failure for
                                // this file.
                                callBack.internalUploadFailed(ctripHttpResponse.getResponse(), e, options, config, idx);
                                return;
                            }
                            // The listener fills localFilePath and uploadResult itself, so info
                            // here carries only the server fields.
                            callBack.internalUploadSucceed(options, config, info, idx);
                        }
                        LogUtil.d(TAG, "upload Success with 200 : " + idx);
                    }
                } catch (Exception e) {
                    // Any exception while reading or handling the reply becomes a failure for this
                    // file.
                    if (callBack != null)
                        callBack.internalUploadFailed(ctripHttpResponse.getResponse(), e, options, config, idx);
                    LogUtil.d(TAG, "upload Success ===> Exception : " + idx);
                    if (e != null)
                        e.printStackTrace();
                }
            }
        }, DEFAULT_TIMEOUT);
        // Registration and cancelAll both lock mUploadTags, so adding a tag never interleaves with
        // cancelling and clearing the list.
        synchronized (mUploadTags) {
            mUploadTags.add(uploadTag);
        }

    }

    /**
     * Fetches an upload token from the endpoint for the given type and passes the raw response
     * body unchanged to callBack.succeed.
     */
    private void getToken(FileType fileType, final InternalCallBack callBack) {

        if (PatchDispatcher.getPatch(1921, 10) != null) {
            PatchDispatcher.getPatch(1921, 10).dispatch(10, new Object[]{fileType, callBack}, this);
            return;
        }
        //获取token
        String tokenUrl = getUrl(fileType) + "gettoken?clientid=" + clientId + "&ts=" + System.currentTimeMillis();
        // The ts value differs for each request. This request is not added to mUploadTags, so
        // cancelAll relies on the mCancelled checks to stop it.
        mTokenClient.asyncGetWithTimeout(tokenUrl,null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {

                if (PatchDispatcher.getPatch(1925, 1) != null) {
                    PatchDispatcher.getPatch(1925, 1).dispatch(1, new Object[]{failure}, this);
                    return;
                }
                if (callBack != null && !mCancelled)
                    callBack.failed(null, failure.getException());
                LogUtil.d(TAG, "getToken failed !");

            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {

                if (PatchDispatcher.getPatch(1925, 2) != null) {
                    PatchDispatcher.getPatch(1925, 2).dispatch(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }
                // After cancellation neither succeed nor failed is called, so the chain for this
                // file ends silently.
                if (mCancelled)
                    return;
                try {
                    // The whole body string is passed on as the token, together with the status
                    // code.
                    String result = ctripHttpResponse.getResponseString();
                    if (callBack != null)
                        callBack.succeed(result, ctripHttpResponse.getResponse().code());
                    LogUtil.d(TAG, "getToken Success !");
                } catch (Exception e) {
                    if (callBack != null)
                        callBack.failed(ctripHttpResponse.getResponse(), e);
                    if (e != null)
                        e.printStackTrace();
                    LogUtil.d(TAG, "getToken Success ===> Exception !");
                }
            }
        }, DEFAULT_TIMEOUT);

    }

    /**
     * Asks the server how many bytes of this token's upload it holds; uploadImage parses the body,
     * passed unchanged to succeed, as an integer offset.
     */
    private void getUploadOffset(FileType fileType, String token, final InternalCallBack callBack) {

        if (PatchDispatcher.getPatch(1921, 11) != null) {
            PatchDispatcher.getPatch(1921, 11).dispatch(11, new Object[]{fileType, token, callBack}, this);
            return;
        }
        //获取已上传的偏移量
        String tokenUrl = getUrl(fileType) + "getoffset?token=" + token + "&ts=" + System.currentTimeMillis();

        // Uses the upload client, but this request's tag is not recorded for cancelAll either.
        mUploadClient.asyncGetWithTimeout(tokenUrl,null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {

                if (PatchDispatcher.getPatch(1926, 1) != null) {
                    PatchDispatcher.getPatch(1926, 1).dispatch(1, new Object[]{failure}, this);
                    return;
                }
                if (callBack != null && !mCancelled)
                    callBack.failed(null, failure.getException());
                LogUtil.d(TAG, "getOffset failed !");

            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {

                if (PatchDispatcher.getPatch(1926, 2) != null) {
                    PatchDispatcher.getPatch(1926, 2).dispatch(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }
                if (mCancelled)
                    return;
                try {
                    String result = ctripHttpResponse.getResponseString();
                    if (callBack != null)
                        callBack.succeed(result, ctripHttpResponse.getResponse().code());
                    LogUtil.d(TAG, "getOffset Success !");
                } catch (Exception e) {
                    if (e != null)
                        e.printStackTrace();
                    if (callBack != null)
                        callBack.failed(ctripHttpResponse.getResponse(), e);
                    LogUtil.d(TAG, "getOffset Success ===> Exception !");
                }
            }
        }, DEFAULT_TIMEOUT);
    }

    /**
     * Detects an image's MIME type from the file contents; returns null for an empty path or when
     * the decoder reports no type.
     */
    private MediaType getMediaType(String path) {

        if (PatchDispatcher.getPatch(1921, 12) != null) {
            return (MediaType) PatchDispatcher.getPatch(1921, 12).dispatch(12, new Object[]{path}, this);
        }
        if (StringUtil.emptyOrNull(path))
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated; the answer is read from
        // options.outMimeType, for example "image/png".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mediaType = options.outMimeType;
        // MediaType.parse splits "image/jpeg" into type "image" and subtype "jpeg", which are the
        // parts internalUploadImageFile checks.
        if (!TextUtils.isEmpty(mediaType))
            return MediaType.parse(mediaType);
        return null;
    }

    /**
     * 删除临时上传文件夹
     */
    public void cleanUp() {
        if (PatchDispatcher.getPatch(1921, 13) != null) {
            PatchDispatcher.getPatch(1921, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Removes every scaled copy written by internalUploadImageFile; does nothing if the folder
        // was never created.
        File file  = new File(TEMP_FOLDER);
        if (file.exists())
            FileUtil.deleteFolderAndFile(new File(TEMP_FOLDER));
    }

    /**
     * 添加图片上传结束的alog
     *
     * @param uploadResultList 结果
     * @param bu               业务名
     */
    private void addCompleteLog(ArrayList<UploadResultInfo> uploadResultList, String bu, FileType fileType, double duration, ExtraConfig config) {
        if (PatchDispatcher.getPatch(1921, 14) != null) {
            PatchDispatcher.getPatch(1921, 14).dispatch(14, new Object[]{uploadResultList, bu, fileType, new Double( duration), config}, this);
            return;
        }
        // An empty or null result list produces no log entry.
        if (uploadResultList == null || uploadResultList.size() == 0)
            return;

        HashMap<String, String> logMap = new HashMap<String, String>();
        if (config.ubtMap != null) {
            for (Map.Entry<String, String> entry : config.ubtMap.entrySet())
                logMap.put(entry.getKey(), entry.getValue());
        }
        logMap.put("BU", bu);
        logMap.put("img_count", String.valueOf(uploadResultList.size()));
        logMap.put("duration", String.valueOf(duration));
        logMap.put("mediaType", String.valueOf(fileType));

        // Batch success is true only if every result succeeded; the loop stops at the first
        // failure.
        boolean isUploadSucceed = true;
        for (int i = 0; i < uploadResultList.size() && isUploadSucceed; i++)
            isUploadSucceed &= uploadResultList.get(i).uploadResult;

        logMap.put("hostAB", mUploadHostABTest);

    }

    /**
     * Returns the lowercase hex MD5 of the content, or of a 10 MiB sample for larger content;
     * returns "" if MD5 is unavailable.
     */
    private String getMd5(byte[] content) {

        if (PatchDispatcher.getPatch(1921, 15) != null) {
            return (String) PatchDispatcher.getPatch(1921, 15).dispatch(15, new Object[]{content}, this);
        }
        String md5;
        // 超过10M时只取首尾各5M计算
        if (content.length > 1024 * 1024 * 10) {
            // Example: a 12 MiB payload is hashed as its first 5 MiB followed by its last 5 MiB,
            // so the 2 MiB between them never affect the Crc; exactly 10 MiB is hashed whole.
            byte[] content2 = new byte[1024 * 1024 * 10];
            System.arraycopy(content, 0, content2, 0, 1024 * 1024 * 5);
            System.arraycopy(content, content.length - 1024 * 1024 * 5, content2, 1024 * 1024 * 5, 1024 * 1024 * 5);
            content = content2;
        }
        try {
            md5 = byte2str(MessageDigest.getInstance("MD5").digest(content));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If no MD5 provider exists, the empty string is returned and sent as the Crc header.
            md5 = "";
        }
        return md5;
    }

    /**
     * Converts bytes to lowercase hex, two characters per byte, high nibble first; an empty array
     * gives "".
     */
    public static String byte2str(byte[] in) {
        if (PatchDispatcher.getPatch(1921, 16) != null) {
            return (String) PatchDispatcher.getPatch(1921, 16).dispatch(16, new Object[]{in}, null);
        }
        int l = in.length;
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < l; i++) {
            // The byte is sign-extended to int, so the 0xf mask is needed: byte 0xA3 (-93) becomes
            // 0xFFFFFFA3, the shift and mask give 10 ('a'), and the low nibble gives '3', so the
            // output is "a3".
            int bt = (in[i] >>> 4) & 0xf;
            out.append(hex[bt]);
            bt = in[i] & 0xf;
            out.append(hex[bt]);
        }
        return out.toString();
    }

    /**
     * Loads the host variant once per process: the static field is filled on first use, and later
     * constructors skip the preference read.
     */
    private void getUploadHostABResult(Context context) {
        if (PatchDispatcher.getPatch(1921, 17) != null) {
            PatchDispatcher.getPatch(1921, 17).dispatch(17, new Object[]{context}, this);
            return;
        }
        if (StringUtil.emptyOrNull(mUploadHostABTest)) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("HomeABResult", Context.MODE_PRIVATE);
            // A missing key defaults to "A", the first production host.
            mUploadHostABTest = sharedPreferences.getString("uploadHostABTest", "A");
        }
    }

    /**
     * 取消所有上传
     */
    public void cancelAll() {
        if (PatchDispatcher.getPatch(1921, 18) != null) {
            PatchDispatcher.getPatch(1921, 18).dispatch(18, new Object[0], this);
            return;
        }
        LogUtil.d(TAG, "Cancel All");
        // Each recorded upload request is cancelled and the list emptied, under the same lock that
        // guards adding tags.
        synchronized (mUploadTags) {
            for (String tag : mUploadTags)
                mUploadClient.cancelRequest(tag);
            mUploadTags.clear();
        }
        // Set after cancelling, so callbacks that check it return without reporting.
        mCancelled = true;
        // Also clears the collected results; the caller gets no complete call for a cancelled
        // batch.
        setUploadingStatus(false);
    }

    private void resetCancelledFlag() {
        if (PatchDispatcher.getPatch(1921, 19) != null) {
            PatchDispatcher.getPatch(1921, 19).dispatch(19, new Object[0], this);
            return;
        }
        // Called at the start of every batch, so a cancellation lasts only until the next upload
        // call.
        mCancelled = false;
    }

    /**
     * 设置上传状态，控制多次上传
     *
     * @param isUploading 是否正在上传
     */
    private void setUploadingStatus(boolean isUploading) {
        if (PatchDispatcher.getPatch(1921, 20) != null) {
            PatchDispatcher.getPatch(1921, 20).dispatch(20, new Object[]{new Byte( isUploading ? (byte)1 : (byte)0)}, this);
            return;
        }
        // Both the start and the end of a batch pass through here, so results are cleared before
        // counting begins and again after complete has received its copy.
        this.isUploading = isUploading;
        if (mInternalResultList != null)
            mInternalResultList.clear();
        else
            mInternalResultList = new ArrayList<CtripFileUploader.UploadResultInfo>();
    }

    //******************************************* inner part **********************************************

    // 配置类
    private static class InternalUploadConf {
        /**
         * Per-file request state, reused across resumes of the same file.
         */
        public String isPublic;
        public MediaType mediaType;
        /**
         * Number of bytes to send from offset; after a resume it is content.length minus offset.
         */
        public long byteCount;
        public String channel;
        public String token;
        public byte[] content;
        public int offset;
        /**
         * Offset strings returned by getoffset, one per 206 reply; the list's size caps the
         * resumes.
         */
        public ArrayList<String> retryFlags = new ArrayList<String>();
    }

    // 内部的回调
    private interface InternalUploadCallBack {
        /**
         * Reports one finished index; the implementation, not the caller, decides whether to start
         * the next index.
         */
        void internalUploadSucceed(ArrayList<InternalUploadOption> options, ExtraConfig config, UploadResultInfo info, int idx);

        void internalUploadFailed(Response headers, Exception error, ArrayList<InternalUploadOption> options, ExtraConfig config, int idx);
    }

    private interface InternalCallBack {
        /**
         * result is the raw response body, either a token or an offset string.
         */
        void succeed(String result, int statusCode);

        void failed(Response headers, Exception error);
    }

    /**
     * Turns per-index outcomes into caller callbacks and drives the batch: it appends each result,
     * fires complete when the count reaches options.size(), and in sequential mode starts idx + 1.
     */
    class InternalUploadListener implements InternalUploadCallBack {
        @Override
        public void internalUploadSucceed(final ArrayList<InternalUploadOption> options, final ExtraConfig config, final UploadResultInfo resultInfo, final int idx) {

            if (PatchDispatcher.getPatch(1928, 1) != null) {
                PatchDispatcher.getPatch(1928, 1).dispatch(1, new Object[]{options, config, resultInfo, new Integer( idx)}, this);
                return;
            }
            // Nothing is posted after cancellation or when there is no caller callback, so such
            // outcomes are never counted.
            if (mCallBack != null && !mCancelled) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1929, 1) != null) {
                            PatchDispatcher.getPatch(1929, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        UploadResultInfo info = new UploadResultInfo();
                        info.localFilePath = options.get(idx).filePath;
                        info.remoteFilePath = resultInfo.remoteFilePath;
                        info.remoteFileName = resultInfo.remoteFileName;
                        info.bitrate = resultInfo.bitrate;
                        info.codec = resultInfo.codec;
                        info.width = resultInfo.width;
                        info.height = resultInfo.height;
                        info.duration = resultInfo.duration;
                        info.fps = resultInfo.fps;
                        // Success is marked here, because the server-side info object never sets
                        // uploadResult.
                        info.uploadResult = true;
                        mCallBack.process(info);

                        HashMap<String, String> logMap = new HashMap<String, String>();
                        // Seconds from upload start to now; for example, 2500 ms gives 2.5.
                        double duration = (System.currentTimeMillis() - options.get(idx).startTime) / 1000d;
                        InternalUploadOption option = options.get(idx);
                        if (duration > 0 && option != null) {

                            if (config.ubtMap != null) {
                                for (Map.Entry<String, String> entry : config.ubtMap.entrySet())
                                    logMap.put(entry.getKey(), entry.getValue());
                            }

                            logMap.put("duration", String.valueOf(duration));
                            logMap.put("BU", option.channel);
                            logMap.put("size", String.valueOf(option.actualSize));
                            logMap.put("img", option.filePath);
                            logMap.put("hostAB", mUploadHostABTest);
                            logMap.put("mediaType", String.valueOf(option.fileType));
                        }

                        // Results are appended in arrival order, so in concurrent mode the list
                        // order can differ from the option order; localFilePath links each entry
                        // to its file.
                        mInternalResultList.add(info);
                        // Completion depends only on the count: a batch of 3 completes when the
                        // third outcome arrives, whatever its mix of successes and failures.
                        if (mInternalResultList.size() == options.size()) {
                            // A copy is passed because setUploadingStatus below clears
                            // mInternalResultList; without the copy, the caller's list would be
                            // emptied.
                            mCallBack.complete(new ArrayList<UploadResultInfo>(mInternalResultList));
                            addCompleteLog(mInternalResultList, option.channel, option.fileType,
                                    (System.currentTimeMillis() - options.get(0).startTime) / 1000d, config);
                            // Ends the batch, so this instance can take a new upload.
                            setUploadingStatus(false);
                        } else {
                            // In sequential mode the count equals idx + 1 here, so reaching this
                            // branch means idx + 1 is still a valid index.
                            if (!config.isConcurrent && !mCancelled)
                                uploadImageFile(false, options, config, getInternalUploadCallBack(), idx + 1);
                        }
                    }
                });
            }
        }

        @Override
        public void internalUploadFailed(final Response errorRes, final Exception e, final ArrayList<InternalUploadOption> options, final ExtraConfig config, final int idx) {

            if (PatchDispatcher.getPatch(1928, 2) != null) {
                PatchDispatcher.getPatch(1928, 2).dispatch(2, new Object[]{errorRes, e, options, config, new Integer( idx)}, this);
                return;
            }
            if (mCallBack != null && !mCancelled) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1930, 1) != null) {
                            PatchDispatcher.getPatch(1930, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        // A failed entry keeps the local path and has empty remote fields, so the
                        // caller can tell which file failed.
                        UploadResultInfo info = new UploadResultInfo();
                        info.localFilePath = options.get(idx).filePath;
                        info.remoteFilePath = "";
                        info.remoteFileName = "";
                        info.uploadResult = false;
                        mCallBack.process(info);

                        HashMap<String, String> logMap = new HashMap<String, String>();
                        InternalUploadOption option = options.get(idx);
                        if (option != null) {

                            logMap.put("BU", option.channel);
                            logMap.put("size", String.valueOf(option.actualSize));
                            logMap.put("img", option.filePath);

                            // The failure text joins the HTTP code, if there is one, with the
                            // exception message and cause; a bare 500 reply gives "FailReason :
                            // 500".
                            StringBuilder report = new StringBuilder();
                            report.append("FailReason : ");
                            if (errorRes != null)
                                report.append(errorRes.code());
                            if (e != null)
                                report.append(e.getMessage()).append(" & ").append(e.getCause());

                            if (config.ubtMap != null) {
                                for (Map.Entry<String, String> entry : config.ubtMap.entrySet())
                                    logMap.put(entry.getKey(), entry.getValue());
                            }

                            logMap.put("fail_reason", report.toString());
                            logMap.put("hostAB", mUploadHostABTest);
                            logMap.put("mediaType", String.valueOf(option.fileType));
                        }

                        mInternalResultList.add(info);
                        // Failures count toward completion exactly like successes, so a batch with
                        // a mix of successes and failures still completes.
                        if (mInternalResultList.size() == options.size()) {
                            mCallBack.complete(new ArrayList<UploadResultInfo>(mInternalResultList));
                            addCompleteLog(mInternalResultList, option.channel, option.fileType,
                                    (System.currentTimeMillis() - options.get(0).startTime) / 1000d, config);
                            setUploadingStatus(false);
                        } else {
                            // Sequential mode moves on after a failure too, so one failed file
                            // does not stop the rest.
                            if (!config.isConcurrent && !mCancelled)
                                uploadImageFile(false, options, config, getInternalUploadCallBack(), idx + 1);
                        }
                    }
                });
            }
        }
    }
}
