package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.OrderListAdapter;
import com.app.ztship.api.ShipQueryAPI;
import com.app.ztship.api.ShipQueryAPITest;
import com.app.ztship.constants.TemplateViewsEnum;
import com.app.ztship.fragment.PickerDateDialog;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The ship order jobs of a signed-in user: book from the sailing's detail through the order form, see it in the detail and the order list, pay (stays unpaid), cancel, buy again, chat. */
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
        return ShipUser.text(activity, id);
    }

    private static ShipDetail luDao(String ship, String time) throws Exception {
        return luDao(ship, time, ShipQueryAPITest.weekday());
    }

    private static ShipDetail luDao(String ship, String time, String date) throws Exception {
        return new ShipQueryAPI().getShipDetail(ship, "厦门", date, time, "厦门东渡码头", "鼓浪屿", "鼓浪屿三丘田码头", "xiamenlundu").getReturnValue();
    }

    /** Books one adult on 鹭岛1号 from its detail's 下舱 预订 and opens the order detail the form opens. */
    static ShipOrderDetailActivity book() throws Exception {
        return book(ShipQueryAPITest.weekday());
    }

    static ShipOrderDetailActivity book(String date) throws Exception {
        ShipInputActivity form = ShipUser.form(luDao("鹭岛1号", "07:10", date), "下舱");
        ShipUser.choose(form, R.id.add_common_pass, "张零", "110105194912310020");
        return ShipUser.submit(form, PHONE);
    }

    /** Taps 确定 of the confirm dialog shown. */
    private static void confirm() {
        AppActivities.tap(ShipUser.dialog().findViewById(R.id.okBtn));
    }

    /** Booked from the sailing's detail (the seat's 预订, the picker's new passenger, 提交): the order as the stand-in priced it (fare 35, 5 service and 3 port fee, less the best coupon 10), unpaid, with its trip and passenger. */
    @Test
    public void bookedOrderShowsInItsDetailUnpaid() throws Exception {
        ShipOrderDetailActivity detail = book();

        assertEquals("待支付", text(detail, R.id.tv_ship_order_detail_state));
        assertEquals("33", text(detail, R.id.tv_order_price));
        assertEquals("鹭岛1号", text(detail, R.id.tv_ship_type));
        assertEquals("07:30", text(detail, R.id.tv_ship_arrive_time));
        assertEquals("张零", text(detail, R.id.tv_passenger_name));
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
        ShipInputActivity form = ShipUser.form(ship, ship.seat_info.get(0).seat_name);
        AppActivities.tap(form.findViewById(R.id.add_common_pass));
        Intent add = ShipUser.next(form, ShipPassengerForeignAddOrEditActivity.class);
        ShipPassengerForeignAddOrEditActivity passenger = AppActivities.start(ShipPassengerForeignAddOrEditActivity.class, add);
        ShipCountryChooseActivityTest.toForeign(passenger);
        AppActivities.tap(ShipUser.formRow(passenger, TemplateViewsEnum.Country_National).findViewById(R.id.passenger_national_container));
        Intent opened = ShipUser.next(passenger, ShipCountryChooseActivity.class);
        ShipCountryChooseActivity chooser = AppActivities.start(ShipCountryChooseActivity.class, opened);
        ShipCityChooseActivityTest.pick(chooser, "美国");
        ShipUser.back(passenger, opened, chooser);
        View name = ShipUser.formRow(passenger, TemplateViewsEnum.E_Name_Ming);
        ShipUser.type(name.findViewById(R.id.ename1), "LOPEZ");
        ShipUser.type(name.findViewById(R.id.ename2), "MARIA");
        ShipUser.type(ShipUser.formRow(passenger, TemplateViewsEnum.Card).findViewById(R.id.passenger_edit), "X7654321");
        AppActivities.tap(ShipUser.formRow(passenger, TemplateViewsEnum.Gender).findViewById(R.id.feMale));
        AppActivities.tap(passenger.findViewById(R.id.tvNewRight));
        ShipUser.back(form, add, passenger);
        ShipCountryCodeChooseActivityTest.choose(form, R.id.airline_company_container, ShipAirLineChooseActivity.class, "CX - 国泰航空");
        AppActivities.tap(form.findViewById(R.id.airline_datetime_container));
        AppActivities.tap(form.getSupportFragmentManager().findFragmentByTag(PickerDateDialog.TAG).getView().findViewById(R.id.picker_date_dialog_ok));

        ShipOrderDetailActivity detail = ShipUser.submit(form, PHONE);

        assertEquals("LOPEZ/MARIA", text(detail, R.id.tv_passenger_name));
        assertEquals("护照: X7654321", text(detail, R.id.tv_cer_no));
        assertEquals("手机: " + PHONE, text(detail, R.id.tv_phone_number));
    }

    /** Backup times (上午 taken by the form, 下午 added in the 备选时段 sheet): each adult prepays the dearest fare of their sailings; the detail shows the backup, and its 订单总额 row opens the price lines. */
    @Test
    public void orderWithBackupTimesPrepaysTheirDearestFare() throws Exception {
        ShipInputActivity form = ShipUser.form(ShipInputActivityTest.detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan"), "普通舱");
        AppActivities.await(() -> text(form, R.id.alternative_time_tv).length() > 0);
        AppActivities.tap(form.findViewById(R.id.alternative_time_container));
        AppActivities.tap(ShipUser.dialog().findViewById(R.id.listView1), "下午");
        AppActivities.tap(ShipUser.dialog().findViewById(R.id.confirmBtn));
        assertEquals("上午(00:00-12:00)、下午(12:00-18:00)", text(form, R.id.alternative_time_tv));
        ShipUser.choose(form, R.id.add_common_pass, "张一", "110105194912310021", "张二", "110105194912310022");

        ShipOrderDetailActivity detail = ShipUser.submit(form, PHONE);

        // 2 x 150 (北游22 and 北游25, the backups' fare) + 2 x (5 service + 3 port fee) - 20 coupon
        assertEquals("296", text(detail, R.id.tv_order_price));
        assertEquals("上午(00:00-12:00)、下午(12:00-18:00)", text(detail, R.id.tv_backup_ship_time));
        assertEquals("北游22、北游25", text(detail, R.id.tv_backup_ship_number));
        AppActivities.tap(detail.findViewById(R.id.ll_order_price));
        ListView prices = (ListView) detail.findViewById(R.id.lv_ship_order_detail_price);
        assertEquals("[成人票, ¥150.0 x 2]", AppActivities.texts(AppActivities.row(prices, 0)).toString());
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
        assertTrue(AppActivities.texts(AppActivities.row(rows, 0)).containsAll(java.util.Arrays.asList("厦门", "鼓浪屿", "33", "待支付", "去支付")));
        AppActivities.tapRow(rows, 0);
        assertEquals(number, ShipUser.next(list, ShipOrderDetailActivity.class).getStringExtra(ShipOrderDetailActivity.SHIP_ORDER_NUMBER));
    }

    private static OrderListAdapter orders(ListView rows) {
        return (OrderListAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
    }

    /** Cancelling an unpaid order: confirmed, the detail reloads as cancelled with nothing left to do. */
    @Test
    public void cancelledOrderReloadsAsCancelled() throws Exception {
        ShipOrderDetailActivity detail = book();

        AppActivities.tap(detail.findViewById(R.id.tv_cancel_order));
        confirm();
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

        AppActivities.tap(detail.findViewById(R.id.tv_refund_order));
        assertEquals("已为您成功预约，确定要取消订单吗？", ((TextView) ShipUser.dialog().findViewById(R.id.contentText)).getText().toString());
        confirm();
        AppActivities.await(() -> "已取消".equals(text(detail, R.id.tv_ship_order_detail_state)));
        assertEquals("已取消", text(detail, R.id.tv_ship_order_detail_state));
        assertFalse(detail.findViewById(R.id.tv_refund_order).isShown());
    }

    /** Paying by Alipay: the pay sheet, the stand-in's pay token, the Alipay stand-in answers unpaid; the order stays unpaid. */
    @Test
    public void payingLeavesTheOrderUnpaid() throws Exception {
        ShipOrderDetailActivity detail = book();

        AppActivities.tap(detail.findViewById(R.id.btn_pay));
        ListView payTypes = (ListView) detail.findViewById(R.id.shipPayList);
        AppActivities.tapRow(payTypes, payTypes.getAdapter().getCount() - 1);
        AppActivities.tap(detail.findViewById(R.id.tv_ship_Pay));
        Dialog progress = ShadowDialog.getLatestDialog(); // it may already be gone: the stand-in's token can come back within the tap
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
        AppActivities.tap(detail.findViewById(R.id.tv_cancel_order));
        confirm();
        AppActivities.await(() -> detail.findViewById(R.id.btn_buy_one_more).isShown());

        AppActivities.tap(detail.findViewById(R.id.btn_buy_one_more));
        Intent again = ShipUser.next(detail, ShipListQueryResultActivity.class);
        ShipListQueryResultActivity list = AppActivities.start(ShipListQueryResultActivity.class, again);
        AppActivities.await(() -> !ShipListQueryResultActivityTest.shown(list).isEmpty());
        assertEquals("鹭岛1号 鹭岛3号", ShipListQueryResultActivityTest.shown(list));
        assertEquals(ShipQueryAPITest.weekday(), again.getStringExtra("date"));

        AppActivities.tap(detail.findViewById(R.id.tvNewRight));
        ShipUser.next(detail, ShipWebActivity.class);
    }

    /** More passengers than seats left: the stand-in refuses and the form says so; a sold-out seat's 售完 opens no form. */
    @Test
    public void orderBeyondTheSeatsLeftIsRefused() throws Exception {
        ShipDetail beibu = ShipInputActivityTest.detail("北游22", "北海", "08:30", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan");
        ShipInputActivity form = ShipUser.form(beibu, "贵宾舱");
        ShipUser.choose(form, R.id.add_common_pass, "张一", "110105194912310021", "张二", "110105194912310022", "张三", "110105194912310023");
        ShipUser.type(form.findViewById(R.id.phone_edit), PHONE);
        AppActivities.tap(form.findViewById(R.id.btnBook));
        AppActivities.await(() -> ShipUser.dialog() != null && ShipUser.dialog().findViewById(R.id.contentText) != null
                && "贵宾舱余票不足".contentEquals(((TextView) ShipUser.dialog().findViewById(R.id.contentText)).getText()));
        assertEquals("贵宾舱余票不足", ((TextView) ShipUser.dialog().findViewById(R.id.contentText)).getText().toString());
        assertFalse(form.isFinishing());

        ShipDetail detail = luDao("鹭岛3号", "12:30");
        assertEquals("0", detail.seat_info.get(1).seat_num);
        ShipDetailActivity page = ShipUser.detail(detail);
        ShipUser.bookSeat(page, detail.seat_info.get(1).seat_name);
        Intent next;
        while ((next = shadowOf(page).getNextStartedActivity()) != null) {
            assertFalse(ShipInputActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
