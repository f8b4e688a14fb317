package ctrip.android.reactnative.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small conversions for values that come from JS.
 */
public class RNUtils {

    /**
     * A calendar at the given epoch milliseconds, in Beijing time (GMT+8) when isGMT08 is set,
     * else in the device's time zone.
     */
    public static Calendar getCalendar(long timeInMillis, boolean isGMT08) {
        Calendar calendar = isGMT08 ? Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")) : Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * The number in the text, or 0 when it is empty or no whole number.
     */
    public static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toLowerCase(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }
}
