/*
 * Covers the ship departure calendar in two ways. The first test starts it directly with a date
 * and route and checks the sale window, the daily prices and the preselected day. The second opens
 * it from the home screen's ship tab and follows the picked day into the home's search request.
 * Both work with date strings built by day, so the expected days always follow the real current
 * date.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.weltarex.android.ship.BusMainActivity;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.zt.base.AppActivities;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShipDatePickActivityTest {

    /**
     * Formats today shifted by plusDays with the given pattern. For example, day(1, "yyyyMMdd") is
     * tomorrow's key, and day(-1, ...) is yesterday's.
     */
    private static String day(int plusDays, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return DateUtil.DateToStr(c.getTime(), pattern);
    }

    /** The departure calendar (opened with the chosen date and route): open from today for the line's sale period, each day priced with its lowest fare (weekends cost more), the chosen day marked. */
    @Test
    public void calendarOpensSalePeriodWithServerPrices() throws Exception {
        // selectedDate is tomorrow in yyyy-MM-dd form and selectedFromDate is empty. addrFrom and
        // addrTo give the route that is priced.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipDatePickActivity.class)
                .putExtra("selectedDate", day(1, "yyyy-MM-dd")).putExtra("selectedFromDate", "")
                .putExtra("addrFrom", "北海").putExtra("addrTo", "涠洲岛");
        ShipDatePickActivity activity = AppActivities.start(ShipDatePickActivity.class, intent);
        ListView monthList = (ListView) activity.findViewById(R.id.date_pick_listView);
        // The month list gets its adapter only after loading, so the test waits before reading it.
        AppActivities.await(() -> monthList.getAdapter() != null);
        assertEquals("可预订15天内的船票", ((TextView) activity.findViewById(R.id.txtTopMessage)).getText().toString());

        // Every day of every month goes into one map keyed by yyyyMMdd, so each later check is a
        // lookup by a day(...) string. A day listed in two months keeps the last one put.
        Map<String, DayDescriptor> days = new HashMap<>();
        for (int m = 0; m < monthList.getAdapter().getCount(); m++) {
            for (DayDescriptor d : ((MonthDescriptor) monthList.getAdapter().getItem(m)).getmDayDesList()) {
                days.put(DateUtil.DateToStr(d.getDate(), "yyyyMMdd"), d);
            }
        }
        DayDescriptor chosen = days.get(day(1, "yyyyMMdd"));
        assertTrue(chosen.isSelected());
        assertTrue(chosen.isSelectable());
        // Days 1 to 7 cover each weekday exactly once, so both the weekend price and the weekday
        // price are checked.
        for (int i = 1; i <= 7; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            boolean weekend = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            assertEquals(weekend ? "¥160" : "¥140", days.get(day(i, "yyyyMMdd")).getChineseValue());
        }
        // The window is 15 days from today: day 14 is the last selectable day and day 15 is the
        // first one outside.
        assertTrue(days.get(day(14, "yyyyMMdd")).isSelectable());
        assertFalse(days.get(day(15, "yyyyMMdd")).isSelectable());
        // Yesterday is only in the map when the first month shown contains it, so the check is
        // guarded.
        if (days.containsKey(day(-1, "yyyyMMdd"))) {
            assertFalse(days.get(day(-1, "yyyyMMdd")).isSelectable());
        }

        ShipUser.tapDay(monthList, day(1, "yyyyMMdd"));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the tapped day's Date object and echoes the route's origin.
        assertEquals(chosen.getDate(), result.getSerializableExtra("currentDate"));
        assertEquals("北海", result.getStringExtra("addrFrom"));
    }

    /** The home's ship tab: its date row opens this calendar for the tab's route; the day tapped shows on the home and goes into its search. */
    @Test
    public void dayPickedFromTheHomeShowsThereAndGoesIntoItsSearch() throws Exception {
        BusMainActivity home = Robolectric.buildActivity(BusMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusMainActivity.class)).setup().get();
        // Idling the main looper lets the home's fragments attach before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View query = null;
        // Keeps the view of the last BusQueryFragment found; if none is found, query stays null
        // and the next tap fails.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BusQueryFragment) {
                query = fragment.getView();
            }
        }
        // Taps the child at index 1 inside the TabLayout's first child, which is the tab strip.
        AppActivities.tap(((ViewGroup) ((TabLayout) query.findViewById(com.weltarex.bus.R.id.layTab)).getChildAt(0)).getChildAt(1));
        AppActivities.tap(query.findViewById(com.weltarex.bus.R.id.shiplayDateChoose));
        Intent opened = ShipUser.next(home, ShipDatePickActivity.class);
        ShipDatePickActivity picker = AppActivities.start(ShipDatePickActivity.class, opened);
        ListView monthList = (ListView) picker.findViewById(R.id.date_pick_listView);
        ShipUser.tapDay(monthList, day(4, "yyyyMMdd"));
        ShipUser.back(home, opened, picker);

        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.DATE, 4);
        // The home shows the month, 1-based, joined to the day with no separator or padding. For
        // example, 5 March shows as "35".
        assertEquals((picked.get(Calendar.MONTH) + 1) + "" + picked.get(Calendar.DAY_OF_MONTH),
                ((TextView) query.findViewById(com.weltarex.bus.R.id.shiptxtChooseFromDate)).getText().toString());
        AppActivities.tap(query.findViewById(com.weltarex.bus.R.id.btnSearch));
        // The next started activity's extras are turned into a string and URL-decoded, then
        // searched for the JSON date field in yyyy-MM-dd form.
        String search = URLDecoder.decode(String.valueOf(shadowOf(home).getNextStartedActivity().getExtras()), "UTF-8");
        assertTrue(search, search.contains("\"date\":\"" + day(4, "yyyy-MM-dd") + "\""));
    }
}
