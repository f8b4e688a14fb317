package com.zt.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸及显示用的文字处理
 */
public class DisplayUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度的 radio 倍（像素）
     */
    public static int getDisplayWidthRadio(Context context, float radio) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels * radio);
    }

    /**
     * 屏幕高度的 radio 倍（像素）
     */
    public static int getDisplayHeightRadio(Context context, float radio) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels * radio);
    }

    /**
     * 隐藏手机号中间四位：13812345678 → 138****5678；不是 11 位时原样返回
     */
    public static String displayMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
