/*
 * Calendar theme that returns one fixed color, #FF3513, for both the top tip highlight and the
 * primary color, and inherits every other color from CtripCalendarTheme; a registered patch
 * replaces either getter.
 */
package com.zt.base.ctcalendar;

import android.graphics.Color;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class CtripCalendarHolidayTheme extends CtripCalendarTheme {
    private final int mPrimaryColor = Color.parseColor("#FF3513");

    @Override
    protected int getTopTipHighLightColor() {
        if ( PatchDispatcher.getPatch(1704, 1) != null )
            return (int)PatchDispatcher.getPatch(1704, 1).dispatch(1, new Object[0], this);
        else
            return mPrimaryColor;
    }

    @Override
    protected int getPrimaryColor() {
        if ( PatchDispatcher.getPatch(1704, 2) != null )
            return (int)PatchDispatcher.getPatch(1704, 2).dispatch(2, new Object[0], this);
        else
            return mPrimaryColor;
    }
}
