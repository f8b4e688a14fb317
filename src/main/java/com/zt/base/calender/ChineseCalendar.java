package com.zt.base.calender;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The Chinese (lunar) view of a day: its lunar date, and the festival shown on it, either a
 * Gregorian one (元旦, 国庆节 ...), a lunar one (春节, 中秋节 ...), 清明 or "今天".
 */
public class ChineseCalendar {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[][] SOLAR_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"}, {"0312", "植树节"},
            {"0401", "愚人节"}, {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"},
            {"0910", "教师节"}, {"1001", "国庆节"}, {"1224", "平安夜"}, {"1225", "圣诞节"}};
    private static final String[][] LUNAR_FESTIVALS = {{"0101", "春节"}, {"0115", "元宵节"}, {"0505", "端午节"}, {"0707", "七夕"},
            {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八节"}};

    private final Calendar solar = Calendar.getInstance();
    private int lunarMonth;
    private int lunarDay;
    private boolean leapMonth;
    private boolean lunarYearEnd;

    private ChineseCalendar(Calendar calendar) {
        set(calendar);
    }

    public static ChineseCalendar getNewIntance(Calendar calendar) {
        return new ChineseCalendar(calendar);
    }

    /** Moves to the day of calendar. */
    public void set(Calendar calendar) {
        solar.setTimeInMillis(calendar.getTimeInMillis());
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(solar.getTime());
        lunarMonth = lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1;
        lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        leapMonth = lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunar.add(android.icu.util.ChineseCalendar.DAY_OF_MONTH, 1);
        lunarYearEnd = lunar.get(android.icu.util.ChineseCalendar.MONTH) == 0 && lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH) == 1;
    }

    /** "今天" for today (device time zone), else the festival of the day, else "". */
    public String getHoliday() {
        return isToday(TimeZone.getDefault()) ? "今天" : getFestival();
    }

    /** As getHoliday, with today taken in China time (UTC+8) wherever the device is. */
    public String getHolidayGlobalTimeZone() {
        return isToday(TimeZone.getTimeZone("GMT+08:00")) ? "今天" : getFestival();
    }

    /** The holiday text, or else the lunar day (the month name on its first day). */
    public String toHolidayOrLunar() {
        String holiday = getHoliday();
        if (holiday.length() > 0) {
            return holiday;
        }
        if (lunarDay == 1) {
            return (leapMonth ? "闰" : "") + LUNAR_MONTHS[lunarMonth - 1];
        }
        return lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十" : DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10];
    }

    private boolean isToday(TimeZone zone) {
        Calendar today = Calendar.getInstance(zone);
        return today.get(Calendar.YEAR) == solar.get(Calendar.YEAR) && today.get(Calendar.MONTH) == solar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == solar.get(Calendar.DAY_OF_MONTH);
    }

    private String getFestival() {
        if (!leapMonth) {
            if (lunarMonth == 12 && lunarYearEnd) {
                return "除夕";
            }
            String lunarKey = String.format("%02d%02d", lunarMonth, lunarDay);
            for (String[] festival : LUNAR_FESTIVALS) {
                if (festival[0].equals(lunarKey)) {
                    return festival[1];
                }
            }
        }
        int month = solar.get(Calendar.MONTH) + 1;
        int day = solar.get(Calendar.DAY_OF_MONTH);
        int y = solar.get(Calendar.YEAR) % 100;
        // 清明 falls on April 4th or 5th; this rule holds for 2001-2099
        if (month == 4 && day == (int) (y * 0.2422 + 4.81) - y / 4) {
            return "清明";
        }
        String solarKey = String.format("%02d%02d", month, day);
        for (String[] festival : SOLAR_FESTIVALS) {
            if (festival[0].equals(solarKey)) {
                return festival[1];
            }
        }
        return "";
    }
}
