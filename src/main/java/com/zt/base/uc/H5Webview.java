package com.zt.base.uc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.common.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5Webview extends WebView {

    public static final int DG_WEBVIEW = 0;
    public static final int ZL_WEBVIEW = 1;

    public H5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableHardwareAccOnMiui6();
        packageName = context.getPackageName();
    }

    public H5Webview(Context context) {
        super(context);
        disableHardwareAccOnMiui6();
        packageName = context.getPackageName();
    }

    /**
     * Stores the activity before building settings, because addPlugins, the clients and later
     * calls use currentActivity. initWebViewSetting also replaces any listener set earlier through
     * setWebViewEventListener.
     */
    public void init(Activity activity, WebViewEventListener listener) {
        currentActivity = activity;
        initWebViewSetting(activity, listener);
    }

    /**
     * addPlugins registers the JS interface under this value, and the older-API script in
     * asyncExcuteJS reads it at call time as window.<TAG>, so both must see the same string.
     */
    public static String TAG = "checkJS";
    public final String packageName;
    /**
     * Set by checkLizardIsSupported from the page's answer, or directly by setLizardLoadFinished.
     * While it is false, callBackToH5 drops every message.
     */
    private boolean isLizardLoadFinished;
    /**
     * The runnable reposts itself while the counter stays at or below this limit, 500 ms apart.
     * That allows up to 61 checks, about 30 seconds, counting the first run.
     */
    private final int maxRetryCheckLizardTimes = 60;
    private int retryCheckLizardTimes = 0;
    /**
     * Bound to the main looper, so reposted checks run on the UI thread no matter which thread
     * posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Activity currentActivity;
    /**
     * Filled in by initWebViewSetting with the app-private "database" directory. WebView
     * databases, geolocation data and the app cache all live there, and both cache-clearing
     * methods delete it.
     */
    private String dbPath;
    private WebViewEventListener mwebViewEventListener;

    public void setWebViewEventListener(WebViewEventListener listener) {
        mwebViewEventListener = listener;
    }

    /**
     * Each callback forwards to mwebViewEventListener only when one is set, so a null listener
     * leaves default WebView behaviour.
     */
    private WebViewClient getWebClient() {
        WebViewClient mWebViewClient = new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.updateVisitedHistory(view, url, isReload);
                }
            }

            // tel: and sms: links are handed to the dialer or messaging app, and true stops the
            // WebView from loading them. Any other URL is logged, then offered to the listener. If
            // neither claims it, the super call returns false and the WebView loads it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    if ("tel".equalsIgnoreCase(uri.getScheme())) {
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                        return true;
                    } else if ("sms".equalsIgnoreCase(uri.getScheme())) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                        return true;
                    }
                }
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.writeLog("加载URL :" + url);
                    if (mwebViewEventListener.overrideUrlLoading(view, url)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            // A listener takes full charge of the SslErrorHandler. Without one, the default
            // implementation cancels the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.receivedSslError(view, handler, error);
                }
                else
                    super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.receivedError(view, errorCode, description, failingUrl);
                }
            }

            // Calls super first, so canGoForward and canGoBack reflect history after this page
            // finished.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.onPageFinished(view, url, canGoForward(), canGoBack());
                    mwebViewEventListener.writeLog("页面加载完成: " + url);
                }
            }
        };
        return mWebViewClient;
    }

    /**
     * Hands the URI to whichever app handles ACTION_VIEW. NEW_TASK lets the launch stand apart
     * from the activity's task.
     */
    public void goExtraChrome(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);
    }

    /**
     * Case-sensitive suffix check on the whole URL. "a/x.zip" matches, but "a/x.ZIP" and
     * "a/x.zip?v=1" do not, since the query string follows the extension.
     */
    public boolean isJumpByUrl(String url) {
        final String[] mIgoeList = new String[] {".apk", ".ipa", ".doc", ".dms", ".lha", ".lzh",
                ".exe", ".class", ".pdf", ".ai", ".eps", ".ps", ".ppt", ".rtf", ".z", ".gz",
                ".gtar", ".swf", ".tar", ".zip", ".au", ".snd", ".mpeg", ".mp2", ".mid",
                ".midi", ".rmf", ".ram", ".ra", ".rpm", ".wav", ".cgm", ".gif", ".jpeg",
                ".jpg", ".jpe", ".png"};
        boolean isJUMP = false;
        for (int i = 0; i < mIgoeList.length; i++) {
            if (url.endsWith(mIgoeList[i])) {
                isJUMP = true;
                break;
            }
        }
        return isJUMP;
    }

    /**
     * After this, page script can call window.checkJS.setValue(...), which is how the older-API
     * path in asyncExcuteJS gets results back.
     */
    private void addPlugins(Activity activity) {
        JSInvoke jsInvoke = new JSInvoke();
        addJavascriptInterface(jsInvoke, TAG);
    }

    /**
     * init must have run first: new File(dbPath) throws NullPointerException when dbPath is null.
     * Old files under dbPath are cleared with the current time as the cutoff. Then the WebView's
     * memory and disk cache and all cookies are dropped.
     */
    public void clearCache() {
        File fBaseDir = new File(dbPath);
        if (fBaseDir != null) {
            AppUtil.clearCacheFolder(fBaseDir, System.currentTimeMillis());
        }

        clearCache(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * Broader than clearCache(): it removes two named databases, the cache dir's "webviewCache"
     * folder and the whole dbPath tree. CookieSyncManager.createInstance must run before
     * getInstance, which throws IllegalStateException otherwise.
     */
    public void clearWebViewCache() {
        try {
            currentActivity.deleteDatabase("webview.db");
            currentActivity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File fBaseDir = new File(dbPath);
        String cache = currentActivity.getCacheDir().getAbsolutePath() + "/webviewCache";
        File fWBCacheDir = new File(cache);
        if (fWBCacheDir != null && fWBCacheDir.exists()) {
            deleteFile(fWBCacheDir);
        }

        if (fBaseDir != null && fBaseDir.exists()) {
            deleteFile(fBaseDir);
        }

        clearCache(true);
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {
        // Post-order walk: children go first, because File.delete fails on a non-empty directory.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Directories reach this point emptied by the loop. For a plain file, this second
            // delete just returns false.
            file.delete();
        }
    }

    /**
     * addPlugins runs before any page loads, so the interface exists when script first looks for
     * it.
     */
    @SuppressLint("NewApi")
    private void initWebViewSetting(Activity activity, WebViewEventListener listener) {
        addPlugins(activity);
        mwebViewEventListener = listener;

        WebSettings settings = getSettings();
        String userAgentString = settings.getUserAgentString();
        // The version name is appended straight after the default agent string, with no separator,
        // so servers can recognise this app's WebView.
        settings.setUserAgentString(userAgentString + "Weltarex_WeltarexWireless_" + AppUtil.getVersionName(activity));
        if (Build.VERSION.SDK_INT >= 16) { //   4.1
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        setVerticalScrollBarEnabled(false); //取消右侧滚动条
        setHorizontalScrollBarEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(true);
        }
        settings.setSavePassword(true);
        // 执行JS
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // getDir creates the directory if absent, so dbPath always names an existing private
        // folder after init.
        dbPath = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath);
        settings.setUseWideViewPort(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        requestFocus();// 触摸焦点起作用
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dbPath);
        settings.setAppCacheEnabled(true); //启动H5离线缓存
        // App-cache quota in bytes, roughly 10 MB, stored under dbPath with the databases.
        settings.setAppCacheMaxSize(10506250L);
        settings.setAppCachePath(dbPath);
        //设置多窗口
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        setWebViewClient(getWebClient());

        setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.onReceivedTitle(view, title);
                }
            }

            // A listener that returns true suppresses the default console logging.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (mwebViewEventListener != null) {
                    if (mwebViewEventListener.onConsoleMessage(consoleMessage))
                        return true;
                }
                return super.onConsoleMessage(consoleMessage);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.onProgressChanged(view, newProgress);
                }
            }

            // A throwaway WebView is returned through the WebViewTransport. The transport must be
            // filled and resultMsg sent for the page's window.open to complete. The child's first
            // navigation is reloaded in parentView, so popup content shows in this view and passes
            // through its loadUrl check.
            public boolean onCreateWindow(final WebView parentView, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                WebView newWebView = new WebView(parentView.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (mwebViewEventListener != null) {

                            if (mwebViewEventListener.overrideUrlLoading(view, url))
                                return true;
                        }
                        parentView.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            // Asks the user with a confirm dialog. The answer is passed with retain=false, so the
            // origin is asked again on its next request.
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                BaseBusinessUtil.selectDialog(currentActivity, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean confirm) {
                        callback.invoke(origin, confirm, false);
                    }
                }, "", origin + " 请求获取您的位置信息", "取消", "确定", false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
        setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * Downloads are not fetched in-app. The URL goes to an external ACTION_VIEW handler, and
     * nothing happens if the activity is gone or finishing. When no app can handle it,
     * startActivity throws and a toast is shown.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            try {
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(intent);
                }
            } catch (Exception e) {
                ToastView.showToast("没有合适的应用打开", currentActivity, 1);
            }
        }
    }

    public class JSInvoke {
        @JavascriptInterface
        public void setValue(final String msg) {
            if (jsExecuteResultListener != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jsExecuteResultListener.onResult(msg);
                    }
                });
            }
        }
    }

    /**
     * Lets callers mark the page ready or not ready. While it is false, callBackToH5 drops
     * messages and polling may run again.
     */
    public void setLizardLoadFinished(boolean isLizardLoadFinished) {
        this.isLizardLoadFinished = isLizardLoadFinished;
    }

    /**
     * Sends the same env info as a normal load but with an empty user model, so the page can clear
     * its user state. Nothing is sent unless the page has been marked ready.
     */
    public void logOut() {
        callbackForWebViewLoadedIfNeed(true);
    }

    public interface JavaScriptExecuteResultListener {
        void onResult(String jsExecuteResult);
    }

    /**
     * One polling step, started by posting this runnable. If the page reports ready, polling stops
     * and env info is sent. Otherwise the counter rises and the step reposts after 500 ms until
     * the limit passes. If the flag was already true, checkLizardIsSupported returns at once and
     * this listener never fires.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            JavaScriptExecuteResultListener listener = new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String jsExecuteResult) {
                    if (isLizardLoadFinished) {
                        handler.removeCallbacks(runnable);
                        callbackForWebViewLoadedIfNeed();
                    } else {
                        retryCheckLizardTimes++;
                        if (retryCheckLizardTimes <= maxRetryCheckLizardTimes) {
                            handler.postDelayed(runnable, 500);
                        } else {
                            handler.removeCallbacks(runnable);
                        }
                    }
                }
            };
            checkLizardIsSupported(listener);
        }
    };

    /**
     * The expression evaluates to a JS boolean. evaluateJavascript returns it as "true" or
     * "false", and parseBoolean turns anything else, including null or "", into false. The flag is
     * stored before the caller's listener runs, so the listener sees the new value.
     */
    public void checkLizardIsSupported(final JavaScriptExecuteResultListener listener) {
        if (isLizardLoadFinished || listener == null) {
            return;
        }
        final String js = "(window.app!=undefined)&&(window.app.callback!=undefined)";
        asyncExcuteJS(js, new JavaScriptExecuteResultListener() {
            @Override
            public void onResult(String jsExecuteResult) {
                isLizardLoadFinished = Boolean.parseBoolean(jsExecuteResult);
                listener.onResult(jsExecuteResult);
            }
        });
    }

    public void callBackToH5(String tagname, JSONObject params) {
        callBackToH5(tagname, null, params);
    }

    /**
     * Builds one object with tagname, plus param and error_code only when given. For example,
     * tagname "x" with params {"a":1} becomes
     * window.app.callback({"tagname":"x","param":{"a":1}}). The try/catch keeps a page-side
     * failure in the console instead of breaking the script.
     */
    public void callBackToH5(String tagname, String errorCode, JSONObject params) {
        if (!isLizardLoadFinished || tagname == null || tagname.length() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tagname", tagname);
        if (params != null) {
            map.put("param", params);
        }
        if (!StringUtil.emptyOrNull(errorCode)) {
            map.put("error_code", errorCode);
        }
        JSONObject callbackParams = new JSONObject(map);
        String js = "try { window.app.callback (" + callbackParams.toString() + ");} "
                + "catch(e) {console.log('bridge_callback_error:'+e);}";
        executeJS(js);
    }

    protected void callbackForWebViewLoadedIfNeed() {
        callbackForWebViewLoadedIfNeed(false);
    }
    /**
     * Env info always goes out. userInfo is added only when a user model exists, and logout forces
     * an empty one. org.json's put removes the key when given null, so unset user fields are left
     * out. Any JSONException is printed, and nothing reaches the page.
     */
    protected void callbackForWebViewLoadedIfNeed(boolean isLogOut) {
         try {
            // env info
            final JSONObject envInfo = new JSONObject();
            envInfo.put("timestamp", System.currentTimeMillis());
            envInfo.put("version", AppUtil.getVersionName(currentActivity));
            envInfo.put("device", Build.MODEL);
            envInfo.put("osVersion", "Android_" + Build.VERSION.SDK_INT);
            envInfo.put("platform", "2");
            envInfo.put("extSouceID", AppConfig.sessionId);
            envInfo.put("systemCode", AppConfig.sysCode);
            envInfo.put("networkStatus",AppUtil.GetNetworkType(currentActivity));
            // user info
            LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
             if(isLogOut)
                 user= new LoginUserInfoViewModel();
            if (user != null) {
                JSONObject userinfo = new JSONObject();
                JSONObject json = new JSONObject();
                json.put("LoginName", user.nickName);
                json.put("UserID", user.userID);
                json.put("UserName", user.userName);
                json.put("Mobile", user.mobilephone);
                json.put("Address", user.address);
                json.put("Birthday", user.birthday);
                json.put("Experience", user.experience);
                json.put("Gender", user.gender);
                json.put("PostCode", user.postCode);
                json.put("VipGrade", user.vipGrade);
                json.put("VipGradeRemark", user.vipGradeRemark);
                json.put("Email", user.email);
                json.put("Auth", user.authentication);
                json.put("BindMobile", user.bindedMobilePhone);
                userinfo.put("data", json);
                userinfo.put("timeby", 1);

                envInfo.put("userInfo", userinfo);
            }

                // callback to h5
            callBackToH5("init_member_H5_info_weltarex", envInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs caller-supplied script through asyncExcuteJS. Unlike the single-argument overload, it
     * leaves isLizardLoadFinished untouched.
     */
    public void checkLizardIsSupported(final String js, final JavaScriptExecuteResultListener listener) {
        asyncExcuteJS(js, listener);
    }

    public void executeJS(final String js) {
        if (js == null || js.length() == 0 || currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadUrl("javascript:" + js);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private JavaScriptExecuteResultListener jsExecuteResultListener;

    /**
     * Above KITKAT, evaluateJavascript returns the value directly. At KITKAT and below, the script
     * is wrapped in eval('...'), and the result comes back through JSInvoke.setValue. js must
     * therefore not contain an unescaped single quote or a line break, and an exception yields ''.
     * With no activity, the listener is never called.
     */
    public void asyncExcuteJS(final String js, final JavaScriptExecuteResultListener resultListener) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            if (currentActivity != null)
                currentActivity.runOnUiThread(new Runnable() {
                    @TargetApi(19)
                    @Override
                    public void run() {
                        evaluateJavascript(js, new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String arg0) {
                                if (resultListener != null) {
                                    resultListener.onResult(arg0);
                                }
                            }
                        });
                    }
                });

        }
        else {
            jsExecuteResultListener = resultListener;
            if (currentActivity != null)
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String js2 = "javascript:window." + TAG + ".setValue((function(){try {return eval('" + js + "');}catch(exception) { return ''}})())";
                        loadUrl(js2);

                    }
                });
        }

    }

    /**
     * evaluateJavascript returns the text JSON-encoded, so real newlines arrive as a backslash
     * followed by n. The replace removes those two-character sequences. Page text "a", newline,
     * "b" arrives as "a\nb" in quotes and leaves as "ab", still wrapped in quotes.
     */
    public void getSummary(final JavaScriptExecuteResultListener listener) {
        if (listener == null) {
            return;
        }
        JavaScriptExecuteResultListener jsListener = new JavaScriptExecuteResultListener() {
            @Override
            public void onResult(String jsExecuteResult) {
                String summery = jsExecuteResult;
                if (StringUtil.strIsNotEmpty(jsExecuteResult)) {
                    summery = jsExecuteResult.replace("\\n", "");
                }
                listener.onResult(summery);
            }
        };
        asyncExcuteJS("document.body.innerText", jsListener);

    }

    @SuppressLint("NewApi")
    private void disableHardwareAccOnMiui6() {
        // Intentionally does nothing.
    }

    protected boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("file://")) {//file协议只允许加载本地 asset 及 MEMORY_FILE_PATH 目录下的文件
            return url.startsWith("file:///android_asset/") || url.startsWith("file:///" + ZTConfig.MEMORY_FILE_PATH);
        }
        return true;
    }
    //加载前检查file协议URL
    private boolean CHECK_URL_FILE_PROTOCOL = ZTConfig.getBoolean("check_url_file_protocol", true);
    /**
     * The check flag is read once from ZTConfig when the view is built, defaulting to true. A
     * rejected URL shows a toast and loads nothing, and the caller gets no other signal.
     */
    @Override
    public void loadUrl(String url) {
        if (CHECK_URL_FILE_PROTOCOL && !isValidUrl(url)) {
            if (getContext()!=null) {
                ToastView.showToast("请稍后重试", getContext());
            }
            return;
        }
        super.loadUrl(url);
    }
}
