/*
 * Checks date helpers the screens use: reformatting server dates, day and minute arithmetic, words
 * for near days, Chinese duration text and the student-ticket months. Dates from today come from
 * DateUtil.getCurrentCalendar, so they follow the app's own clock.
 */
package com.zt.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /** Screens turn server dates (text or milliseconds) into "MM月dd日 周X" and other formats. */
    @Test
    public void serverDatesAreReformatted() {
        // The time part of the input is dropped when only month and day are asked for.
        assertEquals("05月06日", DateUtil.formatDate("2018-05-06 12:30:00", "MM月dd日"));
        // 2018-05-06 was a Sunday: 周日 in the short form, 星期日 with style 1.
        assertEquals("05月06日 周日", DateUtil.formatDateToStrWithWeek("2018-05-06"));
        assertEquals("星期日", DateUtil.getWeek("2018-05-06", 1));
        assertEquals("2018-05-06", DateUtil.formatDate("20180506", "yyyyMMdd", "yyyy-MM-dd"));
        // For unparseable input formatDate returns the text unchanged, while formatDate2 returns
        // an empty string.
        assertEquals("bad", DateUtil.formatDate("bad", "MM月dd日"));
        assertEquals("", DateUtil.formatDate2("bad", "MM月dd日"));
        // A digit string is taken as epoch milliseconds and must match longToString on the same
        // number.
        assertEquals(DateUtil.longToString(1702031512345L, "yyyy-MM-dd HH:mm"), DateUtil.formatDate2("1702031512345", "yyyy-MM-dd HH:mm"));
    }

    /** Day differences count calendar days whatever the hour; adding days keeps the given format. */
    @Test
    public void dayArithmeticFollowsTheCalendar() {
        // Two minutes apart across a month end still count as one day. 2020 is a leap year, so
        // going from 2021-01-01 back to 2020-01-01 gives -366.
        assertEquals(1, DateUtil.compareDay("2018-02-28 23:59:00", "2018-03-01 00:01:00"));
        assertEquals(-366, DateUtil.compareDay("2021-01-01", "2020-01-01"));
        assertEquals(0, DateUtil.compareDay("bad", "2020-01-01"));
        // 2020-02-29 exists in the leap year, and one day on is March 1.
        assertEquals("2020-03-01", DateUtil.addDay(1, "2020-02-29"));
        // Sixty minutes back from 00:30 crosses into the previous year.
        assertEquals("2019-12-31 23:30", DateUtil.addMinute(-60, "2020-01-01 00:30"));
        // The first time minus the second: 10:30 − 09:00 = 90 minutes.
        assertEquals(90, DateUtil.compareMins("2020-01-01 10:30", "2020-01-01 09:00", "yyyy-MM-dd HH:mm"));
    }

    /** Today, tomorrow and the day after get words; other days their week day. */
    @Test
    public void nearDaysGetWords() {
        Calendar day = DateUtil.getCurrentCalendar();
        assertEquals("今天", DateUtil.getShowWeekByCalendar2(day));
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Two days after today is 后天; a third day on is past the named days, so both helpers give
        // its week-day word starting with 周.
        assertEquals("后天", DateUtil.getDayDes(day));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(DateUtil.getShowWeekByCalendar(day), DateUtil.getShowWeekByCalendar2(day));
        assertTrue(DateUtil.getShowWeekByCalendar(day).startsWith("周"));
    }

    /** Running times read as hours and minutes. */
    @Test
    public void durationsReadInChinese() {
        // Under an hour shows minutes only; a whole number of hours shows hours only.
        assertEquals("45分钟", DateUtil.getTimeDesCHByMins(45));
        assertEquals("2小时", DateUtil.getTimeDesCHByMins(120));
        assertEquals("2时5分", DateUtil.formateDuration("02:05"));
        // This helper is given seconds: 3661 = 3600 + 60 + 1, so one hour, one minute, one second.
        assertEquals("1小时1分1秒", DateUtil.getTimeDesCHByMins3(3661));
        // The span crosses midnight: 23:30 to 01:00 the next day is 90 minutes.
        assertEquals("1时30分", DateUtil.getReadableDuration("2020-01-01 23:30", "2020-01-02 01:00"));
    }

    /** Student tickets are sold for June to September and December to March only. */
    @Test
    public void studentTicketMonths() {
        // Both ends of each span count: March 31 is in and April 1 out; June 1 and December 1 are
        // in and November 30 is out.
        assertTrue(DateUtil.isDateEnableForStudentTicket("2020-06-01"));
        assertTrue(DateUtil.isDateEnableForStudentTicket("2020-03-31"));
        assertTrue(DateUtil.isDateEnableForStudentTicket("2020-12-01"));
        assertFalse(DateUtil.isDateEnableForStudentTicket("2020-04-01"));
        assertFalse(DateUtil.isDateEnableForStudentTicket("2020-11-30"));
        assertFalse(DateUtil.isDateEnableForStudentTicket("bad"));
    }
}
