/*
 * Builds each day cell's views in code: a background driven by the cell's state, and a centred
 * vertical stack of three TextViews. The TextViews are registered with the cell so other code can
 * fill and show them.
 */
package com.zt.base.Calender2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Day cell of three lines: the range label (check-in/out), the day number and the holiday line.
 * A selected cell or a range end is filled with the main colour, a range middle lightly.
 */
public class DefaultDayViewAdapter implements DayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView parent) {
        int mainColor = parent.getResources().getColor(R.color.main_color);
        // The drawable uses the first matching state set, so selected wins over range middle, and
        // the empty set, which matches everything, must stay last.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(mainColor));
        background.addState(new int[]{R.attr.state_range_middle}, new ColorDrawable(0x331E90FF));
        background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        parent.setBackgroundDrawable(background);

        // The text colours follow the same first-match rule, so a selected day is white even when
        // not selectable. The minus sign matches cells where state_selectable is off.
        ColorStateList dayColors = new ColorStateList(new int[][]{
                {android.R.attr.state_selected}, {-R.attr.state_selectable}, {}},
                new int[]{Color.WHITE, Color.parseColor("#CCCCCC"), Color.parseColor("#333333")});
        LinearLayout lines = new LinearLayout(parent.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setGravity(Gravity.CENTER);
        TextView checkIn = new TextView(parent.getContext());
        checkIn.setTextSize(10);
        checkIn.setTextColor(dayColors);
        // Hidden until a decorator gives it text.
        checkIn.setVisibility(android.view.View.GONE);
        TextView day = new TextView(parent.getContext());
        day.setTextSize(16);
        day.setTextColor(dayColors);
        TextView holiday = new TextView(parent.getContext());
        // The holiday line gets no colour list, so it does not follow the cell's state.
        holiday.setTextSize(10);
        for (TextView t : new TextView[]{checkIn, day, holiday}) {
            t.setGravity(Gravity.CENTER);
            t.setDuplicateParentStateEnabled(true);
            lines.addView(t);
        }
        // The stack must duplicate its parent's state too, since each TextView copies the state of
        // its direct parent rather than of the cell.
        lines.setDuplicateParentStateEnabled(true);
        parent.addView(lines, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        parent.setDayOfMonthTextView(day);
        parent.setHolidayOfMonthTextView(holiday);
        parent.setCheckInTextView(checkIn);
    }
}
