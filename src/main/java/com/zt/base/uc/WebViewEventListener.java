package com.zt.base.uc;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Events of an H5Webview passed to its host page.
 */
public interface WebViewEventListener {
    void writeLog(String log);

    void updateVisitedHistory(WebView view, String url, boolean isReload);

    /** Returns true when the host handled the url itself. */
    boolean overrideUrlLoading(WebView view, String url);

    void receivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void receivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageFinished(WebView view, String url, boolean canGoForward, boolean canGoBack);

    /** Returns true when the host consumed the message. */
    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);
}
