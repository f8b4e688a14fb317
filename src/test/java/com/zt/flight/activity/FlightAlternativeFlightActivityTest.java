package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.flight.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J6, alternative flights of a grab booking, reached as a user does: the home's arrival 广州 chosen
 * in the city picker, the list of 上海→广州, the grab offer of HO1253 (economy sold out), its order
 * form's 备选航班 row; the page lists the other flight the stand-in marks as grab-only (CZ3548, sold
 * out), and the one picked shows on the form; booked, it is a grab order, and the order list opens its
 * grab detail, whose 取消抢票 cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightAlternativeFlightActivityTest {

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder shown = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rows = activity.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return AppActivities.start(type, next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not opened");
    }

    @Test
    public void grabOnlyFlightsAreListedAndOneIsPicked() throws Exception {
        StandInLogin.signIn("13800138000");
        AppActivities.start(ShipManLaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipManLaunchActivity.class));
        AppActivities.await(() -> "CAN".equals(TrainDBUtil.getInstance().getFlightCityByName("广州").getCityCode()));
        BusFlightQueryActivity home = AppActivities.start(BusFlightQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusFlightQueryActivity.class));
        AppActivities.await(() -> false);
        home.findViewById(R.id.layCitySelect).findViewById(R.id.view_to_area).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        FlightStationSelectActivity cities = AppActivities.start(FlightStationSelectActivity.class, pick.intent);
        AppActivities.await(() -> false);
        View city = AppActivities.withText(laidOut(cities, R.id.station_choose_local_recycler_view), "广州");
        while (!city.isClickable()) {
            city = (View) city.getParent();
        }
        city.performClick();
        shadowOf(home).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        Thread.sleep(600);
        home.findViewById(R.id.btnSearch).performClick();

        FlightQueryResultActivityV2 list = opened(home, FlightQueryResultActivityV2.class);
        AppActivities.await(() -> false);
        RecyclerView flights = laidOut(list, R.id.recycler_view_flight_list);
        View grab = null;
        for (int i = 0; i < flights.getChildCount(); i++) {
            if (texts(flights.getChildAt(i)).contains("|经济舱已售罄，可抢 ¥")) {
                grab = flights.getChildAt(i);
            }
        }
        assertTrue(texts(flights), grab != null && texts(grab).startsWith("14:20|浦东国际机场T2|"));
        grab.findViewById(R.id.rlay_economy_sell_out).performClick();
        AppActivities.await(() -> false);

        FlightOrderInputActivity form = opened(list, FlightOrderInputActivity.class);
        AppActivities.await(() -> false);
        // a grab needs no free seat: the form's seat check lets it be booked
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(AppActivities.texts(dialog.getWindow().getDecorView()).toString(), AppActivities.texts(dialog.getWindow().getDecorView()).contains("该舱位已售完，请重新选择"));
        }
        View alternatives = form.findViewById(R.id.lay_alternative_flight_click);
        assertTrue(alternatives.isShown());
        assertEquals("备选航班", ((TextView) alternatives).getText().toString());
        alternatives.performClick();
        pick = shadowOf(form).getNextStartedActivityForResult();
        FlightAlternativeFlightActivity page = AppActivities.start(FlightAlternativeFlightActivity.class, pick.intent);
        AppActivities.await(() -> false);

        RecyclerView rows = page.findViewById(R.id.query_flight_recycleview);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).startsWith("虹桥国际机场T2|白云国际机场T2|19:05|21:35|"));

        rows.getChildAt(0).performClick();
        page.findViewById(R.id.txt_flight_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        @SuppressWarnings("unchecked")
        List<String> picked = (List<String>) shadowOf(page).getResultIntent().getSerializableExtra("alternativeflights");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0), picked.get(0).contains(" 19:05:00|CZ3548|"));
        shadowOf(form).receiveResult(pick.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(texts(form.getWindow().getDecorView()).contains(" 19:05:00 CZ3548|"));

        // booked though HO1253 has no seat: a grab order, prepaying the dearer fare (CZ3548 ¥880) and taxes
        FlightBookingJobsTest.choosePassenger(form);
        Thread.sleep(600);
        form.findViewById(R.id.btnFlyBook).performClick();
        AppActivities.await(() -> false);
        AppActivities.idleFor(12000);
        AppActivities.await(() -> false);
        ZTOrderPayInfo pay = (ZTOrderPayInfo) shadowOf(form).getNextStartedActivity().getSerializableExtra("ztPayInfo");
        assertEquals(930, pay.getTotalPrice(), 0.001);
        FlightOrderListActivity orders = AppActivities.start(FlightOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderListActivity.class));
        AppActivities.await(() -> false);
        View row = AppActivities.withText(orders.getWindow().getDecorView(), "HO1253,CZ3548");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        FlightGrabOrderDetailActivity detail = opened(orders, FlightGrabOrderDetailActivity.class);
        assertEquals(pay.getPayOrderNumber(), detail.getIntent().getStringExtra("orderNumber"));
        AppActivities.await(() -> false);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("|上海 - 广州|" + picked.get(0).substring(0, 10) + "|目标价 ¥880|待支付|"));

        AppActivities.withText(detail.getWindow().getDecorView(), "取消抢票").performClick();
        AppActivities.await(detail::isFinishing);
        assertEquals("抢票已取消", ShadowToast.getTextOfLatestToast());
    }
}
