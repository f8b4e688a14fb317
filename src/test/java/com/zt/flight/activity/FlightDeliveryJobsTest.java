/*
 * One test follows reimbursement papers for an unpaid order from request through payment, an
 * address change and cancellation, each time reaching the papers page from the order list.
 * `makeOrder` supplies the order, and its integer total is part of the row text that `papers`
 * looks for. `deliverTo` fills the address page opened for a result and then the mobile field, so
 * it serves both the request page and the modification page. The user signed in at the start is
 * logged out after the test.
 */
package com.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.flight.SubResult;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13, reimbursement papers after booking, from an unpaid order's detail: asking for them (company title, receiver,
 * address, mobile) opens the pay screen for the stand-in's delivery fee (¥20 in flight_extra.json), which is paid
 * there (the pay stand-in pays nothing); the detail then shows the delivery, whose address can be changed; cancelling
 * it, once confirmed, leaves the papers to be asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDeliveryJobsTest {

    @After
    public void logOut() {
        // Logging out after each test keeps this sign-in from carrying into later tests.
        LoginUtil.logOut();
    }

    /** The order's row in the order list, its detail, then its 报销凭证 page. */
    private static FlightDeliveryActivity papers(Activity from, String total) throws InterruptedException {
        // The row text joins state, airline, flight, cabin and total, so the total passed in must
        // match the order's integer price, for example "650" for 650.0.
        FlightOrderListActivity orders = orders(from);
        AppActivities.tap(listRow(list(orders), "待支付|东方航空 MU5101 经济舱|¥" + total + "|"));
        FlightOrderDetailActivity detail = opened(orders, FlightOrderDetailActivity.class);
        tap(detail, "报销凭证");
        return opened(detail, FlightDeliveryActivity.class);
    }

    /** Receiver and address through the address page; the mobile typed in. */
    private static void deliverTo(FlightDeliveryActivity page, String receiver, String region, String street) throws InterruptedException {
        AppActivities.tap(page.findViewById(R.id.layFlyAddress));
        // The address page's entries reach the delivery page only after `handBack` returns its
        // result, so the mobile is set afterwards.
        FlightDeliveryInputActivity address = openedForResult(page, FlightDeliveryInputActivity.class);
        field(address, "收件人").setText(receiver);
        field(address, "所在地区").setText(region);
        field(address, "详细地址").setText(street);
        tap(address, "保存");
        handBack(address);
        ((EditText) page.findViewById(R.id.editFlyPhone)).setText("13800138000");
    }

    @Test
    public void papersAskedPaidAndChanged() throws Exception {
        StandInLogin.signIn("13800138000");
        Activity start = home();
        SubResult order = FlightOrderJobsTest.makeOrder();
        // The cast drops any fraction, so a total of 650.0 gives "650", matching the list row's
        // ¥650.
        String total = String.valueOf((int) order.getOrderPaymentInfo().getTotalPrice());

        FlightDeliveryActivity ask = papers(start, total);
        // The expected texts are the page's visible texts joined by |; the request page shows the
        // ¥20 delivery fee before anything is filled in.
        assertTrue(texts(ask), texts(ask).startsWith("补开报销凭证|") && texts(ask).contains("|行程单|") && texts(ask).contains("|快递  20元|"));
        AppActivities.tap(ask.findViewById(R.id.lay_delivery_invoice));
        FlightInvoiceInputActivity invoice = openedForResult(ask, FlightInvoiceInputActivity.class);
        ((EditText) invoice.findViewById(R.id.et_title)).setText("某某科技有限公司");
        ((EditText) invoice.findViewById(R.id.et_tax_number)).setText("91310000MA1K3ABC1X");
        AppActivities.tap(invoice.findViewById(R.id.btn_save));
        handBack(invoice);
        deliverTo(ask, "李四", "上海 上海市 浦东新区", "世纪大道100号");
        // The pay button closes the delivery page before the pay screen opens, so the test waits
        // for it to finish.
        AppActivities.tap(ask.findViewById(R.id.flight_delivery_pay_btn));
        AppActivities.await(ask::isFinishing);

        ZTPayActivity pay = opened(ask, ZTPayActivity.class);
        // The fee screen receives the order's number together with a pay info of 20 whose order
        // type marks an appended invoice.
        ZTOrderPayInfo fee = (ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo");
        assertEquals(20, (int) fee.getTotalPrice());
        assertEquals("pay_type_flight_append_invoice", fee.getOrderType());
        assertEquals(order.getOrderNumber(), pay.getIntent().getStringExtra("orderNumber"));
        payOnce(pay);

        FlightDeliveryActivity shown = papers(pay, total);
        // Here the region is shown without its spaces, run together with the street.
        assertTrue(texts(shown), texts(shown).contains("|李四|上海上海市浦东新区世纪大道100号|某某科技有限公司|91310000MA1K3ABC1X|13800138000|修改配送地址|取消报销凭证|"));
        tap(shown, "修改配送地址");
        FlightDeliveryModificationActivity change = opened(shown, FlightDeliveryModificationActivity.class);
        deliverTo(change, "王五", "北京 北京市 朝阳区", "建国路1号");
        AppActivities.tap(change.findViewById(R.id.flight_delivery_pay_btn));
        AppActivities.await(change::isFinishing);

        shown = papers(change, total);
        assertTrue(texts(shown), texts(shown).contains("|王五|北京北京市朝阳区建国路1号|某某科技有限公司|"));
        tap(shown, "取消报销凭证");
        // The cancellation asks for confirmation in a dialog first; nothing is cancelled until 确定
        // is tapped.
        assertTrue(texts(dialog().getWindow().getDecorView()), texts(dialog().getWindow().getDecorView()).contains("确定取消报销凭证的配送吗？"));
        tapInDialog("确定");
        AppActivities.await(shown::isFinishing);
        FlightDeliveryActivity again = papers(shown, total);
        // After cancelling, the request form comes back filled with the last invoice and address,
        // and here the region keeps its spaces.
        assertTrue(texts(again), texts(again).startsWith("补开报销凭证|") && texts(again).endsWith("|快递  20元|支付后3个工作日内寄出|发票信息|某某科技有限公司|91310000MA1K3ABC1X|配送地址|王五|北京 北京市 朝阳区建国路1号|20|去支付"));
    }
}
