package com.zt.base.chart;

import android.view.MotionEvent;

/**
 * Handles a chart's touches; true when the event was used.
 */
public interface ITouchHandler {
    boolean handleTouch(MotionEvent event);
}
