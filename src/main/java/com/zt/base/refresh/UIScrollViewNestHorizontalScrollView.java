/*
 * A ScrollView that gives up touch interception when a move is more horizontal than vertical, so a
 * horizontally scrolling child inside it keeps sideways swipes while vertical drags still scroll
 * this view.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.hotfix.patchdispatcher.PatchDispatcher;

/***
 * 描        述：将该滚动控件嵌入scrollview中，防止左右滑动传递到垂直滚动事件
 *
 */
public class UIScrollViewNestHorizontalScrollView extends ScrollView {
    /**
     * Position of the last ACTION_DOWN; each move is measured against it, not against the previous
     * move.
     */
    private float mLastMotionX;
    private float mLastMotionY;


    public UIScrollViewNestHorizontalScrollView(Context context) {
        super(context);
    }

    public UIScrollViewNestHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2438, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2438, 1).dispatch(1, new Object[]{ev}, this);
        }
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float xDiff = Math.abs(x - mLastMotionX);
                final float yDiff = Math.abs(y - mLastMotionY);
                // For example, down at (100,100) and a move to (130,110) give xDiff 30 > yDiff 10,
                // so there is no interception; a tie goes to the ScrollView.
                if (xDiff > yDiff) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
