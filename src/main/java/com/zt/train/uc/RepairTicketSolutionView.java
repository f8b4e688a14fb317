/*
 * Draws a one-row route diagram that compares an original train ticket with a recommended repair.
 * Station markers sit on a horizontal line at lineY, with times above them, names below them and
 * pill badges on the extra segments. setRepairSolution stores the stations, times and station
 * differences, builds the badge texts and sets segmentCount. onMeasure then splits the padded
 * width into that many equal segments, and onDraw works left to right: optional extra boarding
 * segment, original boarding station, the original ride, then the destination part.
 * drawStationLabel and drawDiffBadge set the paint colour or style they need on each call, because
 * the paints are shared.
 */
package com.zt.train.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.utils.AppUtil;
import com.zt.train.R;

public class RepairTicketSolutionView extends View {

    /**
     * Number of equal horizontal segments: one for the original ride plus one for each side that
     * differs. computeSegmentCount sets it, and onMeasure reads it to size segmentWidth.
     */
    private int segmentCount;
    private float segmentWidth;
    /**
     * Used only to convert dp values to pixels.
     */
    private Context appContext;
    private Paint linePaint;
    private Paint borderPaint;
    private Paint dashPaint;
    private Paint recommendPaint;
    private Paint stationPaint;
    private Paint timePaint;
    /**
     * Reused by drawDashedLine so that each dashed segment does not allocate a new Path.
     */
    private Path linePath;

    private String originFromStation;
    private String originToStation;
    private String recommendFromStation;
    private String recommendToStation;
    private String originStartTime;
    private String originArriveTime;
    private String recommendFromTime;
    private String recommendToTime;
    /**
     * Never negative once set by setStationDiffs; a positive value adds a segment left of the
     * original boarding station, ending at recommendFromStation.
     */
    private int fromStationDiff;
    /**
     * Positive draws recommendToStation after a solid segment past the original destination;
     * negative draws recommendToStation before the original destination with a dashed segment;
     * zero adds no segment.
     */
    private int toStationDiff;

    /**
     * When positive, "+N" is printed after the time of any label whose name equals
     * recommendToStation.
     */
    private int realDayDiff;
    private String fromStationDiffText;
    private String toStationDiffText;
    /**
     * Measured width minus horizontal padding; onDraw translates the canvas by the padding, so
     * drawing x runs from 0 to contentWidth.
     */
    private int contentWidth;

    private int mainColor;
    private int lightMainColor;
    private int dashColor;
    private int recommendColor;
    private int grayTextColor;
    private int darkTextColor;

    /**
     * Radius of every station marker, also used as the gap that keeps lines and text aligned to
     * marker edges.
     */
    private float markerInset;
    private float lineY;
    private float labelRadius;
    private float labelPadding;
    private float timeTextGap;
    private float recommendTextHeight;
    /**
     * Set to markerInset in onMeasure, so that the first marker's circle touches the left content
     * edge.
     */
    private float contentLeft;
    private int stationTextHeight;
    private int timeTextHeight;

    /**
     * Top of the station-name text; its baseline is stationTextTop + stationTextHeight, below the
     * line at lineY.
     */
    private float stationTextTop;

    public RepairTicketSolutionView(Context context) {
        this(context, null);
    }

    public RepairTicketSolutionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        linePath = new Path();
        initView();
    }

    private void initView(){
        // Order matters: initPaints reads the colours set here, and initDimens reads font metrics
        // from the paints, so it would throw a NullPointerException if run before initPaints.
        initColors();
        initPaints();
        initDimens();
    }

    private void initDimens(){
        labelRadius = AppUtil.dip2px(appContext, 8);
        labelPadding = AppUtil.dip2px(appContext, 0);  //文字左右padding
        timeTextGap = AppUtil.dip2px(appContext, 5);   //时间与站名的间隔
        stationTextTop = AppUtil.dip2px(appContext, 45);
        lineY = AppUtil.dip2px(appContext, 35);
        markerInset = AppUtil.dip2px(appContext, 3.5);
        // Text heights come from font descent minus ascent; station and time heights are truncated
        // to int.
        stationTextHeight = (int) (stationPaint.descent() - stationPaint.ascent());
        timeTextHeight = (int) (timePaint.descent() - timePaint.ascent());
        recommendTextHeight = recommendPaint.descent() - recommendPaint.ascent();
    }

    private void initColors(){
        mainColor = getResources().getColor(R.color.main_color);
        lightMainColor = getResources().getColor(R.color.light_main_color);
        recommendColor = getResources().getColor(R.color.main_color);
        // Only dashColor depends on AppUtil.isZXApp(); the other colours do not.
        if(AppUtil.isZXApp()){
            dashColor = Color.parseColor("#CBDFF7");
        }else{
            dashColor = Color.parseColor("#FCD7CF");
        }
        grayTextColor = Color.parseColor("#999999");
        darkTextColor = Color.parseColor("#333333");
    }

    private void initPaints(){
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(mainColor);
        linePaint.setStrokeWidth(AppUtil.dip2px(appContext, 1.5));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(mainColor);
        borderPaint.setStrokeWidth(AppUtil.dip2px(appContext, 1));
        borderPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(dashColor);
        dashPaint.setStrokeWidth(AppUtil.dip2px(appContext, 1.5));
        // Dashes are 4dp on and 4dp off, starting 1dp into the pattern.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{AppUtil.dip2px(appContext, 4), AppUtil.dip2px(appContext, 4)}, AppUtil.dip2px(appContext, 1));
        dashPaint.setPathEffect(pathEffect);

        recommendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        recommendPaint.setColor(recommendColor);
        recommendPaint.setTextSize(AppUtil.dip2px(appContext, 10));

        stationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stationPaint.setColor(grayTextColor);
        stationPaint.setTextSize(AppUtil.dip2px(appContext, 14));

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(grayTextColor);
        timePaint.setTextSize(AppUtil.dip2px(appContext, 10));
    }

    /**
     * Stations and times are stored before setStationDiffs can throw, so they stay updated even if
     * the diffs are rejected. segmentWidth is recomputed only in onMeasure, so a new segmentCount
     * takes effect on the next measure pass.
     */
    public void setRepairSolution(RepairTicketSolution repairSolution){
        setStations(repairSolution.getOriginFromStation(), repairSolution.getOriginToStation()
                , repairSolution.getRecommendFromStation(), repairSolution.getRecommendToStation());
        setTimes(repairSolution.getOriginStartTime(), repairSolution.getOriginArriveTime()
                , repairSolution.getRecommendFromTime(), repairSolution.getRecommendToTime());
        setStationDiffs(repairSolution.getFromStationDiff(), repairSolution.getToStationDiff());
        realDayDiff = repairSolution.getRealDayDiff();
    }

    private void setStations(String originFrom, String originTo, String recommendFrom, String recommendTo){
        originFromStation = originFrom;
        originToStation = originTo;
        recommendFromStation = recommendFrom;
        recommendToStation = recommendTo;
    }

    private void setTimes(String originStart, String originArrive, String recommendFrom, String recommendTo){
        originStartTime = originStart;
        originArriveTime = originArrive;
        recommendFromTime = recommendFrom;
        recommendToTime = recommendTo;
    }

    private void setStationDiffs(int fromStationDiff, int toStationDiff){
        // Rejects a negative boarding difference before either diff is stored; texts and segment
        // count are rebuilt only after both are set.
        if(fromStationDiff < 0){
            throw new IllegalArgumentException("出发站不存在少抢几站的情况");
        }
        this.fromStationDiff = fromStationDiff;
        this.toStationDiff = toStationDiff;
        buildDiffTexts();
        computeSegmentCount();
    }

    private void buildDiffTexts(){
        // A zero diff leaves its text as it was; zero-diff sides draw no badge, so that text is
        // not read.
        if(fromStationDiff > 0){
            fromStationDiffText = "多买" + fromStationDiff + "站";
        }else if(fromStationDiff < 0){
            fromStationDiffText = "补票" + (-fromStationDiff) + "站";
        }

        if(toStationDiff > 0){
            toStationDiffText = "多买" + toStationDiff + "站";
        }else if(toStationDiff < 0){
            toStationDiffText = "补票" + (-toStationDiff) + "站";
        }
    }

    /**
     * 计算坐标区域的段数
     */
    private void computeSegmentCount(){
        // Example: fromStationDiff 2 and toStationDiff -1 give 3 segments; both zero give 1.
        segmentCount = 1;
        if(fromStationDiff > 0){
            ++segmentCount;
        }
        if(toStationDiff != 0){
            ++segmentCount;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Unless the height is exact, it is sized to fit the times, line and station names: top
        // and bottom padding + 45dp + station text height + 3dp. The width is always taken from
        // the spec.
        if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY){
            height = (int) (getPaddingTop() + getPaddingBottom() + stationTextTop
                    + stationTextHeight + AppUtil.dip2px(appContext, 3));
        }
        setMeasuredDimension(width, height);
        // Must follow setMeasuredDimension, because computeSegmentWidth reads getMeasuredWidth.
        computeSegmentWidth();
        contentLeft = markerInset;
    }

    private void computeSegmentWidth(){
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Example: measured width 330 with 15px padding on each side gives contentWidth 300; with
        // 3 segments each is 100.
        segmentWidth = (float)contentWidth / segmentCount;
    }

    private String getFirstStationName(){
        // Gives the recommended station when the trip is extended on that side, otherwise the
        // original one.
        if(fromStationDiff > 0){
            return recommendFromStation;
        }else{
            return originFromStation;
        }
    }

    private String getLastStationName(){
        if(toStationDiff > 0){
            return recommendToStation;
        }else{
            return originToStation;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Helpers use padding-relative coordinates; restore undoes the translation. Later steps
        // paint over earlier ones.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawFromStationDiff(canvas);
        drawOriginStation(canvas);
        drawCenterLine(canvas);
        drawDestinationStation(canvas);
        canvas.restore();
    }

    /**
     * 画出发站的不同情况
     * @param canvas
     */
    private void drawFromStationDiff(Canvas canvas){
        if(fromStationDiff > 0){
            //需要先画出多买的推荐站名
            int markerCenterX = (int)(markerInset);
            drawStationLabel(canvas, darkTextColor, recommendFromStation, recommendFromTime
                    , markerCenterX, lineY, -1);
            // drawSegment adds another markerInset, so the line begins at this marker's right
            // edge.
            float lineStartX = contentLeft;
            drawSegment(canvas, false, fromStationDiffText, lineStartX, true);
        }
    }

    /**
     * 画原出发站信息
     * @param canvas
     */
    private void drawOriginStation(Canvas canvas){
        // With no extra boarding segment the original station is leftmost and left-aligned;
        // otherwise it is centred on the first segment boundary, shifted by contentLeft.
        if(fromStationDiff == 0){
            float markerCenterX = contentLeft;
            drawStationLabel(canvas, darkTextColor, originFromStation, originStartTime, markerCenterX, lineY, -1);
        }else{
            float markerCenterX = segmentWidth * 1 + contentLeft;
            drawStationLabel(canvas, darkTextColor, originFromStation, originStartTime, markerCenterX, lineY, 0);
        }
    }

    /**
     * 画下车站信息
     * @param canvas
     */
    private void drawDestinationStation(Canvas canvas){
        // Index of the boundary where the original ride ends: 1 normally, 2 when an extra boarding
        // segment comes first.
        int segmentOffset;
        if(fromStationDiff > 0){
            segmentOffset = 2;
        }else{
            segmentOffset = 1;
        }
        float startLineX = segmentWidth * segmentOffset;

        if(toStationDiff < 0){
            //先画补票较远的站名信息
            drawOffsetStationInfo(canvas, grayTextColor, recommendToStation, recommendToTime, 0);
            drawSegment(canvas, true, toStationDiffText, startLineX, false);
            drawStationInfo(canvas, darkTextColor, originToStation, originArriveTime);
        }else{
            //先画原到站信息
            drawOffsetStationInfo(canvas, darkTextColor, originToStation, originArriveTime, toStationDiff==0 ? 1 : 0);
            if(toStationDiff > 0){
                drawSegment(canvas, false, toStationDiffText, startLineX, false);
                drawStationInfo(canvas, grayTextColor, recommendToStation, recommendToTime);
            }
        }
    }

    /**
     * 画出发站或下车站推荐信息所在的线段
     * @param canvas
     * @param dash
     * @param text
     * @param lineStartX
     * @param recommendSeg
     */
    private void drawSegment(Canvas canvas, boolean dash, String text, float lineStartX, boolean recommendSeg){
        // Each segment is line, badge, line. The two lines share the width left after the badge
        // and the marker gaps.
        float segLineStart = lineStartX + markerInset;
        float textWidth = recommendPaint.measureText(text) + (labelRadius + labelPadding) * 2;
        int gapCount;
        if(recommendSeg){
            gapCount = 2;
        }else{
            gapCount = 3;
        }
        // Front segments subtract two gaps, so the second line ends at segmentWidth, the left edge
        // of the origin marker. Back segments subtract three, ending at contentWidth -
        // 2*markerInset, the left edge of the end marker. Example: segmentWidth 100, badge 40,
        // inset 3.5, three gaps: (100 - 40 - 10.5)/2 = 24.75 per line.
        float connetLineWidth = (segmentWidth - textWidth - markerInset * gapCount) / 2f;
        float segLineEnd1 = segLineStart + connetLineWidth;
        if(dash){
            drawDashedLine(canvas, segLineStart, segLineEnd1);
        }else{
            canvas.drawLine(segLineStart, lineY, segLineEnd1, lineY, linePaint);
        }
        // The badge's left arc is centred one radius past the first line's end, so the pill's left
        // edge meets that line.
        float labelCenterX = segLineEnd1 + labelRadius;
        float labelCenterY = lineY;
        // textWidth includes both end radii, so the second line starts at the pill's right edge.
        float segLineStart2 = segLineEnd1 + textWidth;
        float segLineEnd2 = segLineStart2 + connetLineWidth;
        if(dash){
            drawDashedLine(canvas, segLineStart2, segLineEnd2);
        }else{
            canvas.drawLine(segLineStart2, lineY, segLineEnd2, lineY, linePaint);
        }
        drawDiffBadge(canvas, labelCenterX, labelCenterY, text, dash);
    }

    /**
     * 画偏移段坐标的站点信息
     * @param canvas
     * @param textColor
     * @param stationName
     * @param time
     * @param alignType
     */
    private void drawOffsetStationInfo(Canvas canvas, int textColor, String stationName, String time, int alignType){
        int segOffsetCount;
        if(fromStationDiff > 0){
            segOffsetCount = 2;
        }else{
            segOffsetCount = 1;
        }
        // Right-aligned markers move left by one radius so the circle stays inside the boundary;
        // centred markers sit exactly on it.
        float markerX = segmentWidth * segOffsetCount + (alignType==1 ? -markerInset : 0);
        drawStationLabel(canvas, textColor, stationName, time, markerX, lineY, alignType);
    }

    /**
     * 画正常坐标的站点信息
     * @param canvas
     * @param textColor
     * @param stationName
     * @param time
     */
    private void drawStationInfo(Canvas canvas, int textColor, String stationName, String time){
        int alignType = 1;
        // The end marker's circle touches the right content edge.
        float markerX = contentWidth - markerInset;
        drawStationLabel(canvas, textColor, stationName, time, markerX, lineY, alignType);
    }

    /**
     * 画继承线
     * @param canvas
     */
    private void drawCenterLine(Canvas canvas){
        int segOffsetCount;
        // The original ride fills one whole segment, starting at its first marker's centre and
        // ending one radius before the next boundary.
        if(fromStationDiff > 0){
            segOffsetCount = 1;
        }else{
            segOffsetCount = 0;
        }
        float markerX1 = segmentWidth * segOffsetCount + markerInset;
        float markerX2 = segmentWidth * (segOffsetCount + 1) - markerInset;
        canvas.drawLine(markerX1, lineY, markerX2, lineY, linePaint);
    }


    /**
     * 画站点文字
     * @param canvas
     * @param stationName
     * @param time
     * @param markerX
     * @param markerY
     * @param alignType -1：标记点左对齐  0：标记点居中对齐  1：标记点右对齐
     */
    private void drawStationLabel(Canvas canvas, int textColor, String stationName, String time
            , float markerX, float markerY, int alignType){
        // The time is also drawn with stationPaint, so its width is measured with that paint.
        int stationNameWidth = (int)stationPaint.measureText(stationName);
        int stationTimeWidth = (int)stationPaint.measureText(time);
        float textStartX;
        float timeStartX;
        stationPaint.setColor(textColor);
        timePaint.setColor(textColor);
        // -1 starts text at the marker's left edge, 0 centres it on the marker, 1 ends it at the
        // marker's right edge; any other value is treated as centred.
        switch (alignType){
            case -1:
                textStartX = markerX - markerInset;
                timeStartX = markerX - markerInset;
                break;
            case 0:
                textStartX = markerX - stationNameWidth/2;
                timeStartX = markerX - stationTimeWidth/2;
                break;
            case 1:
                textStartX = markerX - stationNameWidth + markerInset;
                timeStartX = markerX - stationTimeWidth + markerInset;
                break;
            default:
                textStartX = markerX - stationNameWidth/2;
                timeStartX = markerX - stationTimeWidth/2;
                break;
        }
        
        // Matched by name. Right-aligned times move left by the suffix width so the suffix ends
        // where the time would have ended. The suffix uses the smaller timePaint at a baseline of
        // timeTextGap + timeTextHeight, higher than the time's.
        if(stationName.equals(recommendToStation) && realDayDiff>0){
            //下车站推荐信息
            String diffDayStr = "+"+realDayDiff;
            int diffDayWidth = (int)stationPaint.measureText(diffDayStr);
            if(alignType == 1){
                timeStartX = timeStartX - diffDayWidth;
            }
            canvas.drawText(time, timeStartX, timeTextGap + stationTextHeight, stationPaint);
            canvas.drawText(diffDayStr, timeStartX + stationTimeWidth, timeTextGap + timeTextHeight, timePaint);
        }else{
            canvas.drawText(time, timeStartX, timeTextGap + stationTextHeight, stationPaint);
        }
        canvas.drawText(stationName, textStartX, stationTextTop + stationTextHeight, stationPaint);

        float markerRadius = markerInset;
        // Original stations get filled markers, others hollow ones, with the radius reduced by
        // half of borderPaint's stroke width.
        if (stationName.equals(originFromStation)
                || stationName.equals(originToStation)) {
            linePaint.setStyle(Paint.Style.FILL);
        }else{
            linePaint.setStyle(Paint.Style.STROKE);
            markerRadius = markerInset - borderPaint.getStrokeWidth()/2;
        }
        canvas.drawCircle(markerX, markerY, markerRadius, linePaint);
    }

    private void drawDashedLine(Canvas canvas, float startX, float endX){
        // the path is reused, so drop the segments of earlier draws
        linePath.reset();
        linePath.moveTo(startX, lineY);
        linePath.lineTo(endX, lineY);
        canvas.drawPath(linePath, dashPaint);
    }

    /**
     *
     * @param canvas
     * @param centerX 圆心x坐标
     * @param centerY 圆心y坐标
     * @param text
     * @param dash 是否需要画虚线
     */
    private void drawDiffBadge(Canvas canvas, float centerX, float centerY, String text, boolean dash){
        float textWidth = recommendPaint.measureText(text);
        Path labelPath = new Path();
        // Canvas angles run clockwise from three o'clock, so this left arc goes bottom to left to
        // top, and the right arc goes from top through right to bottom.
        labelPath.addArc(new RectF(centerX-labelRadius, centerY-labelRadius, centerX+labelRadius, centerY+labelRadius)
                , 90, 180);
        // With labelPadding at 0, the two arc centres are exactly the text width apart.
        labelPath.lineTo(centerX + textWidth + labelPadding*2, centerY - labelRadius);
        labelPath.addArc(new RectF(centerX + textWidth + labelPadding*2 - labelRadius, centerY - labelRadius
                    , centerX + textWidth + labelPadding*2 + labelRadius, centerY + labelRadius)
                , -90, 180);
        labelPath.lineTo(centerX, centerY + labelRadius);

        // Dashed segments get an outlined pill with main-colour text; solid ones get a filled pill
        // with white text.
        if(dash){
            recommendPaint.setColor(recommendColor);
            borderPaint.setStyle(Paint.Style.STROKE);
        }else{
            recommendPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.FILL);
        }
        canvas.drawPath(labelPath, borderPaint);

        Rect textRect = new Rect();
        recommendPaint.getTextBounds(text, 0, text.length(), textRect);
        // Half the text's bounding height, minus 1dp, is added to the centre y to roughly centre
        // the glyphs; the text starts at the left arc's centre.
        int textCenterY = (textRect.bottom - textRect.top)/2;
        canvas.drawText(text, labelPadding + centerX, textCenterY + centerY - AppUtil.dip2px(appContext, 1), recommendPaint);
    }
}
