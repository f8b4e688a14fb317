/*
 * Logs in with an account and password from the debug settings page. logIn opens that page, taps
 * its 账号密码登录 row, checks that the fired intent targets CtripLoginActivity, starts the login page
 * from it, fills both fields and taps the login button. One test waits for the page to finish and
 * checks the saved user. The other waits for the refusal toast and checks that nothing was saved.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.debug.DebugSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Account + password login from the debug settings page (SOTP 95003001, then the member task call), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CtripLoginActivityTest {

    /**
     * Logging out after each test is what lets wrongPasswordIsRefused expect no user model at all,
     * even if it runs after a successful login.
     */
    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** The password login page's opener: the debug settings page (opened by the intent the settings screens make), its 账号密码登录 row. */
    private static CtripLoginActivity logIn(String name, String password) {
        DebugSettingActivity debug = AppActivities.start(DebugSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugSettingActivity.class));
        AppActivities.tap(debug.getWindow().getDecorView(), "账号密码登录");
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(CtripLoginActivity.class.getName(), next.getComponent().getClassName());
        // The page is started from the intent the debug page actually fired, so any extras that
        // page adds are kept.
        CtripLoginActivity page = AppActivities.start(CtripLoginActivity.class, next);
        ((EditText) page.findViewById(R.id.et_phone)).setText(name);
        ((EditText) page.findViewById(R.id.editText2)).setText(password);
        AppActivities.tap(page.findViewById(R.id.loginbt));
        // Returns right after the tap without waiting. Each test waits for its own outcome, either
        // the page finishing or the error toast.
        return page;
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        // 13800138000 with the password sea2026 is an account the server knows, with the nickname
        // and user ID asserted below.
        CtripLoginActivity page = logIn("13800138000", "sea2026");
        AppActivities.await(page::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("海子", LoginManager.getUserModel().nickName);
        assertEquals("U100001", LoginManager.getUserModel().userID);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        CtripLoginActivity page = logIn("13800138000", "wrong");
        // The toast text is compared through String.valueOf because the latest toast can be null
        // before any toast has been shown.
        AppActivities.await(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // A refused password saves no user model at all, so the model is still null.
        assertNull(LoginManager.getUserModel());
    }
}
