/*
 * Text view for the child ticket note, padded 12dp on each side; its text stays empty until
 * bindData pulls it from config.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUtil;

/**
 * 详情页头部的儿童票说明
 */
public class FlightChildTicketView extends TextView {

    public FlightChildTicketView(Context context) {
        this(context, null);
    }

    public FlightChildTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = AppUtil.dip2px(getContext(), 12);
        setPadding(padding, padding, padding, padding);
    }

    public void bindData() {
        // Reads the key flightChildTicketTip from the flight_config group and falls back to the
        // built-in Chinese note when config has no value.
        setText(ZTConfig.getString("flight_config", "flightChildTicketTip",
                "儿童票：2-12周岁儿童可购买，票价为成人全价的50%左右，免收机建费；婴儿请与成人同行"));
    }
}
