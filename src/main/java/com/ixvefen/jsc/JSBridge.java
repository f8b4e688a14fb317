/*
 * Exposes native app services to a JavaScript runtime. Most public methods take arguments decoded
 * from a JS call plus a callback id, do the work, and report back through
 * JsFactory.jsContext().callBackToJs, passing an error value as the second argument and a result
 * as the third. The single shared instance holds state that is reused across calls: an HTTP stack
 * used by the request and cookie methods, one JSON-view dialog, one hidden WebView and one
 * location helper. Slow work such as HTTP, RC4 and payment runs on ExecutorTool background
 * threads, while dialogs, toasts and WebView work are posted to the main thread. Several methods
 * also broadcast on EventBus tags, so native screens can react alongside the JS callback.
 */
package com.ixvefen.jsc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.zoloz.toyger.util.FaceBlobUtil;
import com.baidu.location.BDLocation;
import com.facebook.react.bridge.UiThreadUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.AppManager;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.dialog.CommonDialogFactory;
import com.zt.base.helper.CtripLoginHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.jsonview.BaseView;
import com.zt.base.log.ZTLogUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Passenger;
import com.zt.base.model.Station;
import com.zt.base.model.User;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.ZTUserModel;
import com.zt.base.uc.H5Webview;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.WebViewEventListener;
import com.zt.base.utils.AES;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.Des3Util;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PayResult;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RC4;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UploadImgUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.wxapi.WXPayCallback;
import com.zt.base6.net.Cookie;
import com.zt.base6.net.BaseHttpStack;
import com.zt.base6.net.OkHttpStack;
import com.zt.base6.net.HttpRequestConfig;
import com.zt.base6.net.HttpResponse2;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.callback.FastLoginCallBack;
import ctrip.android.login.network.sender.FastLoginSender;
import ctrip.android.login.network.serverapi.FastLoginApi;
import ctrip.android.train.jsc.JSNativeBase;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Reached through instance(). Its fields are shared by every call, so state left by one JS call
 * (the open dialog, the WebView, the location helper) is what the next call sees.
 */
public class JSBridge {
    /**
     * Log tag used for both the request entry and the response entry written by request().
     */
    private static final String TAG_REQUEST = "REQUEST";
    /**
     * Set on the first call to instance() and returned unchanged afterwards.
     */
    private static JSBridge jsBridge;
    /**
     * Set once in the constructor. request executes through it, and addCookie, getCookies and
     * clearCookie read or change its cookie store, so the cookie methods and request all work on
     * one stack.
     */
    protected BaseHttpStack httpClient;
    /**
     * Deferred callback used by setTimeout. When it runs, it calls back to JS with the stored
     * callback id and passes the timer id as the value.
     */
    private static class TimeoutRunnable implements Runnable {
        public final long cbId;
        public final Long id;
        public TimeoutRunnable(long cbId, Long id) {
            this.cbId = cbId;
            this.id = id;
        }

        @Override
        public void run() {
            JsFactory.jsContext().callBackToJs(cbId, this.id);
        }

    }
    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static JSBridge instance() {
        if(jsBridge==null) {
            jsBridge = new JSBridge();
        }
        return jsBridge;
    }
    /**
     * If building the OkHttpStack throws, the exception is printed and construction still
     * completes, leaving httpClient null.
     */
    protected JSBridge() {
        try {
            httpClient = new OkHttpStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *request接口调用
     * @param requestJo
     * @param cbId
     */
    public void request(final JSONObject requestJo, final long cbId) {
        // The whole exchange runs on an ExecutorTool background thread, so the caller returns at
        // once and JS hears back only through the single callBackToJs at the end of run().
        ExecutorTool.execute(new Runnable() {

            @Override
            public void run() {
                // Starts as an empty object, so the callback still carries an object as its result
                // if anything below throws before the response is converted.
                JSONObject jsUserObject = new JSONObject();
                // Stays null unless the catch block runs; its being non-null is what marks the
                // callback as a failure.
                JSONObject errorObject = null;
                HttpRequestConfig httpRequestConfig = null;
                // Start time used by every SYLog.logHTTPRequestMetrics call below to record how
                // long the exchange took.
                long startTime = System.currentTimeMillis();
                HttpResponse2 httpResponse = null;
                try {
                    // Built from the raw JS request object; it supplies the method, URL and params
                    // used for logging, execution and metrics.
                    httpRequestConfig = new HttpRequestConfig(requestJo);
                    // Log tag made of the upper-cased method and the URL, so a method of "get"
                    // appears as "GET: " followed by the URL.
                    String tag = httpRequestConfig.getMethod().toUpperCase()+": "+httpRequestConfig.getUrl();
                    // 打印日志
                    ZTLogUtil.logJSON(TAG_REQUEST, requestJo.toString(), "[" + TAG_REQUEST + "] " + tag);
                    httpResponse = httpClient.execute(httpRequestConfig);
                    // Converts the response into the JSON shape handed back to JS, using the same
                    // config that produced the request.
                    jsUserObject = httpResponse.toJson(httpRequestConfig);
                    // 打印日志-显示核心数据
                    ZTLogUtil.logJSON(TAG_REQUEST, jsUserObject.toString(),"[RESPONSE] "+tag);
                    // Status codes outside 200–299 are logged with a fixed failure reason. For
                    // example, a 404 takes the first branch with its body text, while a 200 takes
                    // the second branch with an empty reason.
                    if (httpResponse == null || httpResponse.getStatusCode() < 200 || httpResponse.getStatusCode() >= 300)
                        SYLog.logHTTPRequestMetrics(httpRequestConfig.getUrl(), httpRequestConfig.getMethod(),
                                httpRequestConfig.getParams(),
                                httpResponse == null ? -1 : httpResponse.getStatusCode(),
                                httpResponse == null ? "" : httpResponse.getBodyText(),
                                //Http 返回的状态码不在200-300之间,接口通信层面存在问题
                                "HTTP Response is null or code not  between 200 and 300", startTime);
                    else
                        SYLog.logHTTPRequestMetrics(httpRequestConfig.getUrl(), httpRequestConfig.getMethod(),
                                httpRequestConfig.getParams(),
                                httpResponse.getStatusCode(), httpResponse.getBodyText(),
                                "", startTime);
                } catch (Exception e) {
                    // Builds the error sent to JS, {"code":"1"} plus a fixed network-error
                    // message, and records metrics with the exception message as the reason.
                    try {
                        errorObject = new JSONObject();
                        errorObject.put("code", "1");
                        errorObject.put("message", "网络异常，请稍后重试");
                        // If the HttpRequestConfig constructor itself threw, there is no URL or
                        // method to record, so the metrics call is skipped.
                        if (httpRequestConfig != null)
                            SYLog.logHTTPRequestMetrics(httpRequestConfig.getUrl(), httpRequestConfig.getMethod(), httpRequestConfig.getParams(),
                                httpResponse == null ? -1 : httpResponse.getStatusCode(),
                                httpResponse == null ? "" : httpResponse.getBodyText(),
                                e.getMessage(),
                                startTime);
                    } catch (JSONException e1) {

                    }
                    e.printStackTrace();
                }
                // Reached on both paths. On success errorObject is null and jsUserObject holds the
                // converted response. On failure errorObject is set and jsUserObject is still the
                // empty object, unless toJson had already completed.
                JsFactory.jsContext().callBackToJs(cbId, errorObject, jsUserObject);
            }
        });
    }
    /**
     * add cookie接口
     * @param requestJo
     * @param cbId
     */
    public void addCookie(final JSONObject requestJo, final long cbId){
        // Missing keys become "" through optString. The pair goes straight into the shared stack's
        // cookie store, and the callback carries no value.
        String host = requestJo.optString("host");
        String cookie = requestJo.optString("cookie");
        httpClient.addCookie(host,cookie);
        JsFactory.jsContext().callBackToJs(cbId);
    }
    /**
     * 根据host获取cookie
     * @param host
     * @param cbId
     */
    public void getCookies(String host, final long cbId) {
        // Looks up the cookies held by the shared HTTP stack for the given host.
        List<Cookie> cookies = httpClient.getCookies(host);
        // A null list and an empty list both answer "" rather than an empty JSON array, so JS sees
        // a single empty-string result for "no cookies".
        if(cookies==null||cookies.isEmpty()) {
            JsFactory.jsContext().callBackToJs(cbId, null,"");
        }else {
            // Otherwise the cookie list is serialized into a JSON array string and returned as the
            // result.
            String cookieJsonArrayStr = JsonTools.getJsonArrayString(cookies);
            JsFactory.jsContext().callBackToJs(cbId, null,cookieJsonArrayStr);
        }
    }
    /**
     * 清除cookie
     * @param cbId
     */
    public void clearCookie(String url,final long cbId){
        // Only the shared HTTP stack's cookies are cleared here; WebView cookies are handled
        // separately by setWebViewCookie.
        httpClient.clearCookie(url);
        JsFactory.jsContext().callBackToJs(cbId);
    }
    /**
     * md5编码
     * @param val
     */
    public void md5(String val,final long cbId){
        // Runs on the caller's thread and returns the Md5Util digest as the result, with no error
        // value.
        String md5Val = Md5Util.md5(val);
        JsFactory.jsContext().callBackToJs(cbId, null,md5Val);
    }
    /**
     * RC4
     * @param val
     * @param cbId
     */
    public void rc4(final JSONObject val,final long cbId){
        // Unlike md5 and the DES3 and AES methods, which run on the caller's thread, RC4 work is
        // moved to a background thread.
        ExecutorTool.execute(new Runnable() {

            @Override
            public void run() {
                // "value" is the text and "key" the key. Either field becomes "" when absent.
                String rc4Code = RC4.encry_RC4_string(val.optString("value"),val.optString("key"));
                JsFactory.jsContext().callBackToJs(cbId, null, rc4Code);
            }
        });
    }
    /**
     * Encodes "value" with "key" through Des3Util and returns the output. There is no error
     * branch, so any failure handling rests inside Des3Util.
     */
    public void des3Encode(final JSONObject val,final long cbId){
        String key = val.optString("key");
        String appValue = val.optString("value");
        String code = Des3Util.getDes3Encode(key, appValue);
        JsFactory.jsContext().callBackToJs(cbId, null, code);
    }
    /**
     * Mirror of des3Encode, calling Des3Util.getDes3Decode with the same two fields.
     */
    public void des3Decode(final JSONObject val,final long cbId){
        String key = val.optString("key");
        String appValue = val.optString("value");
        String code = Des3Util.getDes3Decode(key, appValue);
        JsFactory.jsContext().callBackToJs(cbId, null, code);
    }
    /**
     * AES加解密
     */
    public void aesEncrypt(final JSONObject val,final long cbId){
        String key = val.optString("key");
        String data = val.optString("value");
        String vector = val.optString("vector","0102030405060708");
        try {
            String code = AES.encrypt(data, key,vector);
            JsFactory.jsContext().callBackToJs(cbId, null, code);
        }catch (Exception e) {
            JsFactory.jsContext().callBackToJs(cbId, JsonUtil.packToJsonObject("code","0","message","aesEncryptError"), null);
        }

    }
    /**
     * Same shape as aesEncrypt, using the same default vector. A failure in AES.decrypt reaches JS
     * as the error {"code":"0","message":"aesDecryptError"} instead of escaping the bridge.
     */
    public void aesDecrypt(final JSONObject val,final long cbId){
        String key = val.optString("key");
        String data = val.optString("value");
        String vector = val.optString("vector", "0102030405060708");
        try {
            String code = AES.decrypt(data, key,vector);
            JsFactory.jsContext().callBackToJs(cbId, null, code);
        }catch (Exception e) {
            JsFactory.jsContext().callBackToJs(cbId, JsonUtil.packToJsonObject("code","0","message","aesDecryptError"), null);
        }

    }
    /**
     * Relays a JS message to native listeners. cbId is written into the object first, so receivers
     * get the callback id along with the payload. The whole object is then posted on EventBus
     * under its "tag", and its "data" sub-object is sent to CtripEventCenter under the same tag.
     * No callback is made here.
     */
    public void notify(JSONObject obj,long cbId){
        try {
            obj.put("cbId",cbId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(obj,obj.optString("tag"));
        CtripEventCenter.getInstance().sendMessage(obj.optString("tag"), obj.optJSONObject("data"));
    }
    public void appExisted(JSONObject appParames,long cbId){
        // "type" selects the check: "uri", "intent" or "package". Any other value, including an
        // absent one, leaves the answer false.
        String type = appParames.optString("type", "");
        String parames = appParames.optString("data", "");
        Boolean isExisted = false;
        // Every check is made against the current foreground activity from AppManager.
        Activity context = AppManager.getAppManager().currentActivity();
        if("uri".equals(type)) {
            isExisted = AppUtil.appExistedByUri(context, parames);
        }else if("intent".equals(type)) {
            isExisted = AppUtil.appExistedByIntent(context, parames);
        }else if("package".equals(type)) {
            isExisted = AppUtil.appExistedByPackage(context, parames);
        }
        JsFactory.jsContext().callBackToJs(cbId, null, isExisted);
    }
    /**
     *打开其他原生页面
     */
    public void openActivity(JSONObject action,long cbId){
        try {
            if (action.optBoolean("forResult", false)) {
                AppUtil.runAction(AppManager.getAppManager().currentActivity(), action, cbId);
            } else {
                AppUtil.runAction(AppManager.getAppManager().currentActivity(), action, 0);
            }
        }catch (Exception e) {
            JsFactory.jsContext().callBackToJs(cbId, JsonUtil.packToJsonObject("code","0","message","打开页面失败"), null);
        }
    }
    /**
     * Always returns an array of length 3, read in order as positive, negative and neutral labels.
     * Entries past the third are ignored and unfilled slots stay null, so ["OK","Cancel"] gives
     * {"OK","Cancel",null} and a null array gives three nulls.
     */
    protected String[] getButton(JSONArray button) {
        int length = button == null ? 0 : button.length();
        String[] btns = new String[3];
        for (int i = 0; i < length && i < 3; i++) {
            btns[i] = button.optString(i);
        }
        return btns;
    }
    /**
     * Fills three parallel arrays from the first length objects of inputArr. Callers size the
     * arrays to length, and openDialog passes 0 when "input" is absent, so a null inputArr is
     * never read.
     */
    private void inflaterInput(JSONArray inputArr,int length,String[] inputTitle,String[] inputHint,String[] inputValue) {

        JSONObject inputObj;
        for(int j=0;j<length;j++) {
            inputObj = inputArr.optJSONObject(j);
            inputTitle[j] = inputObj.optString("inputTitle");
            inputHint[j] = inputObj.optString("inputHint");
            inputValue[j] = inputObj.optString("inputValue");
        }
    }
    /**
     * 对话框,输入弹框
     * @param params
     * @param cbId
     */
    public void  openDialog(JSONObject params,final long cbId){
        int type = params.optInt("type");
        String contentData = params.optString("message");
        String title = params.optString("title");
        String[] btns = getButton(params.optJSONArray("button"));
        JSONArray inputs = params.optJSONArray("input");
        // Zero when "input" is absent, which yields empty input arrays and no input rows.
        int length = inputs == null ? 0 : inputs.length();
        String inputTitle[] = new String[length];
        String inputHint[] = new String[length];
        String inputValue[] = new String[length];
        inflaterInput(inputs, length, inputTitle, inputHint, inputValue);
        new CommonDialogFactory(AppManager.getAppManager().currentActivity())
                .setContentType(type)
                .setTitle(title)
                .setConfirm(contentData)
                .setPositive(btns[0])
                .setNegative(btns[1])
                .setNeutrual(btns[2])
                .setInputSubTitle(inputTitle)
                .setInputHint(inputHint)
                .setContentData(inputValue)
                .setListener(new CommonDialogFactory.OnDialogClickListener() {
                    @Override
                    public void onClick(Bundle result, DialogInterface dialog, int which) {
                        // The dialog is dismissed before the result is reported, whichever button
                        // was pressed.
                        dialog.dismiss();
                        // The entered values come from the Bundle under "result". A null array is
                        // treated as empty, so "value" becomes [].
                        String[] resultData = result.getStringArray("result");
                        int length = resultData == null ? 0 : resultData.length;
                        JSONArray valueJs = new JSONArray();
                        for (int i = 0; i < length; i++) {
                            valueJs.put(resultData[i]);
                        }
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("value", valueJs);
                            // "which" is the DialogInterface button constant. Pressing the
                            // positive button with one input "abc" sends
                            // {"value":["abc"],"which":-1}, since BUTTON_POSITIVE is -1.
                            obj.put("which", which);
                        } catch (JSONException e) {
                            // ignore
                        }
                        JsFactory.jsContext().callBackToJs(cbId, null, obj);
                    }
                }).create().show();
    }
    /**
     * The last dialog shown by openJsonViewDialog. It is kept so a new call can replace it and
     * dissmissDialog can close it.
     */
    private Dialog mJSInvokedDialog;
    /**
     * 原生JSONBULLER弹框
     * @param params
     * @param cbId
     */
    public void openJsonViewDialog(final JSONObject params,final long cbId){
        // All view work runs on the UI thread. An exception there is printed, and JS gets no
        // callback.
        AppUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String title = params.optString("title");
                    String[] button = getButton(params.optJSONArray("button"));
                    // Defaults apply when keys are absent: canCancel false, hideConfirmDialog
                    // false and autoDismiss true.
                    boolean cancel = params.optBoolean("canCancel", false);
                    final boolean hideConfirmDialog = params.optBoolean("hideConfirmDialog", false);
                    final boolean autoDismiss = params.optBoolean("autoDismiss", true);
                    JSONObject data = params.optJSONObject("data");
                    final Activity activity = AppManager.getAppManager().currentActivity();
                    // With no current activity nothing is shown and JS is not called back.
                    if (activity != null) {
                        // When hideConfirmDialog is set, 0 is posted on
                        // "confirm_order_dialog_visibility" before showing. 1 is posted on the
                        // same tag only when the positive button is pressed, not when the negative
                        // or neutral button is.
                        if (hideConfirmDialog)
                            EventBus.getDefault().post(0, "confirm_order_dialog_visibility");
                        // The view is built from "data". Its getValue() is read at click time, so
                        // the callback reports the view's state at the moment the button is
                        // pressed.
                        final BaseView baseView = BaseView.createView(activity, data);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With autoDismiss false the dialog stays open after a click, and
                                // every click sends another callback on the same cbId.
                                if (autoDismiss) dialog.dismiss();
                                if (hideConfirmDialog && which == DialogInterface.BUTTON_POSITIVE)
                                    EventBus.getDefault().post(1, "confirm_order_dialog_visibility");
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("value", baseView.getValue());
                                    json.put("which", which);
                                } catch (JSONException e) {
                                    // ignore
                                }
                                JsFactory.jsContext().callBackToJs(cbId, null, json);
                            }
                        };
                        // Only one JS-invoked dialog is tracked, so a previous one that is still
                        // showing is dismissed before the field is overwritten.
                        if (mJSInvokedDialog != null && mJSInvokedDialog.isShowing())
                            mJSInvokedDialog.dismiss();
                        // One listener serves all three buttons, and the "which" value in its
                        // callback tells them apart.
                        mJSInvokedDialog = new CommonDialog.Builder(activity).setContentView(baseView)
                                .setTitle(title).setPositive(button[0]).setNegative(button[1]).setNeutral(button[2])
                                .setCancelable(cancel).setOnPositiveClickListener(listener).setOnNegativeClickListener(listener)
                                .setOnNeutralClickListener(listener)
                                .create();
                        mJSInvokedDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 原生TOAST
     * @param msg
     * @param cbId
     */
    public void toast(final String msg,final long cbId){
        // The Handler is bound to the main looper, and sendEmptyMessage(0) runs handleMessage
        // there. The toast therefore shows on the UI thread whichever thread called toast.
        Handler mainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg1) {
                ToastView.showToast(msg, AppManager.getAppManager().currentActivity());
            }
        };
        mainHandler.sendEmptyMessage(0);
    }
    /**
     *原生进度条
     * @param msg
     * @param cbId
     */
    public void progressDialog(final String msg,final long cbId){
        Handler mainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg1) {
                // Shows a loading dialog on the current activity. If the user cancels it and cbId
                // is positive, the rule server's breakCallback is called with that id; openAlipay
                // and weixinPay pass their own cbId here.
                BaseBusinessUtil.showLoadingDialog(AppManager.getAppManager().currentActivity(), msg, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        if (cbId > 0)
                            BaseApplication.getApp().getRuleServer()
                                    .breakCallback(cbId);
                    }
                });
            }
        };
       mainHandler.sendEmptyMessage(0);


    }
    /**
     * 清除Dialog
     * @param cbId
     */
    public void dissmissDialog(final long cbId){
        // On the main thread, closes the loading dialog and the JSON-view dialog if it is showing,
        // then posts 1 on "dismiss_confirm_order_dialog". Exceptions are printed only.
        Handler mainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg1) {
                try {
                    BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
                    if (mJSInvokedDialog != null && mJSInvokedDialog.isShowing())
                        mJSInvokedDialog.dismiss();
                    EventBus.getDefault().post(1, "dismiss_confirm_order_dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mainHandler.sendEmptyMessage(0);

    }
    /**
     * 赋值字典,ztConfig
     * @param key
     * @param cbId
     */
    public void getConfig(String key,long cbId){
        // An absent key yields "" as the result.
        String res = ZTConfig.getString(key,"");
        JsFactory.jsContext().callBackToJs(cbId, null,res);
    }
    public void getConfigByCategory(JSONObject param,long cbId){
        String category = param.optString("category");
        String key = param.optString("key");
        // Two-level lookup, category first and then key, falling back to "".
        String res = ZTConfig.getString(category,key,"");
        JsFactory.jsContext().callBackToJs(cbId, null,res);
    }
    public void getNetType(long cbId){
        // Returns the network-type string computed by AppUtil from the application context.
        String netType = AppUtil.GetNetworkType(BaseApplication.getContext());
        JsFactory.jsContext().callBackToJs(cbId, null,netType);
    }
    public void getUserInfo(final long cbId){
        // Runs on a background thread and returns {"ztUser": ..., "zlUser": ...}.
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                ZTUserModel user = UserUtil.getUserInfo().getZTUser();
                // This record already arrives as JSON, whereas the ztUser model is converted with
                // JsonUtil below.
                JSONObject t6 = UserUtil.getUserInfo().getT6UserJSONObject(true);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("ztUser", JsonUtil.toJsonObject(user));
                    obj.put("zlUser", t6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsFactory.jsContext().callBackToJs(cbId, null,obj);
            }
        });
    }
    /**
     * Same result shape as getUserInfo, but it runs on the caller's thread and picks the record by
     * name. When no record matches, put("zlUser", null) removes the key under org.json rules, so
     * "zlUser" is absent.
     */
    public void getUserInfoByName(final String name,long cbId){
        ZTUserModel user = UserUtil.getUserInfo().getZTUser();
        User t6 = UserUtil.getUserInfo().getT6UserByName(name, true);
        JSONObject obj = new JSONObject();
        try {
            obj.put("ztUser", JsonUtil.toJsonObject(user));
            obj.put("zlUser", t6 == null ? null : JsonUtil.toJsonObject(t6));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsFactory.jsContext().callBackToJs(cbId, null,obj);
    }
    public void getUserInfoForH5(long cbId){
        ZTUserModel user = UserUtil.getUserInfo().getZTUser();
        User t6 = UserUtil.getUserInfo().getT6User(true);
        // "deviceId" is always filled. "cAuth" is added only when the user model exists, and
        // "userName" and "passportNumber" only when a record exists. An exception stops further
        // additions, but the callback still sends what was added.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", ZTConfig.getDeviceUUID());
            if (user != null && user.getUserModel() != null) {
                json.put("cAuth", user.getUserModel().authentication);
            }
            if (t6 != null) {
                json.put("userName", t6.getLogin());
                json.put("passportNumber", t6.getId_no());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsFactory.jsContext().callBackToJs(cbId, null,json);

    }
    public void getUserList(long cbId){
        // Returns every stored record as a "zlUsers" array alongside the single "ztUser".
        ArrayList<User> ztUsers = UserUtil.getUserInfo().getT6UserList(true);
        ZTUserModel user = UserUtil.getUserInfo().getZTUser();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zlUsers",JsonUtil.toJsonArray(ztUsers));
            jsonObject.put("ztUser",JsonUtil.toJsonObject(user));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsFactory.jsContext().callBackToJs(cbId, null,jsonObject);
    }
    public void getStationByCode(String code,long cbId){
        // Looks up one station by code and returns it converted with JsonUtil.
        Station station = TrainDBUtil.getInstance().getTrainStationByCode(code);
        JsFactory.jsContext().callBackToJs(cbId, null,JsonUtil.toJsonObject(station));
    }
    public void getStationByCodes(String codes,long cbId){
        // Splits on commas and returns an object keyed by each code, so "X,Y" gives
        // {"X":{...},"Y":{...}}. A repeated code overwrites its own key, and "" splits into one
        // key "".
        String[] codeArray = codes.split(",");
        JSONObject json = new JSONObject();
        for(int i=0;i<codeArray.length;i++){
            String key = codeArray[i];
            Station station = TrainDBUtil.getInstance().getTrainStationByCode(key);
            try {
                json.put(key,JsonUtil.toJsonObject(station));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsFactory.jsContext().callBackToJs(cbId, null,json);
    }
    public void getStationByName(String name,long cbId) {
        // Looks up one station by name instead of by code.
        Station station = TrainDBUtil.getInstance().getTrainStation(name);
        JsFactory.jsContext().callBackToJs(cbId,null,JsonUtil.toJsonObject(station));
    }
    public void getStationByNames(String names,long cbId){
        // Same as getStationByCodes, with each name used as its key.
        String[] namesArray = names.split(",");
        JSONObject json=new JSONObject();
        for(int i=0;i<namesArray.length;i++){
            String key = namesArray[i];
            Station station = TrainDBUtil.getInstance().getTrainStation(key);
            try {
                json.put(key,JsonUtil.toJsonObject(station));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsFactory.jsContext().callBackToJs(cbId, null,json);
    }
    public void saveString(final JSONObject param,final long cbId){
        // Stores "value" under the key "name" in ZTSharePrefs. No callback is sent.
        String key = param.optString("name");
        String value = param.optString("value");
        ZTSharePrefs.getInstance().putString(key,value);
    }
    public void readString(String key,long cbId) {
        // Returns "" when nothing is stored under the key.
        String value = ZTSharePrefs.getInstance().getString(key,"");
        JsFactory.jsContext().callBackToJs(cbId, null,value);
    }
    public void addMengEvent(JSONObject param,long cbId){
            // Sends an analytics event. A non-empty "eventValue" is attached as {"value":
            // eventValue}; otherwise the event is sent alone.
            String eventKey = param.optString("eventKey");
            String eventValue = param.optString("eventValue");
            if(StringUtil.strIsNotEmpty(eventValue)) {
                HashMap<String,String> map=new HashMap<>();
                map.put("value",eventValue);
                MobclickAgent.onEvent(BaseApplication.getContext(), eventKey,map);
            }else {
                MobclickAgent.onEvent(BaseApplication.getContext(), eventKey);
            }
            // Also logs a code made by prefixing the key, so "pay" is logged as "c_pay".
            LogUtil.logCode("c_"+eventKey);
        JsFactory.jsContext().callBackToJs(cbId);

    }
    public void openAlipay(final String payInfo,final long cbId) {
        try {
            // false is posted on "T6_PAY_BACK" before starting, and both catch branches post true
            // on the same tag.
            EventBus.getDefault().post(false, "T6_PAY_BACK");

            // Routing the loading dialog through progressDialog with this cbId means cancelling it
            // triggers breakCallback for this payment.
            progressDialog("正在前往支付...", cbId);
            // Bound to the main looper. It receives the result map from the background thread,
            // closes the loading dialog, reads the status through PayResult, posts it on
            // "ALIPAY_RESULT" and returns the status string to JS.
            final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dissmissDialog(cbId);
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    EventBus.getDefault().post(resultStatus, "ALIPAY_RESULT");
                    JsFactory.jsContext().callBackToJs(cbId, null, resultStatus);
                }

            };
            // The payment call runs on a background thread, and its result map is handed to the
            // main handler through Message.obj.
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PayTask alipay = new PayTask(AppManager.getAppManager().currentActivity());
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        // A failure inside the payment call is reported to JS with an empty error
                        // object.
                        e.printStackTrace();
                        EventBus.getDefault().post(true, "T6_PAY_BACK");

                        JSONObject json = new JSONObject();
                        JsFactory.jsContext().callBackToJs(cbId, json, null);
                    }
                }
            });
        } catch (Exception e) {
            // The outer catch covers failures while setting up. Besides the empty error callback,
            // it also pushes a log through BaseService.
            e.printStackTrace();
            EventBus.getDefault().post(true, "T6_PAY_BACK");
            JSONObject json = new JSONObject();
            JsFactory.jsContext().callBackToJs(cbId, json, null);
            BaseService.getInstance().pushLog("openAlipay", e.toString(), null);
        }

    }
    // 微信支付
    public void weixinPay(final JSONObject result,final long cbId) {
        try {
            // The loading dialog uses this cbId, so cancelling it triggers breakCallback.
            progressDialog("正在前往支付...", cbId);
            // PayReq fields are copied from JSON keys with the same names. Absent keys become "".
            PayReq req = new PayReq();
            req.appId = result.optString("appId");
            req.partnerId = result.optString("partnerId");
            req.prepayId = result.optString("prepayId");
            req.nonceStr = result.optString("nonceStr");
            req.timeStamp = result.optString("timeStamp");
            req.packageValue = result.optString("packageValue");
            req.sign = result.optString("sign");
            // true is posted on "open_web_alipay" before the payment app is launched.
            EventBus.getDefault().post(true, "open_web_alipay");
            Context context = BaseApplication.getContext();
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            // The result callback is registered before sendReq. When WXPayCallback invokes it, the
            // result string goes to JS and is posted on "WXPAY_RESULT".
            WXPayCallback.setPayResult(new PayResultCallBack() {
                @Override
                public void handlePayResult(PayType type, String result) {
                    JsFactory.jsContext().callBackToJs(cbId, null, result);
                    EventBus.getDefault().post(result, "WXPAY_RESULT");
                }
            });
            // 将该app注册到微信
            WXAPIFactory.createWXAPI(context, null).registerApp(req.appId);
            // The request is sent through the API instance created for req.appId.
            api.sendReq(req);
        } catch (Exception e) {
            // A setup failure sends an empty error object and pushes a log through BaseService.
            e.printStackTrace();
            JSONObject json = new JSONObject();
            JsFactory.jsContext().callBackToJs(cbId, json, null);
            BaseService.getInstance().pushLog("weixinPay", e.toString(), null);
        }
    }

    /**
     * 回到首页
     * number 首页 Tab 索引
     */
    public void backToHome(final int number, long cbId) {
        // Does nothing when there is no current activity or it is finishing. Otherwise the tab
        // index is sent through the Bus route "mainbushost/showHome".
        Activity context = AppManager.getAppManager().currentActivity();
        if (context == null || context.isFinishing()) return;
        Bus.callData(context, "mainbushost/showHome", number);
    }

    /**
     * 汽车票退回到首页
     * 携带 actionParams，并附上 fromSource
     */
    public void backToZCBusHomeActivity(JSONObject object, long cbId) {
        // A missing "actionParams" is replaced by an empty object, and "fromSource" is added (as
        // "" when absent). So {"actionParams":{"a":1},"fromSource":"x"} sends the string of
        // {"a":1,"fromSource":"x"}.
        JSONObject actionParams = object.optJSONObject("actionParams");
        if (actionParams == null) actionParams = new JSONObject();
        String fromSource = object.optString("fromSource");
        try {
            actionParams.put("fromSource", fromSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity context = AppManager.getAppManager().currentActivity();
        if (context == null || context.isFinishing()) return;
        Bus.callData(context, "mainbushost/showZCBusHome", actionParams.toString());
    }

    public void setTimeout(final JSONObject op, final long cbId) {
        // "delay" and "id" both default to 0. For {"delay":500,"id":3}, the runnable is posted to
        // the UI thread after the delay and calls back with value 3.
        long delay = op.optLong("delay");
        Long id = op.optLong("id");
        TimeoutRunnable runnable = new TimeoutRunnable(cbId, id);
        ThreadUtils.runOnUiThread(runnable, delay);
    }
    public void log(final String data,final long cbId) {
        // Prints only in debug builds. The + "" turns a null argument into the text "null".
        if (ZTConfig.isDebug) {
            Log.i("JSLog", data + "");
        }
    }
    public void saveUserInfo(final Object object, long cbId) {
        // The object is always logged, but only a JSONObject carrying a "user" sub-object is
        // converted and saved as the user record.
        if (object == null) return;
        SYLog.info(object.toString());
        if (object instanceof JSONObject) {
            User user = JsonUtil.toObject(((JSONObject) object).optJSONObject("user"), User.class);
            UserUtil.getUserInfo().saveT6User(user);
        }
    }
    public void setClipboardData(String content,long cbId) {
        // Replaces the primary clip with a plain-text clip labelled "text". No callback is sent.
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
    }
    public void getClipboardData(final long cbId){
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Reads only the first item. An absent clip, an empty clip or a first item without text
        // all return "".
        CharSequence clipText = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        String clipData = clipText == null ? "" : clipText.toString();
        JsFactory.jsContext().callBackToJs(cbId, null, clipData);
    }
    public void comment(final long cbId) {
        // Moves the work to the main thread through a main-looper Handler, the same way toast
        // does.
        Handler mainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg1) {
                _comment(cbId);
            }
        };
        mainHandler.sendEmptyMessage(0);

    }
    private void _comment(final long cbId) {
        try {
            // On success the callback carries an empty result object; on an exception it carries
            // an empty error object instead.
            BaseBusinessUtil.setPingxing(AppManager.getAppManager().currentActivity());
            JsFactory.jsContext().callBackToJs(cbId, null, new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
        }
    }
    public void share(final JSONObject parames,final long cbId){
        // Posts _share to the main thread, where the share UI is built.
        Handler mainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg1) {
                _share(parames, cbId);
            }
        };
        mainHandler.sendEmptyMessage(0);
    }
    private void _share(final JSONObject parames,final long cbId) {
            try {
                String shareTitle = parames.optString("shareTitle");
                String shareContent = parames.optString("shareContent");
                String shareUrl = parames.optString("shareUrl");
                String shareIcon = parames.optString("shareImageUrl");
                JSONArray medias = parames.optJSONArray("shareMedias");
                // The share text is the content directly followed by the URL, with no separator.
                String shareText = shareContent + shareUrl;
                Context context = AppManager.getAppManager().currentActivity();
                ShareUtil shareUtil;
                // Without "shareMedias", ShareUtil is built with only the activity. Otherwise each
                // name is matched case-insensitively against six channel names, and the array
                // holds one slot per requested name; a name outside the six leaves its slot null.
                if (medias == null || medias.length() == 0) {
                    shareUtil = new ShareUtil((Activity) context);
                } else {
                    SHARE_MEDIA[] zt_medias = new SHARE_MEDIA[medias.length()];
                    for (int i = 0; i < medias.length(); i++) {
                        String media = medias.optString(i);
                        if (media.equalsIgnoreCase("WEIXIN")) {
                            zt_medias[i] = SHARE_MEDIA.WEIXIN;
                        } else if (media.equalsIgnoreCase("WEIXIN_CIRCLE")) {
                            zt_medias[i] = SHARE_MEDIA.WEIXIN_CIRCLE;
                        } else if (media.equalsIgnoreCase("QQ")) {
                            zt_medias[i] = SHARE_MEDIA.QQ;
                        } else if (media.equalsIgnoreCase("QZONE")) {
                            zt_medias[i] = SHARE_MEDIA.QZONE;
                        } else if (media.equalsIgnoreCase("SMS")) {
                            zt_medias[i] = SHARE_MEDIA.SMS;
                        } else if (media.equalsIgnoreCase("SINA")) {
                            zt_medias[i] = SHARE_MEDIA.SINA;
                        }
                    }
                    shareUtil = new ShareUtil((Activity) context, zt_medias);
                }
                // onResult sends {"shareMedia": name} as a plain result. onError and onCancel send
                // an empty error object together with the same object, so JS tells success apart
                // only by the error argument.
                shareUtil.setShareContent(shareTitle, shareContent, shareText, shareUrl, shareIcon)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("shareMedia", shareMedia.name());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JsFactory.jsContext().callBackToJs(cbId, null, result);
                            }

                            @Override
                            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("shareMedia", shareMedia.name());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), result);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("shareMedia", shareMedia.name());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), result);
                            }
                        })
                        .share();
            } catch (Exception e) {
                e.printStackTrace();
                JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
            }
    }
    public void loginOutCtripAccount(final JSONObject parames,final long cbId) {
        // Logs out and posts "" on "user_logout" only in the production environment; otherwise it
        // does nothing. No callback is sent either way.
        if (Env.isProEnv()) {
            LoginUtil.logOut();
            EventBus.getDefault().post("", "user_logout");
        }
    }
    /**
     * A hidden WebView created on the first loadUrlByWebView call and reused by later calls, so
     * settings such as the user agent carry over between loads.
     */
    private H5Webview mWebview;
    /**
     * Parses the parameters into a WebDataModel. A null model gets an error callback at once;
     * otherwise all WebView work is posted to the UI thread.
     */
    public void loadUrlByWebView(final JSONObject parames,final  long cbId) {
        try {
            final WebDataModel webDataModel = JsonTools.getBean(parames.toString(), WebDataModel.class);
            if (webDataModel == null) {
                JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Created once, with the application context, and initialised with the
                        // current activity. The listener ignores most events, returns false for
                        // URL overrides and console messages, and cancels the load on SSL errors.
                        // The view is kept GONE.
                        if (mWebview == null) {
                            mWebview = new H5Webview(BaseApplication.getContext());
                            mWebview.init(AppManager.getAppManager().currentActivity(), new WebViewEventListener() {
                                @Override
                                public void writeLog(String s) {
                                }


                                @Override
                                public void updateVisitedHistory(WebView webView, String s, boolean b) {

                                }

                                @Override
                                public boolean overrideUrlLoading(WebView webView, String s) {
                                    return false;
                                }

                                @Override
                                public void receivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                                    sslErrorHandler.cancel();
                                }

                                @Override
                                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                                }

                                @Override
                                public void receivedError(WebView webView, int i, String s, String s1) {

                                }

                                @Override
                                public void onPageFinished(WebView webView, String s, boolean b, boolean b1) {
                                }

                                @Override
                                public boolean onConsoleMessage(ConsoleMessage cmsg) {
                                    return false;
                                }

                                @Override
                                public void onProgressChanged(WebView webView, int i) {

                                }

                                @Override
                                public void onReceivedTitle(WebView webView, String s) {
                                }
                            });
                            mWebview.setVisibility(View.GONE);
                        }
                        // The user agent is replaced only when a non-empty one is given. Otherwise
                        // the value from an earlier call stays in force.
                        if (StringUtil.strIsNotEmpty(webDataModel.getUserAgent())) {
                            mWebview.getSettings().setUserAgentString(webDataModel.getUserAgent());
                        }
                        String cookies = webDataModel.getCookies();
                        String baseUrl = webDataModel.getBaseURL();
                        // Cookies are set before loading, on baseUrl when it is given and on url
                        // otherwise.
                        if (StringUtil.strIsNotEmpty(cookies)) {
                            CookieManager cookieManager = CookieManager.getInstance();
                            String url = webDataModel.getUrl();
                            cookieManager.setCookie(StringUtil.strIsNotEmpty(baseUrl) ? baseUrl : url, cookies);
                        }
                        String html = webDataModel.getHtml();
                        // Raw HTML is loaded only when both baseUrl and html are non-empty.
                        // Otherwise url is loaded according to method: empty or "get" uses
                        // loadUrl, "post" uses postUrl with a form body, and any other value falls
                        // back to loadUrl.
                        if (StringUtil.strIsNotEmpty(baseUrl) && StringUtil.strIsNotEmpty(html)) {
                            mWebview.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");
                        } else {
                            String url = webDataModel.getUrl();
                            String method = webDataModel.getMethod();
                            if (StringUtil.strIsEmpty(method) || method.equalsIgnoreCase("get")) {
                                mWebview.loadUrl(url);
                            } else if (method.equalsIgnoreCase("post")) {
                                String postUrl = "";
                                try {
                                    HashMap<String, String> params = webDataModel.getPostParams();
                                    Iterator<String> iterator = params.keySet().iterator();
                                    // index counts keys so "&" goes between pairs and not after
                                    // the last one. For {a:"1 2", b:"x"} the body is "a=1+2&b=x"
                                    // or "b=x&a=1+2", since HashMap order is not fixed. Values are
                                    // URL-encoded as UTF-8; keys are not.
                                    int index = 0;
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        postUrl += String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8"));
                                        if (index != params.size() - 1) {
                                            postUrl += "&";
                                        }
                                        index++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mWebview.postUrl(url, EncodingUtils.getBytes(postUrl, "base64"));
                            } else {
                                mWebview.loadUrl(url);
                            }
                        }
                        // The callback fires once loading has been started, not when the page
                        // finishes.
                        JsFactory.jsContext().callBackToJs(cbId);
                    }
                });

            }
        } catch (Exception e) {
            // Reached when parsing the parameters throws; JS gets an empty error object.
            e.printStackTrace();
            JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
        }
    }

    public void setWebViewCookie(JSONObject paramas,long cbId) {
        String url = paramas.optString("url");
        String cookie = paramas.optString("cookie");
        CookieManager cookieMgr = CookieManager.getInstance();
        // An empty "cookie" clears every WebView cookie, not only those for "url". Otherwise the
        // cookie string is set for the url.
        if(StringUtil.strIsEmpty(cookie)) {
            cookieMgr.removeAllCookie();
        }else {
            cookieMgr.setCookie(url,cookie);
        }
        JsFactory.jsContext().callBackToJs(cbId);
    }
    public void getWebViewCookie(String url,long cbId){
        CookieManager cookieMgr = CookieManager.getInstance();
        // CookieManager returns null when no cookie is stored for the url, so JS can receive a
        // null result.
        String cookieStr = cookieMgr.getCookie(url);
        JsFactory.jsContext().callBackToJs(cbId,null,cookieStr);
    }

    public void getABTestVersion(String version,long cbId) {
        // Returns the variant string that ZTABHelper reports for the given experiment version.
        String abTestVersion = ZTABHelper.getABTestVersion(version);
        JsFactory.jsContext().callBackToJs(cbId, null, abTestVersion);
    }
    public void getXVersion(String version,long cbId){
        JsFactory.jsContext().callBackToJs(cbId, null, ZTABHelper.getXVersion() );
    }
    public void sendMobileCode(String mobileNo,long cbId){
        // The code is sent asynchronously. Success returns {"code":"1"} as the result. Failure
        // returns the error {"code":"0","message":...}, using the server message or a fixed
        // default when that is empty.
        UserApiImpl userApi = new UserApiImpl();
        userApi.sendLoginCode(mobileNo,new BaseApiImpl.IPostListener<ApiReturnValue<String>>(){
            @Override
            public void post(ApiReturnValue<String> information) {
                if (information.isOk()) {
                    JsFactory.jsContext().callBackToJs(cbId, null,JsonUtil.packToJsonObject("code", "1"));
                }else {
                    String message = StringUtil.strIsEmpty(information.getMessage())?"验证码发送失败，请重试":information.getMessage();
                    JsFactory.jsContext().callBackToJs(cbId, JsonUtil.packToJsonObject("code", "0", "message", message), null);
                }
            }
        });
    }
    /**
     * 携程快登录流程
     */
    public void sendFastLogin(JSONObject params,long cbId){
        String mobileNo = params.optString("phone");
        String codeNo = params.optString("verifyCode");
        // The user id is captured before the login starts, so CtripLoginHelper.loginSuccess
        // receives the previous id along with the phone number.
        String curUserID = CtripLoginManager.getUserID();//快登录前用户的ID
        FastLoginSender.sendFastLogin(mobileNo, codeNo, new FastLoginCallBack() {
            @Override
            public void loginFinish(boolean ret, FastLoginApi.CTLoginValidateResponse fastLoginResponse) {
                if (ret) {
                    // On success, JS is answered before CtripLoginHelper.loginSuccess runs.
                    JsFactory.jsContext().callBackToJs(cbId, null, JsonUtil.packToJsonObject("code", "1"));
                    CtripLoginHelper.loginSuccess(mobileNo, curUserID);
                }else {
                    String errorMsg = "登录失败";
                    if (fastLoginResponse != null) {
                        // Return codes 202 and 303 map to specific messages, and the 303 message
                        // is prefixed with the phone number. Any other code, or a null response,
                        // keeps the generic login-failure message.
                        switch (fastLoginResponse.returnCode) {
                            case 202://手机验证未通过
                                errorMsg = "验证码错误";
                                break;
                            case 303://超限
                                errorMsg = mobileNo + "验证次数超过限制";
                                break;
                        }
                    }
                    JsFactory.jsContext().callBackToJs(cbId, JsonUtil.packToJsonObject("code", "0","message",errorMsg ), null);
                }
            }
        });
    }

    /**
     * 订单统计接口
     * orderId 订单号，zxPageId / tyPageId 按 App 类型选用的页面 ID
     */
    public void logOrder(JSONObject params,long cbId){
        // The page id is chosen by AppUtil.isZXApp(): zxPageId when true, tyPageId otherwise. Null
        // params do nothing, and no callback is sent.
        if (params != null) {
            String orderId = params.optString("orderId");
            String zxPageId = params.optString("zxPageId");
            String tyPageId = params.optString("tyPageId");
            if (AppUtil.isZXApp()) {
                LogUtil.logOrder(orderId, zxPageId, null);
            } else {
                LogUtil.logOrder(orderId, tyPageId, null);
            }
        }
    }
    /**
     * uploadImg 上传图片接口
     */
    public void uploadImg(JSONObject params, long cbId) {
        // images stays null when "filePath" is absent, and paramNames stays an empty map when
        // "params" is absent. onSuccess returns the response text; onError passes the error
        // message string as the error argument.
        if (params != null) {
            String url = params.optString("uploadPath");
            String uploadFileName = params.optString("uploadFileName");
            JSONArray paths = params.optJSONArray("filePath");
            ArrayList<String> images = null;
            if (paths != null) {
                images = (ArrayList<String>) JsonTools.getBeanList(params.optJSONArray("filePath").toString(), String.class);
            }
            HashMap<String, String> paramNames = new HashMap<>();
            JSONObject objects = params.optJSONObject("params");
            if (objects != null) {
                paramNames = JsonTools.convertJson2Map(params.optJSONObject("params"));
            }
            UploadImgUtil.upload(url, uploadFileName, images, paramNames, new ZTCallbackBase<String>() {
                @Override
                public void onSuccess(String response) {
                    JsFactory.jsContext().callBackToJs(cbId, null, response);
                }

                @Override
                public void onError(TZError error) {
                    JsFactory.jsContext().callBackToJs(cbId, error.getMessage(), null);
                }
            });
        }
    }
    /**
     * Created on the first getCurrentLocation call that has no cached fix, then kept for later
     * calls.
     */
    private LocationUtil locationUtil;
    /**
     * getLocation 获取当前定位接口
     * @param params
     * @param cbId
     */
    public void getCurrentLocation(JSONObject params, long cbId) {
        // A fix cached in ZTConfig.location is returned at once, converted with fastjson. The
        // device is asked only while nothing is cached, so every later call reuses the first fix.
        if (ZTConfig.location != null) {
            JsFactory.jsContext().callBackToJs(cbId, null, com.alibaba.fastjson.JSONObject.toJSON(ZTConfig.location));
        } else {
            if (locationUtil == null) {
                locationUtil = new LocationUtil(BaseApplication.getContext());
            }
            // The no-argument Handler binds to the calling thread's Looper. On a message it caches
            // the fix, sends it to JS, then stops updates and unregisters the listener; on an
            // exception it stops and unregisters without a callback.
            locationUtil.setLocHander(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        ZTConfig.location = (BDLocation) msg.getData().getParcelable("loc");
                        JsFactory.jsContext().callBackToJs(cbId, null, com.alibaba.fastjson.JSONObject.toJSON(ZTConfig.location));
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
    public void finishActivity(JSONObject params,long cbId) {
        try {
            // Finishes the activity through AppManager. JS gets an empty result object on success
            // or an empty error object on an exception.
            AppManager.getAppManager().finishActivity();
            JsFactory.jsContext().callBackToJs(cbId, null, new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
        }
    }

    /**
     * 12306 数据解密
     * @param obj
     * @param cbId
     */
    public void decode12306(JSONObject obj,long cbId){
        try {
            String key = obj.optString("key");
            String data = obj.optString("data");
            // Decrypts "data" with "key" through JSNativeBase. Any exception becomes an empty
            // error object.
            String decodeStr = JSNativeBase.getInstance().decrypt(data, key);
            JsFactory.jsContext().callBackToJs(cbId, null,decodeStr);
        }catch (Exception e) {
            JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
        }
    }
    /**
     * 保存12306的常旅客列表到本地
     * @param arr
     * @param cbId
     */
    public void savePassengersToDb(JSONObject arr,final long cbId){
        try {
            String login = arr.optString("login");
            // "passengers" is parsed into a Passenger list, which is saved for "login" only when
            // both are present and non-empty. An absent array throws, and that is reported as an
            // empty error object.
            List<Passenger> passengerList = JsonTools.getBeanList(arr.optJSONArray("passengers").toString(), Passenger.class);
            if(StringUtil.strIsNotEmpty(login)&&passengerList!=null&&!passengerList.isEmpty()) {
                TrainDBUtil.getInstance().saveT6Passenger(passengerList,login);
            }
        }catch (Exception e){
            JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
        }
    }

    /**
     * 获取服务器时间
     */
    public void getServerTime(JSONObject arr,final long cbId){
        try {
            Date serverDate = PubFun.getServerTime();
            // The server time is returned as milliseconds since the epoch.
            long serverTime = serverDate.getTime();
            JsFactory.jsContext().callBackToJs(cbId, null,serverTime);
        }catch (Exception e){
            JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
        }
    }
    /**
     * CRN打开
     */
    public void openCRNPageWithData(JSONObject arr,final long cbId){
        if (arr != null) {
            String path = arr.optString("path");
            JSONObject params = arr.optJSONObject("params");
            String eventName = arr.optString("eventName");
            // The event is bound before the page is opened, so the listener is in place when the
            // page starts sending.
            if (eventName != null) {
                bindCrnEvent(eventName, cbId);
            }
            CRNUtil.switchCRNPageWithData(AppManager.getAppManager().currentActivity(), path, params);
        }
    }
    private void bindCrnEvent(final String eventName, final long cbId) {
        // Registered with eventName as both the tag and the event name. Each delivery switches to
        // the UI thread and logs the payload. On a matching name it returns {"data": payload} and
        // unregisters, so each binding answers JS at most once.
        CtripEventCenter.getInstance().register(eventName, eventName, new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(final String s, final JSONObject jsonObject) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SYLog.error("crn.callback.s:"+s);
                        SYLog.error("crn.callback.jsonObject:"+jsonObject.toString());
                        if (eventName.equals(s)) {
                            JsFactory.jsContext().callBackToJs(cbId,null, JsonUtil.packToJsonObject("data",jsonObject));
                            CtripEventCenter.getInstance().unregister(eventName, eventName);
                        }
                    }
                });
            }
        });
    }
    /**
     *刷脸认证
     * @param params
     * @param cbId
     */
    private void ZIMFacadeVerify(final JSONObject params,final long cbId){
            // Sends zimId and protocol to FaceBlobUtil. The result callback returns {"params": the
            // original params, "face_key", "face_data"}, and a synchronous exception becomes an
            // empty error object.
            try {
                String zimId = params.optString("zimId");
                String protocol = params.optString("protocol");
                FaceBlobUtil.zimFacadeVerify(zimId, protocol, new FaceBlobUtil.FaceVerifyCallback() {
                    @Override
                    public void onResult(String face_key, JSONObject face_data) {
                        JSONObject returnData = JsonUtil.packToJsonObject("params",params,
                                "face_key",face_key,
                                "face_data",face_data);
                        JsFactory.jsContext().callBackToJs(cbId,null,returnData);
                    }
                });
            }catch (Exception e) {
                JsFactory.jsContext().callBackToJs(cbId, new JSONObject(), null);
            }
    }
}
