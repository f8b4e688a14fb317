package com.zt.base.ctcalendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What an interval calendar reports when an end is picked: the calendar view, the departure
 * (left) and return (right) dates so far, and which end was just picked.
 */
public class CtripCalendarSelectModel implements Serializable {
    public transient CtripCalendarViewBase ctripCalendarView;
    public Calendar leftSelectDate;
    public Calendar rightSelectDate;
    public boolean isLeftDate;
}
