/*
 * Follows a transfer plan from the rule API to its detail screen, taps the notes button, and
 * starts the web activity with the intent that screen fires. It then drives the JavaScript
 * interface registered as native the same way the page does. The last URL loaded into the WebView
 * serves as both the page address and each javascript: answer, so lastScript reads both. Answers
 * come back asynchronously, so the test polls until the answer carrying the matching callback id
 * appears.
 */
package com.zt.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.BaseWebActivity;
import com.zt.base.R;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.tranfer.TransferResponseModel;
import com.zt.main.activity.TransferDetailActivityV2;
import com.zt.train.model.TransferQueryModel;
import com.zt.train6.api.TransferRuleMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app browser as a user reaches it from a transfer detail ("中转说明"): it loads the page's
 * address (with env=uat in this environment) and answers the page's bridge calls
 * (window.native.JsCallNative): SetTitle sets the title, any other method is a rule whose answer
 * the page gets through NativeCallJs. Robolectric's WebView neither fetches the page nor runs its
 * script, so the test makes the calls the page's script makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ZTWebActivityTest {

    /**
     * getLastLoadedUrl returns whatever loadUrl received last, which after a bridge call is the
     * javascript: answer rather than the page.
     */
    private static String lastScript(BaseWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webbrowser_webview)).getLastLoadedUrl();
    }

    @Test
    public void transferNotesPageLoadsAndAnswersItsBridgeCalls() throws Exception {
        TransferQueryModel query = new TransferQueryModel();
        query.setDepartureStation("上海");
        query.setArrivalStation("舟山");
        // Today's date in the query's format, so the search is for the current day whenever the
        // test runs.
        query.setDepartureDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // A one-slot array lets the anonymous callback hand its result back to the test thread.
        final TransferResponseModel[] plans = new TransferResponseModel[1];
        TransferRuleMethod.getInstance().queryTransferList(query, new ZTCallbackBase<ApiReturnValue<TransferResponseModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<TransferResponseModel> value) {
                plans[0] = value.getReturnValue();
            }
        });
        AppActivities.await(() -> plans[0] != null);
        TransferDetailActivityV2 detail = AppActivities.start(TransferDetailActivityV2.class,
                new Intent().putExtra("transferModel", plans[0].getTransferLines().get(0)));
        AppActivities.tap(detail.findViewById(com.zt.main.R.id.right_text));
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZTWebActivity.class.getName(), opened.getComponent().getClassName());

        ZTWebActivity page = AppActivities.start(ZTWebActivity.class, opened);
        assertEquals("中转说明", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("https://docs.app.example/document/zghc.html?env=uat", lastScript(page));

        BaseWebActivity._JSInvoke bridge = (BaseWebActivity._JSInvoke) shadowOf((WebView) page.findViewById(R.id.webbrowser_webview))
                .getJavascriptInterface("native");
        bridge.JsCallNative("SetTitle", "{\"title\":\"中转须知\"}", 1);
        // The title only changes after the main looper runs its queued work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("中转须知", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());

        // The third argument is the callback id; it comes back as the first argument of
        // NativeCallJs, so the page can match the answer to its call.
        bridge.JsCallNative("getGlobalInfoForTZ", "{\"cityName\":\"\"}", 7);
        // String.valueOf turns a null last URL into the text null, so the poll does not throw
        // before anything has loaded.
        AppActivities.await(() -> String.valueOf(lastScript(page)).startsWith("javascript:NativeCallJs(7"));
        String answer = lastScript(page);
        // A successful answer has null in the second position and the rule's JSON result, with
        // resultCode 1, in the third.
        assertTrue(answer, answer.startsWith("javascript:NativeCallJs(7,null,{") && answer.contains("\"resultCode\":1")
                && answer.contains("\"newPayCode\":1") && answer.contains("\"userVip\":0"));

        bridge.JsCallNative("noSuchPageRule", "{}", 8);
        AppActivities.await(() -> String.valueOf(lastScript(page)).startsWith("javascript:NativeCallJs(8"));
        // An unknown method still gets an answer under its id, carrying an error that names the
        // method.
        assertTrue(lastScript(page), lastScript(page).contains("no such rule: noSuchPageRule"));
    }
}
