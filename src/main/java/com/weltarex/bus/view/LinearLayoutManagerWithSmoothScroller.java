/*
 * A linear layout manager with a slowed, position-based smooth scroll and a stored
 * smoothScrollEnabled flag. Each smoothScrollToPosition call builds a PositionSmoothScroller. The
 * scroller takes its direction from the outer manager and its speed from 500 divided by the screen
 * density. Each method first defers to a PatchDispatcher handler, class id 900 for the manager and
 * 901 for the scroller.
 */
package com.weltarex.bus.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    private boolean smoothScrollEnabled = false;

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        // The one-argument form is vertical and not reversed; a horizontal list must call
        // setOrientation, as BusScrollDateLayout does.
        super(context, VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation,
                                                 boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public boolean isSmoothScrollEnabled() {

        if (PatchDispatcher.getPatch(900, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(900, 1).dispatch(1, new Object[0], this);
        }
        return smoothScrollEnabled;
    }

    public void setSmoothScrollEnabled(boolean smoothScrollEnabled) {

        if (PatchDispatcher.getPatch(900, 2) != null) {
            PatchDispatcher.getPatch(900, 2)
                    .dispatch(2, new Object[]{new Byte(smoothScrollEnabled ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.smoothScrollEnabled = smoothScrollEnabled;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        if (PatchDispatcher.getPatch(900, 3) != null) {
            PatchDispatcher.getPatch(900, 3)
                    .dispatch(3, new Object[]{recyclerView, state, new Integer(position)}, this);
        } else {

            // A new scroller is made per request, aimed at position and handed to
            // startSmoothScroll, which stops any scroll already running.
            PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);

        }

    }

    private class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {

            if (PatchDispatcher.getPatch(901, 1) != null) {
                return (PointF) PatchDispatcher.getPatch(901, 1)
                        .dispatch(1, new Object[]{new Integer(targetPosition)}, this);
            }
            // Delegates to the outer manager, which resolves the direction from its orientation
            // and current children.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {

            if (PatchDispatcher.getPatch(901, 2) != null) {
                return (Integer) PatchDispatcher.getPatch(901, 2).dispatch(2, new Object[0], this);
            }
            // Aligns the target to the top edge; this preference applies only on the vertical
            // axis.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        /**
         * Milliseconds per pixel: at 480 dpi this is 500 / 480 ≈ 1.04, so a 960-pixel scroll takes
         * about one second.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

            if (PatchDispatcher.getPatch(901, 3) != null) {
                return (Float) PatchDispatcher.getPatch(901, 3).dispatch(3, new Object[]{displayMetrics}, this);
            }
            //返回值越小滑动越快
            return 500f / displayMetrics.densityDpi;
        }
    }


}
