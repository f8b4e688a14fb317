/*
 * Draws a vertical price bar: the lower reached part grows with a 0–100 progress value, the upper
 * unreached part fills the rest, and the price text sits just above the reached part. At progress
 * 0 it draws instead a bottom strip with a semicircle cap and a search icon, and no text. Colors,
 * text size, text offset and text visibility come from styled attributes with defaults, and the
 * setters update the matching paint and redraw. Geometry is recomputed in every onDraw from the
 * current size and padding, so no layout callback has to run first.
 */
package com.zt.flight.uc.datetrend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class PriceTrendProgress extends View {

    /**
     * Progress is kept on a 0–100 scale; setProgress rejects values outside it.
     */
    private final int PROGRESS_MAX = 100;
    private static final int PROGRESS_MIN = 0;

    // 一般颜色
    private final int defaultTextColor;
    private final int defaultReachedColor;
    private final int defaultEmptyColor;
    private final int defaultUnreachedColor;

    /*进度Bar颜色 int textColor,emptyColor,reachedColor,unreachedColor;*/
    private int textColor, emptyColor, reachedColor, unreachedColor;
    /*画笔*/
    private Paint textPaint, reachedPaint, unreachedPaint, emptyPaint;
    /*文字大小、偏移及位置，单位px*/
    private float textSize, textOffset, textWidth, textY, textX;
    private final float defaultTextSize, defaultTextOffset;
    /*进度 0-PROGRESS_MAX*/
    private int progress = 0;
    /*是否显示价格文字*/
    private boolean showText = true;
    //绘制区域
    private RectF reachedRect, unreachedRect, emptyArcRect, emptyRect, iconRect;
    //显示的文字
    private String progressText;
    //图标
    private Bitmap trendIcon;
    /**
     * Share of the inner height a full bar may take; the remaining 15% at the top leaves room for
     * the price text.
     */
    public static final float PROGRESS_TOTAL_PRE_CENT = 0.85f;

    public PriceTrendProgress(Context context) {
        this(context, null);
    }

    public PriceTrendProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults must be set before reading the TypedArray, and initPaints must run after it,
     * because the paints take the colors and text size chosen there.
     */
    public PriceTrendProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultTextColor = AppViewUtil.getColorById(getContext(), R.color.trend_bar_reached_selected);/*默认的 文字颜色*/
        defaultReachedColor = AppViewUtil.getColorById(getContext(), R.color.trend_bar_reached_unselected);/*默认的 进度条已完成的颜色*/
        defaultEmptyColor = AppViewUtil.getColorById(getContext(), R.color.trend_bar_reached_unselected);/*默认的 空进度的颜色*/
        defaultUnreachedColor = AppViewUtil.getColorById(getContext(), R.color.trend_bar_unreached);/*默认的 进度条未完成的颜色*/
        reachedRect = new RectF(0, 0, 0, 0);
        unreachedRect = new RectF(0, 0, 0, 0);
        emptyArcRect = new RectF(0, 0, 0, 0);
        emptyRect = new RectF(0, 0, 0, 0);
        iconRect = new RectF(0, 0, 0, 0);
        defaultTextSize = AppUtil.dip2px(context, 16);/*默认的文字大小*/
        defaultTextOffset = AppUtil.dip2px(context, 5);

        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PriceTrendProgress, defStyleAttr, 0);
        reachedColor = ta.getColor(R.styleable.PriceTrendProgress_progress_reached_color, defaultReachedColor);
        unreachedColor = ta.getColor(R.styleable.PriceTrendProgress_progress_unreached_color, defaultUnreachedColor);
        emptyColor = ta.getColor(R.styleable.PriceTrendProgress_progress_empty_color, defaultEmptyColor);
        textColor = ta.getColor(R.styleable.PriceTrendProgress_progress_text_color, defaultTextColor);

        textSize = ta.getDimension(R.styleable.PriceTrendProgress_progress_text_size, defaultTextSize);
        textOffset = ta.getDimension(R.styleable.PriceTrendProgress_progress_text_offset, defaultTextOffset);


        // Any non-zero value for the visibility attribute hides the price text.
        int textVisible = ta.getInt(R.styleable.PriceTrendProgress_progress_text_trend_visibility, 0);
        if (textVisible != 0) {
            showText = false;
        }
        ta.recycle();
        initPaints();
    }


    private void initPaints() {
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedColor);
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedColor);
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(emptyColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * Both suggested minimums equal the text size, so an unconstrained bar is at least one text
     * height in each direction plus padding.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return (int) textSize;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return (int) textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size; otherwise the result is padding plus the suggested minimum, and
     * under AT_MOST the width is capped at the spec size.
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {

            result = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (specMode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.min(result, specSize);
                } else {
                    // For height, AT_MOST takes the larger value, so the bar fills all the height
                    // it is offered.
                    result = Math.max(result, specSize);
                }
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutTextAndBar();

        canvas.drawRect(reachedRect, reachedPaint);
        canvas.drawRect(unreachedRect, unreachedPaint);
        // The empty shape and icon are laid out only when progress is 0, which is also when the
        // text is skipped.
        if (getProgress() == PROGRESS_MIN) {
            layoutEmptyIcon();//拿到气泡的位置
            canvas.drawRect(emptyRect, emptyPaint);
            canvas.drawArc(emptyArcRect, 180, 180, true, emptyPaint);
            canvas.drawBitmap(trendIcon, null, iconRect, emptyPaint);
        }
        if (showText && getProgress() > PROGRESS_MIN)
            canvas.drawText(progressText, textX, textY, textPaint);

    }


    private void layoutTextAndBar() {
        //文字属性
        textWidth = textPaint.measureText(StringUtil.strIsEmpty(progressText) ? "" :
                progressText);

        //有进度的区域
        //区域的矩形区域

        reachedRect.left = getPaddingLeft();

        // With an inner height of 200px, progress 100 gives a top at 2 × (100 − 85) = 30px below
        // the top padding, and progress 50 gives 2 × 57.5 = 115px.
        reachedRect.top = getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop()) / (float) PROGRESS_MAX * (PROGRESS_MAX - getProgress() * PROGRESS_TOTAL_PRE_CENT);

        reachedRect.right = getWidth() - getPaddingRight();
        reachedRect.bottom = getHeight() - getPaddingBottom();

        //文字区域
        textX = (getWidth() - textWidth + getPaddingLeft() - getPaddingRight()) / 2.0f;
        textY = reachedRect.top - textOffset;
        //右侧越界
        if ((textX + textWidth) >= (getWidth() - getPaddingRight())) {
            textX = (getWidth() - getPaddingRight()) - textWidth;
        }

        //没有进度区域
        unreachedRect.left = getPaddingLeft();
        unreachedRect.top = getPaddingTop();
        unreachedRect.right = getWidth() - getPaddingRight();
        // The unreached part runs from the top padding down to where the reached part starts, so
        // the two never overlap.
        unreachedRect.bottom = reachedRect.top;

    }

    private void layoutEmptyIcon() {
        //进度为空时的底部区域
        emptyRect.left = getPaddingLeft();
        // The strip is a quarter of the view width high and sits on the bottom padding.
        emptyRect.top = getHeight() - (getWidth() / 4) - getPaddingBottom();
        emptyRect.right = getWidth() - getPaddingRight();
        emptyRect.bottom = getHeight() - getPaddingBottom();

        //进度为空的头部圆形，bottom位置是中点
        emptyArcRect.left = getPaddingLeft();
        // The arc rectangle is a full view width high and centered on the strip's top edge, so
        // drawing 180° from 180° yields a half circle capping the strip.
        emptyArcRect.top = emptyRect.top - (getWidth() / 2);
        emptyArcRect.right = getWidth() - getPaddingRight();
        emptyArcRect.bottom = emptyRect.top + (getWidth() / 2);

        //气泡区域
        trendIcon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.flight_ic_serach));
        // With width W the icon box is inset by W/3 on both sides; its top works out to H − W/2
        // and its bottom to H − bottom padding − W/6, using integer division.
        int trendIconSide = (getWidth() / 3);
        iconRect.left = getPaddingLeft() + trendIconSide;
        iconRect.top = getHeight() - getWidth() + trendIconSide + (trendIconSide / 2);
        iconRect.right = getWidth() - getPaddingRight() - trendIconSide;
        iconRect.bottom = getHeight() - getPaddingBottom() - (trendIconSide / 2);

    }


    public int getProgress() {
        return progress;
    }


    /**
     * Price 150 against a maximum of 300 gives (int)(0.5 × 100) = 50; when both are 0 the NaN
     * casts to 0, giving the empty state.
     */
    public void setProgress(double price, double totalPrice) {
        setProgress((int) ((price / totalPrice) * PROGRESS_MAX));
    }


    public void setProgress(int progress) {
        // Out-of-range values, such as a price above the maximum, are ignored and the earlier
        // progress stays.
        if (progress <= PROGRESS_MAX && progress >= PROGRESS_MIN) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        invalidate();
    }

    /**
     * Each setter updates both the field and its paint, then invalidates so the next onDraw uses
     * the new value.
     */
    public void setProgressTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    public void setProgressTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
        invalidate();
    }

    public void setReachedBarColor(int barColor) {
        this.reachedColor = barColor;
        reachedPaint.setColor(this.reachedColor);
        invalidate();
    }

    public void setUnreachedBarColor(int barColor) {
        this.unreachedColor = barColor;
        unreachedPaint.setColor(this.unreachedColor);
        invalidate();
    }
}
