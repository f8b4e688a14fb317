/*
 * Abstract base for calendar color themes. It supplies fixed default colors for normal day text,
 * disabled and chosen text, and the top and bottom tip text, plus a day text size, and leaves the
 * top tip highlight color and the primary color to subclasses. Each getter returns the value from
 * a registered PatchDispatcher patch, when one exists, instead of its field. It implements
 * Serializable, so these fields are serialized with a theme.
 */
package com.zt.base.ctcalendar;

import android.graphics.Color;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @Description: <CtripCalendar 主题抽象类，定义日历各个位置的颜色样式，子类覆盖对应主题的方法>
 */
abstract class CtripCalendarTheme implements Serializable {

    private final int mDayNormalColor = Color.parseColor("#111111");//内容正常文字颜色
    private final int mDisableTextColor = Color.parseColor("#CCCCCC");//不可选文字颜色
    private final int mChooseTextColor = Color.parseColor("#FFFFFF");//选择态时候文字颜色
    private final int mTopTopNormalColor = Color.parseColor("#333333");//上文字正常颜色
    private final int mBottomTipNormalColor = Color.parseColor("#999999");//下部文字正常颜色
    /**
     * Fixed here and not read from getPrimaryColor, so a subclass that changes its primary color
     * leaves this highlight unchanged.
     */
    private final int mBottomTipHightLightColor = Color.parseColor("#FF3513");//下部文字选中，（背景选中）时候颜色
    /**
     * Returned as the float 1.0 by getDayTextSize; nothing in this class changes it.
     */
    private int mDayTextSize = 1;

    /**
     * 日历日期文字大小
     */
    protected float getDayTextSize() {
        if ( PatchDispatcher.getPatch(1709, 1) != null )
            return (float)PatchDispatcher.getPatch(1709, 1).dispatch(1, new Object[0], this);
        else
            return mDayTextSize;
    }

    /**
     * 日历内部文字常规颜色
     */
    protected int getDayNormalColor() {
        if ( PatchDispatcher.getPatch(1709, 2) != null )
            return (int)PatchDispatcher.getPatch(1709, 2).dispatch(2, new Object[0], this);
        else
            return mDayNormalColor;
    }

    /**
     * 日历内部不可选文字颜色
     */
    protected int getDisableTextColor() {
        if ( PatchDispatcher.getPatch(1709, 3) != null )
            return (int)PatchDispatcher.getPatch(1709, 3).dispatch(3, new Object[0], this);
        else
            return mDisableTextColor;
    }

    /**
     * 日历顶部文字常规颜色
     */
    protected int getTopTipNormalColor() {
        if ( PatchDispatcher.getPatch(1709, 4) != null )
            return (int)PatchDispatcher.getPatch(1709, 4).dispatch(4, new Object[0], this);
        else
            return mTopTopNormalColor;
    }

    /**
     * 日历选择态下文字颜色
     */
    protected int getChooseTextColor() {
        if ( PatchDispatcher.getPatch(1709, 5) != null )
            return (int)PatchDispatcher.getPatch(1709, 5).dispatch(5, new Object[0], this);
        else
            return mChooseTextColor;
    }

    /**
     * 日历底部文字常规颜色
     */
    protected int getBottomTipNormalColor() {
        if ( PatchDispatcher.getPatch(1709, 6) != null )
            return (int)PatchDispatcher.getPatch(1709, 6).dispatch(6, new Object[0], this);
        else
            return mBottomTipNormalColor;
    }

    /**
     * 日历底部文字高亮颜色
     */
    protected int getBottomTipHightLightColor() {
        if ( PatchDispatcher.getPatch(1709, 7) != null )
            return (int)PatchDispatcher.getPatch(1709, 7).dispatch(7, new Object[0], this);
        else
            return mBottomTipHightLightColor;
    }

    /**
     * 日历顶部文字高亮颜色
     */
    protected abstract int getTopTipHighLightColor();

    /**
     * 皮肤的主色值
     */
    protected abstract int getPrimaryColor();

}
