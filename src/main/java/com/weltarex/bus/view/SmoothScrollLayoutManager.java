/*
 * Vertical LinearLayoutManager whose smoothScrollToPosition runs a new anonymous
 * LinearSmoothScroller per call at 450 divided by screen density milliseconds per pixel. Each
 * method defers first to a PatchDispatcher handler, with class ids 902 and 903.
 */
package com.weltarex.bus.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 区分滚动快慢
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        // The single-argument super gives a vertical, non-reversed layout.
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        if (PatchDispatcher.getPatch(902, 1) != null) {
            PatchDispatcher.getPatch(902, 1)
                    .dispatch(1, new Object[]{recyclerView, state, new Integer(position)}, this);
        } else {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    if (PatchDispatcher.getPatch(903, 1) != null) {
                        return (Float) PatchDispatcher.getPatch(903, 1)
                                .dispatch(1, new Object[]{displayMetrics}, this);
                    }
                    // At 450 dpi this is 1 ms per pixel, so a 900-pixel scroll takes about 900 ms;
                    // higher densities move each pixel faster.
                    return 450f / (float) displayMetrics.densityDpi;
                }
            };

            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

    }
}
