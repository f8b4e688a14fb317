/*
 * A FrameLayout that puts every child into an inner ReactViewGroup layer and scrolls that layer
 * instead of itself. After each draw it finds the header index at or before the first visible
 * child of the layer's first child. That child is redrawn pinned to the top, and the next header
 * pushes it up as it arrives. Header indices refer to positions among the container's children.
 * setHeads sorts them, which getHeadPosition and getNextHeadPosition depend on for their early
 * exits.
 */
package ctrip.android.reactnative.views.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.MeasureSpecAssertions;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.Arrays;

//可滚动容器，支持吸顶的头部view
public class QScrollableView extends FrameLayout {
    /**
     * Returned when no header or child matches.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * The layer's first child, whose children the header indices index into.
     */
    protected ViewGroup mDirectChildContainer = null;
    protected ViewGroup mFixedLayer = null;
    /**
     * Kept sorted ascending by setHeads.
     */
    private int[] mCurHeads;
    private View mCurrentHeadView;
    private View mNextHeadView;

    public QScrollableView(Context context) {
        super(context);
        initFixLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires explicit measure specs; the view takes their sizes as-is.
        MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The layer gets the same specs, so it fills this view.
        mFixedLayer.measure(widthMeasureSpec, heightMeasureSpec);

        // The container lookup happens here because the layer's children are added after
        // construction.
        initDirectChild();

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header views are refreshed before deciding whether to draw, so they match the
        // current scroll.
        refreshHeadView();

        if (shouldRedrawHeaderView()) {
            redrawHeaderView(canvas);
        }
    }

    private void redrawHeaderView(Canvas canvas) {

        // Suppose the current header is 50 px tall and the next header's top, minus the layer
        // scroll, is 30. The canvas shifts by -20 and the pinned header slides partly off. If that
        // top is 0 or less, 50 or more, or there is no next header, the shift is 0.
        int mCurHeadHeight = mCurrentHeadView.getMeasuredHeight();
        int mNextHeadTop = mNextHeadView != null ? (mNextHeadView.getTop() - mFixedLayer.getScrollY()) : 0;
        if (mNextHeadTop <= 0
                || mNextHeadTop >= mCurHeadHeight) {
            mNextHeadTop = mCurHeadHeight;
        }

        canvas.save();
        canvas.translate(0f, mNextHeadTop - mCurHeadHeight);

        // Clipping keeps the pinned copy to the header's own bounds.
        canvas.clipRect(0, 0, mCurrentHeadView.getMeasuredWidth(), mCurHeadHeight);
        mCurrentHeadView.draw(canvas);
        canvas.restore();
    }

    private boolean shouldRedrawHeaderView() {
        boolean should = false;
        if (mCurrentHeadView != null) {
            View firstHeadView = null;
            if (mCurHeads != null && mCurHeads.length > 0) {
                firstHeadView = getChildByPosition(mCurHeads[0]);
            }
            // The pinned copy appears only once the layer has scrolled strictly past the first
            // header's height. For example, with a 40 px first header, scrollY 41 draws it and 40
            // does not.
            should = (mFixedLayer == null
                    || firstHeadView == null
                    || (mFixedLayer.getScrollY() > firstHeadView.getMeasuredHeight()));
        }
        return should;
    }


    private void initDirectChild() {
        // The container is re-read while it is null or empty, since the layer's first child may
        // change before content arrives.
        if (mDirectChildContainer == null || mDirectChildContainer.getChildCount() <= 0) {
            // This may be null when the layer has no children; the cast assumes the first child is
            // a ViewGroup.
            mDirectChildContainer = (ViewGroup) mFixedLayer.getChildAt(0);
        }
    }

    private void initFixLayout() {
        mFixedLayer = new ReactViewGroup(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mFixedLayer, params);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Only the inner layer scrolls, and the header math reads the layer's scrollY.
        if (mFixedLayer != null) {
            mFixedLayer.scrollTo(x, y);
        }
    }

    public void setHeads(int[] indices) {
        // The caller's array is sorted in place and kept by reference.
        Arrays.sort(indices);
        mCurHeads = indices;
        // Forces a redraw so the pinned header is recomputed with the new indices.
        invalidate();
    }

    public int getFirstVisiblePosition() {
        if (mDirectChildContainer == null
                || mFixedLayer == null
                || !(mDirectChildContainer instanceof ViewGroup)) {
            // Returns 0 rather than INVALID_POSITION while the container or layer is not yet set.
            return 0;
        }
        ViewGroup viewGroup = mDirectChildContainer;
        int childCount = viewGroup.getChildCount();
        int index = INVALID_POSITION;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildByPosition(i);
            // A child counts as visible once its bottom is below the layer's top edge. A child
            // with bottom 100 at scrollY 100 is not visible.
            boolean visible = childAt != null && (childAt.getBottom() - mFixedLayer.getScrollY()) > 0;
            if (visible) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the largest header index at or before position. With heads [2, 5, 9], position 6
     * gives 5 and position 1 gives INVALID_POSITION.
     */
    public int getHeadPosition(int position) {
        if (mCurHeads == null || mCurHeads.length == 0) {
            return INVALID_POSITION;
        }

        if (mCurHeads[0] > position) {
            return INVALID_POSITION;
        }
        int ret = INVALID_POSITION;
        for (int mCurHead : mCurHeads) {
            if (mCurHead <= position) {
                ret = mCurHead;
            } else {
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the header after the given one. With heads [2, 5, 9], 5 gives 9, while 9 or an index
     * not in the list gives INVALID_POSITION.
     */
    public int getNextHeadPosition(int currentHeadPosition) {
        if (mCurHeads == null || mCurHeads.length == 0 || currentHeadPosition == INVALID_POSITION) {
            return INVALID_POSITION;
        }
        for (int i = 0; i < mCurHeads.length; i++) {
            int pos = mCurHeads[i];
            if (pos == currentHeadPosition) {
                if (i + 1 < mCurHeads.length) {
                    return mCurHeads[i + 1];
                }
                break;
            }
        }
        return INVALID_POSITION;
    }

    /**
     * Returns null when the container is unset or pos is past its last child.
     */
    private View getChildByPosition(int pos) {
        if (mDirectChildContainer != null && mDirectChildContainer.getChildCount() > pos) {
            return mDirectChildContainer.getChildAt(pos);
        }
        return null;
    }

    private void refreshHeadView() {
        if (!hasScrollViewInit()) {
            return;
        }
        // A header is chosen relative to the first visible child of the container.
        int currentHeadPosition = getHeadPosition(getFirstVisiblePosition());
        int nextHeadPosition = getNextHeadPosition(currentHeadPosition);
        if (currentHeadPosition != INVALID_POSITION) {
            mCurrentHeadView = getChildByPosition(currentHeadPosition);
        } else {
            mCurrentHeadView = null;
        }
        if (nextHeadPosition != INVALID_POSITION) {
            mNextHeadView = getChildByPosition(nextHeadPosition);
        } else {
            mNextHeadView = null;
        }
    }

    private boolean hasScrollViewInit() {
        return (mFixedLayer != null) && (mDirectChildContainer != null);
    }

    @Override
    public void addView(View child, int index) {
        // Children added by index go into the layer, so the container and header indices live
        // inside the scrolled layer.
        mFixedLayer.addView(child, index);
    }
}
