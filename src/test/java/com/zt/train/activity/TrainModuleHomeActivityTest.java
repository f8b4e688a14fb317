/*
 * Robolectric tests of the train module's home form. Each test first saves a "selectTime"
 * preference and then starts the activity. One test checks that a saved day already past shows as
 * tomorrow under the tab bar. The other lets the launcher sync stations and picks two of them
 * through TrainQueryJobsTest.pickStations. It then ticks high-speed, searches, and reads back the
 * TrainQuery carried by the started intent. Expected dates are built from server time, the same
 * clock the checks compare against.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TrainModuleHomeActivityTest {

    /**
     * Builds an explicit intent for TrainModuleHomeActivity and returns the activity that
     * AppActivities.start brings up from it.
     */
    private static TrainModuleHomeActivity start() {
        return AppActivities.start(TrainModuleHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainModuleHomeActivity.class));
    }

    /**
     * Takes the day from server time rather than the device clock, then shifts it by plusDays,
     * which may be negative. For example, -1 gives yesterday, and Calendar.add rolls over month
     * and year ends.
     */
    private static Calendar today(int plusDays) {
        Calendar c = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    /** "/train/homeTrain": the query form over the bottom tab bar; a saved date already past shows as tomorrow. */
    @Test
    public void homeRouteShowsQueryForm() {
        // Yesterday is already past, so the form must not show it and shows tomorrow instead.
        SharedPreferencesHelper.setLong("selectTime", today(-1).getTimeInMillis());
        TrainModuleHomeActivity activity = start();

        assertTrue(activity.findViewById(R.id.btnSearch).isShown());
        assertTrue(activity.findViewById(R.id.layCitySelect).isShown());
        Calendar tomorrow = today(1);
        // Calendar.MONTH counts from zero, hence the +1: month index 2 and day 5 must read "3月5日".
        assertEquals((tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DAY_OF_MONTH) + "日",
                ((TextView) activity.findViewById(R.id.txtChooseFromDate)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uiTabBar).getVisibility());
    }

    /** Searching opens the result summary with the picked stations, the saved future date and the high-speed choice. */
    @Test
    public void searchOpensResults() throws Exception {
        // Five days ahead is still in the future, so the form keeps it and the search must carry
        // it unchanged.
        SharedPreferencesHelper.setLong("selectTime", today(5).getTimeInMillis());
        // the launcher syncs the stations the picker names
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        // Picking works only once the station table has a code for 北京.
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("北京").getCode() != null);
        TrainModuleHomeActivity activity = start();
        // The strings come in pairs of typed pinyin then station name: the departure is picked
        // first, then the arrival.
        TrainQueryJobsTest.pickStations(activity, activity.findViewById(R.id.view_from_area), "shangh", "上海", "beij", "北京");
        // 只看高铁 shows its state before and after the tap
        TextView gaotie = activity.findViewById(R.id.checkGaotie);
        assertEquals("☐", gaotie.getText().toString());
        // The view must be laid out with a real size so the tap on its row reaches a visible
        // control.
        assertTrue(gaotie.isShown() && gaotie.getWidth() > 0 && gaotie.getHeight() > 0);
        AppActivities.tap(activity.findViewById(R.id.layout_gaotie));
        assertEquals("☑", gaotie.getText().toString());
        AppActivities.tap(activity.findViewById(R.id.btnSearch));

        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Compared by class name string, since the summary class sits in another module.
        assertEquals("com.zt.main.activity.QueryResultSummaryActivity", next.getComponent().getClassName());
        TrainQuery query = (TrainQuery) next.getSerializableExtra("trainQuery");
        assertEquals("上海", query.getFrom().getName());
        assertEquals("北京", query.getTo().getName());
        // The query carries the date in yyyy-MM-dd form, e.g. today(5) formatted the same way.
        assertEquals(DateUtil.formatDate(today(5), "yyyy-MM-dd"), query.getDate());
        assertTrue(query.isGaotie());
    }
}
