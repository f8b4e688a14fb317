/*
 * Builds styled price text for an add-on product by formatting the price with PubFun and passing
 * it to FlightPriceHelper.
 */
package com.zt.flight.helper;

import android.content.Context;

import com.zt.base.utils.PubFun;

/**
 * 附加产品价格文字
 */
public class PriceHelper {

    public static CharSequence getPriceText(Context context, double price, int textSizeSp) {
        return FlightPriceHelper.buildPriceText(context, PubFun.subZeroAndDot(price), textSizeSp, 0);
    }
}
