/*
 * A ViewGroup that lays its children out in one row of equal cells. Each cell is as tall as the
 * row width divided by the child count, so cells are square apart from one extra pixel of width on
 * the first few. onMeasure sizes the row and its children and caches the last measure specs.
 * onLayout then places the measured children left to right at full height. Padding is rejected
 * once inflation finishes, and each override first checks PatchDispatcher under (1479, n).
 */
package com.zt.base.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 *布局内部显示的是长宽一样的
 */
public class SquareLayout extends ViewGroup {

	public SquareLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	public SquareLayout(final Context context) {
		super(context);
	}

	public SquareLayout(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		if (PatchDispatcher.getPatch(1479, 1) != null) {
			PatchDispatcher.getPatch(1479, 1).dispatch(1, new Object[0], this);
			return;
		}
		super.onFinishInflate();
		if (getPaddingBottom() != 0 || getPaddingLeft() != 0
				|| getPaddingRight() != 0 || getPaddingTop() != 0) {
			// Padding on any side throws, because measure and layout both place children from the
			// edges as if there were no padding.
			throw new IllegalArgumentException(" SquareLayout,do not Padding...");
		}
	}

	@Override
	protected boolean drawChild(final Canvas canvas, final View child,
			final long drawingTime) {
		if (PatchDispatcher.getPatch(1479, 2) != null) {
			return (boolean) PatchDispatcher.getPatch(1479, 2).dispatch(2, new Object[]{canvas, child, drawingTime}, this);
		}
		boolean ret = super.drawChild(canvas, child, drawingTime);
		final int dis = child.getBottom();
		return ret;
	}

	/**
	 * Last specs seen by onMeasure; both start at 0.
	 */
	private int oldWidthMeasureSpec;
	private int oldHeightMeasureSpec;

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (PatchDispatcher.getPatch(1479, 3) != null) {
			PatchDispatcher.getPatch(1479, 3).dispatch(3, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
			return;
		}
		// check to see if should ignore
		if (oldWidthMeasureSpec == widthMeasureSpec && oldHeightMeasureSpec == heightMeasureSpec) {
			// When the specs match the last call, the previous measured size is kept and the
			// children are not measured again.
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
			return;
		}
		oldWidthMeasureSpec = widthMeasureSpec;
		oldHeightMeasureSpec = heightMeasureSpec;

		final int childrenCount = getChildCount();

		final int w = MeasureSpec.getSize(widthMeasureSpec);

		// A width of 100 with 7 children gives a height of 14 and a remainder of 2, so children 0
		// and 1 are 15 wide and the other five are 14 wide, for 30 + 70 = 100.
		final int childHeight = w / childrenCount;
		final int heightChildMS = MeasureSpec.makeMeasureSpec(childHeight,
				MeasureSpec.EXACTLY);

		// leftover pixels, handed out one each to the first children
		final int childWidth = w % childrenCount;

		// The row height equals one cell's base width, which makes the cells square.
		setMeasuredDimension(w, childHeight);

		for (int i = 0; i < childrenCount; i++) {
			final View child = getChildAt(i);
            final int ms;
            if (i < childWidth) {
                ms = MeasureSpec.makeMeasureSpec(childHeight+1, MeasureSpec.EXACTLY);
            } else {
                ms = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            }
            child.measure(ms, heightChildMS);
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r,
			final int b) {
		if (PatchDispatcher.getPatch(1479, 4) != null) {
			PatchDispatcher.getPatch(1479, 4).dispatch(4, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this);
			return;
		}
		final int childrenCount = this.getChildCount();
		// Every child spans the full height of this layout, starting at top 0.
		final int myHeight = b - t;

		int currentWidth =0;
		for (int i = 0; i < childrenCount; i++) {
			final View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			// Each child starts where the previous one ended and uses its measured width, so the
			// widths from onMeasure add up to the row width.
			child.layout(currentWidth, 0, currentWidth + w, myHeight);
            currentWidth+=w;
		}
	}

}
