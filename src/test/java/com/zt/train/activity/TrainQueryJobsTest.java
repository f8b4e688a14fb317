package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zt.train.TrainScreens.next;
import static com.zt.base.AppActivities.texts;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.weltarex.android.ship.BusMainActivity;
import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.KeywordQuery;
import com.zt.main.activity.QueryResultSummaryActivity;
import com.zt.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The train query jobs from the program's start: the launcher syncs the stations, the home's train tab
 * opens the query form, the station picker searches stations, a search lists the trains that the
 * stand-in computed (through the rules script) and a train's detail shows its seats.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainQueryJobsTest {

    /** Launcher (station sync), home, train tab: the train query form. */
    public static BusTrainQueryActivity openTrainTab() throws InterruptedException {
        ShipManLaunchActivity launch = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BusMainActivity home = AppActivities.start(BusMainActivity.class, shadowOf(launch).getNextStartedActivity());
        // the ship tab, where the train entry is
        AppActivities.tap(home.getWindow().getDecorView(), "船票");
        AppActivities.tap(home.findViewById(com.weltarex.bus.R.id.tvTabTrain));
        return (BusTrainQueryActivity) next(home);
    }

    /** Search from the form: the summary's train tab lists the trains between the two cities on the date. */
    public static QueryResultSummaryActivity search(BusTrainQueryActivity form) throws InterruptedException {
        AppActivities.tap(form.findViewById(R.id.btnSearch));
        QueryResultSummaryActivity summary = (QueryResultSummaryActivity) next(form);
        AppActivities.await(() -> summary.findViewById(R.id.lvRefreshList) != null
                && ((ListView) summary.findViewById(R.id.lvRefreshList)).getChildCount() > 0);
        return summary;
    }

    @Test
    public void trainTabOpensTheQueryFormWithSyncedStations() throws InterruptedException {
        BusTrainQueryActivity form = openTrainTab();

        List<String> shown = texts(form.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("上海") && shown.contains("北京"));
        assertTrue(form.findViewById(R.id.btnSearch).isShown());
    }

    /**
     * The station picker a form's station field opens: for each pinyin typed in the field it focuses, the station tapped in the results shown over
     * the station list (a departure picked moves on to the arrival); the query it hands back to the form.
     */
    public static KeywordQuery pickStations(android.app.Activity form, android.view.View field, String... typedThenPicked) throws Exception {
        AppActivities.tap(field);
        TrafficStationSelectActivity picker = (TrafficStationSelectActivity) next(form);
        // typing needs the soft keyboard up, which the app learns from a window resize that a JVM has not
        java.lang.reflect.Field keyboard = TrafficStationSelectActivity.class.getDeclaredField("isKeyboardShowing");
        keyboard.setAccessible(true);
        for (int i = 0; i < typedThenPicked.length; i += 2) {
            EditText input = (EditText) picker.getWindow().getDecorView().findFocus();
            AppActivities.tap(input);
            keyboard.setBoolean(picker, true);
            input.setText(typedThenPicked[i]);
            ViewGroup found = picker.findViewById(R.id.train_station_choose_fuzzy_search_list_view);
            // the search starts 300 ms after typing stops
            AppActivities.idleFor(300);
            String station = typedThenPicked[i + 1];
            AppActivities.await(() -> found.isShown() && texts(found).contains(station));
            AppActivities.tap(found, station);
        }
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return (KeywordQuery) shadowOf(picker).getResultIntent().getSerializableExtra("result");
    }

    @Test
    public void stationPickerFindsStationsByPinyin() throws Exception {
        BusTrainQueryActivity form = openTrainTab();
        KeywordQuery picked = pickStations(form, form.findViewById(R.id.view_to_area), "nanj", "南京南");

        assertEquals("南京南", picked.getArrivalName());
        assertEquals("NKH", picked.getArrivalCode());
    }

    /** A pinyin that only one station has, then the title's 确定 without tapping the result: that station goes back to the form. */
    @Test
    public void pinyinOfOneStationThenConfirmPicksIt() throws Exception {
        BusTrainQueryActivity form = openTrainTab();
        AppActivities.tap(form.findViewById(R.id.view_to_area));
        TrafficStationSelectActivity picker = (TrafficStationSelectActivity) next(form);
        java.lang.reflect.Field keyboard = TrafficStationSelectActivity.class.getDeclaredField("isKeyboardShowing");
        keyboard.setAccessible(true);
        EditText input = (EditText) picker.getWindow().getDecorView().findFocus();
        AppActivities.tap(input);
        keyboard.setBoolean(picker, true);
        input.setText("nanjingnan");
        ViewGroup found = picker.findViewById(R.id.train_station_choose_fuzzy_search_list_view);
        AppActivities.idleFor(300);
        AppActivities.await(() -> found.isShown() && texts(found).contains("南京南"));
        AppActivities.tap(picker.getWindow().getDecorView(), "确定");

        assertTrue(picker.isFinishing());
        KeywordQuery picked = (KeywordQuery) shadowOf(picker).getResultIntent().getSerializableExtra("result");
        assertEquals("南京南", picked.getArrivalName());
        assertEquals("NKH", picked.getArrivalCode());
    }

    @Test
    public void searchListsTheTrainsTheStandInComputed() throws InterruptedException {
        QueryResultSummaryActivity summary = search(openTrainTab());

        List<String> shown = texts(summary.findViewById(R.id.lvRefreshList));
        // 上海 → 北京: G2 leaves 上海虹桥 at 09:00, 1318 km, 二等座 0.42/km
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("上海虹桥") && shown.contains("北京南"));
        assertTrue(shown.toString(), shown.contains("09:00") && shown.contains("4时28分") && shown.contains("553.5"));
    }

    @Test
    public void trainDetailShowsItsSeatsWithPricesAndTicketsLeft() throws InterruptedException {
        QueryResultSummaryActivity summary = search(openTrainTab());
        AppActivities.tapRow(summary.findViewById(R.id.lvRefreshList), 0);
        TrainBookActivity detail = (TrainBookActivity) next(summary);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("1740"));

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("商务座") && shown.contains("1740") && shown.contains("剩10张"));
    }

    /** The detail's stop button shows the train's stops (drawn by StopStationsView) over the page. */
    @Test
    public void trainDetailShowsTheStopsOfTheTrain() throws InterruptedException {
        QueryResultSummaryActivity summary = search(openTrainTab());
        AppActivities.tapRow(summary.findViewById(R.id.lvRefreshList), 0);
        TrainBookActivity detail = (TrainBookActivity) next(summary);
        android.view.View stopsView = detail.findViewById(R.id.stopStationsView);
        assertTrue(!stopsView.isShown());

        AppActivities.tap(detail.findViewById(R.id.tv_train_schedule));
        com.zt.train.uc.StopStationsView drawn = (com.zt.train.uc.StopStationsView)
                ((ViewGroup) ((ViewGroup) stopsView).getChildAt(0)).findViewById(R.id.stopStationsView);
        AppActivities.await(() -> drawn.getStationModels() != null);

        List<String> stops = new java.util.ArrayList<>();
        for (com.zt.base.model.train6.StopStation stop : drawn.getStationModels()) {
            stops.add(stop.getName());
        }
        assertEquals(List.of("上海虹桥", "南京南", "济南西", "北京南"), stops);
        assertTrue(drawn.isShown());
        // each stop is drawn with its times and stay
        drawn.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Taps a tab of the result page, whose list slides in as the screen draws its frames. */
    private static void tapTab(QueryResultSummaryActivity summary, String tab) {
        AppActivities.tap(summary.findViewById(R.id.tabLayout), tab);
        android.view.View screen = summary.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        android.support.v4.view.ViewPager pager = summary.findViewById(R.id.contentViewPager);
        for (int i = 0; i < 100 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            AppActivities.idleFor(16);
            screen.draw(frame);
        }
    }

    /** The result page's tabs: 上海 → 北京 has trains and flights, so 火车 and 机票; 机票 lists that day's flights, each with its price. */
    @Test
    public void searchShowsTheFlightTabWithTheDaysFlights() throws InterruptedException {
        QueryResultSummaryActivity summary = search(openTrainTab());
        android.view.View tabs = summary.findViewById(R.id.tabLayout);
        assertEquals(List.of("火车", "机票"), texts(tabs));

        tapTab(summary, "机票");
        android.view.View flights = summary.findViewById(R.id.recycler_view_flight_list);
        AppActivities.await(() -> texts(flights).contains("国航CA1590｜波音737(中)"));
        List<String> shown = texts(flights);
        assertTrue(shown.toString(), shown.contains("东方航空MU5101｜空客330(大)") && shown.contains("虹桥国际机场T2")
                && shown.stream().filter(t -> t.matches("¥ \\d+")).count() == 2);
    }

    /** 南京南 → 北京南 has trains only: the page shows 火车 alone. */
    @Test
    public void aPairWithTrainsOnlyShowsTheTrainTabAlone() throws Exception {
        BusTrainQueryActivity form = openTrainTab();
        pickStations(form, form.findViewById(R.id.view_from_area), "nanj", "南京南", "beij", "北京南");
        assertEquals(List.of("火车"), texts(search(form).findViewById(R.id.tabLayout)));
    }

    /**
     * 上海 → 杭州东 has trains, transfer plans and buses: 火车, 中转 (the plans) and 汽车 (the route's buses); a bus's 预订 there opens
     * the bus order form for it.
     */
    @Test
    public void busTabListsTheRoutesBusesAndOneOpensTheOrderForm() throws Exception {
        BusTrainQueryActivity form = openTrainTab();
        pickStations(form, form.findViewById(R.id.view_to_area), "hangz", "杭州东");
        QueryResultSummaryActivity summary = search(form);
        android.view.View tabs = summary.findViewById(R.id.tabLayout);
        assertEquals(List.of("火车", "中转", "汽车"), texts(tabs));
        tapTab(summary, "中转");
        AppActivities.await(() -> texts(summary.findViewById(R.id.contentViewPager)).contains("火车转汽车"));
        assertTrue(texts(summary.findViewById(R.id.contentViewPager)).contains("¥222"));

        tapTab(summary, "汽车");
        ListView buses = ((com.zt.base.refresh.UIListRefreshView) summary.findViewById(R.id.listSelect)).getRefreshListView();
        AppActivities.await(() -> texts(buses).contains("余12张"));
        assertTrue(texts(buses).toString(), texts(buses).containsAll(List.of("07:30", "上海南站汽车站", "杭州客运中心", "余12张", "13:00", "已售完")));
        AppActivities.tap(com.zt.train.TrainScreens.row(buses, "余12张", "预订"), "预订");
        com.weltarex.bus.BusOrderInputActivity order = next(com.weltarex.bus.BusOrderInputActivity.class);
        AppActivities.await(() -> "68".equals(((android.widget.TextView) order.findViewById(R.id.txtTicketPrice)).getText().toString()));
        assertEquals("上海南站汽车站", ((android.widget.TextView) order.findViewById(R.id.txtFromStation)).getText().toString());
        assertEquals("68", ((android.widget.TextView) order.findViewById(R.id.txtTicketPrice)).getText().toString());
    }

    /** A port pair, picked among the other places the station search finds (北海 → 涠洲岛), shows 船票 alone, listing the day's sailings. */
    @Test
    public void aPortPairShowsTheShipTabWithItsSailings() throws Exception {
        BusTrainQueryActivity form = openTrainTab();
        pickStations(form, form.findViewById(R.id.view_from_area), "beih", "北海", "weiz", "涠洲岛");
        AppActivities.tap(form.findViewById(R.id.btnSearch));
        QueryResultSummaryActivity summary = (QueryResultSummaryActivity) next(form);
        AppActivities.await(() -> texts(summary.findViewById(R.id.tabLayout)).contains("船票"));
        assertEquals(List.of("船票"), texts(summary.findViewById(R.id.tabLayout)));
        // the lone tab, shown before its view exists, loads the day's sailings without 后一天
        AppActivities.await(() -> texts(summary.findViewById(R.id.contentViewPager)).contains("北游22"));
        assertTrue(texts(summary.findViewById(R.id.contentViewPager)).containsAll(List.of("08:30", "北海国际客运港", "涠洲岛西角码头", "北游22")));
    }
}
