/*
 * A WebView screen that runs a named rule through BaseService on each create, resume and pause.
 * Page script can invoke further rules through executeRule, and results go back to it via
 * nativeCallJs. Before any URL loads, its placeholders are rewritten. overrideUrlLoading maps
 * custom-scheme links through ZTWebUtils to native actions such as login, closing, WeChat payment,
 * sharing, title changes and jumps into other modules over Bus. Two fields are shared across these
 * paths: loadedHost, set by loadUrl, decides which URLs receive the user's authentication and the
 * daily sign, and callbackUrl, saved on login, is reloaded when login returns OK. Each method
 * first defers to a PatchDispatcher replacement keyed by (1381, n) when one exists.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseWebActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ZTWebUtils;
import com.zt.base.wxapi.WXPayCallback;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ZTWebActivity extends BaseWebActivity {
    /**
     * Substituted for "(partnerName)" and appended to the date before hashing into the "(sign)"
     * value.
     */
    private final String partnerName = "weltarex";
    /**
     * Set only by the login action from the text after "callback=", and loaded in
     * onActivityResult. It stays empty until such a URL arrives.
     */
    private String callbackUrl = "";
    /**
     * Host of the last URL passed to loadUrl. Only URLs on this host, compared case-insensitively,
     * get cAuth and sign filled in.
     */
    private String loadedHost;

    @Override
    protected String getAcitveName() {
        if (PatchDispatcher.getPatch(1381, 1) != null) {
            return (String) PatchDispatcher.getPatch(1381, 1).dispatch(1, new Object[0], this);
        }
        // Builds the rule-name prefix from the runtime class, so subclasses get their own prefix.
        // For this class: "com.zt.base.activity.ZTWebActivity" becomes "ZTWebActivity", then
        // "zTWebActivity" after lowercasing the first character, then "zTWeb" once the trailing
        // 8-character "Activity" is cut.
        String tempStr = getClass().getName();
        if (tempStr.lastIndexOf('.') > 0)
            tempStr = tempStr.substring(tempStr.lastIndexOf('.') + 1);
        tempStr = tempStr.substring(0, 1).toLowerCase() + tempStr.substring(1);
        if (tempStr.endsWith("Activity")) {
            tempStr = tempStr.substring(0, tempStr.length() - 8);
        }
        return tempStr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1381, 2) != null) {
            PatchDispatcher.getPatch(1381, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // Starts the rule named prefix + "_onCreate" before super.onCreate runs. Its result goes
        // to afterCreateRule, and errors are only logged.
        long taskId = BaseService.getInstance().callRuleMethod(getAcitveName() + "_onCreate", null,
                new ZTCallbackBase<JSONObject>() {

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(1382, 1) != null) {
                            PatchDispatcher.getPatch(1382, 1).dispatch(1, new Object[]{error}, this);
                            return;
                        }
                        SYLog.info(error.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject ruleResult) {
                        if (PatchDispatcher.getPatch(1382, 2) != null) {
                            PatchDispatcher.getPatch(1382, 2).dispatch(2, new Object[]{ruleResult}, this);
                            return;
                        }
                        afterCreateRule(ruleResult);
                    }

                });
        // The task id is kept in callbackIds, a collection this class shares with its base class.
        callbackIds.add(taskId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterCreateRule(JSONObject ruleResult) {
        if (PatchDispatcher.getPatch(1381, 4) != null) {
            PatchDispatcher.getPatch(1381, 4).dispatch(4, new Object[]{ruleResult}, this);
            return;
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1381, 5) != null) {
            PatchDispatcher.getPatch(1381, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Same pattern for prefix + "_onResume", except that errors are ignored without logging.
        long taskId = BaseService.getInstance().callRuleMethod(getAcitveName() + "_onResume", null,
                new ZTCallbackBase<JSONObject>() {

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(1383, 1) != null) {
                            PatchDispatcher.getPatch(1383, 1).dispatch(1, new Object[]{error}, this);
                            return;
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject ruleResult) {
                        if (PatchDispatcher.getPatch(1383, 2) != null) {
                            PatchDispatcher.getPatch(1383, 2).dispatch(2, new Object[]{ruleResult}, this);
                            return;
                        }
                        afterResumeRule(ruleResult);
                    }

                });
        callbackIds.add(taskId);
        super.onResume();
    }

    @Override
    protected void afterResumeRule(JSONObject ruleResult) {
        if (PatchDispatcher.getPatch(1381, 6) != null) {
            PatchDispatcher.getPatch(1381, 6).dispatch(6, new Object[]{ruleResult}, this);
            return;
        }
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(1381, 7) != null) {
            PatchDispatcher.getPatch(1381, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Same pattern for prefix + "_onPause". The task is started before super.onPause, and
        // errors are ignored.
        long taskId = BaseService.getInstance().callRuleMethod(getAcitveName() + "_onPause", null,
                new ZTCallbackBase<JSONObject>() {

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(1384, 1) != null) {
                            PatchDispatcher.getPatch(1384, 1).dispatch(1, new Object[]{error}, this);
                            return;
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject ruleResult) {
                        if (PatchDispatcher.getPatch(1384, 2) != null) {
                            PatchDispatcher.getPatch(1384, 2).dispatch(2, new Object[]{ruleResult}, this);
                            return;
                        }
                        afterPauseRule(ruleResult);
                    }

                });
        callbackIds.add(taskId);
        super.onPause();
    }

    @Override
    protected void afterPauseRule(JSONObject ruleResult) {
        if (PatchDispatcher.getPatch(1381, 8) != null) {
            PatchDispatcher.getPatch(1381, 8).dispatch(8, new Object[]{ruleResult}, this);
            return;
        }
    }

    @Override
    public void executeRule(String ruleName, String ruleParam, final int cbId) {
        if (PatchDispatcher.getPatch(1381, 9) != null) {
            PatchDispatcher.getPatch(1381, 9)
                    .dispatch(9, new Object[]{ruleName, ruleParam, new Integer(cbId)}, this);
            return;
        }

        /** 黑名单规则验证 */
        JSONArray blackList = ZTConfig.getJSONArray("methodBlackList");
        if (null != blackList && blackList.length() > 0) {
            for (int i = 0; i < blackList.length(); i++) {
                if (ruleName.equals(blackList.optString(i))) {
                    BaseBusinessUtil.showWaringDialog(this, "非法访问！");
                    return;
                }
            }
        }

        // params stays null when ruleParam is empty or not valid JSON. A parse error is only
        // printed, and the rule still runs with null params.
        JSONObject params = null;
        if (StringUtil.strIsNotEmpty(ruleParam)) {
            try {
                params = new JSONObject(ruleParam);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each reply goes to the page under the caller's cbId. On error, the TZError converted to
        // JSON is the second argument and the result is null. On success, the second argument is
        // null and the raw result is the third.
        long taskId = BaseService.getInstance().callRuleMethod(ruleName, params,
                new ZTCallback<Object>() {

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(1385, 1) != null) {
                            PatchDispatcher.getPatch(1385, 1).dispatch(1, new Object[]{error}, this);
                            return;
                        }
                        JSONObject json = JsonUtil.toJsonObject(error);
                        nativeCallJs(cbId, json, null);
                    }

                    @Override
                    public void onSuccess(Object ruleResult) {
                        if (PatchDispatcher.getPatch(1385, 2) != null) {
                            PatchDispatcher.getPatch(1385, 2).dispatch(2, new Object[]{ruleResult}, this);
                            return;
                        }
                        nativeCallJs(cbId, null, ruleResult);
                    }

                    @Override
                    public void onFinish() {
                        if (PatchDispatcher.getPatch(1385, 3) != null) {
                            PatchDispatcher.getPatch(1385, 3).dispatch(3, new Object[0], this);
                            return;
                        }
                    }

                });
        callbackIds.add(taskId);
    }

    @Override
    public void loadUrl(String url) {
        if (PatchDispatcher.getPatch(1381, 10) != null) {
            PatchDispatcher.getPatch(1381, 10).dispatch(10, new Object[]{url}, this);
            return;
        }
        // The host is taken from the raw URL before placeholders are replaced, so replaceUrl
        // treats this same URL as the loaded host and fills in cAuth and sign.
        loadedHost = Uri.parse(url).getHost();
        webView.loadUrl(replaceUrl(url));
    }

    private String replaceUrl(String url) {
        if (PatchDispatcher.getPatch(1381, 11) != null) {
            return (String) PatchDispatcher.getPatch(1381, 11).dispatch(11, new Object[]{url}, this);
        }
        // replaceAll takes regexes, so each placeholder's parentheses are escaped. For example,
        // "?c=(clientType)&v=(versionCode)" becomes "?c=android&v=" followed by the app's
        // versionCode. "(userId)" and "(token)" are always replaced with nothing.
        try {
            String cAuth = "";
            LoginUserInfoViewModel users = LoginManager.safeGetUserModel();
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // cAuth is filled only when a user model exists and the URL's host matches loadedHost.
            // Otherwise it stays empty, which blanks "(cAuth)".
            if (users != null && isLoadedHost(url)) {
                cAuth = users.authentication;
            }
            // The sign is the MD5 of the server date in yyyyMMdd form followed by partnerName, so
            // it changes when the server date changes. Hosts other than loadedHost get an empty
            // sign.
            String date = DateUtil.DateToStr(PubFun.getServerTime(), "yyyyMMdd");
            String magicStr = isLoadedHost(url) ? Md5Util.md5(date + partnerName) : "";
            url = url.replaceAll("\\(userId\\)", "").replaceAll("\\(token\\)", "")
                    .replaceAll("\\(clientType\\)", "android")
                    .replaceAll("\\(channel\\)", AppUtil.getUMChannel(context))
                    .replaceAll("\\(versionName\\)", info.versionName)
                    .replaceAll("\\(versionCode\\)", String.valueOf(info.versionCode))
                    .replaceAll("\\(partnerName\\)", partnerName)
                    .replaceAll("\\(sign\\)", magicStr).replaceAll("\\(cAuth\\)", cAuth);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the reassignment never happens, and the URL is returned
            // with every placeholder left in place.
            e.printStackTrace();
        }
        return url;
    }

    private boolean isLoadedHost(String url) {
        String host = Uri.parse(url).getHost();
        // Returns false for a URL without a host, and also while loadedHost is still null, because
        // equalsIgnoreCase(null) is false.
        return host != null && host.equalsIgnoreCase(loadedHost);
    }

    @Override
    public boolean overrideUrlLoading(WebView baseWebView, String url) {
        if (PatchDispatcher.getPatch(1381, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(1381, 3).dispatch(3, new Object[]{baseWebView,
                    url}, this);
        }
        // Every handled action returns true so the WebView does not load the custom URL itself.
        // Actions not listed fall through to the base class.
        switch (ZTWebUtils.getWebViewAction(url)) {
            case TY_LOGIN:  //登录
                // The text after "callback=" becomes callbackUrl, and its "mobile" query value is
                // passed to the login screen. Without a callback, the link is still consumed but
                // nothing opens.
                if (url.contains("callback=")) {
                    if (url.split("callback=").length > 1) {
                        callbackUrl = url.split("callback=")[1];
                        String mobile = (String) PubFun.URLRequest(callbackUrl).get("mobile");
                        BaseActivityHelper.switchToLoginTyActivity(this, mobile);
                    }

                }
                return true;
            case ZX_FINISH:
                finish();
                return true;
            case WX_PAY:    //支付逻辑
                // After the prefix is stripped, at least three "&"-separated fields are needed:
                // payInfo, successUrl and cancelUrl. With fewer, the link is swallowed and no
                // payment starts.
                String payInfo = url.replace("tieyouark://weltarex/WXPay?", "");
                if (payInfo.split("&").length >= 3) {
                    sendWXPayReq(payInfo);
                }
                return true;
            case TY_SHARE:
                // Strips the prefix and "shareInfo=", URL-decodes the rest and parses it as JSON.
                // The share body is shareContent followed directly by shareUrl. Invalid JSON
                // shares nothing but still consumes the link.
                url = url.replace("tieyouark://weltarex/Share?", "");
                String shareInfo = url.replace("shareInfo=", "");
                shareInfo = URLDecoder.decode(shareInfo);

                JSONObject shareJson = null;
                try {
                    shareJson = new JSONObject(shareInfo);
                    String shareTitle = shareJson.optString("shareTitle");
                    String shareContent = shareJson.optString("shareContent");
                    String shareUrl = shareJson.optString("shareUrl");
                    String shareImageUrl = shareJson.optString("shareImageUrl");

                    String content = shareContent + shareUrl;

                    ShareUtil shareUtil = new ShareUtil(this);
                    shareUtil.setShareContent(shareTitle, shareContent, content, shareUrl,
                            shareImageUrl);
                    shareUtil.share();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return true;
            case TY_SELECT_SERVICE:
                // Posts 0 on the default EventBus under the tag "AUTO_SELECT_SERVICE", then closes
                // this screen.
                EventBus.getDefault().post(0, "AUTO_SELECT_SERVICE");
                finish();
                return true;
            case TY_SET_TITLE:
                String titleInfo = url;
                // The new title is the "title" parameter of the URL-decoded link.
                titleInfo = (String) PubFun.URLRequest(URLDecoder.decode(titleInfo)).get("title");
                setTitle(titleInfo);
                return true;
            case TY_HOME:
                Bus.callData(context, "mainbushost/showTrainHome");
                finish();
                return true;
            case TY_FLIGHT_HOME:
                Bus.callData(context, "mainbushost/showFlightHome");
                finish();
                return true;
            case TY_GRADE:// 去评星
                BaseBusinessUtil.setPingxing(this);
                return true;

            case TY_COUPON_LIST:
                Bus.callData(context, "busbushost/showBusCouponList");
                return true;
            case BUS_COUPON_LIST:
                // Opens the coupon list only for a logged-in user; otherwise it opens login with
                // an empty mobile. The TY_COUPON_LIST case above skips this check.
                if (LoginManager.safeGetUserModel() == null) {
                    BaseActivityHelper.switchToLoginTyActivity(context, "");
                } else {
                    Bus.callData(context, "busbushost/showBusCouponList");
                }
                return true;
            case BUS_LIST:
                // Parameters after "?" are separated by "&&", and each one is matched by key
                // prefix with its value taken after the first "=". For example,
                // "...bus_list?fromCity=A&&toCity=B&&fromDate=D" gives fromCity "A", arrivalCity
                // "B", fromDate "D" and utmpSource "". Missing keys stay empty, and the bus list
                // opens anyway.
                String fromCity = "", arrivalCity = "", fromDate = "", utmpSource = "";
                String contentUrl = null;
                try {
                    contentUrl = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (contentUrl != null && contentUrl.startsWith("tieyouark://weltarex/bus_list")) {
                    // Without a "?", indexOf returns -1 and the whole link is scanned. Its pieces
                    // then start with the scheme, so no key matches.
                    String params = contentUrl.substring(
                            contentUrl.indexOf("?") + 1);
                    if (params != null && !params.equalsIgnoreCase("")) {
                        String[] pes = params.split("&&");
                        if (pes != null && pes.length > 0) {
                            for (int i = 0; i < pes.length; i++) {
                                String p = pes[i];
                                if (p != null && !p.equalsIgnoreCase("")) {
                                    if (p.startsWith("fromCity")) {
                                        fromCity = p.substring(p.indexOf("=") + 1);
                                    } else if (p.startsWith("toCity")) {
                                        arrivalCity = p.substring(p.indexOf("=") + 1);
                                    } else if (p.startsWith("fromDate")) {
                                        fromDate = p.substring(p.indexOf("=") + 1);
                                    } else if (p.startsWith("utmSource")) {
                                        utmpSource = p.substring(p.indexOf("=") + 1);
                                    }
                                }
                            }
                        }
                    }
                }
                Bus.callData(context, "busbushost/showBusList", fromCity, arrivalCity, fromDate, utmpSource);
                return true;
            case BUS_ORDER_LIST:
                if (LoginManager.safeGetUserModel() == null) {
                    BaseActivityHelper.switchToLoginTyActivity(context, "");
                } else {
                    Bus.callData(context, "busbushost/showBusOrderList");
                }
                return true;
            case BUS_MILEAGE:
                // Like the other login-gated actions, but this screen closes only after the
                // mileage page is opened.
                if (LoginManager.safeGetUserModel() == null) {
                    BaseActivityHelper.switchToLoginTyActivity(context, "");
                } else {
                    Bus.callData(context, "busbushost/showBusMileage");
					finish();
                }
                return true;
        }

        // Links that ZTWebUtils does not map to a handled action are left to the base class.
        return super.overrideUrlLoading(baseWebView, url);
    }

    //微信支付
    private void sendWXPayReq(String contentUrl) {
        if (PatchDispatcher.getPatch(1381, 12) != null) {
            PatchDispatcher.getPatch(1381, 12).dispatch(12, new Object[]{contentUrl}, this);
            return;
        }
        // Fields are read by position: the first is payInfo, the second successUrl and the third
        // cancelUrl. Each has its key prefix stripped and is URL-decoded, so changing their order
        // in the link breaks the payment.
        String payInfo = contentUrl.split("&")[0].replace("payInfo=", "");
        payInfo = URLDecoder.decode(payInfo);
        final String successUrl = URLDecoder.decode(contentUrl.split("&")[1].replace("successUrl=", ""));
        final String cancelUrl = URLDecoder.decode(contentUrl.split("&")[2].replace("cancelUrl=", ""));
        JSONObject jsonPayInfo = null;
        try {
            jsonPayInfo = new JSONObject(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid pay JSON ends the attempt quietly, with no toast.
        if (jsonPayInfo == null)
            return;
        WeiXinPayMode weiXinPayModel = JsonTools.getBean(jsonPayInfo.toString(),
                WeiXinPayMode.class);
        PayReq req = new PayReq();
        // Copies the JSON-mapped WeChat fields into the PayReq one to one.
        req.appId = weiXinPayModel.getAppId();
        req.partnerId = weiXinPayModel.getPartnerId();
        req.prepayId = weiXinPayModel.getPrepayId();
        req.nonceStr = weiXinPayModel.getNonceStr();
        req.timeStamp = weiXinPayModel.getTimeStamp();
        req.packageValue = weiXinPayModel.getPackageValue();
        req.sign = weiXinPayModel.getSign();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, weiXinPayModel.getAppId());
        // Payment is attempted only when the installed WeChat reports an API level at or above
        // PAY_SUPPORTED_SDK_INT. Otherwise the user sees the toast in the else branch.
        boolean isPaySupported = wxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (isPaySupported) {
            // The result handler is registered with WXPayCallback before the request is sent, so
            // it is in place when WeChat reports back.
            WXPayCallback.setPayResult(new PayResultCallBack() {
                @Override
                public void handlePayResult(PayType type, String resultCode) {
                    if (PatchDispatcher.getPatch(1386, 1) != null) {
                        PatchDispatcher.getPatch(1386, 1).dispatch(1, new Object[]{type, resultCode},
                                this);
                        return;
                    }
                    dissmissDialog();
                    String toast = "支付失败";
                    // resultCode is parsed as an int. ERR_OK loads successUrl, and every other
                    // code loads cancelUrl. The toast differs only for user cancel. Both URLs pass
                    // through replaceUrl, so cAuth and sign are added only if their host equals
                    // loadedHost.
                    switch (Integer.parseInt(resultCode)) {
                        case BaseResp.ErrCode.ERR_OK:
                            toast = "支付成功";
                            if (StringUtil.strIsNotEmpty(successUrl)) {
                                webView.loadUrl(replaceUrl(successUrl));
                            }
                            break;
                        case BaseResp.ErrCode.ERR_COMM:
                            toast = "支付失败";
                            if (StringUtil.strIsNotEmpty(cancelUrl)) {
                                webView.loadUrl(replaceUrl(cancelUrl));
                            }
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            toast = "用户取消";
                            if (StringUtil.strIsNotEmpty(cancelUrl)) {
                                webView.loadUrl(replaceUrl(cancelUrl));
                            }
                            break;
                        default:
                            toast = "支付失败";
                            if (StringUtil.strIsNotEmpty(cancelUrl)) {
                                webView.loadUrl(replaceUrl(cancelUrl));
                            }
                            break;
                    }
                    showToastMessage(toast);
                }
            });

            // 将该app注册到微信
            WXAPIFactory.createWXAPI(this, null).registerApp(weiXinPayModel.getAppId());
            wxapi.sendReq(req);
        } else {
            showToastMessage("很抱歉，手机未安装微信或版本不支持。");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1381, 13) != null) {
            PatchDispatcher.getPatch(1381, 13).dispatch(13, new Object[]{new Integer(requestCode),
                    new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled. On RESULT_OK, callbackUrl is reloaded through
        // replaceUrl so the newly logged-in user's cAuth can be filled in. This bypasses loadUrl,
        // so loadedHost is not changed, and a cancelled login leaves the page as it was.
        switch (requestCode) {
            case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    webView.loadUrl(replaceUrl(callbackUrl));
                }
                break;
            default:
                break;
        }
    }


}
