/*
 * A LinearLayoutManager that sizes its RecyclerView to the total size of its items, so every item
 * is shown at full length. onMeasure measures each item through measureChild, which takes the view
 * from the recycler, measures it with decorations and margins, writes the size into the shared
 * childSize array and gives the view back. Vertical scrolling is turned off.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class WrappingLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch buffer holding a width and a height; every measureChild call overwrites it, so
     * onMeasure reads it right after each call.
     */
    private int[] childSize = new int[2];

    public WrappingLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // When PatchDispatcher returns a patch for these ids, the patch's result or work replaces
        // the body; all three methods have this guard.
        if (PatchDispatcher.getPatch(4003, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4003, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        // Vertical scrolling is always refused, whatever the orientation.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (PatchDispatcher.getPatch(4003, 2) != null) {
            PatchDispatcher.getPatch(4003, 2).dispatch(2, new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this);
            return;
        }

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Returns without measuring any items when there are none, when the structure changed or
        // when the state is not in a measure pass; no size is set here in those cases.
        if (state.getItemCount() == 0 || state.didStructureChange() || !state.isMeasuring()) {
            return;
        }

        int width = 0;
        int height = 0;

        // Item sizes are summed along the orientation, and the cross-axis size comes from the
        // first item only; vertical items 40, 50 and 60 px tall, with the first 300 px wide, give
        // a height of 150 and a width of 300.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                // The main-axis spec is unspecified so each item reports its natural length, while
                // the parent's cross-axis spec is passed through unchanged.
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightSpec, childSize);
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), childSize);
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // Only EXACTLY replaces the summed size; the other modes fall through to empty cases and
        // keep the sum, even when it exceeds an AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (PatchDispatcher.getPatch(4003, 3) != null) {
            PatchDispatcher.getPatch(4003, 3).dispatch(3, new Object[]{recycler, new Integer(position), new Integer(widthSpec), new Integer(heightSpec), measuredDimension}, this);
            return;
        }

        // The view is given back through recycleView at the end so it can be reused.
        View view = recycler.getViewForPosition(position);

        // Items that are GONE count as zero in both directions.
        if (view.getVisibility() == View.GONE) {
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
            return;
        }
        // For adding Item Decor Insets to view
        super.measureChildWithMargins(view, 0, 0);
        // The child specs subtract the padding and decorated offsets from the parent spec and use
        // the item's own layout width and height.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + getDecoratedTop(view) + getDecoratedBottom(view),
                p.height);
        view.measure(childWidthSpec, childHeightSpec);

        // Get decorated measurements
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        // The stored sizes include the decorations and both margins on each axis.
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

        recycler.recycleView(view);
    }
}
