/*
 * Draws a horizontal speed gauge: a crown icon above the last level label, a row of level labels
 * spread across the width, and a rounded bar whose filled part carries a left-to-right gradient. A
 * caller sets a target with setCurrentLevel, optionally refines it with setCurrentProgress (which
 * reads the level stored by the first call), then calls startAnimation. The Handler then moves the
 * built-in ProgressBar progress one unit per message toward that target, and setProgress triggers
 * each redraw. onMeasure fills textHeight and mTotalWidth, which onDraw relies on, so drawing
 * always uses the last measured size.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * 速度条块
 */
public class SpeedProgressBar extends ProgressBar {

    //等级文字的高度
    int textHeight;

    /**
     * The gold crown is drawn only when progress equals the maximum; otherwise the gray one is
     * drawn. Both are decoded once from resources in obtainStyledAttributes.
     */
    private Bitmap mGoldCrown;

    private Bitmap mGrayCrown;

    private Paint mPaint;

    private RectF mRect;

    /**
     * The single message code for the animation chain, so removeMessages can cancel every pending
     * step at once.
     */
    private final int EMPTY_MESSAGE = 1;

    //progress的未达到地方的背景
    private int progressBgColor;

    // progress的开始颜色
    private int progressStartColor;

    // progress的结束颜色
    private int progressEndColor;

    //当前等级文字的颜色
    private int levelTextChooseColor  = 0x00333333;

    //progress的高度
    private int progressHeight;

    private int levelTextUnChooseColor = 0x00CCCCCC;

    //文字的字号. 两边字号一样
    private int levelTextSize = dpTopx(15);

    /**
     * Number of labels and of evenly spaced positions on the bar; setLevelTexts must supply at
     * least this many strings, because onDraw indexes levelTexts up to levels - 1.
     */
    private int levels = 4;

    private String[] levelTexts = new String[]{"低速", "中速", "高速", "至尊抢"};

    /**
     * Delay in milliseconds between two one-unit animation steps.
     */
    private int speed;

    /**
     * Animation target in ProgressBar units, not the value shown; the Handler walks getProgress()
     * toward it.
     */
    private int currentProgress;

    /**
     * Zero-based index of the highlighted label, set by setCurrentLevel from a one-based level.
     */
    private int currentLevel;

    //所有元素的总宽度
    private int mTotalWidth;

    public SpeedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the paint is built, so the paint picks up the styled text size
     * and unselected colour.
     */
    public SpeedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(levelTextSize);
        mPaint.setColor(levelTextUnChooseColor);
        mRect = new RectF();
    }

    /**
     * 获取自定义属性值
     *
     * @param attrs
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        // When PatchDispatcher returns a patch for this method id, the call is handed to it and
        // the body below is skipped; every method in this file starts with the same check.
        if (PatchDispatcher.getPatch(2625, 1) != null) {
            PatchDispatcher.getPatch(2625, 1).dispatch(1, new Object[]{attrs}, this);
            return;
        }

        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SpeedProgressBar);
        levelTextUnChooseColor = mTypedArray.getColor(R.styleable.SpeedProgressBar_levelTextUnChooseColor, 0x0);
        levelTextChooseColor = mTypedArray.getColor(R.styleable.SpeedProgressBar_levelTextChooseColor, 0xff333333);
        levelTextSize = (int) mTypedArray.getDimension(R.styleable.SpeedProgressBar_levelTextSize, dpTopx(15));
        progressStartColor = mTypedArray.getColor(R.styleable.SpeedProgressBar_progressStartColor, 0xffccffcc);
        progressEndColor = mTypedArray.getColor(R.styleable.SpeedProgressBar_progressEndColor, 0xff00ff00);
        progressBgColor = mTypedArray.getColor(R.styleable.SpeedProgressBar_progressBgColor, 0);
        progressHeight = (int) mTypedArray.getDimension(R.styleable.SpeedProgressBar_progressHeight, dpTopx(20));
        mTypedArray.recycle();
        // Bitmaps are decoded here, so a patched obtainStyledAttributes that skips this body also
        // leaves the crowns unset.
        mGoldCrown = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qp_huangguang_gold);
        mGrayCrown = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qp_huangguang_gray);
    }

    /**
     * Converts density-independent pixels with the current display metrics, truncating toward
     * zero.
     */
    private int dpTopx(int dpValue) {
        if (PatchDispatcher.getPatch(2625, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(2625, 2).dispatch(2, new Object[]{dpValue}, this)).intValue();
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    public void setLevels(int levels) {
        if (PatchDispatcher.getPatch(2625, 3) != null) {
            PatchDispatcher.getPatch(2625, 3).dispatch(3, new Object[]{levels}, this);
            return;
        }

        this.levels = levels;
    }

    public void setLevelTexts(String[] levelTexts) {
        if (PatchDispatcher.getPatch(2625, 4) != null) {
            PatchDispatcher.getPatch(2625, 4).dispatch(4, new Object[]{levelTexts}, this);
            return;
        }

        this.levelTexts = levelTexts;
    }

    public void setCurrentLevel(int level) {
        if (PatchDispatcher.getPatch(2625, 5) != null) {
            PatchDispatcher.getPatch(2625, 5).dispatch(5, new Object[]{level}, this);
            return;
        }

        // Levels outside 1..levels are ignored and leave the previous target in place.
        if (level < 1 || level > levels) {
            return;
        }
        currentLevel = level - 1;
        if (level == 1) {
            // Level 1 maps to 3% of the maximum rather than zero, so the bar still shows a small
            // filled stub.
            currentProgress = (int) (getMax()*0.03);
        }else{
            // Other levels sit on evenly spaced stops; with levels 4 and max 100, level 3 gives
            // currentLevel 2 and 2/3 * 100 = 66.
            currentProgress = (int) (1.0f * currentLevel / (levels - 1) * getMax());
        }
    }

    /**
     * 设置当前进度
     *
     * @param currentProgress
     * @param lines           各等级的分界值
     */
    public void setCurrentProgress(int currentProgress, int[] lines) {
        if (PatchDispatcher.getPatch(2625, 6) != null) {
            PatchDispatcher.getPatch(2625, 6).dispatch(6, new Object[]{currentProgress, lines}, this);
            return;
        }

        // lastLineValue becomes the width of the segment holding the value and nextLineValue its
        // offset into that segment; both stay 0 when no segment matches.
        int lastLineValue = 0;
        int nextLineValue = 0;
        // lines must be ascending; a value equal to the last boundary or outside the range matches
        // no segment.
        for (int i = 0; i < lines.length - 1; i++) {
            if (currentProgress >= lines[i] && currentProgress < lines[i + 1]) {
                lastLineValue = lines[i + 1] - lines[i];
                nextLineValue = currentProgress - lines[i];
                break;
            }
        }

        // With no matching segment, the target falls back to the stop of the level set earlier by
        // setCurrentLevel.
        if (lastLineValue == 0) {
            this.currentProgress = (int) (1.0f * currentLevel / (levels - 1) * getMax());
        } else {
            int t1 = (int) (1.0f * currentLevel / (levels - 1) * getMax());
            // The base stop comes from currentLevel, not from the segment index, and this adds the
            // offset as a share of one stop spacing. With lines {0,100,300,600}, value 150,
            // currentLevel 1, levels 4 and max 100: t1 = 33 and t2 = 50/200/3 * 100 = 8, giving
            // 41.
            int t2 = (int) (1.0f * (1.0f * nextLineValue / lastLineValue * 1.0f / (levels - 1)) * getMax());
            this.currentProgress = t1 + t2;
        }

        // A zero target is raised to 3% of the maximum, matching the first-level stub in
        // setCurrentLevel.
        if(this.currentProgress==0){
            this.currentProgress = (int) (getMax()*0.03);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2625, 7) != null) {
            PatchDispatcher.getPatch(2625, 7).dispatch(7, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // The height stacks padding, a 12dp crown, a 3dp gap, the text height, a 10dp gap and the
        // bar itself. textHeight is set for every measure mode.
        textHeight = (int) (mPaint.descent() - mPaint.ascent());
        // With wrap or unspecified height, the view asks for the full stacked height; the width is
        // always taken from the spec size.
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom() +  dpTopx(12) + dpTopx(3) + textHeight +
                    dpTopx(10) + progressHeight;
        }

        setMeasuredDimension(width, height);

        // Drawing width inside the horizontal padding, used by onDraw for label positions and bar
        // length.
        mTotalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2625, 8) != null) {
            PatchDispatcher.getPatch(2625, 8).dispatch(8, new Object[]{canvas}, this);
            return;
        }

        canvas.save();
        // Everything below is drawn in coordinates relative to the top-left padding corner.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setTextSize(levelTextSize);
        int textWidth = (int) mPaint.measureText(levelTexts[levels - 1]);
        // (mTotalWidth * 2 - textWidth) / 2 is the centre of the last label; with width 600 and
        // label width 60, the 14dp-wide crown is centred at x 570.
        mRect.left = (mTotalWidth * 2 - textWidth) / 2 - dpTopx(7);
        mRect.right = (mTotalWidth * 2 - textWidth) / 2 + dpTopx(7);
        mRect.top = 0;
        mRect.bottom = dpTopx(12);

        //画进度文字上方的小皇冠图
        if (getProgress() != getMax()) {
            canvas.drawBitmap(mGrayCrown, null, mRect, mPaint);
        } else {
            canvas.drawBitmap(mGoldCrown, null, mRect, mPaint);
        }

        // 进度文字的描画起点
        int textStartY = dpTopx(15) + textHeight;
        // The bar's vertical centre is derived after the labels, from the text baseline at 15dp
        // (12dp crown plus 3dp gap) below the top plus textHeight.
        int backgroudStartY;
        for (int i = 0; i < levels; i++) {
            //画进度文字
            textWidth = (int) mPaint.measureText(levelTexts[i]);
            // Each label is reset to the unselected colour; the current one is highlighted only
            // once the animation has reached or passed the target.
            mPaint.setColor(levelTextUnChooseColor);
            //当前进度超过的时候才管current index
            if (getProgress() >= currentProgress && currentLevel >= 0 && currentLevel < levels) {
                if (i == currentLevel) {
                    mPaint.setColor(levelTextChooseColor);
                }
            }

            // The first label is left-aligned, the last right-aligned and the others centred on
            // their stop; with width 600 and levels 4, middle stops sit at 200 and 400.
            if (i == 0) {
                canvas.drawText(levelTexts[i], 0, textStartY, mPaint);
            } else if (i == levels - 1) {
                canvas.drawText(levelTexts[i], mTotalWidth - textWidth, textStartY, mPaint);
            } else {
                // mTotalWidth / (levels - 1) is integer division, so stops can fall a few pixels
                // short of an exact split.
                canvas.drawText(levelTexts[i], mTotalWidth / (levels - 1) * i - textWidth / 2, textStartY, mPaint);
            }
        }

        //进度条的描画起点
        backgroudStartY = textStartY + progressHeight / 2 + dpTopx(10);
        //画进度条的背景
        mPaint.setColor(progressBgColor);
        // Round caps stick out by half the stroke width, so the line ends are inset by
        // progressHeight / 2 to keep the bar inside 0..mTotalWidth.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(progressHeight);
        canvas.drawLine(progressHeight / 2 + 0, backgroudStartY, mTotalWidth - progressHeight / 2, backgroudStartY, mPaint);

        // 已经在进度上的进度条
        int caculatedProgress = (int) ((1.0f * getProgress() / getMax()) * mTotalWidth);
        // The filled length is the progress fraction of the full width; nothing is drawn at zero
        // progress.
        if (caculatedProgress > 0) {
            //画渐变的进度
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // The gradient always spans the whole view width, so each x keeps the same colour
            // whatever the progress, and the fill reveals more of one fixed gradient.
            LinearGradient linearGradient = new LinearGradient(0, backgroudStartY,
                    getWidth(), backgroudStartY, progressStartColor, progressEndColor,
                    Shader.TileMode.REPEAT);
            mPaint.setShader(linearGradient);
            canvas.drawLine(progressHeight / 2 + 0, backgroudStartY, caculatedProgress - progressHeight / 2, backgroudStartY, mPaint);
            // The shader is cleared so the next pass draws labels in plain colour.
            mPaint.setShader(null);
        }

        canvas.restore();

    }

    /**
     * 启动动画
     */
    public void startAnimation(int speed) {
        if (PatchDispatcher.getPatch(2625, 9) != null) {
            PatchDispatcher.getPatch(2625, 9).dispatch(9, new Object[]{speed}, this);
            return;
        }

        // Pending steps are removed first so two chains never run at once; the first step runs as
        // soon as the message queue reaches it.
        this.speed = speed;
        handler.removeMessages(EMPTY_MESSAGE);
        handler.sendEmptyMessage(EMPTY_MESSAGE);
    }

    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2626, 1) != null) {
                PatchDispatcher.getPatch(2626, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }

            int progress = getProgress();
            // Moves one unit per message in either direction; going from 0 to 66 with speed 10
            // takes 66 steps, about 660 ms.
            if (progress < currentProgress) {
                setProgress(++progress);
                handler.sendEmptyMessageDelayed(EMPTY_MESSAGE, speed);
            } else if (progress > currentProgress) {
                setProgress(--progress);
                handler.sendEmptyMessageDelayed(EMPTY_MESSAGE, speed);
            } else {
                // At the target no new message is posted, so the chain ends.
                handler.removeMessages(EMPTY_MESSAGE);
            }
        }
    };

    public void onDestroy() {
        if (PatchDispatcher.getPatch(2625, 10) != null) {
            PatchDispatcher.getPatch(2625, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Pending steps are cancelled so no further setProgress calls reach the view, and the
        // handler reference is dropped.
        if (handler != null) {
            handler.removeMessages(EMPTY_MESSAGE);
            handler = null;
        }
    }
}
