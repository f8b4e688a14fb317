/*
 * Draws a horizontal rounded bar whose filled share is progressValue/maxValue, optionally with a
 * left-to-right gradient and a bitmap slider centred on the fill's right edge. Attributes are read
 * once in the constructor, and the paints are built from them. Each onDraw recomputes the
 * rectangles from the clip bounds, then paints the track, the fill and the slider in that order,
 * so later layers cover earlier ones. Every method first asks PatchDispatcher for a handler under
 * 2690 and its own index; if one exists, the call is handed to it and the body below is skipped.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ZTProgressBar extends View{
    private int bgColor;
    private int gradeColor;
    private float cornerRadius;
    private Bitmap sliderDrawable;
    private String gradientColors;
    private float lineHeight;
    private Rect rect;
    private Paint bgPaint,gradePaint,drawablePaint;
    private double maxValue=5;
    private double progressValue=4.5;
    private RectF bgRectF,rightRectF,progressRectF,tempRectF;

    public ZTProgressBar(Context context) {
        this(context, null);
    }

    public ZTProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.ZTProgressBar);
        bgColor=array.getColor(R.styleable.ZTProgressBar_bgColor,AppViewUtil.getColorById(context,R.color.base_query_line));
        gradeColor=array.getColor(R.styleable.ZTProgressBar_progressColor,AppViewUtil.getColorById(context,R.color.main_color));
        // Read as a plain float rather than a dimension, so a value set in XML is used as pixels
        // unscaled; only the default is converted from 3dp.
        cornerRadius=array.getFloat(R.styleable.ZTProgressBar_cornerRadius,AppUtil.dip2px(context,3.0));
        // -1 marks an absent attribute; with no slider bitmap, drawSlider draws nothing.
        int drawableId=array.getResourceId(R.styleable.ZTProgressBar_sliderDrawable,-1);
        if(drawableId!=-1){
            sliderDrawable= BitmapFactory.decodeResource(context.getResources(),drawableId);
        }
        gradientColors=array.getString(R.styleable.ZTProgressBar_progressGradientColor);
        lineHeight=array.getDimension(R.styleable.ZTProgressBar_lineHeight,getResources().getDimension(R.dimen.px_10));
        array.recycle();
        rect=new Rect();
        bgRectF=new RectF();
        rightRectF=new RectF();
        progressRectF=new RectF();
        tempRectF=new RectF();
        initPaint();
    }

    /**
     * The value setters only store the value and return this for chaining; nothing is clamped or
     * redrawn until the next onDraw reads them.
     */
    public ZTProgressBar maxValue(double max){
        if (PatchDispatcher.getPatch(2690, 1) != null) {
            return (ZTProgressBar) PatchDispatcher.getPatch(2690, 1).dispatch(1, new Object[]{new Double(max)}, this);
        }else {
            this.maxValue=max;
            return this;
        }
    }

    public ZTProgressBar progressValue(double progress){
        if (PatchDispatcher.getPatch(2690, 2) != null) {
            return (ZTProgressBar) PatchDispatcher.getPatch(2690, 2).dispatch(2, new Object[]{new Double(progress)}, this);
        }else {
            this.progressValue=progress;
            return this;
        }
    }

    public ZTProgressBar setGradientColors(String gradientColors){
        if (PatchDispatcher.getPatch(2690, 3) != null) {
            return (ZTProgressBar) PatchDispatcher.getPatch(2690, 3).dispatch(3, new Object[]{gradientColors}, this);
        }else {
            this.gradientColors=gradientColors;
            return this;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2690, 4) != null) {
             PatchDispatcher.getPatch(2690, 4).dispatch(4, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int realHeight = heightSize;
            // AT_MOST (e.g. wrap_content) shrinks the height to the bar's own lineHeight; EXACTLY
            // or UNSPECIFIED keeps the spec size, and width always takes the spec size.
            if (heightMode == MeasureSpec.AT_MOST) {
                realHeight = (int) lineHeight;
            }
            int realWidth = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(realWidth, realHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2690, 5) != null) {
             PatchDispatcher.getPatch(2690, 5).dispatch(5, new Object[]{canvas}, this);
        }else {
            super.onDraw(canvas);
            // The rectangles must be rebuilt before the draw calls, because all three draw methods
            // read them.
            initRectF(canvas);
            drawBg(canvas);
            drawProgress(canvas);
            drawSlider(canvas);
        }
    }

    private void initRectF(Canvas canvas){
        if (PatchDispatcher.getPatch(2690, 6) != null) {
             PatchDispatcher.getPatch(2690, 6).dispatch(6, new Object[]{canvas}, this);
        }else {
            canvas.getClipBounds(rect);
            // Centres the line vertically in the clip: top 0, bottom 40, lineHeight 10 gives
            // centerY 15, so the bar spans 15 to 25.
            int centerY= (int) ((rect.bottom+rect.top-lineHeight)/2);
            // Clamps progress into [0, maxValue] and writes it back, so a later getter-free redraw
            // uses the clamped value; with maxValue 0 the ratio below is 0/0, a NaN.
            progressValue=Math.max(0,Math.min(maxValue,progressValue));
            double progress=progressValue/maxValue;
            bgRectF.set(rect.left,centerY,rect.right,centerY+lineHeight);
            // The split point is right times the ratio: right 200 and 4.5 of 5 gives 0.9 and an
            // edge at 180; it starts from zero, not from left.
            progressRectF.set(bgRectF.left,bgRectF.top,(float) (bgRectF.right*progress), bgRectF.bottom);
            rightRectF.set((float) (bgRectF.right*progress),bgRectF.top,bgRectF.right,bgRectF.bottom);
        }
    }

    private void drawBg(Canvas canvas){
        if (PatchDispatcher.getPatch(2690, 7) != null) {
             PatchDispatcher.getPatch(2690, 7).dispatch(7, new Object[]{canvas}, this);
        }else {
            // Extends the track 50px leftward under the fill (clamped at 0), e.g. 180 becomes 130,
            // so the track's rounded left end is hidden once the fill is drawn over it.
            tempRectF.set(Math.max(rightRectF.left-50,0),rightRectF.top, rightRectF.right, rightRectF.bottom);
            canvas.drawRoundRect(tempRectF, cornerRadius, cornerRadius, bgPaint);
        }
    }

    private void drawProgress(Canvas canvas){
        if (PatchDispatcher.getPatch(2690, 8) != null) {
             PatchDispatcher.getPatch(2690, 8).dispatch(8, new Object[]{canvas}, this);
        }else {
            // An empty or null gradient string falls back to the single progressColor paint.
            if (TextUtils.isEmpty(gradientColors))
                canvas.drawRoundRect(progressRectF, cornerRadius, cornerRadius, gradePaint);
            else {
                drawGradientRect(canvas);
            }
        }
    }

    private void drawSlider(Canvas canvas){
        if (PatchDispatcher.getPatch(2690, 9) != null) {
             PatchDispatcher.getPatch(2690, 9).dispatch(9, new Object[]{canvas}, this);
        }else {
            if (sliderDrawable!=null){
                // Integer half of the bitmap height minus half the line: a 30px bitmap on a 10px
                // line gives 15 - 5 = 10, so it spans 5 to 35 around a bar at 15 to 25.
                float offSetY=sliderDrawable.getHeight()/2-lineHeight/2;
                // Centres the bitmap on the fill's edge, with the left side pulled 3px further;
                // e.g. edge 180 and width 30 gives 162 to 195.
                int left= (int) progressRectF.right-sliderDrawable.getWidth()/2-3;
                int right= (int) (progressRectF.right+sliderDrawable.getWidth()/2);
                // Near either end, the bitmap is pinned inside the track while keeping its full
                // width, so it never overhangs the bar.
                if(left<bgRectF.left){
                    left= (int) bgRectF.left;
                    right=left+sliderDrawable.getWidth();
                }else if(right>bgRectF.right){
                    right= (int) bgRectF.right;
                    left=right-sliderDrawable.getWidth();
                }
                // This local rect shadows the field holding the clip bounds; the field is left
                // untouched.
                Rect rect=new Rect(left, (int) (progressRectF.top-offSetY), right, (int) (progressRectF.top-offSetY+sliderDrawable.getHeight()));
                canvas.drawBitmap(sliderDrawable, null,rect, drawablePaint);
            }
        }
    }

    private void drawGradientRect(Canvas canvas){
        if (PatchDispatcher.getPatch(2690, 10) != null) {
             PatchDispatcher.getPatch(2690, 10).dispatch(10, new Object[]{canvas}, this);
        }else {
            int[] colors = parseColors(gradientColors);
            // A new drawable is built on every draw from the parsed colors; GradientDrawable needs
            // at least two colors for a gradient.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

            //绘制线性渐变的矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            //设置圆角
            setCornersRadii(drawable, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            // Bounds are truncated to ints, so the gradient fill can sit up to a pixel off the
            // float rectangle used by the solid fill.
            drawable.setBounds((int) progressRectF.left, (int) progressRectF.top, (int) progressRectF.right, (int) progressRectF.bottom);
            drawable.draw(canvas);
        }
    }

    private void setCornersRadii(GradientDrawable drawable, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        if (PatchDispatcher.getPatch(2690, 11) != null) {
             PatchDispatcher.getPatch(2690, 11).dispatch(11, new Object[]{drawable, new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomRightRadius), new Float(bottomLeftRadius)}, this);
        }else {
            // GradientDrawable expects eight values, an x/y radius pair per corner in the order
            // top-left, top-right, bottom-right, bottom-left.
            float[] radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

            drawable.setCornerRadii(radii);
        }
    }

    private int[] parseColors(String colors){
        if (PatchDispatcher.getPatch(2690, 12) != null) {
            return (int[]) PatchDispatcher.getPatch(2690, 12).dispatch(12, new Object[]{colors}, this);
        }else {
            // Expects comma-separated color strings such as "#FF0000, #00FF00"; each entry is
            // trimmed before Color.parseColor.
            String[] colorArr = colors.split(",");
            int[] result;
            List<Integer> colorLs = new ArrayList<>();
            try {
                for (String s : colorArr) {
                    colorLs.add(Color.parseColor(s.trim()));
                }
                // The result array is sized only after every entry has parsed.
                result = new int[colorLs.size()];
            } catch (Exception e) {
                // Color.parseColor throws on an unknown string; then a two-slot array is used,
                // e.g. "#FF0000,bad" gives [red, 0], and 0 is transparent.
                result = new int[2];
            }

            // the fallback array may be shorter than the colors parsed before the failure
            for (int i = 0; i < colorLs.size() && i < result.length; i++) {
                result[i] = colorLs.get(i);
            }
            return result;
        }
    }

    private void initPaint(){
        if (PatchDispatcher.getPatch(2690, 13) != null) {
             PatchDispatcher.getPatch(2690, 13).dispatch(13, new Object[0], this);
        }else {
            // All three paints use FILL with antialiasing; colors are fixed here, so bgColor and
            // gradeColor take effect only at construction.
            bgPaint=new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(bgColor);
            bgPaint.setStyle(Paint.Style.FILL);

            gradePaint=new Paint();
            gradePaint.setAntiAlias(true);
            gradePaint.setColor(gradeColor);
            gradePaint.setStyle(Paint.Style.FILL);

            drawablePaint=new Paint();
            drawablePaint.setAntiAlias(true);
        }
    }

}
