package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivityV2;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.main.activity.QueryResultSummaryActivity;
import com.zt.train.R;
import com.zt.train.TrainScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import ctrip.android.login.manager.LoginUtil;

/** A signed-in user's grab: paid for on the grab pay page, then in the grab list and its detail, as the stand-in keeps it, and cancelled from its detail, gone from the list. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static View startingWith(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = startingWith(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On the success-rate page: 开始抢票, then 先抢后付 in the ways offered opens the grab pay page for the grab. */
    static MergeRobPayActivity payPage(MergeRobSuccessRateActivity rate) throws InterruptedException {
        // the page's answers first (its rate among them), as successRatePageMakesTheGrabOrder waits for the rate
        AppActivities.settle();
        AppActivities.tap(rate.findViewById(R.id.rob_rate_submit));
        View popup = rate.findViewById(R.id.rob_rate_pay_popup);
        AppActivities.await(() -> AppActivities.withText(popup, "先抢后付") != null);
        AppActivities.tap(popup, "先抢后付");
        return TrainScreens.next(MergeRobPayActivity.class);
    }

    /** The success-rate page the grab input opens: the grab's rate, "开始抢票" offers the ways to pay, prepaying makes the grab order for the cashier. */
    @Test
    public void successRatePageMakesTheGrabOrder() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138022");
        T6AccountTest.signIn("traveller01", "train123");
        // the rate the form has the stand-in compute for two travellers of G3's second class
        MergeRobSuccessRateActivity rate = MonitorInputActivityV3Test.submitted(MonitorInputActivityV3Test.soldOut(), "张三", "李四");
        AppActivities.await(() -> texts(rate.getWindow().getDecorView()).contains("(42.9%)"));
        // the rate comes before the page's rights (GetVipProducts), whose answer makes the pay presenter anew: 开始抢票 before it pays through one left without pay ways
        AppActivities.settle();

        AppActivities.tap(rate.findViewById(R.id.rob_rate_submit));
        View popup = rate.findViewById(R.id.rob_rate_pay_popup);
        AppActivities.await(() -> startingWith(popup, "预付抢票") != null);
        // two second-class tickets of G3 天津南 - 南京南 (901 km) at the search's fare, 378.5
        assertEquals("预付抢票 ¥757", ((TextView) startingWith(popup, "预付抢票")).getText().toString());
        AppActivities.tap(popup, "预付抢票 ¥757");
        Intent[] cashier = new Intent[1];
        AppActivities.await(() -> {
            for (Intent next = shadowOf(rate).getNextStartedActivity(); next != null; next = shadowOf(rate).getNextStartedActivity()) {
                cashier[0] = next.hasExtra("orderPay") ? next : cashier[0];
            }
            return cashier[0] != null;
        });
        assertEquals(757.0, ((BriefOrderPay) cashier[0].getSerializableExtra("orderPay")).getTotalPrice(), 0.001);

        // the cashier offers the grab order's pay ways while its pay time runs
        ZTPayActivityV2 pay = AppActivities.start(ZTPayActivityV2.class, cashier[0]);
        ListView ways = pay.findViewById(com.zt.base.R.id.pay_list_view);
        AppActivities.await(() -> ways.getAdapter().getCount() > 0);
        assertTrue(texts(AppActivities.row(ways, 0)).contains("支付宝支付"));
        assertFalse(texts(pay.getWindow().getDecorView()).contains("支付超时"));
    }

    @Test
    public void paidGrabInListAndDetail() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138000");
        T6AccountTest.signIn("traveller01", "train123");
        MergeRobPayActivity pay = payPage(MonitorInputActivityV3Test.submitted(MonitorInputActivityV3Test.soldOut(), "张三", "李四"));
        AppActivities.await(() -> startingWith(pay.getWindow().getDecorView(), "预付抢票") != null);
        AppActivities.tap(startingWith(pay.getWindow().getDecorView(), "预付抢票"));
        Intent[] opened = new Intent[1];
        AppActivities.await(() -> {
            // past what the login page started, to the cashier
            for (Intent next = shadowOf(pay).getNextStartedActivity(); next != null; next = shadowOf(pay).getNextStartedActivity()) {
                if (next.hasExtra("orderPay")) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });

        // to the cashier with the grab order's price
        Intent cashier = opened[0];
        BriefOrderPay order = (BriefOrderPay) cashier.getSerializableExtra("orderPay");
        assertNotNull(order);
        assertEquals(757.0, order.getTotalPrice(), 0.001);

        MonitorActivity list = AppActivities.start(MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()
                && texts(AppActivities.row(rows, 0)).contains("南京南"));
        String row = texts(AppActivities.row(rows, 0));
        assertTrue(row, row.contains("天津南") && row.contains("南京南"));

        // the row's tap is reported to the rules, which open the grab's detail
        AppActivities.tapRow(rows, 0);
        RobDetailActivity detail = TrainScreens.next(RobDetailActivity.class);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("车次"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号：" + order.getOrderNumber()));
        assertTrue(shown, shown.contains("状态：待支付"));
        assertTrue(shown, shown.contains("车次：G3"));
        assertTrue(shown, shown.contains("行程：天津南 - 南京南"));
        assertTrue(shown, shown.contains("座席：二等座"));
        assertTrue(shown, shown.contains("乘客：张三,李四"));
        assertTrue(shown, shown.contains("预付金额：¥757"));

        // cancelled from the detail, confirmed: the stand-in drops it and the page closes
        AppActivities.tap(detail.getWindow().getDecorView(), "取消抢票");
        AppActivities.tap(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        AppActivities.await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // back on the grab list, without a pull, the cancelled grab's row is gone
        AppActivities.await(() -> !texts(rows).contains("待支付"));
        assertFalse(texts(rows), texts(rows).contains("待支付"));
    }

    /** From the train tab, signed in with the phone: G3 北京南 - 天津南 searched, its sold-out 商务座's 抢票 for 张三, 下一步: the success-rate page. */
    static MergeRobSuccessRateActivity businessSeatGrab(BusTrainQueryActivity form, String phone) throws Exception {
        StandInLogin.signIn(phone);
        T6AccountTest.signIn("traveller01", "train123");
        TrainQueryJobsTest.pickStations(form, form.findViewById(R.id.view_from_area), "beij", "北京南", "tianj", "天津南");
        QueryResultSummaryActivity summary = TrainQueryJobsTest.search(form);
        TrainScreens.tapRowWith(summary.findViewById(R.id.lvRefreshList), "G3");
        TrainBookActivity detail = TrainScreens.next(TrainBookActivity.class);
        AppActivities.await(() -> AppActivities.texts(detail.getWindow().getDecorView()).contains("抢票"));
        AppActivities.settle(); // the seats' grab items (rule lingdaiInfoV1) come on a call of their own
        AppActivities.tap(TrainScreens.rowWith(((UIListRefreshView) detail.findViewById(R.id.refreshListView)).getRefreshListView(), "商务座"), "抢票");
        MonitorInputActivityV3 input = TrainScreens.next(MonitorInputActivityV3.class);
        MonitorInputActivityV3Test.pickTravellers(input, "张三");
        AppActivities.await(() -> AppActivities.texts(input.getWindow().getDecorView()).contains("张三"));
        AppActivities.tap(input.getWindow().getDecorView(), "下一步");
        return TrainScreens.next(MergeRobSuccessRateActivity.class);
    }

    /**
     * From the start: on the success-rate page the speed (普通抢票 0元/份) opens its bar, slid to 加速 (3 packs at ¥5) and 确定; 先抢后付 on the pay page then
     * needs pay for the packs, and the cashier asks for their price.
     */
    @Test
    public void speedPacksChosenPaidWithTheGrab() throws Exception {
        MergeRobSuccessRateActivity rate = businessSeatGrab(TrainQueryJobsTest.openTrainTab(), "13800138028");
        AppActivities.settle();
        AppActivities.tap(rate.getWindow().getDecorView(), "普通抢票 0元/份");
        View popup = rate.findViewById(R.id.choose_speedpack_popupview);
        // the bar under the level's words, slid to its end as a finger does
        SeekBar bar = (SeekBar) ((ViewGroup) AppActivities.withText(popup, "普通  0个加速包  ¥0.0").getParent()).getChildAt(0);
        assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        }
        AppActivities.tap(popup, "确定");
        assertNotNull(AppActivities.withText(rate.getWindow().getDecorView(), "加速抢票 15元/份"));
        MergeRobPayActivity pay = payPage(rate);
        AppActivities.await(() -> AppActivities.withText(pay.getWindow().getDecorView(), "先抢后付\n抢到票后30分钟内支付") != null);
        assertNotNull(startingWith(pay.getWindow().getDecorView(), "预付抢票 ¥176")); // the ticket's ¥161 and the packs' ¥15
        AppActivities.tap(pay.getWindow().getDecorView(), "先抢后付\n抢到票后30分钟内支付");
        ZTPayActivityV2 cashier = TrainScreens.next(ZTPayActivityV2.class);
        AppActivities.await(() -> AppActivities.texts(cashier.getWindow().getDecorView()).contains("¥15"));
        assertTrue(AppActivities.texts(cashier.getWindow().getDecorView()).contains("¥15"));
    }

    /**
     * From the start: G3 北京南 - 天津南's sold-out business seat grabbed for one passenger, 先抢后付; the grab list offers the running grab 立即加速,
     * whose popup proposes the packs up to the next speed level (3) and invites friends (邀请好友加速: the share board, worded by the stand-in), one more (+)
     * and 确认加速 open the pay page with their price (4 × ¥5).
     */
    @Test
    public void runningGrabSpedUpToThePayPage() throws Exception {
        BusTrainQueryActivity form = TrainQueryJobsTest.openTrainTab();
        MergeRobPayActivity pay = payPage(businessSeatGrab(form, "13800138027"));
        AppActivities.await(() -> AppActivities.withText(pay.getWindow().getDecorView(), "先抢后付\n抢到票后30分钟内支付") != null);
        AppActivities.tap(pay.getWindow().getDecorView(), "先抢后付\n抢到票后30分钟内支付");
        TrainScreens.next(RobDetailActivity.class);

        AppActivities.tap(form.findViewById(com.weltarex.bus.R.id.tvTabMonitor));
        MonitorActivity list = TrainScreens.next(MonitorActivity.class);
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(rows).contains("立即加速"));
        AppActivities.tap(TrainScreens.rowWith(rows, "立即加速"), "立即加速");
        View popup = list.findViewById(R.id.speed_up_pv);
        assertEquals("加3个*1人，共15元", ((TextView) popup.findViewById(R.id.monitor_accelerate_desc)).getText().toString());
        // 邀请好友加速 opens the share board with the channels the grab's share key is worded for; back closes it, and 立即加速 again
        AppActivities.tap(popup, "邀请好友加速");
        AppActivities.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue("the share board opens", ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String channel : new String[]{"微信好友", "朋友圈", "QQ好友"}) {
            View button = (View) AppActivities.withText(board, channel).getParent();
            assertTrue(channel, button.isShown() && button.getHeight() > 0 && button.hasOnClickListeners());
        }
        ShadowDialog.getLatestDialog().onBackPressed();
        AppActivities.tap(TrainScreens.rowWith(rows, "立即加速"), "立即加速");
        AppActivities.tap(popup, "+");
        AppActivities.tap(popup, "确认加速");
        ZTPayActivityV2 cashier = TrainScreens.next(ZTPayActivityV2.class);
        AppActivities.await(() -> AppActivities.texts(cashier.getWindow().getDecorView()).contains("¥20"));
        assertTrue(AppActivities.texts(cashier.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("加速包 ×4", "¥20")));
    }

    /** The invoice page's field under this label. */
    private static EditText field(DGInvoiceInputActivity invoice, String label) {
        View labelView = AppActivities.withText(invoice.getWindow().getDecorView(), label);
        ViewGroup form = (ViewGroup) labelView.getParent();
        return (EditText) form.getChildAt(form.indexOfChild(labelView) + 1);
    }

    /** The success-rate page's invoice row opens the invoice page; filled and saved, the row opened again starts from what was filled. */
    @Test
    public void invoiceFilledIsKeptForTheGrab() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138029");
        T6AccountTest.signIn("traveller01", "train123");
        MergeRobSuccessRateActivity rate = MonitorInputActivityV3Test.submitted(MonitorInputActivityV3Test.soldOut(), "张三");
        AppActivities.settle();
        View row = rate.findViewById(R.id.lay_get_elec_invoice);
        AppActivities.tap(row);
        // handed over as Android hands them: the page and the screen each get a copy of the invoice
        Intent asked = AppActivities.parceled(shadowOf(rate).getNextStartedActivityForResult().intent);
        DGInvoiceInputActivity invoice = AppActivities.start(DGInvoiceInputActivity.class, asked);
        field(invoice, "发票抬头").setText("孙八");
        field(invoice, "电子邮箱").setText("sunba@mail.example");
        AppActivities.tap(invoice.getWindow().getDecorView(), "保存");
        AppActivities.await(invoice::isFinishing);
        shadowOf(rate).receiveResult(asked, Activity.RESULT_OK, AppActivities.parceled(shadowOf(invoice).getResultIntent()));

        AppActivities.tap(row);
        DGInvoiceInputActivity again = AppActivities.start(DGInvoiceInputActivity.class,
                AppActivities.parceled(shadowOf(rate).getNextStartedActivityForResult().intent));
        assertEquals("孙八", field(again, "发票抬头").getText().toString());
        assertEquals("sunba@mail.example", field(again, "电子邮箱").getText().toString());
    }
}
