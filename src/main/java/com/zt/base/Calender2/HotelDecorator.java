package com.zt.base.Calender2;

import android.view.View;
import android.widget.TextView;

import java.util.Date;

/**
 * Labels a hotel stay: "入住" on the check-in day and "离店" on the check-out day.
 */
public class HotelDecorator implements CalendarCellDecorator {

    @Override
    public void decorate(CalendarCellView cellView, Date date, SelectionMode selectionMode) {
        label(cellView, cellView.getRangeState() == RangeState.FIRST ? "入住"
                : cellView.getRangeState() == RangeState.LAST ? "离店" : null);
    }

    static void label(CalendarCellView cellView, String text) {
        TextView checkIn = cellView.getCheckInTextView();
        if (checkIn != null) {
            checkIn.setText(text);
            checkIn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }
}
