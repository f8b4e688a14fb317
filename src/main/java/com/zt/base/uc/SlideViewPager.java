/*
 * ViewPager whose touch paging is off by default. setSlide(true) makes it intercept touches and
 * page, while false leaves every touch to its child views.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class SlideViewPager extends ViewPager {

    private boolean isSlide = false;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否启用滑动
     */
    public void setSlide(boolean isSlide) {
        if (PatchDispatcher.getPatch(2624, 1) != null) {
            PatchDispatcher.getPatch(2624, 1).dispatch(1, new Object[]{new Byte(isSlide ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isSlide = isSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2624, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2624, 2).dispatch(2, new Object[]{ev}, this);
        }
        // 仅在启用滑动时截获触摸事件
        if (isSlide) {
            // Returning true for every event, including the initial down, means child views
            // receive no touches while sliding is on.
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When sliding is off this returns false without calling super, so the pager ignores the
        // gesture and it goes back up to the parent.
        return isSlide && super.onTouchEvent(ev);
    }
}
