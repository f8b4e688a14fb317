package com.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.flight.SubContactModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightSegmentModel;
import com.zt.flight.model.SubPassengerModel;
import com.zt.flight.model.SubmitFlightOrderModel;

import ctrip.android.login.manager.LoginUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J9–J12: the flight orders list (as the orders tab opens it), an order's detail, the row buttons, refunds and
 * rebooks, for orders the stand-in keeps: the seeded user's ticketed F10000001 (MU5101) and F10000002 (CA1590), and
 * unpaid ones made as the order form makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderJobsTest {

    private Activity start;

    @Before
    public void signIn() throws Exception {
        StandInLogin.signIn("13800138000");
        start = home();
    }

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    private static ApiReturnValue<SubResult> submit(SubmitFlightOrderModel order) throws InterruptedException {
        final List<ApiReturnValue<SubResult>> answer = new ArrayList<>();
        FlightApiManager.getInstance().submitOrder(order, new ZTCallbackBase<ApiReturnValue<SubResult>>() {
            @Override
            public void onSuccess(ApiReturnValue<SubResult> value) {
                answer.add(value);
            }

            @Override
            public void onError(TZError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        AppActivities.await(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** An unpaid order for MU5101 in three days as the order form sends it; the form's price is first checked with the stand-in. */
    static SubResult makeOrder() throws Exception {
        FlightSegmentModel segment = new FlightSegmentModel();
        segment.setFlightNumber("MU5101");
        segment.setCabinCode("Y");
        segment.setDepartDateTime(DateUtil.DateToStr(inDays(3), "yyyy-MM-dd") + " 08:00:00");
        SubPassengerModel passenger = new SubPassengerModel();
        passenger.setPassengerName("李四");
        passenger.setPassengerType("成人票");
        passenger.setIdentityType("1");
        passenger.setIdentityNo("11010519491231002X");
        SubContactModel contact = new SubContactModel();
        contact.setContactPhone("13800138000");
        SubmitFlightOrderModel order = new SubmitFlightOrderModel();
        order.setFlightSegments(Collections.singletonList(segment));
        order.setPassengers(Collections.singletonList(passenger));
        order.setContactInfo(contact);
        order.setOrderPrice("0");
        order.setOrderPrice(String.valueOf(submit(order).getReturnValue().getOrderPaymentInfo().getTotalPrice()));
        ApiReturnValue<SubResult> made = submit(order);
        assertEquals(1, made.getCode());
        return made.getReturnValue();
    }

    /** The order's row in the list, tapped: its detail. */
    private FlightOrderDetailActivity detail(String rowText) throws InterruptedException {
        FlightOrderListActivity orders = orders(start);
        AppActivities.tap(listRow(list(orders), rowText));
        return opened(orders, FlightOrderDetailActivity.class);
    }

    /** J9/J10: the list shows the unpaid order; its detail shows number, total and state, and its 在线客服 link names the order. */
    @Test
    public void orderListRowOpensItsDetail() throws Exception {
        SubResult order = makeOrder();
        int total = (int) order.getOrderPaymentInfo().getTotalPrice();
        View row = listRow(list(orders(start)), "待支付|东方航空 MU5101 经济舱|¥" + total + "|");
        assertTrue(texts(row), texts(row).endsWith("|取消订单|去支付"));

        FlightOrderDetailActivity detail = detail("待支付|东方航空 MU5101 经济舱|¥" + total + "|");
        assertEquals(order.getOrderNumber(), detail.getIntent().getStringExtra("orderNumber"));
        assertTrue(texts(detail), texts(detail).contains("订单号 " + order.getOrderNumber() + "   ¥" + total + ".0   待支付|"));
        tap(detail, "遇到问题？联系在线客服");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlightWebActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(((WebDataModel) chat.getSerializableExtra("dataModel")).getUrl().endsWith("&orderID=" + order.getOrderNumber() + "&case=1"));
    }

    /** J9 row buttons: an unpaid order's 取消订单 cancels it after the confirmation; the cancelled row's 删除订单 takes it off the list. */
    @Test
    public void rowButtonsCancelThenDeleteTheOrder() throws Exception {
        String total = "¥" + (int) makeOrder().getOrderPaymentInfo().getTotalPrice() + "|";
        FlightOrderListActivity orders = orders(start);
        tapRowButton(orders, "待支付|东方航空 MU5101 经济舱|" + total, "取消订单");
        tapInDialog("确定");
        settle();
        String row = texts(listRow(list(orders), "已取消|东方航空 MU5101 经济舱|" + total));
        assertTrue(row, row.endsWith("|删除订单"));

        tapRowButton(orders, "已取消|东方航空 MU5101 经济舱|" + total, "删除订单");
        tapInDialog("确定");
        settle();
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(list(orders)), texts(list(orders)).contains("已取消|东方航空 MU5101 经济舱|" + total));
    }

    private static void tapRowButton(FlightOrderListActivity orders, String rowText, String button) throws InterruptedException {
        AppActivities.tap(listRow(list(orders), rowText), button);
    }

    /** J11 on an order not yet paid: the refund page lists the stand-in's policy and the ticket, which can't be chosen yet. */
    @Test
    public void refundOfUnpaidOrderOffersNoTicket() throws Exception {
        int total = (int) makeOrder().getOrderPaymentInfo().getTotalPrice();
        FlightOrderDetailActivity detail = detail("待支付|东方航空 MU5101 经济舱|¥" + total + "|");
        tap(detail, "退票");
        FlightRefundSelectPassengerActivity refund = opened(detail, FlightRefundSelectPassengerActivity.class);
        assertTrue(texts(refund), texts(refund).contains("MU5101 自愿退票收取票价20%手续费，航班延误或取消免费退票|☐|李四|"));

        tap(refund, "李四");
        tap(refund, "提交退票");
        assertEquals("请选择退票乘客", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());
    }

    /** J11: the ticketed CA1590 order refunded for a delayed flight: no fee, the refund progress shows fare and taxes back, and the order is refunding. */
    @Test
    public void refundTicketedOrderForDelayIsFree() throws Exception {
        String departs = DateUtil.DateToStr(inDays(6), "MM-dd") + "   13:30 出发";
        FlightOrderDetailActivity detail = detail(departs);
        assertEquals("F10000002", detail.getIntent().getStringExtra("orderNumber"));
        FlightRefundProgressActivity progress = refund(detail, "航班延误或取消");
        String shown = texts(progress);
        assertTrue(shown, shown.contains("|CA1590 退票处理中  陈海|") && shown.contains("|退票手续费 ¥0 x1人|"));
        int fare = Integer.parseInt(shown.replaceAll("(?s).*\\|票价 ¥(\\d+) x1人\\|.*", "$1"));
        assertTrue(shown, shown.endsWith("|退款合计 ¥" + (fare + 50)));
        String row = texts(listRow(list(orders(start)), departs));
        assertTrue(row, row.contains("退票中|国航 CA1590 经济舱|") && row.endsWith("|查看订单"));
    }

    /** Refunds the detail's order for the reason; the detail, refunding, opens the refund progress. */
    private static FlightRefundProgressActivity refund(FlightOrderDetailActivity detail, String reason) throws InterruptedException {
        tap(detail, "退票");
        FlightRefundSelectPassengerActivity refund = opened(detail, FlightRefundSelectPassengerActivity.class);
        tap(refund, "陈海");
        tap(refund, reason);
        tap(refund, "提交退票");
        AppActivities.await(refund::isFinishing);
        assertEquals("退票申请已提交", ShadowToast.getTextOfLatestToast());
        backTo(detail); // back on the detail, which refreshes itself a moment after the refund
        AppActivities.idleFor(1000);
        settle();
        assertTrue(texts(detail), texts(detail).contains("   退票中|"));
        tap(detail, "退票进度");
        return opened(detail, FlightRefundProgressActivity.class);
    }

    /** J12 on an order not yet paid: the rebook page names why no passenger can be rebooked, and no date is offered. */
    @Test
    public void rebookOfUnpaidOrderOffersNoPassenger() throws Exception {
        int total = (int) makeOrder().getOrderPaymentInfo().getTotalPrice();
        FlightOrderDetailActivity detail = detail("待支付|东方航空 MU5101 经济舱|¥" + total + "|");
        tap(detail, "改签");
        FlightRebookApplyActivity apply = opened(detail, FlightRebookApplyActivity.class);
        assertTrue(texts(apply), texts(apply).contains("李四 成人票  订单出票后方可改签|"));

        tap(apply, "选择改期日期");
        assertEquals("订单出票后方可改签", ShadowToast.getTextOfLatestToast());
        for (Intent next = shadowOf(apply).getNextStartedActivity(); next != null; next = shadowOf(apply).getNextStartedActivity()) {
            assertFalse(FlightDatePickActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /**
     * J12 then J11: the ticketed MU5101 order rebooked to the cheaper CA1590 on a Monday to Thursday eight or more days on
     * (flight.json's weekday factors make it dearer at the weekend; its list row shows what the
     * rebook page charges: the fee only, no fare back), then refunded of its own will: the refund names CA1590 and takes
     * its fee from the fare the order holds, MU5101's.
     */
    @Test
    public void rebookToCheaperFlightThenRefundKeepsTheFarePaid() throws Exception {
        FlightOrderDetailActivity detail = detail("已出票|东方航空 MU5101 经济舱|");
        assertEquals("F10000001", detail.getIntent().getStringExtra("orderNumber"));
        tap(detail, "改签");
        FlightRebookApplyActivity apply = opened(detail, FlightRebookApplyActivity.class);
        assertTrue(texts(apply), texts(apply).contains("上海 - 北京  原日期 ") && texts(apply).contains("陈海 成人票|"));
        tap(apply, "选择改期日期");
        FlightDatePickActivity calendar = opened(apply, FlightDatePickActivity.class);
        int days = 8;
        while (DateUtil.DateToStr(inDays(days), "u").compareTo("4") > 0) {
            days++;
        }
        Date day = inDays(days);
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        FlightQueryResultActivityV2 flights;
        View cheaper;
        try {
            tapDay(calendar, day);
            flights = opened(calendar, FlightQueryResultActivityV2.class);
            cheaper = row((RecyclerView) flights.findViewById(R.id.recycler_view_flight_list), "国航CA1590");
        } finally {
            System.setErr(err);
        }
        // the rebook list takes its lowest price without an error (a rebook page has no search history)
        assertFalse(errors.toString(), errors.toString().contains("Exception"));
        String fee = texts(cheaper).replaceAll("(?s).*\\|¥ (\\d+)\\|.*", "$1");
        AppActivities.tap(cheaper.findViewById(R.id.lay_flight_list_content));

        FlightRebookInputActivity input = opened(flights, FlightRebookInputActivity.class);
        String shown = texts(input);
        assertTrue(shown, shown.contains("CA1590 " + DateUtil.DateToStr(day, "yyyy-MM-dd")) && shown.contains("|票价差额 ¥0/人|")
                && shown.contains("|共需支付 ¥" + fee + "|"));
        int paid = Integer.parseInt(shown.replaceAll("(?s).*\\|原航班 MU5101 票价 ¥(\\d+)，.*", "$1"));
        tap(input, "确认改期");
        AppActivities.await(input::isFinishing);
        assertEquals(String.valueOf(ShadowDialog.getLatestDialog() == null ? null : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())),
                "改签成功", ShadowToast.getTextOfLatestToast());
        FlightOrderDetailActivity after = opened(input, FlightOrderDetailActivity.class);
        assertTrue(texts(after), texts(after).contains("已改签 " + DateUtil.DateToStr(day, "yyyy-MM-dd") + " 13:30:00 CA1590"));

        shown = texts(refund(after, "自愿退票"));
        int refundFee = Math.round(paid * 0.2f / 10) * 10;
        assertTrue(shown, shown.contains("|CA1590 退票处理中  陈海|") && shown.contains("|CA1590 退款明细|票价 ¥" + paid + " x1人|")
                && shown.contains("|退票手续费 ¥-" + refundFee + " x1人|") && shown.endsWith("|退款合计 ¥" + (paid - refundFee + 50)));
    }
}
