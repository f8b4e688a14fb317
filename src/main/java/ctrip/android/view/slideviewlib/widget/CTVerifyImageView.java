package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.R;

import java.util.ArrayList;

/**
 * Shows a background image where each tap places a numbered marker, up to maxCount. Tapping a
 * marker removes it and all later ones.
 */
public class CTVerifyImageView extends View {


    /**
     * Field initializers run after View's constructor, so getContext() in dip2px is already set.
     */
    private final int DEFAULT_WIDTH = dip2px(300);
    private final int DEFAULT_HEIGHT = dip2px(200);

    private int countColor = 0xff2EB02C;//背景画笔颜色

    private Paint bgPaint;//背景画笔
    private Paint countPaint;
    private Bitmap countBmp;
    private Bitmap bitmap;

    private RectF bigImgRectF = new RectF();//背景区域的RectF矩阵


    private int lastMoiveX;//上一次点击时手指在X轴上的坐标
    private int lastMoiveY;//上一次点击时手指在Y轴上的坐标
    private float scaleW;
    private float scaleH;
    private int maxCount = 5;

    private ArrayList<Rect> countList = new ArrayList<>();

    private ImageClickListener onClickListener;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CTVerifyImageView(Context context) {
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
    public CTVerifyImageView(Context context, AttributeSet attrs) {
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
    public CTVerifyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
        init();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(countColor);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setStrokeCap(Paint.Cap.ROUND);
        countPaint.setColor(0xffffffff);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(dip2px(15));
        // R.drawable.captcha must be a BitmapDrawable for this cast.
        countBmp = Bitmap.createScaledBitmap(
                ((BitmapDrawable) getResources().getDrawable(R.drawable.captcha)).getBitmap(),dip2px(26), dip2px(26),true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawCount(canvas);
    }


    /**
     * 绘制背景
     */
    private void drawBg(Canvas canvas) {
        if (null != bitmap) {
            Matrix matrix = new Matrix();
            bigImgRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // The bitmap is stretched to fill the view without keeping its aspect ratio. The
            // factors are exposed through getScaleW/getScaleH and stay 0 until a bitmap has been
            // drawn.
            scaleW = bigImgRectF.width() * 1.0f / bitmap.getWidth();
            scaleH = bigImgRectF.height() * 1.0f / bitmap.getHeight();
            matrix.setScale(scaleW, scaleH);
            canvas.drawBitmap(bitmap, matrix, bgPaint);
        }
    }

    private void drawCount(Canvas canvas){
        if (countList.size()>0){
            for (int i=0;i<countList.size();i++){
                Rect rect = countList.get(i);
                canvas.drawBitmap(countBmp, rect.left, rect.top, countPaint);
                Paint.FontMetrics fontMetrics= countPaint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
                // Algebraically this is centerY + fontMetrics.bottom. For example, centerY 50 and
                // bottom 4 gives 54.
                float baseY =  rect.centerY() + fontTotalHeight + fontMetrics.top;
                canvas.drawText(""+(i+1), rect.centerX(), baseY, countPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(getMeasuredSize(widthMeasureSpec, DEFAULT_WIDTH),
                getMeasuredSize(heightMeasureSpec, DEFAULT_HEIGHT));
    }


    private int getMeasuredSize(int measureSpec, int defaultSize) {

        int result = defaultSize;
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);


        if (measureMode == MeasureSpec.EXACTLY) {
            result = measureSize;
        } else if (measureMode == MeasureSpec.AT_MOST) {
            // AT_MOST caps the default at the parent's limit. UNSPECIFIED keeps the default of
            // 300x200 dp.
            result = Math.min(measureSize, defaultSize);
        }


        return result;

    }


    private void initDefaultSize() {
        bigImgRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMoiveX = (int) event.getX();
                lastMoiveY = (int) event.getY();
                // The loop walks a clone because countList is modified inside it. Removing from
                // the list being indexed would skip entries.
                ArrayList<Rect> copyCountList =(ArrayList<Rect>)countList.clone();//获取克隆的一个集合
                boolean deletePreFlag = false;
                // 点中某个标记时，移除它以及它之后的所有标记
                for (int i=0;i<copyCountList.size();i++){
                    Rect rect = copyCountList.get(i);
                    // Once one marker is hit, every later one goes too, so the numbers stay
                    // consecutive from 1.
                    if (deletePreFlag || isClickBtnOnEvent(rect,event)){
                        countList.remove(rect);
                        deletePreFlag = true;
                    }
                }
                // A tap that removed markers adds none. At maxCount, taps on empty space add
                // nothing, but the listener is still called.
                if (!deletePreFlag && countList.size()<maxCount){
                    Rect rect = new Rect();
                    // A 26dp square centred on the tap, the same size as countBmp, so the icon
                    // drawn at its top-left covers it.
                    rect.set(lastMoiveX-dip2px(13),lastMoiveY-dip2px(13),lastMoiveX+dip2px(13),lastMoiveY+dip2px(13));
                    countList.add(rect);
                }
                if (null != onClickListener){
                    onClickListener.onClick(countList.size()>0);
                }

                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return true;
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean isClickBtnOnEvent(Rect rect, MotionEvent event) {
        return rect.contains((int) event.getX(), (int) event.getY());//判定是否落在该标记区域
    }

    public void setImageClickListener(ImageClickListener listener){
        onClickListener = listener;
    }

    public void setImageBg(Bitmap bg){
        // A null bitmap is ignored and the previous image is kept. There is no invalidate here, so
        // a new image appears at the next redraw.
        if (null != bg){
            bitmap = bg;
        }
    }

    public void setMaxCount(int count){
        // Lowering the count keeps existing markers and only stops new ones.
        maxCount = count;
    }

    /**
     * Returns the live list, so the caller's changes affect what is drawn.
     */
    public ArrayList<Rect> getRectList(){
        return countList;
    }

    public float getScaleW() {
        return scaleW;
    }

    public float getScaleH() {
        return scaleH;
    }

    /**
     * Clears the markers without notifying the click listener.
     */
    public void reFreshAndClear(){
        countList.removeAll(countList);
        invalidate();
    }

}
