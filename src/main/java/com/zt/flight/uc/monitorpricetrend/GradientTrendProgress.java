/*
 * Draws one bar of a price trend chart. The bar fills with an orange gradient that fades toward
 * the base, its height comes from progress, and its price label is drawn just above its top.
 * setProgress and setProgressText only store their values and invalidate. All geometry is computed
 * in onDraw from the current size and padding.
 */
package com.zt.flight.uc.monitorpricetrend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 价格走势中的一根竖条：progress 为 0 时最高（价格最高），1 时最低，-1 表示无价格不画；条顶显示价格文字
 */
public class GradientTrendProgress extends View {
    private static final int START_COLOR = 0xFFFF9A3D;
    /**
     * Same hue as START_COLOR with reduced alpha, so the bar fades toward its base.
     */
    private static final int END_COLOR = 0x33FF9A3D;
    /**
     * 最低价的条高占可用高度的比例
     */
    private static final float MIN_BAR_RATIO = 0.2f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at -1, so nothing is drawn before a value is set.
     */
    private double progress = -1;
    private String progressText = "";

    public GradientTrendProgress(Context context) {
        this(context, null);
    }

    public GradientTrendProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(START_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText == null ? "" : progressText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0) {
            return;
        }
        float textHeight = textPaint.getFontSpacing();
        // One line of text height is reserved above the tallest bar, so the label is not cut off
        // at the top.
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom();
        float available = bottom - top;
        if (available <= 0) {
            return;
        }
        // Example: progress 0 gives ratio 1, which is full height. 0.5 gives 0.6, and 1 or more
        // gives 0.2, so even the lowest price keeps a visible bar.
        float ratio = 1f - (float) Math.min(1, progress) * (1f - MIN_BAR_RATIO);
        float barTop = bottom - available * ratio;
        // The bar is at most 12dp wide, narrower if padding leaves less room, and is centered
        // horizontally.
        float barWidth = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), 12 * getResources().getDisplayMetrics().density);
        float left = (getWidth() - barWidth) / 2f;
        // The shader is rebuilt on each draw because the gradient spans from the current bar top
        // to the bottom.
        barPaint.setShader(new LinearGradient(0, barTop, 0, bottom, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        canvas.drawRect(left, barTop, left + barWidth, bottom, barPaint);
        // The baseline is raised by the descent, so descenders sit above the bar instead of
        // overlapping it.
        canvas.drawText(progressText, getWidth() / 2f, barTop - textPaint.descent(), textPaint);
    }
}
