/*
 * Converts between date strings, Date and Calendar, compares dates by calendar day, minute or
 * millisecond, and builds Chinese week and duration texts. Most string input goes through
 * parseAny, which tries a "/Date(...)/" wrapper, a 13-digit millisecond count, each entry of
 * PATTERNS in order with strict whole-string matching, and finally any run of 12 or more digits.
 * Calls that need the current moment read PubFun.getServerTime rather than the device clock. Day
 * differences go through dayNumber, which maps each calendar to a whole local day so hours and
 * zone offsets do not skew the count.
 */
package com.zt.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：日期、字符串、Calendar 之间的转换，日期比较，星期及时长的中文描述。
 * “当前时间”一律取服务器时间（PubFun.getServerTime）。
 */
public class DateUtil {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 设备时区是否为东八区；只有东八区才用“今天”等字样代替日期
     */
    public static boolean isUTC8TimeZone = TimeZone.getDefault().getRawOffset() == 8 * 60 * 60 * 1000;

    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar counts Sunday as 1 and Saturday as 7.
     */
    private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_LONG = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 解析字符串时依次尝试的格式（先长后短）
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyy-MM-dd", "yyyy/MM/dd",
            "yyyyMMdd", "yyyy年MM月dd日", "HH:mm:ss", "HH:mm"};

    // ------------------------------------------------------------------ 解析与格式化

    /**
     * 按给出的格式解析，整个字符串都要符合；失败返回 null
     */
    private static Date parse(String str, String pattern) {
        if (str == null || pattern == null || pattern.length() == 0) {
            return null;
        }
        // A new SimpleDateFormat per call, since the class keeps parse state and is not meant to
        // be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        Date date = format.parse(str.trim(), position);
        // The index check refuses partial matches: "2018-05-06 12:00" read with yyyy-MM-dd stops
        // at index 10 of 16 and gives null.
        if (date == null || position.getIndex() != str.trim().length()) {
            return null;
        }
        return date;
    }

    /**
     * 识别出字符串所用的格式，都不符合时返回 null
     */
    private static String detectPattern(String str) {
        if (str == null) {
            return null;
        }
        // The first pattern that fits wins, so the order of PATTERNS decides which reading a
        // string gets.
        for (String pattern : PATTERNS) {
            if (parse(str, pattern) != null) {
                return pattern;
            }
        }
        return null;
    }

    /**
     * 解析任意常见格式的日期：各 PATTERNS、毫秒数、"/Date(毫秒+0800)/"；失败返回 null
     */
    private static Date parseAny(String str) {
        if (str == null || str.trim().length() == 0) {
            return null;
        }
        String s = str.trim();
        // "/Date(" is 6 characters, so the number starts at index 6 and ends before '+' or, with
        // no '+', before ')'; the '+0800' offset is dropped, not applied, and any parse failure
        // returns null.
        if (s.startsWith("/Date(")) {
            int end = s.indexOf('+', 6) > 0 ? s.indexOf('+', 6) : s.indexOf(')', 6);
            try {
                return new Date(Long.parseLong(s.substring(6, end)));
            } catch (Exception e) {
                return null;
            }
        }
        if (s.matches("\\d{13}")) { // 毫秒数，否则会被 yyyyMMddHHmmss 读成公元 17xx 年
            return new Date(Long.parseLong(s));
        }
        String pattern = detectPattern(s);
        if (pattern != null) {
            return parse(s, pattern);
        }
        // Reached only when no pattern fits, so a 12-digit string such as "201805061200" is still
        // read by yyyyMMddHHmm first.
        if (s.matches("\\d{12,}")) {
            return new Date(Long.parseLong(s));
        }
        return null;
    }

    public static String DateToStr(Date date) {
        return DateToStr(date, DEFAULT_FORMAT);
    }

    public static String DateToStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // An empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        return new SimpleDateFormat(StringUtil.strIsEmpty(pattern) ? DEFAULT_FORMAT : pattern, Locale.CHINA).format(date);
    }

    public static Date StrToDate(String str) {
        return parseAny(str);
    }

    /**
     * 按 pattern 解析字符串开头部分（多余部分忽略，如 "2018-05-06 12:00" 按 yyyy-MM-dd 得到当天零点）；
     * 不符合 pattern 时按其它常见格式解析，仍失败返回 null
     */
    public static Date StrToDate(String str, String pattern) {
        if (str != null && pattern != null && pattern.length() > 0) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            Date date = format.parse(str.trim(), new java.text.ParsePosition(0));
            if (date != null) {
                return date;
            }
        }
        return parseAny(str);
    }

    public static Calendar DateToCal(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 先按 pattern 格式化再解析，舍去 pattern 不含的部分（如 "yyyy-MM-dd" 得到当天零点）
     */
    public static Calendar DateToCal(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // Round trip through text: 2018-05-06 15:30 with "yyyy-MM-dd" becomes "2018-05-06" and
        // parses back to that day's midnight; when the round trip fails, the unrounded date is
        // kept.
        Date rounded = parse(DateToStr(date, pattern), pattern);
        return DateToCal(rounded != null ? rounded : date);
    }

    public static Calendar strToCalendar(String str) {
        return DateToCal(parseAny(str));
    }

    public static Calendar strToCalendar(String str, String pattern) {
        return DateToCal(StrToDate(str, pattern));
    }

    /**
     * 解析 yyyy-MM-dd（或其它常见格式）得到 Calendar
     */
    public static Calendar getCalendarByDateStrEx(String str) {
        return strToCalendar(str, DATE_FORMAT);
    }

    public static String longToString(long millis, String pattern) {
        return DateToStr(new Date(millis), pattern);
    }

    public static String formatDate(Calendar calendar) {
        return formatDate(calendar, DATE_FORMAT);
    }

    /**
     * pattern 为空时按 yyyy-MM-dd
     */
    public static String formatDate(Calendar calendar, String pattern) {
        if (calendar == null) {
            return "";
        }
        return DateToStr(calendar.getTime(), StringUtil.strIsEmpty(pattern) ? DATE_FORMAT : pattern);
    }

    /**
     * 把任意常见格式的日期字符串转为 pattern 格式；无法解析时原样返回
     */
    public static String formatDate(String str, String pattern) {
        Date date = parseAny(str);
        // Null input gives "" rather than null.
        return date == null ? (str == null ? "" : str) : DateToStr(date, StringUtil.strIsEmpty(pattern) ? DATE_FORMAT : pattern);
    }

    /**
     * 把 fromPattern 格式的日期字符串转为 toPattern 格式；无法解析时原样返回
     */
    public static String formatDate(String str, String fromPattern, String toPattern) {
        Date date = StrToDate(str, fromPattern);
        return date == null ? (str == null ? "" : str) : DateToStr(date, toPattern);
    }

    /**
     * 同 formatDate(String, String)，也接受毫秒数及 "/Date(..)/" 形式；无法解析时返回 ""
     */
    public static String formatDate2(String str, String pattern) {
        Date date = parseAny(str);
        return date == null ? "" : DateToStr(date, pattern);
    }

    // ------------------------------------------------------------------ 当前时间

    public static Calendar getCurrentCalendar() {
        return DateToCal(PubFun.getServerTime());
    }

    public static int getCurrentYear() {
        return getCurrentCalendar().get(Calendar.YEAR);
    }

    /**
     * 当天零点
     */
    public static Date roundDate(Date date) {
        return roundDate(date, 0);
    }

    /**
     * 当天零点之后 minutes 分钟
     */
    public static Date roundDate(Date date, int minutes) {
        // A null date means the current server day.
        Calendar calendar = DateToCal(date == null ? PubFun.getServerTime() : date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Added after zeroing, so minutes 90 gives 01:30 of that day and a negative value reaches
        // back into the previous day.
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * 前一天（同一时刻）
     */
    public static Date getLastDay(Date date) {
        // date must not be null, since DateToCal returns null for it.
        Calendar calendar = DateToCal(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * date 加 days 天，按原格式返回；无法解析时原样返回
     */
    public static String addDay(int days, String date) {
        return add(Calendar.DAY_OF_MONTH, days, date);
    }

    public static String addMinute(int minutes, String date) {
        return add(Calendar.MINUTE, minutes, date);
    }

    private static String add(int field, int amount, String date) {
        // The detected pattern is reused for output: "2018-05-06" plus 1 day gives "2018-05-07",
        // and "20180506" gives "20180507"; with a date-only input, addMinute changes the text only
        // when the minutes cross midnight.
        String pattern = detectPattern(date);
        if (pattern == null) {
            return date;
        }
        Calendar calendar = DateToCal(parse(date, pattern));
        calendar.add(field, amount);
        return DateToStr(calendar.getTime(), pattern);
    }

    // ------------------------------------------------------------------ 比较

    private static long dayNumber(Calendar calendar) {
        // Cloned so the caller's Calendar is left unchanged.
        Calendar day = (Calendar) calendar.clone();
        // Noon keeps the moment well inside its day, so an hour of daylight-saving shift cannot
        // move it to a neighbouring day.
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Adding the zone offset turns UTC millis into local wall-clock millis, so the division
        // counts local days rather than UTC days.
        long offset = day.getTimeZone().getOffset(day.getTimeInMillis());
        return (day.getTimeInMillis() + offset) / (24L * 60 * 60 * 1000);
    }

    /**
     * end 比 start 晚的天数（按日历日）
     */
    public static int getDates(Calendar start, Calendar end) {
        if (start == null || end == null) {
            return 0;
        }
        // Positive when end is later: start 6 May 23:00 and end 8 May 01:00 give 2, as hours are
        // ignored.
        return (int) (dayNumber(end) - dayNumber(start));
    }

    /**
     * calendar2 比 calendar1 晚的天数（按日历日）
     */
    public static int getDayDiff(Calendar calendar1, Calendar calendar2) {
        return getDates(calendar1, calendar2);
    }

    /**
     * date2 比 date1 晚的天数（按日历日）；无法解析时为 0
     */
    public static int compareDay(String date1, String date2) {
        Date d1 = parseAny(date1);
        Date d2 = parseAny(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Parsed with parseAny, so each string may use any accepted format, and the two need not
        // match.
        return getDates(DateToCal(d1), DateToCal(d2));
    }

    /**
     * date1 比 date2 晚的分钟数；无法解析时为 0
     */
    public static long compareMins(String date1, String date2, String pattern) {
        Date d1 = StrToDate(date1, pattern);
        Date d2 = StrToDate(date2, pattern);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Integer division truncates toward zero: 90 seconds later gives 1, 90 seconds earlier
        // gives -1.
        return (d1.getTime() - d2.getTime()) / (60 * 1000);
    }

    /**
     * end 比 start 晚的分钟数
     */
    public static long getMins(Date start, Date end) {
        // No null check; both dates must be non-null.
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }

    /**
     * end 比 start 晚的秒数
     */
    public static long getSeconds(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 1000;
    }

    /**
     * "HH:mm" 表示的一天中的分钟数；无法解析时为 0
     */
    public static int getMinsByStr(String time) {
        if (time == null) {
            return 0;
        }
        // "7:05" gives 425 and "8" with no colon gives 480; empty or non-numeric parts give 0.
        String[] parts = time.trim().split(":");
        try {
            int hours = Integer.parseInt(parts[0].trim());
            int mins = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return hours * 60 + mins;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isToday(Date date) {
        // True when the date falls on the same calendar day as server time, whatever its hour.
        return date != null && getDates(getCurrentCalendar(), DateToCal(date)) == 0;
    }

    public static boolean isToday(String date) {
        return isToday(parseAny(date));
    }

    /**
     * 当前时间是否已到（晚于）date，按分钟比较
     */
    public static boolean isOutCurrentTime(String date, String pattern) {
        Date d = StrToDate(date, pattern);
        // Both sides are cut to whole minutes, so a date within the current minute has not passed
        // yet: now 10:00:59 against 10:00:00 gives false.
        return d != null && PubFun.getServerTime().getTime() / (60 * 1000) > d.getTime() / (60 * 1000);
    }

    /**
     * 当前时间是否已到（晚于）date，按毫秒比较
     */
    public static boolean isOutCurrentTimePrecise(String date, String pattern) {
        Date d = StrToDate(date, pattern);
        return d != null && PubFun.getServerTime().getTime() > d.getTime();
    }

    /**
     * 当前时间是否在 start 与 end 之间（含两端，按分钟）
     */
    public static boolean betweenTheTime(String start, String end) {
        Date s = parseAny(start);
        Date e = parseAny(end);
        if (s == null || e == null) {
            return false;
        }
        long now = PubFun.getServerTime().getTime() / (60 * 1000);
        // Minute-level: an end of 18:00:00 still counts as inside until 18:00:59.
        return now >= s.getTime() / (60 * 1000) && now <= e.getTime() / (60 * 1000);
    }

    /**
     * 当前时间是否在 start 与 end 之间（含两端，按毫秒）
     */
    public static boolean betweenTheTimePrecise(String start, String end) {
        Date s = parseAny(start);
        Date e = parseAny(end);
        if (s == null || e == null) {
            return false;
        }
        long now = PubFun.getServerTime().getTime();
        return now >= s.getTime() && now <= e.getTime();
    }

    /**
     * 学生票乘车时间限于暑假 6 月 1 日至 9 月 30 日、寒假 12 月 1 日至次年 3 月 31 日
     */
    public static boolean isDateEnableForStudentTicket(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        // MONTH is zero-based, so +1 gives 1 to 12; only the month is checked, so any day of
        // January to March, June to September or December passes.
        int month = calendar.get(Calendar.MONTH) + 1;
        return (month >= 6 && month <= 9) || month == 12 || month <= 3;
    }

    public static boolean isDateEnableForStudentTicket(String date) {
        return isDateEnableForStudentTicket(strToCalendar(date));
    }

    // ------------------------------------------------------------------ 中文描述

    /**
     * "今天"、"明天"、"后天"，其它日期为 ""
     */
    public static String getDayDes(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // Past dates give negative values, and they, like dates beyond two days ahead, fall
        // through to "".
        int days = getDates(getCurrentCalendar(), calendar);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        return "";
    }

    public static String getDayDes(String date) {
        return getDayDes(strToCalendar(date));
    }

    /**
     * "周一" 等
     */
    public static String getWeek(String date) {
        return getWeek(date, 0);
    }

    /**
     * type 为 1 时 "星期一" 等，否则 "周一" 等；无法解析时为 ""
     */
    public static String getWeek(String date, int type) {
        Calendar calendar = strToCalendar(date);
        if (calendar == null) {
            return "";
        }
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return type == 1 ? WEEK_LONG[index] : WEEK_SHORT[index];
    }

    public static String getShowWeek(String date) {
        return getWeek(date, 0);
    }

    public static String getShowWeek(String date, String pattern) {
        return getShowWeekByCalendar(strToCalendar(date, pattern));
    }

    public static String getShowWeekByCalendar(Calendar calendar) {
        return calendar == null ? "" : WEEK_SHORT[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天、明天、后天用 "今天" 等，其它日期用 "周一" 等
     */
    public static String getShowWeekByCalendar2(Calendar calendar) {
        String dayDes = getDayDes(calendar);
        // An empty description means not within today to the day after tomorrow, so the short week
        // name is used.
        return dayDes.length() > 0 ? dayDes : getShowWeekByCalendar(calendar);
    }

    /**
     * "MM月dd日"
     */
    public static String getChangeCalendarEx(String date) {
        return formatDate(date, "MM月dd日");
    }

    /**
     * "MM月dd日 周一"
     */
    public static String formatDateToStrWithWeek(String date) {
        Calendar calendar = strToCalendar(date);
        if (calendar == null) {
            return date == null ? "" : date;
        }
        return formatDate(calendar, "MM月dd日") + " " + getShowWeekByCalendar(calendar);
    }

    /**
     * 整点时刻 "HH:00"
     */
    public static String getTimeStr(int hour) {
        // Two-digit hour: 7 gives "07:00".
        return String.format(Locale.CHINA, "%02d:00", hour);
    }

    /**
     * "X小时Y分钟"，不足一小时为 "Y分钟"
     */
    public static String getTimeDesCHByMins(int mins) {
        return hoursAndMinutes(mins, "小时", "分钟");
    }

    /** mins as hours and minutes with the units given; no hours part under an hour, no minutes part on the hour. */
    private static String hoursAndMinutes(int mins, String hourUnit, String minuteUnit) {
        // 125 gives "2小时5分钟" with the default units, 120 gives "2小时", 45 gives "45分钟" and 0 gives
        // "0分钟".
        int hours = mins / 60;
        int minutes = mins % 60;
        if (hours == 0) {
            return minutes + minuteUnit;
        }
        return minutes == 0 ? hours + hourUnit : hours + hourUnit + minutes + minuteUnit;
    }

    public static String getTimeDesCHByMinStr(String mins) {
        // Null or non-numeric text gives "", as the catch also takes the NullPointerException from
        // trim.
        try {
            return getTimeDesCHByMins(Integer.parseInt(mins.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "X时Y分"，不足一小时为 "Y分"
     */
    public static String getTimeDesCHByMins2(int mins) {
        return hoursAndMinutes(mins, "时", "分");
    }

    public static String getTimeDesCHByMins2(String mins) {
        try {
            return getTimeDesCHByMins2(Integer.parseInt(mins.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 倒计时秒数的描述："X小时Y分Z秒"，不足一小时为 "Y分Z秒"
     */
    public static String getTimeDesCHByMins3(long seconds) {
        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, "1小时2分5秒"; 125 gives "2分5秒".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分" + secs + "秒";
        }
        return minutes + "分" + secs + "秒";
    }

    /**
     * 历时 "HH:mm"（或分钟数）转为 "X时Y分"
     */
    public static String formateDuration(String duration) {
        if (duration == null || duration.trim().length() == 0) {
            return "";
        }
        // "02:30" becomes 150 minutes and "2时30分"; text without a colon such as "150" goes through
        // the string overload to the same result.
        if (duration.contains(":")) {
            return getTimeDesCHByMins2(getMinsByStr(duration));
        }
        return getTimeDesCHByMins2(duration);
    }

    /**
     * 两个时刻之间的时长 "X时Y分"；无法解析时为 ""
     */
    public static String getReadableDuration(String start, String end) {
        Date s = parseAny(start);
        Date e = parseAny(end);
        if (s == null || e == null) {
            return "";
        }
        // Minutes are truncated and cast to int; an end before start gives a negative count in the
        // text.
        return getTimeDesCHByMins2((int) getMins(s, e));
    }
}
