package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zt.flight.model.FlightOrderListModel;
import com.zt.flight.model.FlightSegmentModel;
import com.zt.flight.model.SubPassengerModel;
import com.zt.flight.model.SubmitFlightOrderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9/J10: the flight orders list, an order's detail and its cancellation, for an order the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderJobsTest {

    private static void collect(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String texts(View root) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        StringBuilder shown = new StringBuilder();
        for (TextView text : all) {
            if (text.getText().length() > 0) {
                shown.append(text.getText()).append('|');
            }
        }
        return shown.toString();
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

    /** Signed in as the seeded user, an order for MU5101 in three days as the order form sends it; the form's price is first checked with the stand-in. */
    private static SubResult makeOrder() throws Exception {
        StandInLogin.signIn("13800138000");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        FlightSegmentModel segment = new FlightSegmentModel();
        segment.setFlightNumber("MU5101");
        segment.setCabinCode("Y");
        segment.setDepartDateTime(DateUtil.DateToStr(day.getTime(), "yyyy-MM-dd") + " 08:00:00");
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

    /** The list shows the unpaid order; its detail shows number and total; cancelling it (confirmed) leaves it cancelled. */
    @Test
    public void orderListDetailAndCancel() throws Exception {
        SubResult order = makeOrder();
        int total = (int) order.getOrderPaymentInfo().getTotalPrice();

        FlightOrderListActivity list = AppActivities.start(FlightOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderListActivity.class));
        AppActivities.await(() -> false);
        ListView rows = find(list.getWindow().getDecorView());
        assertNotNull(rows);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        String first = texts(rows.getChildAt(0));
        assertTrue(first, first.startsWith("上海|北京|东方航空 MU5101 经济舱|待支付|¥" + total + "|"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(order.getOrderNumber(), next.getStringExtra("orderNumber"));
        FlightOrderDetailActivity detail = AppActivities.start(FlightOrderDetailActivity.class, next);
        AppActivities.await(() -> false);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号 " + order.getOrderNumber() + "   ¥" + total + ".0   待支付|"));
        click(detail.getWindow().getDecorView(), "遇到问题？联系在线客服");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlightWebActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(((WebDataModel) chat.getSerializableExtra("dataModel")).getUrl().endsWith("&orderID=" + order.getOrderNumber() + "&case=1"));

        List<TextView> all = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), all);
        for (TextView text : all) {
            if ("取消订单".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认取消订单"));
        confirm.findViewById(R.id.okBtn).performClick();
        AppActivities.await(() -> false);
        // the page refreshes itself a moment after the cancellation
        AppActivities.idleFor(3000);
        AppActivities.await(() -> false);

        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号 " + order.getOrderNumber() + "   ¥" + total + ".0   已取消|"));
        assertTrue(shown, !shown.contains("完成支付") && !shown.contains("取消订单"));
    }

    /** J11 on an order not yet paid: the refund page lists the stand-in's policy and the ticket, which can't be chosen yet. */
    @Test
    public void refundOfUnpaidOrderOffersNoTicket() throws Exception {
        SubResult order = makeOrder();
        FlightOrderDetailActivity detail = AppActivities.start(FlightOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class)
                        .putExtra("orderNumber", order.getOrderNumber()));
        AppActivities.await(() -> false);
        List<TextView> all = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), all);
        for (TextView text : all) {
            if ("退票".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        AppActivities.await(() -> false);

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlightRefundSelectPassengerActivity.class.getName(), next.getComponent().getClassName());
        FlightRefundSelectPassengerActivity refund = AppActivities.start(FlightRefundSelectPassengerActivity.class, next);
        ListView tickets = find(refund.getWindow().getDecorView());
        tickets.measure(1080, 1920);
        tickets.layout(0, 0, 1080, 1920);
        String shown = texts(refund.getWindow().getDecorView());
        assertTrue(shown, shown.contains("MU5101 自愿退票收取票价20%手续费，航班延误或取消免费退票|"));
        assertTrue(shown, shown.contains("李四"));

        tickets.getChildAt(0).performClick();
        all.clear();
        collect(refund.getWindow().getDecorView(), all);
        for (TextView text : all) {
            if ("提交退票".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        assertEquals("请选择退票乘客", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the last text shown with this label (a page's button comes after a title of the same words). */
    private static void click(View root, String label) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (label.contentEquals(all.get(i).getText())) {
                all.get(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + texts(root));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        return AppActivities.start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static FlightOrderDetailActivity detail(String orderNumber) throws InterruptedException {
        FlightOrderDetailActivity detail = AppActivities.start(FlightOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class).putExtra("orderNumber", orderNumber));
        AppActivities.await(() -> false);
        return detail;
    }

    /** J9 row buttons: an unpaid order's "取消订单" cancels it after the confirmation; the cancelled row's "删除订单" takes it off the list. */
    @Test
    public void rowButtonsCancelThenDeleteTheOrder() throws Exception {
        SubResult order = makeOrder();
        FlightOrderListActivity list = AppActivities.start(FlightOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderListActivity.class));
        AppActivities.await(() -> false);
        ListView rows = find(list.getWindow().getDecorView());
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        String first = texts(rows.getChildAt(0));
        assertTrue(first, first.contains("待支付|") && first.contains("|取消订单|去支付|"));

        click(rows.getChildAt(0), "取消订单");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认取消订单"));
        confirm.findViewById(R.id.okBtn).performClick();
        AppActivities.await(() -> false);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        first = texts(rows.getChildAt(0));
        assertTrue(first, first.contains("已取消|") && first.contains("|删除订单|") && !first.contains("去支付"));

        click(rows.getChildAt(0), "删除订单");
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        AppActivities.await(() -> false);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            assertTrue(!order.getOrderNumber().equals(((FlightOrderListModel) rows.getAdapter().getItem(i)).getOrderNumber()));
        }
    }

    /** J11: the seeded user's ticketed order is refunded from its detail; the refund progress shows the stand-in's amount (fare less 20 %, plus taxes). */
    @Test
    public void refundTicketedOrderAndSeeProgress() throws Exception {
        StandInLogin.signIn("13800138000");
        ActivityController<FlightOrderDetailActivity> page = Robolectric.buildActivity(FlightOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class).putExtra("orderNumber", "F10000001"));
        page.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FlightOrderDetailActivity detail = page.setup().get();
        AppActivities.await(() -> false);
        click(detail.getWindow().getDecorView(), "退票");
        AppActivities.await(() -> false);
        FlightRefundSelectPassengerActivity refund = next(detail);
        // the ticket's row, then the first reason's row (自愿退票)
        ViewGroup content = (ViewGroup) find(refund.getWindow().getDecorView()).getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ListView) {
                ListView list = (ListView) content.getChildAt(i);
                list.measure(1080, 1920);
                list.layout(0, 0, 1080, 1920);
                list.getChildAt(0).performClick();
            }
        }
        click(refund.getWindow().getDecorView(), "提交退票");
        AppActivities.await(refund::isFinishing);
        assertEquals("退票申请已提交", ShadowToast.getTextOfLatestToast());

        page.pause().resume(); // back on the detail, which refreshes itself a moment after the refund
        AppActivities.idleFor(1000);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("退票中|"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("退票中|"));
        click(detail.getWindow().getDecorView(), "退票进度");
        FlightRefundProgressActivity progress = next(detail);
        shown = texts(progress.getWindow().getDecorView());
        assertTrue(shown, shown.contains("退票处理中  陈海|") && shown.contains("提交退票申请："));
        int fare = Integer.parseInt(shown.replaceAll("(?s).*\\|票价 ¥(\\d+) x1人\\|.*", "$1"));
        int fee = Math.round(fare * 0.2f / 10) * 10;
        assertTrue(shown, shown.contains("|退票手续费 ¥-" + fee + " x1人|") && shown.contains("|退款合计 ¥" + (fare - fee + 50) + "|"));
    }

    /** J12 on an order not yet paid: the rebook page names why no passenger can be rebooked, and no date is offered. */
    @Test
    public void rebookOfUnpaidOrderOffersNoPassenger() throws Exception {
        SubResult order = makeOrder();
        FlightOrderDetailActivity detail = detail(order.getOrderNumber());
        click(detail.getWindow().getDecorView(), "改签");
        AppActivities.await(() -> false);
        Activity apply = next(detail);
        String shown = texts(apply.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李四 成人票  订单出票后方可改签|"));

        click(apply.getWindow().getDecorView(), "选择改期日期");
        assertEquals("订单出票后方可改签", ShadowToast.getTextOfLatestToast());
        for (Intent opened = shadowOf(apply).getNextStartedActivity(); opened != null; opened = shadowOf(apply).getNextStartedActivity()) {
            assertTrue(!FlightDatePickActivity.class.getName().equals(opened.getComponent().getClassName()));
        }
    }

    /** J12: the seeded user's ticketed CA1590 order is rebooked from its detail to a flight eight days on, whose list row shows the cost the rebook page charges; the detail then shows the new flight. */
    @Test
    public void rebookTicketedOrderToAnotherDay() throws Exception {
        StandInLogin.signIn("13800138000");
        FlightOrderDetailActivity detail = detail("F10000002");
        click(detail.getWindow().getDecorView(), "改签");
        AppActivities.await(() -> false);
        Activity apply = next(detail);
        String shown = texts(apply.getWindow().getDecorView());
        assertTrue(shown, shown.contains("上海 - 北京  原日期 ") && shown.contains("陈海 成人票|"));

        click(apply.getWindow().getDecorView(), "选择改期日期");
        Intent pick = shadowOf(apply).getNextStartedActivity();
        ActivityController<FlightDatePickActivity> controller = Robolectric.buildActivity(FlightDatePickActivity.class, pick);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FlightDatePickActivity calendar = controller.create().get(); // months are not drawn (see FlightDatePickActivityTest)
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 8);
        calendar.onDaySelected(day.getTime(), false);
        FlightQueryResultActivityV2 flights = next(calendar);
        AppActivities.await(() -> false);
        RecyclerView rows = flights.findViewById(R.id.recycler_view_flight_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        String chosen = texts(rows.getChildAt(0));
        rows.getChildAt(0).findViewById(R.id.lay_flight_list_content).performClick();
        AppActivities.await(() -> false);

        Activity input = next(flights);
        shown = texts(input.getWindow().getDecorView());
        String fee = null;
        for (String text : chosen.split("\\|")) {
            if (text.startsWith("¥")) {
                fee = text.substring(1).trim();
            }
        }
        // the list row shows what the rebook to that flight charges, as the next page does
        assertTrue(chosen + "\n" + shown, shown.contains(DateUtil.DateToStr(day.getTime(), "yyyy-MM-dd")) && shown.contains("|改签费 ¥")
                && shown.contains("|共需支付 ¥" + fee + "|"));
        click(input.getWindow().getDecorView(), "确认改期");
        AppActivities.await(input::isFinishing);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(warning == null ? shown : texts(warning.getWindow().getDecorView()), "改签成功", ShadowToast.getTextOfLatestToast());

        Intent opened = shadowOf(input).getNextStartedActivity();
        while (opened != null && !FlightOrderDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(input).getNextStartedActivity(); // closing the page may first bring up the home
        }
        assertNotNull(opened);
        FlightOrderDetailActivity after = AppActivities.start(FlightOrderDetailActivity.class, opened);
        AppActivities.await(() -> false);
        shown = texts(after.getWindow().getDecorView());
        assertTrue(chosen + "\n" + shown, shown.contains("已改签 " + DateUtil.DateToStr(day.getTime(), "yyyy-MM-dd")));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
