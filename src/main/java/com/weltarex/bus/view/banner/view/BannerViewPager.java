/*
 * A ViewPager whose paging by touch can be switched off with setScrollable. While scrollable is
 * false, both touch interception and touch handling return false, so swipes never change the page.
 * Each method first asks PatchDispatcher for a patch under its own id. When one exists, it returns
 * or applies that patch's result instead of running its own body.
 */
package com.weltarex.bus.view.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 功能：滑动事件拦截
 */
public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(935, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(935, 1).dispatch(1, new Object[]{ev}, this)).booleanValue();
        }
        // Handles the touch only when scrollable is true and the pager has either a nonzero
        // current item or at least one child. Otherwise it returns false without passing the event
        // to ViewPager.
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(935, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(935, 2).dispatch(2, new Object[]{ev}, this)).booleanValue();
        }
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        if (PatchDispatcher.getPatch(935, 3) != null) {
            PatchDispatcher.getPatch(935, 3).dispatch(3, new Object[]{new Byte(scrollable ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.scrollable = scrollable;
        }
    }
}
