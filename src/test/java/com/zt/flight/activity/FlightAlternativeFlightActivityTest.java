package com.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J6, alternative flights of a grab booking, reached as a user does: the home's arrival 广州 chosen
 * in the city picker, the list of 上海→广州, the grab offer of HO1253 (economy sold out), its order
 * form's 备选航班 row; the page lists the other flight the stand-in marks as grab-only (CZ3548, sold
 * out), and the one picked shows on the form; booked, it is a grab order, and the order list opens its
 * grab detail, whose 取消抢票 cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightAlternativeFlightActivityTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    @Test
    public void grabOnlyFlightsAreListedAndOneIsPicked() throws Exception {
        StandInLogin.signIn("13800138000");
        BusFlightQueryActivity home = home();
        AppActivities.tap(home.findViewById(R.id.layCitySelect).findViewById(R.id.view_to_area));
        FlightStationSelectActivity cities = openedForResult(home, FlightStationSelectActivity.class);
        // the picker's 国际/港澳台 tab lists the global cities, 国内 the domestic ones (it opens on the tab of the city
        // chosen last, which an earlier search may have made a global one)
        tap(cities, "国际/港澳台");
        settle();
        assertTrue(texts(cities), texts(cities).contains("|首尔|") && !texts(cities).contains("|广州|"));
        tap(cities, "国内");
        settle();
        assertTrue(texts(cities), texts(cities).contains("|广州|") && !texts(cities).contains("|首尔|"));
        tap(cities, "广州");
        handBack(cities);

        FlightQueryResultActivityV2 list = FlightBookingJobsTest.search(home);
        // the dearer fare that a grab prepays: CZ3548's, as the list shows it for the day
        int dearer = FlightBookingJobsTest.price(texts(row((RecyclerView) list.findViewById(R.id.recycler_view_flight_list), "CZ3548")));
        View grab = row((RecyclerView) list.findViewById(R.id.recycler_view_flight_list), "|经济舱已售罄，可抢 ¥");
        assertTrue(texts(grab), texts(grab).startsWith("14:20|浦东国际机场T2|"));
        AppActivities.tap(grab.findViewById(R.id.rlay_economy_sell_out));

        FlightOrderInputActivity form = opened(list, FlightOrderInputActivity.class);
        // a grab needs no free seat: the form's seat check lets it be booked
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("该舱位已售完，请重新选择"));
        }
        AppActivities.tap(form.findViewById(R.id.lay_alternative_flight_click));
        FlightAlternativeFlightActivity page = openedForResult(form, FlightAlternativeFlightActivity.class);
        RecyclerView rows = page.findViewById(R.id.query_flight_recycleview);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).startsWith("☐|虹桥国际机场T2|白云国际机场T2|19:05|21:35|"));
        AppActivities.tap(rows.getChildAt(0));
        AppActivities.tap(page.findViewById(R.id.txt_flight_confirm));
        handBack(page);
        assertTrue(texts(form), texts(form).contains(" 19:05:00 CZ3548|"));

        // booked though HO1253 has no seat: a grab order, prepaying the dearer fare (CZ3548's) and taxes
        FlightBookingJobsTest.choosePassenger(form, "陈海");
        Thread.sleep(600);
        AppActivities.tap(form.findViewById(R.id.btnFlyBook));
        ZTPayActivity pay = payScreen(form);
        assertEquals(dearer + 50, ((ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo")).getTotalPrice(), 0.001);
        payOnce(pay);

        FlightOrderListActivity orders = orders(pay);
        View order = listRow(list(orders), "HO1253,CZ3548");
        assertTrue(texts(order), texts(order).contains("|待支付|"));
        AppActivities.tap(order);
        FlightGrabOrderDetailActivity detail = opened(orders, FlightGrabOrderDetailActivity.class);
        String date = texts(detail).replaceAll("(?s).*\\|(20\\d\\d-\\d\\d-\\d\\d)\\|.*", "$1");
        assertTrue(texts(detail), texts(detail).contains("|上海 - 广州|" + date + "|目标价 ¥" + dearer + "|待支付|"));

        tap(detail, "取消抢票");
        AppActivities.await(detail::isFinishing);
        String cancelled = texts(listRow(list(orders(detail)), "HO1253,CZ3548"));
        assertTrue(cancelled, cancelled.contains("|已取消|") && cancelled.endsWith("|删除订单"));
    }
}
