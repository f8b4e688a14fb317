package com.zt.base.Calender2;

/**
 * How a CalendarPickerView selects: one date, any number of dates, or a start and an end date.
 */
public enum SelectionMode {
    SINGLE, MULTIPLE, RANGE
}
