/*
 * Provides a base for chart views: on each draw it works out the padded drawing area and passes
 * it, with a new Paint, to the subclass's abstract draw method. drawPath lets subclasses render a
 * list of ChartPoint values as a polyline, optionally filled down to the bottom edge and marked
 * with dots. Touch events go to mTouchHandler, and onTouchEvent calls it with no null check, so
 * bindTouchHandler must have run before the first touch. dispatchTouchEvent tracks the last
 * pointer position so that mostly horizontal drags stop the parent from intercepting the gesture.
 * Every method first defers to PatchDispatcher whenever it returns an object for that method.
 */
package com.zt.base.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public abstract class AbstractChart extends View {
    /**
     * Pointer position from the previous DOWN or MOVE event, used to measure each move step.
     */
    private float oldX;
    private float oldY;

    private Rect mRect = new Rect();

    protected ITouchHandler mTouchHandler;

    public AbstractChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractChart(Context context) {
        this(context, null);
    }

    public abstract void draw(Canvas canvas, int left, int top, int right, int bottom, Paint paint);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(1481, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(1481, 1).dispatch(1, new Object[]{event}, this);
        }
        // The handler is asked first, and default View handling runs only when the handler returns
        // false.
        return !mTouchHandler.handleTouch(event) ? super.onTouchEvent(event) : true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(1481, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(1481, 2).dispatch(2, new Object[]{ev}, this);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = ev.getX();
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives interception back to the parent once the gesture ends or is cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // mostly horizontal moves keep the parent from intercepting
                if (Math.abs(ev.getX() - oldX) * 1.0f > Math.abs(ev.getY() - oldY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Updated on every move, so the test compares each step rather than the whole
                // drag; a step of dx 10 and dy 4, for example, locks the parent out.
                oldX = ev.getX();
                oldY = ev.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(1481, 3) != null) {
            PatchDispatcher.getPatch(1481, 3).dispatch(3, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        // The area comes from the clip bounds, not the view size, so any clip already set on the
        // canvas shrinks it; a clip of 0,0,300,200 with padding 10 on every side gives left 10,
        // top 10, right 290 and bottom 190.
        canvas.getClipBounds(mRect);
        int cTop = mRect.top + getPaddingTop();
        int cLeft = mRect.left + getPaddingLeft();
        int cRight = cLeft + (mRect.width() - getPaddingLeft() - getPaddingRight());
        int cBottom = cTop + (mRect.height() - getPaddingTop() - getPaddingBottom());
        Paint paint = new Paint();
        draw(canvas, cLeft, cTop, cRight, cBottom, paint);
    }

    protected void drawPath(int cLeft, int cTop, int cRight, int cBottom, Canvas canvas, List<ChartPoint> points, Paint paint) {
        if (PatchDispatcher.getPatch(1481, 4) != null) {
            PatchDispatcher.getPatch(1481, 4).dispatch(4,
                    new Object[]{new Integer(cLeft), new Integer(cTop), new Integer(cRight), new Integer(cBottom), canvas, points, paint},
                    this);
            return;
        }
        // Plain line only, with no point dots and no fill.
        drawPath(cLeft, cTop, cRight, cBottom, canvas, points, paint, false, null, false, null);
    }

    protected void drawPath(int cLeft, int cTop, int cRight, int cBottom, Canvas canvas, List<ChartPoint> points, Paint paint, boolean isDrawPoint, Paint pointPaint, boolean isFill, Paint fillPaint) {
        if (PatchDispatcher.getPatch(1481, 5) != null) {
            PatchDispatcher.getPatch(1481, 5).dispatch(5,
                    new Object[]{new Integer(cLeft), new Integer(cTop), new Integer(cRight), new Integer(cBottom), canvas, points, paint,
                            new Byte(isDrawPoint ? (byte) 1 : (byte) 0), pointPaint, new Byte(isFill ? (byte) 1 : (byte) 0), fillPaint},
                    this);
            return;
        }
        // Point coordinates are drawn exactly as given, in canvas pixels; of the bounds, only
        // cBottom is read, as the baseline for the fill.
        int total = points.size();
        if (total == 0) {
            return;
        }
        // One point can't form a path, so it is drawn as a dot with the line paint.
        if (total == 1) {
            canvas.drawPoint(points.get(0).getX(), points.get(0).getY(), paint);
        } else {
            // The fill is drawn before the line so the line stays on top; its outline starts at
            // the first point's x on cBottom, goes up through every point, and drops back to
            // cBottom at the last point's x.
            if (isFill && fillPaint != null) {
                Path follPath = new Path();
                follPath.moveTo(points.get(0).getX(), cBottom);
                for (int pi = 0; pi < total; pi++) {
                    ChartPoint point = points.get(pi);
                    follPath.lineTo(point.getX(), point.getY());
                }
                follPath.lineTo(points.get(total - 1).getX(), cBottom);
                // This changes the caller's fillPaint object, which keeps the line's stroke width
                // after the call.
                fillPaint.setStrokeWidth(paint.getStrokeWidth());
                canvas.drawPath(follPath, fillPaint);
            }

            Path path = new Path();
            ChartPoint startPoint = points.get(0);
            path.moveTo(startPoint.getX(), startPoint.getY());
            for (int pi = 1; pi < total; pi++) {
                ChartPoint point = points.get(pi);
                path.lineTo(point.getX(), point.getY());
            }
            canvas.drawPath(path, paint);
            float pointWidth = paint.getStrokeWidth();
            if (isDrawPoint && pointPaint != null) {
                for (ChartPoint point : points) {
                    // The dot radius is 1.5 times the line's stroke width, so a 4-pixel line gets
                    // dots of radius 6.
                    canvas.drawCircle(point.getX(), point.getY(), pointWidth * 1.5f, pointPaint);
                }
            }
        }
    }

    protected void bindTouchHandler() {
        if (PatchDispatcher.getPatch(1481, 6) != null) {
            PatchDispatcher.getPatch(1481, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Must run before any touch reaches onTouchEvent.
        mTouchHandler = new TouchHandler(this);
    }
}
