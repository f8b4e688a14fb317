/*
 * Has the same four signatures as the WebViewClient methods of those names, letting one listener
 * follow navigation, page start and finish, and SSL errors of the map page.
 */
package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Page load events of the map's WebView.
 */
public interface OnGPageLoadListener {
    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
