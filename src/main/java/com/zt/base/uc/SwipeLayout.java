/*
 * A ViewDragHelper drags the last child horizontally between 0 and minus the first child's width.
 * onLayout pins the first child to the right edge and places the surface from the opened flag, so
 * a relayout keeps the state. On release, the fling direction or the halfway point picks open or
 * close. Both go through moveTo, which sets opened, starts a settle that computeScroll drives, and
 * reports onOpen or onClose when the helper goes idle.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row that slides its top (last) child to the left to uncover the bottom (first) child, such as a
 * delete button. open and close move it by code; listeners hear each step.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
    private boolean swipeEnabled = true;
    /**
     * The target state, set when a move starts rather than when it ends; onLayout and the finish
     * callbacks read it.
     */
    private boolean opened = false;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only while swiping is enabled.
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The surface's left edge stays within minus the drag distance and 0: a 120 px
                // button allows -120..0, so the surface never moves right.
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                for (SwipeListener l : swipeListeners) {
                    l.onUpdate(SwipeLayout.this, left, top);
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    notifyMoveFinished();
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : swipeListeners) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // A leftward fling opens and a rightward one closes; with no fling it opens once
                // more than half is uncovered, e.g. left -70 with a 120 px button.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragDistance() / 2);
                if (open) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        // Width of the bottom child, the part being uncovered; 0 with fewer than two children,
        // which leaves the surface fixed at 0.
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int w = bottomView.getMeasuredWidth();
            // The bottom child is aligned to the right edge so the surface's leftward slide
            // uncovers it.
            bottomView.layout(getWidth() - w, 0, getWidth(), bottomView.getMeasuredHeight());
            View surface = getSurfaceView();
            int offset = opened ? -w : 0;
            surface.layout(offset, 0, offset + surface.getMeasuredWidth(), surface.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, no touch is taken from the children.
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Always consumes the event so the helper keeps receiving the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation each frame until the helper reports it done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open() {
        moveTo(true);
    }

    public void close() {
        moveTo(false);
    }

    private void moveTo(boolean open) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        for (SwipeListener l : swipeListeners) {
            if (open) {
                l.onStartOpen(this);
            } else {
                l.onStartClose(this);
            }
        }
        opened = open;
        // Read before the slide, to know whether a drag or settle was already under way.
        int stateBefore = dragHelper.getViewDragState();
        if (dragHelper.smoothSlideViewTo(surface, open ? -getDragDistance() : 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (stateBefore == ViewDragHelper.STATE_IDLE) {
            notifyMoveFinished();
        }
    }

    private void notifyMoveFinished() {
        for (SwipeListener l : swipeListeners) {
            if (opened) {
                l.onOpen(this);
            } else {
                l.onClose(this);
            }
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        // Listeners are called in the order they were added; adding one twice notifies it twice.
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
