package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.OrderListAdapter;
import com.app.ztship.api.ShipQueryAPI;
import com.app.ztship.api.ShipQueryAPITest;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.fragment.PickerDateDialog;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.widget.ViewCustomCheckBox;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.model.PassengerModel;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

/** The ship order jobs of a signed-in user: book from the order form, see it in the detail and the order list, pay (stays unpaid), cancel, buy again, chat. */
@RunWith(RobolectricTestRunner.class)
public class ShipOrderDetailActivityTest {
    private static final String PHONE = "13900000001";

    @Before
    public void signIn() throws Exception {
        StandInLogin.signIn(PHONE);
    }

    @org.junit.After
    public void signOut() {
        ctrip.android.login.manager.LoginUtil.logOut();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order form of the sailing's seat with these adults (the passenger picker's result) and the phone filled in. */
    static ShipInputActivity orderForm(ShipDetail detail, String seat, int adults) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", detail).putExtra("is_return_flag", false);
        for (int i = 0; i < detail.seat_info.size(); i++) {
            if (detail.seat_info.get(i).seat_name.equals(seat)) {
                intent.putExtra("seat_detail_info", detail.seat_info.get(i));
            }
        }
        ShipInputActivity form = AppActivities.start(ShipInputActivity.class, intent);
        TextView coupon = (TextView) form.findViewById(R.id.txtUseCouponDesc);
        AppActivities.await(() -> coupon.getText().length() > 0);
        ArrayList<PassengerModel> chosen = new ArrayList<>();
        for (int i = 0; i < adults; i++) {
            PassengerModel p = new PassengerModel();
            p.setPassengerType("成人票");
            p.setPassengerName("张" + i);
            p.setPassportType("身份证");
            p.setPassportCode("11010519491231002" + i);
            chosen.add(p);
        }
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(form, 4359, Activity.RESULT_OK, new Intent().putExtra("selectedPassengers", chosen));
        ((EditText) form.findViewById(R.id.phone_edit)).setText(PHONE);
        return form;
    }

    private static ShipDetail luDao(String ship, String time) throws Exception {
        return luDao(ship, time, ShipQueryAPITest.weekday());
    }

    private static ShipDetail luDao(String ship, String time, String date) throws Exception {
        return new ShipQueryAPI().getShipDetail(ship, "厦门", date, time, "厦门东渡码头", "鼓浪屿", "鼓浪屿三丘田码头", "xiamenlundu").getReturnValue();
    }

    /** Books one adult on 鹭岛1号 through the form and opens the order detail the form opens. */
    static ShipOrderDetailActivity book() throws Exception {
        return book(ShipQueryAPITest.weekday());
    }

    static ShipOrderDetailActivity book(String date) throws Exception {
        return book(orderForm(luDao("鹭岛1号", "07:10", date), "下舱", 1));
    }

    /** Books what the form holds and opens the order detail the form opens. */
    static ShipOrderDetailActivity book(ShipInputActivity form) throws Exception {
        form.findViewById(R.id.btnBook).performClick();
        Intent[] detail = new Intent[1];
        AppActivities.await(() -> {
            Intent next;
            while ((next = shadowOf(form).getNextStartedActivity()) != null) {
                if (ShipOrderDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                    detail[0] = next;
                }
            }
            return detail[0] != null;
        });
        assertNotNull("the order detail opens", detail[0]);
        ShipOrderDetailActivity page = AppActivities.start(ShipOrderDetailActivity.class, detail[0]);
        AppActivities.await(() -> text(page, R.id.tv_ship_order_detail_state).length() > 0);
        return page;
    }

    /** The order as the stand-in priced it (fare 35, 5 service and 3 port fee, less the best coupon 10), unpaid, with its trip and passenger. */
    @Test
    public void bookedOrderShowsInItsDetailUnpaid() throws Exception {
        ShipOrderDetailActivity detail = book();

        assertEquals("待支付", text(detail, R.id.tv_ship_order_detail_state));
        assertEquals("33", text(detail, R.id.tv_order_price));
        assertEquals("鹭岛1号", text(detail, R.id.tv_ship_type));
        assertEquals("07:30", text(detail, R.id.tv_ship_arrive_time));
        assertEquals("张0", text(detail, R.id.tv_passenger_name));
        assertTrue(text(detail, R.id.tv_order_number).startsWith("SH"));
        assertTrue(detail.findViewById(R.id.tv_cancel_order).isShown());
        assertFalse(detail.findViewById(R.id.tv_refund_order).isShown());
    }

    /** A foreign (外籍) passenger added on the form by English name only: the order's detail shows that name, as the ticket taker's. */
    @Test
    public void foreignPassengersOrderShowsTheEnglishName() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 6);
        ShipDetail ship = new ShipQueryAPI().getShipDetail("金光飞航1", "香港", String.format("%tF", day), "10:00", "上环港澳码头", "澳门",
                "澳门外港码头", "hkmoferry").getReturnValue();
        ShipInputActivity form = AppActivities.start(ShipInputActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", ship.seat_info.get(0)).putExtra("is_return_flag", false));
        form.findViewById(R.id.add_common_pass).performClick();
        Intent add = shadowOf(form).getNextStartedActivity();
        ShipPassengerForeignAddOrEditActivity passenger = AppActivities.start(ShipPassengerForeignAddOrEditActivity.class, add);
        ShipCountryChooseActivityTest.toForeign(passenger);
        ShipPassengerForeignAddOrEditActivityTest.row(passenger, TemplateViewsEnum.Country_National).findViewById(R.id.passenger_national_container).performClick();
        Intent opened = shadowOf(passenger).getNextStartedActivity();
        ShipCountryChooseActivity chooser = AppActivities.start(ShipCountryChooseActivity.class, opened);
        ShipCityChooseActivityTest.pick(chooser, "美国");
        shadowOf(passenger).receiveResult(opened, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        View name = ShipPassengerForeignAddOrEditActivityTest.row(passenger, TemplateViewsEnum.E_Name_Ming);
        ((EditText) name.findViewById(R.id.ename1)).setText("LOPEZ");
        ((EditText) name.findViewById(R.id.ename2)).setText("MARIA");
        ((EditText) ShipPassengerForeignAddOrEditActivityTest.row(passenger, TemplateViewsEnum.Card).findViewById(R.id.passenger_edit)).setText("X7654321");
        ((ViewCustomCheckBox) ShipPassengerForeignAddOrEditActivityTest.row(passenger, TemplateViewsEnum.Gender).findViewById(R.id.feMale)).getmCheckBox().setChecked(true);
        passenger.findViewById(R.id.tvNewRight).performClick();
        shadowOf(form).receiveResult(add, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        ShipCountryCodeChooseActivityTest.choose(form, R.id.airline_company_container, ShipAirLineChooseActivity.class, "CX - 国泰航空");
        form.findViewById(R.id.airline_datetime_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.getSupportFragmentManager().findFragmentByTag(PickerDateDialog.TAG).getView().findViewById(R.id.picker_date_dialog_ok).performClick();
        ((EditText) form.findViewById(R.id.phone_edit)).setText(PHONE);

        ShipOrderDetailActivity detail = book(form);

        assertEquals("LOPEZ/MARIA", text(detail, R.id.tv_passenger_name));
        assertEquals("护照: X7654321", text(detail, R.id.tv_cer_no));
        assertEquals("手机: " + PHONE, text(detail, R.id.tv_phone_number));
    }

    /** Backup times (the form takes the first, 上午): each adult prepays the period's dearest fare; the detail shows the backup and the price lines' subtotals. */
    @Test
    public void orderWithBackupTimesPrepaysTheirDearestFare() throws Exception {
        ShipInputActivity form = orderForm(ShipInputActivityTest.detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan"), "普通舱", 2);
        AppActivities.await(() -> text(form, R.id.alternative_time_tv).length() > 0);

        ShipOrderDetailActivity detail = book(form);

        // 2 x 150 (北游22, the morning's sailing) + 2 x (5 service + 3 port fee) - 20 coupon
        assertEquals("296", text(detail, R.id.tv_order_price));
        assertTrue(detail.findViewById(R.id.tv_backup_ship_time).isShown());
        assertEquals("上午(00:00-12:00)", text(detail, R.id.tv_backup_ship_time));
        assertEquals("北游22", text(detail, R.id.tv_backup_ship_number));
        ListView prices = (ListView) detail.findViewById(R.id.lv_ship_order_detail_price);
        assertEquals("[成人票, ¥150.0 x 2]", AppActivities.texts(prices.getAdapter().getView(0, null, prices)).toString());
    }

    /** 订单 → 船票: the user's orders, newest first, with price and state; a row opens its detail. */
    @Test
    public void orderListShowsTheUsersOrders() throws Exception {
        String number = text(book(), R.id.tv_order_number);

        ShipOrderListActivity list = AppActivities.start(ShipOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShipOrderListActivity.class));
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.ship_order_list_view)).getRefreshListView();
        AppActivities.await(() -> rows.getAdapter() != null && orders(rows).getCount() > 0);
        OrderListAdapter adapter = orders(rows);
        assertEquals(number, adapter.getOrder(0).order_number);
        assertEquals("33", adapter.getOrder(0).price);
        assertEquals("待支付", adapter.getOrder(0).status_name);
        assertEquals("去支付", adapter.getOrder(0).order_operate.get(0).name);
    }

    private static OrderListAdapter orders(ListView rows) {
        return (OrderListAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
    }

    /** Cancelling an unpaid order: confirmed, the detail reloads as cancelled with nothing left to do. */
    @Test
    public void cancelledOrderReloadsAsCancelled() throws Exception {
        ShipOrderDetailActivity detail = book();

        detail.findViewById(R.id.tv_cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        AppActivities.await(() -> "已取消".equals(text(detail, R.id.tv_ship_order_detail_state)));

        assertEquals("已取消", text(detail, R.id.tv_ship_order_detail_state));
        assertFalse(detail.findViewById(R.id.tv_cancel_order).isShown());
        assertFalse(detail.findViewById(R.id.btn_pay).isShown());
    }

    /** A sailing after the sale period is reserved, not bought; cancelling the reservation goes through the refund call. */
    @Test
    public void reservationIsCancelledThroughTheRefund() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 8);
        ShipOrderDetailActivity detail = book(String.format("%tF", day));
        assertEquals("预约中", text(detail, R.id.tv_ship_order_detail_state));
        assertFalse(detail.findViewById(R.id.btn_pay).isShown());

        detail.findViewById(R.id.tv_refund_order).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("已为您成功预约，确定要取消订单吗？", ((TextView) confirm.findViewById(R.id.contentText)).getText().toString());
        confirm.findViewById(R.id.okBtn).performClick();
        AppActivities.await(() -> "已取消".equals(text(detail, R.id.tv_ship_order_detail_state)));
        assertEquals("已取消", text(detail, R.id.tv_ship_order_detail_state));
        assertFalse(detail.findViewById(R.id.tv_refund_order).isShown());
    }

    /** Paying by Alipay: the pay sheet, the stand-in's pay token, the Alipay stand-in answers unpaid; the order stays unpaid. */
    @Test
    public void payingLeavesTheOrderUnpaid() throws Exception {
        ShipOrderDetailActivity detail = book();

        detail.findViewById(R.id.btn_pay).performClick();
        ListView payTypes = (ListView) detail.findViewById(R.id.shipPayList);
        int alipay = payTypes.getAdapter().getCount() - 1;
        payTypes.performItemClick(payTypes.getAdapter().getView(alipay, null, payTypes), alipay, 0);
        detail.findViewById(R.id.tv_ship_Pay).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppActivities.await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());

        detail.onLoadData();
        AppActivities.await(() -> false);
        assertEquals("待支付", text(detail, R.id.tv_ship_order_detail_state));
    }

    /** 再买一张: the native list of the same route and day; the chat button opens the service page for the order. */
    @Test
    public void buyAgainListsTheRouteAndChatOpensForTheOrder() throws Exception {
        ShipOrderDetailActivity detail = book();

        detail.findViewById(R.id.btn_buy_one_more).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        ShipListQueryResultActivity list = AppActivities.start(ShipListQueryResultActivity.class, again);
        AppActivities.await(() -> !ShipListQueryResultActivityTest.shown(list).isEmpty());
        assertEquals("鹭岛1号 鹭岛3号", ShipListQueryResultActivityTest.shown(list));
        assertEquals(ShipQueryAPITest.weekday(), again.getStringExtra("date"));

        detail.findViewById(R.id.tvNewRight).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShipWebActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** More passengers than seats left: the stand-in refuses and the form says so; a sold-out seat opens no form. */
    @Test
    public void orderBeyondTheSeatsLeftIsRefused() throws Exception {
        ShipDetail beibu = ShipInputActivityTest.detail("北游22", "北海", "08:30", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan");
        ShipInputActivity form = orderForm(beibu, "贵宾舱", 3);
        form.findViewById(R.id.btnBook).performClick();
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.contentText) != null
                && "贵宾舱余票不足".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentText)).getText()));
        assertEquals("贵宾舱余票不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentText)).getText().toString());
        assertFalse(form.isFinishing());

        ShipDetail detail = luDao("鹭岛3号", "12:30");
        assertEquals("0", detail.seat_info.get(1).seat_num);
        ShipDetailActivity page = AppActivities.start(ShipDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShipDetailActivity.class).putExtra("ship_detail_info", detail));
        page.onChooseTicketType(detail.seat_info.get(1), false);
        Intent next;
        while ((next = shadowOf(page).getNextStartedActivity()) != null) {
            assertFalse(ShipInputActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
