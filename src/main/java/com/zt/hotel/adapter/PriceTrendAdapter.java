/*
 * Renders one section holding a hotel price-trend line chart, with a tooltip bubble and dots at
 * the point the chart reports. getCount2 gives a single section only when the shared data model
 * has price points, and getGroupType2 names its layout. bindView then fills the warning and title,
 * or hides the whole chart block when the list is empty, and passes the points to drawChart.
 * drawChart configures a ChartRenderer and registers a listener whose onCatch draws the tooltip
 * and then the dots through the measuring and painting helpers. Bubbles and radii are built once
 * in the constructor; every other method defers to a PatchDispatcher patch under 4408 or 4409 when
 * one exists.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.chart.CatchDataListener;
import com.zt.base.chart.ChartPoint;
import com.zt.base.chart.ChartRenderer;
import com.zt.base.chart.HistoryPriceData;
import com.zt.base.chart.LineChart;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelPriceTrendModel;

import java.util.List;

public class PriceTrendAdapter extends BaseSectionAdapter<HotelPriceTrendModel> {

    /**
     * Built once from the two low-price drawables: the left bubble is drawn ending at the anchor,
     * the right one starting at it.
     */
    private final NinePatch leftBubble;
    private final NinePatch rightBubble;
    /**
     * Dot radii in pixels from 8dp and 5dp; they also size the tooltip text, the bubble padding
     * and the tick lines.
     */
    private int dotOuterRadius;
    private int dotInnerRadius;

    public PriceTrendAdapter(Context context) {
        super(context);

        Bitmap leftBubbleBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.hotel_bg_low_price_left);
        Bitmap rightBubbleBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.hotel_bg_low_price_right);

        // Using the bitmap's own nine-patch chunk lets the bubble stretch to any measured text
        // size while keeping its corners.
        leftBubble = new NinePatch(leftBubbleBmp, leftBubbleBmp.getNinePatchChunk(), null);
        rightBubble = new NinePatch(rightBubbleBmp, rightBubbleBmp.getNinePatchChunk(), null);

        dotOuterRadius = AppUtil.dip2px(context, 8);
        dotInnerRadius = AppUtil.dip2px(context, 5);
    }

    @Override
    void bindView(int groupPos, int position, View convertView, BaseSectionAdapter<HotelPriceTrendModel>.ViewHolder viewHolder, boolean isLastChild) {
        if (PatchDispatcher.getPatch(4408, 1) != null) {
            PatchDispatcher.getPatch(4408, 1).dispatch(1, new Object[]{groupPos, position, convertView, viewHolder, new Byte(isLastChild ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        //show trend data
        List<HistoryPriceData> priceTrendData = data.getHotelPriceList();
        // With no points the chart, dividers, title, description and warning are all hidden and
        // nothing is drawn.
        if (PubFun.isEmpty(priceTrendData)) {
            hideChart(convertView);
            return;
        }
        if (TextUtils.isEmpty(data.getRemind())) {
            AppViewUtil.setVisibility(convertView, R.id.lay_warn, View.GONE);
        } else {
            AppViewUtil.setText(convertView, R.id.txt_low_price_tips, data.getRemind());
            AppViewUtil.setVisibility(convertView, R.id.lay_warn, View.VISIBLE);
        }

        // Only a null title hides the label; an empty string still shows it.
        if (data.getTitle() == null) {
            AppViewUtil.setVisibility(convertView, R.id.txt_price_trend_title, View.GONE);
        } else {
            AppViewUtil.setText(convertView, R.id.txt_price_trend_title, data.getTitle());
            AppViewUtil.setVisibility(convertView, R.id.txt_price_trend_title, View.VISIBLE);
        }

        drawChart(convertView, priceTrendData);
    }

    private void drawChart(View convertView, List<HistoryPriceData> priceTrendData) {
        if (PatchDispatcher.getPatch(4408, 2) != null) {
            PatchDispatcher.getPatch(4408, 2).dispatch(2, new Object[]{convertView, priceTrendData}, this);
            return;
        }

        int length = priceTrendData.size();
        // Integer.MIN_VALUE in the model means no interval was given. The interval is then (length
        // - 1) / 3 when that divides evenly, else 5: 31 points give 10, 30 points give 5.
        int xInterval = data.getxInterval() == Integer.MIN_VALUE ? ((length - 1) % 3 == 0 ? (length - 1) / 3 : 5) : data.getxInterval();

        LineChart chart = convertView.findViewById(R.id.chart_price_trend);
        final ChartRenderer renderer = new ChartRenderer();
        // Three Y scale labels rounded near 100, X grid and X axis on, Y axis off, and tick lines
        // as tall as the inner dot's diameter.
        renderer.init()
                .setXInterval(xInterval)
                .setYScaleNumber(3)
                .setTickLineHeight(dotInnerRadius * 2)
                .setYScaleNearInt(100)
                .showGridX(true)
                .showTickLine(true)
                .showYAxes(false)
                .showXAxes(true);
        chart.bindData(priceTrendData, renderer);

        // The tooltip is drawn before the dots, so the dots paint over the bubble where they
        // overlap.
        chart.addCatchDataListener(new CatchDataListener() {
            @Override
            public void onCatch(int chartWidth, int chartHeight, int dataSize, int state, Paint paint, Canvas canvas, ChartPoint currPoint,  HistoryPriceData currData) {
                if (PatchDispatcher.getPatch(4409, 1) != null) {
                    PatchDispatcher.getPatch(4409, 1).dispatch(1, new Object[]{chartWidth, chartHeight, dataSize, state, paint, canvas, currPoint, currData}, this);
                    return;
                }
                drawTooltip(chartWidth, paint, canvas, currPoint, currData);
                drawDots(canvas, currPoint, renderer);
            }
        });
    }

    private void drawDots(Canvas canvas, ChartPoint currPoint, ChartRenderer renderer) {
        if (PatchDispatcher.getPatch(4408, 3) != null) {
            PatchDispatcher.getPatch(4408, 3).dispatch(3, new Object[]{canvas, currPoint, renderer}, this);
            return;
        }

        // Translucent outer circle first, solid inner circle second, giving a halo around a solid
        // center.
        Paint outerDotPaint = new Paint();
        outerDotPaint.setAntiAlias(true);
        outerDotPaint.setColor(AppViewUtil.getColorById(context, R.color.main_color_trans85));
        canvas.drawCircle(currPoint.getX(), currPoint.getY(), dotOuterRadius, outerDotPaint);

        Paint innerDotPaint = new Paint();
        innerDotPaint.setAntiAlias(true);
        innerDotPaint.setColor(AppViewUtil.getColorById(context, R.color.main_color));
        canvas.drawCircle(currPoint.getX(), currPoint.getY(), dotInnerRadius, innerDotPaint);
    }

    private void drawTooltip(int chartWidth, Paint paint, Canvas canvas, ChartPoint XY,  HistoryPriceData data) {
        if (PatchDispatcher.getPatch(4408, 4) != null) {
            PatchDispatcher.getPatch(4408, 4).dispatch(4, new Object[]{chartWidth, paint, canvas, XY, data}, this);
            return;
        }

        paint.setAntiAlias(true);

        float currX = XY.getX();
        // The anchor starts at the top of the inner dot, so the bubble sits above the dot rather
        // than on its center.
        float currY = XY.getY() - dotInnerRadius;
        // Price text is sized at inner plus outer radius (about 13dp) and date text at the inner
        // diameter (about 10dp).
        Paint pricePaint = createTextPaint(dotInnerRadius + dotOuterRadius);
        Paint datePaint = createTextPaint(dotInnerRadius * 2);

        String dateStr = data.getDate();
        // A point without a date gets no tooltip, though onCatch still draws its dots.
        if (TextUtils.isEmpty(dateStr)) {
            return;
        }
        String priceStr = "¥" + PubFun.subZeroAndDot(data.getPrice());
        int priceWidth = measureTextWidth(pricePaint, priceStr);
        int priceHeight = measureTextHeight(pricePaint, priceStr);
        int dateWidth = measureTextWidth(datePaint, dateStr);
        int dateHeight = measureTextHeight(datePaint, dateStr);

        // Bubble width is the wider text plus three inner radii; its height is both text heights
        // plus three inner radii.
        int bubbleWidth = Math.max(priceWidth, dateWidth) + dotInnerRadius * 3;
        int bubbleHeight = priceHeight + dateHeight + dotInnerRadius * 3;

        float[] bubbleVertexPos = computeAnchor(currX, currY, bubbleHeight);

        // Vertical offset used to center both lines. Since bubbleHeight exceeds the text heights
        // by three inner radii, this is about 1.5 radii plus 5. Example: radius 15 px, price
        // height 30 and date height 20 give bubbleHeight 95, so 47 - 25 + 5 = 27.
        int textPosY = bubbleHeight / 2 - (priceHeight + dateHeight) / 2 + 5;

        int bubbleOffsetX;
        int textOffsetX;
        NinePatch bubble;
        // The left bubble, ending at the anchor, is taken only when currX exceeds chartWidth by
        // more than bubbleWidth; otherwise the right bubble starts at the anchor. In both cases
        // textOffsetX points at the middle of the chosen bubble.
        if (currX - chartWidth > bubbleWidth) {
            bubbleOffsetX = -bubbleWidth;
            textOffsetX = -bubbleWidth / 2;
            bubble = leftBubble;
        } else {
            bubbleOffsetX = 0;
            textOffsetX = bubbleWidth / 2;
            bubble = rightBubble;
        }

        // The bubble's bottom edge sits on the anchor's Y.
        int left = (int) bubbleVertexPos[0] + bubbleOffsetX;
        int top = (int) bubbleVertexPos[1] - bubbleHeight;
        int right = left + bubbleWidth;
        int bottom = top + bubbleHeight;

        bubble.draw(canvas, new Rect(left, top, right, bottom));

        // The text is center-aligned, so X is the bubble's middle. The price goes above the date,
        // and each line is nudged 5 px.
        canvas.drawText(priceStr, bubbleVertexPos[0] + textOffsetX, bubbleVertexPos[1] - dateHeight - textPosY - 5, pricePaint);
        canvas.drawText(dateStr, bubbleVertexPos[0] + textOffsetX, bubbleVertexPos[1] - textPosY + 5, datePaint);
    }

    /**
     * Centered white filled text, so drawText's x is the middle of the string.
     */
    private Paint createTextPaint(int textSize) {
        if (PatchDispatcher.getPatch(4408, 5) != null) {
            return (Paint) PatchDispatcher.getPatch(4408, 5).dispatch(5, new Object[]{textSize}, this);
        }

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    /**
     * Keeps the bubble inside the canvas top. A Y smaller than the bubble height is raised to
     * exactly that height, putting the bubble's top at 0. Example: currY 20 with height 60 gives
     * 60, while currY 80 stays 80.
     */
    private float[] computeAnchor(float currX, float currY, int indicatorHeight) {
        if (PatchDispatcher.getPatch(4408, 6) != null) {
            return (float[]) PatchDispatcher.getPatch(4408, 6).dispatch(6, new Object[]{currX, currY, indicatorHeight}, this);
        }

        float[] result = new float[2];
        result[0] = currX;
        if (currY < indicatorHeight) {
            result[1] = currY + (indicatorHeight - currY);
        } else {
            result[1] = currY;
        }
        return result;
    }

    /**
     * Uses the tight pixel bounds of the glyphs from getTextBounds, not the advance width or font
     * metrics.
     */
    private int measureTextWidth(Paint textPaint, String text) {
        if (PatchDispatcher.getPatch(4408, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(4408, 7).dispatch(7, new Object[]{textPaint, text}, this);
        }

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private int measureTextHeight(Paint textPaint, String text) {
        if (PatchDispatcher.getPatch(4408, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(4408, 8).dispatch(8, new Object[]{textPaint, text}, this);
        }

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Hides every part of the price-trend block so an empty section leaves no title, warning or
     * divider behind.
     */
    private void hideChart(View rootView) {
        if (PatchDispatcher.getPatch(4408, 9) != null) {
            PatchDispatcher.getPatch(4408, 9).dispatch(9, new Object[]{rootView}, this);
            return;
        }

        AppViewUtil.setVisibility(rootView, R.id.chart_price_trend, View.GONE);
        AppViewUtil.setVisibility(rootView, R.id.divider, View.GONE);
        AppViewUtil.setVisibility(rootView, R.id.txt_price_trend_title, View.GONE);
        AppViewUtil.setVisibility(rootView, R.id.txt_price_trend_desc, View.GONE);
        AppViewUtil.setVisibility(rootView, R.id.lay_warn, View.GONE);
        AppViewUtil.setVisibility(rootView, R.id.divider1, View.GONE);
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4408, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(4408, 10).dispatch(10, new Object[0], this)).intValue();
        }
        // One section when the model holds at least one price point; none when the model or its
        // list is null or empty.
        return data == null || PubFun.isEmpty(data.getHotelPriceList()) ? 0 : 1;
    }

    @Override
    public int getGroupType2(int groupPos) {
        if (PatchDispatcher.getPatch(4408, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4408, 11).dispatch(11, new Object[]{groupPos}, this)).intValue();
        }

        // The layout resource id doubles as the group type.
        return R.layout.layout_hotel_detail_price_trend;
    }

}
