package ctrip.android.view.slideviewlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.ViewSlideListener;

import java.util.ArrayList;

/**
 * Bar with a square button that the user drags to the right. Reaching the far end reports the drag
 * time and touch track to ViewSlideListener.
 */
public class CTSlideView extends View {

    public static final int OPEN_PAINT_COLOR = 0xff2EB02C;//滑动条打开背景颜色
    public static final int CLOSE_PAINT_COLOR = 0xffE5E5E5;//滑动条未打开背景颜色
    public static final int LINE_PAINT_COLOR = 0xffBBBBBB;//圆形按钮质点颜色

    private int openColor = OPEN_PAINT_COLOR;//滑动条打开背景颜色
    private int closeColor = CLOSE_PAINT_COLOR;//滑动条未打开背景颜色
    private int btnLineColor = LINE_PAINT_COLOR;//圆形按钮质点颜色

    private Paint bgClosePaint;//整个View的背景画笔
    private Paint bgOpenPaint;//激活后View的背景画笔
    private Paint btnPaint;//圆形按钮背景画笔
    private Paint btnLinePaint;//滑动条白色质点画笔
    private Paint textDefaultPaint;//默认状态下文本画笔
    private Paint textOpenPaint;//被激活后画笔

    private Drawable btnDrawableOpen;//被激活后按钮图片资源
    private Drawable btnDrawableClose;//初始状态下的按钮图片资源
    private Bitmap slideBitmap;//按钮图片

    private RectF bgCloseRectF = new RectF();//整个View背景区域的RectF矩阵
    private RectF bgOpenRectF = new RectF();//激活后绿色区域的RectF矩阵
    private RectF pointRectF = new RectF();//圆形按钮背景区域的RectF矩阵
    private RectF pointLineRectF = new RectF();//包含了滑动条白色质点与圆形按钮背景区域的RectF矩阵
    private Rect pointImgRect = new Rect();//圆形按钮上图片矩形

    /**
     * Field initializers run after View's constructor, so getContext() is already available to
     * dip2px.
     */
    private int intervalWidth = dip2px(1);//整个View背景与圆形按钮图片的间隙宽度
    private int btnLength;//圆形按钮的边长


    private float lastMoiveX;//上一次移动后手指在X轴上的绝对坐标
    private float lastMoiveY;//上一次移动后手指在Y轴上的绝对坐标
    private float preLeftOffSet;//前一次激活界面的矩形的右边界
    private float mMaxWidth;//激活后能超出的最大宽度
    private int mImageW;//图片在手机上渲染的宽度
    private int mImageH;//图片在手机上渲染的高度

    private float mMinWidth = 0;//激活后能缩小的最大宽度
    private int leftOffset = 0;//激活后绿色区域宽度

    private int errorCode;//请求失败的异常码

    private boolean onFinish;//激活后是否需要重新初始化
    private long moveStartTime;//滑动起始事件
    private String slidingTime;//滑动耗时
    private ArrayList<Point> slidingTrackPointList;//滑动轨迹
    private ViewSlideListener viewSlideListener;//滑动后的结果监听

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CTSlideView(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #View(Context, AttributeSet, int)
     */
    public CTSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     * @see #View(Context, AttributeSet)
     */
    public CTSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
        init();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CTSlideView);
            btnDrawableClose = typedArray.getDrawable(R.styleable.CTSlideView_slide_btn_drawable_close);//通过资源设置按钮图片资源
            btnDrawableOpen = typedArray.getDrawable(R.styleable.CTSlideView_slide_btn_drawable_open);//通过资源设置按钮图片资源
            typedArray.recycle();
        }
    }

    private void init() {
        bgClosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgClosePaint.setStrokeCap(Paint.Cap.ROUND);
        bgClosePaint.setColor(closeColor);

        bgOpenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgOpenPaint.setStrokeCap(Paint.Cap.ROUND);
        bgOpenPaint.setColor(openColor);

        btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnPaint.setStrokeCap(Paint.Cap.ROUND);
        btnPaint.setColor(0xffffffff);
        if (btnDrawableClose != null) {
            // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
            slideBitmap = ((BitmapDrawable) btnDrawableClose).getBitmap();
        }

        btnLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnLinePaint.setStrokeCap(Paint.Cap.ROUND);
        btnLinePaint.setColor(btnLineColor);

        textDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textDefaultPaint.setTextSize(dip2px(15));
        textDefaultPaint.setTextAlign(Paint.Align.CENTER);
        textDefaultPaint.setColor(0xff666666);

        textOpenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textOpenPaint.setTextSize(dip2px(15));
        textOpenPaint.setTextAlign(Paint.Align.CENTER);
        textOpenPaint.setColor(0xffffffff);

        slidingTrackPointList = new ArrayList<>();//滑动路径集合初始化
        moveStartTime = 0;//移动起始事件
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();
        // slideBitmap is set only by a close drawable from XML; without one no image is drawn. The
        // bitmap is scaled so its width equals the image rect width.
        if (slideBitmap != null) {
            float scale = pointImgRect.width() * 1.0f / slideBitmap.getWidth();
            matrix.setScale(scale, scale);
            slideBitmap = Bitmap.createBitmap(slideBitmap, 0, 0, slideBitmap.getWidth(), slideBitmap.getHeight(), matrix, false);
        }
        drawBg(canvas);
        drawBtn(canvas);

    }


    /**
     * 绘制背景
     *
     * @param canvas Canvas
     */
    private void drawBg(Canvas canvas) {
        /**绘制整个背景的灰色区域**/
        bgCloseRectF.set(leftOffset /* 偏移量 */, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(bgCloseRectF, dip2px(4), dip2px(4), bgClosePaint);

        Paint.FontMetrics fontMetrics = textDefaultPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline that centres the text vertically, (H + textHeight) / 2 - bottom. For example,
        // H=100, top=-16, bottom=4 gives 56, so the text spans 40 to 60.
        float baseY = getMeasuredHeight() - (getMeasuredHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;
        if (errorCode == 0) {
            canvas.drawText(CheckLogin.STRING_SLIDE_PROCESS, getMeasuredWidth() / 2, baseY, textDefaultPaint);
        } else {
            textDefaultPaint.setColor(0xffff0000);
            // -2 selects the network message, and any other non-zero code selects the
            // slide-failure message.
            if (errorCode == -2)
                canvas.drawText(CheckLogin.STRING_NETWORK_FAIL, getMeasuredWidth() / 2, baseY, textDefaultPaint);
            else
                canvas.drawText(CheckLogin.STRING_SLIDE_FAIL, getMeasuredWidth() / 2, baseY, textDefaultPaint);
        }


        /**绘制激活背景的绿色区域**/
        if (leftOffset == 0)//leftOffset初始位置为0,直接返回。
            return;
        // The green area runs 8dp past leftOffset so it reaches under the button and no grey shows
        // between them.
        bgOpenRectF.set(0, 0, leftOffset + dip2px(8), getMeasuredHeight());
        canvas.drawRoundRect(bgOpenRectF, dip2px(4), dip2px(4), bgOpenPaint);
        // The white prompt is clipped to the green area, so the part over the grey keeps the
        // grey-text copy drawn above.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(0, 0, leftOffset + dip2px(8), getMeasuredHeight());
        canvas.drawText(CheckLogin.STRING_SLIDE_PROCESS, getMeasuredWidth() / 2, baseY, textOpenPaint);
        canvas.restore();
        // At the end the prompt is painted over with green and replaced by the success text.
        if (leftOffset == mMaxWidth) {
            bgOpenRectF.set(0, 0, leftOffset + dip2px(8), getMeasuredHeight());
            canvas.drawRoundRect(bgOpenRectF, dip2px(4), dip2px(4), bgOpenPaint);
            canvas.drawText(CheckLogin.STRING_SLIDE_SUCCESS, getMeasuredWidth() / 2, baseY, textOpenPaint);
        }
    }

    /**
     * 绘制按钮部分
     *
     * @param canvas Canvas
     */
    private void drawBtn(Canvas canvas) {
        // This square, with side equal to the height, is also the hit area used by onTouchEvent,
        // so hit testing follows the last draw.
        pointLineRectF.set(leftOffset, 0, leftOffset + getMeasuredHeight(), getMeasuredHeight());
        canvas.drawRoundRect(pointLineRectF, dip2px(4), dip2px(4), btnLinePaint);//绘制待滑动的白色区域


        pointRectF.set(intervalWidth + leftOffset, intervalWidth,
                btnLength + intervalWidth + leftOffset, btnLength + intervalWidth);
        canvas.drawRoundRect(pointRectF, dip2px(4), dip2px(4), btnPaint);//绘制前面圆形的白色按钮
        // Centres the image in the square of side height, then shifts it by intervalWidth and
        // leftOffset.
        pointImgRect.set(intervalWidth + (getMeasuredHeight() - mImageW) / 2 + leftOffset,
                (getMeasuredHeight() - mImageH) / 2,
                intervalWidth + (getMeasuredHeight() - mImageW) / 2 + mImageW + leftOffset,
                (getMeasuredHeight() - mImageH) / 2 + mImageH);
        if (slideBitmap != null)
            canvas.drawBitmap(slideBitmap, pointImgRect.left, pointImgRect.top, btnPaint);//绘制图片
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(getMeasuredSize(widthMeasureSpec),
                getMeasuredSize(heightMeasureSpec));
        // Must follow setMeasuredDimension, because it reads the measured size.
        initDefaultSize();
    }


    private void initDefaultSize() {

        // The white button is inset by intervalWidth on every side. For example, a height of 100
        // with a 3 px interval gives 94.
        btnLength = getMeasuredHeight() - intervalWidth * 2;
        pointRectF.set(intervalWidth, intervalWidth, btnLength + intervalWidth, btnLength + intervalWidth);
        pointLineRectF.set(0, 0, getMeasuredHeight(), getMeasuredHeight());

        // The image scales with the view height. For example, 108 px tall gives 40x34.
        mImageW = getMeasuredHeight() * 40 / 108;
        mImageH = getMeasuredHeight() * 34 / 108;
        pointImgRect.set((getMeasuredHeight() - mImageW) / 2, (getMeasuredHeight() - mImageH) / 2,
                (getMeasuredHeight() - mImageW) / 2 + mImageW, (getMeasuredHeight() - mImageH) / 2 + mImageH);

        bgCloseRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Since btnLength is the height minus two intervals, this equals width minus height. For
        // example, 600x100 gives 500, where the button's right edge meets the bar's right edge.
        // All terms are ints, so the value is whole and the == checks against it can hold.
        mMaxWidth = bgCloseRectF.right - btnLength - intervalWidth * 2;

    }

    private int getMeasuredSize(int measureSpec) {

        int result = 0;
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);


        if (measureMode == MeasureSpec.EXACTLY) {
            result = measureSize;
        } else if (measureMode == MeasureSpec.AT_MOST) {
            int mWidth = 0;
            // Under AT_MOST this yields 0, and so does UNSPECIFIED. Only an EXACTLY spec gives the
            // view a size.
            result = Math.min(measureSize, mWidth);
        }


        return result;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMoiveX = event.getRawX();
                lastMoiveY = event.getRawY();
                // pointLineRectF is only updated in drawBtn, so this is the button's drawn
                // position, including partway through the spring-back animation.
                preLeftOffSet = pointLineRectF.left;
                // Returning false for a press outside the button square means no further events of
                // this gesture reach this view.
                return isClickBtnOnEvent(event);//判定按下有效区域,能成为有效滑动的前提
            case MotionEvent.ACTION_MOVE:
                // While the button is still drawn at the start, a move that leaves its square ends
                // this gesture. Once the button has moved, the finger may leave the square.
                if (pointLineRectF.left == 0 && !isClickBtnOnEvent(event)) {
                    onFinish = false;
                    return false;
                }
                //滑动超过滑块管辖区域时，不发生滑动（包含了点击背景也不滑动）

                if (0 == moveStartTime)//滑动开始的第一个点
                    moveStartTime = System.currentTimeMillis();
                // Track points are view-local, while the offset above uses raw screen coordinates.
                Point point = new Point((int) event.getX(), (int) event.getY());//当前点的坐标
                slidingTrackPointList.add(point);

                // The offset is the finger's raw-screen X travel since ACTION_DOWN added to the
                // button's drawn left edge at that moment, so a drag keeps going from wherever the
                // button was. For example, down at x=100 with the button at 0, then a move to
                // x=160, gives 60.
                leftOffset = (int) (event.getRawX() - lastMoiveX + preLeftOffSet);
                leftOffset = fixLeftOffset(leftOffset);

                // onFinish makes the listener fire only once per drag. Later moves that stay
                // clamped at mMaxWidth skip this branch until ACTION_UP clears the flag.
                if (leftOffset == mMaxWidth && !onFinish) {
                    // Elapsed milliseconds as a string, counted from the first MOVE of the drag
                    // rather than from ACTION_DOWN.
                    slidingTime = (System.currentTimeMillis() - moveStartTime) + "";//滑动结束时间
                    moveStartTime = 0;//初始化下次滑动起始事件
                    viewSlideListener.viewSlideFinish(slidingTime, slidingTrackPointList);

                    // The listener gets this same list instance, so it is emptied as soon as
                    // viewSlideFinish returns. A listener that keeps the reference sees an empty
                    // list.
                    slidingTrackPointList.removeAll(slidingTrackPointList);//路径集合清空
                    onFinish = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing before the end springs the button back. After a completed slide only
                // the flag is cleared, and the button stays at the end until resetAndShowError.
                if (!onFinish) {
                    moveStartTime = 0;
                    slidingTrackPointList.clear();
                    resetAndShowAnim();
                } else {
                    onFinish = false;
                }
                return true;
        }
        return true;
    }


    private boolean isClickBtnOnEvent(MotionEvent event) {
        return pointLineRectF.contains((int) event.getX(), (int) event.getY());//判定是否落在背景滑动条上区域
    }

    private int fixLeftOffset(int leftOffset) {
        // Keeps the offset within [mMinWidth, mMaxWidth]. mMinWidth is 0, so the button never goes
        // left of its start.
        if (leftOffset > mMaxWidth)
            leftOffset = (int) mMaxWidth;
        if (leftOffset < mMinWidth)
            leftOffset = (int) mMinWidth;
        return leftOffset;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue float 值
     * @return int（px）
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 15dp at density 1.5 is 22.5 + 0.5, which gives
        // 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据错误码切换按钮图片或执行回弹动画
     */
    public void resetAndShowError(int errorCode) {
        this.errorCode = errorCode;
        // Code 0 shows the open button image. Any other code springs the button back and selects
        // an error message for drawBg.
        if (errorCode == 0) {
            if (btnDrawableOpen != null) {
                slideBitmap = ((BitmapDrawable) btnDrawableOpen).getBitmap();
                invalidate();
            }
        } else resetAndShowAnim();

    }

    /**
     * 回弹动画
     */
    private void resetAndShowAnim() {
        if (btnDrawableClose != null) {
            slideBitmap = ((BitmapDrawable) btnDrawableClose).getBitmap();
        }
        //以向右滑动为例
        ValueAnimator va = ValueAnimator.ofFloat(pointRectF.left - intervalWidth, mMinWidth);//A:滑块位置，数值即滑块左边界到父布局左边界的X，F:最小能缩小到的X值（父布局->0,0）
        va.setDuration(500);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();//当前动画x值
                float fraction = animation.getAnimatedFraction();//当前动画百分比
                leftOffset = (int) (value.floatValue());//左偏移量更新
                invalidate();
            }
        });

    }


    public void setViewSlideListener(ViewSlideListener listener) {
        viewSlideListener = listener;
    }

    public int getSlideViewWidth() {
        return getMeasuredWidth();
    }

    public int getSlideViewHeight() {
        return getMeasuredHeight();
    }

}
