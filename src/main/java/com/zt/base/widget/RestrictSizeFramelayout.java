/*
 * Caps the size FrameLayout may take. setMaxWidth and setMaxHeight store a pixel cap and request a
 * new layout, and onMeasure passes both specs through restrict before FrameLayout measures.
 * restrict is package-visible and shared with RestrictSizeLinearLayout.
 */
package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that never measures larger than its maximum width and height (0 means no limit).
 */
public class RestrictSizeFramelayout extends FrameLayout {

    private int maxWidth;
    private int maxHeight;

    public RestrictSizeFramelayout(Context context) {
        super(context);
    }

    public RestrictSizeFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(restrict(widthMeasureSpec, maxWidth), restrict(heightMeasureSpec, maxHeight));
    }

    /** Caps a measure spec at max pixels. */
    static int restrict(int measureSpec, int max) {
        // A max of zero or less means no cap, and the spec passes through unchanged.
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            // An unbounded spec becomes AT_MOST max, so the content may still be smaller than the
            // cap.
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        // Example: EXACTLY 500 with max 300 becomes EXACTLY 300, while AT_MOST 200 with max 300
        // stays AT_MOST 200.
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
