/*
 * A Scroller that ignores the duration callers pass in. Every scroll not taken over by a patch
 * runs for mDuration milliseconds instead. Both startScroll overloads forward to the five-argument
 * super call with that stored value. Unlike the other widgets, a patched call here skips the else
 * branch rather than returning early.
 */
package com.zt.base.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 控制滚动速度
 *
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Duration in milliseconds for every scroll, 1500 unless changed through setmDuration.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (PatchDispatcher.getPatch(2843, 1) != null) {
            PatchDispatcher.getPatch(2843, 1).dispatch(1, new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this);
        } else {
            // The requested duration is dropped, so a request for 250 ms still scrolls for 1500
            // ms.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (PatchDispatcher.getPatch(2843, 2) != null) {
            PatchDispatcher.getPatch(2843, 2).dispatch(2, new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this);
        } else {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    public void setmDuration(int time) {
        if (PatchDispatcher.getPatch(2843, 3) != null) {
            PatchDispatcher.getPatch(2843, 3).dispatch(3, new Object[]{new Integer(time)}, this);
        } else {
            // No range check is made; the new value takes effect from the next startScroll, not on
            // a scroll already running.
            mDuration = time;
        }
    }

    public int getmDuration() {
        return PatchDispatcher.getPatch(2843, 4) != null ? ((Integer) PatchDispatcher.getPatch(2843, 4).dispatch(4, new Object[0], this)).intValue() : mDuration;
    }

}
