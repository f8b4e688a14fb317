package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.SubContactModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightSegmentModel;
import com.zt.flight.model.SubPassengerModel;
import com.zt.flight.model.SubmitFlightOrderModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** An order for MU5101 in three days as the order form sends it; the form's price is first checked with the stand-in. */
    private static SubResult makeOrder() throws InterruptedException {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppActivities.await(() -> false);

        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号 " + order.getOrderNumber() + "   ¥" + total + ".0   已取消|"));
        assertTrue(shown, !shown.contains("完成支付") && !shown.contains("取消订单"));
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
