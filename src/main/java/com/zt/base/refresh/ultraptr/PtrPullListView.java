/*
 * Reports vertical finger drags on a list to an optional OnPtrZTScrollListener, and every event
 * still reaches the superclass. mLastY keeps the previous raw Y between events. A move of more
 * than 5 pixels down the screen calls onScrollUp. A move of more than 5 up calls onScrollDown, but
 * only while neither end of the list is visible; this is the reverse of the expandable list's
 * mapping.
 */
package com.zt.base.refresh.ultraptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class PtrPullListView extends ListView {

    private float mLastY = -1;

    private OnPtrZTScrollListener ztScrollListener;

    public PtrPullListView(Context context) {
        super(context);
    }

    public PtrPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrPullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnZTScrollListener(OnPtrZTScrollListener listener) {
        if (PatchDispatcher.getPatch(2441, 1) != null) {
            PatchDispatcher.getPatch(2441, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        this.ztScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2441, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2441, 2).dispatch(2, new Object[]{ev}, this)).booleanValue();
        }
        // Seeds the baseline when no down event was seen, so the first move yields a delta of 0
        // rather than a jump from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (ztScrollListener != null) {
                    try {
                        if (deltaY > 5f) {
                            ztScrollListener.onScrollUp();
                        } else if (-deltaY > 5f) {
                            // With the first or last item on screen, e.g. a short list, an upward
                            // drag fires nothing.
                            if (getFirstVisiblePosition() != 0 && getLastVisiblePosition() != getCount() - 1)
                                ztScrollListener.onScrollDown();
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            default:
                mLastY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
