/*
 * Draws an open circular gauge: a background arc of sweepAngle degrees starting at startAngle and,
 * over it, a progress arc whose sweep is the progress fraction of that span. setTaskInfos turns a
 * done/all task count into a target progress and starts a Handler chain that moves the ProgressBar
 * progress one unit per message toward it, every speed milliseconds. Sizes start as dp values in
 * the constructor, styled attributes then override them, and outerRadius is recomputed for
 * onMeasure's wrap sizing.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppUtil;

/**
 * 任务界面进度条块
 */
public class TaskProgressBar extends ProgressBar {

    private final int EMPTY_MESSAGE = 1;

    /**
     * Defaults that serve as fallbacks for the styled attributes.
     */
    private int backgroundColor = 0xFF3E80DC;

    private int progressBarColor = 0xFF57F4FE;

    /**
     * Canvas angles run clockwise from three o'clock, so the default 150° start with a 240° sweep
     * ends at 30°, leaving the gap centred at the bottom.
     */
    private int startAngle;

    private int sweepAngle;

    private int radius;

    // 圆弧外沿半径 = radius + 1/2 progressLineWidth
    private int outerRadius;

    private Paint backgroundPaint;

    private Paint progressPaint;

    /**
     * Stroke width shared by both arcs; it also sets the half-stroke inset of the arc's bounding
     * oval.
     */
    private int progressLineWidth;

    private int speed;

    private int currentProgress;

    public TaskProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These dp values are set before the attributes are read; the radius is always replaced
        // there, by the attribute or by the px_190 dimension.
        radius = AppUtil.dip2px(getContext(), 95.0);
        progressLineWidth = AppUtil.dip2px(getContext(), 6.0);
        outerRadius = radius + progressLineWidth / 2;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startAngle = 150;
        sweepAngle = 240;

        // Paints are configured after the attributes, so they take the styled colours and stroke
        // width.
        obtainStyledAttributes(attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(progressLineWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressBarColor);
        progressPaint.setStrokeWidth(progressLineWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 获取自定义属性值
     *
     * @param attrs
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        if (PatchDispatcher.getPatch(2637, 1) != null) {
            PatchDispatcher.getPatch(2637, 1).dispatch(1, new Object[]{attrs}, this);
            return;
        }

        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TaskProgressBar);
        backgroundColor = mTypedArray.getColor(R.styleable.TaskProgressBar_taskBackgroundColor, backgroundColor);
        progressBarColor = mTypedArray.getColor(R.styleable.TaskProgressBar_taskProgressBarColor, 0xFF57F4FE);
        startAngle = mTypedArray.getInteger(R.styleable.TaskProgressBar_taskStartAngle, 150);
        sweepAngle = mTypedArray.getInteger(R.styleable.TaskProgressBar_tastSweepAngle, 240);
        radius = mTypedArray.getDimensionPixelSize(R.styleable.TaskProgressBar_radius, getContext().getResources().getDimensionPixelSize(R.dimen.px_190));
        progressLineWidth = mTypedArray.getDimensionPixelSize(R.styleable.TaskProgressBar_progressLineWidth, progressLineWidth);
        // outerRadius must be recomputed here because radius and progressLineWidth may have
        // changed since the constructor.
        outerRadius = radius + progressLineWidth / 2;
        mTypedArray.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2637, 2) != null) {
            PatchDispatcher.getPatch(2637, 2).dispatch(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        if (modeHeight != MeasureSpec.EXACTLY) {
            // The arc ends at 30° and 150° lie radius/2 below the centre (sin 30° = 0.5); above
            // the centre the view needs outerRadius, and progressLineWidth leaves room below for
            // the stroke and its round caps.
            height = outerRadius + radius / 2 + progressLineWidth;
        }

        if (modeWidth != MeasureSpec.EXACTLY) {
            // Wrap width is the full outer diameter of the arc.
            width = outerRadius * 2;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2637, 3) != null) {
            PatchDispatcher.getPatch(2637, 3).dispatch(3, new Object[]{canvas}, this);
            return;
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The oval is inset by half the stroke, so the stroke's outer edge touches 0 and 2 *
        // outerRadius.
        canvas.drawArc(new RectF(progressLineWidth / 2, progressLineWidth / 2,
                        progressLineWidth / 2 + radius * 2, progressLineWidth / 2 + radius * 2),
                startAngle, sweepAngle, false, backgroundPaint);
        // 已经在进度上的进度条
        int caculatedProgress = (int) (1.0f * getProgress() / getMax() * sweepAngle);
        canvas.drawArc(new RectF(progressLineWidth / 2, progressLineWidth / 2,
                        progressLineWidth / 2 + radius * 2, progressLineWidth / 2 + radius * 2),
                startAngle, caculatedProgress, false, progressPaint);
        canvas.restore();
    }

    public void setTaskInfos(int doneTask, int allTask, int speed) {
        if (PatchDispatcher.getPatch(2637, 4) != null) {
            PatchDispatcher.getPatch(2637, 4).dispatch(4, new Object[]{doneTask, allTask, speed}, this);
            return;
        }

        this.speed = speed;
        // The target is the done share of the maximum; 3 of 4 tasks with max 100 gives 75.
        currentProgress = (int) (1.0f * doneTask / allTask * getMax());
        // Pending steps are removed so only one chain moves toward the new target.
        handler.removeMessages(EMPTY_MESSAGE);
        handler.sendEmptyMessage(EMPTY_MESSAGE);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2638, 1) != null) {
                PatchDispatcher.getPatch(2638, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }

            int progress = getProgress();
            // Steps one unit per message toward the target in either direction and stops posting
            // once they are equal.
            if (progress < currentProgress) {
                setProgress(++progress);
                handler.sendEmptyMessageDelayed(EMPTY_MESSAGE, speed);
            } else if (progress > currentProgress) {
                setProgress(--progress);
                handler.sendEmptyMessageDelayed(EMPTY_MESSAGE, speed);
            } else {
                handler.removeMessages(EMPTY_MESSAGE);
            }
        }
    };

}
