/*
 * Holds one day of a month grid: its date, the day number shown, whether it belongs to the
 * displayed month, is today or can be tapped, and its changeable selected, highlighted and range
 * flags.
 */
package com.zt.base.Calender2;

import java.util.Date;

/**
 * One day of a month grid with its display state.
 */
public class MonthCellDescriptor {

    private final Date date;
    /**
     * Day of the month, filled from Calendar.DAY_OF_MONTH by CalendarPickerView.
     */
    private final int value;
    private final boolean isCurrentMonth;
    /**
     * Only isSelected, isHighlighted and rangeState can change after construction.
     */
    private boolean isSelected;
    private final boolean isToday;
    private final boolean isSelectable;
    private boolean isHighlighted;
    /**
     * CalendarPickerView passes NONE unless the day lies in a finished range.
     */
    private RangeState rangeState;

    public MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected,
                               boolean today, boolean highlighted, int value, RangeState rangeState) {
        this.date = date;
        this.isCurrentMonth = currentMonth;
        this.isSelectable = selectable;
        this.isSelected = selected;
        this.isToday = today;
        this.isHighlighted = highlighted;
        this.value = value;
        this.rangeState = rangeState;
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }
}
