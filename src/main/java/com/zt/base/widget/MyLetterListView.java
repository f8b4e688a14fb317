/*
 * Draws the letters in equal-height slots down the view and maps the y of a touch to a slot. While
 * the finger is down, the chosen slot is drawn in a highlight colour and the listener fires each
 * time the slot changes. Lifting or cancelling the touch clears the highlight. setLetterList and
 * setLetterData both replace the list and redraw.
 */
package com.zt.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of letters beside a list; touching or sliding over it reports the letter
 * under the finger.
 */
public class MyLetterListView extends View {

    /**
     * 27 entries: a label for the popular group, then A to Z.
     */
    public static final String[] STR_AZ_HOT = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private String[] letters = STR_AZ_HOT;
    /**
     * -1 means no slot is highlighted.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp converted through scaledDensity, so the text follows the user's font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetterList(String[] letters) {
        setLetterData(letters);
    }

    public void setLetterData(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters == null || letters.length == 0) {
            return;
        }
        float itemHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#1E90FF") : Color.parseColor("#666666"));
            // The baseline is the slot's middle minus half of (descent + ascent), which centres
            // the glyphs vertically because ascent is negative.
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null || letters.length == 0) {
            return false;
        }
        // Example: a height of 540 with 27 letters and y = 100 gives 100 / 540 × 27 = 5, so slot
        // 5, "E". A small negative y truncates to 0, while a y past the bottom gives an index the
        // check below rejects.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only on a change of slot, so sliding within one slot does not
                // repeat it.
                if (index != chosen && index >= 0 && index < letters.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                // Returning true on DOWN keeps the MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
