/*
 * Changes an activity's status bar in three ways: a solid colour darkened by a black overlay, a
 * fully or partly see-through bar with the content laid out beneath it, and dark or light icons.
 * The colour and transparency calls do nothing when the activity is null, when the API level is
 * below 21, or after initUnSupportStatusBarOs has set the shared static flag. The icon calls need
 * API 23. The image-view variants first make the bar see-through, then push a given view down by
 * one status bar height. They mark that view through its tag, so calling them again does not add
 * the margin twice.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、透明（内容延伸到状态栏下）、深浅色图标
 */
public class StatusBarUtil {

    /**
     * Alpha of the black overlay used by the overloads that take no alpha; 112 of 255 keeps about
     * 56 percent of each colour channel.
     */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * 系统不支持修改状态栏（Android 5.0 以下）时为 true
     */
    private static boolean unSupportStatusBar = false;

    public static void initUnSupportStatusBarOs() {
        // The flag starts false and changes only here, so until this runs the methods rely on
        // their own SDK_INT checks.
        unSupportStatusBar = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtil.getStatusBarHeight(context);
    }

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 状态栏为 color 叠加 alpha（0 至 255）的黑色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null || unSupportStatusBar || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw the system bar background with the translucent flag cleared, or the
        // colour set below is not shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    public static void setTranslucent(Activity activity, int alpha) {
        setTransparent(activity);
        if (activity != null && !unSupportStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTransparent has already laid the content under the bar, so only the bar's colour
            // changes here: black at the given alpha over the content.
            activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        if (activity == null || unSupportStatusBar || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        // The existing flags are OR-ed in so a light-icon bit set earlier survives;
        // LAYOUT_FULLSCREEN lets content draw under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /**
     * 图片顶到状态栏下，needOffsetView 下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        setTranslucent(activity, alpha);
        offsetView(activity, needOffsetView);
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparent(activity);
        offsetView(activity, needOffsetView);
    }

    private static void offsetView(Activity activity, View needOffsetView) {
        if (activity == null || needOffsetView == null || unSupportStatusBar
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // A Boolean true tag means this view was already moved; setting it below replaces any
        // other tag the view held.
        if (needOffsetView.getTag() instanceof Boolean && (Boolean) needOffsetView.getTag()) {
            return;
        }
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        // Only views with margin params can be moved; others are still tagged, so they are not
        // tried again.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
        needOffsetView.setTag(true);
    }

    /**
     * 状态栏深色图标（用于浅色背景）
     */
    public static void setLightMode(Activity activity) {
        setStatusBarIconDark(activity, true);
    }

    /**
     * 状态栏浅色图标（用于深色背景）
     */
    public static void setDarkMode(Activity activity) {
        setStatusBarIconDark(activity, false);
    }

    public static void setLightModeForImageView(Activity activity) {
        setTransparent(activity);
        setStatusBarIconDark(activity, true);
    }

    public static void setDarkModeForImageView(Activity activity) {
        setTransparent(activity);
        setStatusBarIconDark(activity, false);
    }

    private static void setStatusBarIconDark(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Setting LIGHT_STATUS_BAR gives dark icons and clearing it gives light ones; the other
        // visibility bits are kept.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static int calculateStatusColor(int color, int alpha) {
        // With no overlay the colour is returned as given, its own alpha included; every other
        // path returns an opaque colour.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by what the black overlay lets through: colour 0xFFC8C8C8 with
        // alpha 112 gives a = 1 - 112/255 ≈ 0.561, and 200 × 0.561 + 0.5 truncates to 112, so the
        // result is 0xFF707070.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
