package com.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The domestic booking jobs as a new user runs them from the launcher's home, 飞机票: the flight tab searches its
 * default route, the list, the detail with its cabins, the order form with a passenger picked in its picker, the
 * booking and its payment, all answered by the stand-in's flight rules (stubs/standin/data/flight.json: CA1590 and
 * MU5101 fly Shanghai–Beijing, CA1590 cheaper).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingJobsTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    static FlightQueryResultActivityV2 search(BusFlightQueryActivity form) throws InterruptedException {
        Thread.sleep(500); // taps within 500 ms of the last one are dropped as double taps
        AppActivities.tap(form.findViewById(R.id.btnSearch));
        return opened(form, FlightQueryResultActivityV2.class);
    }

    private static FlightDetailActivity detailOf(FlightQueryResultActivityV2 list, String flight) throws InterruptedException {
        Thread.sleep(500);
        AppActivities.tap(row((RecyclerView) list.findViewById(R.id.recycler_view_flight_list), flight).findViewById(R.id.lay_flight_list_content));
        return opened(list, FlightDetailActivity.class);
    }

    /** The detail's first cabin (economy) booked: the order form. */
    static FlightOrderInputActivity bookEconomy(FlightDetailActivity detail) throws InterruptedException {
        RecyclerView cabins = detail.findViewById(R.id.flight_detail_cabin_list_recycler_view);
        AppActivities.tap(cabins.getChildAt(0).findViewById(R.id.flight_cabin_item_book_layout));
        return opened(detail, FlightOrderInputActivity.class);
    }

    static int price(String rowTexts) {
        for (String text : rowTexts.split("\\|")) {
            if (text.startsWith("¥")) {
                return Integer.parseInt(text.substring(1).trim());
            }
        }
        throw new AssertionError("no price in " + rowTexts);
    }

    /** J1/J2/J4: the default route 上海→北京 is searched; the list shows its two flights, cheapest first, with their airports and times. */
    @Test
    public void homeSearchShowsRouteFlightsCheapestFirst() throws Exception {
        BusFlightQueryActivity form = home();
        assertTrue(texts(form), texts(form).contains("上海|北京|"));
        FlightQueryResultActivityV2 list = search(form);
        FlightQueryModel query = (FlightQueryModel) list.getIntent().getSerializableExtra("flightQueryModel");
        assertEquals("SHA", query.getDepartCityCode());
        assertEquals("BJS", query.getArriveCityCode());

        RecyclerView rows = list.findViewById(R.id.recycler_view_flight_list);
        String first = texts(rows.getChildAt(0));
        String second = texts(rows.getChildAt(1));
        assertTrue(first, first.startsWith("13:30|浦东国际机场T2|") && first.contains("|国航CA1590｜波音737(中)|"));
        assertTrue(second, second.startsWith("08:00|虹桥国际机场T2|"));
        assertTrue(price(first) < price(second));
    }

    /** 筛选, its 航司 tab, one airline picked and 确定: the list keeps only that airline's flight, and the tab's mark shows. */
    @Test
    public void filterByAirlineKeepsOnlyItsFlights() throws Exception {
        FlightQueryResultActivityV2 list = search(home());
        RecyclerView rows = list.findViewById(R.id.recycler_view_flight_list);
        row(rows, "CA1590");
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(list, "筛选");
        tapInDialog("航司");
        tapInDialog("国航");
        assertTrue(dialog().findViewById(R.id.airlineFilterPoint).isShown());
        // the chosen airline's row shows its tick, the other airline's its empty mark
        ListView airlines = dialog().findViewById(R.id.filterList);
        TextView chosen = listRow(airlines, "国航").findViewById(R.id.checkBox);
        TextView other = listRow(airlines, "东方航空").findViewById(R.id.checkBox);
        assertEquals("☑", chosen.getText().toString());
        assertEquals("☐", other.getText().toString());
        assertTrue(chosen.isShown() && chosen.getWidth() > 0 && other.isShown() && other.getWidth() > 0);
        tapInDialog("确定");
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).contains("|国航CA1590｜"));
    }

    /** J5/J6: the detail shows the flight and its cabins; booking economy opens the order form with the seats left (5 less those sold). */
    @Test
    public void detailCabinOpensOrderInput() throws Exception {
        FlightDetailActivity detail = detailOf(search(home()), "CA1590");
        assertTrue(texts(detail), texts(detail).contains("国航 CA1590"));
        RecyclerView cabins = detail.findViewById(R.id.flight_detail_cabin_list_recycler_view);
        assertEquals(2, cabins.getAdapter().getItemCount());
        assertTrue(texts(cabins.getChildAt(0)), texts(cabins.getChildAt(0)).matches("经济舱\\|¥ \\d+\\|预订"));

        FlightOrderInputActivity input = bookEconomy(detail);
        assertTrue(texts(input), texts(input).matches("(?s).*\\|仅剩[1-5]张\\|.*"));
    }

    /** J7 for a guest: the form's passenger grid offers only its 新增 cell, and a tap on it asks the guest to sign in first. */
    @Test
    public void guestAddingPassengerAsksToSignIn() throws Exception {
        LoginUtil.logOut();
        FlightOrderInputActivity input = bookEconomy(detailOf(search(home()), "CA1590"));
        AppActivities.tap(addCell(input));

        Intent login = shadowOf(input).getNextStartedActivity();
        assertEquals("com.zt.base.activity.CtripLoginCodeActivity", login.getComponent().getClassName());
    }

    /** J7/J8 signed in: the booking is checked, the order made at the stand-in's price (fare + 50 taxes), paid on its pay screen (the pay stand-in pays nothing) and left to pay in the order list. */
    @Test
    public void signedInBookingIsPaidOnItsPayScreen() throws Exception {
        StandInLogin.signIn("13800138000");
        FlightQueryResultActivityV2 list = search(home());
        int fare = price(texts(row((RecyclerView) list.findViewById(R.id.recycler_view_flight_list), "CA1590")));
        FlightOrderInputActivity input = bookEconomy(detailOf(list, "CA1590"));
        choosePassenger(input, "陈海");

        Thread.sleep(600);
        AppActivities.tap(input.findViewById(R.id.btnFlyBook));
        ZTPayActivity pay = payScreen(input);
        ZTOrderPayInfo info = (ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo");
        assertEquals(fare + 50, info.getTotalPrice(), 0.001);
        assertEquals("上海-北京", info.getTitle());

        payOnce(pay);
        String order = texts(listRow(list(orders(pay)), "国航 CA1590 经济舱"));
        assertTrue(order, order.contains("|待支付|国航 CA1590 经济舱|¥" + (fare + 50) + "|") && order.endsWith("|去支付"));
    }

    /** J7/J8 for a new user (no saved passengers): the passenger typed into the form's own editor is booked at fare + 50 taxes, and paid once the test sets pay to paid. */
    @Test
    public void newUserTypesPassengerIntoTheFormAndBooks() throws Exception {
        StandInLogin.signIn("13900005353");
        FlightQueryResultActivityV2 list = search(home());
        int fare = price(texts(row((RecyclerView) list.findViewById(R.id.recycler_view_flight_list), "CA1590")));
        FlightOrderInputActivity input = bookEconomy(detailOf(list, "CA1590"));
        View editor = input.findViewById(R.id.layout_flight_new_guest_passenger_view);
        AppActivities.await(editor::isShown);
        field(input, "乘机人姓名").setText("任思远");
        field(input, "证件号码").setText("420106199603024371");
        AppActivities.tap(editor, "确定");
        settle();
        assertTrue(texts(input), texts(input).contains("|任思远|身份证|"));

        Thread.sleep(600);
        AppActivities.tap(input.findViewById(R.id.btnFlyBook));
        ZTPayActivity pay = payScreen(input);
        assertTrue(texts(pay), texts(pay).contains("|应付金额 ¥|" + (fare + 50) + "|"));

        // paid: the test's own call sets the pay stand-in to answer paid for this order; its pay opens the page after payment
        paidByTest(((ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo")).getPayOrderNumber());
        Thread.sleep(1000);
        AppActivities.tapRow(pay.findViewById(com.zt.base.R.id.pay_listview), 0);
        settle();
        AppActivities.idleFor(1000); // the pay screen goes on 0.7 s after the paid answer
        FlightPaySuccessRecommendActivity done = opened(pay, FlightPaySuccessRecommendActivity.class);
        assertTrue(texts(done), texts(done).startsWith("支付成功|上海 - 北京|"));
    }

    /** 优惠券 (signed in): a flight coupon chosen on the form's coupon page comes off the total; tapped again there (not used), the total is back. */
    @Test
    public void couponChosenOnTheFormLowersTheTotal() throws Exception {
        StandInLogin.signIn("13800138000");
        FlightOrderInputActivity input = bookEconomy(detailOf(search(home()), "CA1590"));
        choosePassenger(input, "陈海");
        String full = texts(input.findViewById(R.id.txtFlyTotal));
        for (String chosen : new String[]{"-30", ""}) {
            AppActivities.tap(input.findViewById(R.id.lay_favor_coupon));
            com.zt.base.activity.ChooseCouponActivity coupons = openedForResult(input, com.zt.base.activity.ChooseCouponActivity.class);
            RecyclerView list = coupons.findViewById(com.zt.base.R.id.coupon_choose_recycler_view);
            assertTrue(texts(list), texts(list).contains("订单满2000元可用")); // 机票立减100元: the order is under its minimum
            AppActivities.tap(row(list, "机票立减30元"));
            tap(coupons, "确定");
            handBack(coupons);
            assertEquals(texts(input), price(full) + (chosen.isEmpty() ? 0 : Integer.parseInt(chosen)), price(texts(input.findViewById(R.id.txtFlyTotal))));
        }
    }

    /** J7: the picker's 新增乘机人 opens the passenger editor; the passenger saved there is listed in the picker. */
    @Test
    public void passengerAddedFromThePicker() throws Exception {
        StandInLogin.signIn("13800138000");
        FlightOrderInputActivity input = bookEconomy(detailOf(search(home()), "CA1590"));
        AppActivities.tap(addCell(input));
        FlightSelectPassengerActivity picker = openedForResult(input, FlightSelectPassengerActivity.class);
        TextView add = picker.findViewById(R.id.layFlyAddPassenger);
        assertEquals("新增乘机人", add.getText().toString());
        AppActivities.tap(add);

        FlightPassengerEditActivity editor = openedForResult(picker, FlightPassengerEditActivity.class);
        for (String[] field : new String[][]{{"姓名", "林晓雨"}, {"证件号码", "110105199203154522"}}) {
            field(editor, field[0]).setText(field[1]);
        }
        tap(editor, "保存");
        AppActivities.await(editor::isFinishing);
        handBack(editor);
        ListView saved = picker.findViewById(R.id.listFlyPassenge);
        View added = listRow(saved, "林晓雨");
        assertTrue(texts(added), texts(added).matches("☐\\|林晓雨\\|身份证 1101\\*{10}4522"));
        // the stand-in keeps the account's passengers while it runs: the one added goes again
        PassengerModel model = (PassengerModel) saved.getAdapter().getItem(saved.getCount() - 1);
        new UserApiImpl().deleteCommonPassenger(model.getPassengerID(), model.getPassportType(), value -> { });
        settle();
    }

    /** The grid's last cell, 新增, which opens the passenger picker. */
    private static View addCell(FlightOrderInputActivity input) {
        RecyclerView grid = input.findViewById(R.id.flight_input_select_passenger_recycler_view);
        View add = grid.getChildAt(grid.getChildCount() - 1);
        assertEquals("新增", texts(add));
        return add;
    }

    /** The passenger as a user picks one: 新增 opens the picker, the saved passenger is tapped and confirmed; then the contact phone. */
    static void choosePassenger(FlightOrderInputActivity input, String name) throws InterruptedException {
        AppActivities.tap(addCell(input));
        FlightSelectPassengerActivity picker = openedForResult(input, FlightSelectPassengerActivity.class);
        AppActivities.tap(listRow((ListView) picker.findViewById(R.id.listFlyPassenge), name));
        tap(picker, "确定");
        handBack(picker);
        ((TextView) input.findViewById(R.id.etFlyPhoneNumber)).setText("13800138000");
        settle();
        assertTrue(texts(input), texts(input).contains("|" + name + "|身份证|"));
    }
}
