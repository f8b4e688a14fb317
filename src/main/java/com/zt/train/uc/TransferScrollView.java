/*
 * Turns horizontal swipes over a HorizontalScrollView into next and previous callbacks.
 * onInterceptTouchEvent stops claiming a gesture when a move is mostly vertical. onTouchEvent
 * compares the lift-off X with the X at touch-down and calls OnSwitchListener when the distance
 * passes a fixed threshold. downX is written by both handlers, so whichever one sees ACTION_DOWN
 * sets the start point.
 */
package com.zt.train.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TransferScrollView extends HorizontalScrollView {

    public interface OnSwitchListener {
        void onNext();
        void onPrevious();
    }

    /**
     * Position of the last move accepted by onInterceptTouchEvent; each move is measured against
     * it.
     */
    private float lastX;
    private float lastY;

    /**
     * Compared with raw MotionEvent X values, so the threshold is 200 pixels, not dp.
     */
    private static final int SWIPE_THRESHOLD = 200;
    private OnSwitchListener switchListener;
    private float downX;
    private float downY;

    public TransferScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (PatchDispatcher.getPatch(6524, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(6524, 1).dispatch(1, new Object[]{ev}, this);
        }

        int action = ev.getAction();
        float currentX = ev.getX();
        float currentY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                lastX = currentX;
                downY = currentY;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The horizontal step is halved, so it must be at least twice the vertical step.
                // For example, a move of 30 by 20 gives 15 < 20 and is declined, while 50 by 20
                // gives 25 and goes on to the base class.
                float dx = Math.abs(currentX-lastX)*0.5f;
                float dy = Math.abs(currentY-lastY);
                if(dx<dy){
                    // Returning here leaves lastX and lastY unchanged, so the next move is
                    // measured from the older point.
                    return false;
                }
                lastX =currentX;
                lastY =currentY;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (PatchDispatcher.getPatch(6524, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(6524, 2).dispatch(2, new Object[]{ev}, this);
        }

        int action = ev.getAction();
        float currentX = ev.getX();
        float currentY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Example: a touch-down at 500 and lift-off at 250 gives -250, which passes 200
                // and is negative, so onNext is called. A lift-off at 650 gives 150 and triggers
                // nothing.
                if (Math.abs(currentX - downX) > SWIPE_THRESHOLD) {
                    if (currentX - downX < 0) {
                        if (switchListener != null) {
                            switchListener.onNext();
                        }
                    } else {
                        if (switchListener != null) {
                            switchListener.onPrevious();
                        }
                    }
                }
                // ACTION_UP always returns true without calling the base class, so the scroll
                // view's own release handling does not run.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置滑动监听
     */
    public void setOnSwitchListener(OnSwitchListener listener) {

        if (PatchDispatcher.getPatch(6524, 3) != null) {
            PatchDispatcher.getPatch(6524, 3).dispatch(3, new Object[]{listener}, this);
            return;
        }

        // Passing null removes the listener; onTouchEvent checks for null before each callback.
        this.switchListener = listener;
    }

}
