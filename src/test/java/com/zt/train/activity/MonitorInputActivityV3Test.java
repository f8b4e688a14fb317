package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.Station;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.FlightScreens;
import com.zt.train.R;
import com.zt.train.TrainScreens;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.monitor.MonitorManager;
import com.zt.train.monitor.MonitorThreadService;
import com.zt.train6.model.Monitor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ctrip.android.login.manager.LoginUtil;

/** Grab input (12306 account): the success rate the stand-in computes for the train, seat class and passengers grabbed. */
@RunWith(RobolectricTestRunner.class)
public class MonitorInputActivityV3Test {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** The day grabbed: three days ahead (in the app's time zone, GMT+8), so its trains still leave whenever the test runs. */
    private static final java.time.LocalDate GRAB_DAY = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).plusDays(3);

    /** The monitor the train detail hands on for a sold-out seat (TrainBookActivity): G3 天津南 - 南京南, second class. */
    static Monitor soldOut() throws Exception {
        String day = GRAB_DAY.toString();
        TrainQuery query = new TrainQuery();
        query.setFrom(new Station("TIP", "天津南", 0, 0, "天津", "", "", "", ""));
        query.setTo(new Station("NKH", "南京南", 0, 0, "南京", "", "", "", ""));
        query.setDate(day);
        Train train = new Train();
        train.setData(new JSONObject().put("code", "G3").put("from", "TIP").put("from_name", "天津南").put("to", "NKH")
                .put("to_name", "南京南").put("departure_at", day + " 14:35").put("departure_time", "14:35").put("arrival_time", "17:28"));
        Monitor monitor = new Monitor();
        HashSet<String> seats = new HashSet<>();
        seats.add("O");
        monitor.setSeatTypes(seats);
        HashSet<String> codes = new HashSet<>();
        codes.add("G3");
        monitor.setTrainCodes(codes);
        ArrayList<Train> trains = new ArrayList<>();
        trains.add(train);
        monitor.setSelectTrainModels(trains);
        monitor.setStopBuyTime(day + " 14:35:00");
        monitor.setTq(query);
        return monitor;
    }

    /** The train detail of G3 天津南 - 南京南 some days ahead, opened as the train list opens it; its seats are the stand-in's. */
    static TrainBookActivity detailOfG3(int daysAhead) throws Exception {
        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, daysAhead);
        String date = DateUtil.formatDate(day, "yyyy-MM-dd");
        TrainQuery query = new TrainQuery();
        query.setFrom(new Station("TIP", "天津南", 0, 0, "天津", "", "", "", ""));
        query.setTo(new Station("NKH", "南京南", 0, 0, "南京", "", "", "", ""));
        query.setDate(date);
        Train train = new Train();
        train.setData(new JSONObject().put("code", "G3").put("from", "TIP").put("from_name", "天津南").put("to", "NKH")
                .put("to_name", "南京南").put("start_date", date).put("departure_at", date + " 14:35"));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TrainPageNavigator.openTrainBook(list, train, query);
        TrainBookActivity detail = AppActivities.start(TrainBookActivity.class, shadowOf(list).getNextStartedActivity());
        AppActivities.await(() -> AppActivities.texts(detail.getWindow().getDecorView()).contains("1189.5"));
        AppActivities.settle(); // the seats' grab items (rule lingdaiInfoV1) come on a call of their own
        return detail;
    }

    /** The form's 添加乘客 opens the account's passengers: the rows tapped so that just these names are checked (●), 确定, and the form takes what the list answers. */
    static void pickTravellers(MonitorInputActivityV3 form, String... names) throws InterruptedException {
        AppActivities.tap(form.findViewById(R.id.txtAddPassenger));
        TBSelectablePassengerListActivity list = TrainScreens.next(TBSelectablePassengerListActivity.class);
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.passenger_list_list_view)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(rows).containsAll(Arrays.asList(names)));
        for (int item = 0; item < rows.getAdapter().getCount() - rows.getHeaderViewsCount(); item++) {
            List<String> shown = AppActivities.texts(AppActivities.row(rows, item));
            if (shown.contains("●") != Arrays.stream(names).anyMatch(shown::contains)) {
                AppActivities.tapRow(rows, item);
            }
        }
        AppActivities.tap(list.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** The grab form for this monitor (signed in to the app and 12306): the travellers picked through 添加乘客, a phone typed, 提交; the success-rate page the form opens with its rate. */
    static MergeRobSuccessRateActivity submitted(Monitor monitor, String... travellers) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorInputActivityV3.class);
        intent.putExtra("Monitor", monitor);
        intent.putExtra("type", MonitorInputActivityV3.TYPE_MONITOR);
        MonitorInputActivityV3 form = AppActivities.start(MonitorInputActivityV3.class, intent);
        pickTravellers(form, travellers);
        AppActivities.await(() -> AppActivities.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList(travellers)));
        ((TextView) form.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        AppActivities.tap(form.findViewById(R.id.submit));
        return TrainScreens.next(MergeRobSuccessRateActivity.class);
    }

    /** Two travellers picked through the grab form's 添加乘客 from the account's passengers: the form lists them and shows the stand-in's rate for them. */
    @Test
    public void successRateForTheGrab() throws Exception {
        // the card types the passenger rows are built with, as the synced server config holds them
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"},{\"code\":\"B\",\"name\":\"护照\"}]");
        T6AccountTest.signIn("traveller01", "train123");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        TrainPageNavigator.openMonitorInputWithType(form, soldOut(), false, "MONITOR");
        MonitorInputActivityV3 activity = AppActivities.start(MonitorInputActivityV3.class, shadowOf(form).getNextStartedActivity());
        TextView rate = (TextView) activity.findViewById(R.id.success_rate);

        pickTravellers(activity, "张三", "李四");
        AppActivities.await(() -> AppActivities.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "李四")));
        List<String> shown = AppActivities.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("李四"));
        // 18 second-class tickets expected back for 40 already waiting and these two passengers
        AppActivities.await(() -> "42.9".equals(rate.getText().toString()));
        assertEquals("42.9", rate.getText().toString());
    }

    /** G3's business seats are sold out: "抢票" on the detail opens the grab input for that seat class, whose rate the stand-in computes for it. */
    @Test
    public void grabFromTheDetailOpensTheGrabInput() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138021");
        T6AccountTest.signIn("traveller01", "train123");
        TrainBookActivity detail = detailOfG3(11);
        ListView seats = ((UIListRefreshView) detail.findViewById(R.id.refreshListView)).getRefreshListView();
        View business = AppActivities.row(seats, 0);
        assertNotNull(AppActivities.withText(business, "商务座"));
        AppActivities.tap(business, "抢票");
        MonitorInputActivityV3 input = TrainScreens.next(MonitorInputActivityV3.class);
        TextView rate = (TextView) input.findViewById(R.id.success_rate);

        // one business seat expected back for the 12 waiting and this grab's one passenger
        AppActivities.await(() -> !"--".equals(rate.getText().toString()));
        assertEquals("7.7", rate.getText().toString());
    }

    /**
     * A grab of a sold-out business seat on G3 南京南 - 上海虹桥 with the 12306 account signed in: the page offers the waiting list (open)
     * beside monitoring; "submit" recommends G1, which runs between the same stations; taking it goes on to the success-rate page with the
     * number of people grabbing the same train and seat.
     */
    @Test
    public void grabInputOffersChannelsAndTrains() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138000");
        T6AccountTest.signIn("traveller01", "train123");
        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, 8);
        Monitor monitor = soldOut();
        monitor.getTq().setFrom(new Station("NKH", "南京南", 0, 0, "南京", "", "", "", ""));
        monitor.getTq().setTo(new Station("AOH", "上海虹桥", 0, 0, "上海", "", "", "", ""));
        monitor.getTq().setDate(DateUtil.formatDate(day, "yyyy-MM-dd"));
        HashSet<String> business = new HashSet<>();
        business.add("9");
        monitor.setSeatTypes(business);
        HashSet<String> names = new HashSet<>();
        names.add("商务座");
        monitor.setSeatNames(names);
        monitor.setStopBuyTime(DateUtil.formatDate(day, "yyyy-MM-dd") + " 14:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorInputActivityV3.class);
        intent.putExtra("Monitor", monitor);
        intent.putExtra("type", MonitorInputActivityV3.TYPE_MONITOR);
        MonitorInputActivityV3 activity = AppActivities.start(MonitorInputActivityV3.class, intent);
        ViewGroup channels = (ViewGroup) activity.findViewById(R.id.items);
        pickTravellers(activity, "张三");
        AppActivities.await(() -> channels.getChildCount() == 2);

        View waitingList = channels.getChildAt(0);
        assertEquals("候补购票通道", ((TextView) waitingList.findViewById(R.id.dual_item_title_tv)).getText().toString());
        assertEquals("已开启", ((TextView) waitingList.findViewById(R.id.dual_item_normal_tv)).getText().toString());
        assertEquals("余票监控通道", ((TextView) channels.getChildAt(1).findViewById(R.id.dual_item_title_tv)).getText().toString());

        ((TextView) activity.findViewById(R.id.etPhoneNumber)).setText("13800138000");
        // past what the sign-ins started
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        AppActivities.tap(activity.findViewById(R.id.submit));
        View popup = activity.findViewById(R.id.recommend_info_popup_view);
        AppActivities.await(() -> AppActivities.withText(popup, "G1  南京南 12:24 - 上海虹桥 13:28") != null);
        AppActivities.tap(AppActivities.withText(popup, "G1  南京南 12:24 - 上海虹桥 13:28"));
        assertEquals(true, ((CheckBox) AppActivities.withText(popup, "G1  南京南 12:24 - 上海虹桥 13:28")).isChecked());
        AppActivities.tap(popup, "下一步");
        AppActivities.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(MergeRobSuccessRateActivity.class.getName(), rate.getComponent().getClassName());
        // the 12 waiting for G3's business seats in the data
        assertEquals(12, rate.getIntExtra("currentGrabPopleCount", -1));
    }

    /** 车次 on the grab form opens 选择车次 with the day's trains between the stations; G1 is tapped beside G3, 确定 hands them back and the form shows both. */
    @Test
    public void trainsPickedForTheGrab() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        T6AccountTest.signIn("traveller01", "train123");
        Monitor monitor = soldOut();
        monitor.getTq().setFrom(new Station("VNP", "北京南", 0, 0, "北京", "", "", "", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorInputActivityV3.class);
        intent.putExtra("Monitor", monitor);
        intent.putExtra("type", MonitorInputActivityV3.TYPE_MONITOR);
        MonitorInputActivityV3 form = AppActivities.start(MonitorInputActivityV3.class, intent);
        TextView trains = (TextView) form.findViewById(R.id.txtJLTrainName);
        assertEquals("G3", trains.getText().toString());

        AppActivities.tap(form.findViewById(R.id.layJLTrainName));
        SelectTrainActivity select = TrainScreens.next(SelectTrainActivity.class);
        ListView rows = (ListView) select.findViewById(R.id.lvStation);
        AppActivities.await(() -> AppActivities.texts(rows).containsAll(Arrays.asList("G1", "G3")));
        TrainScreens.tapRowWith(rows, "G1");
        AppActivities.tap(select.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());

        List<String> codes = Arrays.asList(trains.getText().toString().split(","));
        assertTrue(codes.toString(), codes.size() == 2 && codes.containsAll(Arrays.asList("G1", "G3")));
    }

    /** The grab form for this monitor with local monitoring allowed and no passengers: "本地监控" starts a grab the phone runs itself; the grab list the form opens. */
    static MonitorActivity startedLocally(Monitor monitor) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorInputActivityV3.class);
        intent.putExtra("Monitor", monitor);
        intent.putExtra("type", MonitorInputActivityV3.TYPE_MONITOR);
        return startedLocally(AppActivities.start(MonitorInputActivityV3.class, intent));
    }

    /** On the grab form with no passengers, a phone typed, 下一步, then "本地监控" in the dialog: the grab list the form opens. */
    static MonitorActivity startedLocally(MonitorInputActivityV3 activity) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        AppActivities.tap(activity.findViewById(R.id.submit));
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && AppActivities.texts(d.getWindow().getDecorView()).contains("本地监控")));
        AppActivities.tap(ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && AppActivities.texts(d.getWindow().getDecorView()).contains("本地监控"))
                .findFirst().get().getWindow().getDecorView(), "本地监控");
        AppActivities.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && MonitorActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        return AppActivities.start(MonitorActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * 新增 on the grab list: the form's stations 济南西 → 南京南 picked in its station picker, the day some days ahead in its date picker, G1 in 选择车次,
     * 商务座 and 一等座, then 本地监控 with no passenger; the grab list that opens, and the day as its rows show it.
     */
    static MonitorActivity addedLocally(MonitorActivity list, int daysAhead, String[] shownDay) throws Exception {
        AppActivities.tap(list.findViewById(R.id.monitor_add));
        MonitorInputActivityV3 form = TrainScreens.next(MonitorInputActivityV3.class);
        AppActivities.tap(form.findViewById(R.id.view_from_area));
        StationSelectActivity stations = TrainScreens.next(StationSelectActivity.class);
        ListView found = stations.findViewById(R.id.stationList);
        String[][] picks = {{"jnx", "济南西"}, {"nanjingn", "南京南"}};
        int[] fields = {R.id.fromStation, R.id.toStation};
        for (int i = 0; i < 2; i++) {
            EditText field = stations.findViewById(fields[i]);
            AppActivities.tap(field);
            field.setText(picks[i][0]);
            String station = picks[i][1];
            AppActivities.await(() -> AppActivities.texts(found).contains(station));
            TrainScreens.tapRowWith(found, station);
        }
        shadowOf(form).receiveResult(stations.getIntent(), shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());

        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, daysAhead);
        shownDay[0] = (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日出发";
        AppActivities.tap(form.findViewById(R.id.dateAllLayout));
        DatePickActivity dates = TrainScreens.next(DatePickActivity.class);
        FlightScreens.tapDay(dates, day.getTime());
        AppActivities.tap(dates.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(dates.getIntent(), shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());

        AppActivities.tap(form.findViewById(R.id.layJLTrainName));
        SelectTrainActivity select = TrainScreens.next(SelectTrainActivity.class);
        ListView trains = (ListView) select.findViewById(R.id.lvStation);
        AppActivities.await(() -> AppActivities.texts(trains).contains("G1"));
        TrainScreens.tapRowWith(trains, "G1");
        AppActivities.tap(select.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());

        AppActivities.tap(form.findViewById(R.id.seatLayout));
        ListView seats = form.findViewById(R.id.lvJLSeat);
        TrainScreens.tapRowWith(seats, "商务座");
        TrainScreens.tapRowWith(seats, "一等座");
        AppActivities.tap(form.findViewById(R.id.btnJLSeatConfirm));
        return startedLocally(form);
    }

    /** Signed in, 抢票 → 新增 → a local grab of G1 济南西 - 南京南 with no passenger: the grab list opens with its row; a second one on another day joins it. */
    @Test
    public void localGrabsAddedOnTheGrabList() throws Exception {
        BusTrainQueryActivity train = TrainQueryJobsTest.openTrainTab();
        StandInLogin.signIn("13800138078");
        AppActivities.tap(train.findViewById(com.weltarex.bus.R.id.tvTabMonitor));
        String[] first = new String[1], second = new String[1];
        MonitorActivity list = addedLocally(TrainScreens.next(MonitorActivity.class), 6, first);
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(rows).contains(first[0]));
        assertTrue(AppActivities.texts(TrainScreens.rowWith(rows, first[0])).containsAll(Arrays.asList("济南西", "南京南")));

        MonitorActivity again = addedLocally(list, 9, second);
        ListView both = ((UIListRefreshView) again.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(both).containsAll(Arrays.asList(first[0], second[0])));
        assertTrue(AppActivities.texts(both).toString(), AppActivities.texts(both).containsAll(Arrays.asList(first[0], second[0])));
    }

    /**
     * With local monitoring allowed and no passengers, "本地监控" starts a grab the phone runs itself, which the grab list then shows; the run
     * the app starts for it (its service, as Android runs it) finds G3's second-class seats: the grab found (its 来票啦 notice is held back in the app's night hours, 23:00-05:55
     * GMT+8), its row opening them.
     */
    @Test
    public void localGrabJoinsTheGrabList() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        T6AccountTest.signIn("traveller01", "train123");
        MonitorActivity list = startedLocally(soldOut());
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View row = AppActivities.row(rows, 0);
        assertNotNull(AppActivities.withText(row, "天津南"));
        assertNotNull(AppActivities.withText(row, "南京南"));
        assertNotNull(AppActivities.withText(row, GRAB_DAY.getMonthValue() + "月" + GRAB_DAY.getDayOfMonth() + "日出发"));
        // the list offers to share the grab just started, each of the board's buttons in words
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> AppActivities.texts(d.getWindow().getDecorView()).contains("邀请好友为我加速")));
        List<String> board = AppActivities.texts(ShadowDialog.getShownDialogs().stream()
                .filter(d -> AppActivities.texts(d.getWindow().getDecorView()).contains("邀请好友为我加速")).findFirst().get().getWindow().getDecorView());
        assertTrue(board.toString(), board.contains("小程序码") && board.stream().noneMatch(t -> t.matches("[a-z_]+")));

        Intent run; // past the services other steps started, to the grab's run
        while ((run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !MonitorThreadService.class.getName().equals(run.getComponent().getClassName())) {
        }
        assertNotNull(run);
        ServiceController<MonitorThreadService> service = Robolectric.buildService(MonitorThreadService.class, run).create().startCommand(0, 1);
        AppActivities.await(() -> MonitorManager.getInstance().getMonitors().get(0).getStatus() == Monitor.MonitorStatusFindTicket);
        service.destroy();
        assertEquals(Monitor.MonitorStatusFindTicket, MonitorManager.getInstance().getMonitors().get(0).getStatus());
        AppActivities.idleFor(2000); // the list's next refresh tick
        AppActivities.tap(AppActivities.row(rows, 0), "预订");
        TrainBookActivity found = TrainScreens.next(TrainBookActivity.class);
        AppActivities.await(() -> AppActivities.texts(found.getWindow().getDecorView()).containsAll(Arrays.asList("G3", "二等座", "有票")));
        assertTrue(AppActivities.texts(found.getWindow().getDecorView()).containsAll(Arrays.asList("G3", "二等座", "有票")));
    }

    /** A signed-in user's local grab, long pressed on the grab list, 确定: its row is gone, and stays gone when the list is opened again and synced. */
    @Test
    public void localGrabDeletedFromTheGrabList() throws Exception {
        StandInLogin.signIn("13800138025");
        MonitorActivity list = startedLocally(soldOut());
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(rows).contains("天津南"));
        FlightScreens.longPress(AppActivities.row(rows, 0));
        AppActivities.tap(ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && AppActivities.texts(d.getWindow().getDecorView()).contains("您是否确定要删除该任务"))
                .findFirst().get().getWindow().getDecorView(), "确定");
        AppActivities.await(() -> !AppActivities.texts(rows).contains("天津南"));
        assertFalse(AppActivities.texts(rows).contains("天津南"));

        list.finish();
        MonitorActivity again = AppActivities.start(MonitorActivity.class, list.getIntent());
        AppActivities.settle();
        assertFalse(AppActivities.texts(again.findViewById(R.id.monitor_list_view)).contains("天津南"));
    }

    /**
     * Two local grabs of G3 天津南 - 南京南 five days ahead, signed in: the grab list's sync finds seats for the one on second class, whose
     * 预订 opens the trains found, while the one on business class, sold out, keeps waiting.
     */
    @Test
    public void localGrabFindsSeatsOrKeepsWaiting() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138024");
        T6AccountTest.signIn("traveller01", "train123");
        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, 5);
        Monitor business = soldOut();
        business.getTq().setDate(DateUtil.formatDate(day, "yyyy-MM-dd"));
        business.setStopBuyTime(DateUtil.formatDate(day, "yyyy-MM-dd") + " 14:35:00");
        business.setSeatTypes(new HashSet<>(Collections.singleton("9")));
        startedLocally(business).finish();
        Monitor second = soldOut();
        second.getTq().setDate(business.getTq().getDate());
        second.setStopBuyTime(business.getStopBuyTime());
        MonitorActivity list = startedLocally(second);
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.monitor_list_view)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(rows).containsAll(Arrays.asList("预订", "暂无余票，继续监控")));

        View found = AppActivities.row(rows, AppActivities.texts(AppActivities.row(rows, 0)).contains("预订") ? 0 : 1);
        assertNotNull(AppActivities.withText(found, "G3 二等座 有票"));
        AppActivities.tap(found, "预订");
        MonitorQueryResultActivity trains = TrainScreens.next(MonitorQueryResultActivity.class);
        ListView shown = ((UIListRefreshView) trains.findViewById(R.id.resultListView)).getRefreshListView();
        AppActivities.await(() -> AppActivities.texts(shown).contains("G3"));
        assertTrue(AppActivities.texts(shown).containsAll(Arrays.asList("天津南", "南京南")));
    }
}
