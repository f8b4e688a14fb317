package com.zt.base.ctcalendar;

import static org.junit.Assert.assertEquals;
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
}
