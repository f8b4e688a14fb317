package com.zt.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a ScrollView: it takes the full height of its rows, so the outer view
 * scrolls.
 */
public class UIScrollViewNestGridView extends GridView {

    public UIScrollViewNestGridView(Context context) {
        super(context);
    }

    public UIScrollViewNestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
