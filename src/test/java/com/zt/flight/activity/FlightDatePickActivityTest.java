/*
 * Opens the low-price date picker with a selected day three days from now and a lowest-price
 * query, then reads the calendar's day cells straight from the month list's adapter. `inDays`
 * gives dates relative to the current clock, `start` builds the intent, and `day` finds one day's
 * descriptor by its calendar date. One test fills `LowestPriceCache` before the activity starts,
 * one marks the query as the return segment, and one waits until prices arrive after the screen
 * opens.
 */
package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.utils.DateUtil;
import com.zt.flight.FlightScreens;
import com.zt.flight.R;
import com.zt.flight.helper.LowestPriceCache;
import com.zt.flight.model.FlightLowestPriceQuery;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/** The low-price date picker, opened as the flight home opens it (selected date and lowest-price query). */
@RunWith(RobolectricTestRunner.class)
public class FlightDatePickActivityTest {

    /**
     * Adds whole days to the current time and keeps the time of day, so every date in these tests
     * moves with the day they run.
     */
    private static Date inDays(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * `selectedDate` is always three days out as a yyyy-MM-dd string, whatever the query says.
     */
    private static FlightDatePickActivity start(FlightLowestPriceQuery query) {
        return AppActivities.start(FlightDatePickActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlightDatePickActivity.class)
                .putExtra("selectedDate", DateUtil.DateToStr(inDays(3), "yyyy-MM-dd")).putExtra("lowestPriceQuery", query));
    }

    /**
     * Matches on yyyyMMdd strings, so a difference in time of day between the two dates never
     * matters; cells whose date is null are skipped.
     */
    private static DayDescriptor day(FlightDatePickActivity activity, Date date) {
        ListView months = (ListView) activity.findViewById(R.id.date_pick_listView);
        String wanted = DateUtil.DateToStr(date, "yyyyMMdd");
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            for (DayDescriptor day : ((MonthDescriptor) months.getAdapter().getItem(i)).getmDayDesList()) {
                if (day.getDate() != null && wanted.equals(DateUtil.DateToStr(day.getDate(), "yyyyMMdd"))) {
                    return day;
                }
            }
        }
        // Reached when no shown month holds the date, which fails the test with the wanted day in
        // the message.
        throw new AssertionError("no day " + wanted);
    }

    /** Days show their cached price, the month's cheapest in its own colour; a picked day goes back to the caller. */
    @Test
    public void daysShowPricesAndPickedDayIsReturned() throws Exception {
        Date dear = inDays(3);
        Date cheap = inDays(4);
        // The cache is filled before the activity starts, under a separate query object with the
        // same two cities as the one passed to `start`.
        LowestPriceCache.saveLowestPrices(new FlightLowestPriceQuery("SHA", "BJS"), new JSONArray("[{\"flightDate\":\""
                + DateUtil.DateToStr(dear, "yyyy-MM-dd") + "\",\"price\":\"680\"},{\"flightDate\":\"" + DateUtil.DateToStr(cheap, "yyyy-MM-dd")
                + "\",\"price\":\"450\"}]"));
        FlightDatePickActivity activity = start(new FlightLowestPriceQuery("SHA", "BJS"));

        // Each day shows the cached price string after a ¥ sign.
        assertEquals("¥680", day(activity, dear).getChineseValue());
        assertEquals("¥450", day(activity, cheap).getChineseValue());
        // The colour check runs only when both days share a month, since the cheapest price is
        // judged per month; run on the 27th of a 30-day month, for example, dear is the 30th and
        // cheap is the 1st, so the check is skipped.
        if (DateUtil.DateToStr(dear, "yyyyMM").equals(DateUtil.DateToStr(cheap, "yyyyMM"))) {
            assertNotEquals(day(activity, dear).getLunarColorStateList().getDefaultColor(),
                    day(activity, cheap).getLunarColorStateList().getDefaultColor());
        }

        // The result date is compared at day precision, because the returned `Date` may carry a
        // time of day.
        FlightScreens.tapDay(activity, cheap);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DateUtil.DateToStr(cheap, "yyyy-MM-dd"),
                DateUtil.DateToStr((Date) shadowOf(activity).getResultIntent().getSerializableExtra("currentDate"), "yyyy-MM-dd"));
    }

    /** A return day before the outbound day is refused. */
    @Test
    public void returnBeforeDepartureIsRefused() throws Exception {
        FlightLowestPriceQuery query = new FlightLowestPriceQuery("BJS", "SHA");
        // Segment 2 with the outbound day five days out makes day three earlier than departure;
        // the activity staying open is how the refusal shows.
        query.setSegmentNo(2);
        query.setDepartDate(DateUtil.DateToStr(inDays(5), "yyyy-MM-dd"));
        FlightDatePickActivity activity = start(query);

        FlightScreens.tapDay(activity, inDays(3));

        assertFalse(activity.isFinishing());
    }

    /** Opened with no cached prices, the calendar asks the stand-in and shows its price for each day. */
    @Test
    public void daysShowPricesFromTheServer() throws Exception {
        FlightLowestPriceQuery query = new FlightLowestPriceQuery("SHA", "BJS");
        query.setDepartDate(DateUtil.DateToStr(inDays(3), "yyyy-MM-dd"));
        FlightDatePickActivity activity = start(query);
        // Prices arrive after the screen opens, so the test waits until day three's text starts
        // with ¥ before reading it.
        AppActivities.await(() -> day(activity, inDays(3)).getChineseValue() != null
                && day(activity, inDays(3)).getChineseValue().startsWith("¥"));

        String price = day(activity, inDays(3)).getChineseValue();
        // Only ¥ followed by digits passes, for example "¥630" but not "¥630.5"; the price itself
        // is the failure message.
        assertTrue(price, price.matches("¥\\d+"));
        assertTrue(day(activity, inDays(4)).getChineseValue().matches("¥\\d+"));
    }
}
