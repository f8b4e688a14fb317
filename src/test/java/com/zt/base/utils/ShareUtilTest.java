package com.zt.base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.BaseWebActivity;
import com.zt.base.R;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.model.WebDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Share as a web page asks for it (bridge method "Share"): ShareUtil opens the share board with
 * the platforms the page names; the platform picked is handed to the share SDK, whose stand-in
 * reports that no platform app can take it, and the page is told so through NativeCallJs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void pageShareShowsItsPlatformsAndReportsTheOutcome() {
        Intent intent = new Intent().putExtra("dataModel", new WebDataModel("活动", "https://m.travel.example/activity/share.html"));
        ZTWebActivity page = AppActivities.start(ZTWebActivity.class, intent);
        WebView web = page.findViewById(R.id.webbrowser_webview);
        BaseWebActivity._JSInvoke bridge = (BaseWebActivity._JSInvoke) shadowOf(web).getJavascriptInterface("native");

        bridge.JsCallNative("Share", "{\"shareTitle\":\"船票优惠\",\"shareContent\":\"新用户立减\",\"shareUrl\":\"https://m.travel.example/activity/share.html\","
                + "\"shareImageUrl\":\"\",\"shareMedias\":[\"WEIXIN\",\"QQ\"]}", 5);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView platforms = board.getListView();
        assertEquals(2, platforms.getAdapter().getCount());
        assertEquals("微信", platforms.getAdapter().getItem(0).toString());
        assertEquals("QQ", platforms.getAdapter().getItem(1).toString());

        shadowOf(board).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:NativeCallJs(5,{},{\"shareMedia\":\"WEIXIN\"})", shadowOf(web).getLastLoadedUrl());
    }
}
