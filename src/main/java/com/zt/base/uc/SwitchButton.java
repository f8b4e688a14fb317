/*
 * Draws a two-state switch itself and keeps a float thumbPosition in step with the checked state
 * held by CompoundButton. Plain setChecked snaps the thumb to 0 or 1 and cancels any running
 * slide. The animated form saves the old place first, then animates from it to the new end, while
 * onDraw reads thumbPosition on each frame.
 */
package com.zt.base.uc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a click toggles it and the
 * CompoundButton listener hears the change.
 */
public class SwitchButton extends CompoundButton {

    private Configuration configuration;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** Thumb place from 0 (off, left) to 1 (on, right). */
    private float thumbPosition;
    /** Running thumb slide, if any. */
    private ValueAnimator thumbAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default sizes are built from the screen density.
        configuration = Configuration.getDefault(context.getResources().getDisplayMetrics().density);
        setClickable(true);
        setBackgroundDrawable(null);
        setButtonDrawable(null);
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the configured size unless the parent's spec fixes or caps it; an
        // EXACTLY spec of 60 wins over a configured 50.
        setMeasuredDimension(resolveSize(configuration.getWidth(), widthMeasureSpec),
                resolveSize(configuration.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = h / 2f;
        // The track color flips at the halfway mark, so a slide changes it once, when the thumb
        // crosses the middle.
        paint.setColor(thumbPosition > 0.5f ? configuration.getOnColor() : configuration.getOffColor());
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float thumbRadius = radius - configuration.getThumbMargin();
        // The centre travels w - 2*radius: with w 50 and h 30, radius is 15 and cx runs from 15 at
        // 0 to 35 at 1, keeping the thumb within the rounded ends.
        float cx = radius + (w - 2 * radius) * thumbPosition;
        paint.setColor(configuration.getThumbColor());
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Cancelled first so an old slide's update listener cannot overwrite thumbPosition after
        // the new state is set.
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
            thumbAnimator = null;
        }
        thumbPosition = checked ? 1f : 0f;
        invalidate();
    }

    /** Sets the state; with animate the thumb slides over instead of jumping. */
    public void setChecked(boolean checked, boolean animate) {
        // Read before setChecked, which snaps thumbPosition to the end value.
        float from = thumbPosition;
        setChecked(checked);
        if (animate && from != thumbPosition) {
            ValueAnimator animator = ValueAnimator.ofFloat(from, thumbPosition);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            thumbAnimator = animator;
            animator.start();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked(), true);
    }
}
