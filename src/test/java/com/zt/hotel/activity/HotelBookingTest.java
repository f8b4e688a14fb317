package com.zt.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyMap;
import ctrip.android.login.manager.LoginUtil;
import com.zt.base.AppActivities;
import com.zt.base.BaseApplication;
import com.zt.base.StandInLogin;
import com.zt.base.crn.cache.CRNSessionCacheManager;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.main.entrance.MainActivity;
import com.zt.hotel.HotelRnHost;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;

/**
 * Booking and the orders are React Native pages (HotelBooking, HotelOrderDetail): the app opens
 * them with their data, and their JS calls the hotel rules through the ZXBridge plug-in's
 * callScript. These tests do the host's part (the page's JS) and check what the app shows after.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {
    private static final String PHONE = "13900005555";

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    private static HotelQueryActivity form() throws Exception {
        com.zt.base.helper.ZTSharePrefs.getInstance().remove("hotelSelectTime");
        com.zt.base.helper.ZTSharePrefs.getInstance().remove("hotelCheckOutTime");
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.settle();
        return form;
    }

    /** A night's price as the stand-in's data sets it: a fifth more on Friday and Saturday nights. */
    private static String tonight(int price) {
        java.time.DayOfWeek day = java.time.LocalDate.now().getDayOfWeek();
        return String.valueOf(day == java.time.DayOfWeek.FRIDAY || day == java.time.DayOfWeek.SATURDAY ? Math.round(price * 1.2) : price);
    }

    private static String url(CRNBaseActivity page) {
        return ((CRNURL) page.getIntent().getSerializableExtra(CRNBaseActivity.INTENT_COMPONENT_NAME)).getUrl();
    }

    private static void callScript(CRNBaseActivity page, String rule, JSONObject params) throws Exception {
        JavaOnlyMap call = new JavaOnlyMap();
        call.putString("method", rule);
        call.putMap("params", HotelRnHost.map(params));
        AppActivities.plugins(page).callFunction("ZXBridge", "callScript", call, null);
        HotelScreens.settle();
    }

    /**
     * A signed-in user books the room from the detail: the booking page gets the room, hotel and
     * stay; its order (one room, one guest) is created unpaid at the stand-in's price, and the
     * form's recent order shows it. From there the order page cancels it and the form shows it cancelled.
     */
    @Test
    public void bookedRoomBecomesAnUnpaidOrderThatCanBeCancelled() throws Exception {
        StandInLogin.signIn(PHONE);
        HotelQueryActivity form = form();
        HotelScreens.tap(form.findViewById(R.id.txtSearch));
        HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
        HotelScreens.scrollTo(list.findViewById(R.id.resultListView), "城际快捷陆家嘴店 经济型");
        HotelScreens.tap(list, "城际快捷陆家嘴店 经济型");
        HotelDetailActivity detail = HotelScreens.next(list, HotelDetailActivity.class);
        HotelScreens.scrollTo(detail.findViewById(R.id.hotel_detail_expandable_list_view), "预订");
        HotelScreens.tap(detail, "预订");
        CRNBaseActivity booking = HotelScreens.next(detail, CRNBaseActivity.class);

        String key = Uri.parse(url(booking)).getQueryParameter("key");
        JSONObject data = ((JSONObject) JSON.toJSON(CRNSessionCacheManager.getInstance().getSessionCache(key))).getJSONObject("hotelDetailData");
        JSONObject order = new JSONObject();
        order.put("hotelModel", data.getJSONObject("hotel"));
        order.put("hotelRoomDetailItemModel", data.getJSONObject("room"));
        order.put("queryModel", data.getJSONObject("orderTraceModel"));
        order.put("quantity", 1);
        order.put("passengerList", Arrays.asList("王小明"));
        order.put("mobile", PHONE);
        callScript(booking, "hotel_createTyHotelOrder", order);

        HotelQueryActivity again = form();
        List<String> texts = HotelScreens.texts(again);
        int card = texts.indexOf("城际快捷陆家嘴店");
        assertEquals(texts.toString(), "待支付", texts.get(card - 1));
        assertEquals("¥" + tonight(268), texts.get(card + 2));

        HotelScreens.tap(again.findViewById(R.id.lay_order));
        CRNBaseActivity orderPage = HotelScreens.next(again, CRNBaseActivity.class);
        String orderId = Uri.parse(url(orderPage)).getQueryParameter("orderId");
        JSONObject cancel = new JSONObject();
        cancel.put("orderNumber", orderId);
        cancel.put("reason", "行程有变");
        callScript(orderPage, "hotel_cancelOrder", cancel);

        texts = HotelScreens.texts(form());
        card = texts.indexOf("城际快捷陆家嘴店");
        assertEquals(texts.toString(), "已取消", texts.get(card - 1));

        // The hotel order list the app opens (home, 订单, 酒店): the cancelled order's 再次预订 opens that hotel's
        // detail with its rooms, and its 删除 (after the confirm) takes it off the list.
        Bus.callData(BaseApplication.getContext(), "mainbushost/showHome", 0);
        MainActivity home = HotelScreens.started(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        HotelScreens.tap(home.findViewById(R.id.uiTabBar), "订单");
        HotelScreens.tap(home.findViewById(R.id.view_order_content), "酒店");
        HotelOrderListActivity orders = HotelScreens.next(home, HotelOrderListActivity.class);
        AbsListView orderRows = ((UIListRefreshView) orders.findViewById(R.id.listOrder)).getRefreshListView();
        View row = AppActivities.row(orderRows, 0);
        assertEquals(Arrays.asList("城际快捷陆家嘴店", "已取消"), Arrays.asList(
                ((TextView) row.findViewById(R.id.txt_name)).getText().toString(), ((TextView) row.findViewById(R.id.txt_state)).getText().toString()));
        String room = ((TextView) row.findViewById(R.id.txt_room_name)).getText().toString();
        HotelScreens.tap(row, "再次预订");
        HotelDetailActivity bookedAgain = HotelScreens.next(orders, HotelDetailActivity.class);
        texts = HotelScreens.texts(bookedAgain);
        assertTrue(texts.toString(), texts.contains("城际快捷陆家嘴店"));
        HotelScreens.scrollTo(bookedAgain.findViewById(R.id.hotel_detail_expandable_list_view), room);
        bookedAgain.onBackPressed();
        assertTrue(HotelScreens.texts(orders).contains("城际快捷陆家嘴店"));

        HotelScreens.tap(AppActivities.row(orderRows, 0), "删除");
        HotelScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        texts = HotelScreens.texts(orders);
        assertTrue(texts.toString(), !texts.contains("城际快捷陆家嘴店"));
    }

    /** The booking page's guest choice opens the user's common passengers, as the account's stand-in keeps them. */
    @Test
    public void bookingPageGuestChoiceListsTheUsersPassengers() throws Exception {
        StandInLogin.signIn("13800138000");
        com.zt.hotel.helper.HotelNavigator.openOrderList(RuntimeEnvironment.getApplication(), 0);
        CRNBaseActivity page = HotelScreens.started(CRNBaseActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppActivities.plugins(page).callFunction("ZXBridge", "openHotelPassengerList", JavaOnlyMap.of("minCount", 1), null);
        HotelPassengerSelectorActivity picker = HotelScreens.next(page, HotelPassengerSelectorActivity.class);
        List<String> texts = HotelScreens.texts(picker);
        assertTrue(texts.toString(), texts.contains("陈海"));
        AppActivities.tap(picker.findViewById(R.id.selector_list), "陈海");
        AppActivities.tap(picker.findViewById(R.id.btnTitleRight));
        assertTrue(picker.isFinishing());
        assertEquals(java.util.Arrays.asList("陈海"), shadowOf(picker).getResultIntent().getStringArrayListExtra("result"));
    }
}
