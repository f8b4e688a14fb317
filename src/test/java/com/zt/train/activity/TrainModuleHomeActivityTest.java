package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TrainModuleHomeActivityTest {

    private static TrainModuleHomeActivity start() {
        return AppActivities.start(TrainModuleHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainModuleHomeActivity.class));
    }

    private static Calendar today(int plusDays) {
        Calendar c = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    /** "/train/homeTrain": the query form over the bottom tab bar; a saved date already past shows as tomorrow. */
    @Test
    public void homeRouteShowsQueryForm() {
        SharedPreferencesHelper.setLong("selectTime", today(-1).getTimeInMillis());
        TrainModuleHomeActivity activity = start();

        assertTrue(activity.findViewById(R.id.btnSearch).isShown());
        assertTrue(activity.findViewById(R.id.layCitySelect).isShown());
        Calendar tomorrow = today(1);
        assertEquals((tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DAY_OF_MONTH) + "日",
                ((TextView) activity.findViewById(R.id.txtChooseFromDate)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uiTabBar).getVisibility());
    }

    /** Searching opens the result summary with the picked stations, the saved future date and the high-speed choice. */
    @Test
    public void searchOpensResults() {
        SharedPreferencesHelper.setLong("selectTime", today(5).getTimeInMillis());
        TrainModuleHomeActivity activity = start();
        KeywordQuery picked = new KeywordQuery();
        picked.setDepartureName("上海");
        picked.setDepartureCode("SHH");
        picked.setArrivalName("北京");
        picked.setArrivalCode("BJP");
        activity.getSupportFragmentManager().findFragmentByTag(TrainModuleHomeActivity.TYPE_HOME_TRAIN)
                .onActivityResult(4116, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        activity.findViewById(R.id.layout_gaotie).performClick();
        activity.findViewById(R.id.btnSearch).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zt.main.activity.QueryResultSummaryActivity", next.getComponent().getClassName());
        TrainQuery query = (TrainQuery) next.getSerializableExtra("trainQuery");
        assertEquals("上海", query.getFrom().getName());
        assertEquals("北京", query.getTo().getName());
        assertEquals(DateUtil.formatDate(today(5), "yyyy-MM-dd"), query.getDate());
        assertTrue(query.isGaotie());
    }
}
