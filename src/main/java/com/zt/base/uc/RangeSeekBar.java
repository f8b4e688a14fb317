/*
 * Values are kept as normalized fractions in 0..1. toValue maps a fraction back to the number type
 * by scaling it to the absolute range, rounding to a multiple of step and building the runtime
 * type of absoluteMin. toScreen and toNormalized convert between fractions and x pixels, inset by
 * one thumb radius inside the padding so thumbs stay fully visible. A touch picks the nearer thumb
 * on down and keeps it through the gesture, and the setters clamp so min never passes max.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs choosing a range between absoluteMin and absoluteMax, moving in steps
 * of step. Thumb positions are normalized to 0..1; listeners hear the values while dragging and
 * when a drag ends.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final T absoluteMin, absoluteMax;
    /**
     * The bounds as doubles, so the arithmetic works the same for every Number type.
     */
    private final double absMin, absMax;
    private final int step;
    private double normalizedMin = 0d, normalizedMax = 1d;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius, lineHeight;
    /**
     * null while no drag is running, true while the min thumb is dragged, false for the max thumb.
     */
    private Boolean draggingMin = null;
    private OnRangeSeekBarChangeListener<T> listener;
    private OnRangeSeekBarChangeEndListener<T> endListener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context, int step) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.absMin = absoluteMin.doubleValue();
        this.absMax = absoluteMax.doubleValue();
        // Steps of zero or less become 1, so toValue never divides by zero.
        this.step = step <= 0 ? 1 : step;
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
    }

    public void setNormalizedMinValue(double value) {
        // Clamped to 0..1 and never above the max thumb: 0.8 with the max at 0.6 gives 0.6.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    public void setNormalizedMaxValue(double value) {
        // Mirror of the min setter: never below the min thumb and within 0..1.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // Range 0..1000 with step 50 at 0.33 gives 330 / 50 = 6.6, rounded to 7, so 350. The min
        // keeps a rounded-up last step in range: step 400 at 1.0 gives round(2.5) = 3, so 1200,
        // cut to 1000.
        double v = Math.min(absMax, absMin + Math.round(normalized * (absMax - absMin) / step) * step);
        Number n;
        // The boxed type follows absoluteMin's runtime class; Double takes the last branch.
        if (absoluteMin instanceof Integer) {
            n = Integer.valueOf((int) v);
        } else if (absoluteMin instanceof Long) {
            n = Long.valueOf((long) v);
        } else if (absoluteMin instanceof Float) {
            n = Float.valueOf((float) v);
        } else if (absoluteMin instanceof Short) {
            n = Short.valueOf((short) v);
        } else if (absoluteMin instanceof Byte) {
            n = Byte.valueOf((byte) v);
        } else {
            n = Double.valueOf(v);
        }
        return (T) n;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRangeSeekBarChangeEndListener(OnRangeSeekBarChangeEndListener<T> endListener) {
        this.endListener = endListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, e.g. inside a horizontal scroll, 200 px is used; the height is two
        // thumb radii plus vertical padding, resolved against the parent's spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    private float toScreen(double normalized) {
        float start = getPaddingLeft() + thumbRadius;
        // The track runs from left padding plus radius to width minus right padding minus radius:
        // width 400, no padding and radius 24 give 24..376, so 0.5 maps to 200.
        return (float) (start + normalized * (getWidth() - getPaddingRight() - thumbRadius - start));
    }

    private double toNormalized(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        // Inverse of toScreen, clamped to 0..1; a view too narrow for a track yields 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - start) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(toScreen(0), cy - lineHeight / 2, toScreen(1), cy + lineHeight / 2, paint);
        paint.setColor(Color.parseColor("#1E90FF"));
        canvas.drawRect(toScreen(normalizedMin), cy - lineHeight / 2, toScreen(normalizedMax), cy + lineHeight / 2, paint);
        for (double n : new double[]{normalizedMin, normalizedMax}) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(toScreen(n), cy, thumbRadius, paint);
            // Each thumb is a white fill and then a gray outline; the style goes back to FILL so
            // the next track and thumb are filled.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(toScreen(n), cy, thumbRadius, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toScreen(normalizedMin));
                float dMax = Math.abs(x - toScreen(normalizedMax));
                // The nearer thumb wins; on a tie, as when the thumbs overlap, a touch left of
                // them moves min and any other moves max, so stacked thumbs can still be pulled
                // apart.
                draggingMin = dMin < dMax || (dMin == dMax && x < toScreen(normalizedMin));
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (draggingMin != null) {
                    if (draggingMin) {
                        setNormalizedMinValue(toNormalized(x));
                    } else {
                        setNormalizedMaxValue(toNormalized(x));
                    }
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that began with ACTION_DOWN here reports an end, and it reports
                // it once.
                if (draggingMin != null) {
                    draggingMin = null;
                    if (endListener != null) {
                        endListener.onRangeSeekBarValuesChangeEnd(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public interface OnRangeSeekBarChangeEndListener<T> {
        void onRangeSeekBarValuesChangeEnd(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
