package ctrip.foundation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the framework. Date strings are read and written in Beijing time (GMT+8).
 */
public class DateUtil {

    /** yyyyMMddHHmmss */
    public static final int SIMPLEFORMATTYPE1 = 1;
    /** yyyyMMddHHmm */
    public static final int SIMPLEFORMATTYPE2 = 2;
    /** yyyy-MM-dd HH:mm:ss */
    public static final int SIMPLEFORMATTYPE3 = 3;
    /** yyyy-MM-dd HH:mm */
    public static final int SIMPLEFORMATTYPE4 = 4;
    /** HH:mm */
    public static final int SIMPLEFORMATTYPE5 = 5;
    /** yyyyMMdd */
    public static final int SIMPLEFORMATTYPE6 = 6;
    /** yyyy-MM-dd */
    public static final int SIMPLEFORMATTYPE7 = 7;
    /** yyyy年MM月dd日 */
    public static final int SIMPLEFORMATTYPE8 = 8;

    private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+8");

    private static String pattern(int type) {
        switch (type) {
            case SIMPLEFORMATTYPE1:
                return "yyyyMMddHHmmss";
            case SIMPLEFORMATTYPE2:
                return "yyyyMMddHHmm";
            case SIMPLEFORMATTYPE3:
                return "yyyy-MM-dd HH:mm:ss";
            case SIMPLEFORMATTYPE4:
                return "yyyy-MM-dd HH:mm";
            case SIMPLEFORMATTYPE5:
                return "HH:mm";
            case SIMPLEFORMATTYPE6:
                return "yyyyMMdd";
            case SIMPLEFORMATTYPE7:
                return "yyyy-MM-dd";
            case SIMPLEFORMATTYPE8:
                return "yyyy年MM月dd日";
            default:
                return "yyyyMMddHHmmss";
        }
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance(BEIJING);
    }

    /**
     * The current time as yyyyMMddHHmmss.
     */
    public static String getCurrentTime() {
        return getCalendarStrBySimpleDateFormat(getCurrentCalendar(), SIMPLEFORMATTYPE1);
    }

    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int type) {
        return getCalendarStrBySimpleDateFormat(calendar, BEIJING, type);
    }

    /**
     * The calendar formatted by the given type, in the given zone (the default zone for null);
     * "" for a null calendar.
     */
    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, TimeZone timeZone, int type) {
        if (calendar == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern(type), Locale.US);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(calendar.getTime());
    }

    /**
     * Reads yyyyMMdd, yyyyMMddHHmm or yyyyMMddHHmmss; null when the text is none of them.
     */
    public static Calendar getCalendarByDateStr(String dateStr) {
        if (StringUtil.emptyOrNull(dateStr)) {
            return null;
        }
        String pattern;
        switch (dateStr.length()) {
            case 8:
                pattern = pattern(SIMPLEFORMATTYPE6);
                break;
            case 12:
                pattern = pattern(SIMPLEFORMATTYPE2);
                break;
            case 14:
                pattern = pattern(SIMPLEFORMATTYPE1);
                break;
            default:
                return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(BEIJING);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance(BEIJING);
            calendar.setTime(format.parse(dateStr));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * first minus second in milliseconds, both cut to the level (1 year, 2 month, 3 day, 4 hour,
     * 5 minute, else second); 0 when either can't be read.
     */
    public static long compareDateStringByLevel(String first, String second, int level) {
        Calendar a = getCalendarByDateStr(first);
        Calendar b = getCalendarByDateStr(second);
        if (a == null || b == null) {
            return 0;
        }
        return cut(a, level).getTimeInMillis() - cut(b, level).getTimeInMillis();
    }

    private static Calendar cut(Calendar calendar, int level) {
        int[] fields = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = Math.max(level, 1) - 1; i < fields.length; i++) {
            calendar.set(fields[i], fields[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
        }
        return calendar;
    }

    /**
     * Months from the first date's month to the last one's (0 for the same month).
     */
    public static int getCalenderMonthDuration(Calendar first, Calendar last) {
        if (first == null || last == null) {
            return 0;
        }
        return (last.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + last.get(Calendar.MONTH) - first.get(Calendar.MONTH);
    }

    /**
     * The name of the fixed-date festival on the day (yyyyMMdd), "" for other days.
     */
    public static String getHolidayString(String date) {
        if (date == null || date.length() < 8) {
            return "";
        }
        switch (date.substring(4, 8)) {
            case "0101":
                return "元旦";
            case "0214":
                return "情人节";
            case "0308":
                return "妇女节";
            case "0501":
                return "劳动节";
            case "0601":
                return "儿童节";
            case "1001":
                return "国庆节";
            case "1225":
                return "圣诞节";
            default:
                return "";
        }
    }

    /**
     * 2 for the fixed-date public holidays (New Year's day, 1 May, 1-3 October), else -1 (unknown).
     * The calendar's MONTH field is read as the month number 1-12.
     */
    public static int checkVacation(Calendar calendar) {
        if (calendar == null) {
            return -1;
        }
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if ((month == 1 && day == 1) || (month == 5 && day == 1) || (month == 10 && day <= 3)) {
            return 2;
        }
        return -1;
    }
}
