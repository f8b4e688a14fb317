/*
 * Plain mutable data holder for one step of the progress timeline, read field by field by
 * ProgressAdapter. Colors are ARGB ints.
 */
package com.zt.flight.view;

import android.graphics.drawable.Drawable;

/**
 * 进度列表中的一步：时间、标题、描述与左侧图标、连线样式
 */
public class ProgressItem {
    public int index;
    public String time;
    public String title;
    public String content;
    public Drawable icon;
    /**
     * Used as the background color of both connector lines of the row.
     */
    public int lineColor;
    /**
     * 连线宽度、图标大小与行间距，单位 dp
     */
    public int lineWidth;
    public int iconSize;
    /**
     * 文字颜色，-1 时使用布局中的颜色
     */
    public int textColor;
    /**
     * Applied by ProgressAdapter as both top and bottom padding of the row.
     */
    public int spacing;

    public ProgressItem(int index, String time, String title, String content, Drawable icon, int lineColor,
                        int lineWidth, int iconSize, int textColor, int spacing) {
        this.index = index;
        this.time = time;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.iconSize = iconSize;
        this.textColor = textColor;
        this.spacing = spacing;
    }
}
