/*
 * Holds the display settings for a chart: colors, label sizes, flags for showing axes, grid, tick
 * lines, labels, path background and points, sliding query lines, pan options, and y-scale counts.
 * Values are written in two ways. Boolean and count options go through the chainable inner Builder
 * from init(), which writes straight into the enclosing renderer. Colors, label sizes and
 * sliding-query state use plain setters on the renderer itself. Readers use the getters, and a few
 * of them clamp out-of-range values. Every method first asks PatchDispatcher.getPatch for its own
 * key pair; on a non-null result it hands the call to dispatch with its arguments in an Object
 * array and skips its own body.
 */
package com.zt.base.chart;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 控制图形的各种展现形式
 */
public class ChartRenderer {

    // x轴字体颜色
    private int xLabelColor;

    // y轴字体颜色
    private int yLabelColor;

    // 坐标点线颜色
    private int linePointColor;

    // 坐标轴线颜色
    private int axesLineColor;

    // 坐标轴网格颜色
    private int gridColor;

    // 滑动查询线颜色
    private int slidingQueryLineColor;

    // 刻度线颜色
    private int tickLineColor;

    // 路径图背景颜色
    private int pathLineBgColor;


    // 显示y轴滑动查询线
    private boolean showSlidingQueryLineY = false;
    // 显示x轴滑动查询线
    private boolean showSlidingQueryLineX = false;

    // 是否可以滑动
    private boolean panEnabled = true;
    // 是否可以滑动x轴
    private boolean panXEnabled = true;
    // 是否可以滑动y轴
    private boolean panYEnabled = true;
    // 滑动界限
    private double[] panLimits;
    // 是否显示x轴刻记
    private boolean showXLabels = true;
    // 是否显示y轴刻度
    private boolean showYLabels = true;
    // 是否显示x网格线
    private boolean showGridX = false;
    // 是否显示y网格线
    private boolean showGridY = false;
    // 是否显示路径图背景
    private boolean showPathLineBackground = true;
    // 是否显示路径图点
    private boolean showPathLinePoint = false;
    // 是否显示x轴刻度线
    private boolean showXTickLine = false;
    // 是否显示y轴刻度线
    private boolean showYTickLine = false;
    // 是否启用抗锯齿
    private boolean antialias = true;
    // 滑动查询线对应的y的base轴坐标
    private float slidingBaseLineY;
    // 滑动查询线对应的x的base轴坐标
    private float slidingBaseLineX;

    // 是否是滑动查询选择
    private boolean isSlidingScan = false;

    // 路径图路径颜色
    private int pathLineColor;

    // x轴字体大小
    private float xLabelSize;
    // y轴字体大小
    private float yLabelSize;

    // 刻度线(X, y轴)高度
    private int TICK_LINE_HEIGHT = 15;

    // y轴刻记数量（不足2时按2处理）
    private int yScaleNumber = 5;

    // y轴刻记上下保留数
    private int yUpDownKeepNum = 1;

    // x轴显示间隔
    private int xInterval = 1;

    // 是否显示y轴
    private boolean showYAxes;
    // 是否显示x轴
    private boolean showXAxes;

    // y轴小数最近几位
    private int yScaleNearInt = 50;


    /**
     * Returns a new Builder on each call unless dispatched, in which case the dispatched result is
     * cast to Builder. Builder is an inner class, so it writes to the renderer that created it,
     * and two Builders from one renderer change the same fields.
     */
    public Builder init() {
        if (PatchDispatcher.getPatch(1483, 1) != null) {
            return (Builder) PatchDispatcher.getPatch(1483, 1).dispatch(1, new Object[0], this);
        }
        return new Builder();
    }

    /**
     * Has no build step: each setter changes the renderer at once and returns this for chaining,
     * e.g. renderer.init().showGrid(true).setXInterval(2). Values are stored exactly as given.
     * Only the renderer getters for yScaleNumber, yUpDownKeepNum and xInterval correct bad values,
     * so a setter here never rejects input. Builder methods use key 1484 and renderer methods use
     * 1483; the second number equals the index passed to dispatch.
     */
    public class Builder {
        public Builder setPanEnabled(boolean enabled) {
            if (PatchDispatcher.getPatch(1484, 1) != null) {
                // A boolean reaches dispatch boxed as a Byte, 1 for true and 0 for false, not as a
                // Boolean; every boolean setter in this class uses the same encoding.
                return (Builder) PatchDispatcher.getPatch(1484, 1).dispatch(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            }
            // Written through ChartRenderer.this because the flag lives on the enclosing renderer,
            // not on the Builder.
            ChartRenderer.this.panEnabled = enabled;
            return this;// 手势拖动和缩放是否可用
        }

        public Builder setPanXEnabled(boolean enabled) {
            if (PatchDispatcher.getPatch(1484, 2) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 2).dispatch(2, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.panXEnabled = enabled;
            return this;// x轴手势拖动和缩放是否可用
        }

        public Builder setPanYEnabled(boolean enabled) {
            if (PatchDispatcher.getPatch(1484, 3) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 3).dispatch(3, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.panYEnabled = enabled;
            return this;// y轴手势拖动和缩放是否可用
        }

        /**
         * Stores the caller's array reference without a copy or a length check, and null is
         * accepted. getPanLimits hands back the same reference, so later edits to the caller's
         * array show through.
         */
        public Builder setPanLimits(double[] panLimits) {
            if (PatchDispatcher.getPatch(1484, 4) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 4).dispatch(4, new Object[]{panLimits}, this);
            }
            ChartRenderer.this.panLimits = panLimits; // 滑动界限
            return this;
        }

        /**
         * Calls the Builder's own showXAxes and showYAxes, so each of those makes its own dispatch
         * check; if this method is dispatched, neither flag is touched here.
         */
        public Builder showAxes(boolean show) {
            if (PatchDispatcher.getPatch(1484, 5) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 5).dispatch(5, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            }
            // Until this or showXAxes/showYAxes runs, both axis flags keep the field default of
            // false, unlike the label flags, which start true.
            showXAxes(show);
            showYAxes(show);
            return this;// 是否显示坐标轴
        }

        public Builder showXLabels(boolean show) {
            if (PatchDispatcher.getPatch(1484, 6) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 6).dispatch(6, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showXLabels = show;// 是否显示x轴刻记
            return this;
        }

        public Builder showYLabels(boolean show) {
            if (PatchDispatcher.getPatch(1484, 7) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 7).dispatch(7, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showYLabels = show; // 是否显示y轴刻度
            return this;
        }

        public Builder showGridX(boolean show) {
            if (PatchDispatcher.getPatch(1484, 8) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 8).dispatch(8, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showGridX = show;// 是否显示x网格线
            return this;

        }

        public Builder showGridY(boolean show) {
            if (PatchDispatcher.getPatch(1484, 9) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 9).dispatch(9, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showGridY = show; // 是否显示y网格线
            return this;

        }

        public Builder setAntialias(boolean antialias) {
            if (PatchDispatcher.getPatch(1484, 10) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 10).dispatch(10, new Object[]{new Byte(antialias ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.antialias = antialias;
            return this;
        }

        /**
         * Same pattern as showAxes: it sets showGridX and showGridY to one value through their own
         * setters, and both start false.
         */
        public Builder showGrid(boolean showGrid) {
            if (PatchDispatcher.getPatch(1484, 11) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 11).dispatch(11, new Object[]{new Byte(showGrid ? (byte) 1 : (byte) 0)}, this);
            }
            showGridX(showGrid);
            showGridY(showGrid);
            return this;
        }

        /**
         * A value of 1 or less is kept here but read back as 2 by getYScaleNumber. For example, 0
         * reads as 2, 1 reads as 2 and 6 reads as 6.
         */
        public Builder setYScaleNumber(int yScaleNumber) {
            if (PatchDispatcher.getPatch(1484, 12) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 12).dispatch(12, new Object[]{new Integer(yScaleNumber)}, this);
            }
            ChartRenderer.this.yScaleNumber = yScaleNumber;
            return this;
        }

        /**
         * A negative value is stored as given, but getYUpDownKeepNum reads it as 0.
         */
        public Builder setYUpDownKeepNum(int yUpDownKeepNum) {
            if (PatchDispatcher.getPatch(1484, 13) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 13).dispatch(13, new Object[]{new Integer(yUpDownKeepNum)}, this);
            }
            ChartRenderer.this.yUpDownKeepNum = yUpDownKeepNum;
            return this;
        }

        /**
         * Zero or a negative value is stored as given, but getXInterval reads it as 1.
         */
        public Builder setXInterval(int xInterval) {
            if (PatchDispatcher.getPatch(1484, 14) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 14).dispatch(14, new Object[]{new Integer(xInterval)}, this);
            }
            ChartRenderer.this.xInterval = xInterval;
            return this;
        }

        public Builder showPathLineBackground(boolean showPathLineBackground) {
            if (PatchDispatcher.getPatch(1484, 15) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 15).dispatch(15, new Object[]{new Byte(showPathLineBackground ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showPathLineBackground = showPathLineBackground;
            return this;
        }

        public Builder showPathLinePoint(boolean showPathLinePoint) {
            if (PatchDispatcher.getPatch(1484, 16) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 16).dispatch(16, new Object[]{new Byte(showPathLinePoint ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showPathLinePoint = showPathLinePoint;
            return this;
        }

        public Builder showXTickLine(boolean showXTickLine) {
            if (PatchDispatcher.getPatch(1484, 17) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 17).dispatch(17, new Object[]{new Byte(showXTickLine ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showXTickLine = showXTickLine;
            return this;
        }

        public Builder showYTickLine(boolean showYTickLine) {
            if (PatchDispatcher.getPatch(1484, 18) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 18).dispatch(18, new Object[]{new Byte(showYTickLine ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showYTickLine = showYTickLine;
            return this;
        }

        /**
         * Sets showXTickLine and showYTickLine together; both start false, so tick lines stay
         * hidden until one of these setters is called.
         */
        public Builder showTickLine(boolean showTickLine) {
            if (PatchDispatcher.getPatch(1484, 19) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 19).dispatch(19, new Object[]{new Byte(showTickLine ? (byte) 1 : (byte) 0)}, this);
            }
            showXTickLine(showTickLine);
            showYTickLine(showTickLine);
            return this;
        }

        public Builder showYAxes(boolean showYAxes) {
            if (PatchDispatcher.getPatch(1484, 20) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 20).dispatch(20, new Object[]{new Byte(showYAxes ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showYAxes = showYAxes;
            return this;
        }

        public Builder showXAxes(boolean showXAxes) {
            if (PatchDispatcher.getPatch(1484, 21) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 21).dispatch(21, new Object[]{new Byte(showXAxes ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showXAxes = showXAxes;
            return this;
        }

        /**
         * Overwrites the default height of 15 with no range check; getTickLineHeight returns zero
         * or a negative value unchanged.
         */
        public Builder setTickLineHeight(int TICK_LINE_HEIGHT) {
            if (PatchDispatcher.getPatch(1484, 22) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 22).dispatch(22, new Object[]{new Integer(TICK_LINE_HEIGHT)}, this);
            }
            ChartRenderer.this.TICK_LINE_HEIGHT = TICK_LINE_HEIGHT;
            return this;
        }

        public Builder showSlidingQueryLineX(boolean showSlidingQueryLine) {
            if (PatchDispatcher.getPatch(1484, 23) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 23).dispatch(23, new Object[]{new Byte(showSlidingQueryLine ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showSlidingQueryLineX = showSlidingQueryLine;
            return this;
        }

        public Builder showSlidingQueryLineY(boolean showSlidingQueryLine) {
            if (PatchDispatcher.getPatch(1484, 24) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 24).dispatch(24, new Object[]{new Byte(showSlidingQueryLine ? (byte) 1 : (byte) 0)}, this);
            }
            ChartRenderer.this.showSlidingQueryLineY = showSlidingQueryLine;
            return this;
        }

        /**
         * Sets both sliding query line flags through their own setters; both start false.
         */
        public Builder showSlidingQueryLine(boolean showSlidingQueryLine) {
            if (PatchDispatcher.getPatch(1484, 25) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 25).dispatch(25, new Object[]{new Byte(showSlidingQueryLine ? (byte) 1 : (byte) 0)}, this);
            }
            showSlidingQueryLineX(showSlidingQueryLine);
            showSlidingQueryLineY(showSlidingQueryLine);
            return this;
        }

        /**
         * Stored and later returned unchanged, starting from 50; no getter clamps this value.
         */
        public Builder setYScaleNearInt(int yScaleNearInt) {
            if (PatchDispatcher.getPatch(1484, 26) != null) {
                return (Builder) PatchDispatcher.getPatch(1484, 26).dispatch(26, new Object[]{new Integer(yScaleNearInt)}, this);
            }
            ChartRenderer.this.yScaleNearInt = yScaleNearInt;
            return this;
        }
    }

    /////////////////////////////////////////////////////////////
    ///////下面定义设置和获取方法////////////////////////////////
    ////////////////////////////////////////////////////////////

    public void setSlidingQueryLineColor(int slidingQueryLineColor) {
        // Colors and label sizes have no Builder setter; they are set only through these renderer
        // methods and start at 0 until then.
        if (PatchDispatcher.getPatch(1483, 2) != null) {
            PatchDispatcher.getPatch(1483, 2).dispatch(2, new Object[]{new Integer(slidingQueryLineColor)}, this);
            // This return keeps the dispatched call from also writing the field; without it both
            // paths would run.
            return;
        }
        this.slidingQueryLineColor = slidingQueryLineColor;
    }

    public int getSlidingQueryLineColor() {
        if (PatchDispatcher.getPatch(1483, 3) != null) {
            // Casting the Object from dispatch to int needs an Integer, and a null result throws
            // NullPointerException on unboxing. The other primitive getters cast in the same way.
            return (int) PatchDispatcher.getPatch(1483, 3).dispatch(3, new Object[0], this);
        }
        return slidingQueryLineColor;
    }

    public void setLinePointColor(int linePointColor) {
        if (PatchDispatcher.getPatch(1483, 4) != null) {
            PatchDispatcher.getPatch(1483, 4).dispatch(4, new Object[]{new Integer(linePointColor)}, this);
            return;
        }
        this.linePointColor = linePointColor;
    }

    public int getLinePointColor() {
        if (PatchDispatcher.getPatch(1483, 5) != null) {
            return (int) PatchDispatcher.getPatch(1483, 5).dispatch(5, new Object[0], this);
        }
        return linePointColor;
    }

    public void setAxesLineColor(int axesLineColor) {
        if (PatchDispatcher.getPatch(1483, 6) != null) {
            PatchDispatcher.getPatch(1483, 6).dispatch(6, new Object[]{new Integer(axesLineColor)}, this);
            return;
        }
        this.axesLineColor = axesLineColor;
    }

    public void setTickLineColor(int tickLineColor) {
        if (PatchDispatcher.getPatch(1483, 7) != null) {
            PatchDispatcher.getPatch(1483, 7).dispatch(7, new Object[]{new Integer(tickLineColor)}, this);
            return;
        }
        this.tickLineColor = tickLineColor;
    }

    public void setPathLineBgColor(int pathLineBgColor) {
        if (PatchDispatcher.getPatch(1483, 8) != null) {
            PatchDispatcher.getPatch(1483, 8).dispatch(8, new Object[]{new Integer(pathLineBgColor)}, this);
            return;
        }
        this.pathLineBgColor = pathLineBgColor;
    }

    /**
     * Takes no argument, unlike the Builder method of the same name; it reads the flag written by
     * Builder.showSlidingQueryLineY or showSlidingQueryLine.
     */
    public boolean showSlidingQueryLineY() {
        if (PatchDispatcher.getPatch(1483, 9) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 9).dispatch(9, new Object[0], this);
        }
        return showSlidingQueryLineY;
    }

    public boolean showSlidingQueryLineX() {
        if (PatchDispatcher.getPatch(1483, 10) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 10).dispatch(10, new Object[0], this);
        }
        return showSlidingQueryLineX;
    }

    /**
     * Reads the pan flags that start true and change only through the Builder setters.
     */
    public boolean isPanEnabled() {
        if (PatchDispatcher.getPatch(1483, 11) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 11).dispatch(11, new Object[0], this);
        }
        return panEnabled;
    }

    public boolean isPanXEnabled() {
        if (PatchDispatcher.getPatch(1483, 12) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 12).dispatch(12, new Object[0], this);
        }
        return panXEnabled;
    }

    public boolean isPanYEnabled() {
        if (PatchDispatcher.getPatch(1483, 13) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 13).dispatch(13, new Object[0], this);
        }
        return panYEnabled;
    }

    /**
     * Returns null unless setPanLimits has been called, and otherwise returns the very array that
     * was passed in.
     */
    public double[] getPanLimits() {
        if (PatchDispatcher.getPatch(1483, 14) != null) {
            return (double[]) PatchDispatcher.getPatch(1483, 14).dispatch(14, new Object[0], this);
        }
        return panLimits;
    }

    public boolean isShowXLabels() {
        if (PatchDispatcher.getPatch(1483, 15) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 15).dispatch(15, new Object[0], this);
        }
        return showXLabels;
    }

    public boolean isShowYLabels() {
        if (PatchDispatcher.getPatch(1483, 16) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 16).dispatch(16, new Object[0], this);
        }
        return showYLabels;
    }

    public boolean isShowGridX() {
        if (PatchDispatcher.getPatch(1483, 17) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 17).dispatch(17, new Object[0], this);
        }
        return showGridX;
    }

    public boolean isShowGridY() {
        if (PatchDispatcher.getPatch(1483, 18) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 18).dispatch(18, new Object[0], this);
        }
        return showGridY;
    }

    public boolean isAntialias() {
        if (PatchDispatcher.getPatch(1483, 19) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 19).dispatch(19, new Object[0], this);
        }
        return antialias;
    }

    /**
     * Returns 0 until setxLabelColor is called, because the int field has no initializer.
     */
    public int getxLabelColor() {
        if (PatchDispatcher.getPatch(1483, 20) != null) {
            return (int) PatchDispatcher.getPatch(1483, 20).dispatch(20, new Object[0], this);
        }
        return xLabelColor;
    }

    public int getyLabelColor() {
        if (PatchDispatcher.getPatch(1483, 21) != null) {
            return (int) PatchDispatcher.getPatch(1483, 21).dispatch(21, new Object[0], this);
        }
        return yLabelColor;
    }

    public int getGridColor() {
        if (PatchDispatcher.getPatch(1483, 22) != null) {
            return (int) PatchDispatcher.getPatch(1483, 22).dispatch(22, new Object[0], this);
        }
        return gridColor;
    }

    /**
     * Returns 0f until setxLabelSize is called; the getter does not enforce any minimum size.
     */
    public float getxLabelSize() {
        if (PatchDispatcher.getPatch(1483, 23) != null) {
            return (float) PatchDispatcher.getPatch(1483, 23).dispatch(23, new Object[0], this);
        }
        return xLabelSize;
    }

    public float getyLabelSize() {
        if (PatchDispatcher.getPatch(1483, 24) != null) {
            return (float) PatchDispatcher.getPatch(1483, 24).dispatch(24, new Object[0], this);
        }
        return yLabelSize;
    }

    public void setxLabelColor(int xLabelColor) {
        if (PatchDispatcher.getPatch(1483, 25) != null) {
            PatchDispatcher.getPatch(1483, 25).dispatch(25, new Object[]{new Integer(xLabelColor)}, this);
            return;
        }
        this.xLabelColor = xLabelColor;
    }

    public void setyLabelColor(int yLabelColor) {
        if (PatchDispatcher.getPatch(1483, 26) != null) {
            PatchDispatcher.getPatch(1483, 26).dispatch(26, new Object[]{new Integer(yLabelColor)}, this);
            return;
        }
        this.yLabelColor = yLabelColor;
    }


    public void setGridColor(int gridColor) {
        if (PatchDispatcher.getPatch(1483, 27) != null) {
            PatchDispatcher.getPatch(1483, 27).dispatch(27, new Object[]{new Integer(gridColor)}, this);
            return;
        }
        this.gridColor = gridColor;
    }

    public void setxLabelSize(float xLabelSize) {
        if (PatchDispatcher.getPatch(1483, 28) != null) {
            PatchDispatcher.getPatch(1483, 28).dispatch(28, new Object[]{new Float(xLabelSize)}, this);
            return;
        }
        this.xLabelSize = xLabelSize;
    }

    public void setyLabelSize(float yLabelSize) {
        if (PatchDispatcher.getPatch(1483, 29) != null) {
            PatchDispatcher.getPatch(1483, 29).dispatch(29, new Object[]{new Float(yLabelSize)}, this);
            return;
        }
        this.yLabelSize = yLabelSize;
    }

    /**
     * The sliding-scan flag and the two base-line coordinates are runtime state set straight on
     * the renderer, not through the Builder. They start as false and 0f.
     */
    public boolean isSlidingScan() {
        if (PatchDispatcher.getPatch(1483, 30) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 30).dispatch(30, new Object[0], this);
        }
        return isSlidingScan;
    }

    /**
     * The flag reaches dispatch boxed as a Byte of 1 or 0, the same as in the Builder setters.
     */
    public void setSlidingScan(boolean isSlidingScan) {
        if (PatchDispatcher.getPatch(1483, 31) != null) {
            PatchDispatcher.getPatch(1483, 31).dispatch(31, new Object[]{new Byte(isSlidingScan ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isSlidingScan = isSlidingScan;
    }

    public float getSlidingBaseLineX() {
        if (PatchDispatcher.getPatch(1483, 32) != null) {
            return (float) PatchDispatcher.getPatch(1483, 32).dispatch(32, new Object[0], this);
        }
        return slidingBaseLineX;
    }

    /**
     * Stored with no range check, so any float, including NaN, is kept as given.
     */
    public void setSlidingBaseLineX(float slidingBaseLineX) {
        if (PatchDispatcher.getPatch(1483, 33) != null) {
            PatchDispatcher.getPatch(1483, 33).dispatch(33, new Object[]{new Float(slidingBaseLineX)}, this);
            return;
        }
        this.slidingBaseLineX = slidingBaseLineX;
    }

    public float getSlidingBaseLineY() {
        if (PatchDispatcher.getPatch(1483, 34) != null) {
            return (float) PatchDispatcher.getPatch(1483, 34).dispatch(34, new Object[0], this);
        }
        return slidingBaseLineY;
    }

    public void setSlidingBaseLineY(float slidingBaseLineY) {
        if (PatchDispatcher.getPatch(1483, 35) != null) {
            PatchDispatcher.getPatch(1483, 35).dispatch(35, new Object[]{new Float(slidingBaseLineY)}, this);
            return;
        }
        this.slidingBaseLineY = slidingBaseLineY;
    }

    public int getPathLineColor() {
        if (PatchDispatcher.getPatch(1483, 36) != null) {
            return (int) PatchDispatcher.getPatch(1483, 36).dispatch(36, new Object[0], this);
        }
        return pathLineColor;
    }

    public void setPathLineColor(int pathLineColor) {
        if (PatchDispatcher.getPatch(1483, 37) != null) {
            PatchDispatcher.getPatch(1483, 37).dispatch(37, new Object[]{new Integer(pathLineColor)}, this);
            return;
        }
        this.pathLineColor = pathLineColor;
    }

    public int getYScaleNumber() {
        if (PatchDispatcher.getPatch(1483, 38) != null) {
            return (int) PatchDispatcher.getPatch(1483, 38).dispatch(38, new Object[0], this);
        }
        // Every result is at least 2. For example, a stored 0 or 1 yields 2, and a stored 5 yields
        // 5.
        return yScaleNumber <= 1 ? 2 : yScaleNumber;
    }

    /**
     * Returns double although the field is an int. The value widens on the normal path, and the
     * dispatched result must be a Double for the cast.
     */
    public double getYUpDownKeepNum() {
        if (PatchDispatcher.getPatch(1483, 39) != null) {
            return (double) PatchDispatcher.getPatch(1483, 39).dispatch(39, new Object[0], this);
        }
        // Negative values read as 0, e.g. -3 gives 0.0 and 2 gives 2.0.
        return yUpDownKeepNum < 0 ? 0 : yUpDownKeepNum;
    }

    public int getXInterval() {
        if (PatchDispatcher.getPatch(1483, 40) != null) {
            return (int) PatchDispatcher.getPatch(1483, 40).dispatch(40, new Object[0], this);
        }
        // Every result is at least 1. For example, a stored 0 or -2 gives 1, and a stored 3 gives
        // 3.
        return xInterval <= 0 ? 1 : xInterval;
    }

    public boolean isShowPathLineBackground() {
        if (PatchDispatcher.getPatch(1483, 41) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 41).dispatch(41, new Object[0], this);
        }
        return showPathLineBackground;
    }

    public boolean isShowPathLinePoint() {
        if (PatchDispatcher.getPatch(1483, 42) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 42).dispatch(42, new Object[0], this);
        }
        return showPathLinePoint;
    }

    public boolean isShowXTickLine() {
        if (PatchDispatcher.getPatch(1483, 43) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 43).dispatch(43, new Object[0], this);
        }
        return showXTickLine;
    }

    public boolean isShowYTickLine() {
        if (PatchDispatcher.getPatch(1483, 44) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 44).dispatch(44, new Object[0], this);
        }
        return showYTickLine;
    }

    /**
     * Returns false until showYAxes or showAxes has been called on a Builder.
     */
    public boolean isShowYAxes() {
        if (PatchDispatcher.getPatch(1483, 45) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 45).dispatch(45, new Object[0], this);
        }
        return showYAxes;
    }

    public boolean isShowXAxes() {
        if (PatchDispatcher.getPatch(1483, 46) != null) {
            return (boolean) PatchDispatcher.getPatch(1483, 46).dispatch(46, new Object[0], this);
        }
        return showXAxes;
    }

    public int getAxesLineColor() {
        if (PatchDispatcher.getPatch(1483, 47) != null) {
            return (int) PatchDispatcher.getPatch(1483, 47).dispatch(47, new Object[0], this);
        }
        return axesLineColor;
    }

    public int getTickLineColor() {
        if (PatchDispatcher.getPatch(1483, 48) != null) {
            return (int) PatchDispatcher.getPatch(1483, 48).dispatch(48, new Object[0], this);
        }
        return tickLineColor;
    }

    public int getPathLineBgColor() {
        if (PatchDispatcher.getPatch(1483, 49) != null) {
            return (int) PatchDispatcher.getPatch(1483, 49).dispatch(49, new Object[0], this);
        }
        return pathLineBgColor;
    }

    /**
     * Returns 15 unless setTickLineHeight changed it; zero or negative values come back unchanged.
     */
    public int getTickLineHeight() {
        if (PatchDispatcher.getPatch(1483, 50) != null) {
            return (int) PatchDispatcher.getPatch(1483, 50).dispatch(50, new Object[0], this);
        }
        return TICK_LINE_HEIGHT;
    }

    /**
     * Returns the stored value as is, 50 by default.
     */
    public int getyScaleNearInt() {
        if (PatchDispatcher.getPatch(1483, 51) != null) {
            return (int) PatchDispatcher.getPatch(1483, 51).dispatch(51, new Object[0], this);
        }
        return yScaleNearInt;
    }
}
