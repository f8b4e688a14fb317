package com.ixvefen.jsc;

import static org.junit.Assert.assertEquals;

import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rule calls of the app's own code go through JSContext, JSCExcuteManager and JSCoreWrapper (on
 * the served engine) to the rules script, which posts them through JSBridge.request to the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesScriptTest {

    /** The script answers its version itself; a rule that no part serves reaches the caller's error branch. */
    @Test
    public void rulesAreAnsweredThroughTheScript() throws Exception {
        final String[] version = new String[1];
        final TZError[] error = new TZError[1];
        BaseService.getInstance().getJScriptVersion(new ZTCallbackBase<String>() {
            @Override
            public void onSuccess(String s) {
                version[0] = s;
            }
        });
        BaseService.getInstance().updateOrderCredit("T100001", new ZTCallbackBase<ApiReturnValue<String>>() {
            @Override
            public void onError(TZError e) {
                error[0] = e;
            }
        });
        AppActivities.await(() -> version[0] != null && error[0] != null);
        assertEquals("20261216000000", version[0]);
        assertEquals(404, error[0].getCode());
        assertEquals("no such rule: updateOrderCredit", error[0].getMessage());
    }
}
