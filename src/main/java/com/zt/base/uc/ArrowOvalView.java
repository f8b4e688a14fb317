/*
 * A vertical container that stacks its visible children top to bottom inside a filled rounded box,
 * with a small triangular arrow pointing up from the box's top edge near the right side. The
 * constructor reads sizes, colors and the arrow offset from XML attributes. onMeasure adds the
 * arrow, corner and shadow room to the children's sizes, onLayout places the children inside that
 * room, and dispatchDraw paints the box and arrow before drawing the children. onMeasure,
 * onLayout, dispatchDraw and the AttributeSet generateLayoutParams first ask PatchDispatcher for a
 * replacement, and when one is returned they hand the call to it and skip their own body.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * 方向箭头
 * Description: 带阴影,垂直布局
 */
public class ArrowOvalView extends ViewGroup {
    /**
     * 箭头宽度
     */
    private int mArrowWidth = 20;

    /**
     * 箭头高度
     */
    private int mArrowHeight = 10;

    /**
     * 圆角半径
     */
    private int mOvalRadius = 18;

    /**
     * 背景颜色
     */
    private int mBackgroundColor = 0xffffffff;

    /**
     * 箭头偏移量
     */
    private int mArrowOffset = 0;

    /**
     * 阴影颜色
     */
    private int mShadowColor = 0xff000000;

    /**
     * 阴影厚度
     */
    private int mShadowThickness = 0;

    public ArrowOvalView(Context context) {
        this(context, null);
    }

    public ArrowOvalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ArrowOvalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The getIndex loop visits only attributes given in the XML or style, so any attribute
        // left out keeps the default set on its field; dimensions come back in pixels.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowOvalView, defStyleAttr, 0);
        int n = ta.length();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.ArrowOvalView_arrow_width) {
                mArrowWidth = ta.getDimensionPixelSize(attr, mArrowWidth);
            } else if (attr == R.styleable.ArrowOvalView_arrow_height) {
                mArrowHeight = ta.getDimensionPixelSize(attr, mArrowHeight);
            } else if (attr == R.styleable.ArrowOvalView_oval_radius) {
                mOvalRadius = ta.getDimensionPixelSize(attr, mOvalRadius);
            } else if (attr == R.styleable.ArrowOvalView_background_color) {
                mBackgroundColor = ta.getColor(attr, mBackgroundColor);
            } else if (attr == R.styleable.ArrowOvalView_arrow_offset) {
                mArrowOffset = ta.getDimensionPixelSize(attr, mArrowOffset);
            } else if (attr == R.styleable.ArrowOvalView_shadow_color) {
                mShadowColor = ta.getColor(attr, mShadowColor);
            } else if (attr == R.styleable.ArrowOvalView_shadow_thickness) {
                mShadowThickness = ta.getDimensionPixelSize(attr, mShadowThickness);
            }
        }
        // The TypedArray goes back to the framework here and must not be read afterwards.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a patch takes over, it is responsible for calling setMeasuredDimension, because the
        // code below never runs.
        if (PatchDispatcher.getPatch(2462, 1) != null) {
            PatchDispatcher.getPatch(2462, 1).dispatch(1, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        int width = 0;
        // Height starts with the arrow height plus one full corner radius, which leaves room above
        // and below the children; with arrow 10 and radius 18, that is 28 before any child is
        // added.
        int height = mArrowHeight + mOvalRadius;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // This cast relies on the layout-param overrides at the end of the class, which give
            // every child MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild takes this view's padding into account but not the child's margins, so
            // the margins are added to the totals below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Width becomes the widest child plus its side margins; for example, children 100 and
            // 150 wide with 8 and 8 margins give 166.
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += child.getMeasuredHeight() + lp.topMargin;
            height += lp.bottomMargin;
        }
        // The shadow thickness is added once on the right and once at the bottom, matching the
        // strip that dispatchDraw leaves outside the rounded box.
        setMeasuredDimension(getPaddingLeft() + width + getPaddingRight() + mShadowThickness, height + getPaddingTop() + getPaddingBottom() + mShadowThickness);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchDispatcher.getPatch(2462, 2) != null) {
            PatchDispatcher.getPatch(2462, 2).dispatch(2, new Object[]{(byte) (changed ? 1 : 0), l, t, r, b}, this);
            return;
        }
        final int count = getChildCount();
        // Children start below the arrow plus half a corner radius: with arrow 10 and radius 18,
        // the first child's top is at 19.
        int top = mArrowHeight + mOvalRadius / 2;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Each row starts where the previous visible row ended. Margins are not applied
            // here.
            child.layout(0, top, r - l - mOvalRadius / 2 - mShadowThickness, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2462, 3) != null) {
            PatchDispatcher.getPatch(2462, 3).dispatch(3, new Object[]{canvas}, this);
            return;
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(mBackgroundColor);
        p.setStyle(Paint.Style.FILL);
        // DST_OVER paints only where the canvas is still transparent, so the box and the arrow end
        // up behind anything already drawn there.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        p.setColor(mBackgroundColor);
        // The box starts below the arrow and stops the shadow thickness short of the right and
        // bottom edges.
        RectF rectF = new RectF(0, mArrowHeight, getMeasuredWidth() - mShadowThickness, getMeasuredHeight() - mShadowThickness);
        canvas.drawRoundRect(rectF, mOvalRadius, mOvalRadius, p);
        Path pa = new Path();
        // The arrow's left corner sits mArrowOffset from the right edge and points up from the
        // top of the rounded box, in the room onMeasure and onLayout keep above the children.
        // With width 200, offset 40 and arrow width 20, the base spans x 160 to 180 and the tip
        // is at x 170.
        int left = getMeasuredWidth() - mArrowOffset;
        pa.moveTo(left, mArrowHeight);
        pa.lineTo(left + mArrowWidth, mArrowHeight);
        pa.lineTo(left + mArrowWidth / 2, 0);
        pa.close();
        canvas.drawPath(pa, p);
        // The children are drawn after the background, so they appear on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (PatchDispatcher.getPatch(2462, 4) != null) {
            return (ViewGroup.LayoutParams) PatchDispatcher.getPatch(2462, 4).dispatch(4, new Object[]{attrs}, this);
        }
        // Children inflated from XML get margin-aware params, so the cast in onMeasure succeeds.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // A false result makes addView convert other params through the method below, which wraps
        // them in MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
