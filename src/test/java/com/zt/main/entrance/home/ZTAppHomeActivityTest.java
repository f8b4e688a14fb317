package com.zt.main.entrance.home;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zt.home.view.ZTHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "/app/newHome" route's screen: MainActivity's tabs with the module home as first tab. */
@RunWith(RobolectricTestRunner.class)
public class ZTAppHomeActivityTest {

    @Test
    public void newHomeRouteShowsTheModuleHome() {
        ZTAppHomeActivity home = Robolectric.buildActivity(ZTAppHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof ZTHomeFragment && fragment.isVisible();
        }
        assertTrue(shown);
    }
}
