package com.zt.main.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zt.base.AppActivities;
import com.zt.base.BaseApplication;
import com.zt.base.StandInLogin;
import com.zt.base.activity.WechatNotificationActivity;
import com.zt.base.config.ZTConfig;
import com.zt.train.R;
import com.zt.train.activity.CreditPayActivity;
import com.zt.train.activity.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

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

    /**
     * Signed in, the home asks for the grab tasks (queryMonitorList) without a warning coming up; 我的 → 设置 opens the
     * settings page with its rows (config systemSettingPageV1), 微信提醒 offers 去开通 and opens its page, and 信用支付 opens its page, which lists the pay types
     * (none opened: the pay stand-ins sign nothing).
     */
    @Test
    public void settingsOpenFromMineWithTheirRows() throws Exception {
        StandInLogin.signIn("13912340513");
        Bus.callData(BaseApplication.getContext(), "mainbushost/showHome", 0);
        MainActivity home = AppActivities.start(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppActivities.await(() -> false);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && AppActivities.texts(dialog.getWindow().getDecorView()).contains("温馨提示"));
        }
        View tab = AppActivities.withText(home.getWindow().getDecorView(), "我的");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppActivities.await(() -> home.findViewById(R.id.icon_setting) != null);
        AppActivities.withText(home.findViewById(R.id.icon_setting), "设置").performClick();
        SystemSettingActivity settings = AppActivities.start(SystemSettingActivity.class, shadowOf(home).getNextStartedActivity());
        View page = settings.getWindow().getDecorView();
        assertEquals("系统设置", AppActivities.texts(page).get(0));
        assertNotNull(AppActivities.withText(page, "通知权限"));
        assertNotNull(AppActivities.withText(page, "关于我们"));
        // signed in, 微信提醒 asks whether the account follows the official account (getWechatBindStatus: it does not)
        View wechatTitle = AppActivities.withText(page, "微信提醒");
        while (!wechatTitle.hasOnClickListeners()) {
            wechatTitle = (View) wechatTitle.getParent();
        }
        View wechat = wechatTitle;
        AppActivities.await(() -> AppActivities.texts(wechat).size() > 1);
        assertEquals(Arrays.asList("微信提醒", "去开通"), AppActivities.texts(wechat));
        wechat.performClick();
        assertEquals(WechatNotificationActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        View creditPay = AppActivities.withText(page, "信用支付");
        while (!creditPay.hasOnClickListeners()) {
            creditPay = (View) creditPay.getParent();
        }
        creditPay.performClick();
        CreditPayActivity payPage = AppActivities.start(CreditPayActivity.class, shadowOf(settings).getNextStartedActivity());
        AppActivities.await(() -> AppActivities.texts(payPage.getWindow().getDecorView()).size() > 1);
        assertNotNull(AppActivities.withText(payPage.getWindow().getDecorView(), "支付宝免密支付：未开通"));
    }
}
