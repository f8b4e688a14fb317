/*
 * Places every adapter item in a flow: rows wrapped at the right padding when vertical, columns
 * wrapped at the bottom padding when horizontal. onLayoutChildren drives each pass: it captures
 * the recycler, state, size and padding, scraps attached views, then layoutRows or layoutColumns
 * adds and positions all items, records each item's content rectangle, row and column, and the
 * per-row counts. It then reapplies the saved scroll offset. Scrolling clamps against the content
 * size found by layout, shifts the attached children and stores the position in
 * pendingScrollOffset for the next pass. Methods first hand the call to a PatchDispatcher patch
 * when one exists for their id.
 */
package com.zt.hotel.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * FlowLayoutManager算流式布局管理器
 * 本类目前只是简单实现为流式布局
 * 未实现回收复用机制，还有许多不尽完善的地方
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL      = 0;
    public static final int VERTICAL        = 1;
    public static final int UNSET           = Integer.MIN_VALUE;
    static final int DEFAULT_ORIENTATION    = VERTICAL;
    /**
     * Gaps are used directly as layout offsets, so they are in pixels.
     */
    private static final int DEFAULT_VERTICAL_SPACE  = 12;
    private static final int DEFAULT_HORIZONTAL_SPACE = 12;
    /**
     * Rows are numbered from 0, so a maxRows of -1 never matches in layoutRows and all items are
     * placed.
     */
    static final int NO_LIMIT = -1;

    @Orientation
    private int orientation = DEFAULT_ORIENTATION;
    private int verticalSpace = DEFAULT_VERTICAL_SPACE;
    private int horizontalSpace = DEFAULT_HORIZONTAL_SPACE;
    /**
     * Integer.MIN_VALUE means no saved offset: scrollVerticallyBy sees 0 + MIN_VALUE < 0 and
     * clamps dy to 0.
     */
    int pendingScrollOffset = Integer.MIN_VALUE;
    private int maxRows = NO_LIMIT;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int width;
    private int height;
    /**
     * Layout cursor; it starts each pass at the top-left padding corner and moves as items are
     * placed.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Distance scrolled from the start of the content; reset to 0 each layout pass before the
     * saved offset is reapplied.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Set by layout to at least the available size, so the maximum scroll, content minus
     * available, is never negative.
     */
    private int contentWidth;
    private int contentHeight;
    private int itemCount;

    /**
     * Per-position rectangles in unscrolled content coordinates.
     */
    private SparseArray<Rect> childRects;
    private SparseArray<LayoutParams> layoutParamsByPosition;
    /**
     * Maps a row index to the number of items in it, written as last column + 1.
     */
    private SparseIntArray itemCountPerRow;
    /**
     * Kept from the latest onLayoutChildren so scrollToPosition can call the scroll methods; null
     * before the first layout.
     */
    private RecyclerView.Recycler recycler;
    private RecyclerView.State state;

    public FlowLayoutManager() {
        this(VERTICAL);
    }

    public FlowLayoutManager(@Orientation int orientation) {
        this(orientation, DEFAULT_VERTICAL_SPACE, DEFAULT_HORIZONTAL_SPACE);
    }

    public FlowLayoutManager(@Orientation int orientation, int verticalSpace, int horizontalSpace) {
        setOrientation(orientation);
        setSpacing(verticalSpace, horizontalSpace);
        // Lets RecyclerView run a layout pass during measuring, so wrap-content sizes follow the
        // flowed items.
        setAutoMeasureEnabled(true);
    }

    /**
     * Orientation, reverse layout and stack-from-end come from XML attributes; spacing stays at
     * the defaults.
     */
    public FlowLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Properties properties = getProperties(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(properties.orientation);
        setReverseLayout(properties.reverseLayout);
        setStackFromEnd(properties.stackFromEnd);
        setAutoMeasureEnabled(true);
    }

    /**
     * 间距设置
     */
    public void setSpacing(int verticalSpace, int horizontalSpace) {
        if (PatchDispatcher.getPatch(4739, 1) != null){
            PatchDispatcher.getPatch(4739, 1).dispatch(1, new Object[] {verticalSpace , horizontalSpace}, this);
        } else if (verticalSpace != this.verticalSpace || horizontalSpace != this.horizontalSpace) {
            this.verticalSpace = verticalSpace;
            this.horizontalSpace = horizontalSpace;
            requestLayout();
        }
    }

    /**
     * 设置指定的方向
     */
    public void setOrientation(@Orientation int orientation) {
        if (PatchDispatcher.getPatch(4739, 2) != null){
            PatchDispatcher.getPatch(4739, 2).dispatch(2, new Object[] {orientation}, this);
        } else if (orientation != this.orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * 反向布局（未实现）
     */
    public void setReverseLayout(boolean reverseLayout) {
        if (PatchDispatcher.getPatch(4739, 3) != null){
            PatchDispatcher.getPatch(4739, 3).dispatch(3, new Object[] {new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this);
        }
    }

    /**
     * 从底部开始布局（未实现）
     */
    public void setStackFromEnd(boolean stackFromEnd) {
        if (PatchDispatcher.getPatch(4739, 4) != null){
            PatchDispatcher.getPatch(4739, 4).dispatch(4, new Object[] {new Byte(stackFromEnd ? (byte) 1 : (byte) 0)}, this);
        }
    }

    @Orientation
    public int getOrientation() {
        if (PatchDispatcher.getPatch(4739, 5) != null){
            return (int) PatchDispatcher.getPatch(4739, 5).dispatch(5, new Object[0], this);
        }
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
         // Default params are this class's wrap-content LayoutParams, which carry row and column.
         return createDefaultLayoutParams();
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return createLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return createLayoutParams(lp);
    }


    public LayoutParams createDefaultLayoutParams() {
        if (PatchDispatcher.getPatch(4739, 6) != null){
            return (LayoutParams) PatchDispatcher.getPatch(4739, 6).dispatch(6, new Object[0], this);
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(Context c, AttributeSet attrs) {
        if (PatchDispatcher.getPatch(4739, 7) != null){
            return (LayoutParams) PatchDispatcher.getPatch(4739, 7).dispatch(7, new Object[] {c , attrs}, this);
        }
        return new LayoutParams(c, attrs);
    }

    public LayoutParams createLayoutParams(ViewGroup.LayoutParams lp) {
        if (PatchDispatcher.getPatch(4739, 8) != null){
            return (LayoutParams) PatchDispatcher.getPatch(4739, 8).dispatch(8, new Object[] {lp}, this);
        }
        // Margin params go through the margin-copying constructor so item margins survive the
        // conversion.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (PatchDispatcher.getPatch(4739, 9) != null){
            return (boolean) PatchDispatcher.getPatch(4739, 9).dispatch(9, new Object[] {lp}, this);
        }
        // Rejecting other types makes RecyclerView convert them through generateLayoutParams, so
        // the casts in layout succeed.
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        if (PatchDispatcher.getPatch(4739, 10) != null){
            return (boolean) PatchDispatcher.getPatch(4739, 10).dispatch(10, new Object[0], this);
        }
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        if (PatchDispatcher.getPatch(4739, 11) != null){
            PatchDispatcher.getPatch(4739, 11).dispatch(11, new Object[] {position}, this);
        } else if (position < getItemCount()) {
            View view = findViewByPosition(position);
            if (view != null) {
                if (canScrollVertically()) {
                    scrollVerticallyBy((int) (view.getY() - paddingTop), recycler, state);
                } else if (canScrollHorizontally()) {
                    scrollHorizontallyBy((int) (view.getX() - paddingLeft), recycler, state);
                }
            }
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchDispatcher.getPatch(4739, 12) != null){
            PatchDispatcher.getPatch(4739, 12).dispatch(12, new Object[] {recyclerView , state , position}, this);
        } else {
            // LinearSmoothScroller steers by calling computeScrollVectorForPosition on this
            // manager.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (PatchDispatcher.getPatch(4739, 13) != null){
            return (PointF) PatchDispatcher.getPatch(4739, 13).dispatch(13, new Object[] {targetPosition}, this);
        }
        // -1 points back toward the start and 1 forward, placed on whichever axis scrolls.
        int scrollDirection = getScrollDirection(targetPosition);
        PointF pointF = new PointF();
        if (scrollDirection == 0) {
            return null;
        } else if (canScrollHorizontally()) {
            pointF.x = scrollDirection;
            pointF.y = 0;
        } else if (canScrollVertically()) {
            pointF.x = 0;
            pointF.y = scrollDirection;
        }
        return pointF;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        if (PatchDispatcher.getPatch(4739, 14) != null){
            PatchDispatcher.getPatch(4739, 14).dispatch(14, new Object[] {oldAdapter , newAdapter}, this);
        } else {
            // A new adapter starts unscrolled and without the old adapter's views.
            pendingScrollOffset = Integer.MIN_VALUE;
            removeAllViews();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4739, 15) != null){
            PatchDispatcher.getPatch(4739, 15).dispatch(15, new Object[] {state}, this);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4739, 16) != null){
            PatchDispatcher.getPatch(4739, 16).dispatch(16, new Object[] {recycler , state}, this);
        } else {
            this.recycler = recycler;
            this.state = state;
            this.itemCount = getItemCount();
            // With no items every view is scrapped and the earlier rectangles and counts are kept.
            if (itemCount == 0) {
                detachAndScrapAttachedViews(recycler);
                return;
            }

            // A pre-layout pass with nothing attached has nothing to animate from.
            if (getChildCount() == 0 && state.isPreLayout()) {
                return;
            }

            // Fresh maps each pass so positions from an earlier, larger data set do not linger.
            this.childRects = new SparseArray<>(itemCount);
            this.layoutParamsByPosition = new SparseArray<>(itemCount);
            this.itemCountPerRow = new SparseIntArray();
            // Scroll restarts at 0 because children are placed at content coordinates; the saved
            // offset is reapplied after layout.
            this.scrollX = 0;
            this.scrollY = 0;
            this.width = getWidth();
            this.height = getHeight();
            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();
            offsetX = paddingLeft;
            offsetY = paddingTop;

            detachAndScrapAttachedViews(recycler);
            if (canScrollVertically()) {
                contentHeight = layoutRows(recycler);
                scrollVerticallyBy(pendingScrollOffset, recycler, state);
            } else {
                contentWidth = layoutColumns(recycler);
                scrollHorizontallyBy(pendingScrollOffset, recycler, state);
            }
        }
    }

    private int layoutRows(RecyclerView.Recycler recycler) {
        if (PatchDispatcher.getPatch(4739, 17) != null){
            return (int) PatchDispatcher.getPatch(4739, 17).dispatch(17, new Object[] {recycler}, this);
        }
        // One-element arrays serve as mutable holders.
        final int[] maxHeightPerRow = {0};
        final int[] contentHeight = {0};
        // x counts the column within the current row and y the row.
        final Point currentGrid = new Point();
        for (int i = 0; i < itemCount; ++i) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int itemWidth = getItemWidth(view);
            int itemHeight = getItemHeight(view);

            // An item that is not first in its row wraps when it plus one horizontal gap would pass
            // the right padding. For example, with width 300, no padding, offsetX 200, item 90 and
            // gap 12, 302 > 300, so the item wraps.
            if (currentGrid.x > 0 && offsetX + itemWidth + horizontalSpace > width - paddingRight) {
                offsetX = paddingLeft;
                // The next row starts below the tallest item of the row just finished, plus one
                // vertical gap.
                offsetY += maxHeightPerRow[0] + (i == 0 ? 0 : verticalSpace);
                maxHeightPerRow[0] = 0;
                currentGrid.x = 0;
                currentGrid.y++;
            }
            maxHeightPerRow[0] = Math.max(itemHeight, maxHeightPerRow[0]);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.column = currentGrid.x++;
            lp.row = currentGrid.y;
            // The first item that would open row maxRows is taken back out and the loop ends, so
            // later positions get no rectangle or params; with maxRows 2, only rows 0 and 1 are
            // placed.
            if (lp.row == maxRows) {
                removeView(view);
                break;
            }
            // A horizontal gap goes before every item except the first in its row.
            if (lp.column != 0) {
                offsetX += horizontalSpace;
            }
            layoutParamsByPosition.put(i, lp);
            // Rewritten for each item, so the count ends as the last column + 1.
            itemCountPerRow.put(lp.row, lp.column + 1);
            Rect rect = childRects.get(i);
            if (rect == null) {
                rect = new Rect();
            }
            // Arguments are evaluated left to right: left takes the old cursor, right the cursor
            // advanced by the item's width.
            rect.set(offsetX, offsetY, offsetX += itemWidth, offsetY + itemHeight);
            childRects.put(i, rect);
            // Tallest bottom edge so far, in coordinates that still include the top padding.
            contentHeight[0] = Math.max(contentHeight[0], offsetY + itemHeight);
            layoutDecoratedWithMargins(view, rect.left, rect.top, rect.right, rect.bottom);
        }
        // Removing the top padding gives the content's own height: a last bottom of 510 with
        // padding 10 gives 500, raised to the available height if smaller.
        return Math.max(contentHeight[0] - paddingTop, getAvailableHeight());
    }

    private int layoutColumns(RecyclerView.Recycler recycler) {
        if (PatchDispatcher.getPatch(4739, 18) != null){
            return (int) PatchDispatcher.getPatch(4739, 18).dispatch(18, new Object[] {recycler}, this);
        }
        final int[] maxHeightPerColumn = {0};
        final int[] contentWidth = {0};
        final Point currentGrid = new Point();
        for (int i = 0; i < itemCount; ++i) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int itemWidth = getItemWidth(view);
            int itemHeight = getItemHeight(view);

            // Every item, including the first in a column, wraps when it plus one vertical gap
            // would pass the bottom padding; with height 400, no padding, offsetY 300, item 90 and
            // gap 12, 402 > 400, so it wraps.
            if (offsetY + itemHeight + verticalSpace > height - paddingBottom) {
                offsetY = paddingTop;
                // The next column starts to the right of the widest item in the finished column,
                // plus one horizontal gap.
                offsetX += maxHeightPerColumn[0] + (i == 0 ? 0 : horizontalSpace);
                maxHeightPerColumn[0] = 0;
                currentGrid.x++;
                currentGrid.y = 0;
            }
            // Despite its name, this holds the widest item in the current column.
            maxHeightPerColumn[0] = Math.max(itemWidth, maxHeightPerColumn[0]);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.column = currentGrid.x;
            lp.row = currentGrid.y++;
            // A vertical gap goes above every item except the first in its column.
            if (lp.row != 0) {
                offsetY += verticalSpace;
            }
            layoutParamsByPosition.put(i, lp);
            // Here each row index ends up holding the number of columns that reach it.
            itemCountPerRow.put(lp.row, lp.column + 1);
            Rect rect = childRects.get(i);
            if (rect == null) {
                rect = new Rect();
            }
            // Top takes the old cursor and bottom the cursor advanced by the item's height.
            rect.set(offsetX, offsetY, offsetX + itemWidth, offsetY += itemHeight);
            childRects.put(i, rect);
            contentWidth[0] = Math.max(contentWidth[0], offsetX + itemWidth);
            layoutDecoratedWithMargins(view, rect.left, rect.top, rect.right, rect.bottom);
        }
        // Content width without the left padding, at least the available width.
        return Math.max(contentWidth[0] - paddingLeft, getAvailableWidth());
    }

    private void fillVisibleChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4739, 19) != null){
            PatchDispatcher.getPatch(4739, 19).dispatch(19, new Object[] {recycler , state}, this);
        } else {
            if (itemCount == 0 || state.isPreLayout()) {
                return;
            }
            // The visible window is in content coordinates, shifted by the current scroll along
            // the scrolling axis.
            Rect displayRect = canScrollVertically()
                    ? new Rect(paddingLeft, scrollY, width, scrollY + height)
                    : new Rect(scrollX, paddingTop, scrollX + width, height);
            for (int i = 0; i < itemCount; i++) {
                Rect rect = childRects.get(i);
                // Positions are walked from 0 and the walk returns at the first rectangle outside
                // the window.
                if (!Rect.intersects(displayRect, rect)) {
                    View child = getChildAt(i);
                    if (child != null) {
                        removeAndRecycleView(child, recycler);
                    }
                    return;
                } else {
                    View child = recycler.getViewForPosition(i);
                    addView(child);
                    measureChildWithMargins(child, 0, 0);
                    if (canScrollVertically()) {
                        // Subtracting the scroll turns content coordinates into on-screen ones.
                        layoutDecoratedWithMargins(child, rect.left, rect.top - scrollY, rect.right, rect.bottom - scrollY);
                    } else {
                        layoutDecoratedWithMargins(child, rect.left - scrollX, rect.top, rect.right - scrollX, rect.bottom);
                    }
                }
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        if (PatchDispatcher.getPatch(4739, 20) != null){
            return (boolean) PatchDispatcher.getPatch(4739, 20).dispatch(20, new Object[0], this);
        }
        // Exactly one of the two scroll axes is enabled, chosen by orientation.
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        if (PatchDispatcher.getPatch(4739, 21) != null){
            return (boolean) PatchDispatcher.getPatch(4739, 21).dispatch(21, new Object[0], this);
        }
        return orientation == HORIZONTAL;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4739, 22) != null){
            return (int) PatchDispatcher.getPatch(4739, 22).dispatch(22, new Object[] {dy , recycler , state}, this);
        }
        if (dy == 0 || itemCount == 0) {
            return 0;
        }
        // Clamps to the range 0 through content minus available; with content 1000, available 600,
        // scrollY 350 and dy 100, 450 > 400, so dy becomes 50 and scrollY 400.
        if (scrollY + dy < 0) {
            dy = -scrollY;
        } else if (scrollY + dy > contentHeight - getAvailableHeight()) {
            dy = contentHeight - getAvailableHeight() - scrollY;
        }
        scrollY += dy;
        // Saved so the next layout pass, which resets scrollY to 0, restores this position.
        pendingScrollOffset = scrollY;
        // Children move opposite to the scroll; the consumed amount is returned so RecyclerView
        // can detect the edge.
        offsetChildrenVertical(-dy);
        return dy;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4739, 23) != null){
            return (int) PatchDispatcher.getPatch(4739, 23).dispatch(23, new Object[] {dx , recycler , state}, this);
        }
        if (dx == 0 || itemCount == 0) {
            return 0;
        }
        // Same clamp as the vertical case, against contentWidth and the available width.
        if (scrollX + dx < 0) {
            dx = -scrollX;
        } else if (scrollX + dx > contentWidth - getAvailableWidth()) {
            dx = contentWidth - getAvailableWidth() - scrollX;
        }

        scrollX += dx;
        pendingScrollOffset = scrollX;
        offsetChildrenHorizontal(-dx);
        return dx;
    }

    @Nullable
    public LayoutParams findLayoutParams(int position) {
        if (PatchDispatcher.getPatch(4739, 24) != null){
            return (LayoutParams) PatchDispatcher.getPatch(4739, 24).dispatch(24, new Object[] {position}, this);
        }
        // Null for a position that received no params in the last pass, such as one cut off by
        // maxRows.
        return layoutParamsByPosition.get(position);
    }


    public int getRow(int position) {
        if (PatchDispatcher.getPatch(4739, 25) != null){
            return (int) PatchDispatcher.getPatch(4739, 25).dispatch(25, new Object[] {position}, this);
        }
        LayoutParams lp = findLayoutParams(position);
        // Unknown positions report row 0.
        return lp == null ? 0 : lp.row;
    }

    public int getColumn(int position) {
        if (PatchDispatcher.getPatch(4739, 26) != null){
            return (int) PatchDispatcher.getPatch(4739, 26).dispatch(26, new Object[] {position}, this);
        }
        LayoutParams lp = findLayoutParams(position);
        return lp == null ? 0 : lp.column;
    }

    public int getItemCountInRow(int row) {
        if (PatchDispatcher.getPatch(4739, 27) != null){
            return (int) PatchDispatcher.getPatch(4739, 27).dispatch(27, new Object[] {row}, this);
        }
        // A row with no recorded count reports 1.
        return itemCountPerRow.get(row, 1);
    }

    private int getScrollDirection(int targetPosition) {
        if (PatchDispatcher.getPatch(4739, 28) != null){
            return (int) PatchDispatcher.getPatch(4739, 28).dispatch(28, new Object[] {targetPosition}, this);
        }
        // No children, or a target before the first attached position, points backward; everything
        // else points forward.
        if (getChildCount() == 0 || targetPosition < getFirstVisiblePosition()) {
            return -1;
        } else {
            return 1;
        }
    }

    int getFirstVisiblePosition() {
        if (PatchDispatcher.getPatch(4739, 29) != null){
            return (int) PatchDispatcher.getPatch(4739, 29).dispatch(29, new Object[0], this);
        }
        // Adapter position of the first attached child, 0 when nothing is attached.
        return getChildCount() == 0 ? 0 : getPosition(getChildAt(0));
    }

    private int getItemWidth(View view) {
        if (PatchDispatcher.getPatch(4739, 30) != null){
            return (int) PatchDispatcher.getPatch(4739, 30).dispatch(30, new Object[] {view}, this);
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Includes decorations and margins, matching the box that layoutDecoratedWithMargins
        // fills.
        return lp.leftMargin + getDecoratedMeasuredWidth(view) + lp.rightMargin;
    }

    private int getItemHeight(View view) {
        if (PatchDispatcher.getPatch(4739, 31) != null){
            return (int) PatchDispatcher.getPatch(4739, 31).dispatch(31, new Object[] {view}, this);
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return lp.topMargin + getDecoratedMeasuredHeight(view) + lp.bottomMargin;
    }

    private int getAvailableHeight() {
        if (PatchDispatcher.getPatch(4739, 32) != null){
            return (int) PatchDispatcher.getPatch(4739, 32).dispatch(32, new Object[0], this);
        }
        // Height inside the top and bottom padding; it sets the scroll range and the minimum
        // content height.
        return height - paddingBottom - paddingTop;
    }

    private int getAvailableWidth() {
        if (PatchDispatcher.getPatch(4739, 33) != null){
            return (int) PatchDispatcher.getPatch(4739, 33).dispatch(33, new Object[0], this);
        }
        return width - paddingLeft - paddingRight;
    }

    public int getMaxRows() {
        if (PatchDispatcher.getPatch(4739, 34) != null){
            return (int) PatchDispatcher.getPatch(4739, 34).dispatch(34, new Object[0], this);
        }
        return maxRows;
    }

    /**
     * Requests no layout; the new limit applies on the next layout pass.
     */
    public void setMaxRows(int maxRows) {
        if (PatchDispatcher.getPatch(4739, 35) != null){
            PatchDispatcher.getPatch(4739, 35).dispatch(35, new Object[] {maxRows}, this);
        } else {
            this.maxRows = maxRows;
        }
    }

    /**
     * Restricts orientation arguments to HORIZONTAL or VERTICAL for lint checks; the annotation is
     * kept in class files only.
     */
    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.CLASS)
    public @interface Orientation {
    }

    /**
     * Holds the row and column assigned during the latest layout pass.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int row;
        public int column;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        @Override
        public String toString() {
            if (PatchDispatcher.getPatch(4740, 1) != null){
                return (String) PatchDispatcher.getPatch(4740, 1).dispatch(1, new Object[0], this);
            }
            return "LayoutParams = {width=" + width + ",height=" + height + ",row=" + row + ",column=" + column + "}";
        }
    }
}
