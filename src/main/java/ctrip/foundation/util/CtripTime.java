package ctrip.foundation.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The current time as the app shows it: Beijing time (GMT+8), whatever the device's zone.
 */
public class CtripTime {

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }
}
