/*
 * Exposes native Android features to CRN (React Native) pages as bridge methods under the plugin
 * name from getPluginName. Each method marked with CRNPluginMethod receives the calling Activity,
 * the JS function name, a parameter map and a JS Callback, and answers through
 * executeSuccessCallback, executeFailedCallback or callback.invoke with a success map. Methods
 * that open another screen first register a result callback with mResultManager and pass the
 * returned request code to the launch, so the OK or cancel result of that screen reaches the
 * matching inner callback. Nearly every method first asks PatchDispatcher for a handler under a
 * fixed id pair and returns early when one exists. The fields locationUtil, gyroscopeSensorUtil
 * and mHandler are shared by all calls made on one plugin instance.
 */
package com.zt.base.crn.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.ixvefen.jsc.BaseService;
import com.zt.base.AppManager;
import com.zt.base.BaseApplication;
import com.zt.base.Calender2.CalendarDialog;
import com.zt.base.Calender2.CalendarPickerView;
import com.zt.base.Calender2.HotelDecorator;
import com.zt.base.Calender2.SelectionMode;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.Config;
import com.zt.base.config.PayType;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.cache.CRNSessionCacheManager;
import com.zt.base.crn.pay.AliPayResultCallback;
import com.zt.base.crn.pay.PayUtil;
import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.media.GetSysMedia;
import com.zt.base.model.User;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.TimePickerDialog;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.WXTimePickerDialog;
import com.zt.base.utils.AppUpgradeUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.Des3Util;
import com.zt.base.utils.DeviceInfoSender;
import com.zt.base.utils.DeviceUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.GyroscopeSensorUtil;
import com.zt.base.utils.GzipUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.ImageUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.PayResult;
import com.zt.base.utils.PhonePickUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.utils.uri.URIUtil;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.base.wxapi.WXPayCallback;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.scan.CTScanIDCardResultModel;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanPassportResultModel;
import ctrip.android.view.scan.CTScanResultCallback;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.ScanConfig;
import ctrip.android.view.scan.activity.ScanNoFrameActivity;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * CRN + Native 通信类
 */

public class CRNBridgePlugin extends BaseBridgePlugin {
    /**
     * Created on the first getCurrentLocation call that finds no cached location, then reused by
     * later calls; it is built from the application context rather than from the calling activity.
     */
    private LocationUtil locationUtil;
    /**
     * Replaced on every startCollectGyro call, read by getGyroData, and unregistered by
     * stopCollectGyro or by the delayed stop task; it stays null until the first start.
     */
    private GyroscopeSensorUtil gyroscopeSensorUtil;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * plugin. It carries only the delayed gyroscope stop task, which lets stopCollectGyro clear it
     * with removeCallbacksAndMessages.
     */
    private Handler mHandler = new Handler();
    @Override
    public String getPluginName() {
        // When PatchDispatcher supplies a handler for this id pair its return value becomes the
        // plugin name; otherwise JS reaches the plugin as ZXBridge.
        if (PatchDispatcher.getPatch(1515, 1) != null) {
            return (String) PatchDispatcher.getPatch(1515, 1).dispatch(1, new Object[0], this);
        }
        return "ZXBridge";
    }

    /**
     * Opens the url param. CRN URLs are tried with openCRNPage first; if that returns false, or
     * the URL is not a CRN one, the scheme decides: http and https open the in-app browser with
     * the title param, class opens the activity named by the URI authority, and any other scheme
     * is handed to ACTION_VIEW. A null url fails at once, and any exception thrown in the switch
     * becomes a failed callback carrying its message.
     */
    @CRNPluginMethod("openURI")
    public void openURI(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 2) != null) {
            PatchDispatcher.getPatch(1515, 2).dispatch(2, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // All reads below go through this wrapper; the raw params map is not read again in this
        // method.
        ReadableMap mapParams = new SafetyReadableMap(params);

        final String path = mapParams.getString("url");
        if (path == null) {
            executeFailedCallback(function, callback, "path is null");
            return;
        } else if (CtripURLUtil.isCRNURL(path)) {
            // A CRN URL that openCRNPage cannot open is not failed here; it falls through and is
            // parsed as an ordinary URI below.
            if (CRNUtil.openCRNPage(activity, path)) {
                executeSuccessCallback(function, callback, true);
                return;
            }
        }

        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        // A URI without a scheme becomes an empty scheme, so toLowerCase cannot throw and the
        // default branch hands the URI to ACTION_VIEW.
        if (scheme == null) scheme = "";
        try {
            // Matching uses the lower-cased scheme, so HTTPS and https take the same branch.
            switch (scheme.toLowerCase()) {
                case "http":
                case "https": { // 打开外部链接
                    // The request code from registerResultCallback goes to the browser screen so
                    // its result reaches the callback below. On OK only an extras bundle holding
                    // result_data produces a success value; an OK result without it sends nothing
                    // back to JS.
                    BaseActivityHelper.ShowBrowseActivity(activity, mapParams.getString("title"), path, mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                        @Override
                        public void onResultOK(Intent data) {
                        	if (PatchDispatcher.getPatch(1516, 2) != null) {
				                PatchDispatcher.getPatch(1516, 2).dispatch(2, new Object[]{data}, this);
				                return;
				            }
				            if (data.getExtras() != null & data.hasExtra("result_data")) {
                                Object result = data.getExtras().get("result_data");
                                executeSuccessCallback(function, callback, result);
                            }
                        }

                        @Override
                        public void onResultCanceled() {
                            if (PatchDispatcher.getPatch(1516, 1) != null) {
							    PatchDispatcher.getPatch(1516, 1).dispatch(1, new Object[0], this);
							    return;
							}
							// Cancel is passed to handleActivityCancelResult from the base plugin,
							// the same handler every launch in this class uses for cancel.
							CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
                        }
                    }));
                    break;

                }
                case "class": { // 原生页面
                    Class nativePageClass = Class.forName(uri.getAuthority());
                    if (nativePageClass != null) {
                        Intent intent = new Intent(activity, nativePageClass);
                        ReadableMap scriptParams = mapParams.getMap("params");
                        if (scriptParams != null) {
                            // The nested params map is serialized to a JSON string under the extra
                            // script_data for the target activity to read.
                            intent.putExtra("script_data", ReactNativeJson.convertMapToJson(scriptParams).toString());
                        }
                        // Same result handling as the http branch: result_data in the extras is
                        // the only success value, and cancel goes to handleActivityCancelResult.
                        activity.startActivityForResult(intent, mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                            @Override
                            public void onResultOK(Intent data) {
                                if (PatchDispatcher.getPatch(1528, 2) != null) {
				                    PatchDispatcher.getPatch(1528, 2).dispatch(2, new Object[]{data}, this);
				                    return;
				                }
				                if (data.getExtras() != null & data.hasExtra("result_data")) {
                                    Object result = data.getExtras().get("result_data");
                                    executeSuccessCallback(function, callback, result);
                                }
                            }

                            @Override
                            public void onResultCanceled() {
                                if (PatchDispatcher.getPatch(1528, 1) != null) {
				                    PatchDispatcher.getPatch(1528, 1).dispatch(1, new Object[0], this);
				                    return;
				                }
                                CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
                            }
                        }));
                    }
                    break;
                }
                default: {
                    // Other schemes, such as tel: or an app-specific scheme, go to whichever app
                    // handles ACTION_VIEW, and no callback follows a successful launch. When no
                    // app handles the intent, startActivity throws ActivityNotFoundException and
                    // the catch fails the callback.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            executeFailedCallback(function, callback, e.getMessage());
        }
    }

    /**
     * Sends the url param through URIUtil.openURI with a request code registered just before. On
     * OK every extra of the result intent is copied into a fastjson object, so extras id=5 and
     * name=A give {"id":5,"name":"A"}, and an intent without extras gives {}. A missing url is
     * logged and failed before any callback is registered.
     */
    @CRNPluginMethod("routerURL")
    public void routerURL(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 3) != null) {
            PatchDispatcher.getPatch(1515, 3).dispatch(3, new Object[]{activity, function, params, callback}, this);
			return;
        }
        ReadableMap mapParams = new SafetyReadableMap(params);
        if (mapParams.getString("url") == null) {
            SYLog.error("url is empty");
            executeFailedCallback(function, callback, "url is empty");
            return;
        }

        // Registration happens first so the request code exists when openURI starts the target
        // screen.
        int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
            @Override
            public void onResultOK(Intent data) {
            	if (PatchDispatcher.getPatch(1539, 2) != null) {
				    PatchDispatcher.getPatch(1539, 2).dispatch(2, new Object[]{data}, this);
				    return;
				}
				JSONObject resultJson = new JSONObject();
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        resultJson.put(key, bundle.get(key));
                    }
                }
                executeSuccessCallback(function, callback, resultJson);
            }

            @Override
            public void onResultCanceled() {
                if (PatchDispatcher.getPatch(1539, 1) != null) {
				    PatchDispatcher.getPatch(1539, 1).dispatch(1, new Object[0], this);
				    return;
				}
				CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
            }
        });
        // The third argument is null; the request code is the only link between the opened screen
        // and the result callback above.
        URIUtil.openURI(activity, mapParams.getString("url"), null, requestCode);
    }

    /**
     * Posts notificationInfo on the default EventBus under the tag notificationName, so
     * subscribers registered for that tag receive the ReadableMap itself. Null params or an empty
     * name post nothing, and JS gets no callback in any case.
     */
    @CRNPluginMethod("postNotify")
    public void postNotify(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 4) != null) {
            PatchDispatcher.getPatch(1515, 4).dispatch(4, new Object[]{activity, function, params, callback}, this);
			return;
        }
        if (params != null) {
            String notificationName = params.getString("notificationName");
            if (!TextUtils.isEmpty(notificationName)) {
                ReadableMap notificationInfo = params.getMap("notificationInfo");
                EventBus.getDefault().post(notificationInfo, notificationName);
            }
        }

    }

    /**
     * Shows the shared loading dialog only when message is non-empty; there is no callback, and
     * hideLoading closes it through BaseBusinessUtil.dissmissDialog.
     */
    @CRNPluginMethod("showLoading")
    public void showLoading(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 5) != null) {
            PatchDispatcher.getPatch(1515, 5).dispatch(5, new Object[]{activity, function, params, callback}, this);
			return;
        }
        ReadableMap param = new SafetyReadableMap(params);
        if (!TextUtils.isEmpty(param.getString("message"))) {
            BaseBusinessUtil.showLoadingDialog(activity, param.getString("message"));
        }
    }

    /**
     * Shows a one-button warning dialog. An empty title or button label is replaced by an empty
     * string, while an empty message skips the dialog altogether. Only the button click answers
     * JS, with true; a dialog dismissed another way, as cancelable allows, sends nothing.
     */
    @CRNPluginMethod("showWaringDialog")
    public void showWaringDialog(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 6) != null) {
            PatchDispatcher.getPatch(1515, 6).dispatch(6, new Object[]{activity, function, params, callback}, this);
			return;
        }
        ReadableMap param = new SafetyReadableMap(params);

        String title = param.getString("title");
        String message = param.getString("message");
        String button = param.getString("button");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(button)) {
            button = "";
        }
        boolean cancelable = param.getBoolean("cancelable");
        if (!TextUtils.isEmpty(message)) {
            BaseBusinessUtil.showWaringDialog(activity, title, message, button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (PatchDispatcher.getPatch(1547, 1) != null) {
						PatchDispatcher.getPatch(1547, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					executeSuccessCallback(function, callback, true);
                }
            }, cancelable);

        }
    }

    /**
     * Two-button confirm dialog whose listener passes isOk straight back as the success value, so
     * JS receives a boolean for either button. Only the title is defaulted to empty; cancelButton
     * and okButton are passed on even when missing, and an empty message shows nothing.
     */
    @CRNPluginMethod("showSelectDialog")
    public void showSelectDialog(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 7) != null) {
            PatchDispatcher.getPatch(1515, 7).dispatch(7, new Object[]{activity, function, params, callback}, this);
			return;
        }
        ReadableMap param = new SafetyReadableMap(params);
        String title = param.getString("title");
        String message = param.getString("message");
        String cancelButton = param.getString("cancelButton");
        String okButton = param.getString("okButton");
        boolean cancelable = param.getBoolean("cancelable");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (!TextUtils.isEmpty(message)) {
            BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isOk) {
                	if (PatchDispatcher.getPatch(1548, 1) != null) {
					    // The handler from PatchDispatcher receives the boolean boxed as a Byte, 1
					    // for true and 0 for false.
					    PatchDispatcher.getPatch(1548, 1).dispatch(1, new Object[]{new Byte(isOk ? (byte) 1 : (byte) 0)}, this);
					    return;
					}
					executeSuccessCallback(function, callback, isOk);
                }
            }, title, message, cancelButton, okButton, cancelable);
        }
    }

    /**
     * Three-button dialog with an empty title. Each button answers JS with its own index, 1, 2 or
     * 3, so JS can tell which one was pressed; an empty message shows nothing and answers nothing.
     */
    @CRNPluginMethod("showMultDialog")
    public void showMultDialog(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 8) != null) {
            PatchDispatcher.getPatch(1515, 8).dispatch(8, new Object[]{activity, function, params, callback}, this);
			return;
        }
        ReadableMap param = new SafetyReadableMap(params);

            /*参数*/
        String message = param.getString("message");
        String button1 = param.getString("button1");
        String button2 = param.getString("button2");
        String button3 = param.getString("button3");
        boolean cancelable = param.getBoolean("cancelable");
        if (!TextUtils.isEmpty(message)) {
            BaseBusinessUtil.showMultShareDialog(activity, "", message, button1, button2, button3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1549, 1) != null) {
					    PatchDispatcher.getPatch(1549, 1).dispatch(1, new Object[]{v}, this);
					    return;
					}
					executeSuccessCallback(function, callback, 1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (PatchDispatcher.getPatch(1550, 1) != null) {
					    PatchDispatcher.getPatch(1550, 1).dispatch(1, new Object[]{v}, this);
					    return;
					}
					executeSuccessCallback(function, callback, 2);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (PatchDispatcher.getPatch(1551, 1) != null) {
					    PatchDispatcher.getPatch(1551, 1).dispatch(1, new Object[]{v}, this);
					    return;
					}
					executeSuccessCallback(function, callback, 3);
                }
            }, cancelable);
        }
    }

    @CRNPluginMethod("hideLoading")
    public void hideLoading(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 9) != null) {
            PatchDispatcher.getPatch(1515, 9).dispatch(9, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Closes the dialog managed by BaseBusinessUtil for this activity, such as the one opened
        // by showLoading; JS gets no callback.
        BaseBusinessUtil.dissmissDialog(activity);
    }

    /**
     * 回到首页
     */
    @CRNPluginMethod("goHome")
    public void goHome(Activity activity, final String function, final ReadableMap params, final Callback callback) {
        // Only forwards to goHomeV1 and has no PatchDispatcher check of its own, so a replacement
        // for the home jump takes effect through the check in goHomeV1.
        goHomeV1(activity, function, params, callback);
    }

    /**
     * 首页跳转接口
     */
    @CRNPluginMethod("")
    public void goHomeV1(final Activity activity, final String function, final ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 10) != null) {
            PatchDispatcher.getPatch(1515, 10).dispatch(10, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // tabPage defaults to 0 and childTag to empty; both keys are optional. params is read
        // without the wrapper, so the caller must pass a non-null map. The pair goes to the Bus
        // target mainbushost/showModuleHome, e.g. {index: 2} asks for tab 2 with an empty child
        // tag. No callback is sent.
        int tabPage = 0;
        String childTag = "";
        if (params.hasKey("index")) {
            tabPage = params.getInt("index");
        }

        if (params.hasKey("childTag")) {
            childTag = params.getString("childTag");
        }

        Bus.callData(activity, "mainbushost/showModuleHome", tabPage, childTag);
    }

    /**
     * 打电话 首页关联接口
     */
    @CRNPluginMethod("callPhone")
    public void callPhone(Activity activity, final String function, final ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 11) != null) {
            PatchDispatcher.getPatch(1515, 11).dispatch(11, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // A null params map dials with an empty number; what dialPhone then does is left to
        // AppUtil.
        String phoneNumber = params != null?params.getString("number"):"";
        AppUtil.dialPhone(activity,phoneNumber);
    }

    @CRNPluginMethod("logPage")
    public void logPage(Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 12) != null) {
            PatchDispatcher.getPatch(1515, 12).dispatch(12, new Object[]{activity, function, params, callback}, this);
			return;
        }
        if (null != params && !TextUtils.isEmpty(params.getString("pageId"))){

        }
    }
    @CRNPluginMethod("getInitOption")
    public void getInitOption(Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 13) != null) {
            PatchDispatcher.getPatch(1515, 13).dispatch(13, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Collects partner, channel, app version, script version, client id, device id and client
        // description into one object and sends it only after every value is in place. Any
        // exception while reading them becomes a failed callback carrying the exception message
        // instead of a partly filled object.
        try {
            JSONObject mediaInfo = new JSONObject();
            mediaInfo.put("partner", Config.PARTNER);
            mediaInfo.put("channel", Config.UMENG_CHANNEL);
            mediaInfo.put("appVersion", AppUtil.getVersionName(activity));
            mediaInfo.put("scriptVersion", ZTConfig.scriptVersion);
            mediaInfo.put("clientId",ClientID.getClientID());
            mediaInfo.put("deviceId", DeviceUtil.getDeviceId(activity));
            mediaInfo.put("clientInfo", AppUtil.getMediaClientDesc(activity));
            executeSuccessCallback(function, callback, mediaInfo);
        } catch (Exception e) {
            executeFailedCallback(function, callback, e.getMessage());
        }
    }
    @CRNPluginMethod("logCode")
    public void logCode(Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 14) != null) {
            PatchDispatcher.getPatch(1515, 14).dispatch(14, new Object[]{activity, function, params, callback}, this);
			return;
        }
        if (null != params && !TextUtils.isEmpty(params.getString("logCode"))){
            String logCode = params.getString("logCode");
        }
    }
    @CRNPluginMethod("logTrace")
    public void logTrace(Activity activity, final String function, ReadableMap params, final Callback callback){
    	// The method body holds only the PatchDispatcher check, so without a handler the call
    	// returns and JS gets no callback.
    	if (PatchDispatcher.getPatch(1515, 15) != null) {
			PatchDispatcher.getPatch(1515, 15).dispatch(15, new Object[]{activity, function, params, callback}, this);
			return;
		}
    }
    @CRNPluginMethod("callScript")
    public void callScript(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 16) != null) {
            PatchDispatcher.getPatch(1515, 16).dispatch(16, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Calls a rule method by name through BaseService.callRuleMethod, with params converted to
        // fastjson or an empty object when absent. A JS callback can be invoked only once, so the
        // first onSuccess answers it and later onSuccess calls are sent as a device event named
        // eventName. Each call gets its own MultiCallbackHelper, so separate callScript calls
        // never share that first-or-later state.
        ReadableMap safeParams = new SafetyReadableMap(params);
        ReadableMap scriptParams = safeParams.getMap("params");

        JSONObject paramsJson;
        if (scriptParams == null) {
            paramsJson = new JSONObject();
        } else {
            paramsJson = ReactNativeJson.convertMapToFastJson(scriptParams);
        }
        final MultiCallbackHelper multiCallbackHelper = new MultiCallbackHelper(safeParams.getString("eventName"));
        BaseService.getInstance().callRuleMethod(safeParams.getString("method"), paramsJson, new ZTCallbackBase<Object>() {
            @Override
            public void onError(TZError error) {
            	if (PatchDispatcher.getPatch(1552, 1) != null) {
					PatchDispatcher.getPatch(1552, 1).dispatch(1, new Object[]{error}, this);
					return;
				}
				executeFailedCallback(function, callback, error.getMessage());
            }

            @Override
            public void onSuccess(Object jsonObject) {
            	if (PatchDispatcher.getPatch(1552, 2) != null) {
					PatchDispatcher.getPatch(1552, 2).dispatch(2, new Object[]{jsonObject}, this);
					return;
				}
				// isFirstCallback becomes false on the first success, so three successes give one
				// callback followed by two events. Without an eventName the second and third
				// results are dropped.
				if (multiCallbackHelper.isFirstCallback) {
                multiCallbackHelper.isFirstCallback = false;
                executeSuccessCallback(function, callback, jsonObject);
            } else {
                if (!TextUtils.isEmpty(multiCallbackHelper.eventName)) {
                    // buildDataMap from the base plugin turns the result into the WritableMap used
                    // as the event payload.
                    WritableMap responseParams = buildDataMap(jsonObject);
                    // Later results go to JS as a device event of that name, from the page's
                    // React instance.
                    if (activity instanceof ctrip.android.reactnative.CRNBaseActivity) {
                        // The event is emitted through the React instance manager of the page only
                        // when the activity is a CRNBaseActivity; on any other activity the later
                        // results are not delivered.
                        ctrip.android.reactnative.manager.CRNInstanceManager.emitDeviceEventMessage(
                                ((ctrip.android.reactnative.CRNBaseActivity) activity).getReactInstanceManager(),
                                multiCallbackHelper.eventName, responseParams);
                    }
                }
            }
        }
    });
    }
    //判断是否联网
    @CRNPluginMethod("isNetworkConnected")
    public void isNetworkConnected(Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 17) != null) {
            PatchDispatcher.getPatch(1515, 17).dispatch(17, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Answers false when there is no ConnectivityManager or no active network, and otherwise
        // the isConnected state of the active network. The callback is invoked directly with the
        // success map and the boolean as two separate arguments.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetWorkConnect = false;
        if (cm != null && cm.getActiveNetworkInfo() != null) {
            isNetWorkConnect = cm.getActiveNetworkInfo().isConnected();
        }
        callback.invoke(CRNPluginManager.buildSuccessMap(function),isNetWorkConnect);
    }
    @CRNPluginMethod("saveImage")
    public void saveImage(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 18) != null) {
            PatchDispatcher.getPatch(1515, 18).dispatch(18, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Downloads url with HttpUtils into Config.FILE_PATH/pictures, naming the file from the
        // current time formatted by DateUtil.formatDate plus .jpg. On success JS gets the success
        // map and the folder path, not the full file path; on failure it gets the error message
        // from the download. A null params map starts nothing and answers nothing.
        HttpUtils utils = new HttpUtils();
        if (params != null ){
            String url = params.getString("url");
            final String filePath = Config.FILE_PATH + File.separator + "pictures";
            String fileName = DateUtil.formatDate(Calendar.getInstance(),"")+".jpg";
            utils.download(url, filePath+File.separator+fileName, new RequestCallBack<File>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                	if (PatchDispatcher.getPatch(1517, 1) != null) {
					    PatchDispatcher.getPatch(1517, 1).dispatch(1, new Object[]{arg0, arg1}, this);
					    return;
					}
					executeFailedCallback(function, callback, arg1);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (PatchDispatcher.getPatch(1517, 2) != null) {
					    PatchDispatcher.getPatch(1517, 2).dispatch(2, new Object[]{new Long(total), new Long(current), new Byte(isUploading ? (byte) 1 : (byte) 0)}, this);
					    return;
					}
					// Download progress is not reported to JS; only the default onLoading of
					// RequestCallBack runs.
					super.onLoading(total, current, isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<File> response) {
                    if (PatchDispatcher.getPatch(1517, 3) != null) {
					    PatchDispatcher.getPatch(1517, 3).dispatch(3, new Object[]{response}, this);
					    return;
					}
					try {
                        Uri uri = Uri.fromFile(response.result);
                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index this
                        // single file so gallery apps can list it.
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        WritableNativeMap responseParams = CRNPluginManager.buildSuccessMap(function);
                        callback.invoke(responseParams, filePath);
                    } catch (Exception e) {
                        // An exception here is only printed; the JS callback is not invoked on
                        // this path.
                        e.printStackTrace();
                    }
                }
            });

        }
    }
    //上色模块
    @CRNPluginMethod("setStatusBarColor")
    public void setStatusBarColor(final Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 19) != null) {
            PatchDispatcher.getPatch(1515, 19).dispatch(19, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // color must be a string Color.parseColor accepts, such as #RRGGBB, #AARRGGBB or a name
        // like red; anything else throws IllegalArgumentException and fails with its message.
        // alpah is read as an int and passed to StatusBarUtil unchanged. The color goes to the
        // current activity from AppManager, not to the activity argument.
        try {
            int color = Color.parseColor(params.getString("color"));
            int alpah = params.getInt("alpah");
            StatusBarUtil.setColor(AppManager.getAppManager().currentActivity(),color,alpah);
            callback.invoke(CRNPluginManager.buildSuccessMap(function));
        }catch (Exception e){
            e.printStackTrace();
            executeFailedCallback(function, callback, e.getMessage());
        }

    }

    //摄像头
    @CRNPluginMethod("getPhoto")
    public void getPhoto(final Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 20) != null) {
            PatchDispatcher.getPatch(1515, 20).dispatch(20, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Shows the photo source dialog from GetSysMedia and nothing more; this method sends no
        // result to JS.
        GetSysMedia getSysMedia = new GetSysMedia(activity);
        getSysMedia.showGetPhotoDialog();
    }
    @CRNPluginMethod("uploadImg")
    public void uploadImg(Activity activity, final String function, ReadableMap params, final Callback callback){
    	if (PatchDispatcher.getPatch(1515, 21) != null) {
			// The method body holds only the PatchDispatcher check, so without a handler the call
			// returns and JS gets no callback.
			PatchDispatcher.getPatch(1515, 21).dispatch(21, new Object[]{activity, function, params, callback}, this);
			return;
		}
    }
    /**
     * HandlerLeak is suppressed for the anonymous Handler below, which keeps this plugin and the
     * JS callback referenced until a location message arrives.
     */
    @SuppressLint("HandlerLeak")
    @CRNPluginMethod("getCurrentLocation")
    public void getCurrentLocation(final Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 22) != null) {
            PatchDispatcher.getPatch(1515, 22).dispatch(22, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // A location already cached in ZTConfig.location answers at once. Otherwise LocationUtil
        // is started with a handler that stores the received BDLocation into ZTConfig.location,
        // answers JS and then stops and unregisters the listener, so one request gives one reply
        // and later calls are served from the cache.
        BDLocation location = ZTConfig.location;
        if (location != null) {
            setLocation(function, callback, location);
        } else {
            if (locationUtil == null) {
                locationUtil = new LocationUtil(BaseApplication.getContext());
            }
            // The anonymous Handler uses the no-argument constructor, so it runs on the looper of
            // the thread that called getCurrentLocation.
            locationUtil.setLocHander(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	if (PatchDispatcher.getPatch(1518, 1) != null) {
					    PatchDispatcher.getPatch(1518, 1).dispatch(1, new Object[]{msg}, this);
					    return;
					}
					super.handleMessage(msg);

                    // The listener is stopped and unregistered on both the normal and the
                    // exception path, so it is released even when the message payload cannot be
                    // read.
                    try {
                        ZTConfig.location = (BDLocation) msg.getData().getParcelable("");//保存本地
                        setLocation(function, callback, ZTConfig.location);
                        locationUtil.stop();
                        locationUtil.unRegisterLocationListener();
                    } catch (Exception e) {
                        e.printStackTrace();
                        locationUtil.stop();
                        locationUtil.unRegisterLocationListener();

                    }
                }
            });
            locationUtil.start();
        }

    }

    /**
     * Sends city, lng, lat and address taken from the BDLocation, using empty strings and 0
     * coordinates when the location is null. The callback is invoked directly with the success map
     * and the city object as two arguments; a null callback skips all of it.
     */
    private void setLocation(String function, Callback callback, BDLocation locationInfo) {
        if (PatchDispatcher.getPatch(1515, 23) != null) {
				PatchDispatcher.getPatch(1515, 23).dispatch(23, new Object[]{function, callback, locationInfo}, this);
				return;
			}
        if(callback != null) {
            String city = "";
            double lng = 0;
            double lat = 0;
            String address = "";
            if (locationInfo != null) {
                city = locationInfo.getCity();
                lng = locationInfo.getLongitude();
                lat = locationInfo.getLatitude();
                address = locationInfo.getAddrStr();
            }
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject cityJson = new JSONObject();
                cityJson.put("city", city);
                cityJson.put("lng", lng);
                cityJson.put("lat", lat);
                cityJson.put("address", address);
                callback.invoke(CRNPluginManager.buildSuccessMap(function), cityJson);
            } catch (Exception e) {
                e.printStackTrace();
                executeFailedCallback(function, callback, e.getMessage());
            }
        }
    }

    @CRNPluginMethod("openTimePickerDialog")
    public void openTimePickerDialog(Activity activity, final String function, ReadableMap params, final Callback callback){
    	if (PatchDispatcher.getPatch(1515, 24) != null) {
			PatchDispatcher.getPatch(1515, 24).dispatch(24, new Object[]{activity, function, params, callback}, this);
			return;
		}
        // Opens TimePickerDialog with date, time, styleType, afterHoursCount, an optional data
        // list, a start time and a title. A pick answers {useTime: ...}, cancelling the dialog
        // fails with canceled, and an exception while building or showing it fails with its
        // message.
        ReadableMap mapParams = new SafetyReadableMap(params);
        try {
            String date = mapParams.getString("date");
            String time = mapParams.getString("time");
            int styleType = mapParams.getInt("styleType");
            int afterHoursCount = mapParams.getInt("afterHoursCount");//多少小时可以显示
            String startDateTime = mapParams.getString("startDateTime");
            String title = mapParams.getString("title");
            ReadableArray arrays = mapParams.getArray("dataList");
            JSONArray dataList = null;
            // dataList stays null when JS sends no array; otherwise the array is copied into a
            // fastjson JSONArray through toArrayList.
            if (arrays != null)
                dataList = new JSONArray(arrays.toArrayList());

            TimePickerDialog dialog = new TimePickerDialog(activity, date, time, styleType, afterHoursCount, dataList, startDateTime, title, new TimePickerDialog.OnWeexClickListener() {
                @Override
                public void weexOpenDialogClick(String useTime) {
                	if (PatchDispatcher.getPatch(1519, 1) != null) {
					    PatchDispatcher.getPatch(1519, 1).dispatch(1, new Object[]{useTime}, this);
					    return;
					}
					JSONObject jsonObject = new JSONObject();
                    jsonObject.put("useTime", useTime);
                    executeSuccessCallback(function, callback, jsonObject);

                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchDispatcher.getPatch(1520, 1) != null) {
					    PatchDispatcher.getPatch(1520, 1).dispatch(1, new Object[]{dialog}, this);
					    return;
					}
					executeFailedCallback(function, callback, "canceled");

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            executeFailedCallback(function, callback, e.getMessage());
        }
    }

    @CRNPluginMethod("openUseCarTimePickerDialog")
    public void openUseCarTimePickerDialog(Activity activity, final String function, ReadableMap params, final Callback callback){
    	if (PatchDispatcher.getPatch(1515, 25) != null) {
			PatchDispatcher.getPatch(1515, 25).dispatch(25, new Object[]{activity, function, params, callback}, this);
			return;
		}
        // Same pattern for WXTimePickerDialog: startTime, endTime, defaultTime, pickerStyle and
        // density configure it, a pick answers {useTime: time}, and cancel fails with canceled.
        ReadableMap mapParams = new SafetyReadableMap(params);
        try {
            WXTimePickerDialog dialog =new WXTimePickerDialog(activity,mapParams.getString("startTime"),mapParams.getString("endTime"),mapParams.getString("defaultTime"),mapParams.getInt("pickerStyle"),mapParams.getInt("density"), new WXTimePickerDialog.OnWXClickListener() {
                @Override
                public void wxPickerDialogClick(String time) {
                	if (PatchDispatcher.getPatch(1521, 1) != null) {
					    PatchDispatcher.getPatch(1521, 1).dispatch(1, new Object[]{time}, this);
					    return;
					}
					JSONObject jsonObject = new JSONObject();
                    jsonObject.put("useTime", time);
                    executeSuccessCallback(function, callback, jsonObject);
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                	if (PatchDispatcher.getPatch(1522, 1) != null) {
					    PatchDispatcher.getPatch(1522, 1).dispatch(1, new Object[]{dialog}, this);
					    return;
					}
					executeFailedCallback(function, callback, "canceled");

                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            executeFailedCallback(function, callback, e.getMessage());
        }
    }
    @CRNPluginMethod("openAddressBook")
    public void openAddressBook(final Activity activity, final String function, ReadableMap params, final Callback callback){
        if (PatchDispatcher.getPatch(1515, 26) != null) {
            PatchDispatcher.getPatch(1515, 26).dispatch(26, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Two paths can deliver a number. The global phonePickCallback on AppManager answers
        // {phoneNumber: ...}, while the activity result path reads the chosen contact with
        // retrievePhone and answers the bare number string. The activity is cast to
        // FragmentActivity, so any other Activity type throws ClassCastException, which the catch
        // turns into a failed callback.
        try {
            // phonePickCallback is one global slot on AppManager, so each openAddressBook call
            // overwrites the callback set by the one before.
            AppManager.getAppManager().phonePickCallback = new PhonePickUtil.PickCallback() {
            @Override
            public void onPicked(String phoneNo) {
                if (PatchDispatcher.getPatch(1523, 1) != null) {
				    PatchDispatcher.getPatch(1523, 1).dispatch(1, new Object[]{phoneNo}, this);
				    return;
				}
				// An empty number is dropped, and JS gets no answer from this path.
				if (!TextUtils.isEmpty(phoneNo)){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phoneNumber", phoneNo);
                    executeSuccessCallback(function, callback, jsonObject);

                }
            }
        };
        int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback(){
            @Override
            public void onResultOK(Intent data) {
            	if (PatchDispatcher.getPatch(1524, 2) != null) {
				    PatchDispatcher.getPatch(1524, 2).dispatch(2, new Object[]{data}, this);
				    return;
				}
				// retrievePhone reads the picked contact from the result intent; again, only a
				// non-empty number is sent back.
				PhonePickUtil.retrievePhone(activity, data, new PhonePickUtil.PickCallback() {
                @Override
                public void onPicked(String phoneNo) {
                	if (PatchDispatcher.getPatch(1525, 1) != null) {
					    PatchDispatcher.getPatch(1525, 1).dispatch(1, new Object[]{phoneNo}, this);
					    return;
					}
					if (!TextUtils.isEmpty(phoneNo)){
                        executeSuccessCallback(function, callback, phoneNo);
                    }
                }
            });
            }
            @Override
            public void onResultCanceled() {
                if (PatchDispatcher.getPatch(1524, 1) != null) {
				    PatchDispatcher.getPatch(1524, 1).dispatch(1, new Object[0], this);
				    return;
				}
				CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
            }
        });
        PhonePickUtil.startPickPhone((FragmentActivity)activity, requestCode);
        }catch (Exception e){
            executeFailedCallback(function, callback, e.getMessage());
        }
    }

    /**
     * 用户登录
     */
    @CRNPluginMethod("userLogin")
    public void userLogin(Activity activity, final String function, ReadableMap params, final Callback callback) {
    	if (PatchDispatcher.getPatch(1515, 27) != null) {
			PatchDispatcher.getPatch(1515, 27).dispatch(27, new Object[]{activity, function, params, callback}, this);
			return;
		}
        // Registers the result callback before switching to the login screen. OK answers true and
        // the contents of the result intent are ignored; cancel goes to
        // handleActivityCancelResult.
        int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
            @Override
            public void onResultOK(Intent data) {
            	if (PatchDispatcher.getPatch(1526, 2) != null) {
				    PatchDispatcher.getPatch(1526, 2).dispatch(2, new Object[]{data}, this);
				    return;
				}
				executeSuccessCallback(function, callback, true);
            }

            @Override
            public void onResultCanceled() {
                if (PatchDispatcher.getPatch(1526, 1) != null) {
				    PatchDispatcher.getPatch(1526, 1).dispatch(1, new Object[0], this);
				    return;
				}
				CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
            }
        });
        // mobile is optional and defaults to empty; params is read directly, so it must not be
        // null.
        String mobile = params.hasKey("mobile")?params.getString("mobile"):"";
        BaseActivityHelper.switchToLoginTyActivity(activity, mobile, requestCode);
    }

    /**
     * 获取用户信息
     */
    @CRNPluginMethod("getUserInfo")
    public void getUserInfo(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 28) != null) {
            PatchDispatcher.getPatch(1515, 28).dispatch(28, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // A null model from safeGetUserModel fails with the log-in-first message; otherwise the
        // whole model object is sent back as the success value.
        LoginUserInfoViewModel userModel = LoginManager.safeGetUserModel();
        if(userModel == null){
            executeFailedCallback(function, callback, "请先登录个人账户");
        }
        else{
            executeSuccessCallback(function, callback, userModel);
        }
    }

    @CRNPluginMethod("userZLLogin")
    public void userZLLogin(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 29) != null) {
            PatchDispatcher.getPatch(1515, 29).dispatch(29, new Object[]{activity, function, params, callback}, this);
			return;
        }
        if (params != null) {
            String login = params.getString("login");
            String password = params.getString("password");
        }
        // Navigates with ARouter to /login/zllogin; this method sends no result or callback to JS.
        ARouter.getInstance().build("/login/zllogin").navigation();
    }

    @CRNPluginMethod("getZLUserInfo")
    public void getZLUserInfo(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 30) != null) {
            PatchDispatcher.getPatch(1515, 30).dispatch(30, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // The T6 user is turned into JSON by JsonUtil and then into a WritableMap, and the
        // callback is invoked directly with the success map and that map. A null user fails with
        // no user found.
        User user = UserUtil.getUserInfo().getT6User();
        if (user != null) {
            WritableMap userInfoMap = ReactNativeJson.convertJsonToMap(JsonUtil.toJsonObject(user));
            callback.invoke(CRNPluginManager.buildSuccessMap(function), userInfoMap);
        } else {
            executeFailedCallback(function, callback, "no user found");

        }
    }

    /**
     * 日历选择
     */
    @CRNPluginMethod("openPicker")
    public void openPicker(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 31) != null) {
            PatchDispatcher.getPatch(1515, 31).dispatch(31, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // type defaults to 0 and the preselected date to today as formatted by
        // DateUtil.formatDate; a selected key replaces it as given. The picker returns a Date
        // under currentDate, which is sent back as a yyyy-MM-dd string.
        ReadableMap safeParams = new SafetyReadableMap(params);
        int type = 0;
        if (safeParams.hasKey("type")) {
            type = safeParams.getInt("type");
        }

        String curDate = DateUtil.formatDate(Calendar.getInstance());
        if (safeParams.hasKey("selected")) {
            curDate = safeParams.getString("selected");// 当前日期 默认选中
        }

        int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() { // 生成唯一标记码
            @Override
            public void onResultOK(Intent data) {
            	if (PatchDispatcher.getPatch(1527, 2) != null) {
				    PatchDispatcher.getPatch(1527, 2).dispatch(2, new Object[]{data}, this);
				    return;
				}
                // An OK result without currentDate answers nothing.
                if (data.hasExtra("currentDate")) {
                    Date dateSelect = (Date) data.getSerializableExtra("currentDate");
                    String strDateSelect = DateUtil.DateToStr(dateSelect, "yyyy-MM-dd");// 当前选择日期
                    executeSuccessCallback(function, callback, strDateSelect);
                }
            }

            @Override
            public void onResultCanceled() {
                if (PatchDispatcher.getPatch(1527, 1) != null) {
				    PatchDispatcher.getPatch(1527, 1).dispatch(1, new Object[0], this);
				    return;
				}
				CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
            }
        });
        BaseActivityHelper.SwitchDatePickActivity(activity, curDate, type,  requestCode);
    }

    /**
     * 跳转至地址位置页面
     */
    @CRNPluginMethod("onMapRoutePage")
    public void onMapRoutePage(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 32) != null) {
            PatchDispatcher.getPatch(1515, 32).dispatch(32, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // Requires hotelId, name and address, checked in that order so the first missing key names
        // the error. Only key presence is checked, not the values. The whole parameter map is then
        // converted to fastjson and handed to the hotel map screen, and JS gets no success
        // callback.
        ReadableMap params = new SafetyReadableMap(map);
        if(!params.hasKey("hotelId")){
            executeFailedCallback(function, callback, "hotelId is empty");
            return;
        }else if(!params.hasKey("name")){
            executeFailedCallback(function, callback, "name is empty");
            return;
        }
        else if(!params.hasKey("address")){
            executeFailedCallback(function, callback, "address is empty");
            return;
        }
        else if(!params.hasKey("")){
            executeFailedCallback(function, callback, "geoList is empty");
            return;
        }

        JSONObject hotelResult
                = ReactNativeJson.convertMapToFastJson(params);
        BaseActivityHelper.switchToHotelMapActivity(activity,hotelResult);
    }

    /**
     * 跳转常用旅客选择页面
     */
    @CRNPluginMethod("openHotelPassengerList")
    public void openHotelPassengerList(final Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 33) != null) {
            PatchDispatcher.getPatch(1515, 33).dispatch(33, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // minCount defaults to 1. passengersSel, when present, is converted to a list and cast
        // unchecked to List<String>, so element types are not checked here.
        ReadableMap params = new SafetyReadableMap(map);
        int minCount = 1;
        if(params.hasKey("minCount")){
            minCount = params.getInt("minCount");
        }
        List<String> passengerSelList = null;
        if(params.hasKey("passengersSel")){
            passengerSelList = (List<String>) (List) ReactNativeJson.toArrayList(params.getArray("passengersSel"));

        }
        int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() { // 生成唯一标记码
            @Override
            public void onResultOK(Intent data) {
            	if (PatchDispatcher.getPatch(1529, 2) != null) {
				    PatchDispatcher.getPatch(1529, 2).dispatch(2, new Object[]{data}, this);
				    return;
				}
				// A null intent or one without a result extra answers nothing; otherwise that
				// extra is returned as it is.
				if(data != null && data.hasExtra("result")){
                    executeSuccessCallback(function, callback, data.getSerializableExtra("result"));
                }
            }
            @Override
            public void onResultCanceled() {
                if (PatchDispatcher.getPatch(1529, 1) != null) {
				    PatchDispatcher.getPatch(1529, 1).dispatch(1, new Object[0], this);
				    return;
				}
				CRNBridgePlugin.this.handleActivityCancelResult(function, callback);
            }
        });
        // passengerSelList is null when JS sends no passengersSel.
        BaseActivityHelper.switchToHotelPassengerSelectorActivity(activity,passengerSelList,minCount,requestCode);
    }

    /**
     * 跳转至酒店详情页面
     */
    @CRNPluginMethod("goHotelDetail")
    public void goHotelDetail(Activity activity, final String function, ReadableMap map, final Callback callback) {
    	if (PatchDispatcher.getPatch(1515, 34) != null) {
			PatchDispatcher.getPatch(1515, 34).dispatch(34, new Object[]{activity, function, map, callback}, this);
			return;
		}
        // The converted hotelDetailData is sent back to JS before the detail screen is opened, so
        // the callback fires whether or not the screen then opens.
        ReadableMap params = new SafetyReadableMap(map);
        if(!params.hasKey("hotelDetailData")){
            executeFailedCallback(function, callback, "hotel data is empty");
            return;
        }
        JSONObject hotelDetailData
                = ReactNativeJson.convertMapToFastJson(params.getMap("hotelDetailData"));
        executeSuccessCallback(function, callback, hotelDetailData);
        BaseActivityHelper.switchToHotelDetailActivity(activity,hotelDetailData);
    }

    /**
     * 跳转至酒店会员中心详情卡页面
     */
    @CRNPluginMethod("goHotelMemberCenterPage")
    public void goHotelMemberCenterPage(Activity activity, final String function, ReadableMap map,  final Callback callback) {
    	if (PatchDispatcher.getPatch(1515, 35) != null) {
			PatchDispatcher.getPatch(1515, 35).dispatch(35, new Object[]{activity, function, map, callback}, this);
			return;
		}
        // vendorId is echoed back as the success value before the card detail screen opens; only
        // the presence of the key is checked.
        ReadableMap params = new SafetyReadableMap(map);
        if(!params.hasKey("vendorId")){
            executeFailedCallback(function, callback, "vendorId is empty");
            return;
        }
        int vendorId =
                params.getInt("vendorId");
        executeSuccessCallback(function, callback, vendorId);
        BaseActivityHelper.switchToHotelCardDetailActivity(activity,vendorId);
    }

    /**
     * 将需要传递的数据信息缓存起来，生成临时缓存唯一标识码
     */
    @CRNPluginMethod("addSessionData")
    public void addSessionData(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 36) != null) {
            PatchDispatcher.getPatch(1515, 36).dispatch(36, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // map is read directly, so it must be non-null. data is converted to fastjson and stored
        // in CRNSessionCacheManager, under the given key when it is non-empty and otherwise under
        // a key the cache generates. Either way JS gets {key: ...} to pass to getSessionData
        // later, e.g. key order42 returns {"key":"order42"}.
        if(!map.hasKey("data")){
            executeFailedCallback(function, callback, "data is empty");
            return;
        }

        JSONObject scriptParamsJson = ReactNativeJson.convertMapToFastJson(map.getMap("data"));
        String key = "";
        if(map.hasKey("key") && !TextUtils.isEmpty(map.getString("key"))){
            key = map.getString("key");
            CRNSessionCacheManager.getInstance().addSessionCache(key,scriptParamsJson);
        }else {
            key = CRNSessionCacheManager.getInstance().addSessionCache(scriptParamsJson);
        }
        JSONObject result = new JSONObject();
        result.put("key",key);
        executeSuccessCallback(function, callback, result);
    }

    /**
     * key取出获取的数据信息
     */
    @CRNPluginMethod("getSessionData")
    public void getSessionData(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 37) != null) {
            PatchDispatcher.getPatch(1515, 37).dispatch(37, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // Reads from the same session cache that addSessionData fills. A missing key parameter or
        // a null cached value fails; anything else is returned as stored.
        if(!map.hasKey("key")){
            executeFailedCallback(function, callback, "key is necessary");
            return;
        }
        String key = map.getString("key");

        Object data = CRNSessionCacheManager.getInstance().getSessionCache(key);
        if(data == null){
            executeFailedCallback(function, callback, "no data found");
        }else {
            executeSuccessCallback(function, callback, data);
        }
    }
    @CRNPluginMethod("aliPay")
    public void aliPay(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 38) != null) {
            PatchDispatcher.getPatch(1515, 38).dispatch(38, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Without payInfo the method does nothing and answers nothing. Otherwise it posts false on
        // T6_PAY_BACK, shows a loading dialog, and runs PayTask.payV2 on an ExecutorTool worker,
        // because that call returns only when the payment flow ends. The result map goes to a
        // main-looper handler that closes the dialog, reads resultStatus through PayResult and
        // sends it both on the ALIPAY_RESULT tag and to JS.
        if(params.hasKey("payInfo")){
        final String payInfo  = params.getString("payInfo");
            try {
                // false is posted on T6_PAY_BACK before paying and true on each failure path; the
                // success path posts nothing under that tag.
                EventBus.getDefault().post(false,"T6_PAY_BACK");
                // handleMessage dismisses through the same AppManager current-activity lookup, so
                // both ends act on whichever activity is in front at that moment.
                BaseBusinessUtil.showLoadingDialog(AppManager.getAppManager().currentActivity(), "正在前往支付...");
                // This local handler shadows the mHandler field. It is bound to the main looper so
                // the dialog and the callback run on the UI thread although the payment runs on a
                // worker.
                final Handler mHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                    	if (PatchDispatcher.getPatch(1530, 1) != null) {
							PatchDispatcher.getPatch(1530, 1).dispatch(1, new Object[]{msg}, this);
							return;
						}
						super.handleMessage(msg);

                        BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
                        // msg.obj is the Map returned by payV2; only its resultStatus string
                        // reaches JS and the bus.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        EventBus.getDefault().post(resultStatus,"ALIPAY_RESULT");
                        executeSuccessCallback(function, callback, resultStatus);

                    }
                };
                ExecutorTool.execute(new Runnable() {
                    @Override
                    public void run() {
                    	if (PatchDispatcher.getPatch(1531, 1) != null) {
						    PatchDispatcher.getPatch(1531, 1).dispatch(1, new Object[0], this);
						    return;
						}
						try {
                            PayTask alipay = new PayTask(AppManager.getAppManager().currentActivity());

                            Map<String, String> result = alipay.payV2(payInfo, true);
                            Message msg = new Message();
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // A failure inside the worker posts true on T6_PAY_BACK and fails the
                            // callback from the worker thread.
                            EventBus.getDefault().post(true,"T6_PAY_BACK");
                            executeFailedCallback(function, callback, e1.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(true,"T6_PAY_BACK");
                executeFailedCallback(function, callback, e.getMessage());
                // The outer catch also sends the exception text to BaseService.pushLog under
                // openAlipay.
                BaseService.getInstance().pushLog("openAlipay", e.toString(), null);
            }
        }
    }

    @CRNPluginMethod("weixinPay")
    public void weixinPay(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 39) != null) {
            PatchDispatcher.getPatch(1515, 39).dispatch(39, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Builds a PayReq from appId, partnerId, prepayId, nonceStr, timeStamp, packageValue and
        // sign, sets the WXPayCallback result handler, registers the app id and sends the request.
        // The WeChat result arrives later through that handler, which closes the loading dialog,
        // answers JS with the error code and posts the code on WXPAY_RESULT.
        ReadableMap safeParams = new SafetyReadableMap(params);
        try {
            // The dialog opens before anything can throw, so the dismiss in the catch always has a
            // dialog to close.
            BaseBusinessUtil.showLoadingDialog(AppManager.getAppManager().currentActivity(), "正在前往支付...");
            PayReq request = new PayReq();
            request.appId = safeParams.getString("appId");
            request.partnerId = safeParams.getString("partnerId");
            request.prepayId = safeParams.getString("prepayId");
            request.nonceStr = safeParams.getString("nonceStr");
            request.timeStamp = safeParams.getString("timeStamp");
            request.packageValue = safeParams.getString("packageValue");
            request.sign = safeParams.getString("sign");
            EventBus.getDefault().post(true,"open_web_alipay");
            Context context = BaseApplication.getContext();
            IWXAPI api = WXAPIFactory.createWXAPI(context, request.appId);
            // The result handler is set before sendReq so it is in place when the WeChat result
            // comes back.
            WXPayCallback.setPayResult(new PayResultCallBack(){
                @Override
                public void handlePayResult(PayType payType, String errorCode) {
                	if (PatchDispatcher.getPatch(1532, 1) != null) {
					    PatchDispatcher.getPatch(1532, 1).dispatch(1, new Object[]{payType, errorCode}, this);
					    return;
					}
					BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
                    executeSuccessCallback(function, callback, errorCode);
                    EventBus.getDefault().post(errorCode,"WXPAY_RESULT");
                }
            });
            // A second IWXAPI with a null app id is used only to register the app id; the request
            // itself is sent through api. Both use the application context.
            IWXAPI api_weixin = WXAPIFactory.createWXAPI(context, null);
            api_weixin.registerApp(request.appId);
            api.sendReq(request);
        } catch (Exception e) {
            // A failure before the request is sent closes the dialog, fails the callback and logs
            // the exception under weixinPay.
            e.printStackTrace();
            BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
            executeFailedCallback(function, callback, e.getMessage());
            BaseService.getInstance().pushLog("weixinPay", e.toString(), null);
        }
    }

    //-----------监控--------------

    @CRNPluginMethod("startCollectGyro")
    public void startCollectGyro(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 40) != null) {
            PatchDispatcher.getPatch(1515, 40).dispatch(40, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // timesNum and intervalTime arrive as strings and are parsed with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException out of this method. The collection window
        // is their product in milliseconds: timesNum 10 and intervalTime 500 give 5000 ms before
        // the stop task runs. With either key missing the product is 0 and the stop task is posted
        // with no delay.
        ReadableMap safeParams = new SafetyReadableMap(params);
        int times = 0;//采样时长次数
        int intervalTimes = 0;//时长间隔：ms
        if (safeParams.hasKey("timesNum")){
            times = Integer.parseInt(safeParams.getString("timesNum"));
        }
        if (safeParams.hasKey("intervalTime")){
            intervalTimes = Integer.parseInt(safeParams.getString("intervalTime"));
        }
        int checkTimes = times * intervalTimes;
        // Each call builds a new GyroscopeSensorUtil in the shared field; the delayed task reads
        // the field when it runs, so it stops whichever instance is current at that moment.
        gyroscopeSensorUtil = new GyroscopeSensorUtil(activity);
        // Intervals under 500 ms keep the default update interval of GyroscopeSensorUtil but still
        // count in the window: 10 samples at 200 ms stop after 2000 ms.
        if (intervalTimes >= 500){
         gyroscopeSensorUtil.setUpdateIntervalTime(intervalTimes);
        }
        gyroscopeSensorUtil.registerSensor();
        // The stop task is posted on mHandler so that stopCollectGyro can cancel it with
        // removeCallbacksAndMessages.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if (PatchDispatcher.getPatch(1533, 1) != null) {
				    PatchDispatcher.getPatch(1533, 1).dispatch(1, new Object[0], this);
				    return;
				}
				if(gyroscopeSensorUtil != null) {
                    gyroscopeSensorUtil.unRegisterSensor();
                }
            }
        },checkTimes);
        // Success is answered as soon as the sensor is registered, before any data has been
        // collected.
        executeSuccessCallback(function, callback, "GyroscopeSensor is start");
    }

    @CRNPluginMethod("stopCollectGyro")
    public void stopCollectGyro(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 41) != null) {
            PatchDispatcher.getPatch(1515, 41).dispatch(41, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Unregisters the current sensor, if startCollectGyro ever created one, and answers
        // success either way.
        if(gyroscopeSensorUtil != null) {
            gyroscopeSensorUtil.unRegisterSensor();
        }
        if (mHandler != null) {
            // Passing null removes every pending task on mHandler; in this class that is only the
            // delayed gyroscope stop.
            mHandler.removeCallbacksAndMessages(null);
        }
        executeSuccessCallback(function, callback, "stopCollectGyro success");
    }

    @CRNPluginMethod("getGyroData")
    public void getGyroData(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 42) != null) {
            PatchDispatcher.getPatch(1515, 42).dispatch(42, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Returns the sensor data array as its toString text. Before any startCollectGyro, or when
        // the array is null, it fails with Gyro data is empty.
        if(gyroscopeSensorUtil != null && gyroscopeSensorUtil.getSensorDataArray() != null) {
            executeSuccessCallback(function, callback,  gyroscopeSensorUtil.getSensorDataArray().toString());
        }else {
            executeFailedCallback(function, callback, "Gyro data is empty");
        }
    }
    @CRNPluginMethod("getDeivceProfile")
    public void getDeivceProfile(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 43) != null) {
            PatchDispatcher.getPatch(1515, 43).dispatch(43, new Object[]{activity, function, params, callback}, this);
			return;
        }
        try {
            // Any exception from DeviceInfoSender becomes a fixed failure message rather than the
            // exception text.
            executeSuccessCallback(function, callback, DeviceInfoSender.getInstance().getDeviceProfileInfo());
        }catch (Exception e){
            executeFailedCallback(function, callback, "getDeviceInfo happen exception");
            e.printStackTrace();
        }
    }
    @CRNPluginMethod("getDeviceInfo")
    public void getDeviceInfo(Activity activity, String function, ReadableMap params, Callback callback) {
        if (PatchDispatcher.getPatch(1515, 44) != null) {
            PatchDispatcher.getPatch(1515, 44).dispatch(44, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Answers with a JSON string, not an object, and appList inside it is itself an already
        // serialized string, so JS must parse twice to reach the list. batteryPower holds the
        // value from getBattery.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appList", DeviceInfoSender.getInstance().getJsonAppList().toString());
        jsonObject.put("batteryPower", DeviceInfoSender.getInstance().getBattery());
        executeSuccessCallback(function, callback, jsonObject.toString());
    }


    @CRNPluginMethod("get12306Accounts")
    public void get12306Accounts(Activity activity, String function, ReadableMap params, Callback callback) {
        if (PatchDispatcher.getPatch(1515, 45) != null) {
            PatchDispatcher.getPatch(1515, 45).dispatch(45, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // User names are joined with semicolons in list order, so users a and b give a;b. An empty
        // list answers an empty string; only a null list fails.
        List<User> user12306List = UserUtil.getUserInfo().getT6UserList();
        if(user12306List == null) {
            executeFailedCallback(function, callback, "12306Accounts data is empty");
        }else {
            String accountName = "";
            for(User userItem : user12306List){
                if(accountName.isEmpty()) {
                    accountName = userItem.getUser_name();
                }else {
                    accountName += ";" + userItem.getUser_name();
                }
            }
            executeSuccessCallback(function, callback, accountName);
        }
    }

    @CRNPluginMethod("getServerTime")
    public void getServerTime(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 46) != null) {
            PatchDispatcher.getPatch(1515, 46).dispatch(46, new Object[]{activity, function, params, callback}, this);
			return;
        }
        try {
            // Date.getTime gives the server time as milliseconds since the epoch, which is sent as
            // a number.
            executeSuccessCallback(function, callback, PubFun.getServerTime().getTime());
        }catch (Exception e){
            executeFailedCallback(function, callback, "getServerTime happen exception");
            e.printStackTrace();
        }
    }

    @CRNPluginMethod("getT6PassengerList")
    public void getT6PassengerList(Activity activity, String function, ReadableMap params, Callback callback) {
        if (PatchDispatcher.getPatch(1515, 47) != null) {
            PatchDispatcher.getPatch(1515, 47).dispatch(47, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // params is read directly, so a null map throws NullPointerException, which the catch
        // turns into a failure with an empty message. A non-empty login returns the passengers
        // stored for it by TrainDBUtil; an empty login answers nothing.
        List<?> userList = new ArrayList<>(15);
        try {
            String login = params.getString("login");
            if (StringUtil.strIsNotEmpty(login)) {
                userList = TrainDBUtil.getInstance().getT6PassengerList(login);
                executeSuccessCallback(function, callback, userList);
            }
        }catch (Exception e){
            executeFailedCallback(function, callback, "");
            e.printStackTrace();
        }
    }

    @CRNPluginMethod("getAppConfigByKey")
    public void getAppConfigByKey(Activity activity, final String function,  ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 48) != null) {
            PatchDispatcher.getPatch(1515, 48).dispatch(48, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // key and type are both required. type picks the ZTConfig getter and the type in which
        // defaultValue is read: getDouble narrowed to float for Float, getInt for Int and for
        // Long, getBoolean for Boolean, and the raw string for String. The switch is
        // case-sensitive, so a type of string in lower case matches nothing and answers nothing.
        ReadableMap safeParams = new SafetyReadableMap(params);
        String key = safeParams.getString("key");
        String type = safeParams.getString("type");
        //type 结果类型：String/Float/Int/Long/Boolean/JsonArray/JsonObject
        if(StringUtil.strIsEmpty(key) || StringUtil.strIsEmpty(type)){
            executeFailedCallback(function, callback, "params is error");
            return;
        }
        switch (type){
            case "String":{
                String value = ZTConfig.getString(key, safeParams.getString("defaultValue"));
                executeSuccessCallback(function, callback, value);
            }
            break;
            case "Float":{
                // The double default is narrowed to float, e.g. 0.1 becomes 0.1f.
                Float value = ZTConfig.getFloat(key, (float)safeParams.getDouble("defaultValue"));
                executeSuccessCallback(function, callback, value);
            }
            break;
            case "Int":{
                Integer value = ZTConfig.getInt(key, safeParams.getInt("defaultValue"));
                executeSuccessCallback(function, callback, value);
            }
            break;
            case "JsonArray":{
                // JsonArray and JsonObject return org.json types rather than fastjson ones and
                // take no default value.
                org.json.JSONArray value = ZTConfig.getJSONArray(key);
                executeSuccessCallback(function, callback, value);
            }
            break;
            case "JsonObject":{
                org.json.JSONObject value = ZTConfig.getJSONObject(key);
                executeSuccessCallback(function, callback, value);
            }
            break;
            case "Long":{
                // The Long default is read with getInt and widened, so defaults outside the int
                // range cannot be given.
                Long value = ZTConfig.getLong(key, safeParams.getInt("defaultValue"));
                executeSuccessCallback(function, callback, value);
            }
            break;
            case "Boolean":{
                Boolean value = ZTConfig.getBoolean(key, safeParams.getBoolean("defaultValue"));
                executeSuccessCallback(function, callback, value);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 打开对应的信用支付app(支付宝、微信)
     */
    @CRNPluginMethod("openCreditPay")
    public void openCreditPay(Activity activity, final String function, ReadableMap params, Callback callback) {
        if (PatchDispatcher.getPatch(1515, 49) != null) {
            PatchDispatcher.getPatch(1515, 49).dispatch(49, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // type and url are both required. alipay, in any case, opens url with ACTION_VIEW when
        // PubFun reports the app present; weixin, in any case, checks the WeChat API level against
        // PAY_SUPPORTED_SDK_INT and opens the url inside WeChat. No path answers success, and any
        // other type does nothing.
        ReadableMap safeParams = new SafetyReadableMap(params);
        String payType = safeParams.getString("type");
        String payUrl = safeParams.getString("url");
        if (TextUtils.isEmpty(payType) || TextUtils.isEmpty(payUrl)) {
            executeFailedCallback(function, callback, "illegal params");
            return;
        }
        try {
            if (payType.equalsIgnoreCase("alipay")) {
                if (!PubFun.isAlipayExist(activity)) {
                    executeFailedCallback(function, callback, "很抱歉，手机未安装支付宝或版本不支持。");
                } else {
                    Uri uri = Uri.parse(payUrl);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else if (payType.equalsIgnoreCase("weixin")) {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, Config.APP_ID);
                // One comparison decides support, and its failure message covers both a missing
                // and an outdated WeChat.
                boolean isWXPaySupported = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
                if (!isWXPaySupported) {
                    executeFailedCallback(function, callback, "很抱歉，手机未安装微信或版本不支持。");
                } else {
                    // OpenWebview.Req asks WeChat to open payUrl in its own web view.
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = payUrl;
                    iwxapi.sendReq(req);
                }
            }
        } catch (Exception e) {
            SYLog.error(e);
            executeFailedCallback(function, callback, e.getMessage());
        }
    }

    /**
     * Gzip数据解压成Base64字符串
     */
    @CRNPluginMethod("gzipToBase64")
    public void gzipToBase64(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 50) != null) {
            PatchDispatcher.getPatch(1515, 50).dispatch(50, new Object[]{activity, function, map, callback}, this);
			return;
        }
        ReadableMap params = new SafetyReadableMap(map);
        // gzipData goes to GzipUtil.decompressForGzip and the resulting bytes are Base64-encoded
        // with DEFAULT flags, which wrap lines every 76 characters and end with a line break. An
        // empty value fails before decompression, and an exception during it fails with its
        // message.
        String gzip = params.getString("gzipData");
        if (TextUtils.isEmpty(gzip)){
            executeFailedCallback(function, callback, "gzipData is empty");
            return;
        }
        try{
            byte[] decompressData = GzipUtil.decompressForGzip(gzip);
            String base64Data = Base64.encodeToString(decompressData, Base64.DEFAULT);
            executeSuccessCallback(function, callback, base64Data);
        }catch (Exception e){
            executeFailedCallback(function, callback, e.getMessage());
        }
    }

    /**
     * base64字符串保存本地相册
     */
    @CRNPluginMethod("saveBase64Image")
    public void saveBase64Image(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 51) != null) {
            PatchDispatcher.getPatch(1515, 51).dispatch(51, new Object[]{activity, function, map, callback}, this);
			return;
        }
        ReadableMap params = new SafetyReadableMap(map);
        String base64Data = params.getString("");
        if (TextUtils.isEmpty(base64Data)){
            executeFailedCallback(function, callback, "base64Data is empty");
            return;
        }
        //base64转图片
        byte[] bytes= Base64.decode(base64Data,Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (ImageUtil.saveToAlbum(bm, activity)) {
            executeSuccessCallback(function, callback, null);
        }else{
            executeFailedCallback(function, callback, "save image failed");
        }
    }

    @CRNPluginMethod("openWeChat")
    public void openWeChat(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 52) != null) {
            PatchDispatcher.getPatch(1515, 52).dispatch(52, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // A successful launch only shows a toast, and JS gets no callback on either path. When
        // startWechat throws ActivityNotFoundException the install hint toast is shown instead.
        try {
            AppUtil.startWechat(activity);
            ToastView.showToast("正在自动为您跳转微信",activity);
        }catch (ActivityNotFoundException anfe) {
            ToastView.showToast("检查到您手机没有安装微信，请安装后使用该功能",activity);
        }
    }

    /**
     * 跳转到支付页面
     */
    @CRNPluginMethod("callPay")
    public void callPay(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 53) != null) {
            PatchDispatcher.getPatch(1515, 53).dispatch(53, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // type selects wechat, alipay or bank, and every payment outcome is reported as a success
        // callback carrying resultCode and resultMsg from executePayResultCallback. Only a missing
        // type, or missing payInfo for wechat or alipay, is a failed callback. An unknown type
        // does nothing.
        ReadableMap params = new SafetyReadableMap(map);
        String payType = params.getString("type");
        if (TextUtils.isEmpty(payType)) {
            executeFailedCallback(function, callback, "");
            return;
        }

        switch (payType) {
            case "wechat": {
                //微信支付参数
                ReadableMap payInfo = params.getMap("payInfo");
                // In the wechat branch payInfo must be a nested map; the alipay and bank branches
                // read it as a string.
                if (payInfo == null) {
                    executeFailedCallback(function, callback, "");
                    return;
                }
                PayReq payReq = buildWeChatPayReq(payInfo);
                PayUtil.doWeChatPay(activity, payReq, new PayResultCallBack() {
                    @Override
                    public void handlePayResult(PayType payType, String errorInfo) {
                        if (PatchDispatcher.getPatch(1534, 1) != null) {
							PatchDispatcher.getPatch(1534, 1).dispatch(1, new Object[]{payType, errorInfo}, this);
							return;
						}
						// An empty error string from the pay result is reported as -1 before the
						// mapping below.
						if (TextUtils.isEmpty(errorInfo)) {
                            executePayResultCallback(function, callback, -1, "");
                            return;
                        }

                        int code;
                        // The WeChat error string maps to a code: "0" gives 1, "-2" gives -2, and
                        // "-1" or any other text gives -1, so errorInfo "-3" answers resultCode -1
                        // with an empty resultMsg. Code 1 sends a null resultMsg, the others an
                        // empty string.
                        switch (errorInfo) {
                            case "0":
                                code = 1;
                                break;
                            case "-1":
                                code = -1;
                                break;
                            case "-2":
                                code = -2;
                                break;
                            default:
                                code = -1;
                        }
                        switch (code) {
                            case 1:
                                executePayResultCallback(function, callback, 1, null);
                                break;
                            case -1:
                                executePayResultCallback(function, callback, -1, "");
                                break;
                            case -2:
                                executePayResultCallback(function, callback, -2, "");
                                break;
                            default:
                                executePayResultCallback(function, callback, -1, "");
                                break;
                        }
                    }
                });
            }
                break;
            case "alipay": {
                String payInfo = params.getString("payInfo");
                if (TextUtils.isEmpty(payInfo)) {
                    executeFailedCallback(function, callback, "");
                    return;
                }
                // PayUtil.doAliPay reports a code and a message that are forwarded unchanged, so
                // this branch has no mapping of its own.
                PayUtil.doAliPay(activity, payInfo, new AliPayResultCallback() {
                    @Override
                    public void handlePayResult(int resultCode, String resultMsg) {
                        if (PatchDispatcher.getPatch(1535, 1) != null) {
							PatchDispatcher.getPatch(1535, 1).dispatch(1, new Object[]{new Integer(resultCode), resultMsg}, this);
							return;
						}
						executePayResultCallback(function, callback, resultCode, resultMsg);
                    }
                });
            }
            break;
            case "bank": {
                String payInfo = params.getString("payInfo");
                if (TextUtils.isEmpty(payInfo)) {
                    // In the bank branch a missing payInfo is reported as resultCode -1 inside a
                    // success callback, where the other two branches send a failed callback.
                    executePayResultCallback(function, callback, -1, "");
                    return;
                }
                int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                    @Override
                    public void onResultOK(Intent data) {
                    	if (PatchDispatcher.getPatch(1536, 2) != null) {
						    PatchDispatcher.getPatch(1536, 2).dispatch(2, new Object[]{data}, this);
						    return;
						}
						executePayResultCallback(function, callback, 1, null);
                    }

                    @Override
                    public void onResultCanceled() {
                        if (PatchDispatcher.getPatch(1536, 1) != null) {
						    PatchDispatcher.getPatch(1536, 1).dispatch(1, new Object[0], this);
						    return;
						}
						executePayResultCallback(function, callback, -2, "");
                    }
                });
                // payInfo is opened as a page in the in-app browser; an OK result counts as code 1
                // and a cancel as -2.
                BaseActivityHelper.ShowBrowseActivity(activity, "", payInfo, requestCode);
            }
            break;
            default:
                break;
        }
    }

    private void executePayResultCallback(String function, Callback callback, int resultCode, String resultMsg) {
        if (PatchDispatcher.getPatch(1515, 54) != null) {
			PatchDispatcher.getPatch(1515, 54).dispatch(54, new Object[]{function, callback, new Integer(resultCode), resultMsg}, this);
			return;
		}
        // Wraps the code and message into one object so every callPay outcome has the same shape,
        // e.g. a bank cancel gives resultCode -2 with an empty resultMsg.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", resultCode);
        jsonObject.put("resultMsg", resultMsg);
        executeSuccessCallback(function, callback, jsonObject);
    }

    private PayReq buildWeChatPayReq(ReadableMap payInfo) {
        if (PatchDispatcher.getPatch(1515, 55) != null) {
            // The PatchDispatcher handler supplies the PayReq itself when present.
            return (PayReq) PatchDispatcher.getPatch(1515, 55).dispatch(55, new Object[]{payInfo}, this);
        }
        // Copies the seven WeChat pay fields straight from the map JS sent, without the
        // SafetyReadableMap wrapper.
        PayReq payReq = new PayReq();
        payReq.appId = payInfo.getString("appId");
        payReq.partnerId = payInfo.getString("partnerId");
        payReq.prepayId = payInfo.getString("prepayId");
        payReq.nonceStr = payInfo.getString("nonceStr");
        payReq.timeStamp = payInfo.getString("timeStamp");
        payReq.packageValue = payInfo.getString("packageValue");
        payReq.sign = payInfo.getString("sign");
        return payReq;
    }

    @CRNPluginMethod("checkInstallCreditPayApp")
    public void checkInstallCreditPayApp(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 56) != null) {
            PatchDispatcher.getPatch(1515, 56).dispatch(56, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // alipay and weixin, compared ignoring case, fail when the app is missing or unsupported.
        // Any other payType, or none at all, falls through to success with true.
        ReadableMap params = new SafetyReadableMap(map);
        String payType = params.getString("payType");
        if ("alipay".equalsIgnoreCase(payType)) {
            if (!PubFun.isAlipayExist(activity)) {
                executeFailedCallback(function, callback, "很抱歉，手机未安装支付宝或版本不支持。");
                return;
            }
        } else if ("weixin".equalsIgnoreCase(payType)) {
            boolean isSupport = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(activity, Config.APP_ID)
                    .getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isSupport) {
                executeFailedCallback(function, callback, "很抱歉，手机未安装微信或版本不支持。");
                return;
            }
        }
        executeSuccessCallback(function, callback, true);
    }

    @CRNPluginMethod("getConfig")
    public void getConfig(Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 57) != null) {
            PatchDispatcher.getPatch(1515, 57).dispatch(57, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Reads category, key and default_value; a missing category becomes the empty group.
        // ZTConfig.getString(group, key, default) supplies the value, and an empty result,
        // including an empty default, fails, so JS never receives an empty string as success.
        ReadableMap readableMap = new SafetyReadableMap(params);
        String group = readableMap.getString("category");
        String key = readableMap.getString("key");
        String defaultValue = readableMap.getString("default_value");
        if (TextUtils.isEmpty(group)) {
            group = "";
        }

        if (!TextUtils.isEmpty(key)) {
            String value = ZTConfig.getString(group, key, defaultValue);
            if (TextUtils.isEmpty(value)) {
                executeFailedCallback(function, callback, "no such config found.");
            } else {
                executeSuccessCallback(function, callback, value);
            }
        } else {
            executeFailedCallback(function, callback, "config key is empty.");
        }
    }

    /**
     * 检查更新
     */
    @CRNPluginMethod("updateVersion")
    public void updateVersion(Activity activity, String function, ReadableMap params, Callback callback) {
        if (PatchDispatcher.getPatch(1515, 58) != null) {
            PatchDispatcher.getPatch(1515, 58).dispatch(58, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // Without a network it fails with a connection message. With one it starts
        // AppUpgradeUtil.checkUpdate and sends JS nothing, leaving any prompt to that utility.
        if (!AppUtil.isNetworkAvailable(activity)) {
            executeFailedCallback(function, callback, "您的网络未连接，请您检查下网络！");
        } else {
            AppUpgradeUtil appUpgradeUtil = new AppUpgradeUtil();
            appUpgradeUtil.checkUpdate(activity);
        }
    }

    @CRNPluginMethod("hotelRecommendCityInfo")
    public void hotelRecommendCityInfo(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 59) != null) {
            PatchDispatcher.getPatch(1515, 59).dispatch(59, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // map is read directly, so it must be non-null. The city query runs asynchronously in
        // BaseService. A non-null HotelCityModel answers success with the model; a null model or
        // any error fails with error. Both overrides call super before their own handling.
        String recommendType = map.getString("recommendType");
        String searchName = map.getString("searchName");

        BaseService.getInstance().queryCityByName(recommendType,searchName, new ZTCallbackBase<HotelCityModel>(){
            @Override
            public void onSuccess(HotelCityModel cityModel) {
            	if (PatchDispatcher.getPatch(1537, 1) != null) {
				    PatchDispatcher.getPatch(1537, 1).dispatch(1, new Object[]{cityModel}, this);
				    return;
				}
				super.onSuccess(cityModel);
                if (cityModel != null) {
                    executeSuccessCallback(function, callback, cityModel);
                } else {
                    executeFailedCallback(function, callback, "error");
                }
            }

            @Override
            public void onError(TZError error) {
            	if (PatchDispatcher.getPatch(1537, 2) != null) {
				    PatchDispatcher.getPatch(1537, 2).dispatch(2, new Object[]{error}, this);
				    return;
				}
				super.onError(error);
                executeFailedCallback(function, callback, "error");
            }
        });
    }

    /**
     * 扫码并返回结果
     */

    @CRNPluginMethod("scanFromCamera")
    public void scanFromCamera(final Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 60) != null) {
            PatchDispatcher.getPatch(1515, 60).dispatch(60, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // initScan installs the scan page provider before every scan. Values of scannerUIType
        // other than 1 to 3, not only 0, fall to the default UI with passport preselected. An ID
        // card or passport result model is sent back whole; any other model, or a cancel, fails
        // with error.
        initScan();
        int scannerUIType = 0;
        if (map.hasKey("scannerUIType")) {
            scannerUIType = map.getInt("scannerUIType");//0普通 1限制护照 2只可扫描邮轮护照 3限制身份证
        }
        CTScanner scanner = new CTScanner(activity);
        CTScanParamsModel params = new CTScanParamsModel();
        // The business code depends on AppUtil.isZXApp and reaches the scan page as the
        // BusinessCode extra through initScan.
        params.setBizCode(AppUtil.isZXApp() ? "" : "TYTRN");

        if (scannerUIType == 1) {
            params.setDefaultCardType(CTScanParamsModel.CTScanCardType.PASSPORT);
            params.setScannerUI(CTScanParamsModel.CTScannerUI.PASSPORT_ONLY);
        } else if (scannerUIType == 2) {
            params.setDefaultCardType(CTScanParamsModel.CTScanCardType.PASSPORT);
            params.setScannerUI(CTScanParamsModel.CTScannerUI.FOR_CRUISE);
        } else if (scannerUIType == 3) {
            params.setDefaultCardType(CTScanParamsModel.CTScanCardType.IDCARD);
            params.setScannerUI(CTScanParamsModel.CTScannerUI.IDCARD_ONLY);
        } else{
            params.setDefaultCardType(CTScanParamsModel.CTScanCardType.PASSPORT);
            params.setScannerUI(CTScanParamsModel.CTScannerUI.DEFAULT);
        }
        // The confirm view is turned off, and the provider passes this flag on as the
        // ShouldShowConfirmView extra.
        params.setShouldShowConfirmView(false);
        scanner.scanFromCamera(params, new CTScanResultCallback() {


            @Override
            public void onComplete(CTScanResultModel ctScanResultModel) {
                if (PatchDispatcher.getPatch(1538, 1) != null) {
				    PatchDispatcher.getPatch(1538, 1).dispatch(1, new Object[]{ctScanResultModel}, this);
				    return;
				}
				if (ctScanResultModel instanceof CTScanIDCardResultModel) {
                    CTScanIDCardResultModel resultModel = (CTScanIDCardResultModel) ctScanResultModel;
                    executeSuccessCallback(function, callback, resultModel);
                } else if (ctScanResultModel instanceof CTScanPassportResultModel) {
                    CTScanPassportResultModel resultModel = (CTScanPassportResultModel) ctScanResultModel;
                    executeSuccessCallback(function, callback, resultModel);

                } else {
                    executeFailedCallback(function, callback, "error");
                }
            }

            @Override
            public void onCancel() {
                if (PatchDispatcher.getPatch(1538, 2) != null) {
				    PatchDispatcher.getPatch(1538, 2).dispatch(2, new Object[0], this);
				    return;
				}
				executeFailedCallback(function, callback, "error");

            }
        });
    }

    /**
     * Registers a static ScanConfig view provider that opens ScanNoFrameActivity, passing the scan
     * settings as intent extras and the caller's function string as ScanManagerID. Each
     * scanFromCamera call registers it again. The provider only starts the page; the result is
     * delivered through the callback given to CTScanner.
     */
    private static void initScan() {
        if (PatchDispatcher.getPatch(1515, 61) != null) {
			PatchDispatcher.getPatch(1515, 61).dispatch(61, new Object[0], null);
			return;
		}
        ScanConfig.config(new ScanConfig.ScanViewProvider() {
            @Override
            public void scanFromCamera(Activity activity, String function, CTScanParamsModel params) {
            	if (PatchDispatcher.getPatch(1540, 1) != null) {
				    PatchDispatcher.getPatch(1540, 1).dispatch(1, new Object[]{activity, function, params}, this);
				    return;
				}
				// A missing scanner UI is treated as DEFAULT, and the chosen value reaches the
				// page only as the ScannerUI extra.
				CTScanParamsModel.CTScannerUI ui = params.getScannerUI() == null ? CTScanParamsModel.CTScannerUI.DEFAULT : params.getScannerUI();
                // 所有扫描界面类型都使用同一个扫描页面
                switch (ui) {
                    case IDCARD_ONLY:
                    case PASSPORT_ONLY:
                    case FOR_CRUISE:
                    case DEFAULT:
                    default:
                        Class holderClass = ScanNoFrameActivity.class;
                        if (null != holderClass) {
                            CTScanParamsModel scanParams = (params == null) ? new CTScanParamsModel() : params;
                            HashMap<String, String> logMap = new HashMap<>();
                            logMap.put("", scanParams.getBizCode());
                            LogUtil.logTrace("o_card_scanner", logMap);
                            Intent intent = new Intent(activity, holderClass);
                            intent.putExtra("CommonPassengerCardScan", true);
                            intent.putExtra("ScanManagerID", function);
                            intent.putExtra("BusinessCode", scanParams.getBizCode());
                            // getDefaultCardType and getScannerUI must be non-null here;
                            // scanFromCamera in this class sets both before scanning.
                            intent.putExtra("DefaultCardType", scanParams.getDefaultCardType().getValue());
                            intent.putExtra("ScannerUI", scanParams.getScannerUI().name());
                            intent.putExtra("NeedImgSelect", scanParams.isNeedImgSelect());
                            intent.putExtra("ShouldShowConfirmView", scanParams.isShouldShowConfirmView());
                            activity.startActivity(intent);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Per-call state for callScript: isFirstCallback starts true and is cleared by the first
     * success, and eventName names the device event used for later successes.
     */
    private static class MultiCallbackHelper {
        boolean isFirstCallback = true;
        String eventName;

        MultiCallbackHelper(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * 促销弹窗
     */
    @CRNPluginMethod("showCouponListDialog")
    public void showCouponListDialog(final Activity activity, String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 62) != null) {
            PatchDispatcher.getPatch(1515, 62).dispatch(62, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // couponType is read on the calling thread, then the coupon tip is shown on the UI thread
        // through ThreadUtils.runOnUiThread. map must be non-null, and JS gets no callback.
        final int couponType = map.getInt("couponType");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (PatchDispatcher.getPatch(1541, 1) != null) {
				    PatchDispatcher.getPatch(1541, 1).dispatch(1, new Object[0], this);
				    return;
				}
				CouponViewHelper.showTabCouponTip(activity,null,couponType,null);
            }
        });
    }

    /**
     * 日历选择酒店入离日期
     */
    @CRNPluginMethod("hotelSelectedDate")
    public void hotelSelectedDate(final Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 63) != null) {
            PatchDispatcher.getPatch(1515, 63).dispatch(63, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // Both dates are required as yyyy-MM-dd strings. The calendar starts from the earlier of
        // the server date after DateUtil.roundDate and the check-in date, and its range limit
        // comes from the ZTConfig key hotel_days with 28 as default. On selection the first and
        // last chosen dates become checkInDate and checkOutDate.
        final String checkInDate = map.getString("checkInDate");
        String checkOutDate = map.getString("checkOutDate");
        if (TextUtils.isEmpty(checkInDate) || TextUtils.isEmpty(checkOutDate)){
            executeFailedCallback(function, callback, "checkInDate or checkOutDate empty");
            return;
        }

        CalendarDialog.Builder builder = new CalendarDialog.Builder(activity);
        builder.setCalendarCellDecorator(new HotelDecorator());
        builder.create();
        CalendarPickerView dialogView = builder.getCalendarView();
        List<Date> selectedDates = new ArrayList<>();
        // todayDate holds the parsed check-in date and tomorrowDate the parsed check-out date.
        Date todayDate = DateUtil.StrToDate(checkInDate, "yyyy-MM-dd");
        Date tomorrowDate = DateUtil.StrToDate(checkOutDate, "yyyy-MM-dd");
        selectedDates.add(todayDate);
        selectedDates.add(tomorrowDate);
        Date nowDate = PubFun.getServerTime();
        nowDate = DateUtil.roundDate(nowDate);
        // A check-in three days in the past makes that day the first selectable date; a future
        // check-in leaves today as the first.
        Date minDate = nowDate.compareTo(todayDate) <= 0 ? nowDate : todayDate;

        int limitIntervalInRange = ZTConfig.getInt("hotel_days", 28);
        dialogView.init(minDate, SelectionMode.RANGE).setLimitIntervalInRange(limitIntervalInRange).withSelectedDates(selectedDates).setRangeSelectedToast("");
        builder.setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
            @Override
            public void onSelected(List<Date> selectedDates) {
                if (PatchDispatcher.getPatch(1542, 1) != null) {
				    PatchDispatcher.getPatch(1542, 1).dispatch(1, new Object[]{selectedDates}, this);
				    return;
				}
				// An empty selection fails with error. With a single chosen date, first and last
				// are the same, so check-in and check-out come back equal.
				if (selectedDates == null || selectedDates.isEmpty()) {
                    executeFailedCallback(function, callback, "error");
                    return;
                }
                String inDate = DateUtil.DateToStr(selectedDates.get(0), "yyyy-MM-dd");
                String outDate = DateUtil.DateToStr(selectedDates.get(selectedDates.size() - 1), "yyyy-MM-dd");
                JSONObject hotelDate = new JSONObject();
                hotelDate.put("checkInDate", inDate);
                hotelDate.put("checkOutDate", outDate);
                executeSuccessCallback(function, callback, hotelDate);
            }
        });
        builder.show();
        builder.setALLWidth();
    }

    /**
     * 设置或取消屏幕常亮
     */
    @CRNPluginMethod("setIdleTimerDisabled")
    public void setIdleTimerDisabled(final Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 64) != null) {
            PatchDispatcher.getPatch(1515, 64).dispatch(64, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // disabled true adds FLAG_KEEP_SCREEN_ON to the activity window and false clears it. Both
        // changes are posted to the activity's main looper, because window flags must be changed
        // on the UI thread. A null activity does nothing, JS gets no callback in either case, and
        // map must be non-null.
        if (map.getBoolean("disabled")){
            if(activity != null) {
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    public void run() {
                    	if (PatchDispatcher.getPatch(1543, 1) != null) {
						    PatchDispatcher.getPatch(1543, 1).dispatch(1, new Object[0], this);
						    return;
						}
						activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });
            }
        }else{
            if(activity != null) {
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    public void run() {
                    	if (PatchDispatcher.getPatch(1544, 1) != null) {
						    PatchDispatcher.getPatch(1544, 1).dispatch(1, new Object[0], this);
						    return;
						}
						activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });
            }
        }
    }

    @CRNPluginMethod("")
    public void encrypt3des(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 65) != null) {
            PatchDispatcher.getPatch(1515, 65).dispatch(65, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // Runs Des3Util.des3EncodeCBC on the platform default byte encodings of key, iv and
        // encryptString, and returns the result encoded with the app's own Base64 utility. An
        // empty key or iv fails before any encryption; a null encryptString throws
        // NullPointerException inside the try and fails with its message.
        String key = map.getString("key");
        String iv = map.getString("");
        String encryptString = map.getString("encryptString");
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)){
            executeFailedCallback(function, callback, "des key or iv not null!");
        }else {
            try {
                byte[] bty = Des3Util.des3EncodeCBC(key.getBytes(), iv.getBytes(), encryptString.getBytes());
                executeSuccessCallback(function, callback, com.zt.base.utils.Base64.encode(bty));
            } catch (Exception ex) {
                ex.printStackTrace();
                executeFailedCallback(function, callback,  ex.getMessage());
            }
        }
    }

    @CRNPluginMethod("")
    public void decrypt3des(Activity activity, final String function, ReadableMap map, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 66) != null) {
            PatchDispatcher.getPatch(1515, 66).dispatch(66, new Object[]{activity, function, map, callback}, this);
			return;
        }
        // The reverse of encrypt3des: encryptString is Base64-decoded with the same utility,
        // decrypted with des3DecodeCBC and turned into a String with the platform default charset,
        // so text round-trips only when both sides use the same default charset.
        String key = map.getString("key");
        String iv = map.getString("");
        String encryptString = map.getString("encryptString");
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)){
            executeFailedCallback(function, callback, "des key or iv not null!");
        }else {
            try {
                byte[] dty = Des3Util.des3DecodeCBC(key.getBytes(), iv.getBytes(), com.zt.base.utils.Base64.decode(encryptString));
                executeSuccessCallback(function, callback, new String(dty));
            } catch (Exception ex) {
                ex.printStackTrace();
                executeFailedCallback(function, callback,  ex.getMessage());
            }
        }
    }

    /**
     * CRN统一分享接口
     */
    @CRNPluginMethod("commonShare")
    public void commonShare(final Activity activity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 67) != null) {
            PatchDispatcher.getPatch(1515, 67).dispatch(67, new Object[]{activity, function, params, callback}, this);
			return;
        }
        // params is read directly. The platform name is mapped with SHARE_MEDIA.convertToEmun, and
        // an unknown name gives null and fails with the unknown platform message before anything
        // else is built.
        SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(params.getString("platform"));
        if (platform == null) {
            executeFailedCallback(function, callback, "未知的分享平台");
            return;
        }
        shareToSinglePlatform(activity, function, callback, platform, params);
    }

    private void shareToSinglePlatform(final Activity activity, final String function, final Callback callback, SHARE_MEDIA platform, ReadableMap params) {
        if (PatchDispatcher.getPatch(1515, 68) != null) {
			PatchDispatcher.getPatch(1515, 68).dispatch(68, new Object[]{activity, function, callback, platform, params}, this);
			return;
		}
        // Reads every share field once and builds one listener for the JS callback, then tests
        // shareType, ignoring case, against each branch in order. shareImgUrl shares a local image
        // path, wxMin shares a mini program, and an unmatched type fails with the unknown type
        // message.
        final ShareAction shareAction = new ShareAction(activity);
        final ShareUtil shareUtil = new ShareUtil(activity);
        // One listener serves every branch, so JS is answered by the sharing SDK's result, error
        // or cancel event rather than by this method.
        UMShareListener listener = buildShareListener(function, callback);
        String shareUrlOrIcon = params.getString("link"); // 分享链接
        String inputShareTitle = params.getString("title");
        String inputShareCover = params.getString("iconUrl");
        String inputType = params.getString("shareType"); // 分享类型
        String inputAppPath = params.getString("wxMinPath"); // 小程序路径

        String shareDesc = params.getString("description");
        String rnImageBase64 = params.getString("imageBase64");
        String shareImgUrl = params.getString("shareImgUrl");//分享的图片资源url地址
        if ("".equalsIgnoreCase(inputType)) {
            shareBase64Image(shareUtil, activity, function, callback, platform,
                    shareAction, listener, rnImageBase64);
        } else if ("shareImgUrl".equalsIgnoreCase(inputType)) { //分享图片资源的url地址
            shareUrlImage(activity, function, callback, platform, shareAction, listener, shareImgUrl);
        } else if ("".equalsIgnoreCase(inputType)) {
            shareH5(platform, shareAction, shareUtil, listener,
                    inputShareTitle, shareDesc, inputShareCover, shareUrlOrIcon);
        } else if ("wxMin".equalsIgnoreCase(inputType)) { // 小程序分享
            // ShareUtil.getUMMIn builds the mini program card from title, description, mini
            // program path, link and cover image, and it is shared with the same listener.
            UMMin mini = shareUtil.getUMMIn(inputShareTitle, shareDesc,
                    inputAppPath, shareUrlOrIcon, inputShareCover);
            shareAction.setPlatform(platform).withMedia(mini).setCallback(listener).share();
        } else {
            executeFailedCallback(function, callback, "未知的分享类型");
        }
    }

    private void shareUrlImage(Activity activity, String function, Callback callback,
                               SHARE_MEDIA platform, ShareAction shareAction,
                               UMShareListener listener, String imgUrl) {
    	if (PatchDispatcher.getPatch(1515, 69) != null) {
			PatchDispatcher.getPatch(1515, 69).dispatch(69, new Object[]{activity, function, callback, platform, shareAction, listener, imgUrl}, this);
			return;
		}
        if (TextUtils.isEmpty(imgUrl)) {
            executeFailedCallback(function, callback, "");
            return;
        } else if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://") || imgUrl.startsWith("ftp://")) {
            executeFailedCallback(function, callback, "");
            return;
        }
        //处理本地图片
        getLocalImageAndShare(activity, function, callback, platform, shareAction, listener, imgUrl);
    }

    private void shareBase64Image(ShareUtil shareUtil, Activity activity, String function,
                                  Callback callback, SHARE_MEDIA platform, ShareAction shareAction,
                                  UMShareListener listener, String rnImageBase64) {
    	if (PatchDispatcher.getPatch(1515, 70) != null) {
			PatchDispatcher.getPatch(1515, 70).dispatch(70, new Object[]{shareUtil, activity, function, callback, platform, shareAction, listener, rnImageBase64}, this);
			return;
		}
        // ShareUtil returns null when it cannot build an image from the Base64 text, which fails
        // with the bad-format message and shares nothing.
        UMImage image = shareUtil.getSharePicByBase64(rnImageBase64);
        if (image == null) {
            executeFailedCallback(function, callback, "图片的base64码格式不正确");
        } else {
            shareAction.setPlatform(platform).withMedia(image).setCallback(listener).share();
        }
    }

    private void shareH5(SHARE_MEDIA platform, ShareAction shareAction, ShareUtil shareUtil,
                         UMShareListener listener, String inputShareTitle, String shareDesc,
                         String inputShareCover, String shareUrlOrIcon) {
        if (PatchDispatcher.getPatch(1515, 71) != null) {
			PatchDispatcher.getPatch(1515, 71).dispatch(71, new Object[]{platform, shareAction, shareUtil, listener, inputShareTitle, shareDesc, inputShareCover, shareUrlOrIcon}, this);
			return;
		}
        // The link becomes the shared web page, with the title, the description and a thumbnail
        // built by ShareUtil.getShareIcon from the cover URL; the SDK listener answers JS.
        UMWeb umWeb = new UMWeb(shareUrlOrIcon);
        umWeb.setTitle(inputShareTitle);
        umWeb.setDescription(shareDesc);
        umWeb.setThumb(shareUtil.getShareIcon(inputShareCover));
        shareAction.setPlatform(platform).withMedia(umWeb).setCallback(listener).share();
    }

    private void getLocalImageAndShare(Activity activity, String function, Callback callback, SHARE_MEDIA platform, ShareAction shareAction, UMShareListener listener, String picPath) {
    	if (PatchDispatcher.getPatch(1515, 72) != null) {
			PatchDispatcher.getPatch(1515, 72).dispatch(72, new Object[]{activity, function, callback, platform, shareAction, listener, picPath}, this);
			return;
		}
        // ImageUtil.readBitMap loads picPath; a null bitmap, such as for a missing file, fails
        // with the local-image message instead of sharing.
        Bitmap bitmap = ImageUtil.readBitMap(picPath);
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            shareAction.setPlatform(platform).withMedia(image).setCallback(listener).share();
        } else {
            executeFailedCallback(function, callback, "本地图片不存在");
        }
    }

    private void getRemoteImageAndShare(final Activity activity, final String function,
                                        final Callback callback, final SHARE_MEDIA platform,
                                        final ShareAction shareAction,
                                        final UMShareListener listener, String shareImgUrl) {
        if (PatchDispatcher.getPatch(1515, 73) != null) {
			PatchDispatcher.getPatch(1515, 73).dispatch(73, new Object[]{activity, function, callback, platform, shareAction, listener, shareImgUrl}, this);
			return;
		}
        // Loads shareImgUrl through ImageLoader into a throwaway ImageView only to receive the
        // bitmap in onLoadingComplete, then shares it with the given listener. A null bitmap
        // fails; only the completion callback is overridden here.
        ImageLoader imageLoader = ImageLoader.getInstance(activity);
        imageLoader.display(new ImageView(activity), shareImgUrl, -1, imageLoader.new CustomBitmapLoadCallBack() {
            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                if (PatchDispatcher.getPatch(1545, 1) != null) {
				    PatchDispatcher.getPatch(1545, 1).dispatch(1, new Object[]{url, view, loadedImage}, this);
				    return;
				}
				if (loadedImage != null) {
                    UMImage image = new UMImage(activity, loadedImage);
                    shareAction.setPlatform(platform).withMedia(image).setCallback(listener).share();
                } else {
                    executeFailedCallback(function, callback, "本地图片地址不正确");
                }
            }
        });
    }

    @NonNull
    private UMShareListener buildShareListener(final String function, final Callback callback) {
        if (PatchDispatcher.getPatch(1515, 74) != null) {
            return (UMShareListener) PatchDispatcher.getPatch(1515, 74).dispatch(74, new Object[]{function, callback}, this);
        }
        // Maps the sharing SDK events onto the single JS callback: onResult answers success with
        // an empty string, onError and onCancel both fail with an empty message, and onStart
        // answers nothing. JS therefore cannot tell an error from a cancel.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            	if (PatchDispatcher.getPatch(1546, 1) != null) {
				    PatchDispatcher.getPatch(1546, 1).dispatch(1, new Object[]{platform}, this);
				    return;
				}
				// nothing to do
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            	if (PatchDispatcher.getPatch(1546, 2) != null) {
				    PatchDispatcher.getPatch(1546, 2).dispatch(2, new Object[]{platform}, this);
				    return;
				}
				executeSuccessCallback(function, callback, "");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            	if (PatchDispatcher.getPatch(1546, 3) != null) {
				    PatchDispatcher.getPatch(1546, 3).dispatch(3, new Object[]{platform, t}, this);
				    return;
				}
				executeFailedCallback(function, callback, "");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            	if (PatchDispatcher.getPatch(1546, 4) != null) {
				    PatchDispatcher.getPatch(1546, 4).dispatch(4, new Object[]{platform}, this);
				    return;
				}
				executeFailedCallback(function, callback, "");
            }
        };
    }

}
