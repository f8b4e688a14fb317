package com.zt.base.Calender2;

/**
 * Fills an empty day cell with its views and hands them to the cell.
 */
public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}
