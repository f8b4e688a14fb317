/*
 * Checks how ZTCallbackBase.onError shows a TZError's message on whatever activity MainApplication
 * holds as current, choosing between a toast and a dialog by the message's length.
 */
package com.zt.base.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zt.base.R;

import ctrip.common.MainApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZTCallbackBaseTest {

    /** A failed call shows its message on the current screen: a toast up to 15 characters, a dialog beyond. */
    @Test
    public void errorsAreShownOnTheCurrentScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static currentActivity field is set by reflection to a running activity, so the
        // error has a screen to appear on.
        Field current = MainApplication.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        current.set(null, activity);
        try {
            new ZTCallbackBase<Object>().onError(new TZError(1, "无票"));
            // Running the main looper lets the toast or dialog appear before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("无票", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            String longMessage = "您的账号存在安全风险，请稍后再试一次";
            // This message has 18 characters, more than the 15 that still give a toast.
            new ZTCallbackBase<Object>().onError(new TZError(1, longMessage));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(longMessage, ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());
            // The latest toast is unchanged, so the long message produced only the dialog.
            assertEquals("无票", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally so a failing assertion does not leave this activity as current
            // for later tests.
            current.set(null, null);
        }
    }
}
