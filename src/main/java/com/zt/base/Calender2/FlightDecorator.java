package com.zt.base.Calender2;

import java.util.Date;

/**
 * Labels flight dates: "去程" and "返程" on the ends of a round trip, "出发" on a single date.
 */
public class FlightDecorator implements CalendarCellDecorator {

    @Override
    public void decorate(CalendarCellView cellView, Date date, SelectionMode selectionMode) {
        String text = null;
        if (cellView.getRangeState() == RangeState.FIRST) {
            text = "去程";
        } else if (cellView.getRangeState() == RangeState.LAST) {
            text = "返程";
        } else if (selectionMode == SelectionMode.SINGLE && cellView.isSelected()) {
            text = "出发";
        }
        HotelDecorator.label(cellView, text);
    }
}
