/*
 * Draws the weekday labels from Sunday to Saturday in seven equal columns across the view. Sunday
 * and Saturday use the theme's primary colour when a theme is set and a fixed blue otherwise,
 * while the other days use dark grey. The paints are set up once in the constructor with 12dp
 * centred text, and width and height are re-read on every draw.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zt.base.R;

/**
 * 日历页头部
 * 日 一 二 三 四 五 六
 */
public class CtripWeekTitleView extends View {
    //用于描画周信息的画笔
    private Paint mWeekDrawPaint = new Paint();

    //Canvas当时的高与宽
    protected int mWidth;
    protected int mHeight;
    private Paint linePaint = new Paint();
    protected float lineSize = 1;
    private final int WORK_DAY = 0xff333333;
    private final int REST_DAY = 0xff19a0f0;

    private String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};

    private float size;
    protected int mScreenWidth = 1080;
    private final int TEXT_SIZE_12 = 12;

    private CtripWeekTitleView(Context context){
        this(context, null);
    }


    public CtripWeekTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripWeekTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixels per dp, so size * TEXT_SIZE_12 gives 12dp text on any screen density.
        size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        setUpPaints();
    }

    private CtripCalendarTheme mTheme;

    public void setTheme(CtripCalendarTheme mTheme) {
        this.mTheme = mTheme;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawWeek(canvas);
    }

    private void drawWeek(Canvas canvas) {

        mWidth = getWidth();
        mHeight = getHeight();

        // Approximates a vertically centred baseline; with a height of 40 px and a text size of 36
        // px, y = 38.
        int y = (int) ((mHeight + mWeekDrawPaint.getTextSize()) / 2.0f);
        for (int i = 0; i < 7; ++i) {
            // Centre of column i; for a width of 1400, i = 0 gives x = 100 and i = 6 gives x =
            // 1300.
            int x = (2 * i + 1) * mWidth / 14;
            int color;
            // 周末使用主题色
            if (i == 0 || i == 6) {
                // The theme is read on every draw, and setTheme does not invalidate, so a new
                // theme shows on the next redraw.
                if (mTheme != null) {
                    color = mTheme.getPrimaryColor();
                } else {
                    color = REST_DAY;
                }
            } else {
                color = WORK_DAY;
            }
            mWeekDrawPaint.setColor(color);
            canvas.drawText(weeks[i], x, y, mWeekDrawPaint);
        }
    }

    private void drawXLines(Canvas canvas) {

        canvas.drawLine(0, mHeight - lineSize, mWidth, mHeight - lineSize, linePaint);
    }

    private void setUpPaints() {
        mWeekDrawPaint.setFakeBoldText(false);
        mWeekDrawPaint.setAntiAlias(true);
        mWeekDrawPaint.setTextSize(size * TEXT_SIZE_12);
        mWeekDrawPaint.setStyle(Paint.Style.FILL);
        mWeekDrawPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineSize);
        // The divider colour comes from the week_divider colour resource.
        linePaint.setColor(getResources().getColor(R.color.week_divider));
        linePaint.setAntiAlias(true);
    }
}
