package com.zt.base.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zt.base.AppActivities;
import com.zt.base.BaseWebActivity;
import com.zt.base.R;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.imagepicker.ui.ImagePickerActivity;
import com.zt.base.model.WebDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The photo picker as a web page asks for it (bridge method "choosePhotoes"): it opens with the
 * page's limits, and backing out of it tells the page the user cancelled. (The phone's gallery,
 * MediaStore, is empty under Robolectric, so no photo can be picked here.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Test
    public void pageOpensThePickerAndLearnsOfACancel() {
        Intent intent = new Intent().putExtra("dataModel", new WebDataModel("意见反馈", "https://m.travel.example/feedback.html"));
        ZTWebActivity page = AppActivities.start(ZTWebActivity.class, intent);
        WebView web = page.findViewById(R.id.webbrowser_webview);
        BaseWebActivity._JSInvoke bridge = (BaseWebActivity._JSInvoke) shadowOf(web).getJavascriptInterface("native");

        bridge.JsCallNative("choosePhotoes", "{}", 3);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(9, asked.intent.getIntExtra("PARAM_MAX_SELECT_COUNT", 0));

        ImagePickerActivity picker = AppActivities.start(ImagePickerActivity.class, asked.intent);
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        String told = shadowOf(web).getLastLoadedUrl();
        assertTrue(told, told.startsWith("javascript:NativeCallJs(3,{") && told.contains("user canceled") && told.endsWith(",null)"));
    }
}
