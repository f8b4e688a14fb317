/*
 * Text view that shows the bargain rule text with 12dp padding on every side. bindData drives both
 * of its state changes: the share info decides visibility, and the text always comes from remote
 * config, with a class constant as fallback.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.FlightBargainShareInfo;
import com.zt.base.utils.AppUtil;
import com.zt.flight.model.FlightBargainShareResponse;

/**
 * 详情页头部的砍价分享说明，有分享信息时显示
 */
public class FlightBargainShareView extends TextView {

    public FlightBargainShareView(Context context) {
        this(context, null);
    }

    public FlightBargainShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dip2px turns 12 density-independent units into pixels for this screen before they are
        // applied to all four sides.
        int padding = AppUtil.dip2px(getContext(), 12);
        setPadding(padding, padding, padding, padding);
    }

    public void bindData(FlightBargainShareInfo shareInfo) {
        setVisibility(shareInfo == null ? GONE : VISIBLE);
        // The text is set even when the view is hidden. Only whether shareInfo is null matters;
        // none of its fields are read.
        setText(ZTConfig.getString("flight_config", "flight_bargain_rule", FlightBargainShareResponse.BARGAIN_DEFAULT_RULE));
    }
}
