package com.zt.base.Calender2;

import java.util.Date;

/**
 * Changes a day cell after MonthView has bound it, e.g. to label the start and end of a range.
 */
public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date, SelectionMode selectionMode);
}
