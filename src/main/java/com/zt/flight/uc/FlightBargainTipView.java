/*
 * Text view whose visibility follows its text: bindTip sets the text and shows the view only when
 * there is something to show.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 填写页的砍价提示，文字为空时隐藏
 */
public class FlightBargainTipView extends TextView {

    public FlightBargainTipView(Context context) {
        this(context, null);
    }

    public FlightBargainTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTip(String tip) {
        setText(tip);
        // TextUtils.isEmpty counts both null and an empty string as empty, so either one hides the
        // view.
        setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }
}
