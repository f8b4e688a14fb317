/*
 * Opens the date picker as the bus query does and checks which days it offers and what it returns.
 * A plain Activity calls BaseActivityHelper.SwitchDatePickActivity, and the picker is started from
 * the intent it asked to start for a result. cell and find search the laid-out month rows for a
 * day view whose DayDescriptor tag formats to the wanted date. The test then checks the selected,
 * disabled and missing days, taps a day and reads the result intent.
 */
package com.zt.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * The date picker as the bus query opens it (BaseActivityHelper.SwitchDatePickActivity, type 1):
 * the bus date is marked, days before today and past the bus sale period (config bus_period, 60
 * days) can't be picked, and a tapped day goes back to the query as "currentDate".
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickActivityTest {

    /** The day cell of the laid-out month rows for the given day (its month scrolled to), or null. */
    private static View cell(ListView months, String day) {
        // Each month row is obtained through AppActivities.row, and the first row holding the day
        // wins. A day not laid out in any row yields null.
        for (int m = 0; m < months.getAdapter().getCount(); m++) {
            View found = find(AppActivities.row(months, m), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search. A view matches when its tag is a DayDescriptor whose date formats to the
     * same yyyy-MM-dd string; dates are compared as strings, so the time of day does not matter.
     */
    private static View find(View view, String day) {
        if (view.getTag() instanceof DayDescriptor && day.equals(DateUtil.DateToStr(((DayDescriptor) view.getTag()).getDate(), "yyyy-MM-dd"))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Today plus the given number of days in yyyy-MM-dd form. Calendar.add carries over month and
     * year ends, so for example inDays(3) on 30 January gives 2 February.
     */
    private static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return DateUtil.DateToStr(day.getTime(), "yyyy-MM-dd");
    }

    @Test
    public void busDateIsPickedWithinTheSalePeriod() {
        // A bare Activity is enough as the caller, since only the intent it is asked to start for
        // a result is examined.
        Activity query = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivityHelper.SwitchDatePickActivity(query, inDays(3), 1);
        ShadowActivity.IntentForResult asked = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(DatePickActivity.class.getName(), asked.intent.getComponent().getClassName());

        DatePickActivity picker = AppActivities.start(DatePickActivity.class, asked.intent);
        ListView months = picker.findViewById(R.id.date_pick_listView);
        View busDay = cell(months, inDays(3));
        assertNotNull(busDay);
        // The preset date, three days ahead, is the selected cell.
        assertEquals(true, busDay.isSelected());
        // A day before today either has no cell or has a disabled one, and both cases pass.
        assertFalse(cell(months, inDays(-1)) != null && cell(months, inDays(-1)).isEnabled());
        // The same rule holds for the day 60 days ahead, which lies past the last day that can be
        // picked.
        assertFalse(cell(months, inDays(60)) != null && cell(months, inDays(60)).isEnabled());

        // Tapping an enabled day, five days ahead, is enough to set the result and close the
        // picker, with no confirm step.
        AppActivities.tap(cell(months, inDays(5)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The chosen day comes back as a Date in the currentDate extra. It is formatted before
        // comparing so that only the day is checked.
        assertEquals(inDays(5), DateUtil.DateToStr((Date) result.getSerializableExtra("currentDate"), "yyyy-MM-dd"));
        assertEquals(true, picker.isFinishing());
    }
}
