/*
 * Adds no behavior of its own. It only exposes the two-argument inflation constructor, so that
 * this package's tag layout can extend it.
 */
package com.weltarex.bus.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行（排列由 com.zt.base.widget.FlowLayout 完成）。
 */
public class FlowLayout extends com.zt.base.widget.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
