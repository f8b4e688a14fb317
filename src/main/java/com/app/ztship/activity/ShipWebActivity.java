/*
 * Web page activity whose two overrides only delegate creation and URL loading to the base web
 * activity.
 */
package com.app.ztship.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zt.base.activity.ZTWebActivity;

/**
 * H5 webview
 */
public class ShipWebActivity extends ZTWebActivity{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        return super.overrideUrlLoading(view, url);
    }
}
