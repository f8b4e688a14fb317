/*
 * Static helpers for parsing numbers, formatting colours and setting view backgrounds.
 */
package com.app.ztship.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.zt.base.utils.StringUtil;

public class ViewStyleUtil {
    /**
     * Null, empty and unparsable input all give 0; for example, "12.5" gives 12.5f and "abc" gives
     * 0.
     */
    public static float parseFloatOrZero(String source){
        float result = 0.0f;
        try {
            if(!StringUtil.strIsEmpty(source)){
                result = Float.parseFloat(source);
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static String toHexColor(int color){
        // Gives unsigned hex with no zero padding; for example, 0xFFFF0000 gives #ffff0000.
        return "#" + Integer.toHexString(color);
    }

    public static void setFillColor(View view, int color) {
        // The view's background must be a GradientDrawable, or the cast throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(color);
    }

    public static void setStroke2(View view, int strokeWidth, int color) {
        // Same requirement as setFillColor: a non-GradientDrawable background makes the cast
        // throw.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setStroke(strokeWidth, color);
    }

    public static void setBackgroundCompat(View view, Drawable drawable){
        // View.setBackground exists from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            view.setBackground(drawable);
        }else{
            view.setBackgroundDrawable(drawable);
        }
    }
}
