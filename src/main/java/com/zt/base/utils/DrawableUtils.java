/*
 * Builds rounded-rectangle GradientDrawable backgrounds from a color resource or a color string,
 * with one radius for all corners or four radii given clockwise from top-left. The filled
 * overloads all end in getGradientDrawable, while the stroked variant builds its own drawable and
 * adds a border. Colors that cannot be resolved fall back: a bad resource gives white, a bad
 * string gives fully transparent. Each method first defers to PatchDispatcher when it returns an
 * object for its id pair.
 */
package com.zt.base.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.common.MainApplication;

public class DrawableUtils {

    /**
     * @param resId        color 资源id
     * @param cornerRadius 圆角半径
     */
    public static Drawable getBgFourOvalDrawable(@ColorRes int resId, float cornerRadius) {
        if (PatchDispatcher.getPatch(2743, 1) != null) {
            return (Drawable) PatchDispatcher.getPatch(2743, 1).dispatch(1, new Object[]{resId, cornerRadius}, null);
        }
        // Passes the single radius to all four corners of the four-radius overload.
        return getBgFourOvalDrawable(resId, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    /**
     * 获取带颜色值设置的 gradientDr drawable
     *
     * @param resId         color 资源id
     * @param topLeft 按照左上-》顺时针
     * @return gradientDr drawable
     */
    public static Drawable getBgFourOvalDrawable(@ColorRes int resId, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (PatchDispatcher.getPatch(2743, 2) != null) {
            return (Drawable) PatchDispatcher.getPatch(2743, 2).dispatch(2, new Object[]{resId, topLeft, topRight, bottomRight, bottomLeft}, null);
        }
        // White stays when the lookup throws, for example Resources.NotFoundException for an
        // unknown id; colors are read from the MainApplication instance's resources, not from the
        // caller's context.
        int color = Color.WHITE;
        try {
            color = MainApplication.getInstance().getResources().getColor(resId);
        } catch (Exception e) {
        }

        return getGradientDrawable(color, topLeft, topRight, bottomRight, bottomLeft);
    }


    /**
     * @param color         #ff0b61
     * @param cornerRadius 圆角半径
     */
    public static Drawable getBgFourOvalDrawable(String color, float cornerRadius) {
        if (PatchDispatcher.getPatch(2743, 3) != null) {
            return (Drawable) PatchDispatcher.getPatch(2743, 3).dispatch(3, new Object[]{color, cornerRadius}, null);
        }
        // Same radius for all four corners, handed on to the string four-radius overload.
        return getBgFourOvalDrawable(color, cornerRadius, cornerRadius, cornerRadius, cornerRadius);

    }

    /**
     * @param color         #ff0b61
     * @param topLeft 按照左上-》顺时针
     */
    public static Drawable getBgFourOvalDrawable(String color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (PatchDispatcher.getPatch(2743, 4) != null) {
            return (Drawable) PatchDispatcher.getPatch(2743, 4).dispatch(4, new Object[]{color, topLeft, topRight, bottomRight, bottomLeft}, null);
        }
        return getGradientDrawable(getParseColor(color), topLeft, topRight, bottomRight, bottomLeft);

    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB; any exception, including one
     * from null, ends in 0x00000000, which is fully transparent.
     */
    private static int getParseColor(String color) {
        if (PatchDispatcher.getPatch(2743, 5) != null) {
            return (Integer) PatchDispatcher.getPatch(2743, 5).dispatch(5, new Object[]{color}, null);
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
        }
        return Color.parseColor("#00000000");
    }

    /**
     * 返回一个带背景色、圆角的 drawable
     *
     * @param color color
     * @param topLeft 按照 左上-》顺时针
     * @return gradientDrawable
     */
    @NonNull
    private static Drawable getGradientDrawable(@ColorInt int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {

        if (PatchDispatcher.getPatch(2743, 6) != null) {
            return (Drawable) PatchDispatcher.getPatch(2743, 6).dispatch(6, new Object[]{color, topLeft, topRight, bottomRight, bottomLeft}, null);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // setCornerRadii takes eight values, an x and a y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each radius is repeated to make circular
        // corners; 8, 8, 0, 0 rounds only the top edge.
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});

        return gradientDrawable;
    }

    @NonNull
    public static Drawable getBgStrokeFourOvalDrawable(String srcColor, String strokeColor, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (PatchDispatcher.getPatch(2743, 7) != null) {
            return (Drawable) PatchDispatcher.getPatch(2743, 7).dispatch(7, new Object[]{srcColor, strokeColor, topLeft, topRight, bottomRight, bottomLeft}, null);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Fill and stroke colors both go through getParseColor, so a bad string makes that part
        // transparent instead of throwing.
        gradientDrawable.setColor(getParseColor(srcColor));
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        // The cast to int applies before the integer division by 2, so a result of 3.0 from
        // getDipDimenById gives a 1-pixel stroke and any result below 2.0 gives 0.
        gradientDrawable.setStroke((int) AppViewUtil.getDipDimenById(MainApplication.getInstance(), 1) / 2, getParseColor(strokeColor));
        return gradientDrawable;
    }

}
