/*
 * Draws a 270-degree arc inset by its stroke. It animates by moving the start angle 8 degrees on
 * each draw and posting another draw 16 ms later, while the view's own visibility is VISIBLE.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate loading indicator: an arc turning round while the view is shown.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1E90FF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // Insets by the stroke width so the 3dp stroke is not cut off at the view edges.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        // The loop continues only while visible; once the view is set INVISIBLE or GONE, no
        // further redraw is posted.
        if (getVisibility() == VISIBLE) {
            // Modulo keeps the angle in the range 0 to 352; for example, 352 + 8 wraps to 0.
            startAngle = (startAngle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
