/*
 * Price calendar theme that uses the single fixed color #FF3513 as both its top tip highlight and
 * its primary color, taking all other colors from CtripCalendarTheme; a registered patch replaces
 * either getter.
 */
package com.zt.base.ctcalendar;

import android.graphics.Color;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class CtripCalendarPriceTheme extends CtripCalendarTheme {
    private final int mPrimaryColor = Color.parseColor("#FF3513");

    @Override
    protected int getTopTipHighLightColor() {
        if ( PatchDispatcher.getPatch(1708, 1) != null )
            return (int)PatchDispatcher.getPatch(1708, 1).dispatch(1, new Object[0], this);
        else
            return mPrimaryColor;
    }

    @Override
    protected int getPrimaryColor() {
        if ( PatchDispatcher.getPatch(1708, 2) != null )
            return (int)PatchDispatcher.getPatch(1708, 2).dispatch(2, new Object[0], this);
        else
            return mPrimaryColor;
    }
}
