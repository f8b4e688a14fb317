/*
 * Runs JavaScript inside an off-screen WebView that is built on the main thread. Scripts queued
 * before the page finishes loading are held in a list and flushed from onPageFinished. After that,
 * each script is posted straight to the main thread and evaluated there. Replies from JS arrive
 * through the object exposed as "native" and are handled by the base send.
 */
package com.ixvefen.jsc;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zt.base.BaseApplication;
import com.zt.base.utils.SYLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Webview实现的Js运行环境
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class JSWebviewContext extends JSContextBase {

    private WebView mWebView;
    // Written on the main thread in onPageFinished and read by whichever thread calls _eval, hence
    // volatile.
    private volatile boolean loadFinished = false;
    private List<String> nonExecScriptList = new ArrayList<String>();
    private final Handler mainHandler;

    @SuppressLint("HandlerLeak")
    public JSWebviewContext() {
        mainHandler = new Handler(Looper.getMainLooper());
        // A WebView must be created and used on the main thread, so creation is posted to the main
        // looper rather than run in the constructor.
        Message message = Message.obtain(mainHandler, new Runnable() {
            @Override
            public void run() {
                create();
            }
        });
        message.sendToTarget();
    }

    private long create() {
        mWebView = new WebView(BaseApplication.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this object to page scripts as native; only @JavascriptInterface methods, here
        // send, can be called from JS.
        mWebView.addJavascriptInterface(this, "native");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                SYLog.info("url=" + url);
                loadFinished = true;
                synchronized (nonExecScriptList) {
                    for (String script : nonExecScriptList) {
                        eval(script);
                    }
                    nonExecScriptList.clear();
                }
            }

            // On a load error, the failing URL is simply requested again.
            public void	onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.loadUrl(failingUrl);
            }
        });
        String ip = JSDebugConfig.get().getLocalIP();
        // Queued scripts only start running once a page finishes loading, and this code only
        // requests a page when a debug local IP is configured.
        if (!TextUtils.isEmpty(ip)) {
            mWebView.loadUrl(String.format("http://%s:5389/loadjs.html", ip));
        }
        return 0;
    }

    @Override
    protected void _eval(String script, String fileName) {
        if (loadFinished) {
            eval(script);
        } else {
            synchronized (nonExecScriptList) {
                nonExecScriptList.add(script);
            }
        }
    }

    private class ScriptTask implements Runnable {
        final String script;

        public ScriptTask(String s) {
            script = s;
        }

        @Override
        public void run() {
            evalJs(script);
        }
    }

    private void eval(final String script) {
        ScriptTask task = new ScriptTask(script);
        Message message = Message.obtain(mainHandler, task);
        message.sendToTarget();
    }

    private void evalJs(String script) {
        // evaluateJavascript exists from KitKat on, and its result is only logged; older versions
        // run the script as a javascript: URL and get no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    SYLog.info(value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    // JS calls this on a WebView background thread, not the main thread; the base send moves to
    // the main thread before it invokes Java callbacks.
    @JavascriptInterface
    public void send(String type, String json) {
        super.send(type, json);
    }
}
