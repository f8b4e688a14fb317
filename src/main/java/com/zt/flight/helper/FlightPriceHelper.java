/*
 * Builds a SpannableString of the yuan sign followed by the price, sizes the sign and the digits
 * separately and can colour the whole text. formatPrice and formatYuanPrice both end in
 * buildPriceText with no size and no colour.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.zt.base.utils.PubFun;

/**
 * 机票价格文字：带“¥”前缀，符号比数字小一号
 */
public class FlightPriceHelper {

    public static CharSequence formatPrice(Context context, double price) {
        return formatYuanPrice(context, PubFun.subZeroAndDot(price));
    }

    public static CharSequence formatYuanPrice(Context context, String price) {
        return buildPriceText(context, price, 0, 0);
    }

    /**
     * @param textSizeSp 数字字号（sp），0 时沿用控件字号
     * @param colorRes   颜色资源，0 时沿用控件颜色
     */
    public static CharSequence buildPriceText(Context context, String price, int textSizeSp, int colorRes) {
        SpannableString text = new SpannableString("¥" + (price == null ? "" : price));
        // The sign is two sp smaller than the digits, so size 20 gives an 18sp sign and 20sp
        // digits; with size 0 the sign is fixed at 11sp and the digits keep the view's size.
        text.setSpan(new AbsoluteSizeSpan(textSizeSp > 0 ? textSizeSp - 2 : 11, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSizeSp > 0) {
            text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (colorRes != 0) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
