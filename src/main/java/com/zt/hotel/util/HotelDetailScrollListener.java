/*
 * Converts list scroll events into header effects while the list's first row is on screen. The
 * row's top offset drives a fade value from 1 down to 0, and the second row's position decides
 * whether a view is shown. The row must contain hotel_detail_item_title_image, whose height less a
 * 70dp floor sets how far the header scrolls before it collapses. The last top, the expanded flag
 * and the measured offset carry over between calls, so each instance keeps state for one list.
 */
package com.zt.hotel.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.hotel.R;

public class HotelDetailScrollListener implements AbsListView.OnScrollListener {
    public interface ScrollCallback {
        void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
        void onAlphaChanged(float alpha);
        void onVisibilityChanged(int visible);
    }

    private final ScrollCallback callback;
    private final int minTopPx;
    private final int margin;
    /**
     * Integer.MIN_VALUE means not yet measured; the value is filled once, on the first onScroll
     * where row 0 exists, and is never recomputed.
     */
    private int maxScrollOffset = Integer.MIN_VALUE;
    private int lastTop = 0;
    private float scrollProgress;
    private boolean scrolled = false;
    /**
     * Starts true so the header begins fully shown. It flips to false only while moving up past
     * maxScrollOffset, and back to true only while moving down above it.
     */
    private boolean expanded = true;

    public HotelDetailScrollListener(Context context, ScrollCallback callback) {
        this.minTopPx = AppUtil.dip2px(context,70.0);
        margin = context.getResources().getDimensionPixelSize(R.dimen.px_12);
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When PatchDispatcher returns a patch for this id pair the call goes to it; otherwise
        // state changes are ignored.
        if (PatchDispatcher.getPatch(4742, 1) != null) {
            PatchDispatcher.getPatch(4742, 1).dispatch(1, new Object[]{view, new Integer(scrollState)}, this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A patch here replaces the whole body, including the onScrolled forward.
        if (PatchDispatcher.getPatch(4742, 2) != null) {
            PatchDispatcher.getPatch(4742, 2).dispatch(2, new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this);
            return;
        }
        if (firstVisibleItem == 0 && visibleItemCount != 0) {
            View firstVisibleChild = view.getChildAt(0);
            if (firstVisibleChild != null) {
                if (maxScrollOffset == Integer.MIN_VALUE) {
                    View titleView = firstVisibleChild.findViewById(R.id.hotel_detail_item_title_image);
                    maxScrollOffset = titleView.getHeight() - minTopPx;
                }

                // A smaller top than on the previous call means the content moved up.
                scrolled = firstVisibleChild.getTop() < lastTop;

                if (scrolled && -firstVisibleChild.getTop() >= maxScrollOffset && expanded) {
                    expanded = false;
                } else if (!scrolled && -firstVisibleChild.getTop() < maxScrollOffset && !expanded) {
                    expanded = true;
                }
                if (expanded) {
                    // Example: with maxScrollOffset 190 (say a 400px image less a minTopPx of
                    // 210), a top of -95 gives 1 - 95/190 = 0.5 and a top of 0 gives 1.
                    scrollProgress = 1 - (float) -firstVisibleChild.getTop() / maxScrollOffset;
                } else {
                    scrollProgress = 0;
                }
                lastTop = firstVisibleChild.getTop();
                callback.onAlphaChanged(scrollProgress);
            }
            View secondVisibleChild = view.getChildAt(1);
            // Shown once the second row's top is at or above minTopPx minus the px_12 margin. This
            // fires on every event, and neither callback runs once row 0 has scrolled away.
            if (secondVisibleChild != null && secondVisibleChild.getTop() <= minTopPx - margin) {
                callback.onVisibilityChanged(View.VISIBLE);
            } else {
                callback.onVisibilityChanged(View.GONE);
            }

        }
        // Forwarded on every event, including those where row 0 is off screen.
        callback.onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
