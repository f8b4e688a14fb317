package com.zt.base.utils;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltarex.android.ship.BusMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check on a device whose package carries no channel info (as here): no request, "up to date". */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeUtilTest {

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void versionCheckInThePersonalCentreSaysUpToDate() {
        BusMainActivity home = Robolectric.buildActivity(BusMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(com.weltarex.bus.R.id.layCheckUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("您的版本已经是最新的！"));
    }

    @Test
    public void withoutChannelInfoTheCheckReportsNoUpdate() {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        AppUpgradeUtil.checkUpdate(RuntimeEnvironment.getApplication(), (ok, response) -> answer.set(new Object[]{ok, response}));
        assertEquals(false, answer.get()[0]);
        assertNull(answer.get()[1]);
    }
}
