package com.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J14, low-price monitors of the signed-in user: the flight list's monitor card, whose dialog opens the monitor list
 * (its recommendation: the cheapest domestic route of the next 30 days in flight.json, SHA→BJS at ¥630); a task
 * made from the recommendation, its detail and its cancelling; tasks cancelled and deleted by long presses in the
 * list; and a task on a route without flights, which the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightMonitorJobsTest {

    @Before
    public void signIn() throws Exception {
        StandInLogin.signIn("13800138000");
    }

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** The flight list 上海→北京's monitor card pinned: its dialog's 查看监控 opens the monitor list. */
    private static FlightMonitorListActivity monitorsFromFlightList() throws InterruptedException {
        FlightQueryResultActivityV2 flights = FlightBookingJobsTest.search(home());
        View card = row((RecyclerView) flights.findViewById(R.id.recycler_view_flight_list), "低价监控：降到¥");
        assertTrue(texts(card), texts(card).contains("|当前最低¥"));
        AppActivities.tap(card.findViewById(R.id.flight_grab_check_button));
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("上海-北京|"));
        assertTrue(texts(dialog().getWindow().getDecorView()), texts(dialog().getWindow().getDecorView()).startsWith("上海-北京|"));
        tapInDialog("查看监控");
        return opened(flights, FlightMonitorListActivity.class);
    }

    private static RecyclerView tasks(FlightMonitorListActivity list) {
        return list.findViewById(R.id.flight_monitor_recycle_view);
    }

    /** The monitor list, opened as the flight list card's dialog opens it. */
    private static FlightMonitorListActivity reopen(android.app.Activity from) throws InterruptedException {
        FlightMonitorListActivity list = AppActivities.start(FlightMonitorListActivity.class, new Intent(from, FlightMonitorListActivity.class));
        settle();
        return list;
    }

    /** Recommendation → input (route, date and a price under the fare filled in) → list → detail (its low-price days open the flights) → cancel. */
    @Test
    public void monitorFromRecommendationIsListedShownAndCancelled() throws Exception {
        FlightMonitorListActivity list = reopen(home());
        View recommend = row(tasks(list), " 近期低价 ¥");
        assertTrue(texts(recommend), texts(recommend).startsWith("上海-北京 近期低价 ¥630|"));
        AppActivities.tap(recommend);

        FlightMonitorInputActivity input = opened(list, FlightMonitorInputActivity.class);
        String form = texts(input);
        assertTrue(form, form.startsWith("上海 - 北京|出发城市  上海|到达城市  北京|出发日期  20") && form.endsWith("|560|开始抢票"));
        String date = form.split("出发日期  ")[1].substring(0, 10);
        tap(input, "开始抢票");
        AppActivities.await(input::isFinishing);
        assertEquals("抢票任务已提交", ShadowToast.getTextOfLatestToast());

        list = reopen(input);
        View task = row(tasks(list), "|上海 - 北京|" + date + " 00:00-23:59|");
        assertEquals("低价监控|上海 - 北京|" + date + " 00:00-23:59|¥ 630|当前最低价|监控中|查看", texts(task));
        AppActivities.tap(task);

        FlightMonitorDetailActivity detail = opened(list, FlightMonitorDetailActivity.class);
        // then the Q&A and the route's three cheapest days, in the order they arrive
        String shown = texts(detail);
        assertTrue(shown, shown.startsWith("抢票详情|上海 - 北京|" + date + "|目标价 ¥560|监控中|取消抢票|")
                && shown.contains("|低价监控是什么？\n设定航线、日期和目标价") && shown.matches("(?s).*\\|低价日期 20[-0-9]{8} ¥630(\\|.*|$)")
                && shown.split("低价日期 ").length == 4);
        tap(detail, shown.replaceAll("(?s).*\\|(低价日期 [^|]*)(\\|.*|$)", "$1"));
        assertEquals(FlightQueryResultActivityV2.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(detail, "取消抢票");
        AppActivities.await(detail::isFinishing);
        assertEquals("抢票已取消", ShadowToast.getTextOfLatestToast());

        String cancelled = texts(row(tasks(reopen(detail)), "|上海 - 北京|" + date + " 00:00-23:59|"));
        assertTrue(cancelled, cancelled.endsWith("|已取消|重新监控"));
    }

    /** The card's task is cancelled, then deleted, by long presses on its row. */
    @Test
    public void monitorFromFlightListCardIsCancelledAndDeletedInTheList() throws Exception {
        FlightMonitorListActivity list = monitorsFromFlightList();
        longPress(row(tasks(list), "|监控中|"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您是否确定要取消该任务"));
        tapInDialog("确定");
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        list = reopen(list);
        View cancelled = row(tasks(list), "|已取消|重新监控");
        String task = texts(cancelled);
        longPress(cancelled);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您是否确定要删除该任务"));
        tapInDialog("确定");
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(tasks(reopen(list))).contains(task));
    }

    /** 添加: cities and date chosen in the pickers; a route without flights (成都→广州) is refused with the stand-in's message. */
    @Test
    public void monitorOnRouteWithoutFlightsIsRefused() throws Exception {
        FlightMonitorListActivity list = reopen(home());
        tap(list, "添加");
        FlightMonitorInputActivity input = opened(list, FlightMonitorInputActivity.class);

        tap(input, "出发城市  请选择");
        FlightStationSelectActivity cities = openedForResult(input, FlightStationSelectActivity.class);
        // no city chosen yet counts as global (FlightAirportModel.isGlobalCity): the picker opens on 国际/港澳台
        tap(cities, "国内");
        settle();
        tap(cities, "成都"); // departure, then arrival, in the one picker
        tap(cities, "广州");
        handBack(cities);
        tap(input, "出发日期  请选择");
        FlightDatePickActivity calendar = openedForResult(input, FlightDatePickActivity.class);
        tapDay(calendar, inDays(7));
        handBack(calendar);
        field(input, "可接受的最高价格（元）").setText("500");
        assertTrue(texts(input), texts(input).startsWith("成都 - 广州|出发城市  成都|到达城市  广州|出发日期  " + DateUtil.DateToStr(inDays(7), "yyyy-MM-dd")));
        tap(input, "开始抢票");
        settle();

        assertTrue(texts(dialog().getWindow().getDecorView()).contains("该航线暂无航班，请选择其他城市"));
        assertFalse(input.isFinishing());
    }
}
