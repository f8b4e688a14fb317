/*
 * Lays out its children as seven equal columns, square for day rows and as tall as their content
 * for the header, and routes child clicks to a MonthView.Listener. Each child gets this row as its
 * click listener when added. onClick passes on only children whose tag is a MonthCellDescriptor.
 * The setters restyle children in place: cells through their day-of-month text, and plain
 * TextViews directly.
 */
package com.zt.base.Calender2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of seven equal columns of a month: the weekday header or a week of day cells. A click
 * on a day cell reports its MonthCellDescriptor (the cell's tag) to the listener.
 */
public class CalendarRowView extends ViewGroup implements View.OnClickListener {

    private boolean isHeaderRow;
    private MonthView.Listener listener;

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsHeaderRow(boolean isHeaderRow) {
        this.isHeaderRow = isHeaderRow;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        child.setOnClickListener(this);
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer column width: 1080 px gives 154.
        int cellSize = totalWidth / 7;
        int rowHeight = 0;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            // Day cells are forced square, with height equal to the column width; header cells
            // measure their own height.
            int cellHeightSpec = isHeaderRow ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY), cellHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Row height is the tallest child plus vertical padding.
        setMeasuredDimension(totalWidth, rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cellHeight = bottom - top;
        int width = right - left;
        for (int c = 0; c < getChildCount(); c++) {
            // Edges come from c*width/7, so rounding spreads over the row and the last edge lands
            // exactly on the width: 1080 px gives widths 154, 154, 154, 155, 154, 154 and 155.
            getChildAt(c).layout(c * width / 7, 0, (c + 1) * width / 7, cellHeight);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && v.getTag() instanceof MonthCellDescriptor) {
            listener.handleClick((MonthCellDescriptor) v.getTag());
        }
    }

    public void setListener(MonthView.Listener listener) {
        this.listener = listener;
    }

    public void setDayViewAdapter(DayViewAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarCellView) {
                CalendarCellView cell = (CalendarCellView) getChildAt(i);
                // Old content is removed so the adapter starts from an empty cell; non-cell
                // children keep their views.
                cell.removeAllViews();
                adapter.makeCellView(cell);
            }
        }
    }

    public void setCellBackground(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    public void setCellTextColor(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TextView text = child instanceof CalendarCellView ? ((CalendarCellView) child).getDayOfMonthTextView()
                    : child instanceof TextView ? (TextView) child : null;
            if (text != null) {
                // resId names a colour state list resource, resolved for each child.
                text.setTextColor(getResources().getColorStateList(resId));
            }
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TextView text = child instanceof CalendarCellView ? ((CalendarCellView) child).getDayOfMonthTextView()
                    : child instanceof TextView ? (TextView) child : null;
            if (text != null) {
                text.setTypeface(typeface);
            }
        }
    }
}
