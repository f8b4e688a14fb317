/*
 * Bridges React Native share requests to CTShare. customShare, oneShare and systemShare read their
 * arguments and move to the UI thread with ThreadUtils.runOnUiThread. They then either build
 * CTShareModel objects themselves or hand dataList to H5SharePlugin, which supplies the channel
 * bitmask and the per-channel models. getShareListener turns the CTShare outcome into a success or
 * failure map sent back through the React Native Callback. Every method and inner callback first
 * asks PatchDispatcher for a replacement keyed by an id pair; when one exists, it forwards the
 * call there and skips its own body.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.share.H5SharePlugin;
import com.zt.base.crn.share.H5URL;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.common.MainApplication;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CRN分享插件
 *
 */
public class CRNSharePlugin implements CRNPlugin {

    /**
     * Target type for ReactNativeJson.convertToPOJO. dataList holds JSON array text, parsed by
     * customShare and systemShare. meta holds JSON object text, read only by callShareAction for
     * isDisableShareResultToast.
     */
    public static class ShareParams {
        public String dataList;
        public String businessCode;
        public String meta;
    }

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1579, 1) != null) {
            return (String) PatchDispatcher.getPatch(1579, 1).dispatch(1, new Object[0], this);
        }
        return "Share";
    }

    @CRNPluginMethod("customShare")
    public void customShare(final Activity activity, String method, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1579, 2) != null) {
            PatchDispatcher.getPatch(1579, 2).dispatch(2, new Object[]{activity, method, params, callback}, this);
            return;
        }

        // If convertToPOJO returns null, reading shareParams.dataList throws NullPointerException,
        // and the catch below turns that into a failed "customShare" callback.
        final ShareParams shareParams = ReactNativeJson.convertToPOJO(params, ShareParams.class);
        try {
            // Parsing happens on the calling thread, so malformed dataList JSON is reported before
            // any UI work is queued.
            final JSONArray dataList = new JSONArray(shareParams.dataList);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1580, 1) != null) {
                        PatchDispatcher.getPatch(1580, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    // Uses the activity passed in by the bridge, whereas oneShare and systemShare
                    // look up MainApplication.getCurrentActivity().
                    callShareAction(activity, dataList, shareParams.meta, shareParams.businessCode, callback);
                }
            });

        } catch (JSONException | NullPointerException e) {
            // Only failures from the parsing stage reach this catch; errors inside the posted
            // runnable are outside this try.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("customShare", e.getMessage()));
        }
    }

    @CRNPluginMethod("oneShare")
    public void oneShare(final Activity activity, String method, final ReadableMap param, final Callback callback) {
        if (PatchDispatcher.getPatch(1579, 3) != null) {
            PatchDispatcher.getPatch(1579, 3).dispatch(3, new Object[]{activity, method, param, callback}, this);
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1581, 1) != null) {
                    PatchDispatcher.getPatch(1581, 1).dispatch(1, new Object[0], this);
                    return;
                }

                try {
                    // These six keys are read unconditionally. miniProgramPath, miniProgramID and
                    // meta are read only when present and otherwise default to empty strings and
                    // false.
                    String shareType = param.getString("shareType");
                    String imageUrl = param.getString("imageUrl");
                    String title = param.getString("title");
                    String text = param.getString("text");
                    String linkUrl = param.getString("linkUrl");
                    String businessCode = param.getString("businessCode");
                    String miniProgramPath = "";
                    if (param.hasKey("miniProgramPath")) {
                        miniProgramPath = param.getString("miniProgramPath");
                    }
                    String miniProgramID = "";
                    if (param.hasKey("miniProgramID")) {
                        miniProgramID = param.getString("miniProgramID");
                    }

                    boolean isDisableShareResultToast = false;
                    // The flag is inverted below: meta {isDisableShareResultToast: true} gives
                    // setShowResultToast(false), while no meta leaves the result toast on.
                    if (param.hasKey("meta")) {
                        ReadableMap meta = param.getMap("meta");
                        isDisableShareResultToast = meta.getBoolean("isDisableShareResultToast");
                    }

                    CTShareModel shareModel = new CTShareModel(title,text,linkUrl,imageUrl);
                    if (!StringUtil.emptyOrNull(miniProgramPath)) {
                        shareModel.setMiniProgramPath(miniProgramPath);
                    }
                    shareModel.setShowResultToast(!isDisableShareResultToast);
                    CTShare.CTShareType ctshareType = CTShare.CTShareType.getShareTypeByName(shareType);

                    // Shares from whichever activity is current rather than the activity argument;
                    // when there is none, nothing is shared and the callback is not invoked.
                    Activity act = MainApplication.getCurrentActivity();
                    if (act != null) {
                        CTShare ctShare = new CTShare(act, businessCode);
                        ctShare.doOneShare(shareModel, ctshareType, getShareListener(callback));
                    }
                } catch (Exception e) {
                    // Any exception in the block above is reported as a failed "oneShare" with an
                    // empty message.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("oneShare", ""));
                }
            }
        });
    }

    @CRNPluginMethod("systemShare")
    public void systemShare(Activity activity, String method, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1579, 4) != null) {
            PatchDispatcher.getPatch(1579, 4).dispatch(4, new Object[]{activity, method, params, callback}, this);
            return;
        }

        // The POJO is converted before the UI hop, but dataList is parsed inside the runnable, so
        // a null shareParams or bad JSON ends in the failed "systemShare" callback.
        final ShareParams shareParams = ReactNativeJson.convertToPOJO(params, ShareParams.class);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1582, 1) != null) {
                    PatchDispatcher.getPatch(1582, 1).dispatch(1, new Object[0], this);
                    return;
                }

                try {
                    JSONArray dataList = new JSONArray(shareParams.dataList);
                    // Only the first entry is used; an empty array throws JSONException and is
                    // reported as a failure.
                    JSONObject shareObj = dataList.getJSONObject(0);
                    String imagePath = shareObj.getString("imageRelativePath");
                    final String separator = "/";
                    // A path containing "/" loses its first segment and is rebased on the hybrid
                    // module folder, so "pkg/img/a.png" becomes H5URL.getHybridModleFolderPath() +
                    // "img/a.png". A path without "/" is used unchanged.
                    if (imagePath.indexOf(separator) >= 0) {
                        imagePath = H5URL.getHybridModleFolderPath() + imagePath.substring(imagePath.indexOf(separator) + 1);
                    }
                    String text = shareObj.getString("text");
                    String title = shareObj.getString("title");
                    String linkUrl = shareObj.getString("linkUrl");
                    // These two keys are optional and default to empty; the getString reads above
                    // throw JSONException when their key is absent.
                    String miniProgramPath = shareObj.optString("miniProgramPath", "");
                    String miniProgramID = shareObj.optString("miniProgramID", "");

                    final String filePrefix = "file://";
                    if (imagePath.indexOf(filePrefix) >= 0) {
                        imagePath = imagePath.substring(filePrefix.length() + imagePath.indexOf(filePrefix));
                    }

                    Activity activity = MainApplication.getCurrentActivity();
                    if (activity != null) {
                        CTShare ctShare = new CTShare(activity, null);
                        // decodeFile returns null when the file is missing or cannot be decoded,
                        // and that Bitmap goes into the model as is.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        //本机系统分享
                        CTShareModel shareModel = new CTShareModel(title,text,linkUrl,bitmap);
                        if (!StringUtil.emptyOrNull(miniProgramPath)) {
                            shareModel.setMiniProgramPath(miniProgramPath);
                        }
                        ctShare.doCommonShare(shareModel, getShareListener(callback));
                    }
                } catch (Exception e) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("systemShare", ""));
                }
            }
        });
    }

    /**
     * Opens the multi-channel share panel for customShare. The bitmask from H5SharePlugin decides
     * which channels are offered, and the data-source listener builds each chosen channel's model
     * from dataList.
     */
    public void callShareAction(Context context, JSONArray dataList, String meta, String businessCode, Callback callback) {
        if (PatchDispatcher.getPatch(1579, 5) != null) {
            PatchDispatcher.getPatch(1579, 5).dispatch(5, new Object[]{context, dataList, meta, businessCode, callback}, this);
            return;
        }

        // Returns without calling back.
        if (null == context || null == dataList) {
            return;
        }
        int shareType = H5SharePlugin.getShareTypeFromShareDataList(dataList);

        boolean isDisableShareResultToast = false;
        // meta is JSON text. '{"isDisableShareResultToast":true}' turns the result toast off; an
        // empty string, a missing key or malformed JSON (only printed) leaves it on.
        if (!StringUtil.isEmpty(meta)) {
            try {
                JSONObject obj = new JSONObject(meta);
                isDisableShareResultToast = obj.optBoolean("isDisableShareResultToast");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            CTShare ctShare = new CTShare(context, businessCode);
            ctShare.doCustomShare(H5SharePlugin.getShareDataSourceListener(dataList, isDisableShareResultToast),
                    getShareListener(callback), shareType);
        } catch (Throwable e) {
            // failures while opening the share panel are ignored
        }
    }

    /**
     * A new listener is built per call and captures this callback, so each share reports to the
     * JavaScript caller that started it.
     */
    private CTShare.CTShareResultListener getShareListener(final Callback callback){
        if (PatchDispatcher.getPatch(1579, 6) != null) {
            return (CTShare.CTShareResultListener) PatchDispatcher.getPatch(1579, 6).dispatch(6, new Object[]{callback}, this);
        }
        CTShare.CTShareResultListener shareResultListener = new CTShare.CTShareResultListener() {

            @Override
            public void onShareResultBlock(CTShare.CTShareResult shareResult, CTShare.CTShareType shareType, String resultMsg) {
                if (PatchDispatcher.getPatch(1583, 1) != null) {
                    PatchDispatcher.getPatch(1583, 1).dispatch(1, new Object[]{shareResult, shareType, resultMsg}, this);
                    return;
                }

                // Success sends a success map plus a second map holding the numeric result and
                // channel values as strings. Cancel and parameter errors each get their own
                // failure message, and any other result gets a generic one; all failure maps carry
                // an empty method name.
                switch (shareResult) {
                    case CTShareResultSuccess:
                        WritableNativeMap resultMap = new WritableNativeMap();
                        resultMap.putString("shareResult", String.valueOf(shareResult.getValue()));
                        resultMap.putString("shareType",String.valueOf(shareType.getValue()));
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(""), resultMap);
                        break;
                    case CTShareResultCancel:
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("", "分享被取消"));
                        break;
                    case CTShareResultParamError:
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("", "分享参数有错误"));
                        break;
                    default:
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("", "分享失败"));
                }
            }
        };
        return shareResultListener;
    }
}
