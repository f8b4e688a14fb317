/*
 * Hosts ship-ticket web pages in the shared web activity, adding back handling, sharing, a login
 * hand-off and native actions triggered by special URLs. onCreate records the launch source and
 * any posted orderNumber, and those fields later steer back prompts, analytics events and the
 * review-success bookkeeping. loadUrl remembers the host of the first URL and fills placeholders
 * such as (sign) and (cAuth). When a page asks for login, overrideUrlLoading stores the decoded
 * callback URL, and onActivityResult reloads it after a successful login, filling placeholders
 * only if its host matches that first host. Back presses from both the WebView key listener and
 * onKeyDown go through goBackOrFinish.
 */
package com.app.ztship.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.app.ztship.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ZTWebUtils;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class BaseShipBrowserActivity extends ZTWebActivity {

    /**
     * Appended to the date to build the MD5 sign, and substituted for (partnerName) in page URLs.
     */
    private String partnerName = "examplepartner";
    /**
     * Decoded callback URL captured from a login request; it stays null until such a request
     * arrives and is reloaded in onActivityResult after login succeeds.
     */
    private String returnUrl;
    /**
     * Read from the post params in onCreate; on review success it is prepended to the stored
     * reviewed-id list and broadcast.
     */
    private String orderNumber;
    /**
     * Host of the first non-null URL given to loadUrl; it is set once and never overwritten, so
     * later loads on other hosts do not change it.
     */
    private String entryHost;

    /**
     * Launch-source codes compared against the fromSource intent extra; the default 0 matches none
     * of them.
     */
    public static final int FS_HOME_BANNER = 1;
    public static final int FS_HOME_ACTIVITIES = 2;
    public static final int FS_HOME_ACTIVITIES_POP = 3;
    public static final int FS_ORDER_REVIEW = 4;
    private int fromSource = 0;
    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        SYLog.error("baseShipBrowserActivity...");
        initListeners();
        fromSource = getIntent().getIntExtra("fromSource", 0);

        // If dataModel, its post params map or the orderNumber key is missing, orderNumber stays
        // null.
        if(dataModel != null){
            HashMap<String,String> params = dataModel.getPostParams();
            if(params != null && params.containsKey("orderNumber")){
                orderNumber = params.get("orderNumber");
            }
        }
    }

    private void initListeners(){
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on, so one press calls goBackOrFinish once;
                // returning true keeps the default back handling from also running.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        goBackOrFinish();
                        return true;
                    }
                }
                return false;
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity-center launches log a back event, then continue to the normal back
                // handling below.
                if(FS_HOME_ACTIVITIES == fromSource){
                    addUmentEventWatch("home_activitycenter_back");

                }
                // Order-review launches ask for confirmation first; onSelect with confirm false
                // finishes the activity, and confirm true leaves the page open.
                if(FS_ORDER_REVIEW == fromSource){
                    BaseBusinessUtil.selectDialog(BaseShipBrowserActivity.this, new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean confirm) {
                            if(!confirm) {
                                finish();
                            }
                        }
                    }, "温馨提示", "返回后当前未完成评价信息不会保留","返回","取消");
                } else {
                    goBackOrFinish();
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing needs both a dataModel and its share info, otherwise the click does
                // nothing; banner and popup launches also log their own share event with the page
                // title.
                if(dataModel != null) {
                    ShareInfoModel shareInfo = dataModel.getShareInfo();
                    if(shareInfo != null) {
                        if(FS_HOME_BANNER == fromSource) {
                            addUmentEventWatch("bus_home_banner_share", dataModel.getTitle());
                        } else if(FS_HOME_ACTIVITIES_POP == fromSource) {
                            addUmentEventWatch("bus_home_activities_pop_share", dataModel.getTitle());
                        }
                        ShareUtil util = new ShareUtil(BaseShipBrowserActivity.this, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                        // When the share info has no icon URL, the bundled ship icon resource is
                        // passed instead.
                        util.setShareContent(shareInfo.getTitle(), shareInfo.getContent(), "", shareInfo.getShareUrl(), StringUtil.strIsEmpty(shareInfo.getIconUrl())?Integer.valueOf(R.drawable.ship_ark_icon):shareInfo.getIconUrl());
                        util.share();
                    }
                }
            }
        });
    }

    /**
     * With no dataModel, or a POST page, the activity finishes at once instead of walking WebView
     * history; other pages step back while history allows and finish once it is empty.
     */
    private void goBackOrFinish(){
        if(dataModel == null){
            finish();
        } else {
            if("post".equalsIgnoreCase(dataModel.getMethod())){
                finish();
            } else {
                if(webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        }
    }

    /**
     * Maps special URLs to native actions through ZTWebUtils.getWebViewAction; the default case
     * sets WebView visibility and defers to the parent.
     */
    @Override
    public boolean overrideUrlLoading(android.webkit.WebView view, String url) {
        switch (ZTWebUtils.getWebViewAction(url)){
            case TY_LOGIN:
                if(url.contains("callback=")){
                    String tmp = url.split("callback=", -1)[1];
                    String enCodeUrl = URLDecoder.decode(tmp);
                    returnUrl = enCodeUrl;
                    BaseActivityHelper.switchToLoginTyActivity(this);
                }
                return true;
            case TY_HOME:
                String path = null;
                try {
                    // Decodes the whole URL as UTF-8; if decoding fails, path stays null and the
                    // bus_list parsing is skipped.
                    path = java.net.URLDecoder.decode(url, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(null!=path && path.startsWith("examplepartnerark://examplepartner/bus_list")){
                    int pos = path.indexOf("?");
                    String params = path.substring(pos+1);
                    if(null!=params && !params.equalsIgnoreCase("")){
                        String[] vals = params.split("&&");
                        if(vals!=null && vals.length>0){
                            for(int i=0; i<vals.length; i++){
                                String val = vals[i];
                                if(null!=val && !val.equalsIgnoreCase("") && val.startsWith("utmSource")){
                                    int index = val.indexOf("=");
                                    val.substring(index+1);

                                }
                            }
                        }
                    }
                }
                // Whatever the URL held, this action asks the bus module to show its home page and
                // then closes this screen.
                Bus.callData(context, "mainbushost/showHome", 0);
                finish();
                return true;
            case TY_REVIEW_SUCCESS:
                // Prepends this order number to the comma-delimited reviewed-id list in
                // preferences. With stored ",A,B" and order C the result is ",C,A,B"; with an
                // empty stored value it becomes ",C,".
                final String str = SharedPreferencesHelper.getString("bus_review_ids", "");

                StringBuffer sb = new StringBuffer("");
                sb.append(",").append(orderNumber);
                if(!str.startsWith(",")) {
                    sb.append(",");
                }

                SharedPreferencesHelper.setString("bus_review_ids", sb.append(str).toString());

                // Tells subscribers on SET_UN_REVIEW_ORDER_TIPS which order was just reviewed.
                EventBus.getDefault().post(orderNumber, "SET_UN_REVIEW_ORDER_TIPS");
                showToastMessage("评价成功");
                finish();
                return false;
            // The cancel, invoice and refund actions each post true on their own EventBus tag and
            // close the page.
            case BUS_Cancel_Order:
                EventBus.getDefault().post(true, "BUS_ORDER_CANCEL");
                finish();
                return true;
            case BUS_Repost_Invoice:
                EventBus.getDefault().post(true, "BUS_ORDER_INVOICE");
                finish();
                return true;
            case BUS_Refund:
                EventBus.getDefault().post(true, "BUS_ORDER_REFUND");
                finish();
                return true;
            default:
                SYLog.error("overrideUrlLoading url = " + url);
                // URLs using the two payment-app schemes hide the WebView before the parent
                // handles them; any other URL makes it visible again.
                if(!url.startsWith("alipays://platformapi/startApp") && !url.startsWith("weixin://wap/pay")) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return super.overrideUrlLoading(view, url);
    }


    /**
     * Splits on "&" and returns the value after "=" in the first part containing order_number,
     * e.g. "a=1&order_number=88" gives "88". Empty input, no matching part, or a part without "="
     * all give "".
     */
    private String extractOrderNumber(String orderUrl){
        if(!StringUtil.strIsEmpty(orderUrl)){
            String[] urlParts = orderUrl.split("\\&");
            for (String urlPart : urlParts) {
                if (urlPart.contains("order_number")) {
                    String[] numberParts = urlPart.split("\\=");
                    return (numberParts.length > 1) ? numberParts[1] : "";
                }
            }
        }

        return "";
    }

    @Override
    public void loadUrl(String url) {
        // Only the first non-null URL sets entryHost; each URL is still placeholder-filled before
        // loading.
        if (entryHost == null && url != null) {
            entryHost = Uri.parse(url).getHost();
        }
        String newUrl = fillUrlPlaceholders(url);
        webView.loadUrl(newUrl);
    }


    /**
     * Replaces literal tokens in the URL. (userId) and (token) become empty, and (cAuth) becomes
     * the logged-in user's authentication, or empty when nobody is logged in. The sign is the MD5
     * of the server date as yyyyMMdd followed by partnerName, so it changes each day. The
     * parentheses are escaped because replaceAll treats its first argument as a regex. If the
     * package info lookup fails, the URL is returned unchanged.
     */
    private String fillUrlPlaceholders(String url){
        //系统参数设置
        try {

            LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            String cAuth = "";
            if(null!=user){
                cAuth = user.authentication;
            }
            String key = DateUtil.DateToStr(PubFun.getServerTime(),"yyyyMMdd")+partnerName;
            String sign = Md5Util.md5(key);
            String newUrl = url.replaceAll("\\(userId\\)","").replaceAll("\\(token\\)","").replaceAll("\\(clientType\\)","android").replaceAll("\\(channel\\)",AppUtil.getUMChannel(context)).replaceAll("\\(versionName\\)",packageInfo.versionName).replaceAll("\\(versionCode\\)",String.valueOf(packageInfo.versionCode)).replaceAll("\\(partnerName\\)", partnerName).replaceAll("\\(sign\\)",sign).replaceAll("\\(cAuth\\)",cAuth);
            url = newUrl;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Only a successful login result reloads returnUrl, and placeholders are filled only when its
     * host matches entryHost, so values such as cAuth are never inserted into URLs on other hosts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                if(resultCode == RESULT_OK){
                    String newUrl = isEntryHost(returnUrl) ? fillUrlPlaceholders(returnUrl) : returnUrl;
                    webView.loadUrl(newUrl);
                }
                break;
        }
    }

    private boolean isEntryHost(String url) {
        if (url == null || entryHost == null) {
            return false;
        }
        return entryHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Back is consumed and routed through goBackOrFinish; every other key returns false without
     * calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBackOrFinish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy()
    {
        // If no user is logged in when the activity is torn down, the WebView's logOut is called.
        super.onDestroy();
        if(LoginManager.safeGetUserModel() == null)
            webView.logOut();
    }
}
