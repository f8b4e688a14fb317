/*
 * Adds a line of dividerSize pixels after each item of a linear RecyclerView: getItemOffsets
 * reserves that gap below or to the right of every child, and onDraw paints into the same gap. The
 * line is drawn with a Drawable (the theme's listDivider or a given resource), a solid-colour
 * Paint, or both, depending on which constructor built the object. Each overridden or private
 * method first asks PatchDispatcher.getPatch for its id pair and, if an object comes back, passes
 * the arguments to its dispatch and returns without running the rest.
 */
package com.zt.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 分割线
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * One-entry attribute array, so obtainStyledAttributes yields the theme's list divider at
     * index 0.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    /**
     * 分隔线图片
     */
    private Drawable divider;
    /**
     * 线宽、高度
     */
    private int dividerSize = 2;
    /**
     * 画笔
     */
    private Paint dividerPaint;
    /**
     * Only VERTICAL or HORIZONTAL; the decoration never reads the layout manager, so this value
     * alone picks the edge used for both offsets and lines.
     */
    private int orientation;

    public DividerItemDecoration2(Context context, int orientation) {
        // Any other value fails here, before the theme is read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // Every constructor passes through here, since the other two chain to this one; a null
        // drawable only means no drawable line, as both draw loops check for null.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Replaces the theme drawable with the given resource.
     */
    public DividerItemDecoration2(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The thickness comes from the drawable's intrinsic height; the default is kept for
        // drawables without one.
        if (divider.getIntrinsicHeight() >= 0) {
            dividerSize = divider.getIntrinsicHeight();
        }
    }

    /**
     * The theme drawable from the base constructor is kept, so when it is non-null both it and the
     * paint rectangle are drawn, the rectangle last; dividerSize is taken as given, in pixels.
     */
    public DividerItemDecoration2(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4121, 1) != null) {
            PatchDispatcher.getPatch(4121, 1).dispatch(1, new Object[]{outRect, view, parent, state}, this);
            return;
        }

        // The outRect.set below overwrites whatever the base class wrote, so only dividerSize ends
        // up reserved.
        super.getItemOffsets(outRect, view, parent, state);

        // Every item, including the last, gets dividerSize below it in a vertical list and to its
        // right in a horizontal list.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchDispatcher.getPatch(4121, 2) != null) {
            PatchDispatcher.getPatch(4121, 2).dispatch(2, new Object[]{c, parent, state}, this);
            return;
        }

        // onDraw paints before the item views are drawn, so the lines show in the gaps that
        // getItemOffsets reserved.
        super.onDraw(c, parent, state);

        // VERTICAL draws lines under each child's bottom edge. HORIZONTAL draws lines at each
        // child's right edge.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 绘制横向item分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if (PatchDispatcher.getPatch(4121, 3) != null) {
            PatchDispatcher.getPatch(4121, 3).dispatch(3, new Object[]{canvas, parent}, this);
            return;
        }

        // The line spans the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only children currently laid out are visited, so lines exist only for items on screen.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting after the bottom margin puts the line in the dividerSize gap; e.g. bottom
            // 300, bottomMargin 8, dividerSize 2 gives y 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 绘制纵向item分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        if (PatchDispatcher.getPatch(4121, 4) != null) {
            PatchDispatcher.getPatch(4121, 4).dispatch(4, new Object[]{canvas, parent}, this);
            return;
        }

        // Same as drawHorizontal on the other axis: the full padded height, one strip per child.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // E.g. right 400, rightMargin 0, dividerSize 2 gives x 400 to 402, the gap reserved by
            // getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
