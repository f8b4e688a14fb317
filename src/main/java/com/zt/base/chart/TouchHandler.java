/*
 * Turns touch events into a sliding scan on an XY chart. A press switches the chart's renderer
 * into sliding mode and records the touch position as the base line. Each move updates that
 * position and invalidates the chart so it redraws. The renderer is taken from the chart once, at
 * construction.
 */
package com.zt.base.chart;

import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TouchHandler implements ITouchHandler {

    private final AbstractChart chart;

    private float oldX,oldY,newX,newY;
    private ChartRenderer mRenderer;

    public TouchHandler(AbstractChart chart){
        this.chart = chart;
        // Only an XYChart supplies a renderer; for any other chart mRenderer stays null and
        // handleTouch returns false.
        if (chart instanceof XYChart){
            this.mRenderer = ((XYChart)chart).getRenderer();
        }
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
     if (PatchDispatcher.getPatch(1488, 1) != null){
         return (Boolean) PatchDispatcher.getPatch(1488, 1).dispatch(1, new Object[]{e}, this);
     }
        int action = e.getAction();
        if (mRenderer != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                mRenderer.setSlidingScan(true);//进入滑动状态。

                // Coordinates come from the first pointer only.
                this.oldX = e.getX(0);
                this.oldY = e.getY(0);

                mRenderer.setSlidingBaseLineX(oldX);
                mRenderer.setSlidingBaseLineY(oldY);

                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                this.newX = e.getX(0);
                this.newY = e.getY(0);

                mRenderer.setSlidingBaseLineX(newX);
                mRenderer.setSlidingBaseLineY(newY);

                redraw();

                this.oldX = this.newX;
                this.oldY = this.newY;
                return true;
            } else {
                return true;
            }
        }

        return false;

    }

    private void redraw() {
     if (PatchDispatcher.getPatch(1488, 2) != null){
            PatchDispatcher.getPatch(1488, 2).dispatch(2, new Object[0], this);
            return;
     }
        chart.invalidate();
    }
}
