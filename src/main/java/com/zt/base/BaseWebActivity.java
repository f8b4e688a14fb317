/*
 * Hosts one web page in an H5Webview and bridges it to native features of the app. onCreate reads
 * the native-style flag, builds one of two title bars, wires listeners and the JavaScript object
 * named "native", then resolves a WebDataModel from the launching Intent and loads its URL, inline
 * HTML or POST body. Page script calls JsCallNative with a method name, a JSON string and a
 * callback id; the handlers do their work, mostly on the UI thread, and answer through
 * nativeCallJs, which evaluates NativeCallJs(cbId, error, data) in the page. WebView events come
 * back through the WebViewEventListener methods, which drive the progress bar, the title, extra
 * script injection, URL interception for payments and other apps, and closing with a result.
 * Almost every method and anonymous callback first asks PatchDispatcher for a replacement under a
 * numeric pair and, when one exists, hands it the arguments and returns without running its own
 * body.
 */
package com.zt.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.imagepicker.H5URLCommand;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.listener.ImagePickerCallback;
import com.zt.base.imagepicker.util.ImageFileUtil;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.H5Webview;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.WebViewEventListener;
import com.zt.base.utils.AlarmManagerUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.ImageUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.commonnotice.CommonNoticeManager;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Activity that is also its own WebViewEventListener, so the H5Webview reports page start,
 * progress, title, errors and URL loads back to these methods. Every bridge name that JsCallNative
 * does not recognise ends in the public executeRule, which a subclass can override to add its own
 * calls.
 */
public class BaseWebActivity extends ZTBaseActivity implements WebViewEventListener {
    /**
     * Found in initView from the layout; public so other code can run scripts on it or reload it.
     * Only refresh and onDestroy null-check it, so every other method assumes initView has already
     * run.
     */
    public H5Webview webView;
    /**
     * Describes what to load and how to dress the page: title, button visibility, cookies, share
     * info, extra script, HTTP method and close action. Filled once in initData and read later by
     * click handlers and page callbacks, which dereference it without a null check.
     */
    public WebDataModel dataModel;
    private ProgressBar progressBar;
    private IcoView txtClose;
    private TextView txtTitle;
    protected ImageButton btnBack;
    protected ImageButton btnShare;
    private Button btnBackNativeStyle;
    protected ImageButton btnRefresh;
    /**
     * Read from the Intent before initView runs; true selects the native title bar, and then
     * btnBack, btnRefresh, btnShare, txtClose and txtTitle stay null.
     */
    private boolean isUseNativeStyle;
    /**
     * Gates every progress bar update. Changing it only affects later events: a bar already made
     * visible by onPageStarted is not hidden when the flag is turned off, because onPageFinished
     * then skips hiding it.
     */
    private boolean isShowProgressBar = true;
    /**
     * Copied from dataModel in initData and returned by both page id hooks, which fall back to an
     * empty string when it is unset.
     */
    private String pageId;
    /**
     * Set only by the SetResultData bridge call, as the raw string the page sent. When non-empty,
     * finish(int, Intent) reports RESULT_OK and attaches it under "result_data".
     */
    private String resultData;
    /**
     * Exact host that, alongside travel.example and its subdomains, makes onPageFinished run
     * checkLizardIsSupported.
     */
    private final String ctripDomain = "m.travel.example";

    /**
     * The order of the three init calls matters: the style flag must be read before initView,
     * which picks the title bar from it; initEvent needs the views initView looked up; initData
     * loads content only after initEvent has called webView.init and attached the JavaScript
     * bridge.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pattern repeated in every method below: if PatchDispatcher holds a replacement under
        // this class and method pair, the arguments go to it and the body is skipped. Boolean
        // arguments are boxed as a Byte of 1 or 0 in these arrays.
        if (PatchDispatcher.getPatch(1203, 1) != null) {
            PatchDispatcher.getPatch(1203, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webbrowser);

        // A null Intent leaves the flag false, which selects the h5 title bar.
        Intent intent = getIntent();
        if (intent != null) {
            isUseNativeStyle = intent.getBooleanExtra("isUseNativeStyle", false);
        }
        initView();
        initEvent();
        initData();
    }

    //设置标题
    public void setTitle(String title) {
        // In native style the shared native title bar receives the text and its divider line is
        // hidden; otherwise txtTitle, which exists only in h5 style, is set directly.
        if (PatchDispatcher.getPatch(1203, 2) != null) {
            PatchDispatcher.getPatch(1203, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        if (isUseNativeStyle) {
            initTitleSetColor(title, "", AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
            findViewById(R.id.title).findViewById(R.id.titleLine).setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
        }
    }

    /**
     * Each visibility setter null-checks its view because initView never assigns the h5 buttons in
     * native style. They switch between VISIBLE and GONE, so a hidden button also gives up its
     * space in the bar.
     */
    public void setRefreshVisible(boolean visible) {
        if (PatchDispatcher.getPatch(1203, 3) != null) {
            PatchDispatcher.getPatch(1203, 3).dispatch(3, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (btnRefresh != null)
            btnRefresh.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by loadWeb when shareInfo.canShare is 1; the share button then opens doShare.
     */
    public void setShareVisible(boolean visible) {
        if (PatchDispatcher.getPatch(1203, 4) != null) {
            PatchDispatcher.getPatch(1203, 4).dispatch(4, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (btnShare != null)
            btnShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseVisible(boolean visible) {
        if (PatchDispatcher.getPatch(1203, 5) != null) {
            PatchDispatcher.getPatch(1203, 5).dispatch(5, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (txtClose != null)
            txtClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the flag changes here; onPageStarted, onProgressChanged and onPageFinished read it on
     * each event, so a call between page start and finish leaves the bar in whatever state it
     * already had.
     */
    public void setProgressBarVisible(boolean isShowProgressBar) {
        if (PatchDispatcher.getPatch(1203, 6) != null) {
            PatchDispatcher.getPatch(1203, 6).dispatch(6, new Object[]{new Byte(isShowProgressBar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isShowProgressBar = isShowProgressBar;
    }

    /**
     * Resolves the page description from three sources, taking the first that yields a model, then
     * loads it or closes the activity.
     */
    private void initData() {
        if (PatchDispatcher.getPatch(1203, 7) != null) {
            PatchDispatcher.getPatch(1203, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Mixed content mode exists only from API 21; compatibility mode lets an https page load
        // some http subresources as the platform decides.
        if (Build.VERSION.SDK_INT >= 21) {
            if (webView != null) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        Intent intent = getIntent();
        // First source: a serialized WebDataModel extra under "dataModel".
        dataModel = (WebDataModel) intent.getSerializableExtra("dataModel");
        if (dataModel == null) {
            // Second source: a JSON string extra "script_data", the same key OpenActicity fills
            // for the activities it starts.
            dataModel = JsonTools.getBean(intent.getStringExtra("script_data"), WebDataModel.class);
        }
        // Third source: a "script_data" query parameter on the Intent's data URI, tried only when
        // both extras produced nothing.
        Uri uri = intent.getData();
        if (uri != null && dataModel == null) {
            dataModel = JsonTools.getBean(uri.getQueryParameter("script_data"), WebDataModel.class);
        }
        // A model whose url is empty is rejected even when it carries inline HTML and a base URL.
        // finish() only schedules the close, so execution continues below and pageId is still
        // copied from a model that has no URL.
        if (dataModel == null || !StringUtil.strIsNotEmpty(dataModel.getUrl())) {
            showToastMessage("url不能为空!");
            finish();
        } else {
            loadWeb();
        }
        if (dataModel != null) {
            pageId = dataModel.getPageId();
        }
    }

    /**
     * Applies dataModel to the title bar, stores any cookie, then loads content. It dereferences
     * dataModel and webView without checks, so it must run after initView and after dataModel is
     * set.
     */
    public void loadWeb() {
        if (PatchDispatcher.getPatch(1203, 8) != null) {
            PatchDispatcher.getPatch(1203, 8).dispatch(8, new Object[0], this);
            return;
        }
        setTitle(dataModel.getTitle());
        setCloseVisible(dataModel.isCloseVisible());
        setRefreshVisible(dataModel.isRefreshVisible());
        // A shareable page swaps refresh for share: refresh is hidden here even when
        // refreshVisible asked for it just above.
        if(dataModel.getShareInfo()!=null && dataModel.getShareInfo().getCanShare()==1) {
            setShareVisible(true);
            setRefreshVisible(false);
        }

        String cookie = dataModel.getCookies();
        String baseUrl = dataModel.getBaseURL();
        // The cookie is stored for the base URL when one is given, otherwise for the page URL, and
        // before loading, so the first request already carries it.
        if (StringUtil.strIsNotEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            String url = dataModel.getUrl();
            cookieManager.setCookie(StringUtil.strIsNotEmpty(baseUrl) ? baseUrl : url, cookie);
        }
        String html = dataModel.getHtml();
        // Inline HTML is used only when both baseUrl and html are non-empty, and relative links
        // inside it resolve against baseUrl; in every other case the url is requested through
        // loadWebData.
        if (StringUtil.strIsNotEmpty(baseUrl) && StringUtil.strIsNotEmpty(html)) {
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");
        } else {
            loadWebData();
        }
    }

    private String wrapFatOrUat(String url) {
        if (PatchDispatcher.getPatch(1203, 9) != null) {
            return  (String) PatchDispatcher.getPatch(1203, 9).dispatch(9, new Object[]{url}, this);
        }
        if (!TextUtils.isEmpty(url)) {
            String conn = "?";
            if (url.contains("?")) {
                conn = "&";
            }

            if (Env.getNetworkEnvType() == Env.eNetworkEnvType.UAT && !url.contains("uat")) {
                url = url + conn + "env=uat";
            } else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.FAT && !url.contains("fat")) {
                url += conn + "env=fat";
            }
        }


        return url;
    }
    /**
     * Plain GET load of the given address; public so callers and subclasses can load another page
     * into the same view.
     */
    public void loadUrl(String url){
        if (PatchDispatcher.getPatch(1203, 10) != null) {
            PatchDispatcher.getPatch(1203, 10).dispatch(10, new Object[]{url}, this);
            return ;
        }
        webView.loadUrl(url);
    }

    /**
     * Joins dataModel's post params into key=value pairs separated by "&", encoding each value
     * with URLEncoder as UTF-8 while keys are used as given. Example: {a: "1 2", b: "x"} gives
     * "a=1+2&b=x" or "b=x&a=1+2", because HashMap iteration order is unspecified.
     */
    protected void postUrl(String url) {
        if (PatchDispatcher.getPatch(1203, 11) != null) {
            PatchDispatcher.getPatch(1203, 11).dispatch(11, new Object[]{url}, this);
            return ;
        }
        String postParam = "";
        try {
            HashMap<String, String> map = dataModel.getPostParams();
            Iterator<String> keys = map.keySet().iterator();
            // Counts the pairs written so far so that no "&" follows the last one.
            int index = 0;
            while (keys.hasNext()) {
                String key = keys.next();
                postParam += String.format("%s=%s", key, URLEncoder.encode(map.get(key), "utf-8"));
                if (index != map.size() - 1) {
                    postParam += "&";
                }
                index++;
            }
        } catch (Exception e) {
            // Any exception, such as a null params map or a null value, is printed and whatever
            // body was built so far, possibly empty, is still posted.
            e.printStackTrace();
        }
        webView.postUrl(url, EncodingUtils.getBytes(postParam, "base64"));
    }


    /**
     * Picks the HTTP method from dataModel.method, ignoring case: empty or "get" loads by GET,
     * "post" sends the params by POST, and any other value falls back to GET. The env parameter is
     * appended to the url before either path.
     */
    protected void loadWebData() {
        if (PatchDispatcher.getPatch(1203, 12) != null) {
            PatchDispatcher.getPatch(1203, 12).dispatch(12, new Object[0], this);
            return;
        }
        String url = wrapFatOrUat(dataModel.getUrl());
        String method = dataModel.getMethod();
        if (StringUtil.strIsEmpty(method) ? true : method.equalsIgnoreCase("get")) {
            loadUrl(url);
        } else if (method.equalsIgnoreCase("post")) {
            postUrl(url);
        } else {
            loadUrl(url);
        }

    }

    /**
     * Shows exactly one of the two title bars and looks up only that bar's controls, so the fields
     * of the other bar stay null; webView and progressBar are looked up in both styles.
     */
    private void initView() {
        if (PatchDispatcher.getPatch(1203, 13) != null) {
            PatchDispatcher.getPatch(1203, 13).dispatch(13, new Object[0], this);
            return;
        }
        View h5Title = findViewById(R.id.h5_title);
        View nativeTitle = findViewById(R.id.title);

        if (isUseNativeStyle) {
            h5Title.setVisibility(View.GONE);
            nativeTitle.setVisibility(View.VISIBLE);
            btnBackNativeStyle = (Button)findViewById(R.id.btnTitleLeft);
        } else {
            h5Title.setVisibility(View.VISIBLE);
            nativeTitle.setVisibility(View.GONE);

            btnBack = (ImageButton) findViewById(R.id.btnBack);
            btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
            btnShare = (ImageButton) findViewById(R.id.btnShare);
            txtClose = (IcoView) findViewById(R.id.txtClose);
            txtTitle = (TextView) findViewById(R.id.txtTitle);
        }
        // In debug mode a long press on whichever title bar is visible opens a dialog with the
        // current URL and an option to copy it.
        if (ZTDebugUtils.isDebugMode()) {
            View view = isUseNativeStyle ? nativeTitle : h5Title;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (PatchDispatcher.getPatch(1204, 1) != null) {
                        return (boolean) PatchDispatcher.getPatch(1204, 1).dispatch(1, new Object[]{v}, this);
                    }
                    showUrlLinkDialog();
                    return true;
                }
            });
        }

        webView = (H5Webview) findViewById(R.id.webbrowser_webview);
        progressBar = (ProgressBar) findViewById(R.id.webbrowser_progressbar);
    }

    /**
     * Wires the web view and the title bar controls; webView.init receives this activity for both
     * of its parameters.
     */
    private void initEvent() {
        if (PatchDispatcher.getPatch(1203, 14) != null) {
            PatchDispatcher.getPatch(1203, 14).dispatch(14, new Object[0], this);
            return;
        }
        webView.init(this, this);

        // Back key presses that reach the web view go through onBack, so the page can intercept
        // them. Only ACTION_DOWN of the back key acts and is consumed; the matching ACTION_UP and
        // every other key return false and pass on.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchDispatcher.getPatch(1216, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(1216, 1).dispatch(1, new Object[]{v, keyCode, event}, this);
                }
                boolean ret = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBack();
                } else {
                    ret = false;
                }
                return ret;
            }
        });
        // Exposes a new _JSInvoke under the JavaScript name "native", so page script calls
        // window.native.JsCallNative(name, json, cbId) and the other annotated methods. onDestroy
        // removes it under the same name.
        webView.addJavascriptInterface(new _JSInvoke(), "native");

        // A long press on an image, or an image inside a link, offers to save it; getExtra holds
        // the image URL for both hit types. Any other target returns false so the default
        // long-press handling still runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PatchDispatcher.getPatch(1217, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(1217, 1).dispatch(1, new Object[]{v}, this);
                }
                boolean ret = false;
                final WebView.HitTestResult result = webView.getHitTestResult();
                int resultType = result.getType();
                if (resultType == WebView.HitTestResult.IMAGE_TYPE
                        || resultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imageUrl = result.getExtra();
                    showSaveImageDialog(imageUrl);
                    ret = true;
                }

                return ret;
            }
        });
        // These branches must mirror initView: native style has only its back button, while h5
        // style wires refresh, share, back and close, whose fields are null in the other style.
        if (isUseNativeStyle) {
            btnBackNativeStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1218, 1) != null) {
                        PatchDispatcher.getPatch(1218, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    onBack();
                }
            });
        } else {
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1219, 1) != null) {
                        PatchDispatcher.getPatch(1219, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    webView.reload();
                }
            });
            // Debug mode also opens the URL dialog from a long press on the refresh button.
            if (ZTDebugUtils.isDebugMode()) {
                btnRefresh.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (PatchDispatcher.getPatch(1220, 1) != null) {
                            return (boolean) PatchDispatcher.getPatch(1220, 1).dispatch(1, new Object[]{v}, this);
                        }
                        showUrlLinkDialog();
                        return true;
                    }
                });
            }
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1221, 1) != null) {
                        PatchDispatcher.getPatch(1221, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    doShare();
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1222, 1) != null) {
                        PatchDispatcher.getPatch(1222, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    onBack();
                }
            });
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1223, 1) != null) {
                        PatchDispatcher.getPatch(1223, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // closeAction 1 returns to the app home through goHome; any other value just
                    // closes this page, the same choice onBack makes once there is no history
                    // left.
                    if (dataModel.getCloseAction() == 1) {
                        goHome();
                    } else {
                        finish();
                    }
                }
            });

        }
    }

    /**
     * 提供广告分享
     */
    protected void doShare() {
        if (PatchDispatcher.getPatch(1203, 15) != null) {
            PatchDispatcher.getPatch(1203, 15).dispatch(15, new Object[0], this);
            return;
        }
        ShareInfoModel model = dataModel.getShareInfo();
        addUmentEventWatch("adshare",model.getTitle());
        new ShareUtil(this).setShareContent(model.getTitle(), model.getContent(), model.getContent()+model.getShareUrl(), model.getShareUrl(), model.getIconUrl())
                .share();
    }

    /**
     * Reloads the current page and does nothing while webView is still null.
     */
    public void refresh() {
        if (PatchDispatcher.getPatch(1203, 16) != null) {
            PatchDispatcher.getPatch(1203, 16).dispatch(16, new Object[0], this);
            return;
        }
        if (webView != null)
            webView.reload();
    }

    /**
     * Lets the page decide what back means by trying three levels in order: a page-defined
     * window.backAction, then window.hotelInterface.backEventHandler, then the web view's own
     * history. Only when none applies does the page close, through goHome when closeAction is 1.
     * Each probe is evaluated asynchronously, so each next step runs inside the previous probe's
     * result callback.
     */
    public void onBack() {
        if (PatchDispatcher.getPatch(1203, 17) != null) {
            PatchDispatcher.getPatch(1203, 17).dispatch(17, new Object[0], this);
            return;
        }
        webView.checkLizardIsSupported("window.backAction!=undefined",new H5Webview.JavaScriptExecuteResultListener(){
            @Override
            public void onResult(String result) {
                if (PatchDispatcher.getPatch(1205, 1) != null) {
                    PatchDispatcher.getPatch(1205, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The probe result arrives as a string; Boolean.parseBoolean is true only for
                // "true" in any case, so "false", "null" or an error text all fall through to the
                // next level.
                if (Boolean.parseBoolean(result)) {
                    webView.executeJS("window.backAction()");
                }
                else {
                    webView.checkLizardIsSupported("(window.hotelInterface!=undefined)&&(window.hotelInterface.backEventHandler!=undefined)",new H5Webview.JavaScriptExecuteResultListener(){
                        @Override
                        public void onResult(String result) {
                            if (PatchDispatcher.getPatch(1206, 1) != null) {
                                PatchDispatcher.getPatch(1206, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }
                            if (Boolean.parseBoolean(result)) {
                                webView.executeJS("window.hotelInterface.backEventHandler()");
                            }
                            else {
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                } else {
                                    if (dataModel.getCloseAction() == 1) {
                                        goHome();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Debug-only dialog showing webView.getUrl(); confirming copies that same URL to the clipboard
     * as plain text and shows a toast.
     */
    private void showUrlLinkDialog() {
        if (PatchDispatcher.getPatch(1203, 18) != null) {
            PatchDispatcher.getPatch(1203, 18).dispatch(18, new Object[0], this);
            return;
        }
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean onOK) {
                if (PatchDispatcher.getPatch(1207, 1) != null) {
                    PatchDispatcher.getPatch(1207, 1).dispatch(1, new Object[]{new Byte(onOK ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (onOK && context != null) {
                    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    assert manager != null;
                    ClipData clip = ClipData.newPlainText("", webView.getUrl());
                    manager.setPrimaryClip(clip);
                    ToastView.showToast("已复制", BaseWebActivity.this);
                }
            }
        }, "当前页面地址", webView.getUrl(), "取消", "复制链接", false);
    }

    /**
     * Reminder entry point taking the fields JsCallNative parsed; the work moves to the UI thread
     * and the outcome is reported to the page under cbId.
     */
    @JavascriptInterface
    public void addCommonAlarmClock(String startDateTime, String preMinute, String title, String desc, int cbId) {
        if (PatchDispatcher.getPatch(1203, 19) != null) {
            PatchDispatcher.getPatch(1203, 19).dispatch(19, new Object[]{startDateTime, preMinute, title, desc, cbId}, this);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1208, 1) != null) {
                    PatchDispatcher.getPatch(1208, 1).dispatch(1, new Object[0], this);
                    return;
                }
                addCommonAlarmClockInner(startDateTime, preMinute, title, desc, cbId);
            }
        });
    }

    /**
     * Events later today get an alarm and events on other days get a calendar entry; startDateTime
     * is expected as yyyy-MM-dd HH:mm:ss for DateUtil. An empty startDateTime returns without any
     * reply to the page.
     */
    private void addCommonAlarmClockInner(final String startDateTime, final String preMinute, final String title, final String desc, final int cbId) {
        if (PatchDispatcher.getPatch(1203, 20) != null) {
            PatchDispatcher.getPatch(1203, 20).dispatch(20, new Object[]{startDateTime, preMinute, title, desc, cbId}, this);
            return;
        }
        // 参数校验
        if (TextUtils.isEmpty(startDateTime))
            return;

        // 判断是否是今天日期
        String createDate = DateUtil.formatDate(startDateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        // Example: a start of 10:00 today with preMinute "15" sets the alarm for 09:45, that is 15
        // × 60 × 1000 = 900000 ms earlier. A preMinute that is not an integer answers with error
        // -9998 and sets nothing.
        if (DateUtil.isToday(createDate)) {
            Date d = DateUtil.StrToDate(startDateTime);
            int minutes;
            try {
                minutes = Integer.valueOf(preMinute);
            } catch (NumberFormatException e) {
                nativeCallJs(cbId, buildErrorJson(-9998, "添加提醒失败"), new JSONObject());
                return;
            }
            Date triggerDate = new Date(d.getTime() - minutes * 60 * 1000);
            AlarmManagerUtil.createAlarm(context, DateUtil.DateToStr(triggerDate), desc);
            nativeCallJs(cbId, null, buildResultJson("添加成功", ""));
        } else {
            // Other days go to the calendar with preMinute passed on as a string. The listener's
            // code 1 replies success, 2 replies the duplicate-reminder error -9999, and any other
            // code replies error -9998.
            AlarmManagerUtil.insertCalendar(context, title, desc, startDateTime, preMinute, new AlarmManagerUtil.CalendarManagerListener() {
                @Override
                public void insertCalender(int hasInsertCalendar, String startDate) {
                    if (PatchDispatcher.getPatch(1209, 1) != null) {
                        PatchDispatcher.getPatch(1209, 1).dispatch(1, new Object[]{hasInsertCalendar, startDate}, this);
                        return;
                    }
                    if (hasInsertCalendar == 1) {
                        nativeCallJs(cbId, null, buildResultJson("添加成功", ""));
                    } else if (hasInsertCalendar == 2) {
                        nativeCallJs(cbId, buildErrorJson(-9999, "重复添加提醒"), new JSONObject());
                    } else {
                        nativeCallJs(cbId, buildErrorJson(-9998, "添加提醒失败"), new JSONObject());
                    }
                }
            });
        }
    }

    private void choosePhotoes(String data, int cbId)
    {
        // Opens the image picker with the limits listed below; the picked images are turned by
        // ImageFileUtil into one JSON object sent as data with a null error, and cancelling sends
        // error -1 with null data. data is not read.
        if (PatchDispatcher.getPatch(1203, 21) != null) {
            PatchDispatcher.getPatch(1203, 21).dispatch(21, new Object[]{data, cbId}, this);
            return;
        }
        ImagePicker imagePicker = new ImagePicker(this);
        /**
         * maxPicNum：最多能选择的图片数
         * size： 图片最大值
         * isSquare：支持裁剪
         */
        imagePicker.openImagePicker(9, 2097152, false, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoArrayList) {
                if (PatchDispatcher.getPatch(1210, 1) != null) {
                    PatchDispatcher.getPatch(1210, 1).dispatch(1, new Object[]{imageInfoArrayList}, this);
                    return;
                }
                JSONObject result = ImageFileUtil.handlerPicInfoList(imageInfoArrayList);
                nativeCallJs(cbId, null, result);
            }

            @Override
            public void onPickCancel() {
                if (PatchDispatcher.getPatch(1210, 2) != null) {
                    PatchDispatcher.getPatch(1210, 2).dispatch(2, new Object[0], this);
                    return;
                }
                JSONObject error = buildErrorJson(-1, "user canceled");
                nativeCallJs(cbId, error, null);
            }
        });
    }

    /**
     * 获取ab测试版本号
     */
    private void getABTest(String data, int cbId) {
        // Reads "code" from the JSON input, asks ZTABHelper for its version with "B" and true as
        // the other arguments, and answers {abVersion: ...}. A JSONException from parsing either
        // the input or the built reply answers error -999 with an empty data object.
        if (PatchDispatcher.getPatch(1203, 22) != null) {
            PatchDispatcher.getPatch(1203, 22).dispatch(22, new Object[]{data, cbId}, this);
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String abVersion = ZTABHelper.getABTestVersion(code, "B", true);
            String format = String.format("{abVersion: %s}", abVersion);
            JSONObject result = new JSONObject(format);
            nativeCallJs(cbId, null, result);
        }catch (JSONException e) {
            JSONObject error = buildErrorJson(-999, "获取AB版本号失败");
            nativeCallJs(cbId, error, new JSONObject());
        }
    }

    /**
     * 保存微信二维码
     */
    private void saveWxCode(String data, int cbId) {
        // Decodes the imgBase64 field into a bitmap, saves it to the album and answers with an
        // empty object. Only JSONException is caught here, so only unparsable input JSON produces
        // the error -999 reply.
        if (PatchDispatcher.getPatch(1203, 23) != null) {
            PatchDispatcher.getPatch(1203, 23).dispatch(23, new Object[]{data, cbId}, this);
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject(data);
            String bitmapString = jsonObject.optString("imgBase64");
            Bitmap bitmap = ImageUtil.decodeBitmapByBase64(bitmapString);
            ImageUtil.saveToAlbum(bitmap, this);
            JSONObject result = new JSONObject();
            nativeCallJs(cbId, null, result);
        }catch (JSONException e) {
            e.printStackTrace();
            JSONObject error = buildErrorJson(-999, "分享失败");
            nativeCallJs(cbId, error, new JSONObject());
        }
    }

    /**
     * Always answers {canSaveScreenClip: true}; the catch runs only if that fixed text fails to
     * parse. data is not read.
     */
    private void canSaveScreenClip(String data, int cbId) {
        if (PatchDispatcher.getPatch(1203, 24) != null) {
            PatchDispatcher.getPatch(1203, 24).dispatch(24, new Object[]{data, cbId}, this);
            return;
        }
        try{
            String format = String.format("{canSaveScreenClip: %b}", true);
            JSONObject result = new JSONObject(format);
            nativeCallJs(cbId, null, result);
        }catch (JSONException e) {
            JSONObject error = buildErrorJson(-999, e.getMessage());
            nativeCallJs(cbId, error, new JSONObject());
        }
    }

    /**
     * 营销活动分享的方法
     */
    private void marketingActivityShare(String data, int cbId) {
        // The share listener is built before parsing so every outcome is reported under the same
        // cbId. getShareMedia already reports an unknown platform to the page, so a null result
        // just returns here.
        if (PatchDispatcher.getPatch(1203, 25) != null) {
            PatchDispatcher.getPatch(1203, 25).dispatch(25, new Object[]{data, cbId}, this);
            return;
        }
        UMShareListener callback = buildShareListener(cbId);
        ShareUtil shareUtil = new ShareUtil((Activity)context);
        try{
            JSONObject jsonObject = new JSONObject(data);
            String platform = jsonObject.optString("platform");
            SHARE_MEDIA shareMedia = getShareMedia(cbId, platform);
            if (shareMedia == null) {
                return;
            }
            String shareType = jsonObject.optString("shareType");
            marketingActivityShareByType(data, cbId, callback, shareUtil, shareMedia, shareType);
        }catch (JSONException e) {
            e.printStackTrace();
            JSONObject error = buildErrorJson(-999, "分享失败");
            nativeCallJs(cbId, error, new JSONObject());
        }
    }

    /**
     * ShareUtil interprets shareType together with the raw data; false means the type was not
     * recognised, and the page gets error -999 with an empty data object.
     */
    private void marketingActivityShareByType(String data, int cbId, UMShareListener callback, ShareUtil shareUtil, SHARE_MEDIA shareMedia, String shareType) {
        if (PatchDispatcher.getPatch(1203, 26) != null) {
            PatchDispatcher.getPatch(1203, 26).dispatch(26, new Object[]{data, cbId, callback, shareUtil, shareMedia, shareType}, this);
            return;
        }
        boolean result = shareUtil.shareToSinglePlatform(data, shareMedia, shareType, callback);
        if (!result) {
            JSONObject error = buildErrorJson(-999, "未知的分享模式");
            nativeCallJs(cbId, error, new JSONObject());
        }
    }

    @Nullable
    private SHARE_MEDIA getShareMedia(int cbId, String platform) {
        // Maps "qq", "wx" and "wxCircle", in any case, to share platforms. Any other value sends
        // error -999 to the page from here and returns null, so callers must only stop and not
        // reply a second time.
        if (PatchDispatcher.getPatch(1203, 27) != null) {
            return  (SHARE_MEDIA) PatchDispatcher.getPatch(1203, 27).dispatch(27, new Object[]{cbId, platform}, this);
        }
        SHARE_MEDIA shareMedia = null;
        if ("qq".equalsIgnoreCase(platform)) {
            shareMedia = SHARE_MEDIA.QQ;
        }
        else if ("wx".equalsIgnoreCase(platform)) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        }
        else if("wxCircle".equalsIgnoreCase(platform)) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        else {
            JSONObject error = buildErrorJson(-999, "未知的分享渠道");
            nativeCallJs(cbId, error, new JSONObject());
        }
        return shareMedia;
    }

    /**
     * 创建分享回调
     */
    @NonNull
    private UMShareListener buildShareListener(final int cbId) {
        // Listener for marketing shares: success sends {data, platform} with the platform's
        // toString text, error and cancel send error -999 with an empty data object, and start
        // sends nothing.
        if (PatchDispatcher.getPatch(1203, 28) != null) {
            return  (UMShareListener) PatchDispatcher.getPatch(1203, 28).dispatch(28, new Object[]{cbId}, this);
        }
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                if (PatchDispatcher.getPatch(1211, 1) != null) {
                    PatchDispatcher.getPatch(1211, 1).dispatch(1, new Object[]{platform}, this);
                    return;
                }

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (PatchDispatcher.getPatch(1211, 2) != null) {
                    PatchDispatcher.getPatch(1211, 2).dispatch(2, new Object[]{platform}, this);
                    return;
                }
                nativeCallJs(cbId, null, buildResultJson("分享成功", platform.toString()));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                if (PatchDispatcher.getPatch(1211, 3) != null) {
                    PatchDispatcher.getPatch(1211, 3).dispatch(3, new Object[]{platform, throwable}, this);
                    return;
                }
                JSONObject error = buildErrorJson(-999, "分享失败");
                nativeCallJs(cbId, error, new JSONObject());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (PatchDispatcher.getPatch(1211, 4) != null) {
                    PatchDispatcher.getPatch(1211, 4).dispatch(4, new Object[]{platform}, this);
                    return;
                }
                JSONObject error = buildErrorJson(-999, "取消分享");
                nativeCallJs(cbId, error, new JSONObject());
            }
        };
    }

    /**
     * Builds {code, message} by formatting a JSON-like text and parsing it with org.json, which
     * accepts the unquoted keys. Example: (-999, "x") gives {"code":-999,"message":"x"}. If
     * parsing fails the result is an empty object, so callers never receive null.
     */
    private JSONObject buildErrorJson(int code, String message) {
        if (PatchDispatcher.getPatch(1203, 29) != null) {
            return  (JSONObject) PatchDispatcher.getPatch(1203, 29).dispatch(29, new Object[]{code, message}, this);
        }
        JSONObject error;
        try{
            String errorFormat = String.format(Locale.getDefault(), "{code: %d, message: \"%s\"}", code, message);
            error = new JSONObject(errorFormat);
        }catch (JSONException e) {
            error = new JSONObject();
        }
        return error;
    }

    /**
     * Same approach for success replies: ("ok", "QQ") yields {"data":"ok","platform":"QQ"}, with
     * an empty object when parsing fails.
     */
    private JSONObject buildResultJson(String data, String platform) {
        if (PatchDispatcher.getPatch(1203, 30) != null) {
            return  (JSONObject) PatchDispatcher.getPatch(1203, 30).dispatch(30, new Object[]{data, platform}, this);
        }
        JSONObject result;
        try{
            String format = String.format(Locale.getDefault(), "{data: \"%s\", platform: \"%s\"}", data, platform);
            result = new JSONObject(format);
        }catch (JSONException e) {
            result = new JSONObject();
        }
        return result;
    }

    /**
     * JS调用
     */
    public void executeRule(String action, String param, int cbId) {
        // Receives every bridge call JsCallNative does not match, through ExecuteRule on the UI
        // thread. Its body holds only the PatchDispatcher check, so unmatched names do nothing
        // unless a subclass overrides it.
        if (PatchDispatcher.getPatch(1203, 31) != null) {
            PatchDispatcher.getPatch(1203, 31).dispatch(31, new Object[]{action, param, cbId}, this);
            return ;
        }

    }

    /**
     * Asks the main module over Bus to show the home screen, passing 0, then closes through
     * finish(), so a stored resultData is still returned.
     */
    private void goHome() {
        if (PatchDispatcher.getPatch(1203, 32) != null) {
            PatchDispatcher.getPatch(1203, 32).dispatch(32, new Object[0], this);
            return;
        }
        Bus.callData(context, "mainbushost/showHome", 0);
        finish();
    }

    @Override
    public void writeLog(String url) {
        // Its body holds only the PatchDispatcher check; trackUBTJSLog calls it with the raw data
        // before tracking, so an override sees every such log call.
        if (PatchDispatcher.getPatch(1203, 33) != null) {
            PatchDispatcher.getPatch(1203, 33).dispatch(33, new Object[]{url}, this);
            return;
        }

    }

    @Override
    public void updateVisitedHistory(WebView view, String url, boolean isReload) {
        // Its body holds only the PatchDispatcher check, so history updates cause no action here.
        if (PatchDispatcher.getPatch(1203, 34) != null) {
            PatchDispatcher.getPatch(1203, 34).dispatch(34, new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    @Override
    public boolean overrideUrlLoading(final WebView view, String url) {
        if (PatchDispatcher.getPatch(1203, 35) != null) {
            return (boolean) PatchDispatcher.getPatch(1203, 35).dispatch(35, new Object[]{view, url}, this);
        }
        boolean handled = true;
        try {
            if (url.startsWith("travelpay://payResult")) {
                if (url.contains("result=ok")) {
                    finish(RESULT_OK, null);
                } else if (url.contains("result=cancel")) {
                    finish(RESULT_CANCELED, null);
                }
            } else if (url.startsWith("weixin://")) {
                // Started with no resolve check; if nothing handles the URI, startActivity throws
                // ActivityNotFoundException, which the catch below turns into handled = false.
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } else if (!url.startsWith("http")) {
                // Anything not starting with "http", which also covers https, goes to
                // handleOpenOtherApp, whose result becomes the return value: false when no
                // installed app resolves it.
                return handleOpenOtherApp(this, url);
            } else {
                // fetchOrderInfoFromH5PayUrl returns order info only for URLs the payment SDK
                // recognises; an empty result means an ordinary page, which is left to load
                // normally with handled = false.
                final PayTask task = new PayTask(this);
                final String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);
                if (!TextUtils.isEmpty(orderInfo)) {
                    // h5Pay runs on ExecutorTool's thread; when it returns a non-empty return URL,
                    // that URL is loaded back on the UI thread, where WebView calls belong.
                    ExecutorTool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchDispatcher.getPatch(1212, 1) != null) {
                                PatchDispatcher.getPatch(1212, 1).dispatch(1, new Object[0], this);
                                return;            }
                            H5PayResultModel result = task.h5Pay(orderInfo, true);
                            if (!TextUtils.isEmpty(result.getReturnUrl())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchDispatcher.getPatch(1213, 1) != null) {
                                            PatchDispatcher.getPatch(1213, 1).dispatch(1, new Object[0], this);
                                            return;                        }
                                        view.loadUrl(result.getReturnUrl());
                                    }
                                });
                            }
                        }
                    });
                } else {
                    handled = false;
                }

            }
        } catch (Exception e) {
            // Any exception while routing, including from the payment SDK or startActivity, makes
            // the URL fall back to default loading.
            e.printStackTrace();
            handled = false;
        }
        return handled;
    }


    /**
     * Every SSL error cancels the load whatever its type or URL, so a page whose certificate fails
     * never renders here.
     */
    @Override
    public void receivedSslError(WebView view, SslErrorHandler handler,
                                 SslError error) {
        if (PatchDispatcher.getPatch(1203, 36) != null) {
            PatchDispatcher.getPatch(1203, 36).dispatch(36, new Object[]{view, handler, error}, this);
            return;
        }
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    /**
     * Shows the bar when a page starts loading, if isShowProgressBar allows; onProgressChanged
     * fills it and onPageFinished hides it.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchDispatcher.getPatch(1203, 37) != null) {
            PatchDispatcher.getPatch(1203, 37).dispatch(37, new Object[]{view, url, favicon}, this);
            return;
        }
        if (isShowProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load errors get only the PatchDispatcher check here; no error page or retry is shown.
     */
    @Override
    public void receivedError(WebView view, int errorCode,
                              String description, String failingUrl) {
        if (PatchDispatcher.getPatch(1203, 38) != null) {
            PatchDispatcher.getPatch(1203, 38).dispatch(38, new Object[]{view, errorCode, description, failingUrl}, this);
            return;
        }
    }

    /**
     * Runs after every finished load, including later navigations and reloads: hides the bar, runs
     * dataModel's extra script again if it has one, then for the travel domains runs the
     * login-gated check.
     */
    @Override
    public void onPageFinished(WebView view, String url, boolean isReload,
                               boolean isHistory) {
        if (PatchDispatcher.getPatch(1203, 39) != null) {
            PatchDispatcher.getPatch(1203, 39).dispatch(39, new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0), new Byte(isHistory ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isShowProgressBar) {
            progressBar.setVisibility(View.GONE);
        }

        if (StringUtil.strIsNotEmpty(dataModel.getJs())) {
            webView.executeJS(dataModel.getJs());
        }

        // Example: "m.travel.example", "travel.example" and "a.travel.example" pass;
        // "pay.travel.example" is excluded; "travel.example.org" fails the suffix test. A null
        // domain skips the check.
        String domain = PubFun.getDomainName(url);
        if (domain != null && (ctripDomain.equalsIgnoreCase(domain) || domain.equals("travel.example") || domain.endsWith(".travel.example")) && !domain.equals("pay.travel.example")) {
            checkLizardIsSupported();

        }
    }
    /**
     * Posts the web view's own runnable to its message queue only when LoginManager has a user
     * model; onDestroy removes the same runnable so a pending post does not run after destruction.
     */
    public void checkLizardIsSupported() {
        if (PatchDispatcher.getPatch(1203, 40) != null) {
            PatchDispatcher.getPatch(1203, 40).dispatch(40, new Object[0], this);
            return;
        }
        // 有用户名
        if(LoginManager.safeGetUserModel()!=null)
        {
            webView.post(webView.runnable);
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1203, 41) != null) {
            PatchDispatcher.getPatch(1203, 41).dispatch(41, new Object[0], this);
            return;
        }
        // super.onDestroy runs first; then the posted runnable, the "native" bridge and the
        // WebView itself are released, and any exception there is printed and ignored.
        super.onDestroy();
        if (webView != null) {
            try {
                webView.removeCallbacks(webView.runnable);
                webView.removeJavascriptInterface("native");
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (PatchDispatcher.getPatch(1203, 42) != null) {
            return (boolean) PatchDispatcher.getPatch(1203, 42).dispatch(42, new Object[]{consoleMessage}, this);
        }
        // Returning false leaves the console message to its default handling.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchDispatcher.getPatch(1203, 43) != null) {
            PatchDispatcher.getPatch(1203, 43).dispatch(43, new Object[]{view, newProgress}, this);
            return;
        }
        // Passes newProgress straight to the bar, whose maximum comes from the layout.
        if (isShowProgressBar) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchDispatcher.getPatch(1203, 44) != null) {
            PatchDispatcher.getPatch(1203, 44).dispatch(44, new Object[]{view, title}, this);
            return;
        }
        // The page's own title is shown only when the model gave none and txtTitle, which exists
        // only in h5 style, is still empty, so the first received title sticks and later ones are
        // ignored.
        if ((dataModel == null || StringUtil.strIsEmpty(dataModel.getTitle()))
                && txtTitle != null && TextUtils.isEmpty(txtTitle.getText())) {
            txtTitle.setText(title);
        }
    }

    /**
     * 调用js
     */
    public void nativeCallJs(int cbId, Object errorcode, Object data) {
        if (PatchDispatcher.getPatch(1203, 45) != null) {
            PatchDispatcher.getPatch(1203, 45).dispatch(45, new Object[]{cbId, errorcode, data}, this);
            return;
        }
        // Arguments are formatted with %s: a null error or data prints as null and a JSONObject
        // prints as its JSON text. Example: (7, null, {"a":1}) evaluates
        // NativeCallJs(7,null,{"a":1}), so the page must define NativeCallJs to receive replies.
        String callJs = String.format("NativeCallJs(%s,%s,%s)", cbId, errorcode, data);
        webView.executeJS(callJs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1203, 46) != null) {
            PatchDispatcher.getPatch(1203, 46).dispatch(46, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // Every activity result is also forwarded to UMShareAPI so that shares started from this
        // page deliver their callbacks; exceptions from it are printed and ignored.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JS回调
     */
    public class _JSInvoke {
        /**
         * Names JsCallNative sends to trainReturnCashActivity. The test is String.contains on this
         * comma-joined text, so a name matches wherever it occurs inside it, and names matched by
         * earlier branches never get here.
         */
        private String RETURN_CASH_METHODS = "marketingActivityShare,canSaveScreenClip,saveScreenClip,openWechat";
        /**
         * JS调用
         */
        @JavascriptInterface
        public void JsCallNative(String methodName, String data, int cbId) {
            // Single dispatcher for page calls: methodName is compared case-insensitively in the
            // order below, and data is usually a JSON string. Bridge calls arrive on a WebView
            // background thread, so handlers that touch the UI post through runOnUiThread. Any
            // exception, such as unparsable JSON, is printed and no reply goes to the page.
            if (PatchDispatcher.getPatch(1224, 1) != null) {
                PatchDispatcher.getPatch(1224, 1).dispatch(1, new Object[]{methodName, data, cbId}, this);
                return;
            }
            try {
                if ("SetTitle".equalsIgnoreCase(methodName)) {
                    JSONObject jsonObj = new JSONObject(data);
                    String title = jsonObj.optString("title");
                    SetTitle(title);
                } else if ("BackToApp".equalsIgnoreCase(methodName)) {
                    BackToApp();

                } else if ("BackToHome".equalsIgnoreCase(methodName)) {
                    BackToHome();

                } else if ("OpenActicity".equalsIgnoreCase(methodName)) {
                    OpenActicity(data);

                } else if ("CloseWebView".equalsIgnoreCase(methodName)) {
                    CloseWebView();

                } else if ("Notify".equalsIgnoreCase(methodName)) {
                    Notify(data);

                } else if ("Share".equalsIgnoreCase(methodName)) {

                    Share(cbId, data);
                } else if ("AddComment".equalsIgnoreCase(methodName)) {
                    // AddComment and the two Bus home routes below ignore data and send no reply.
                    addComment(context);
                } else if ("FlightHome".equalsIgnoreCase(methodName)) {
                    Bus.callData(context, "mainbushost/showFlightHome");
                } else if ("HotelHome".equalsIgnoreCase(methodName)) {
                    Bus.callData(context, "mainbushost/showHotelHome");
                } else if ("SetResultData".equalsIgnoreCase(methodName)) {
                    // Stored as the raw string; the next finish returns it under "result_data" and
                    // forces RESULT_OK.
                    resultData = data;
                } else if ("AddHotelFlashSaleClock".equalsIgnoreCase(methodName)) {
                    JSONObject obj = new JSONObject(data);
                    // Absent fields come back from optString as empty strings, from optJSONObject
                    // as null and from optBoolean as false, so an absent "addedClock" takes the
                    // add path.
                    AddHotelFlashSaleClock(obj.optString("startDateTime"), obj.optString("endDateTime"), obj.optJSONObject("hotel"), obj.optBoolean("addedClock"));
                } else if ("addCommonAlarmClock".equalsIgnoreCase(methodName)) {
                    JSONObject obj = new JSONObject(data);
                    String startDateTime = obj.optString("startDateTime");
                    String preMinute = obj.optString("preMinute");
                    String title = obj.optString("title");
                    String desc = obj.optString("desc");
                    // Passes cbId along so the reminder outcome is reported to the page; the date
                    // text is parsed later by DateUtil.
                    addCommonAlarmClock(startDateTime, preMinute, title, desc, cbId);
                } else if ("vipUpdateNotification".equalsIgnoreCase(methodName)) {
                    // Refreshes the home page notice and posts 0 on EventBus under
                    // "event_get_home_recommend"; no reply.
                    CommonNoticeManager.getInstance().updateCommonNoticeInfo("homePage", context, false);
                    EventBus.getDefault().post(Integer.valueOf(0), "event_get_home_recommend");
                } else if ("SaveImageToDisk".equalsIgnoreCase(methodName)) {
                  // data is taken as the image URL itself and shown in the save dialog.
                  showSaveImageDialog(data);
                } else if(RETURN_CASH_METHODS.contains(methodName)) {
                    trainReturnCashActivity(methodName, data, cbId);
                } else if ("trainHome".equalsIgnoreCase(methodName)) {
                    // Hands the raw data on to the train home route; no reply.
                    Bus.callData(context, "mainbushost/showTrainHomeWithParams", data);
                } else if ("getABTest".equalsIgnoreCase(methodName)) {
                    getABTest(data, cbId);
                } else if ("choosePhotoes".equalsIgnoreCase(methodName)) {
                    choosePhotoes(data, cbId);
                } else if ("showPaySpeedpackSuccessDialog".equalsIgnoreCase(methodName)) {
                    // Posts 1 on EventBus under "speedpack_pay_success"; data is ignored and no
                    // reply is sent.
                    EventBus.getDefault().post(Integer.valueOf(1), "speedpack_pay_success");
                } else if ("trackUBTJSLog".equalsIgnoreCase(methodName)) {
                    trackUBTJSLog(data, cbId);
                } else {
                    // Everything unmatched goes to the public executeRule on the UI thread.
                    ExecuteRule(methodName, data, cbId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trainReturnCashActivity(final String methodName, final String data, final int cbId) {
            // Moves the RETURN_CASH_METHODS calls onto the UI thread, where the handler is chosen
            // by name.
            if (PatchDispatcher.getPatch(1224, 2) != null) {
                PatchDispatcher.getPatch(1224, 2).dispatch(2, new Object[]{methodName, data, cbId}, this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1225, 1) != null) {
                        PatchDispatcher.getPatch(1225, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    trainReturnActivityOnUiThread(methodName, data, cbId);
                }
            });
        }

        private void trainReturnActivityOnUiThread(String methodName, String data, int cbId) {
            // Of the four names, saveScreenClip is served by saveWxCode, and openWechat starts the
            // app through AppUtil with no reply. A name that only passed the substring test
            // matches none of these and does nothing.
            if (PatchDispatcher.getPatch(1224, 3) != null) {
                PatchDispatcher.getPatch(1224, 3).dispatch(3, new Object[]{methodName, data, cbId}, this);
                return;
            }
            if ("marketingActivityShare".equalsIgnoreCase(methodName)) {
                marketingActivityShare(data, cbId);
            } else if ("canSaveScreenClip".equalsIgnoreCase(methodName)) {
                canSaveScreenClip(data, cbId);
            } else if ("saveScreenClip".equalsIgnoreCase(methodName)) {
                saveWxCode(data, cbId);
            } else if ("openWechat".equalsIgnoreCase(methodName)) {
                AppUtil.startWechat(context);
            }
        }

        @JavascriptInterface
        public void AddHotelFlashSaleClock(final String startDateTime, final String endDateTime, final JSONObject hotel,
                                           final boolean addedClock) {
            // Also reached from JsCallNative with fields parsed from its JSON; the work moves to
            // the UI thread.
            if (PatchDispatcher.getPatch(1224, 4) != null) {
                PatchDispatcher.getPatch(1224, 4).dispatch(4, new Object[]{startDateTime, endDateTime, hotel, new Byte(addedClock ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1228, 1) != null) {
                        PatchDispatcher.getPatch(1228, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    addHotelFlashSaleClock(startDateTime, endDateTime, hotel, addedClock);
                }
            });
        }

        private void addHotelFlashSaleClock(String startDateTime, String endDateTime, JSONObject hotel,
                                            boolean addedClock) {
            // For a clock not yet added, a sale today sets an alarm 5 minutes before start (300000
            // ms earlier, so 20:00 gives 19:55) and shows a toast, while a sale on a later day
            // inserts a calendar event with "5" minutes and toasts only when the listener reports
            // 1. For a clock already added it only shows a toast on how to cancel in the phone's
            // alarms.
            if (PatchDispatcher.getPatch(1224, 5) != null) {
                PatchDispatcher.getPatch(1224, 5).dispatch(5, new Object[]{startDateTime, endDateTime, hotel, new Byte(addedClock ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Label sent with the "JD_notice" event: "A" for the add path, even when startDateTime
            // is empty and nothing is set, "D" for the already-added path.
            String actionName = "A";
            if (!addedClock) {
                if (!TextUtils.isEmpty(startDateTime)) {
                    //提交默认闹钟
                    String appName = getResources().getString(R.string.short_app_name);
                    String createDate = DateUtil.formatDate(startDateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    if (DateUtil.isToday(createDate)) {
                        Date d = DateUtil.StrToDate(startDateTime);
                        Date triggerDate = new Date(d.getTime() - 5 * 60 * 1000);
                        AlarmManagerUtil.createAlarm(context, DateUtil.DateToStr(triggerDate), appName + "酒店超低价限时抢！更多优惠等你来~");
                        ToastView.showToast("提醒成功，闹钟将在开抢前5分钟提醒", context);
                    } else {
                        AlarmManagerUtil.insertCalendar(context, appName + "酒店限时抢购", appName + "酒店超低价限时抢！更多优惠等你来~", startDateTime, "5", new AlarmManagerUtil.CalendarManagerListener() {
                            @Override
                            public void insertCalender(int hasInsertCalendar, String startDateTime) {
                                if (PatchDispatcher.getPatch(1229, 1) != null) {
                                    PatchDispatcher.getPatch(1229, 1).dispatch(1, new Object[]{hasInsertCalendar, startDateTime}, this);
                                    return;
                                }
                                if (hasInsertCalendar == 1) {
                                    ToastView.showToast("已添加日历提醒");
                                }
                            }

                        });
                    }
                }
            } else {
                actionName = "D";
                ToastView.showToast("如需取消，请在手机闹钟里操作哦", context);
            }
            addUmentEventWatch("JD_notice", actionName);
        }

        /**
         * JS调用
         */
        @JavascriptInterface
        public void SetTitle(final String title) {
            // Runs setTitle on the UI thread, so the title bar is only touched from there.
            if (PatchDispatcher.getPatch(1224, 6) != null) {
                PatchDispatcher.getPatch(1224, 6).dispatch(6, new Object[]{title}, this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1230, 1) != null) {
                        PatchDispatcher.getPatch(1230, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    setTitle(title);
                }
            });
        }

        /**
         * JS调用
         */
        @JavascriptInterface
        public void BackToApp() {
            // Closes through the overriding finish(), so a stored resultData is still returned as
            // RESULT_OK.
            if (PatchDispatcher.getPatch(1224, 7) != null) {
                PatchDispatcher.getPatch(1224, 7).dispatch(7, new Object[0], this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1231, 1) != null) {
                        PatchDispatcher.getPatch(1231, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    finish();
                }
            });
        }

        /**
         * JS调用
         */
        @JavascriptInterface
        public void BackToHome() {
            // Runs goHome on the UI thread, which shows the app home and closes this page.
            if (PatchDispatcher.getPatch(1224, 8) != null) {
                PatchDispatcher.getPatch(1224, 8).dispatch(8, new Object[0], this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1232, 1) != null) {
                        PatchDispatcher.getPatch(1232, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    goHome();
                }
            });
        }

        /**
         * JS调用
         */
        @JavascriptInterface
        private void ExecuteRule(final String name, final String param, final int cbId) {
            // Forwards unmatched calls to executeRule on the UI thread with the same name, data
            // and callback id.
            if (PatchDispatcher.getPatch(1224, 9) != null) {
                PatchDispatcher.getPatch(1224, 9).dispatch(9, new Object[]{name, param, cbId}, this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1233, 1) != null) {
                        PatchDispatcher.getPatch(1233, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    executeRule(name, param, cbId);
                }
            });
        }

        /**
         * JS调用
         *
         * @param data
         */
        @JavascriptInterface
        public void OpenActicity(final String data) {
            // Starts a native activity named by the page. Expected shape: {"data": {"to":
            // "com.zt.base.BaseWebActivity", "data": {...}}}, where the inner object goes out as
            // the "script_data" extra that initData reads. Ignored unless this activity is
            // AppManager's current one and data is non-empty; an unknown class or absent field
            // throws and is printed.
            if (PatchDispatcher.getPatch(1224, 10) != null) {
                PatchDispatcher.getPatch(1224, 10).dispatch(10, new Object[]{data}, this);
                return;
            }
            if (AppManager.getAppManager().currentActivity() != BaseWebActivity.this
                    || StringUtil.strIsEmpty(data)) return;
            try {
                JSONObject dataObj = new JSONObject(data).optJSONObject("data");
                String to = dataObj.optString("to");
                JSONObject data1 = dataObj.optJSONObject("data");
                Class<?> clazz = Class.forName(to);
                if (clazz != null && data != null) {
                    Intent intent = new Intent(BaseWebActivity.this, clazz);
                    intent.putExtra("script_data", data1.toString());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * JS调用
         */
        @JavascriptInterface
        public void CloseWebView() {
            // Same effect as BackToApp: finish() on the UI thread.
            if (PatchDispatcher.getPatch(1224, 11) != null) {
                PatchDispatcher.getPatch(1224, 11).dispatch(11, new Object[0], this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1234, 1) != null) {
                        PatchDispatcher.getPatch(1234, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    finish();
                }
            });
        }

        /**
         * JS调用
         *
         * @param option
         */
        @JavascriptInterface
        public void Notify(final String option) {
            // Posts the whole option string, not the parsed object, on EventBus with the tag read
            // from its "tag" field. Unparsable JSON is printed and nothing is posted; no reply is
            // sent either way.
            if (PatchDispatcher.getPatch(1224, 12) != null) {
                PatchDispatcher.getPatch(1224, 12).dispatch(12, new Object[]{option}, this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1235, 1) != null) {
                        PatchDispatcher.getPatch(1235, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    try {
                        JSONObject optionObj = new JSONObject(option);
                        EventBus.getDefault().post(option,
                                optionObj.optString("tag"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * JS调用
         */
        @JavascriptInterface
        public void Share(final int cbId, final String param) {
            // Builds a share from page-supplied JSON and reports each outcome under cbId. An empty
            // or unparsable param returns without any reply.
            if (PatchDispatcher.getPatch(1224, 13) != null) {
                PatchDispatcher.getPatch(1224, 13).dispatch(13, new Object[]{cbId, param}, this);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1226, 1) != null) {
                        PatchDispatcher.getPatch(1226, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    JSONObject p = null;
                    if (StringUtil.strIsNotEmpty(param)) {
                        try {
                            p = new JSONObject(param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (p == null) {
                        return;
                    }

                    String shareTitle = p.optString("shareTitle");
                    String shareContent = p.optString("shareContent");
                    String shareUrl = p.optString("shareUrl");
                    String shareImageUrl = p.optString("shareImageUrl");
                    JSONArray sharePlatforms = p.optJSONArray("shareMedias");
                    // The body text is the content with the URL appended directly, no separator.
                    String content = shareContent + shareUrl;
                    ShareUtil shareUtil = null;
                    // Without a shareMedias list ShareUtil uses its own default platforms;
                    // otherwise only the listed ones are offered.
                    if (sharePlatforms == null || sharePlatforms.length() == 0) {
                        // 走无自定义分享平台的分享
                        shareUtil = new ShareUtil(BaseWebActivity.this);
                    } else {
                        // 走带自定义分享平台的分享
                        SHARE_MEDIA[] shmds = new SHARE_MEDIA[sharePlatforms.length()];

                        // Names are matched case-insensitively against six values; any other name
                        // leaves its slot null in the array passed to ShareUtil.
                        for(int i=0; i<sharePlatforms.length(); i++) {
                            String spdtName = sharePlatforms.optString(i);
                           if(spdtName.equalsIgnoreCase("WEIXIN")) {
                                shmds[i] = SHARE_MEDIA.WEIXIN;
                            }
                            else if(spdtName.equalsIgnoreCase("WEIXIN_CIRCLE")) {
                                shmds[i] = SHARE_MEDIA.WEIXIN_CIRCLE;
                            }
                            else if(spdtName.equalsIgnoreCase("QQ")) {
                                shmds[i] = SHARE_MEDIA.QQ;
                            }
                            else if(spdtName.equalsIgnoreCase("QZONE")) {
                                shmds[i] = SHARE_MEDIA.QZONE;
                            }
                            else if(spdtName.equalsIgnoreCase("SMS")) {
                                shmds[i] = SHARE_MEDIA.SMS;
                            }
                            else if(spdtName.equalsIgnoreCase("SINA")) {
                                shmds[i] = SHARE_MEDIA.SINA;
                            }
                        }

                        shareUtil = new ShareUtil(BaseWebActivity.this, shmds);
                    }
                    // Replies: success sends a null error with {"shareMedia": name}; error and
                    // cancel send an empty object as the error with the same data, e.g.
                    // NativeCallJs(4,{},{"shareMedia":"QQ"}), so the page tells success from
                    // failure only by the null error.
                    shareUtil.setShareContent(shareTitle, shareContent, content, shareUrl, shareImageUrl)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {
                                    if (PatchDispatcher.getPatch(1227, 1) != null) {
                                        PatchDispatcher.getPatch(1227, 1).dispatch(1, new Object[]{platform}, this);
                                        return;
                                    }

                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    if (PatchDispatcher.getPatch(1227, 2) != null) {
                                        PatchDispatcher.getPatch(1227, 2).dispatch(2, new Object[]{platform}, this);
                                        return;
                                    }
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("shareMedia", platform.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    nativeCallJs(cbId, null, data);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                                    if (PatchDispatcher.getPatch(1227, 3) != null) {
                                        PatchDispatcher.getPatch(1227, 3).dispatch(3, new Object[]{platform, throwable}, this);
                                        return;
                                    }
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("shareMedia", platform.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    nativeCallJs(cbId, new JSONObject(), data);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    if (PatchDispatcher.getPatch(1227, 4) != null) {
                                        PatchDispatcher.getPatch(1227, 4).dispatch(4, new Object[]{platform}, this);
                                        return;
                                    }
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("shareMedia", platform.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    nativeCallJs(cbId, new JSONObject(), data);
                                }
                            }).share();
                }
            });
        }

        private void trackUBTJSLog(String data, int cbId) {
            // Parses data as an H5URLCommand and tracks the "code" and "tags" of its arguments
            // through UBTMobileAgent. Only the "domain_lookup" code gets a reply, carrying the
            // returned map as JSON or null; when no arguments dictionary is found nothing is
            // tracked and no reply is sent.
            if (PatchDispatcher.getPatch(1224, 14) != null) {
                PatchDispatcher.getPatch(1224, 14).dispatch(14, new Object[]{data, cbId}, this);
                return;
            }
            writeLog(data);
            H5URLCommand h5URLCommand = new H5URLCommand(data);
            JSONObject text = h5URLCommand.getArgumentsDict();
            if (text != null) {
                String code = text.optString("code", "");
                JSONObject jsonTags = text.optJSONObject("tags");
                HashMap<String, String> tags = JsonTools.convertJson2Map(jsonTags);
                Map<String, String> result = UBTMobileAgent.getInstance().trackJSLog(code, tags);
                if ("domain_lookup".equals(code)) {
                    nativeCallJs(cbId, null, result == null ? null : new JSONObject(result));
                }
            }

        }
    }


    /**
     * 关闭当前Activity
     */
    @Override
    public void finish() {
        // Every plain close, from the close button, onBack, goHome and the bridge, passes through
        // here as finish(RESULT_CANCELED, null).
        if (PatchDispatcher.getPatch(1203, 47) != null) {
            PatchDispatcher.getPatch(1203, 47).dispatch(47, new Object[0], this);
            return;
        }
        finish(RESULT_CANCELED, null);
    }

    public void finish(int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1203, 48) != null) {
            PatchDispatcher.getPatch(1203, 48).dispatch(48, new Object[]{resultCode, data}, this);
            return;
        }
        // Always attaches an Intent with "result_data", null when unset. A non-empty resultData
        // overrides resultCode, so a cancelled payment result after SetResultData "x" still
        // reports RESULT_OK with "x".
        if (data == null) data = new Intent();
        if (StringUtil.strIsNotEmpty(resultData)) {
            resultCode = RESULT_OK;
        }
        data.putExtra("result_data", resultData);
        setResult(resultCode, data);
        super.finish();
    }

    /**
     * 添加评论
     */
    public static void addComment(Context context) {
        // Static so it needs only a Context; PatchDispatcher therefore receives null as the
        // target. The work is delegated to BaseBusinessUtil.setPingxing.
        if (PatchDispatcher.getPatch(1203, 49) != null) {
            PatchDispatcher.getPatch(1203, 49).dispatch(49, new Object[]{context}, null);
            return;
        }
        BaseBusinessUtil.setPingxing(context);
    }

    @Override
    protected String zxGeneratePageId() {
        // Both page id hooks return the model's pageId, or an empty string when none was given or
        // initData has not run yet.
        if (PatchDispatcher.getPatch(1203, 50) != null) {
            return (String) PatchDispatcher.getPatch(1203, 50).dispatch(50, new Object[0], this);
        }
        return StringUtil.strIsNotEmpty(pageId) ? pageId : "";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(1203, 51) != null) {
            return (String) PatchDispatcher.getPatch(1203, 51).dispatch(51, new Object[0], this);
        }
        return StringUtil.strIsNotEmpty(pageId) ? pageId : "";
    }

    /**
     * 跳转外部app
     */
    private static boolean handleOpenOtherApp(Activity activity, String url) {
        // Resolves the URI with ACTION_VIEW; if any activity can handle it, the label of the first
        // is shown in a confirmation dialog and true is returned whether or not the user later
        // agrees. With no handler it returns false, which overrideUrlLoading returns as not
        // handled.
        if (PatchDispatcher.getPatch(1203, 52) != null) {
            return (boolean) PatchDispatcher.getPatch(1203, 52).dispatch(52, new Object[]{activity, url}, null);
        }
        boolean handled = false;
        PackageManager pm = activity.getPackageManager();
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is set on the same intent the dialog starts later if the user confirms.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos != null && infos.size() > 0) {
            String appName = infos.get(0).loadLabel(pm).toString();
            showOpenAppDialog(activity, intent, appName);
            handled = true;
        }
        return handled;
    }

    private static void showOpenAppDialog(Activity activity, final Intent intent, String appName) {
        if (PatchDispatcher.getPatch(1203, 53) != null) {
            PatchDispatcher.getPatch(1203, 53).dispatch(53, new Object[]{activity, intent, appName}, null);
            return;
        }
        // Starts the intent only when the user confirms; declining does nothing. The message names
        // the target app through the you_will_open_other_app string.
        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean sure) {
                if (PatchDispatcher.getPatch(1214, 1) != null) {
                    PatchDispatcher.getPatch(1214, 1).dispatch(1, new Object[]{new Byte(sure ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (sure) {
                    activity.startActivity(intent);
                }
            }
        }, activity.getString(R.string.prompt), activity.getString(R.string.you_will_open_other_app, appName), activity.getString(R.string.cancel), activity.getString(R.string.ok));
    }

    private void showSaveImageDialog(final String imageUrl) {
        if (PatchDispatcher.getPatch(1203, 54) != null) {
            PatchDispatcher.getPatch(1203, 54).dispatch(54, new Object[]{imageUrl}, this);
            return;
        }
        // Confirming saves the image at imageUrl through ImageFileUtil; the URL comes from the
        // long-press hit test or from the SaveImageToDisk bridge call.
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean sure) {
                if (PatchDispatcher.getPatch(1215, 1) != null) {
                    PatchDispatcher.getPatch(1215, 1).dispatch(1, new Object[]{new Byte(sure ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (sure) {
                    ImageFileUtil.saveImageToDisk(BaseWebActivity.this, imageUrl);
                }
            }
        }, getString(R.string.prompt), getString(R.string.save_image_to_disk), getString(R.string.cancel), getString(R.string.ok));
    }
}
