package com.zt.main.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zt.base.AppActivities;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.bus.Bus;

/**
 * The train-app home "/app/main", as a page asks for it ("mainbushost/showHome"): it opens on its
 * first tab and takes the global settings that the rule getGlobalInfoForTZ gives at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showHomeOpensTheMainTabsWithTheGlobalSettings() throws Exception {
        Bus.callData(BaseApplication.getContext(), "mainbushost/showHome", 0);
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        ZTConfig.globalConfig = null;
        MainActivity home = AppActivities.start(MainActivity.class, opened);
        AppActivities.await(() -> ZTConfig.globalConfig != null);
        assertEquals(1, ZTConfig.globalConfig.getNewPayCode());
        assertEquals(0, ZTConfig.globalConfig.getUserVip()); // no one signed in
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("home_query"));
    }
}
