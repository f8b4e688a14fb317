/*
 * Draws one horizontal line at a third of the height with four dots on it. The four station names
 * sit below the line at 0, 1/3, 2/3 and the full width, and a stop count sits over the middle of
 * each outer segment. Each setter replaces null with "" and calls invalidate, so the next draw
 * uses the new values.
 */
package com.zt.train.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the line of a cross-station grab: the recommended (wider) stations at the ends and the
 * stations the user asked for inside, with the number of stops added on each side, e.g.
 * "北京 —(2站)— 天津 ······ 上海 —(1站)— 苏州".
 */
public class CrossStationView extends View {

    /**
     * linePaint draws both the line and the dots, so the dots take the line's colour.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String fromStation = "";
    private String toStation = "";
    private String recommendFrom = "";
    private String recommendTo = "";
    private int departCount;
    private int arriveCount;

    public CrossStationView(Context context) {
        this(context, null);
    }

    public CrossStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#1E90FF"));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
    }

    public void setStationNames(String fromStation, String toStation, String recommendFrom, String recommendTo) {
        this.fromStation = fromStation == null ? "" : fromStation;
        this.toStation = toStation == null ? "" : toStation;
        this.recommendFrom = recommendFrom == null ? "" : recommendFrom;
        this.recommendTo = recommendTo == null ? "" : recommendTo;
        invalidate();
    }

    /**
     * @param departCount stops added before the user's departure station
     * @param arriveCount stops added after the user's arrival station
     */
    public void setStationRanges(int departCount, int arriveCount) {
        this.departCount = departCount;
        this.arriveCount = arriveCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is three text sizes tall. Text size is 12 × density px, so at density 2 that is
        // 24 px and the view asks for 72 px; resolveSize still lets an exact or smaller parent
        // size win.
        int height = (int) (textPaint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float lineY = getHeight() / 3f;
        // The baseline is moved up by the descent so descenders stay inside the view.
        float textY = getHeight() - textPaint.descent();
        canvas.drawLine(0, lineY, width, lineY, linePaint);
        String[] names = {recommendFrom, fromStation, toStation, recommendTo};
        float[] xs = {0, width / 3, width * 2 / 3, width};
        for (int i = 0; i < names.length; i++) {
            float textWidth = textPaint.measureText(names[i]);
            // Each name is centred on its point but kept inside the view. With width 300 and a 40
            // px name, the first name would start at -20 and is clamped to 0; the last would start
            // at 280 and is clamped to 260.
            float x = Math.max(0, Math.min(width - textWidth, xs[i] - textWidth / 2));
            // The dot centre is likewise kept 4 px from each edge.
            canvas.drawCircle(Math.max(4, Math.min(width - 4, xs[i])), lineY, 4 * getResources().getDisplayMetrics().density, linePaint);
            canvas.drawText(names[i], x, textY, textPaint);
        }
        // The counts sit at 1/6 and 5/6 of the width, midway between each recommended station and
        // the user's own.
        drawCount(canvas, departCount, width / 6, lineY);
        drawCount(canvas, arriveCount, width * 5 / 6, lineY);
    }

    private void drawCount(Canvas canvas, int count, float centerX, float lineY) {
        // A count of zero or less draws nothing.
        if (count <= 0) {
            return;
        }
        String text = count + "站";
        // The text is centred on centerX, with its baseline the descent plus 2 px above the line.
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2, lineY - textPaint.descent() - 2, textPaint);
    }
}
