package com.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 飞机票 home's cards, function row and notice, and the list's nearby choices, from the launcher's home
 * (stubs/standin/data/flight.json: flights from 上海 to 北京, 广州 and 曼谷, one from 北京 to 上海; 南京 has none).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightHomeJobsTest {

    private static void assertRoute(FlightQueryResultActivityV2 list, String from, String to) {
        FlightQueryModel query = (FlightQueryModel) list.getIntent().getSerializableExtra("flightQueryModel");
        assertEquals(from + "-" + to, query.getDepartCityCode() + "-" + query.getArriveCityCode());
    }

    /** 特价机票: fares from 上海; 北京 chosen in the card's picker shows 北京's; a fare opens its route's list. */
    @Test
    public void specialFaresFollowTheChosenCityAndOpenTheirList() throws Exception {
        BusFlightQueryActivity home = home();
        View card = home.findViewById(R.id.flight_home_special_ticket_view);
        AppActivities.await(() -> texts(card).contains("上海－北京"));
        assertTrue(texts(card), texts(card).startsWith("上海出发|全部|国内航线|国际航线|") && texts(card).contains("上海－广州"));

        AppActivities.tap(card.findViewById(R.id.special_station_txt));
        SingleStationSelectedActivity cities = openedForResult(home, SingleStationSelectedActivity.class);
        tap(cities, "国内");
        settle();
        tap(cities, "北京");
        handBack(cities);
        AppActivities.await(() -> texts(card).contains("北京－上海"));
        assertTrue(texts(card), texts(card).startsWith("北京出发|") && !texts(card).contains("上海－北京"));

        AppActivities.tap(row((RecyclerView) card.findViewById(R.id.recyclerView), "北京－上海"));
        assertRoute(opened(home, FlightQueryResultActivityV2.class), "BJS", "SHA");
    }

    /** The home's notice shows, and the price radar's card opens its route's list. */
    @Test
    public void noticeShowsAndRadarCardOpensItsRoute() throws Exception {
        BusFlightQueryActivity home = home();
        AppActivities.await(() -> texts(home).contains("乘机提醒"));
        RecyclerView radar = home.findViewById(R.id.flight_radar_recommend_recycler_view);
        View card = row(radar, "上海 - 北京");
        assertTrue(texts(card), texts(card).contains("国航 CA1590"));

        AppActivities.tap(card.findViewById(R.id.flight_radar_recommend_view));
        assertRoute(opened(home, FlightQueryResultActivityV2.class), "SHA", "BJS");
    }

    /** The function row's 低价监控 goes on to the monitor of the form's route. */
    @Test
    public void functionRowMonitorOpensTheFormRoutesMonitor() throws Exception {
        BusFlightQueryActivity home = home();
        AppActivities.tap(home.findViewById(R.id.lyFunctions), "低价监控");
        FlightMonitorInputActivity input = opened(home, FlightMonitorInputActivity.class);
        assertTrue(texts(input), texts(input).startsWith("上海 - 北京|"));
    }

    /** A departure in a later month, then 添加返程: the return calendar still starts at this month (today shown) once its prices are in. */
    @Test
    public void returnCalendarKeepsThisMonthOnceItsPricesLoad() throws Exception {
        BusFlightQueryActivity home = home();
        AppActivities.tap(home.findViewById(R.id.laySingleDate));
        FlightDatePickActivity departure = openedForResult(home, FlightDatePickActivity.class);
        tapDay(departure, inDays(40));
        handBack(departure);
        tap(home, "添加返程");
        FlightDatePickActivity calendar = openedForResult(home, FlightDatePickActivity.class);
        ListView months = calendar.findViewById(R.id.date_pick_listView);
        AppActivities.await(() -> texts(months).contains("¥"));

        assertTrue(texts(AppActivities.row(months, 0)), texts(AppActivities.row(months, 0)).contains("今天"));
    }

    /** 南京→北京 has no flight: the list offers 上海's flights (its airport within reach) and the pair's trains; the nearby route opens its list. */
    @Test
    public void routeWithoutFlightsOffersNearbyChoices() throws Exception {
        BusFlightQueryActivity home = home();
        AppActivities.tap(home.findViewById(R.id.layCitySelect).findViewById(R.id.view_from_area));
        FlightStationSelectActivity cities = openedForResult(home, FlightStationSelectActivity.class);
        tap(cities, "国内");
        settle();
        tap(cities, "南京"); // departure, then arrival, in the one picker
        tap(cities, "北京");
        handBack(cities);
        FlightQueryResultActivityV2 list = FlightBookingJobsTest.search(home);

        RecyclerView nearby = list.findViewById(R.id.recycler_view_nearby_recommendation);
        View route = row(nearby, "距南京");
        assertTrue(texts(route), texts(route).contains("上海"));
        assertTrue(texts(nearby), texts(nearby).contains("火车"));
        AppActivities.tap(route);
        assertRoute(opened(list, FlightQueryResultActivityV2.class), "SHA", "BJS");
    }
}
