/*
 * A ViewPager whose swipe paging can be switched off: while isCanScroll is false, both touch hooks
 * return false without consulting ViewPager. The pager then neither takes touches away from its
 * pages nor moves in response to them.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class InterceptViewPager extends ViewPager{
    /**
     * Starts as true, so the pager behaves like a plain ViewPager until setScanScroll(false) is
     * called.
     */
    private boolean isCanScroll = true;

    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean canScroll) {
        if (PatchDispatcher.getPatch(2539, 1) != null) {
            PatchDispatcher.getPatch(2539, 1).dispatch(1, new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        isCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(2539, 2) != null)
            return (Boolean) PatchDispatcher.getPatch(2539, 2).dispatch(2, new Object[]{event}, this);

        // The && short-circuits, so ViewPager's own touch handling is skipped completely while
        // scrolling is disabled.
        return isCanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(2539, 3) != null)
            return (Boolean) PatchDispatcher.getPatch(2539, 3).dispatch(3, new Object[]{event}, this);

        return isCanScroll && super.onTouchEvent(event);
    }

}
