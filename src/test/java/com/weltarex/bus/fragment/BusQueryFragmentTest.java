package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.R;
import com.zt.base.AppActivities;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.PublicNoticeDetailActivity;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.CRNBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class BusQueryFragmentTest {
    private final Config.ClientType clientType = Config.clientType;

    @After
    public void tearDown() {
        Config.clientType = clientType;
    }

    private static MainActivity start() {
        return AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static String firstTabLabel(MainActivity activity) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.uiTabBar)).getChildAt(0);
        return ((TextView) tab.getChildAt(0)).getText().toString();
    }

    /** The ship app's home (the bus home with its query, order and personal tabs): the first tab is the ship ticket and the query page opens on its ship form. */
    @Test
    public void shipAppHomeOpensOnTheShipForm() {
        Config.clientType = Config.ClientType.SHIP_GJ;
        MainActivity activity = start();

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("船票", firstTabLabel(activity));
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.layTab)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ship_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bus_container).getVisibility());
        assertTrue(activity.findViewById(R.id.shiplayCitySelect).isShown());
        assertTrue(activity.findViewById(R.id.btnSearch).isShown());
    }

    /** The ship form's swap control swaps the ports, and a second tap swaps them back. */
    @Test
    public void shipPortsSwapAndSwapBack() throws Exception {
        Config.clientType = Config.ClientType.SHIP_GJ;
        View cities = start().findViewById(R.id.shiplayCitySelect);

        AppActivities.tap(cities.findViewById(R.id.imgbtn_exchang));
        assertEquals("[涠洲岛, 北海]", AppActivities.texts(cities).toString());
        // a tap within 500 ms of the last is taken as a double tap and dropped (PubFun.isFastDoubleClick, wall clock)
        Thread.sleep(500);
        AppActivities.tap(cities.findViewById(R.id.imgbtn_exchang));
        assertEquals("[北海, 涠洲岛]", AppActivities.texts(cities).toString());
    }

    /** A signed-out user's home: the notice opens its page (title and notice, back closes it), the market bar opens its page, no order card shows, and 差旅 opens its grid, whose cell opens its page. */
    @Test
    public void homeNoticeMarketAndTravelGridOpenTheirPages() throws Exception {
        Config.clientType = Config.ClientType.SHIP_GJ;
        MainActivity activity = start();
        AppActivities.await(() -> activity.findViewById(R.id.rlayNotice).isShown() && activity.findViewById(R.id.market_container).isShown());

        assertTrue(!activity.findViewById(R.id.bus_order_card_container).isShown());
        AppActivities.tap(activity.findViewById(R.id.rlayNotice));
        PublicNoticeDetailActivity notice = AppActivities.start(PublicNoticeDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("[节假日班次调整通知, 元旦期间部分班次加开，请以列表为准。]", AppActivities.texts(notice.getWindow().getDecorView()).toString());
        AppActivities.tap(notice.findViewById(R.id.flayBackLayout));
        assertTrue(notice.isFinishing());
        AppActivities.tap(activity.findViewById(R.id.market_container));
        assertEquals("BaseBusBrowserActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        AppActivities.tap(activity.findViewById(R.id.tvTabTravel));
        AppActivities.idleFor(200);
        View popup = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        AppActivities.tap(popup, "酒店");
        assertEquals("HotelQueryActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** Any other client opens on the bus ticket form. */
    @Test
    public void otherClientsOpenOnTheBusForm() {
        Config.clientType = Config.ClientType.ZX;
        MainActivity activity = start();

        assertEquals("汽车票", firstTabLabel(activity));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.layTab)).getSelectedTabPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.ship_container).getVisibility());
        assertTrue(activity.findViewById(R.id.layCitySelect).isShown());
    }

    /** The bus form's date: the date picker opens from the form, and the day tapped there is shown on it. */
    @Test
    public void busDateComesFromTheDatePicker() {
        Config.clientType = Config.ClientType.ZX;
        MainActivity activity = start();

        AppActivities.tap(activity.findViewById(R.id.layDateChoose));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DatePickActivity.class.getName(), asked.intent.getComponent().getClassName());
        DatePickActivity picker = AppActivities.start(DatePickActivity.class, asked.intent);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ListView months = (ListView) picker.findViewById(R.id.date_pick_listView);
        View cell = null;
        for (int m = 0; cell == null && m < months.getCount(); m++) {
            cell = dayCell(AppActivities.row(months, m), new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        AppActivities.tap(cell);
        shadowOf(activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("" + (day.get(Calendar.MONTH) + 1) + day.get(Calendar.DAY_OF_MONTH),
                ((TextView) activity.findViewById(R.id.txtChooseFromDate)).getText().toString());
    }

    /** The home created again (the phone turned, say): the departure city chosen in the city page, which the page's JS sends by its event, shows on the new home's form. */
    @Test
    public void departureChosenAfterTheHomeIsCreatedAgainShowsOnIt() {
        Config.clientType = Config.ClientType.ZX;
        // the homes of earlier tests in this JVM are never destroyed and would keep the choice
        CtripEventCenter.getInstance().unregisterAll("BUS-ON-CHOOSE-FROM-CITY-INFO");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = home.recreate().get();
        AppActivities.idle();

        View cities = activity.findViewById(R.id.layCitySelect);
        choose(activity, cities.findViewById(R.id.txt_from_station), "BUS-ON-CHOOSE-FROM-CITY-INFO", "泉州", "泉州客运中心");

        assertEquals("泉州 泉州客运中心", ((TextView) cities.findViewById(R.id.txt_from_station)).getText().toString());
    }

    /** A departure station chosen in the city page is dropped when a searched route of another city is tapped: the form shows that route's city alone. */
    @Test
    public void tappedRouteOfAnotherCityDropsTheChosenStation() throws Exception {
        Config.clientType = Config.ClientType.ZX;
        CtripEventCenter.getInstance().unregisterAll("BUS-ON-CHOOSE-FROM-CITY-INFO");
        CtripEventCenter.getInstance().unregisterAll("BUS-ON-CHOOSE-TO-CITY-INFO");
        MainActivity activity = start();
        View cities = activity.findViewById(R.id.layCitySelect);
        choose(activity, cities.findViewById(R.id.txt_from_station), "BUS-ON-CHOOSE-FROM-CITY-INFO", "厦门", "");
        choose(activity, cities.findViewById(R.id.txt_to_station), "BUS-ON-CHOOSE-TO-CITY-INFO", "福州", "");
        AppActivities.tap(activity.findViewById(R.id.btnSearch));
        choose(activity, cities.findViewById(R.id.txt_from_station), "BUS-ON-CHOOSE-FROM-CITY-INFO", "泉州", "泉州客运中心");
        assertEquals("泉州 泉州客运中心", ((TextView) cities.findViewById(R.id.txt_from_station)).getText().toString());

        AppActivities.tap(activity.findViewById(R.id.layHistory), "厦门 - 福州");
        assertEquals("厦门", ((TextView) cities.findViewById(R.id.txt_from_station)).getText().toString());
    }

    /** Taps the form's city, and chooses this city and station in the city page it opens (the page's JS sends them by its event). */
    private static void choose(MainActivity activity, View city, String event, String cityName, String stationName) {
        AppActivities.tap(city);
        CRNBaseActivity page = AppActivities.start(CRNBaseActivity.class, shadowOf(activity).getNextStartedActivity());
        AppActivities.plugins(page).callFunction("Event", "sendEvent", JavaOnlyMap.of("eventName", event,
                "eventInfo", JavaOnlyMap.of("cityName", cityName, "stationName", stationName)), null);
        AppActivities.idle();
    }

    /** The picker's cell of this day (its tag describes the day). */
    private static View dayCell(View view, String day) {
        if (view.getTag() instanceof DayDescriptor && day.equals(new SimpleDateFormat("yyyy-MM-dd").format(((DayDescriptor) view.getTag()).getDate()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayCell(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
