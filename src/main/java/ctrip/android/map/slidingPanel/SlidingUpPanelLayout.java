/*
 * Positions the second child from one slide offset: onLayout places it at
 * topForOffset(mSlideOffset), ViewDragHelper moves it during drags and settles, and
 * onViewPositionChanged turns each new top back into the offset and tells listeners. The state
 * changes only through setPanelStateInternal, which notifies listeners on real changes; drags and
 * animated setPanelState calls pass through DRAGGING and end in onViewDragStateChanged, which maps
 * the final offset to a state. computeScroll must keep calling continueSettling for animations to
 * advance.
 */
package ctrip.android.map.slidingPanel;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Two children: the first fills the layout, the second is a panel that slides up from the bottom.
 * Collapsed it shows panelHeight pixels, anchored it reaches anchorPoint of the free height,
 * expanded it fills the layout, hidden it is fully below. Dragging the panel moves it and, on
 * release, it settles at the nearest of those states; a tap on it is reported as a drag view click.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public interface OnDragViewClick {
        void onDragViewClick(View view);
    }

    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private final ScrollableViewHelper mScrollableViewHelper = new ScrollableViewHelper();
    private OnDragViewClick mOnDragViewClick;
    private View mScrollableView;
    private int mPanelHeight;
    /**
     * The default 1.0 means no separate anchor stop, so onViewReleased settles only at collapsed
     * or expanded.
     */
    private float mAnchorPoint = 1.0f;
    private PanelState mPanelState = PanelState.COLLAPSED;
    /**
     * 0 collapsed, 1 expanded; below 0 while sliding towards hidden.
     */
    private float mSlideOffset;
    /**
     * Position of the last ACTION_DOWN, recorded by both touch paths; used for the tap check, the
     * scroll direction and whether a touch started on or below the panel top.
     */
    private float mDownX;
    private float mDownY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sensitivity 1.0 keeps the platform touch slop for starting a drag; the callback lets
        // only the panel be captured.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.remove(listener);
    }

    public void setOnDragViewClick(OnDragViewClick onDragViewClick) {
        mOnDragViewClick = onDragViewClick;
    }

    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        requestLayout();
    }

    public float getAnchorPoint() {
        return mAnchorPoint;
    }

    /**
     * Values outside (0, 1] are ignored.
     */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            mAnchorPoint = anchorPoint;
            requestLayout();
        }
    }

    /**
     * Ignores null, DRAGGING and the current state. Without a panel or before the first layout it
     * jumps: the state and offset are stored and the next layout places the panel. Otherwise it
     * animates to the target top, reporting DRAGGING until the settle ends; if smoothSlideViewTo
     * finds nothing to move, the state is set at once.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == mPanelState) {
            return;
        }
        View panel = getPanel();
        if (panel == null || !isLaidOut()) {
            setPanelStateInternal(state);
            mSlideOffset = offsetForState(state);
            requestLayout();
            return;
        }
        if (mDragHelper.smoothSlideViewTo(panel, panel.getLeft(), topForOffset(offsetForState(state)))) {
            setPanelStateInternal(PanelState.DRAGGING);
            postInvalidateOnAnimation();
        } else {
            setPanelStateInternal(state);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void setPanelStateInternal(PanelState state) {
        if (mPanelState == state) {
            return;
        }
        PanelState previous = mPanelState;
        mPanelState = state;
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    /**
     * Expanded maps to 1, anchored to mAnchorPoint, collapsed and DRAGGING to 0; hidden is -1, a
     * full panelHeight below collapsed, except with panelHeight 0, where collapsed already sits
     * below the layout and 0 is used.
     */
    private float offsetForState(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return mAnchorPoint;
            case HIDDEN:
                return mPanelHeight > 0 ? -1f : 0f;
            default:
                return 0f;
        }
    }

    /**
     * Collapsed top is height - panelHeight, expanded top is 0; negative offsets go below collapsed.
     */
    private int topForOffset(float offset) {
        int range = Math.max(getMeasuredHeight() - mPanelHeight, 0);
        // With height 1000 and panelHeight 100 the range is 900: offset 0 gives top 900, 1 gives
        // 0, 0.5 gives 450 and -1 gives 1000. The int cast truncates fractional tops.
        return (int) (getMeasuredHeight() - mPanelHeight - offset * (offset < 0 ? mPanelHeight : range));
    }

    /**
     * Inverse of topForOffset: with height 1000 and panelHeight 100, top 450 gives 0.5 and top
     * 1000 gives -1. A zero panelHeight or zero range yields 0 instead of dividing by zero.
     */
    private float offsetForTop(int top) {
        int range = Math.max(getMeasuredHeight() - mPanelHeight, 0);
        int collapsedTop = getMeasuredHeight() - mPanelHeight;
        if (top > collapsedTop) {
            return mPanelHeight == 0 ? 0 : -(float) (top - collapsedTop) / mPanelHeight;
        }
        return range == 0 ? 0 : (float) (collapsedTop - top) / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Spec sizes are taken whatever the mode, and each visible child gets exactly the full
        // size, so expanded means top 0.
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first child stays at the top; each later visible child goes to the offset's top,
            // so the slide position survives relayouts.
            int top = i == 0 ? 0 : topForOffset(mSlideOffset);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mScrollableView != null
                && mPanelState == PanelState.EXPANDED) {
            // While expanded, a scrollable view inside the panel keeps vertical scrolls it can still take.
            boolean upward = ev.getY() > mDownY;
            if (mScrollableViewHelper.getScrollableViewScrollPosition(mScrollableView, upward) > 0) {
                return false;
            }
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
            // A tap is an up within mTouchSlop of the down point, comparing squared distances,
            // that began inside the panel's top panelHeight band; with slop 8 a 7 px move counts,
            // an 8 px one does not.
            if (dx * dx + dy * dy < mTouchSlop * mTouchSlop && mOnDragViewClick != null
                    && mDownY >= panel.getTop() && mDownY <= panel.getTop() + mPanelHeight) {
                mOnDragViewClick.onDragViewClick(panel);
            }
        }
        // Claims the gesture only when it began at or below the panel top, so touches on the
        // content above pass through.
        return mDownY >= panel.getTop();
    }

    @Override
    public void computeScroll() {
        // Advances a running settle one frame and schedules the next; passing true makes
        // ViewDragHelper post its final idle change instead of calling it inside computeScroll.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Resting offsets map with a 0.001 tolerance: 0.9995 is expanded, 0.0005 collapsed,
            // any negative hidden, anything between anchored. Hidden is tested before collapsed
            // because negatives would also pass the collapsed test.
            if (state == ViewDragHelper.STATE_IDLE) {
                if (mSlideOffset >= 1f - 0.001f) {
                    setPanelStateInternal(PanelState.EXPANDED);
                } else if (mSlideOffset < 0) {
                    setPanelStateInternal(PanelState.HIDDEN);
                } else if (mSlideOffset <= 0.001f) {
                    setPanelStateInternal(PanelState.COLLAPSED);
                } else {
                    setPanelStateInternal(PanelState.ANCHORED);
                }
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            setPanelStateInternal(PanelState.DRAGGING);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mSlideOffset = offsetForTop(top);
            for (PanelSlideListener listener : mPanelSlideListeners) {
                listener.onPanelSlide(changedView, mSlideOffset);
            }
            invalidate();
        }

        /**
         * Settles on the state nearest the release point, moved one step along a fast fling.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Stops are offsets: with anchor 0.6 they are 0, 0.6 and 1, with anchor 1 only 0 and
            // 1. Hidden is never a stop, and clamping keeps drags at offset 0 or above.
            float[] stops = mAnchorPoint < 1f ? new float[]{0f, mAnchorPoint, 1f} : new float[]{0f, 1f};
            int nearest = 0;
            for (int i = 1; i < stops.length; i++) {
                if (Math.abs(stops[i] - mSlideOffset) < Math.abs(stops[nearest] - mSlideOffset)) {
                    nearest = i;
                }
            }
            // With anchor 0.6, a release at 0.65 moving up faster than 1000 px/s (negative yvel)
            // has nearest stop 0.6, which lies behind, so it moves to 1; a release at 0.55 keeps
            // 0.6, which already lies ahead.
            if (yvel < -1000 && stops[nearest] < mSlideOffset && nearest < stops.length - 1) {
                nearest++;
            } else if (yvel > 1000 && stops[nearest] > mSlideOffset && nearest > 0) {
                nearest--;
            }
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(stops[nearest]));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return Math.max(getMeasuredHeight() - mPanelHeight, 0);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps drags between the expanded and collapsed tops: with height 1000 and
            // panelHeight 100, a requested top of -50 becomes 0 and 950 becomes 900.
            return Math.min(Math.max(top, topForOffset(1f)), topForOffset(0f));
        }
    }
}
