/*
 * Web screen for the flight module with no behaviour of its own: both overrides hand the call to a
 * dispatched patch when PatchDispatcher returns one, otherwise they defer to ZTWebActivity.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.activity.ZTWebActivity;

public class FlightWebActivity extends ZTWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3216, 1) != null) {
            PatchDispatcher.getPatch(3216, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean overrideUrlLoading(WebView webView, String url) {
        if (PatchDispatcher.getPatch(3216, 2) != null) {
            // The patch's dispatch result is cast to boolean and returned as the URL-loading
            // decision.
            return (boolean) PatchDispatcher.getPatch(3216, 2).dispatch(2, new Object[]{webView, url}, this);
        }
        return super.overrideUrlLoading(webView, url);
    }
}
