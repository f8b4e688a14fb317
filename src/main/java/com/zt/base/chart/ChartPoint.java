/*
 * Holds the x and y of one chart point, which AbstractChart.drawPath uses directly as canvas
 * coordinates. It is Serializable with a fixed serialVersionUID of 1. Each getter and setter first
 * defers to PatchDispatcher when that returns an object, and otherwise reads or writes the field.
 */
package com.zt.base.chart;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ChartPoint implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Package-private, so other classes in the chart package can use x and y directly, bypassing
     * the PatchDispatcher check in the accessors.
     */
    float x;
    float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        if (PatchDispatcher.getPatch(1482, 1) != null) {
            return ((Float) PatchDispatcher.getPatch(1482, 1).dispatch(1, new Object[0], this)).floatValue();
        }
        return x;
    }

    public void setX(float x) {
        if (PatchDispatcher.getPatch(1482, 2) != null) {
            PatchDispatcher.getPatch(1482, 2).dispatch(2, new Object[]{new Float(x)}, this);
            return;
        }
        this.x = x;
    }

    public float getY() {
        if (PatchDispatcher.getPatch(1482, 3) != null) {
            return ((Float) PatchDispatcher.getPatch(1482, 3).dispatch(3, new Object[0], this)).floatValue();
        }
        return y;
    }

    public void setY(float y) {
        if (PatchDispatcher.getPatch(1482, 4) != null) {
            PatchDispatcher.getPatch(1482, 4).dispatch(4, new Object[]{new Float(y)}, this);
            return;
        }
        this.y = y;
    }
}
