/*
 * Setters fan out over the rows. Day-cell setters start at child 1, skipping the header, while
 * setTypeface covers every row including the header. dispatchDraw runs after the children are
 * drawn, so its lines sit over the rows. numRows, changed through setNumRows, bounds how many
 * lines are drawn.
 */
package com.zt.base.Calender2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Grid of a month: child 0 is the weekday header row, children 1-6 the week rows of seven day
 * cells. When the layout gives no rows they are built here. Horizontal dividers are drawn
 * between the visible rows.
 */
public class CalendarGridView extends LinearLayout {

    private final Paint dividerPaint = new Paint();
    /**
     * Defaults to 6, the full grid. In the code here, only dispatchDraw reads it.
     */
    private int numRows = 6;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // Default divider color, which setDividerColor can replace.
        dividerPaint.setColor(0xFFE8E8E8);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Rows declared in the layout take precedence, so any existing child skips the generated
        // grid. The rest of the class then assumes that layout has the same header-then-rows
        // shape.
        if (getChildCount() > 0) {
            return;
        }
        CalendarRowView header = new CalendarRowView(getContext(), null);
        header.setIsHeaderRow(true);
        for (int c = 0; c < 7; c++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            // Padding is in raw pixels.
            name.setPadding(0, 12, 0, 12);
            header.addView(name);
        }
        addView(header);
        // Six rows fit any month. For example, 31 days starting in the last column fill 1 day in
        // the first row and need 5 more rows for the remaining 30.
        for (int r = 0; r < 6; r++) {
            CalendarRowView week = new CalendarRowView(getContext(), null);
            for (int c = 0; c < 7; c++) {
                week.addView(new CalendarCellView(getContext(), null));
            }
            addView(week);
        }
    }

    public void setNumRows(int numRows) {
        // Skips requestLayout when the value is unchanged, so repeated calls with the same number
        // cost nothing.
        if (this.numRows != numRows) {
            this.numRows = numRows;
            requestLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Starts at 1 to skip the header. With numRows 5, lines go at the tops of rows 1 to 5, so
        // the line above row 1 separates it from the header and row 6 gets no line.
        for (int i = 1; i < getChildCount() && i <= numRows; i++) {
            int top = getChildAt(i).getTop();
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        }
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDayViewAdapter(DayViewAdapter adapter) {
        // Child 0, the header, is not given the day adapter.
        for (int i = 1; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setDayViewAdapter(adapter);
        }
    }

    public void setDayBackground(int resId) {
        for (int i = 1; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setCellBackground(resId);
        }
    }

    public void setDayTextColor(int resId) {
        // 0 means no resource and leaves the current colors in place.
        if (resId == 0) {
            return;
        }
        for (int i = 1; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setCellTextColor(resId);
        }
    }

    public void setDisplayHeader(boolean displayHeader) {
        // GONE rather than INVISIBLE, so a hidden header also gives up its space.
        getChildAt(0).setVisibility(displayHeader ? VISIBLE : GONE);
    }

    /**
     * Casts every header child to TextView, so a header supplied by the layout must hold only
     * TextViews.
     */
    public void setHeaderTextColor(int color) {
        CalendarRowView header = (CalendarRowView) getChildAt(0);
        for (int c = 0; c < header.getChildCount(); c++) {
            ((TextView) header.getChildAt(c)).setTextColor(color);
        }
    }

    public void setTypeface(Typeface typeface) {
        // Starts at 0, unlike the day setters, so the header labels get the typeface too.
        for (int i = 0; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setTypeface(typeface);
        }
    }
}
