/*
 * A line chart view that plots price history. Each dated entry becomes a screen point placed by
 * its date's position in the X scale, and the points are stroked as one path, optionally with
 * point markers and a filled background. Colors come from XML attributes read once in the
 * constructor. bindRenderer copies them into the shared ChartRenderer, and drawSeriesPath reads
 * them back from that renderer when it builds its paints. Each overriding method first defers to a
 * registered PatchDispatcher entry for its id.
 */
package com.zt.base.chart;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class LineChart.
 */
public class LineChart extends XYChart {
    
/** The path line color. */
private final int pathLineColor;
    
/** The line point color. */
private final int linePointColor;
    
/** The path line bg color. */
private final int pathLineBgColor;

    /**
     * Instantiates a new line chart.
     */
    public LineChart(Context context) {
        this(context,null);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();
        // Each color falls back to a resource color when its attribute is absent; recycle must
        // come after all three reads because the TypedArray cannot be used once recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChart);
        pathLineColor = a.getColor(R.styleable.LineChart_pathLineColor, AppViewUtil.getColorById(context,R.color.main_color));
        linePointColor = a.getColor(R.styleable.LineChart_linePointColor, res.getColor(R.color.coupon_red_color));
        pathLineBgColor = a.getColor(R.styleable.LineChart_pathLineBgColor, AppViewUtil.getColorById(context,R.color.main_color_trans85));
        a.recycle();

    }

@Override
    protected void drawSeriesPath(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
        if (PatchDispatcher.getPatch(1487, 1) != null){
               PatchDispatcher.getPatch(1487, 1).dispatch(1, new Object[]{new Integer(left),new Integer(top),new Integer(right),new Integer(bottom),canvas,paint}, this);
               return;
        }

        // Plot area size in pixels, passed to toScreenPoint together with the left and bottom
        // origin.
        final int w = right - left;
        final int h = bottom - top;

        List<ChartPoint> points = new ArrayList<ChartPoint>();

        List<HistoryPriceData> historys = this.mData.getHistoryDatas();
        for (HistoryPriceData history : historys) {
            String date = history.getDate();
            // Entries with a null or empty date are skipped; a non-empty date must already be in
            // the X scale, since getIndexOfValue throws when it is absent.
            if (!TextUtils.isEmpty(date)){
                ChartPoint pt = toScreenPoint(left, bottom, w, h, paint, mData.getXScale().getIndexOfValue(date), history.getPrice());
                points.add(pt);
            }
        }

        int size = points.size();
        // Extends the line flat to the right edge: if the last point sits at x=300 and right is
        // 400, a point at (400, same y) is appended so the path reaches the edge. Nothing is added
        // for an empty series.
        if (size > 0 && points.get(size-1).getX()<right) {
            points.add(new ChartPoint(right, points.get(size-1).getY()));
        }

        // The passed-in paint is reconfigured as a 5-pixel stroke in the renderer's line color, so
        // the caller sees these settings on it afterwards.
        paint.setColor(this.mRenderer.getPathLineColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5F);
        drawPath(left, top, right, bottom, canvas, points, paint, this.mRenderer.isShowPathLinePoint(), buildPointPaint(), this.mRenderer.isShowPathLineBackground(), buildPathLineBgPaint());
    }

    /**
     * Builds the path line bg paint.
     *
     * @return the paint
     */
    private Paint buildPathLineBgPaint() {
     if (PatchDispatcher.getPatch(1487, 2) != null){
         return (Paint) PatchDispatcher.getPatch(1487, 2).dispatch(2, new Object[0], this);
     }
        // A fresh fill paint is built on every draw for the area under the line, using the color
        // bindRenderer stored on the renderer.
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.mRenderer.getPathLineBgColor());
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Builds the point paint.
     *
     * @return the paint
     */
    private Paint buildPointPaint() {
     if (PatchDispatcher.getPatch(1487, 3) != null){
         return (Paint) PatchDispatcher.getPatch(1487, 3).dispatch(3, new Object[0], this);
     }
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.mRenderer.getLinePointColor());
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    public void bindData(List<HistoryPriceData> data,ChartRenderer mRenderer){
     if (PatchDispatcher.getPatch(1487, 4) != null){
            PatchDispatcher.getPatch(1487, 4).dispatch(4, new Object[]{data,mRenderer}, this);
            return;
     }
        super.bindData(data,mRenderer);
        // Runs after the base binding so this chart's three colors are written into the renderer
        // that was passed in.
        bindRenderer(mRenderer);

    }


    /**
     * 初始化渲染器
     * @param mRenderer
     */
    @Override
    protected void bindRenderer(ChartRenderer mRenderer){
     if (PatchDispatcher.getPatch(1487, 5) != null){
            PatchDispatcher.getPatch(1487, 5).dispatch(5, new Object[]{mRenderer}, this);
            return;
     }
        //线body颜色
        mRenderer.setPathLineColor(pathLineColor);
        //线顶端点颜色
        mRenderer.setLinePointColor(linePointColor);
        //线背景颜色
        mRenderer.setPathLineBgColor(pathLineBgColor);

        // The colors are set before delegating to the base class, so they are already on the
        // renderer when the base class handles it.
        super.bindRenderer(mRenderer);
    }

}
