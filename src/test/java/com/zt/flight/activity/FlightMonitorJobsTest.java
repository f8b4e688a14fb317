package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.db.TrainDBUtil;
import ctrip.android.login.manager.LoginUtil;
import com.zt.flight.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J14, low-price monitors of the signed-in user: the list's recommendation (the cheapest domestic
 * route of the next 30 days in flight.json, SHA→BJS at ¥630), the input page, the task in the
 * list and its detail, cancelling it; the monitor card of the flight list (90% of the day's lowest
 * fare), whose task is then cancelled from the list; and a task on a route without flights, which
 * the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightMonitorJobsTest {

    private static void collect(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String texts(View root) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        StringBuilder shown = new StringBuilder();
        for (TextView text : all) {
            if (text.getText().length() > 0) {
                shown.append(text.getText()).append('|');
            }
        }
        return shown.toString();
    }

    private static void click(Activity activity, String label) {
        List<TextView> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        for (TextView text : all) {
            if (label.contentEquals(text.getText())) {
                text.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + texts(activity.getWindow().getDecorView()));
    }

    private static FlightMonitorListActivity openList() throws InterruptedException {
        FlightMonitorListActivity list = AppActivities.start(FlightMonitorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightMonitorListActivity.class));
        AppActivities.await(() -> false);
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens opened before this one
        }
        return list;
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.flight_monitor_recycle_view);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Before
    public void signIn() throws Exception {
        AppActivities.start(ShipManLaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipManLaunchActivity.class));
        AppActivities.await(() -> "BJS".equals(TrainDBUtil.getInstance().getFlightCityByName("北京").getCityCode()));
        StandInLogin.signIn("13800138000");
    }

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** Recommendation → input (route, date and a price under the fare filled in) → list → detail → cancel. */
    @Test
    public void monitorFromRecommendationIsListedShownAndCancelled() throws Exception {
        FlightMonitorListActivity list = openList();
        RecyclerView rows = rows(list);
        String recommend = texts(rows.getChildAt(0));
        assertTrue(recommend, recommend.startsWith("上海-北京 近期低价 ¥630|"));
        rows.getChildAt(0).findViewById(R.id.lay_flight_monitor_recommend).performClick();

        FlightMonitorInputActivity input = AppActivities.start(FlightMonitorInputActivity.class, shadowOf(list).getNextStartedActivity());
        AppActivities.await(() -> false);
        String form = texts(input.getWindow().getDecorView());
        assertTrue(form, form.startsWith("上海 - 北京|出发城市  上海|到达城市  北京|出发日期  20") && form.endsWith("|560|开始抢票|"));
        String date = form.split("出发日期  ")[1].substring(0, 10);
        click(input, "开始抢票");
        AppActivities.await(input::isFinishing);
        assertEquals("抢票任务已提交", ShadowToast.getTextOfLatestToast());

        list = openList();
        rows = rows(list);
        String task = texts(rows.getChildAt(1));
        assertEquals("低价监控|上海 - 北京|" + date + " 00:00-23:59|¥ 630|当前最低价|监控中|查看|", task);
        rows.getChildAt(1).performClick();

        FlightMonitorDetailActivity detail = AppActivities.start(FlightMonitorDetailActivity.class, shadowOf(list).getNextStartedActivity());
        AppActivities.await(() -> false);
        // then the Q&A and the route's three cheapest days, in the order they arrive
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("抢票详情|上海 - 北京|" + date + "|目标价 ¥560|监控中|取消抢票|")
                && shown.contains("|低价监控是什么？\n设定航线、日期和目标价") && shown.matches("(?s).*\\|低价日期 20[-0-9]{8} ¥630\\|.*")
                && shown.split("低价日期 ").length == 4);
        click(detail, shown.replaceAll("(?s).*\\|(低价日期 [^|]*)\\|.*", "$1"));
        assertEquals(FlightQueryResultActivityV2.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, "取消抢票");
        AppActivities.await(detail::isFinishing);
        assertEquals("抢票已取消", ShadowToast.getTextOfLatestToast());

        task = texts(rows(openList()).getChildAt(1));
        assertTrue(task, task.contains("|上海 - 北京|" + date + " 00:00-23:59|") && task.endsWith("|已取消|重新监控|"));
    }

    /** The flight list 上海→北京 offers a monitor card; pinning it makes a task shown in the list, cancelled and then deleted there by long presses. */
    @Test
    public void monitorFromFlightListCardIsCancelledAndDeletedInTheList() throws Exception {
        BusFlightQueryActivity home = AppActivities.start(BusFlightQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusFlightQueryActivity.class));
        AppActivities.await(() -> false);
        Thread.sleep(500);
        home.findViewById(R.id.btnSearch).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        while (!FlightQueryResultActivityV2.class.getName().equals(search.getComponent().getClassName())) {
            search = shadowOf(home).getNextStartedActivity();
        }
        FlightQueryResultActivityV2 flights = AppActivities.start(FlightQueryResultActivityV2.class, search);
        AppActivities.await(() -> false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppActivities.await(() -> false);
        RecyclerView rows = flights.findViewById(R.id.recycler_view_flight_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        View card = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.flight_grab_check_button) != null) {
                card = rows.getChildAt(i);
            }
        }
        assertTrue(texts(rows), card != null);
        String offer = texts(card);
        assertTrue(offer, offer.startsWith("低价监控：降到¥") && offer.contains("|当前最低¥"));
        card.findViewById(R.id.flight_grab_check_button).performClick();
        AppActivities.await(() -> false);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()), texts(done.getWindow().getDecorView()).startsWith("上海-北京|"));

        FlightMonitorListActivity list = openList();
        RecyclerView tasks = rows(list);
        int row = -1;
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if (texts(tasks.getChildAt(i)).contains("|上海 - 北京|") && texts(tasks.getChildAt(i)).contains("|监控中|")) {
                row = i;
            }
        }
        assertTrue(texts(tasks), row >= 0);
        tasks.getChildAt(row).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您是否确定要取消该任务"));
        confirm.findViewById(com.zt.base.R.id.okBtn).performClick();
        AppActivities.await(() -> false);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // the cancelled task can then be deleted
        tasks = rows(openList());
        int cancelled = tasks.getChildCount();
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if (texts(tasks.getChildAt(i)).contains("|上海 - 北京|") && texts(tasks.getChildAt(i)).endsWith("|已取消|重新监控|")) {
                cancelled = i;
            }
        }
        int before = tasks.getChildCount();
        tasks.getChildAt(cancelled).performLongClick();
        confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您是否确定要删除该任务"));
        confirm.findViewById(com.zt.base.R.id.okBtn).performClick();
        AppActivities.await(() -> false);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, rows(openList()).getChildCount());
    }

    /** "添加": cities and date chosen in the pickers; a route without flights (成都→广州) is refused with the stand-in's message. */
    @Test
    public void monitorOnRouteWithoutFlightsIsRefused() throws Exception {
        FlightMonitorListActivity list = openList();
        click(list, "添加");
        FlightMonitorInputActivity input = AppActivities.start(FlightMonitorInputActivity.class, shadowOf(list).getNextStartedActivity());
        AppActivities.await(() -> false);
        ShadowActivity page = shadowOf(input);

        click(input, "出发城市  请选择");
        ShadowActivity.IntentForResult picker = page.getNextStartedActivityForResult();
        assertEquals(FlightStationSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        FlightStationSelectActivity cities = AppActivities.start(FlightStationSelectActivity.class, picker.intent);
        AppActivities.await(() -> false);
        RecyclerView hot = cities.findViewById(R.id.station_choose_local_recycler_view);
        for (String name : new String[]{"成都", "广州"}) { // departure, then arrival, in the one picker
            hot.measure(1080, 4000);
            hot.layout(0, 0, 1080, 4000);
            View city = AppActivities.withText(hot, name);
            while (!city.isClickable()) {
                city = (View) city.getParent();
            }
            city.performClick();
        }
        assertTrue(cities.isFinishing());
        page.receiveResult(picker.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        click(input, "出发日期  请选择");
        picker = page.getNextStartedActivityForResult();
        assertEquals(FlightDatePickActivity.class.getName(), picker.intent.getComponent().getClassName());
        Date inAWeek = new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        page.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("currentDate", inAWeek));
        List<TextView> all = new ArrayList<>();
        collect(input.getWindow().getDecorView(), all);
        for (TextView view : all) {
            if (view instanceof EditText) {
                view.setText("500");
            }
        }
        assertTrue(texts(input.getWindow().getDecorView()), texts(input.getWindow().getDecorView()).startsWith("成都 - 广州|出发城市  成都|到达城市  广州|"));
        click(input, "开始抢票");
        AppActivities.await(() -> false);

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(texts(warning.getWindow().getDecorView()).contains("该航线暂无航班，请选择其他城市"));
        assertTrue(!input.isFinishing());
    }
}
