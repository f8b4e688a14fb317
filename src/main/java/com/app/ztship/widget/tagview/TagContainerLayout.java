/*
 * Thin FlowLayout subclass whose only constructor takes attributes, so layouts can inflate it.
 */
package com.app.ztship.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.base.widget.FlowLayout;

/**
 * 标签容器：子 View 按行从左到右排列，一行放不下时换行。
 */
public class TagContainerLayout extends FlowLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
