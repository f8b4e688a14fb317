/*
 * Lets a ViewDragHelper capture only the last child, and only while a bottom view is registered
 * for the current edge; the drag range is that bottom view's measured width. Each move of the
 * surface, whether by finger, settle animation or direct offset, goes through dispatchSwipeEvent,
 * which maps the offset to Close, Middle or Open and fires the matching callbacks. On release the
 * row opens or closes, and onLayout keeps an open surface in place after a relayout. computeScroll
 * drives the settle animation.
 */
package ctrip.android.reactnative.views.swipeview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose top (surface) view, the last child, slides sideways to uncover the view added for
 * that edge with addDrag; SwipeViewManager uses the right edge. Listeners hear each step.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status {
        Close, Middle, Open
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final Map<DragEdge, View> dragEdges = new HashMap<>();
    /**
     * addDrag overwrites this, so only the most recently added edge is dragged and laid out.
     */
    private DragEdge currentDragEdge = DragEdge.Right;
    private boolean autoClose = true;
    /**
     * The status from the last dispatchSwipeEvent; it decides which callbacks fire next and
     * whether onLayout moves the surface back to the open position.
     */
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only when something lies under it to
                // uncover.
                return child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int drag = getDragDistance();
                if (currentDragEdge == DragEdge.Right) {
                    // For the right edge the surface slides left, so left stays between -drag and
                    // 0; with a 200 px bottom view, a drag to -260 stops at -200 and a drag to 30
                    // stops at 0.
                    return Math.max(-drag, Math.min(0, left));
                }
                return Math.max(0, Math.min(drag, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The helper uses this range to decide whether horizontal movement counts as a
                // drag.
                return getDragDistance();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSwipeEvent(left, top);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Iterating over a copy lets a listener change the listener list during its call.
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                int offset = Math.abs(releasedChild.getLeft());
                // A fling toward the open side opens, and any other nonzero velocity closes; with
                // xvel exactly 0 the position decides, so a 200 px distance opens when released
                // past 100 px.
                boolean towardOpen = currentDragEdge == DragEdge.Right ? xvel < 0 : xvel > 0;
                if (towardOpen || (xvel == 0 && offset > getDragDistance() / 2)) {
                    open(true);
                } else {
                    close(true);
                }
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addDrag(DragEdge edge, View child) {
        dragEdges.put(edge, child);
        currentDragEdge = edge;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    private View getSurfaceView() {
        // The last child is drawn on top, so it is the surface and the others lie under it.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return dragEdges.get(currentDragEdge);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the children as a FrameLayout does; the bottom view is then pinned to its
        // edge, so a 200 px view at the right of a 1080 px row spans 880 to 1080.
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            if (currentDragEdge == DragEdge.Right) {
                bottomView.layout(getMeasuredWidth() - width, 0, getMeasuredWidth(), bottomView.getMeasuredHeight());
            } else {
                bottomView.layout(0, 0, width, bottomView.getMeasuredHeight());
            }
        }
        View surface = getSurfaceView();
        // A relayout puts the surface back at 0, so an open row is shifted out again by the drag
        // distance and stays open.
        if (surface != null && lastStatus == Status.Open) {
            int offset = currentDragEdge == DragEdge.Right ? -getDragDistance() : getDragDistance();
            surface.layout(offset, 0, offset + surface.getMeasuredWidth(), surface.getMeasuredHeight());
        }
    }

    public void open(boolean smooth) {
        moveSurfaceTo(currentDragEdge == DragEdge.Right ? -getDragDistance() : getDragDistance(), smooth);
    }

    public void close(boolean smooth) {
        moveSurfaceTo(0, smooth);
    }

    private void moveSurfaceTo(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns true while motion remains, and computeScroll keeps the slide
        // going. Otherwise the surface jumps, and listeners are told here because no drag callback
        // fires.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            surface.offsetLeftAndRight(left - surface.getLeft());
            dispatchSwipeEvent(surface.getLeft(), surface.getTop());
            invalidate();
        }
    }

    /**
     * Tells listeners about the new surface offset and any status change it makes: leaving the
     * closed position starts an open, leaving the open position starts a close.
     */
    private void dispatchSwipeEvent(int surfaceLeft, int surfaceTop) {
        Status status;
        int offset = Math.abs(surfaceLeft);
        // Open requires a positive drag distance, so with no bottom view any nonzero offset counts
        // as Middle.
        if (offset == 0) {
            status = Status.Close;
        } else if (offset >= getDragDistance() && getDragDistance() > 0) {
            status = Status.Open;
        } else {
            status = Status.Middle;
        }
        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        for (SwipeListener listener : listeners) {
            listener.onUpdate(this, surfaceLeft, surfaceTop);
        }
        if (status == lastStatus) {
            return;
        }
        for (SwipeListener listener : listeners) {
            // Middle reached from Close starts an open; reached from Open it starts a close.
            if (status == Status.Middle) {
                if (lastStatus == Status.Close) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            } else if (status == Status.Open) {
                // A jump straight from Close to Open, as with open(false), still sends onStartOpen
                // before onOpen.
                if (lastStatus == Status.Close) {
                    listener.onStartOpen(this);
                }
                listener.onOpen(this);
            } else {
                if (lastStatus == Status.Open) {
                    listener.onStartClose(this);
                }
                listener.onClose(this);
            }
        }
        lastStatus = status;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper can track the
        // drag.
        return true;
    }
}
