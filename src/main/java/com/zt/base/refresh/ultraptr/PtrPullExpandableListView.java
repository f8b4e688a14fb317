/*
 * Reports vertical finger drags on an expandable list to an optional OnPtrZTScrollListener, and
 * every event still reaches the superclass. mLastY holds the previous raw Y between events. A move
 * of more than 5 pixels down calls onScrollDown. A move of more than 5 pixels up calls onScrollUp,
 * but only while neither end of the list is visible.
 */
package com.zt.base.refresh.ultraptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class PtrPullExpandableListView extends ExpandableListView {

    /**
     * -1 marks that there is no baseline; any action other than down or move resets it to -1.
     */
    private float mLastY = -1;

    private OnPtrZTScrollListener ztScrollListener;

    public PtrPullExpandableListView(Context context) {
        super(context);
    }

    public PtrPullExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrPullExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnZTScrollListener(OnPtrZTScrollListener listener) {
        if (PatchDispatcher.getPatch(2440, 1) != null) {
            PatchDispatcher.getPatch(2440, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        this.ztScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2440, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2440, 2).dispatch(2, new Object[]{ev}, this)).booleanValue();
        }
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down, e.g. raw Y 300 after 290 gives 10,
                // past the 5 pixel threshold.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (ztScrollListener != null) {
                    try {
                        if (deltaY > 5f) {
                            ztScrollListener.onScrollDown();
                        } else if (-deltaY > 5f) {
                            // A list showing its first or last item, including one that fits on
                            // screen, reports no upward drag.
                            if (getFirstVisiblePosition() != 0 && getLastVisiblePosition() != getCount() - 1)
                                ztScrollListener.onScrollUp();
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
