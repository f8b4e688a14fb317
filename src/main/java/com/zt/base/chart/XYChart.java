/*
 * Draws a price chart into a given box on a canvas: axes, tick marks, x labels, prefixed y value
 * labels, a grid, the series from a subclass, and an optional query line that snaps to the nearest
 * record. Styling comes from XML attributes read in the constructor, which bindRenderer copies
 * onto the ChartRenderer. Values come from an XYScaleHelper installed by bindData or setData, and
 * both must be in place before draw runs. draw works out the plot rectangle once and passes left,
 * top, right and bottom to every drawing step. All the steps share one Paint, and each sets its
 * own colour and style before drawing.
 */
package com.zt.base.chart;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：带XY轴的图基类
 */
public abstract class XYChart extends AbstractChart {

    /**
     * Styling resolved once in the constructor and kept here until bindRenderer copies it onto the
     * renderer; changing these after that has no effect on drawing.
     */
    private final float xLabelSize;

    private final float yLabelSize;

    private final int xLabelColor;

    private final int yLabelColor;

    private final int gridColor;

    private final int axesColor;

    private final int tickLineColor;

    private final int slidingBaselineColor;

    //参数管理者
    protected ChartRenderer mRenderer;
    //XY轴值管理者
    protected XYScaleHelper mData;

    /**
     * Single receiver for the record picked by the query line; drawSlidingQueryline calls it
     * without a null check.
     */
    private CatchDataListener mCatchDataListener;

    public XYChart(Context context) {
        this(context, null);
    }

    /**
     * Each attribute falls back to a resource when absent: both label colours, the axes and the
     * tick lines default to gray_8, and both label sizes default to text_size_12.
     */
    public XYChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XYChart);
        //分析自定义属性xLabelColor
        xLabelColor = typedArray.getColor(R.styleable.XYChart_xLabelColor, AppViewUtil.getColorById(context, R.color.gray_8));
        //分析自定义属性yLabelColor
        yLabelColor = typedArray.getColor(R.styleable.XYChart_yLabelColor, AppViewUtil.getColorById(context, R.color.gray_8));
        //分析自定义属性xLabelSize
        xLabelSize = typedArray.getDimension(R.styleable.XYChart_xLabelSize, resources.getDimension(R.dimen.text_size_12));
        //分析自定义属性yLabelSize
        yLabelSize = typedArray.getDimension(R.styleable.XYChart_yLabelSize, resources.getDimension(R.dimen.text_size_12));
        //分析自定义属性axesColor
        axesColor = typedArray.getColor(R.styleable.XYChart_axesColor, AppViewUtil.getColorById(context, R.color.gray_8));
        //分析自定义属性tickLineColor
        tickLineColor = typedArray.getColor(R.styleable.XYChart_tickLineColor, AppViewUtil.getColorById(context, R.color.gray_8));
        //分析自定义属性gridColor
        gridColor = typedArray.getColor(R.styleable.XYChart_gridColor, resources.getColor(R.color.base_query_line));
        //分析自定义属性slidingQueryLineColor
        slidingBaselineColor = typedArray.getColor(R.styleable.XYChart_slidingQueryLineColor, resources.getColor(R.color.warm_txt));
        // Every read happens before this, since a recycled TypedArray must not be used again.
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas, int startX, int startY, int width, int height, Paint paint) {
        // Every method here first asks PatchDispatcher for a handler under its own number; when
        // one exists, the call is handed over with the same arguments and the local body is
        // skipped.
        if (PatchDispatcher.getPatch(1489, 1) != null) {
            PatchDispatcher.getPatch(1489, 1).dispatch(1, new Object[]{canvas, new Integer(startX), new Integer(startY), new Integer(width), new Integer(height), paint}, this);
            return;
        }
        // Nothing is drawn without records or with an empty scale; this also keeps the divisions
        // by scale size below away from zero and findMaxWidthString away from an empty list.
        if (mData.getHistoryDatas().size() == 0 || mData.getXScale().size() == 0 || mData.getYScale().size() == 0) {
            return;
        }
        // Resets width 1, FILL and antialiasing, because drawGridLine and drawSlidingQueryline
        // leave the shared paint in STROKE mode.
        initPaint(paint);

        // Room for the tick marks: ticks left of the y axis push the plot right, and ticks under
        // the x axis shorten it.
        if (mRenderer.isShowXTickLine()) {
            startX += mRenderer.getTickLineHeight();
        }
        if (mRenderer.isShowYTickLine()) {
            height -= mRenderer.getTickLineHeight();
        }

        paint.setTextSize(mRenderer.getyLabelSize());
        // The left margin is the pixel width of the y value with the most characters, with the
        // label prefix and a space added, so right-aligned y labels fit left of the axis with a
        // little slack.
        int yLeftLabelWidth = calculateTextWidth(paint,
                "\uffe5 " + PubFun.subZeroAndDot(findMaxWidthString(mData.getYScale())));

        paint.setTextSize(mRenderer.getxLabelSize());
        // The band for x labels is the height of the first non-empty x label plus 10 px;
        // toScreenPoint repeats this figure so that plotted points land on the grid rows.
        int xLabelHeight = mData.getXScale().size() > 0 ? calculateTextHeight(paint, findNotEmptyString(mData.getXScale())) + 10 : 0;

        // Only left and bottom move inward for labels; right stays the raw width and top the raw
        // startY.
        int left = startX + yLeftLabelWidth;
        int right = width;
        int top = startY;
        int bottom = height - xLabelHeight;


        // Later steps paint over earlier ones, so the grid covers the axes, the series covers the
        // grid, and the query line sits on top.
        drawAxes(left, top, right, bottom, canvas, paint);
        drawTickLine(left, top, right, bottom, xLabelHeight, canvas, paint);
        // 画X,Y轴对应的标题
        drawLabels(left, top, right, bottom, xLabelHeight, canvas, paint);
        //画网格
        drawGridLine(left, top, right, bottom, xLabelHeight, canvas, paint);
        //画线
        drawSeriesPath(left, top, right, bottom, canvas, paint);
        //画滑动查询线
        drawSlidingQueryline(left, top, right, bottom, canvas, paint);
    }

    private void drawTickLine(int left, int top, int right, int bottom, int xLabelHeight, Canvas canvas, Paint paint) {
        if (PatchDispatcher.getPatch(1489, 2) != null) {
            PatchDispatcher.getPatch(1489, 2).dispatch(2, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(xLabelHeight), canvas, paint}, this);
            return;
        }
        int xSize = mData.getXScale().size();
        int ySize = mData.getYScale().size();
        IndexedArrayList<String> xScale = mData.getXScale();
        ArrayList<Double> yScale = mData.getYScale();
        // Integer quotient before widening, e.g. 300 px over 7 labels gives 42 px per column.
        float eachXWidth = (right - left) / xSize;
        float eachYHeight = (bottom - top) / ySize;
        // Stretches the row step so the top row sits half a label band below top: with 300 px, 3
        // values and a 30 px band, the step is 100 + (100 - 15) / 2 = 142.5, giving rows at 0,
        // 142.5 and 285, which is 15 px short of the top.
        float yBorderLabelOffset = (eachYHeight - xLabelHeight / 2) / (ySize - 1);
        eachYHeight += yBorderLabelOffset;

        if (mRenderer.isShowYTickLine()) {
            if (yScale.size() != 0) {
                paint.setColor(mRenderer.getTickLineColor());
                int xInterval = mRenderer.getXInterval();
                // Vertical ticks under the x axis, one every xInterval columns, starting at column
                // 0 on the y axis.
                for (int i = 0; i < xSize; i += xInterval) {
                    canvas.drawLine(i * eachXWidth + left, bottom, i * eachXWidth + left, bottom + mRenderer.getTickLineHeight(), paint);
                }
            }
        }

        if (mRenderer.isShowXTickLine()) {
            if (xScale.size() != 0) {
                paint.setColor(mRenderer.getTickLineColor());
                // Horizontal ticks left of the y axis on every row, including row 0 on the x axis.
                for (int j = 0; j < ySize; j++) {
                    canvas.drawLine(left, bottom - j * eachYHeight, left - mRenderer.getTickLineHeight(), bottom - j * eachYHeight, paint);
                }
            }
        }
    }

    private void drawSlidingQueryline(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
        if (PatchDispatcher.getPatch(1489, 3) != null) {
            PatchDispatcher.getPatch(1489, 3).dispatch(3, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), canvas, paint}, this);
            return;
        }
        if (!mRenderer.isSlidingScan()) return;
        float canvasWidth = right - left;
        float slidingLineX = mRenderer.getSlidingBaseLineX();
        // The query line's x is turned into an offset from the plot's left edge before it is
        // snapped to a record index.
        int dataIndex = findStickyData(right, left, slidingLineX - left);
        if (dataIndex >= mData.getHistoryDatas().size() || dataIndex < 0) return;
        HistoryPriceData data = mData.getHistoryDatas().get(dataIndex);
        // toScreenPoint receives bottom as its top argument because it measures y upward from that
        // baseline; the record index serves as the x value.
        ChartPoint point = toScreenPoint(left, bottom, (int) canvasWidth, bottom - top, paint, dataIndex, data.getPrice());
        paint.setColor(mRenderer.getSlidingQueryLineColor());
        paint.setStyle(Paint.Style.STROKE);
        // Width 1 overrides the width 2 left by drawGridLine.
        paint.setStrokeWidth(1);

        // 画Y轴标
        if (mRenderer.showSlidingQueryLineY()) {
            canvas.drawLine(point.getX(), top, point.getX(), bottom, paint);
        }
        // 画X轴标
        if (mRenderer.showSlidingQueryLineX()) {
            canvas.drawLine(left, point.getY(), right, point.getY(), paint);
        }
        // Called for every snapped point, so addCatchDataListener must run before sliding scan is
        // turned on.
        mCatchDataListener.onCatch(left, top, right, bottom, paint, canvas, point, data);
    }

    private int findStickyData(int right, int left, float slidingLineOffset) {
        if (PatchDispatcher.getPatch(1489, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(1489, 4).dispatch(4, new Object[]{new Integer(right), new Integer(left), new Float(slidingLineOffset)}, this);
        }
        // Column width as an integer quotient, matching the column step used by the grid and
        // labels.
        float offsetPerCount = (right - left) / mData.getXScale().size();
        // Rounds to the nearest column, e.g. 300 px over 10 columns is 30 px, so offset 100 gives
        // 3.33 and index 3; Math.rint sends an exact half to the even neighbour, so 45 gives 2.
        int nowOffsetCount = (int) Math.rint(slidingLineOffset / offsetPerCount + mData.getMinX());
        int xCount = mData.getXScale().size();
        // Clamps to 0..count-1, so a line dragged past either edge sticks to the first or last
        // record.
        int result = nowOffsetCount >= xCount ? xCount - 1 : nowOffsetCount > 0 ? nowOffsetCount : 0;
        return result;
    }

    private void initPaint(Paint paint) {
        if (PatchDispatcher.getPatch(1489, 5) != null) {
            PatchDispatcher.getPatch(1489, 5).dispatch(5, new Object[]{paint}, this);
            return;
        }
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(mRenderer.isAntialias());
    }

    private void drawGridLine(int left, int top, int right, int bottom, int xLabelHeight, Canvas canvas, Paint paint) {
        if (PatchDispatcher.getPatch(1489, 6) != null) {
            PatchDispatcher.getPatch(1489, 6).dispatch(6, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(xLabelHeight), canvas, paint}, this);
            return;
        }
        int xSize = mData.getXScale().size();
        int ySize = mData.getYScale().size();

        int xInterval = mRenderer.getXInterval();
        float eachXWidth = (right - left) / xSize;
        float eachYHeight = (bottom - top) / ySize;
        float yBorderLabelOffset = (eachYHeight - xLabelHeight / 2) / (ySize - 1);
        eachYHeight += yBorderLabelOffset;

        paint.setColor(mRenderer.getGridColor());
        paint.setStyle(Paint.Style.STROKE);
        // STROKE at width 2 persists into drawSeriesPath unless the subclass resets it.
        paint.setStrokeWidth(2);
        if (mRenderer.isShowGridY()) {
            //画纵轴
            for (int i = 0; i < xSize; i += xInterval) {
                canvas.drawLine(i * eachXWidth + left, bottom, i * eachXWidth + left, top, paint);
            }
        }

        if (mRenderer.isShowGridX()) {
            //画横轴
            for (int j = 1; j < ySize; j++) {
                canvas.drawLine(left, bottom - j * eachYHeight, right, bottom - j * eachYHeight, paint);
            }
        }
    }

    /**
     * 画标题
     *
     * @param paint
     */
    private void drawLabels(int left, int top, int right, int bottom, int xLabelHeight, Canvas canvas, Paint paint) {
        // The x labels are centred on their columns below the axis, and the y labels are
        // right-aligned left of the axis, one per scale value.
        if (PatchDispatcher.getPatch(1489, 7) != null) {
            PatchDispatcher.getPatch(1489, 7).dispatch(7, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(xLabelHeight), canvas, paint}, this);
            return;
        }
        int xSize = mData.getXScale().size();
        int ySize = mData.getYScale().size();

        IndexedArrayList<String> xScale = mData.getXScale();
        ArrayList<Double> yScale = mData.getYScale();
        float eachXWidth = (right - left) / xSize;
        float eachYHeight = (bottom - top) / ySize;
        float yBorderLabelOffset = (eachYHeight - xLabelHeight / 2) / (ySize - 1);
        eachYHeight += yBorderLabelOffset;

        if (mRenderer.isShowXLabels()) {
            if (xScale.size() != 0) {
                paint.setColor(mRenderer.getxLabelColor());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(mRenderer.getxLabelSize());
                int xInterval = mRenderer.getXInterval();
                //第一个标题的中间离X轴的高度
                int xLabelHeightTemp = 0;
                // The baseline drops by one text height below the axis, plus the tick length when
                // ticks are shown there, so that text clears the ticks.
                xLabelHeightTemp += calculateTextHeight(paint, xScale.get(0));
                if (mRenderer.isShowYTickLine()) {
                    xLabelHeightTemp += mRenderer.getTickLineHeight();
                }

                // 最后一个标题超出右边界时向左移回（文字是以中心点为坐标原点）
                int lastWidth = calculateTextWidth(paint, xScale.get(xScale.size() - 1));
                for (int i = 0; i < xSize; i += xInterval) {
                    float refLeft = i * eachXWidth + left;
                    // Only the final column is pulled back, and only when xInterval lands on it:
                    // centre 290, width 40, right 300 gives 310 > 300, so the centre moves to 280.
                    if (i == xSize - 1) {
                        if (refLeft + (lastWidth / 2) > right) {
                            refLeft = refLeft - ((refLeft + (lastWidth / 2)) - right);
                        }
                    }
                    canvas.drawText(xScale.get(i), refLeft, bottom + xLabelHeightTemp, paint);
                }
            }
        }

        if (mRenderer.isShowYLabels()) {
            if (yScale.size() != 0) {
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setTextSize(mRenderer.getyLabelSize());
                paint.setColor(mRenderer.getyLabelColor());

                // Half of this height is added to each baseline so that the text sits roughly
                // centred on its grid row.
                int yLeftLabelHeightTemp = calculateTextHeight(paint, String.valueOf(yScale.get(0)));
                int yLeftOffset = 0;
                if (mRenderer.isShowXTickLine()) {
                    // With ticks left of the axis, the labels end at the tick tips instead of at
                    // the axis itself.
                    yLeftOffset += mRenderer.getTickLineHeight();
                }
                for (int j = 0; j < ySize; j++) {
                    // Row j uses the same bottom - j * step as the ticks and grid, so every label
                    // lines up with its line.
                    canvas.drawText("\uffe5" + PubFun.subZeroAndDot(yScale.get(j).doubleValue()), left - yLeftOffset, bottom - j * eachYHeight + (yLeftLabelHeightTemp >> 1), paint);
                }
            }
        }
    }

    /**
     * Width of the glyphs' tight bounding box from getTextBounds, used for margins and for pulling
     * back the last label.
     */
    private int calculateTextWidth(Paint paint, String text) {
        if (PatchDispatcher.getPatch(1489, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(1489, 8).dispatch(8, new Object[]{paint, text}, this);
        }
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        return textBound.width();
    }

    /**
     * Returns the first non-empty label; when every label is empty, the literal text "null" is
     * measured so that the band still gets a height.
     */
    private String findNotEmptyString(ArrayList<String> list) {
        if (PatchDispatcher.getPatch(1489, 9) != null) {
            return (String) PatchDispatcher.getPatch(1489, 9).dispatch(9, new Object[]{list}, this);
        }
        for (String element : list) {
            if (!TextUtils.isEmpty(element)) return element;
        }
        return "null";
    }

    /**
     * Compares String.valueOf lengths, not pixels; ties go to the later entry, e.g. [100.0,
     * 1500.0, 2000.0] yields "2000.0". The list must be non-empty, which draw checks.
     */
    private String findMaxWidthString(ArrayList<Double> list) {
        if (PatchDispatcher.getPatch(1489, 10) != null) {
            return (String) PatchDispatcher.getPatch(1489, 10).dispatch(10, new Object[]{list}, this);
        }
        int maxWidthIndex = 0;
        int maxWidth = String.valueOf(list.get(maxWidthIndex)).length();
        for (int i = 0; i < list.size(); i++) {
            int num = String.valueOf(list.get(i)).length();
            if (num >= maxWidth) {
                maxWidthIndex = i;
                maxWidth = num;
            }
        }
        return String.valueOf(list.get(maxWidthIndex));
    }

    /**
     * The ascent-to-descent height plus the descent again, i.e. bounds.height() + bounds.bottom,
     * so labels with descenders get extra room.
     */
    private int calculateTextHeight(Paint paint, String text) {
        if (PatchDispatcher.getPatch(1489, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(1489, 11).dispatch(11, new Object[]{paint, text}, this);
        }
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        return textBound.bottom + textBound.height();
    }

    /**
     * Lines use whatever width and style initPaint left, width 1 and FILL, since axes are drawn
     * first.
     */
    private void drawAxes(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
        if (PatchDispatcher.getPatch(1489, 12) != null) {
            PatchDispatcher.getPatch(1489, 12).dispatch(12, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), canvas, paint}, this);
            return;
        }
        if (mRenderer.isShowXAxes()) {
            paint.setColor(mRenderer.getAxesLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (mRenderer.isShowYAxes()) {
            paint.setColor(mRenderer.getAxesLineColor());
            canvas.drawLine(left, top, left, bottom, paint);
        }
    }

    public XYScaleHelper getData() {
        if (PatchDispatcher.getPatch(1489, 13) != null) {
            return (XYScaleHelper) PatchDispatcher.getPatch(1489, 13).dispatch(13, new Object[0], this);
        }
        return mData;
    }

    /**
     * Replaces the helper as given; its scales were already built in its constructor, so nothing
     * is recomputed here.
     */
    public void setData(XYScaleHelper data) {
        if (PatchDispatcher.getPatch(1489, 14) != null) {
            PatchDispatcher.getPatch(1489, 14).dispatch(14, new Object[]{data}, this);
            return;
        }
        mData = data;
    }

    public ChartRenderer getRenderer() {
        if (PatchDispatcher.getPatch(1489, 15) != null) {
            return (ChartRenderer) PatchDispatcher.getPatch(1489, 15).dispatch(15, new Object[0], this);
        }
        return mRenderer;
    }

    public void setRenderer(ChartRenderer renderer) {
        if (PatchDispatcher.getPatch(1489, 16) != null) {
            PatchDispatcher.getPatch(1489, 16).dispatch(16, new Object[]{renderer}, this);
            return;
        }
        mRenderer = renderer;
    }

    /**
     * The new helper builds both scales at once from the renderer's y settings, so renderer must
     * not be null.
     */
    protected void bindData(List<HistoryPriceData> historyPriceDatas, ChartRenderer renderer) {
        if (PatchDispatcher.getPatch(1489, 17) != null) {
            PatchDispatcher.getPatch(1489, 17).dispatch(17, new Object[]{historyPriceDatas, renderer}, this);
            return;
        }
        mData = new XYScaleHelper(historyPriceDatas, renderer);
    }

    /**
     * Overwrites the renderer's label, grid, query line, axes and tick styling with the attribute
     * values, discarding any set on it before; the touch handler is bound afterwards.
     */
    protected void bindRenderer(ChartRenderer renderer) {
        if (PatchDispatcher.getPatch(1489, 18) != null) {
            PatchDispatcher.getPatch(1489, 18).dispatch(18, new Object[]{renderer}, this);
            return;
        }
        this.mRenderer = renderer;
        this.mRenderer.setxLabelColor(xLabelColor);
        this.mRenderer.setyLabelColor(yLabelColor);
        this.mRenderer.setxLabelSize(xLabelSize);
        this.mRenderer.setyLabelSize(yLabelSize);
        this.mRenderer.setGridColor(gridColor);
        this.mRenderer.setSlidingQueryLineColor(slidingBaselineColor);
        this.mRenderer.setAxesLineColor(axesColor);
        this.mRenderer.setTickLineColor(tickLineColor);
        bindTouchHandler();
    }

    /**
     * Subclasses draw the data inside the rectangle; the paint arrives in STROKE mode at width 2
     * in the grid colour.
     */
    protected abstract void drawSeriesPath(int left, int top, int right, int bottom, Canvas canvas, Paint paint);

    /**
     * Maps a value pair to pixels: x grows right from left in column steps per xUnit, and y grows
     * up from top, the baseline, in the same row step as the grid per yUnit.
     */
    protected ChartPoint toScreenPoint(int left, int top, int width, int height, Paint paint, double x, double y) {
        if (PatchDispatcher.getPatch(1489, 19) != null) {
            return (ChartPoint) PatchDispatcher.getPatch(1489, 19).dispatch(19, new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height), paint, new Double(x), new Double(y)}, this);
        }
        int xSize = mData.getXScale().size();
        int ySize = mData.getYScale().size();

        // Integer quotients, matching the column and row steps that draw's helpers compute.
        float eachXPiexls = width / xSize;
        float eachYPiexls = height / ySize;

        float savedTextSize = paint.getTextSize();
        paint.setTextSize(mRenderer.getxLabelSize());
        // Measures at the x label size and then restores the caller's size, so drawing code using
        // this paint keeps its text size.
        int firstTextvalue = (mData.getXScale().size() > 0) ? calculateTextHeight(paint, findNotEmptyString(mData.getXScale())) + 10 : 0;
        paint.setTextSize(savedTextSize);


        // This uses the same row step as the grid, from the same x label height that draw
        // measures.
        float compensateY = eachYPiexls - firstTextvalue / 2;

        float ytation = eachYPiexls + (compensateY / (ySize - 1));

        double xUnit = mData.getxUnit();
        double yUnit = mData.getyUnit();
        // Returns (0, 0) when either unit is zero or negative, as it is for an empty record list.
        if (!(xUnit > 0 && yUnit > 0)) return new ChartPoint(0, 0);

        double unitX = (x - mData.getMinX());
        // E.g. x 3 with minX 0 and xUnit 1 over 300 px and 10 columns gives 30 * 3 = 90 px right
        // of left.
        double drawCX = eachXPiexls * (unitX / xUnit);

        double unitY = (y - mData.getMinY());
        // E.g. y 450 with minY 300 and yUnit 50 gives 3 rows, the same height as yScale entry 3,
        // so a point on a scale value sits on that grid line.
        double drawCY = (unitY / yUnit) * ytation;

        return new ChartPoint(left + (float) drawCX, top - (float) drawCY);

    }


    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void addCatchDataListener(CatchDataListener listener) {
        if (PatchDispatcher.getPatch(1489, 20) != null) {
            PatchDispatcher.getPatch(1489, 20).dispatch(20, new Object[]{listener}, this);
            return;
        }
        mCatchDataListener = listener;
    }
}
