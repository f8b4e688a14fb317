/*
 * Tests of the rules the train search rests on, reached from the launcher. trainsBetween opens the
 * result summary through the "trainbushost/showTrainQueryResult" bus route for a date three days
 * ahead. It then waits until loading ends. The tests check that a pair with no train lists no
 * rows, and that G3 shows a sold-out 商务座 offering a grab beside two 一等座. A third test checks that
 * a login with a wrong password is answered with a TZError.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zt.train.TrainScreens.next;
import static com.zt.base.AppActivities.texts;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.User;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.main.activity.QueryResultSummaryActivity;
import com.zt.train.R;
import com.zt.train.TrainScreens;
import com.zt.train6.api.JsTrainApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import ctrip.android.bus.Bus;

/** The rules the train search rests on: stations with no train between them, sold-out seats, refused sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchRulesTest {

    /**
     * Returns a yyyy-MM-dd date shifted from server time; for example, 3 gives the day after
     * tomorrow's next day, across month ends by Calendar.add.
     */
    private static String inDays(int days) {
        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, days);
        return DateUtil.formatDate(day, "yyyy-MM-dd");
    }

    /** The trains between two stations, as the bus pages ask for them ("trainbushost/showTrainQueryResult"). */
    private static QueryResultSummaryActivity trainsBetween(String from, String to) throws InterruptedException {
        // The launcher has to run first so the station table is synced; the wait is on the
        // departure station having a code.
        ShipManLaunchActivity launch = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation(from).getCode() != null);
        // Passes departure, arrival, date and "bus" as the call's arguments; the summary it opens
        // is taken from the launcher's started activities.
        Bus.callData(launch, "trainbushost/showTrainQueryResult", from, to, inDays(3), "bus");
        QueryResultSummaryActivity summary = (QueryResultSummaryActivity) next(launch);
        // Each check first idles the main looper 20 ms so posted work runs. Loading counts as done
        // once the list has an adapter and no "正在加载…" text remains.
        AppActivities.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ListView list = summary.findViewById(R.id.lvRefreshList);
            return list != null && list.getAdapter() != null && !texts(summary.getWindow().getDecorView()).contains("正在加载…");
        });
        return summary;
    }

    @Test
    public void noTrainBetweenTheStationsListsNone() throws InterruptedException {
        QueryResultSummaryActivity summary = trainsBetween("杭州东", "北京南");

        ListView list = summary.findViewById(R.id.lvRefreshList);
        // Counts data rows only: an adapter count of 2 with one header and one footer gives 0
        // trains.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertFalse(texts(list).contains("G2"));
    }

    @Test
    public void soldOutSeatOffersAGrab() throws InterruptedException {
        QueryResultSummaryActivity summary = trainsBetween("天津南", "南京南");
        ListView list = summary.findViewById(R.id.lvRefreshList);
        // Waits for at least one data row beyond headers and footers before scanning.
        AppActivities.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<String> g3 = null;
        // Scans every data row and keeps the last one containing "G3"; g3 stays null if no row has
        // it.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            List<String> row = texts(AppActivities.row(list, i));
            g3 = row.contains("G3") ? row : g3;
        }

        // G3 has no 商务座 for one stop (the two it keeps are for longer stretches) and two 一等座 left
        assertTrue(String.valueOf(g3), g3 != null && g3.contains("商务座:无票(抢)") && g3.contains("一等座:2张"));
    }

    @Test
    public void wrong12306PasswordIsRefused() throws InterruptedException {
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        // answer runs the callback-based login and returns whatever the callback receives, either
        // a User or an error.
        Object answer = TrainScreens.<User>answer(cb -> JsTrainApi.getInstance().loginUser("traveller01", "wrong", "", 0, cb));

        // A wrong password must come back as a TZError carrying the server's message, not a User.
        assertTrue(answer instanceof TZError);
        assertEquals("密码输入错误", ((TZError) answer).getMessage());
    }
}
