package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.flight.SubContactModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightSegmentModel;
import com.zt.flight.model.SubPassengerModel;
import com.zt.flight.model.SubmitFlightOrderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J13, reimbursement papers after booking, from an unpaid order's detail: asking for them (company
 * title, receiver, address, mobile) opens the pay screen for the stand-in's delivery fee (¥20 in
 * flight_extra.json); the detail then shows the delivery, whose address can be changed and which
 * can be cancelled, after which the papers are offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDeliveryJobsTest {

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

    private static String texts(Activity activity) {
        List<TextView> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        StringBuilder shown = new StringBuilder();
        for (TextView text : all) {
            if (text.getText().length() > 0) {
                shown.append(text.getText()).append('|');
            }
        }
        return shown.toString();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                T page = AppActivities.start(type, next);
                AppActivities.await(() -> false);
                return page;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not opened");
    }

    /** An unpaid order for MU5101 in three days, made as the order form makes it. */
    private static String makeOrder() throws InterruptedException {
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
        assertEquals(1, answer.get(0).getCode());
        return answer.get(0).getReturnValue().getOrderNumber();
    }

    /** The order's detail, then its "报销凭证" page. */
    private static FlightDeliveryActivity papers(String orderNumber) throws InterruptedException {
        FlightOrderDetailActivity detail = AppActivities.start(FlightOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class).putExtra("orderNumber", orderNumber));
        AppActivities.await(() -> false);
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // pages opened before this one
        }
        List<TextView> all = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), all);
        for (TextView text : all) {
            if ("报销凭证".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        return opened(detail, FlightDeliveryActivity.class);
    }

    /** Receiver and address through the address page; the mobile typed in. */
    private static void deliverTo(FlightDeliveryActivity page, String receiver, String region, String street) {
        ShadowActivity shadow = shadowOf(page);
        page.findViewById(R.id.layFlyAddress).performClick();
        ShadowActivity.IntentForResult input = shadow.getNextStartedActivityForResult();
        FlightDeliveryInputActivity address = AppActivities.start(FlightDeliveryInputActivity.class, input.intent);
        List<TextView> all = new ArrayList<>();
        collect(address.getWindow().getDecorView(), all);
        String[] values = {receiver, region, street};
        int next = 0;
        for (TextView text : all) {
            if (text instanceof EditText) {
                text.setText(values[next++]);
            }
        }
        for (TextView text : all) {
            if ("保存".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        shadow.receiveResult(input.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        ((EditText) page.findViewById(R.id.editFlyPhone)).setText("13800138000");
    }

    @Test
    public void papersAskedChangedAndCancelled() throws Exception {
        String order = makeOrder();

        FlightDeliveryActivity ask = papers(order);
        assertTrue(texts(ask), texts(ask).startsWith("补开报销凭证|") && texts(ask).contains("|行程单|") && texts(ask).contains("|快递  20元|"));
        ShadowActivity shadow = shadowOf(ask);
        ask.findViewById(R.id.lay_delivery_invoice).performClick();
        ShadowActivity.IntentForResult input = shadow.getNextStartedActivityForResult();
        FlightInvoiceInputActivity invoice = AppActivities.start(FlightInvoiceInputActivity.class, input.intent);
        ((EditText) invoice.findViewById(R.id.et_tax_number)).setText("91310000MA1K3ABC1X");
        List<TextView> fields = new ArrayList<>();
        collect(invoice.getWindow().getDecorView(), fields);
        for (TextView field : fields) {
            if (field instanceof EditText && field.getId() != R.id.et_tax_number) {
                field.setText("某某科技有限公司");
                break;
            }
        }
        invoice.findViewById(R.id.btn_save).performClick();
        shadow.receiveResult(input.intent, Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
        deliverTo(ask, "李四", "上海 上海市 浦东新区", "世纪大道100号");
        ask.findViewById(R.id.flight_delivery_pay_btn).performClick();
        AppActivities.await(ask::isFinishing);

        ZTPayActivity pay = opened(ask, ZTPayActivity.class);
        ZTOrderPayInfo fee = (ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo");
        assertEquals(20, (int) fee.getTotalPrice());
        assertEquals("pay_type_flight_append_invoice", fee.getOrderType());
        assertEquals(order, pay.getIntent().getStringExtra("orderNumber"));

        FlightDeliveryActivity shown = papers(order);
        assertTrue(texts(shown), texts(shown).contains("|李四|上海上海市浦东新区世纪大道100号|某某科技有限公司|91310000MA1K3ABC1X|13800138000|修改配送地址|取消报销凭证|"));
        shown.findViewById(R.id.flight_delivery_update_text).performClick();
        FlightDeliveryModificationActivity change = opened(shown, FlightDeliveryModificationActivity.class);
        deliverTo(change, "王五", "北京 北京市 朝阳区", "建国路1号");
        change.findViewById(R.id.flight_delivery_pay_btn).performClick();
        AppActivities.await(change::isFinishing);

        shown = papers(order);
        assertTrue(texts(shown), texts(shown).contains("|王五|北京北京市朝阳区建国路1号|某某科技有限公司|"));
        shown.findViewById(R.id.flight_delivery_cancel_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.zt.base.R.id.okBtn).performClick();
        AppActivities.await(shown::isFinishing);

        FlightDeliveryActivity again = papers(order);
        assertTrue(texts(again), texts(again).startsWith("补开报销凭证|"));
    }
}
