package com.zt.main.entrance.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.home.view.ZTHomeFragment;
import com.zt.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "/app/newHome" route's screen: MainActivity's tabs with the module home as first tab, which shows the notice in force that the server stand-in picks for its channel. */
@RunWith(RobolectricTestRunner.class)
public class ZTAppHomeActivityTest {

    @Test
    public void newHomeRouteShowsTheModuleHomeAndItsNotice() throws Exception {
        ZTAppHomeActivity home = AppActivities.start(ZTAppHomeActivity.class, null);
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof ZTHomeFragment && fragment.isVisible();
        }
        assertTrue(shown);
        final View notice = home.findViewById(R.id.layout_notice);
        AppActivities.await(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("春运购票提醒", ((TextView) home.findViewById(R.id.text_notice_title)).getText().toString());
    }
}
