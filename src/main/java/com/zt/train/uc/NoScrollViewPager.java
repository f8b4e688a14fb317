/*
 * A ViewPager that neither intercepts nor handles touch events, so finger swipes never turn its
 * pages; a PatchDispatcher patch can override each handler.
 */
package com.zt.train.uc;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class NoScrollViewPager extends ViewPager
{

    public NoScrollViewPager(Context context)
    {
        super(context);

    }

    public NoScrollViewPager(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(6463,1)!= null){
            return ((Boolean) PatchDispatcher.getPatch(6463,1).dispatch(1,new Object[]{ev},this)).booleanValue();
        }else {

            // Returning false always lets touches pass through to the child pages instead of
            // starting a drag.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(6463,2)!= null){
            return ((Boolean) PatchDispatcher.getPatch(6463,2).dispatch(2,new Object[]{event},this)).booleanValue();
        }else {

            // Not consuming the event leaves it to the parent views, so the pager itself never
            // scrolls from a touch.
            return false;
        }
    }
}
