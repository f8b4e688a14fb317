/*
 * State is the selected index plus a pixel offset of the drag from that row. onDraw places every
 * row relative to the selected one, shifted by the offset. onTouchEvent turns each half row of
 * drag into a change of selection and calls selecting for each. A release drops the offset, so the
 * selected row snaps to the centre, and reports endSelect. The row height is the view height split
 * in five, or comes from the text size before layout.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of texts: five rows show, the middle one is selected. Dragging moves the rows; on release
 * the wheel snaps to the nearest row and the listener hears endSelect with its index and text.
 */
public class ScrollerNumberPicker extends View {

    private static final int SHOW_COUNT = 5;
    private final List<String> data = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = 0;
    /**
     * Pixels the wheel is dragged past the selected row, kept within half a row except at either
     * end of the list.
     */
    private float offset = 0;
    private float lastY;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private float rowHeight() {
        // Before layout the height is 0, so 2.5 text sizes are used as the row height instead.
        return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : paint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no exact height the view asks for five rows of 2.5 text sizes: 16 sp at
        // scaledDensity 2 is 32 px, giving 80 px rows and 400 px in all.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), (int) (paint.getTextSize() * 2.5f * SHOW_COUNT));
        }
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // New data always starts at the first row with no drag under way.
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        // Indexes outside the list are ignored and the selection stays as it was.
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public int getListSize() {
        return data.size();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        // An empty list gives an empty string rather than failing.
        return selected >= 0 && selected < data.size() ? data.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i - selected) rows from the centre, moved by the drag; rows more than
            // one row outside the view are skipped.
            float y = centerY + (i - selected) * h + offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the text's height on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down, which pulls earlier rows toward the centre.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // rows passed by the drag move the selection, within the list
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                    notifySelecting();
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                    notifySelecting();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping just drops the leftover offset; the selection is the last row the drag
                // crossed.
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifySelecting() {
        if (onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
        }
    }

    public interface OnSelectListener {
        /** The wheel stopped on row id. */
        void endSelect(int id, String text);

        /** The wheel passes row id while moving. */
        default void selecting(int id, String text) {
        }
    }
}
