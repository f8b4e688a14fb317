/*
 * Turns a list of price records into the two scales a chart draws against: one x label per record
 * and a column of y values on rounded, evenly spaced steps. It also keeps the minimum, maximum and
 * per-step unit on each axis, which the chart uses to convert values to pixels. Both scales are
 * built eagerly in the constructor. The y scale depends on three renderer settings: the rounding
 * step, the number of scale values and the number of extra steps kept above and below.
 */
package com.zt.base.chart;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：XY轴数据管理
 */
public class XYScaleHelper {

    // X轴的标题
    private IndexedArrayList<String> xScale;
    //Y轴的标题
    private ArrayList<Double> yScale;

    //X轴每个格子代表的数值
    private double xUnit;
    //Y轴每个格子代表的数值
    private double yUnit;

    /**
     * Held as passed in; the scales reflect its contents at construction and are not rebuilt when
     * it changes.
     */
    private final List<HistoryPriceData> historyDatas;

    /**
     * Bounds start at 0 and stay 0 on the y axis when there are no records.
     */
    private double minX = 0;
    private double maxX = 0;
    private double minY = 0;
    private double maxY = 0;

    private ChartRenderer renderer;

    public XYScaleHelper(List<HistoryPriceData> historyDatas, ChartRenderer renderer) {
        this.historyDatas = historyDatas;
        this.renderer = renderer;

        // Builds both scales up front, so the getters normally return cached lists.
        buildXScale();
        buildYScale();
    }

    public IndexedArrayList<String> getXScale() {
        if (PatchDispatcher.getPatch(1490, 1) != null) {
            return (IndexedArrayList) PatchDispatcher.getPatch(1490, 1).dispatch(1, new Object[0], this);
        }
        // Rebuilds only while nothing is cached, which after the constructor happens only through
        // a patched build returning null.
        if (xScale != null) {
            return xScale;
        }
        return buildXScale();
    }

    private IndexedArrayList<String> buildXScale() {
        if (PatchDispatcher.getPatch(1490, 2) != null) {
            return (IndexedArrayList) PatchDispatcher.getPatch(1490, 2).dispatch(2, new Object[0], this);
        }
        // One entry per record, empty text standing in for a missing date, so x index i is always
        // record i.
        xScale = new IndexedArrayList<>();
        for (HistoryPriceData data : historyDatas) {
            if (!TextUtils.isEmpty(data.getDate())) {
                xScale.add(data.getDate());
            } else {
                xScale.add("");
            }
        }

        //X轴从0开始
        minX = 0;
        // Record count as maxX with one unit per column, so a record's index is its x value
        // directly.
        maxX = minX + xScale.size();
        xUnit = 1;
        return xScale;
    }


    public ArrayList<Double> getYScale() {
        if (PatchDispatcher.getPatch(1490, 3) != null) {
            return (ArrayList) PatchDispatcher.getPatch(1490, 3).dispatch(3, new Object[0], this);
        }
        if (yScale != null) return yScale;

        return buildYScale();
    }

    private ArrayList<Double> buildYScale() {
        if (PatchDispatcher.getPatch(1490, 4) != null) {
            return (ArrayList) PatchDispatcher.getPatch(1490, 4).dispatch(4, new Object[0], this);
        }
        yScale = new ArrayList<>();

        // With no records the y scale stays empty and yUnit keeps its value, 0 on a fresh helper.
        if (historyDatas.size() == 0)
            return yScale;
        minY = historyDatas.get(0).getPrice();
        maxY = minY;
        // One pass finds the extremes, starting both at the first record's price.
        for (HistoryPriceData data : historyDatas) {
            if (data.getPrice() >= maxY) {
                maxY = data.getPrice();
            } else if (data.getPrice() < minY) {
                minY = data.getPrice();
            }
        }

        // Snaps the extremes outward to multiples of the renderer's rounding step before units are
        // worked out.
        modifyEdgeByYScaleNearInt(renderer.getyScaleNearInt());
        // The range is truncated to an int before dividing, e.g. 350 to 550 with 5 scale values
        // gives 200 / 4 = 50 per row.
        yUnit = (int) (maxY - minY) / (renderer.getYScaleNumber() - 1);
        //根据单位y轴最大最小值进行 切变
        if (minY - yUnit * renderer.getYUpDownKeepNum() >= 0) minY -= yUnit * renderer.getYUpDownKeepNum();
        maxY += yUnit * renderer.getYUpDownKeepNum();
        //当最大最小值相等，y轴单位缺失，
        if (minY == maxY) {
            //最大最小值为0
            if (minY == 0) {
                yScale.add(0d);
                yScale.add(100d);
                yScale.add(200d);
                yUnit = 100d;
            } else {
                yScale.add(0d);
                yScale.add(minY);
                yScale.add(minY * 2);
                yUnit = minY;
            }
        } else {
            // Steps from min to max inclusive, e.g. 300 to 600 by 50 gives seven values.
            for (double r = minY; r <= maxY; r += yUnit) {
                yScale.add(r);
            }
        }

        return yScale;
    }

    //按整除值修改最低和最高价格
    private void modifyEdgeByYScaleNearInt(double yScaleNearInt) {
        // Moves minY down to the largest multiple of the step not above it, and maxY up to the
        // smallest multiple strictly above it: with step 50, prices 387 and 500 become 350 and
        // 550.
        if (PatchDispatcher.getPatch(1490, 5) != null) {
            PatchDispatcher.getPatch(1490, 5).dispatch(5, new Object[]{new Double(yScaleNearInt)}, this);
            return;
        }
        double[] minArr = new double[2];
        for (int i = 0; i * yScaleNearInt <= minY; i++) {
            minArr[0] = i * yScaleNearInt;
        }
        for (int i = 0; i * yScaleNearInt <= maxY; i++) {
            minArr[1] = i * yScaleNearInt;
        }
        if (minArr[1] <= maxY) minArr[1] += yScaleNearInt;

        minY = minArr[0];
        maxY = minArr[1];
    }

    public double getMinX() {
        if (PatchDispatcher.getPatch(1490, 6) != null) {
            return ((Double) PatchDispatcher.getPatch(1490, 6).dispatch(6, new Object[0], this)).doubleValue();
        }
        return minX;
    }

    public double getMaxX() {
        if (PatchDispatcher.getPatch(1490, 7) != null) {
            return ((Double) PatchDispatcher.getPatch(1490, 7).dispatch(7, new Object[0], this)).doubleValue();
        }
        return maxX;
    }

    public double getMinY() {
        if (PatchDispatcher.getPatch(1490, 8) != null) {
            return ((Double) PatchDispatcher.getPatch(1490, 8).dispatch(8, new Object[0], this)).doubleValue();
        }
        return minY;
    }

    public double getMaxY() {
        if (PatchDispatcher.getPatch(1490, 9) != null) {
            return ((Double) PatchDispatcher.getPatch(1490, 9).dispatch(9, new Object[0], this)).doubleValue();
        }
        return maxY;
    }

    public double getxUnit() {
        if (PatchDispatcher.getPatch(1490, 10) != null) {
            return ((Double) PatchDispatcher.getPatch(1490, 10).dispatch(10, new Object[0], this)).doubleValue();
        }
        return xUnit;
    }

    public double getyUnit() {
        if (PatchDispatcher.getPatch(1490, 11) != null) {
            return ((Double) PatchDispatcher.getPatch(1490, 11).dispatch(11, new Object[0], this)).doubleValue();
        }
        return yUnit;
    }

    public List<HistoryPriceData> getHistoryDatas() {
        if (PatchDispatcher.getPatch(1490, 12) != null) {
            return (List) PatchDispatcher.getPatch(1490, 12).dispatch(12, new Object[0], this);
        }
        return historyDatas;
    }
}
