/*
 * Shows the member growth from a paid order as a key/value row (VIP name and title) plus an
 * optional description line. The whole view has a single click handler, set in the constructor,
 * which passes the stored info to the listener. setVipInfo stores that info and rebuilds the rows.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.model.UserPaySucExpValueInfoResponse;

/**
 * The member growth this order earned (VIP name, title and description); tapping it hands the info
 * to the listener.
 */
public class OrderDetailVipInfoView extends LinearLayout {

    public interface VipInfoClickListener {
        void onVipInfoClick(UserPaySucExpValueInfoResponse info);
    }

    private VipInfoClickListener listener;
    private UserPaySucExpValueInfoResponse info;

    public OrderDetailVipInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailVipInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One handler for the whole card, so a tap anywhere on it counts and no handler is needed
        // per row.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setVipInfo has run, the info is null and taps are ignored.
                if (listener != null && info != null) {
                    listener.onVipInfoClick(info);
                }
            }
        });
    }

    public void setVipInfoClickListener(VipInfoClickListener listener) {
        this.listener = listener;
    }

    public void setVipInfo(UserPaySucExpValueInfoResponse info) {
        this.info = info;
        removeAllViews();
        // A null name or title shows as empty text on its side.
        OrderDetailRows.addKeyValue(this, info.getVipName() == null ? "" : info.getVipName(),
                info.getTitle() == null ? "" : info.getTitle());
        // The description line is added only when it is not empty.
        if (!TextUtils.isEmpty(info.getDesc())) {
            OrderDetailRows.addText(this, info.getDesc(), 12, OrderDetailRows.COLOR_TEXT);
        }
    }
}
