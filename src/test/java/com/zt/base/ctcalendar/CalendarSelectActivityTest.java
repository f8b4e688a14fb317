package com.zt.base.ctcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.zt.base.AppActivities;
import com.zt.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ctrip.android.reactnative.CRNBaseActivity;

/**
 * The calendar of the base (ctcalendar) as a CRN page opens it (plug-in "Calendar", function
 * "showCalendar"): CalendarSelectActivity shows the months from the current one. (The picked day
 * goes back to the page as a React Native native map, which needs RN's native library.)
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSelectActivityTest {

    @Test
    public void crnPageOpensTheCalendarAtTheCurrentMonth() {
        CRNBaseActivity page = AppActivities.crnPage("/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&initialPage=BusList");

        AppActivities.plugins(page).callFunction("Calendar", "showCalendar", JavaOnlyMap.of("selectType", "single", "title", "选择日期"), null);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CalendarSelectActivity.class.getName(), opened.getComponent().getClassName());
        CalendarSelectActivity calendar = AppActivities.start(CalendarSelectActivity.class, opened);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
        assertEquals(month, ((TextView) calendar.findViewById(R.id.calendar_month_title)).getText().toString());
    }

    @Test
    public void doubleCalendarOffersTheReturnDay() {
        CRNBaseActivity page = AppActivities.crnPage("/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&initialPage=BusList");
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DATE, 1);
        Calendar back = (Calendar) depart.clone();
        back.add(Calendar.DATE, 3);
        Calendar max = (Calendar) depart.clone();
        max.add(Calendar.MONTH, 2);

        // a round trip: the calendar of the double type with the departure and return days picked before
        CtripCalendarManager.goCalendar(page, new CtripCalendarModel.CalendarSelectExchangeModelBuilder(CtripCalendarManager.GET_DOUBLE_CALENDAR)
                .setmMinDate(Calendar.getInstance()).setmMaxDate(max).setmDepartSelectedDate(depart).setmReturnSelectedDate(back).creat());
        CalendarSelectActivity calendar = AppActivities.start(CalendarSelectActivity.class, shadowOf(page).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the return day's tab beside the departure's, showing the return day picked
        TextView returnDay = calendar.findViewById(R.id.calendar_arrive_value);
        assertNotNull(AppActivities.texts(calendar.getWindow().getDecorView()).toString(), returnDay);
        assertTrue(returnDay.getText().toString(), returnDay.getText().toString().matches("\\d\\d月\\d\\d日 周."));
    }
}
