/*
 * Serializable pair of a date string and a price for one point of a price-trend chart. Each getter
 * and setter first checks PatchDispatcher under key 1485 and, on a match, dispatches instead of
 * touching the fields. getPrice clamps a negative price to 0 on read only.
 */
package com.zt.base.chart;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 价格走势图中保存坐标数据的类
 */
public class HistoryPriceData implements Serializable {

    private static final long serialVersionUID = 1L;

    // 数据对应的日期
    private String date;

    // 数据对应的价格
    private double price;

    public HistoryPriceData() {
    }

    /**
     * Stores both values as given; a negative price is kept here and clamped only when read.
     */
    public HistoryPriceData(String date, double price) {
        this.price = price;
        this.date = date;
    }

    public String getDate() {
        if (PatchDispatcher.getPatch(1485, 1) != null) {
            return (String) PatchDispatcher.getPatch(1485, 1).dispatch(1, new Object[0], this);
        }
        return date;
    }

    public void setDate(String date) {
        if (PatchDispatcher.getPatch(1485, 2) != null) {
            PatchDispatcher.getPatch(1485, 2).dispatch(2, new Object[]{date}, this);
            return;
        }
        this.date = date;
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(1485, 3) != null) {
            return (double) PatchDispatcher.getPatch(1485, 3).dispatch(3, new Object[0], this);
        }
        // The field keeps its negative value, e.g. -5.0 reads as 0.0, so setPrice(getPrice())
        // would replace it with 0.
        if (price < 0) {
            return 0;
        }
        return price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(1485, 4) != null) {
            PatchDispatcher.getPatch(1485, 4).dispatch(4, new Object[]{new Double(price)}, this);
            return;
        }
        this.price = price;
    }

}
