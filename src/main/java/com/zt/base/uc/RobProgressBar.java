/*
 * Draws a horizontal progress track with a rounded label above it, and a small triangle pointing
 * down from the label to a ring marker at the current fraction. setParams stores the label text,
 * the fraction and the centre-point flag, then requests a redraw. onMeasure works out the label
 * height and the content width mTotalWidth, which onDraw reads, so drawing relies on a measure
 * pass having run first. Nothing is drawn until the label text is non-null. With the centre-point
 * flag set, the track is split at its midpoint and the label turns orange once progress reaches
 * one half.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;

/**
 *
 * Description: 抢票进度条控件。
 *
 */
public class RobProgressBar extends View {
    private final String tagBgColor = "#5AAEFF";
    private final String progressStartColor = "#BAD7FC";
    private final String progressEndColor = "#FF823D";

    /**
     * These sizes are converted from dp when the fields are initialised, which runs after the View
     * constructor, so getContext already returns the context here.
     */
    private final int tagTextSize = AppUtil.dip2px(getContext(), 10.0);
    private final int progressLineWidth = AppUtil.dip2px(getContext(), 4.0);
    private final int progressPointRadius = AppUtil.dip2px(getContext(), 5.0);
    /**
     * The end dots use half the line width as their radius, so they are exactly as thick as the
     * track: a 4dp line gives 2dp dots.
     */
    private final int progressCircleRadius = progressLineWidth / 2;

    private Paint tagPaint;
    private Paint trianglePaint;
    private Paint progressPaint;
    private Paint progressPointPaint;
    private Paint progressCirclePaint;
    private Paint tagTextPaint;
    private RectF tagRectF;

    private String tagText;

    private double progress;
    private boolean hasCenterPoint;

    private int mTotalWidth;

    //距离两端的x值
    private int xForTag = AppUtil.dip2px(getContext(), 10.0);
    /**
     * Space between the label text and the rounded box edge, on every side.
     */
    private int tagPadding = AppUtil.dip2px(getContext(), 4.0);
    /**
     * Set in onMeasure to the text height plus twice tagPadding; onDraw uses it as the y where the
     * box ends and the triangle starts.
     */
    private int tagHeight;
    private int progressDistanceToTriangle = AppUtil.dip2px(getContext(), 8.0);
    private int progressPointStrikeWidth = AppUtil.dip2px(getContext(), 2.0);

    /**
     * Ascent-to-descent height of the label text paint, computed in onMeasure.
     */
    private int tagTextHeight;

    //三角形的高
    private int triangleHeight = AppUtil.dip2px(getContext(), 4.0);
    private int tagRadius = AppUtil.dip2px(getContext(), 2.0);
    /**
     * Subtracted from the text baseline to nudge the label text upward inside the box.
     */
    private int textHeightDiff = AppUtil.dip2px(getContext(), 2.0);

    public RobProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates every paint once; the tag, triangle and marker paints start in the blue tag colour
     * and are recoloured on each draw.
     */
    private void init() {
        // When a patch object is returned for this method, it takes the call and the body below is
        // skipped; every non-constructor method in both files follows this pattern.
        if (PatchDispatcher.getPatch(2610, 1) != null) {
            PatchDispatcher.getPatch(2610, 1).dispatch(1, new Object[0], this);
            return;
        }

        tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagPaint.setColor(Color.parseColor(tagBgColor));

        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setColor(Color.parseColor(tagBgColor));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor(progressStartColor));
        progressPaint.setStrokeWidth(progressLineWidth);

        progressPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPointPaint.setColor(Color.parseColor(progressStartColor));
        progressPointPaint.setStyle(Paint.Style.STROKE);
        progressPointPaint.setStrokeWidth(progressPointStrikeWidth);

        progressCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressCirclePaint.setColor(Color.parseColor(progressStartColor));

        tagTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagTextPaint.setColor(Color.WHITE);
        tagTextPaint.setTextSize(tagTextSize);

        tagRectF = new RectF();
    }

    /**
     * progress is a fraction: 0 puts the marker on the left end dot and 1 on the right one, and it
     * is not clamped here.
     */
    public void setParams(String tagText, double progress, boolean hasCenterPoint) {
        if (PatchDispatcher.getPatch(2610, 2) != null) {
            PatchDispatcher.getPatch(2610, 2)
                    .dispatch(2, new Object[]{tagText, progress, (byte) (hasCenterPoint ? 1 : 0)}, this);
            return;
        }

        this.tagText = tagText;
        this.progress = progress;
        this.hasCenterPoint = hasCenterPoint;

        // Only a redraw is requested, because the label height depends on the fixed text size and
        // not on these values.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2610, 3) != null) {
            PatchDispatcher.getPatch(2610, 3).dispatch(3, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        tagTextHeight = (int) (tagTextPaint.descent() - tagTextPaint.ascent());
        tagHeight = tagTextHeight + tagPadding * 2;
        // Unless the height is exact, the view wraps its content: padding, label, triangle, gap,
        // then enough room for the lower half of the marker ring and its stroke below the track
        // line.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = getPaddingTop() + getPaddingBottom() + tagHeight + triangleHeight + progressDistanceToTriangle + progressPointRadius
                    + progressPointStrikeWidth / 2;
        }

        // The width is always the spec size, even when the mode is not exact.
        setMeasuredDimension(widthSize, heightSize);

        // Content width without horizontal padding; onDraw lays everything out within it.
        mTotalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2610, 4) != null) {
            PatchDispatcher.getPatch(2610, 4).dispatch(4, new Object[]{canvas}, this);
            return;
        }

        if (tagText == null) {
            return;
        }

        canvas.save();
        // Shifts the origin so that every coordinate below is relative to the content area.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // Track length between the two end dots, which sit xForTag in from each side.
        int tagLineWidth = mTotalWidth - xForTag * 2;

        if (hasCenterPoint && progress >= 0.5) {
            tagPaint.setColor(Color.parseColor(progressEndColor));
            trianglePaint.setColor(Color.parseColor(progressEndColor));
            progressPointPaint.setColor(Color.parseColor(progressEndColor));
        } else {
            tagPaint.setColor(Color.parseColor(tagBgColor));
            trianglePaint.setColor(Color.parseColor(tagBgColor));
            progressPointPaint.setColor(Color.parseColor(tagBgColor));
        }

        int textLength = (int) tagTextPaint.measureText(tagText);
        int tagLength = tagPadding * 2 + textLength;
        // Marker x: with mTotalWidth 300 and xForTag 30, tagLineWidth is 240, so progress 0.25
        // gives 60 + 30 = 90.
        int tagCentreLineX = (int) (tagLineWidth * progress + xForTag);

        // The label is centred over the marker unless half its length would cross the left or
        // right edge; in those cases it is pinned to that edge, while the triangle still points at
        // the marker.
        if (tagLength / 2 > tagCentreLineX) {
            tagRectF.set(0, 0, tagLength, tagHeight);
            canvas.drawRoundRect(tagRectF, tagRadius, tagRadius, tagPaint);
            // Baseline y is the top padding plus the text height, lifted by textHeightDiff; all
            // three branches use it.
            canvas.drawText(tagText, tagPadding, tagPadding + tagTextHeight - textHeightDiff, tagTextPaint);
        } else if (tagLength / 2 > mTotalWidth - tagCentreLineX) {
            tagRectF.set(mTotalWidth - tagLength, 0, mTotalWidth, tagHeight);
            canvas.drawRoundRect(tagRectF, tagRadius, tagRadius, tagPaint);
            canvas.drawText(tagText, mTotalWidth - tagPadding - textLength, tagPadding + tagTextHeight - textHeightDiff, tagTextPaint);
        } else {
            tagRectF.set(tagCentreLineX - tagLength / 2, 0, tagCentreLineX + tagLength / 2, tagHeight);
            canvas.drawRoundRect(tagRectF, tagRadius, tagRadius, tagPaint);
            canvas.drawText(tagText, tagCentreLineX - textLength / 2, tagPadding + tagTextHeight - textHeightDiff, tagTextPaint);
        }

        // Triangle twice triangleHeight wide, hanging from the bottom of the label box with its
        // tip at tagHeight + triangleHeight.
        Path path = new Path();
        path.moveTo(tagCentreLineX - triangleHeight, tagHeight);
        path.lineTo(tagCentreLineX + triangleHeight, tagHeight);
        path.lineTo(tagCentreLineX, tagHeight + triangleHeight);
        path.close();
        canvas.drawPath(path, trianglePaint);

        // The track's y sits progressDistanceToTriangle below the triangle tip.
        int progressCircleY = tagHeight + triangleHeight + progressDistanceToTriangle;
        progressCirclePaint.setColor(Color.parseColor(progressStartColor));
        canvas.drawCircle(xForTag, progressCircleY, progressCircleRadius, progressCirclePaint);

        if (hasCenterPoint) {
            progressCirclePaint.setColor(Color.parseColor(progressEndColor));
        } else {
            progressCirclePaint.setColor(Color.parseColor(progressStartColor));
        }
        canvas.drawCircle(mTotalWidth - xForTag, progressCircleY, progressCircleRadius, progressCirclePaint);

        progressPaint.setColor(Color.parseColor(progressStartColor));
        // The split sits at mTotalWidth / 2, which is exactly where progress 0.5 puts the marker:
        // 240 × 0.5 + 30 = 150 = 300 / 2. So the colour change at 0.5 lines up with the split.
        if (hasCenterPoint) {
            canvas.drawLine(xForTag, progressCircleY, mTotalWidth / 2, progressCircleY, progressPaint);
            progressPaint.setColor(Color.parseColor(progressEndColor));
            canvas.drawLine(mTotalWidth / 2, progressCircleY, mTotalWidth - xForTag, progressCircleY, progressPaint);
        } else {
            canvas.drawLine(xForTag, progressCircleY, mTotalWidth - xForTag, progressCircleY, progressPaint);
        }

        // The style is reset to STROKE on every draw because the fill step below leaves the paint
        // in FILL.
        progressPointPaint.setStyle(Paint.Style.STROKE);
        if (hasCenterPoint && progress >= 0.5) {
            progressPointPaint.setColor(Color.parseColor(progressEndColor));
        } else {
            progressPointPaint.setColor(Color.parseColor(tagBgColor));
        }
        canvas.drawCircle(tagCentreLineX, progressCircleY, progressPointRadius, progressPointPaint);
        progressPointPaint.setStyle(Paint.Style.FILL);
        progressPointPaint.setColor(Color.WHITE);
        // The white fill reaches the inner edge of the stroke, so only the coloured ring band
        // stays visible.
        canvas.drawCircle(tagCentreLineX, progressCircleY, progressPointRadius - progressPointStrikeWidth / 2, progressPointPaint);

        canvas.restore();
    }
}
