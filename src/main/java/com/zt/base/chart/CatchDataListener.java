package com.zt.base.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws its own marker for the data point the sliding query line caught. The four ints are the
 * chart area's left, top, right and bottom.
 */
public interface CatchDataListener {
    void onCatch(int left, int top, int right, int bottom, Paint paint, Canvas canvas, ChartPoint point, HistoryPriceData data);
}
