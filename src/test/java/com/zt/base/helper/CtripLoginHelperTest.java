/*
 * Drives log-out through the real screens. It signs in through StandInLogin, opens the home's 我的
 * tab and taps the user-info row. That row must start account settings, whose log-out button must
 * close the screen and clear the user model. Pausing and resuming the home then makes it show the
 * signed-out prompt in its account text.
 */
package com.zt.base.helper;

import android.content.Intent;
import android.widget.TextView;

import com.weltarex.android.ship.BusMainActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.train.activity.AccountSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.login.manager.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out: personal centre (signed in) → account settings → 退出登录 (CtripLoginHelper.loginout). */
@RunWith(RobolectricTestRunner.class)
public class CtripLoginHelperTest {

    @Test
    public void logOutFromAccountSettingsForgetsTheUser() throws Exception {
        StandInLogin.signIn("13800138000");
        // setup() takes the home through create, start and resume, so its tab bar and views exist
        // before they are tapped.
        ActivityController<BusMainActivity> controller = Robolectric.buildActivity(BusMainActivity.class).setup();
        BusMainActivity home = controller.get();
        AppActivities.tap(home.findViewById(com.weltarex.bus.R.id.uiTabBar), "我的");
        AppActivities.tap(home.findViewById(com.weltarex.bus.R.id.layUserInfo));
        // Robolectric only records the started intent; AppActivities.start then launches settings
        // with that same intent and its extras.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), next.getComponent().getClassName());

        AccountSettingActivity settings = AppActivities.start(AccountSettingActivity.class, next);
        AppActivities.tap(settings.findViewById(com.zt.train.R.id.btn_logOut));
        assertTrue(settings.isFinishing());
        assertNull(LoginManager.getUserModel());
        // Stands for the return to the home after settings closes; without it the home keeps the
        // account text it showed before.
        controller.pause().resume();
        assertEquals("我的账号(登录或注册)",
                ((TextView) home.findViewById(com.weltarex.bus.R.id.txtUserAccount)).getText().toString());
    }
}
