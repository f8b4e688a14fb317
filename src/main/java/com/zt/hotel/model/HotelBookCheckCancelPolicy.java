/*
 * Serializable cancellation rule from a booking check: a time window given as two strings and the
 * fee charged within it. Accessors and toString defer to PatchDispatcher.getPatch(4601, n)
 * overrides when present.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 预定酒店检测返回 取消政策实体类
 */
public class HotelBookCheckCancelPolicy implements Serializable {
    /**
     * Fixed version id for serialization.
     */
    private static final long serialVersionUID = -3195872083144840513L;
	/**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 取消费
     */
    private double amountTax;

    public String getStartTime() {
        if (PatchDispatcher.getPatch(4601, 1) != null) {
            return (String) PatchDispatcher.getPatch(4601, 1).dispatch(1, new Object[0], this);
        }
        // Times are strings; this class never parses startTime or checks its order against
        // endTime.
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        if (PatchDispatcher.getPatch(4601, 2) != null) {
            PatchDispatcher.getPatch(4601, 2).dispatch(2, new Object[]{startTime}, this);
            return;
        }
        this.startTime = startTime;
    }

    public String getEndTime() {
        if (PatchDispatcher.getPatch(4601, 3) != null) {
            return (String) PatchDispatcher.getPatch(4601, 3).dispatch(3, new Object[0], this);
        }
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        if (PatchDispatcher.getPatch(4601, 4) != null) {
            PatchDispatcher.getPatch(4601, 4).dispatch(4, new Object[]{endTime}, this);
            return;
        }
        this.endTime = endTime;
    }

    public double getAmountTax() {
        if (PatchDispatcher.getPatch(4601, 5) != null) {
            // A double fee; the dispatch result must be a Double, and null would throw
            // NullPointerException when unboxed.
            return ((Double) PatchDispatcher.getPatch(4601, 5).dispatch(5, new Object[0], this)).doubleValue();
        }
        return this.amountTax;
    }

    public void setAmountTax(double amountTax) {
        if (PatchDispatcher.getPatch(4601, 6) != null) {
            // Boxed with new Double to fit dispatch's Object[] parameter.
            PatchDispatcher.getPatch(4601, 6).dispatch(6, new Object[]{new Double(amountTax)}, this);
            return;
        }
        // Any value is stored, including negative values and NaN.
        this.amountTax = amountTax;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4601, 7) != null) {
            return (String) PatchDispatcher.getPatch(4601, 7).dispatch(7, new Object[0], this);
        }
        // Plain concatenation: null times print as null, and the fee prints in Double.toString
        // form, such as 12.5 or 0.0.
        return "HotelBookCheckCancelPolicy{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", amountTax=" + amountTax +
                '}';
    }
}
