package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.flight.R;

import java.time.Duration;

import ctrip.android.login.manager.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The domestic booking jobs as a new user runs them: the launcher syncs the flight cities, the flight tab of the home
 * searches its default route, the list, the detail with its cabins, the order input with a passenger picked in its
 * picker and the booking, all answered by the
 * stand-in's flight rules (stubs/standin/data/flight.json: CA1590 and MU5101 fly Shanghai–Beijing, CA1590 cheaper).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingJobsTest {

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                all.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    private static void settle() throws InterruptedException {
        AppActivities.await(() -> false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        try {
            return AppActivities.start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The start: the launcher's city sync fills flight_city, then the home's flight tab opens. */
    private static BusFlightQueryActivity home() throws InterruptedException {
        AppActivities.start(ShipManLaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipManLaunchActivity.class));
        AppActivities.await(() -> "SHA".equals(TrainDBUtil.getInstance().getFlightCityByName("上海").getCityCode()));
        BusFlightQueryActivity home = AppActivities.start(BusFlightQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusFlightQueryActivity.class));
        settle();
        return home;
    }

    private static FlightQueryResultActivityV2 search() throws InterruptedException {
        BusFlightQueryActivity home = home();
        Thread.sleep(500);
        home.findViewById(R.id.btnSearch).performClick();
        FlightQueryResultActivityV2 list = next(home);
        settle();
        return list;
    }

    private static FlightDetailActivity detailOfCheapest() throws InterruptedException {
        FlightQueryResultActivityV2 list = search();
        laidOut(list, R.id.recycler_view_flight_list).getChildAt(0).findViewById(R.id.lay_flight_list_content).performClick();
        settle();
        FlightDetailActivity detail = next(list);
        settle();
        return detail;
    }

    private static FlightOrderInputActivity orderInputOfEconomy() throws InterruptedException {
        FlightDetailActivity detail = detailOfCheapest();
        laidOut(detail, R.id.flight_detail_cabin_list_recycler_view).getChildAt(0)
                .findViewById(R.id.flight_cabin_item_book_layout).performClick();
        settle();
        FlightOrderInputActivity input = next(detail);
        settle();
        return input;
    }

    /** J1/J2: with the synced cities the default route 上海→北京 is searchable; the list opens for SHA→BJS. */
    @Test
    public void homeSearchesDefaultRouteWithSyncedCities() throws Exception {
        BusFlightQueryActivity home = home();
        String shown = texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("上海|北京|"));

        Thread.sleep(500);
        home.findViewById(R.id.btnSearch).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FlightQueryResultActivityV2.class.getName(), next.getComponent().getClassName());
        FlightQueryModel query = (FlightQueryModel) next.getSerializableExtra("flightQueryModel");
        assertEquals("SHA", query.getDepartCityCode());
        assertEquals("BJS", query.getArriveCityCode());
    }

    /** J4: the list shows the route's two flights, cheapest first, with their airports and times. */
    @Test
    public void listShowsRouteFlightsCheapestFirst() throws Exception {
        FlightQueryResultActivityV2 list = search();

        RecyclerView rows = laidOut(list, R.id.recycler_view_flight_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        String first = texts(rows.getChildAt(0));
        String second = texts(rows.getChildAt(1));
        assertTrue(first, first.startsWith("13:30|浦东国际机场T2|") && first.contains("|国航CA1590｜波音737(中)|"));
        assertTrue(second, second.startsWith("08:00|虹桥国际机场T2|"));
        assertTrue(price(first) < price(second));
    }

    private static int price(String rowTexts) {
        for (String text : rowTexts.split("\\|")) {
            if (text.startsWith("¥")) {
                return Integer.parseInt(text.substring(1).trim());
            }
        }
        throw new AssertionError("no price in " + rowTexts);
    }

    /** J5/J6: the detail shows the flight and its cabins; booking economy opens the order input with the seats left (5 less those sold). */
    @Test
    public void detailCabinOpensOrderInput() throws Exception {
        FlightDetailActivity detail = detailOfCheapest();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("国航 CA1590"));
        assertEquals(2, laidOut(detail, R.id.flight_detail_cabin_list_recycler_view).getAdapter().getItemCount());

        View economy = laidOut(detail, R.id.flight_detail_cabin_list_recycler_view).getChildAt(0);
        View book = economy.findViewById(R.id.flight_cabin_item_book_layout);
        assertTrue(AppActivities.texts(economy).toString(), AppActivities.texts(economy).toString().matches("\\[经济舱, ¥ \\d+, 预订]"));
        assertTrue(book.isShown() && book.getWidth() > 0 && book.getHeight() > 0);
        book.performClick();
        settle();

        FlightOrderInputActivity input = next(detail);
        settle();
        String form = texts(input.getWindow().getDecorView());
        assertTrue(form, form.matches("(?s).*\\|仅剩[1-5]张\\|.*"));
    }

    /** J7 for a guest: the form's passenger grid offers only its 新增 cell, and a tap on it asks the guest to sign in first. */
    @Test
    public void guestAddingPassengerAsksToSignIn() throws Exception {
        LoginUtil.logOut();
        FlightOrderInputActivity input = orderInputOfEconomy();
        addCell(input).performClick();

        Intent login = shadowOf(input).getNextStartedActivity();
        assertEquals("com.zt.base.activity.CtripLoginCodeActivity", login.getComponent().getClassName());
    }

    /** J7/J8 signed in: the booking is checked, the order made at the stand-in's price (fare + 50 taxes) and the pay page opens for it. */
    @Test
    public void signedInBookingOpensPaymentForTheOrder() throws Exception {
        StandInLogin.signIn("13800138000");
        FlightQueryResultActivityV2 list = search();
        RecyclerView rows = laidOut(list, R.id.recycler_view_flight_list);
        int fare = price(texts(rows.getChildAt(0)));
        rows.getChildAt(0).findViewById(R.id.lay_flight_list_content).performClick();
        settle();
        FlightDetailActivity detail = next(list);
        settle();
        laidOut(detail, R.id.flight_detail_cabin_list_recycler_view).getChildAt(0)
                .findViewById(R.id.flight_cabin_item_book_layout).performClick();
        settle();
        FlightOrderInputActivity input = next(detail);
        settle();
        choosePassenger(input);

        Thread.sleep(600);
        input.findViewById(R.id.btnFlyBook).performClick();
        settle();
        // the form waits at least ten seconds from the check before it opens the payment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        settle();

        Intent pay = shadowOf(input).getNextStartedActivity();
        assertEquals(ZTPayActivity.class.getName(), pay.getComponent().getClassName());
        ZTOrderPayInfo info = (ZTOrderPayInfo) pay.getSerializableExtra("ztPayInfo");
        assertEquals(fare + 50, info.getTotalPrice(), 0.001);
        assertTrue(info.getPayOrderNumber(), info.getPayOrderNumber().startsWith("F"));
        assertEquals("上海-北京", info.getTitle());
    }

    /** J7: the picker's 新增乘机人 opens the passenger editor; the passenger saved there is listed in the picker. */
    @Test
    public void passengerAddedFromThePicker() throws Exception {
        StandInLogin.signIn("13800138000");
        FlightOrderInputActivity input = orderInputOfEconomy();
        addCell(input).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(input).getNextStartedActivityForResult();
        FlightSelectPassengerActivity picker = AppActivities.start(FlightSelectPassengerActivity.class, parcelled(pick.intent));
        settle();
        TextView add = picker.findViewById(R.id.layFlyAddPassenger);
        assertTrue(add.isShown() && add.getHeight() > 0);
        assertEquals("新增乘机人", add.getText().toString());
        add.performClick();

        ShadowActivity.IntentForResult edit = shadowOf(picker).getNextStartedActivityForResult();
        FlightPassengerEditActivity editor = AppActivities.start(FlightPassengerEditActivity.class, parcelled(edit.intent));
        ViewGroup fields = (ViewGroup) AppActivities.withText(editor.getWindow().getDecorView(), "保存").getParent();
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText) {
                EditText field = (EditText) fields.getChildAt(i);
                field.setText("姓名".contentEquals(field.getHint()) ? "林晓雨" : "证件号码".contentEquals(field.getHint()) ? "110105199203154522" : field.getText());
            }
        }
        AppActivities.withText(fields, "保存").performClick();
        AppActivities.await(editor::isFinishing);
        shadowOf(picker).receiveResult(edit.intent, shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
        settle();
        ListView saved = picker.findViewById(R.id.listFlyPassenge);
        saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 1080, 1920);
        assertTrue(AppActivities.texts(saved).toString(), AppActivities.texts(saved).toString().endsWith(", 林晓雨, 身份证 1101**********4522]"));
        // the stand-in keeps the account's passengers while it runs: the one added goes again
        PassengerModel added = (PassengerModel) saved.getAdapter().getItem(saved.getCount() - 1);
        new UserApiImpl().deleteCommonPassenger(added.getPassengerID(), added.getPassportType(), value -> { });
        settle();
    }

    /** The grid's last cell, 新增, which opens the passenger picker. */
    private static View addCell(FlightOrderInputActivity input) {
        RecyclerView grid = laidOut(input, R.id.flight_input_select_passenger_recycler_view);
        View add = grid.getChildAt(grid.getChildCount() - 1);
        assertEquals("[新增]", AppActivities.texts(add).toString());
        return add;
    }

    /** The intent as the platform hands it between screens: parcelled, so its extras are copies. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The passenger as a user picks one: 新增 opens the picker, the saved passenger 陈海 is tapped and confirmed; then the contact phone. */
    static void choosePassenger(FlightOrderInputActivity input) throws InterruptedException {
        addCell(input).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(input).getNextStartedActivityForResult();
        FlightSelectPassengerActivity picker = AppActivities.start(FlightSelectPassengerActivity.class, parcelled(pick.intent));
        settle();
        ListView saved = picker.findViewById(R.id.listFlyPassenge);
        saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 1080, 1920);
        View row = AppActivities.withText(saved, "陈海");
        while (row.getParent() != saved) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppActivities.withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(input).receiveResult(pick.intent, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
        ((TextView) input.findViewById(R.id.etFlyPhoneNumber)).setText("13800138000");
        settle();
        assertTrue(texts(input.getWindow().getDecorView()).contains("|陈海|身份证|"));
    }
}
