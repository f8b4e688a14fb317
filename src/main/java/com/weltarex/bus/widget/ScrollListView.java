/*
 * Adds nothing beyond the inflation constructor, so measuring and scrolling come entirely from
 * UIScrollViewNestListView.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.base.refresh.UIScrollViewNestListView;

/**
 * 嵌在 ScrollView 中的 ListView：按全部条目的高度测量，不自己滚动。
 */
public class ScrollListView extends UIScrollViewNestListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
