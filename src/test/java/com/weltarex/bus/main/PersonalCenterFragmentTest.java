package com.weltarex.bus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weltarex.bus.BaseBusBrowserActivity;
import com.weltarex.bus.BusTestUser;
import com.weltarex.bus.InvitationCodeActivity;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.R;
import com.zt.base.AppActivities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre tab of the ship home: its entries open what they open. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    @After
    public void signOut() {
        BusTestUser.signOut();
    }

    private static MainActivity openTab() {
        MainActivity home = AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "我的");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home started by itself
        }
        return home;
    }

    private static String next(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }

    /** Logged out: the account entry and the invitation code ask for a login; check update says the version is the latest; the problems page opens as a web page. */
    @Test
    public void entriesWhenLoggedOut() throws Exception {
        MainActivity home = openTab();

        AppActivities.tap(home.findViewById(R.id.layUserInfo));
        assertEquals("CtripLoginCodeActivity", next(home).replaceAll(".*\\.", ""));
        AppActivities.tap(home.findViewById(R.id.layInvitationCode));
        assertEquals("CtripLoginCodeActivity", next(home).replaceAll(".*\\.", ""));
        AppActivities.tap(home.findViewById(R.id.layCheckUpdate));
        assertNotNull(AppActivities.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的版本已经是最新的！"));
        AppActivities.tap(home.findViewById(R.id.layProblem));
        assertEquals("SAFWebBrowserActivity", next(home).replaceAll(".*\\.", ""));
    }

    /** Signed in: the invitation code opens its page; about us opens the web page. */
    @Test
    public void entriesWhenSignedIn() throws Exception {
        BusTestUser.signIn("13911110007");
        MainActivity home = openTab();

        AppActivities.tap(home.findViewById(R.id.layInvitationCode));
        assertEquals(InvitationCodeActivity.class.getName(), next(home));
        AppActivities.tap(home.findViewById(R.id.layAboutUs));
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals("SAFWebBrowserActivity", about.getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    /** Signed in: 我的财富 opens its web page, which loads the page the row names. */
    @Test
    public void moneyOpensItsPage() throws Exception {
        BusTestUser.signIn("13911110051");
        MainActivity home = openTab();

        AppActivities.tap(home.findViewById(R.id.layMoney));
        BaseBusBrowserActivity page = AppActivities.start(BaseBusBrowserActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(AppActivities.texts(page.getWindow().getDecorView()).contains("我的财富"));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://pages.example/promote/account?type=bus"));

        // the page's sign-in link with an empty callback is taken by the page, which stays open
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "tieyouark://weltarex/login?callback="));
        assertFalse(page.isFinishing());
    }
}
