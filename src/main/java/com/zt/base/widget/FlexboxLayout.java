package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping row of children (a flexbox with row direction and wrap): same behaviour as FlowLayout.
 */
public class FlexboxLayout extends FlowLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
