/*
 * Draws a horizontal rating bar. onDraw fills a rounded background over the canvas clip bounds,
 * then draws a rounded bar from the left edge whose width is gradeValue/maxValue of the view
 * width. Colours and corner radius come from the HotelGradeView styled attributes, and maxValue
 * and gradeValue are chainable setters. Every method other than the constructors first asks
 * PatchDispatcher for a replacement and, if one exists, skips its own body.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;

public class HotelGradeView extends View {

    /**
     * These defaults are used until maxValue(...) and gradeValue(...) are called.
     */
    private double maxValue = 5d;
    private double gradeValue = 4.5d;
    private int bgColor;
    private int gradeColor;
    private float cornerRadius;
    private Paint bgPaint;
    private Paint gradePaint;

    /**
     * Reads no styled attributes, so bgColor, gradeColor and cornerRadius keep their zero
     * defaults.
     */
    public HotelGradeView(Context context) {
        super(context);
    }

    public HotelGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.HotelGradeView);
        bgColor = ta.getColor(R.styleable.HotelGradeView_bgColor, AppViewUtil.getColorById(context,R.color.base_query_line));
        gradeColor = ta.getColor(R.styleable.HotelGradeView_gradeColor,AppViewUtil.getColorById(context,R.color.hotel_main_color));
        // If the attributes are absent, the defaults are the base_query_line and hotel_main_color
        // colours and a 3dp radius converted to pixels by AppUtil.dip2px.
        cornerRadius = ta.getDimension(R.styleable.HotelGradeView_cornerRadius, AppUtil.dip2px(context,3.0));
        ta.recycle();
    }

    public HotelGradeView maxValue(double val){
        if(PatchDispatcher.getPatch(4726, 1)!=null){return (HotelGradeView) PatchDispatcher.getPatch(4726, 1).dispatch(1, new Object[]{new Double(val)}, this);}
        // Neither setter calls invalidate(), so a new value appears the next time the view is
        // drawn.
        this.maxValue = val;
        return this;
    }

    public HotelGradeView gradeValue(double val){
        if(PatchDispatcher.getPatch(4726, 2)!=null){return (HotelGradeView) PatchDispatcher.getPatch(4726, 2).dispatch(2, new Object[]{new Double(val)}, this);}
        this.gradeValue = val;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(PatchDispatcher.getPatch(4726, 3)!=null){PatchDispatcher.getPatch(4726, 3).dispatch(3, new Object[]{canvas}, this);return;}
        super.onDraw(canvas);
        // The paints are rebuilt from the current colour fields on every draw.
        initPaints();
        Rect clipBounds = canvas.getClipBounds();
        RectF bgRect = new RectF(clipBounds.left,clipBounds.top,clipBounds.right,clipBounds.bottom);
        canvas.drawRoundRect(bgRect, cornerRadius,cornerRadius,bgPaint);
        drawGrade(canvas);
    }

    private void drawGrade(Canvas canvas){
        if(PatchDispatcher.getPatch(4726, 4)!=null){PatchDispatcher.getPatch(4726, 4).dispatch(4, new Object[]{canvas}, this);return;}
        // For example, a grade of 4.5 out of 5 gives a ratio of 0.9, so with a view width of
        // 200 the bar ends at 180.
        double ratioW = gradeValue/maxValue;
        Rect clipBounds = canvas.getClipBounds();
        // A maxValue of 0 makes the ratio infinite or NaN, since double division does not throw. A
        // grade above maxValue gives a ratio above 1 and a bar wider than the view.
        RectF gradeRect = new RectF(0,0,(float)(ratioW * getWidth()),getHeight());
        canvas.drawRoundRect(gradeRect, cornerRadius,cornerRadius,gradePaint);
    }

    private void initPaints() {
        if(PatchDispatcher.getPatch(4726, 5)!=null){PatchDispatcher.getPatch(4726, 5).dispatch(5, new Object[0], this);return;}
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        gradePaint = new Paint();
        gradePaint.setAntiAlias(true);
        gradePaint.setColor(gradeColor);
        gradePaint.setStyle(Paint.Style.FILL);
    }


}
