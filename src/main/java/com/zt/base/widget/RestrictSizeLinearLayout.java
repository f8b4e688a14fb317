/*
 * Applies the same width and height caps as RestrictSizeFramelayout to a LinearLayout, reusing its
 * restrict helper in onMeasure.
 */
package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that never measures larger than its maximum width and height (0 means no limit).
 */
public class RestrictSizeLinearLayout extends LinearLayout {

    private int maxWidth;
    private int maxHeight;

    public RestrictSizeLinearLayout(Context context) {
        super(context);
    }

    public RestrictSizeLinearLayout(Context context, AttributeSet attrs) {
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
        // LinearLayout receives specs that are already capped, so it divides weights and sizes
        // children within the capped space.
        super.onMeasure(RestrictSizeFramelayout.restrict(widthMeasureSpec, maxWidth), RestrictSizeFramelayout.restrict(heightMeasureSpec, maxHeight));
    }
}
