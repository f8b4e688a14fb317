/*
 * Refits whenever the width or the text changes. refit starts at the given size and lowers it one
 * pixel at a time until the measured text fits inside the padding or the 8sp floor is reached,
 * then applies that size in pixels.
 */
package com.zt.base.uc;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size until the text fits the width, never below
 * 8sp and never above the size it was given.
 */
public class AutofitTextView extends TextView {

    private float maxTextSize;
    private final float minTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the default, in pixels, taken once; every refit uses it as the
        // ceiling.
        maxTextSize = getTextSize();
        minTextSize = 8 * context.getResources().getDisplayMetrics().scaledDensity;
        setSingleLine();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor can get here before maxTextSize is set; refit then sees 0 and
        // returns early.
        refit(getWidth());
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // With no width yet or no starting size there is nothing to fit against.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        // Measures with a copy of the paint, so trying sizes does not change the drawn text until
        // the final size is set.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // For example: start 40px, text 250px wide at that size, 200px available. The size drops
        // 1px per pass until the text fits, but stops at the floor even if the text is still too
        // wide.
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
