/*
 * Feeds dates into one ChineseCalendar and checks the label toHolidayOrLunar gives for each.
 * Festivals and solar terms come back by name, some days by a leap month's name, and other days as
 * lunar day numbers.
 */
package com.zt.base.calender;

import static org.junit.Assert.assertEquals;


import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseCalendarTest {

    /**
     * The month argument is 1-based and is shifted to Calendar's 0-based months, so 2 becomes
     * February.
     */
    private static String dayText(ChineseCalendar lunar, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Noon keeps the day unchanged under small time-zone shifts.
        c.set(year, month - 1, day, 12, 0, 0);
        // The same instance is reset for every date, so each label must not depend on the date set
        // before it.
        lunar.set(c);
        return lunar.toHolidayOrLunar();
    }

    /** The date picker labels each day (walking one calendar along) with its festival or lunar day. */
    @Test
    public void daysGetFestivalsOrLunarDates() {
        ChineseCalendar lunar = ChineseCalendar.getNewIntance(Calendar.getInstance());
        assertEquals("腊八节", dayText(lunar, 2020, 1, 2));
        assertEquals("除夕", dayText(lunar, 2020, 1, 24));
        assertEquals("春节", dayText(lunar, 2020, 1, 25));
        assertEquals("初二", dayText(lunar, 2020, 1, 26));
        assertEquals("初十", dayText(lunar, 2020, 2, 3));
        assertEquals("十一", dayText(lunar, 2020, 2, 4));
        assertEquals("元宵节", dayText(lunar, 2020, 2, 8));
        assertEquals("二十", dayText(lunar, 2020, 2, 13));
        assertEquals("廿二", dayText(lunar, 2020, 2, 15));
        assertEquals("清明", dayText(lunar, 2020, 4, 4));
        assertEquals("清明", dayText(lunar, 2022, 4, 5));
        assertEquals("闰四月", dayText(lunar, 2020, 5, 23));
        assertEquals("初五", dayText(lunar, 2020, 5, 27));
        assertEquals("端午节", dayText(lunar, 2020, 6, 25));
        assertEquals("中秋节", dayText(lunar, 2020, 10, 1));
        assertEquals("国庆节", dayText(lunar, 2019, 10, 1));
    }
}
