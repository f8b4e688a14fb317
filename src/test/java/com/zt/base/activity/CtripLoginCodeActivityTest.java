/*
 * Covers SMS-code login reached from the personal centre, the terms-of-service link and the
 * refusal of a wrong or already used code. The first test starts the home activity, goes to the 我的
 * tab, taps the user info area, and follows the intent it fires into the login page. It then
 * requests a code, reads it from the SMS log through StandInLogin, logs in, and checks both the
 * saved user and the home's account text after a pause and resume. The terms test follows the
 * intent to the web page and fetches its address over HTTP to check what the server returns.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.weltarex.android.ship.BusMainActivity;
import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.StandInLogin;
import com.zt.base.model.WebDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login from the personal centre, against the server stand-in (HTTP and SOTP). */
@RunWith(RobolectricTestRunner.class)
public class CtripLoginCodeActivityTest {

    /** Logs out as the app does, so that the next start of the app restores no user. */
    @After
    public void logOut() {
        // Runs after every test, whether it passed or failed.
        LoginUtil.logOut();
    }

    @Test
    public void codeSentToThePhoneLogsInFromThePersonalCentre() throws Exception {
        // setup() takes the home through create, start and resume, so its tab bar and views exist
        // before the taps.
        ActivityController<BusMainActivity> controller = Robolectric.buildActivity(BusMainActivity.class).setup();
        BusMainActivity home = controller.get();
        AppActivities.tap(home.findViewById(com.weltarex.bus.R.id.uiTabBar), "我的");
        // No user is signed in at this point, so tapping the user info area is expected to open
        // the login page.
        AppActivities.tap(home.findViewById(com.weltarex.bus.R.id.layUserInfo));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CtripLoginCodeActivity.class.getName(), next.getComponent().getClassName());

        CtripLoginCodeActivity login = AppActivities.start(CtripLoginCodeActivity.class, next);
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13900001111");
        AppActivities.tap(login.findViewById(R.id.btnSendCode));
        // Waits for the code-sent toast so the code is in the SMS log before it is read on the
        // next line.
        AppActivities.await(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) login.findViewById(R.id.etCode)).setText(StandInLogin.codeSentTo("13900001111"));
        AppActivities.tap(login.findViewById(R.id.btnLogin));
        AppActivities.await(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        LoginUserInfoViewModel user = LoginManager.getUserModel();
        assertEquals("13900001111", user.mobilephone);
        // A successful login leaves a non-empty authentication value on the saved user.
        assertFalse(user.authentication.isEmpty());
        // Pausing and resuming the home makes it redraw with the newly signed-in user, which the
        // account text below is then read from.
        controller.pause().resume();
        assertEquals("11", ((TextView) home.findViewById(com.weltarex.bus.R.id.txtUserAccount)).getText().toString());
    }

    @Test
    public void termsOfServiceOpenTheirWebPage() throws Exception {
        CtripLoginCodeActivity login = AppActivities.start(CtripLoginCodeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CtripLoginCodeActivity.class));
        AppActivities.tap(login.getWindow().getDecorView(), "服务条款");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ZTWebActivity.class.getName(), next.getComponent().getClassName());
        // The web page's address travels in the serialized WebDataModel extra under the key
        // dataModel.
        assertEquals("http://pages.example/ship/service-terms.html", ((WebDataModel) next.getSerializableExtra("dataModel")).getUrl());
        // Robolectric's WebView fetches nothing: the address the page loads is fetched as the WebView would
        ZTWebActivity web = AppActivities.start(ZTWebActivity.class, next);
        // The address the activity asked the WebView to load is read from the shadow, so the check
        // covers what the page loads and not only what the intent carried.
        String loaded = shadowOf((WebView) web.findViewById(R.id.webbrowser_webview)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals("text/html;charset=utf-8", page.getContentType());
        // The body is decoded as UTF-8, matching the charset in the content type checked just
        // above.
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>服务条款</h1>"));
    }

    @Test
    public void wrongOrUsedCodeIsRefused() throws Exception {
        // Signing in uses up the code that was sent. The code read next is that consumed one,
        // because signIn logs in with the latest code for the phone.
        StandInLogin.signIn("13800138000");
        assertEquals("海子", LoginManager.getUserModel().nickName);
        String used = StandInLogin.codeSentTo("13800138000");

        CtripLoginCodeActivity login = AppActivities.start(CtripLoginCodeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CtripLoginCodeActivity.class));
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800138000");
        ((EditText) login.findViewById(R.id.etCode)).setText(used);
        // Submitting the used code without requesting a new one is answered with 验证码错误, and the
        // login page stays open.
        AppActivities.tap(login.findViewById(R.id.btnLogin));
        AppActivities.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
