package com.zt.main.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.BaseApplication;
import com.zt.base.StandInLogin;
import com.zt.base.activity.CouponListActivity;
import com.zt.base.activity.CtripLoginCodeActivity;
import com.zt.base.activity.PublicNoticeDetailActivity;
import com.zt.base.activity.WechatNotificationActivity;
import com.zt.base.config.ZTConfig;
import com.zt.hotel.activity.HotelOrderListActivity;
import com.zt.train.R;
import com.zt.train.activity.CreditPayActivity;
import com.zt.train.activity.MoreActivity;
import com.zt.train.activity.NotifyListActivity;
import com.zt.train.activity.OrderListActivity;
import com.zt.train.activity.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.reactnative.CRNBaseActivity;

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

    /** Signed in, "/app/main" as the app opens it. */
    private static MainActivity home(String phone) throws Exception {
        StandInLogin.signIn(phone);
        Bus.callData(BaseApplication.getContext(), "mainbushost/showHome", 0);
        MainActivity home = AppActivities.start(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppActivities.await(() -> false);
        return home;
    }

    /** Signed in, "/app/main" as the app opens it, on its 我的 tab. */
    private static MainActivity mine(String phone) throws Exception {
        MainActivity home = home(phone);
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "我的");
        AppActivities.await(() -> home.findViewById(R.id.icon_setting) != null);
        return home;
    }

    /** Signed in, 订单 shows the order entries (config orderService); 火车票 opens the train orders, 酒店 the hotel orders (no 登录我的账号). */
    @Test
    public void ordersTabOpensTheTrainAndHotelOrders() throws Exception {
        MainActivity home = home("13912340531");
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "订单");
        View orders = home.findViewById(R.id.view_order_content);
        assertEquals(Arrays.asList("火车票", "机票", "酒店", "汽车票"), AppActivities.texts(orders));
        AppActivities.tap(orders, "火车票");
        assertEquals(OrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppActivities.tap(orders, "酒店");
        HotelOrderListActivity hotel = AppActivities.start(HotelOrderListActivity.class, shadowOf(home).getNextStartedActivity());
        AppActivities.settle();
        assertNull(AppActivities.withText(hotel.getWindow().getDecorView(), "登录我的账号"));
    }

    /**
     * 我的 shows its menu rows (config personalCenter) and, to a signed-in user who does not follow the official
     * account, the WeChat notice (config personal_center_wx_notify), which opens its page and closes for good.
     */
    @Test
    public void mineShowsItsRowsAndTheWechatNotice() throws Exception {
        MainActivity home = mine("13912340527");
        View rows = home.findViewById(R.id.personalCenterView);
        assertEquals(Arrays.asList("我的钱包", "优惠券", "我的积分", "候补人脸核验", "邀请好友", "常见问题", "意见反馈", "智行火车票", "推荐下载", "更多"),
                AppActivities.texts(rows));
        AppActivities.tap(rows, "我的钱包");
        assertEquals(CouponListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        View notice = home.findViewById(R.id.lay_wx_notification);
        AppActivities.await(notice::isShown);
        AppActivities.await(() -> false); // the tab's other bind-status answers (showing it and resuming each ask) come in first
        assertEquals(Arrays.asList("开通微信提醒，出行消息第一时间推送到微信", "关闭"), AppActivities.texts(notice));
        AppActivities.tap(notice);
        assertEquals(WechatNotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppActivities.tap(notice, "关闭");
        assertFalse(notice.isShown());
    }

    /**
     * Signed in, the home asks for the grab tasks (queryMonitorList) without a warning coming up; 我的 → 设置 opens the
     * settings page with its rows (config systemSettingPageV1), 微信提醒 offers 去开通 and opens its page, and 信用支付 opens its page, which lists the pay types
     * (none opened: the pay stand-ins sign nothing).
     */
    @Test
    public void settingsOpenFromMineWithTheirRows() throws Exception {
        MainActivity home = mine("13912340513");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && AppActivities.texts(dialog.getWindow().getDecorView()).contains("温馨提示"));
        }
        AppActivities.tap(home.findViewById(R.id.icon_setting));
        SystemSettingActivity settings = AppActivities.start(SystemSettingActivity.class, shadowOf(home).getNextStartedActivity());
        View page = settings.getWindow().getDecorView();
        assertEquals("系统设置", AppActivities.texts(page).get(0));
        assertNotNull(AppActivities.withText(page, "通知权限"));
        assertNotNull(AppActivities.withText(page, "关于我们"));
        // signed in, 微信提醒 asks whether the account follows the official account (getWechatBindStatus: it does not)
        AppActivities.await(() -> AppActivities.withText(page, "去开通") != null);
        AppActivities.tap(page, "微信提醒");
        assertEquals(WechatNotificationActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AppActivities.tap(page, "信用支付");
        CreditPayActivity payPage = AppActivities.start(CreditPayActivity.class, shadowOf(settings).getNextStartedActivity());
        AppActivities.await(() -> AppActivities.texts(payPage.getWindow().getDecorView()).size() > 2);
        assertEquals("先抢后付", AppActivities.texts(payPage.findViewById(R.id.titleBarView)).get(0));
        assertNotNull(AppActivities.withText(payPage.getWindow().getDecorView(), "支付宝免密支付：未开通"));
        AppActivities.tap(payPage.findViewById(R.id.flayBackLayout));
        assertTrue(payPage.isFinishing());
    }

    /**
     * 我的 → 更多 → 消息通知 lists the notice that the home stored (getPublicNotice) as a row that opens it, signed in
     * and, after logging out, below 登录我的账号.
     */
    @Test
    public void notificationCentreListsTheHomesNotice() throws Exception {
        MainActivity home = mine("13912340541");
        AppActivities.tap(home.findViewById(R.id.personalCenterView), "更多");
        MoreActivity more = AppActivities.start(MoreActivity.class, shadowOf(home).getNextStartedActivity());
        for (boolean signedIn : new boolean[]{true, false}) {
            AppActivities.tap(more.getWindow().getDecorView(), "消息通知");
            NotifyListActivity notes = AppActivities.start(NotifyListActivity.class, shadowOf(more).getNextStartedActivity());
            assertEquals(!signedIn, AppActivities.withText(notes.getWindow().getDecorView(), "登录我的账号") != null);
            ListView list = notes.findViewById(R.id.listNotify);
            int item = 0; // the homes' notices (the bus home's, the flight home's), in the order they came
            while (item < list.getCount() - 1 && !AppActivities.texts(AppActivities.row(list, item)).get(1).startsWith("春运购票提醒")) {
                item++;
            }
            View row = AppActivities.row(list, item);
            assertTrue(AppActivities.texts(row).toString(), AppActivities.texts(row).get(1).startsWith("春运购票提醒"));
            AppActivities.tap(row.findViewById(R.id.txt_content));
            assertEquals(PublicNoticeDetailActivity.class.getName(), shadowOf(notes).getNextStartedActivity().getComponent().getClassName());
            LoginUtil.logOut();
        }
    }

    /** Signed out, 我的 → 优惠券 asks for the login; signed in there with a code, the coupons page opens. */
    @Test
    public void couponsOpenAfterTheLoginTheyAskedFor() throws Exception {
        LoginUtil.logOut();
        Bus.callData(BaseApplication.getContext(), "mainbushost/showHome", 0);
        MainActivity home = AppActivities.start(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "我的");
        AppActivities.await(() -> home.findViewById(R.id.lay_coupon) != null);
        AppActivities.tap(home.findViewById(R.id.lay_coupon), "优惠券");
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(CtripLoginCodeActivity.class.getName(), asked.getComponent().getClassName());
        CtripLoginCodeActivity login = AppActivities.start(CtripLoginCodeActivity.class, asked);
        String before = StandInLogin.codeSentTo("13912340549");
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13912340549");
        AppActivities.tap(login.findViewById(R.id.btnSendCode));
        AppActivities.await(() -> {
            try {
                String code = StandInLogin.codeSentTo("13912340549");
                return code != null && !code.equals(before);
            } catch (Exception e) {
                return false;
            }
        });
        ((EditText) login.findViewById(R.id.etCode)).setText(StandInLogin.codeSentTo("13912340549"));
        AppActivities.tap(login.findViewById(R.id.btnLogin));
        AppActivities.await(login::isFinishing);
        AppActivities.settle();
        // past what the sign-in started
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        shadowOf(home).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        AppActivities.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CRNBaseActivity.class.getName(), opened.getComponent().getClassName());
        CRNBaseActivity page = AppActivities.start(CRNBaseActivity.class, opened);
        assertEquals("myCoupon", page.getCRNBaseFragment().getCRNURL().getLaunchOptions().getString("initialPage"));
    }
}
