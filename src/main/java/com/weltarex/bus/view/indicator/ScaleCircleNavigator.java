/*
 * Draws a horizontally centered row of circleCount dots, with the selected dot drawn at the larger
 * radius in the selected color. It maps a finger lift to the nearest dot index for the click
 * listener. The constructor converts every size from dp using the screen density. onMeasure,
 * startX, onDraw and onTouchEvent all use one layout rule: each dot takes a slot twice the max
 * radius wide, with the spacing between slots.
 */
package com.weltarex.bus.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆点导航：选中的圆点放大并使用选中颜色，点击圆点回调其序号。
 */
public class ScaleCircleNavigator extends View {

    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    /**
     * Index of the highlighted dot. It is not checked against circleCount, so an index outside
     * 0..count-1 highlights no dot.
     */
    private int currentIndex;
    private final float minRadius;
    private final float maxRadius;
    private final float circleSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2 the radii are 6 and 8 px and the gap is 16 px.
        minRadius = 3 * density;
        maxRadius = 4 * density;
        circleSpacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        // The count changes the measured width, so a layout pass is requested as well as a redraw,
        // whereas the color setters only redraw.
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(CircleClickListener listener) {
        circleClickListener = listener;
    }

    private float startX() {
        // Example: 3 dots with max radius 8 and spacing 16 take 48 + 32 = 80 px, so in a 200 px
        // view the first center sits at (200 - 80) / 2 + 8 = 68.
        float total = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        return (getWidth() - total) / 2 + maxRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired size is the dot row plus padding, and resolveSize then honors an exact or
        // at-most spec from the parent. Using max(0, count - 1) keeps zero dots from producing
        // negative spacing.
        int width = (int) (circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX();
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            // Unselected dots shrink to minRadius but keep the full slot, so dot positions do not
            // shift when the selection moves.
            canvas.drawCircle(x, y, selected ? maxRadius : minRadius, paint);
            x += maxRadius * 2 + circleSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null && circleCount > 0) {
            float step = maxRadius * 2 + circleSpacing;
            // Rounding picks the nearest slot. With the numbers above, the step is 32 and the
            // centers are at 68, 100 and 132, so a lift at x = 90 gives (90 - 68) / 32 ≈ 0.69,
            // which rounds to dot 1.
            int index = Math.round((event.getX() - startX()) / step);
            // A lift beyond half a slot left of the first dot or right of the last dot is ignored.
            if (index >= 0 && index < circleCount) {
                circleClickListener.onClick(index);
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture routed to this
        // view; without that, ACTION_UP would never arrive.
        return true;
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    public interface CircleClickListener {
        void onClick(int index);
    }
}
