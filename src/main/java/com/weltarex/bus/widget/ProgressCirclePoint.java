/*
 * Draws a filled circular dot with a thin outline ring around it, in one colour that can be
 * changed. onMeasure only accepts exact sizes. onSizeChanged computes the radius and center from
 * the final size, and onDraw uses those values, so the drawing follows the last size change.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ProgressCirclePoint extends View {
    /**
     * Default colour until setColor is called.
     */
    private int color = Color.parseColor("#ff5858");

    private Paint paint;
    private float radius;
    private float centerX;
    private float centerY;

    public ProgressCirclePoint(Context context) {
        this(context, null);
    }

    public ProgressCirclePoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCirclePoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the colour and requests a redraw; onDraw reads the colour on each draw.
     */
    public void setColor(int color) {
        if (PatchDispatcher.getPatch(1015, 1) != null) {
            PatchDispatcher.getPatch(1015, 1).dispatch(1, new Object[]{color}, this);
            return;
        }
        this.color = color;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(1015, 2) != null) {
            PatchDispatcher.getPatch(1015, 2).dispatch(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // Only EXACTLY specs give a size, which is the given size plus padding. AT_MOST and
        // UNSPECIFIED leave that dimension at 0.
        int width = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize + getPaddingLeft() + getPaddingRight();
                break;
        }

        int height = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize + getPaddingTop() + getPaddingBottom();
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchDispatcher.getPatch(1015, 3) != null) {
            PatchDispatcher.getPatch(1015, 3).dispatch(3, new Object[]{w, h, oldw, oldh}, this);
            return;
        }
        // The radius is half the smaller side, using integer division. For w = 31 and h = 20 that
        // gives radius 10 and center (15, 10).
        radius = w < h ? w / 2 : h / 2;

        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(1015, 4) != null) {
            PatchDispatcher.getPatch(1015, 4).dispatch(4, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        // A third of the radius is the gap between the filled dot and the outer ring.
        float strokeWidth = radius / 3;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        // The paint still has its default fill style here, so this is a solid dot. For radius 12
        // the gap is 4 and the dot has radius 7. When the radius is too small for a gap, for
        // example radius 1, the dot fills the full radius.
        if (radius - strokeWidth - 1 > 0) {
            canvas.drawCircle(centerX, centerY, radius - strokeWidth - 1, paint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        // Switching to a 1-pixel stroke draws the ring, placed 1 pixel inside the radius so it
        // stays within the view's edge.
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        if (radius - 1 > 0) {
            canvas.drawCircle(centerX, centerY, radius - 1, paint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
