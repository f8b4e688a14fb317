/*
 * Reports touches on a ViewPager: each down or move event reaching onInterceptTouchEvent calls the
 * registered listener with true, then ViewPager makes its usual intercept decision. Up, cancel and
 * other actions are not reported, and nothing here passes false. Each method first hands the call
 * to a registered patch, if there is one.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TouchViewPager extends ViewPager {

    public TouchViewPager(Context context) {
        super(context);
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2649, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2649, 1).dispatch(1, new Object[]{ev}, this);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (toucheLitener != null) {
                    toucheLitener.touch(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (toucheLitener != null) {
                    toucheLitener.touch(true);
                }
                break;

        }
        // The listener call does not change the result; interception is left entirely to
        // ViewPager.
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Null until setToucheLitener is called; events are then simply not reported.
     */
    private IToucheLitener toucheLitener;

    public void setToucheLitener(IToucheLitener toucheLitener) {
        if (PatchDispatcher.getPatch(2649, 2) != null) {
            PatchDispatcher.getPatch(2649, 2).dispatch(2, new Object[]{toucheLitener}, this);
            return;
        }
        this.toucheLitener = toucheLitener;
    }

    public interface IToucheLitener {
        void touch(boolean b);
    }
}
