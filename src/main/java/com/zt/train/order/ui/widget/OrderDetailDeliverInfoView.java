/*
 * Rebuilds a delivery card on each setDeliverInfo call. It shows a title line, the receiver with
 * the phone, and the address, then adds a courier row only once a courier number exists.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zt.base.model.train.order.DeliverInfo;

/**
 * Delivery of paper tickets: receiver, phone, address and the courier's company and number.
 */
public class OrderDetailDeliverInfoView extends LinearLayout {

    public OrderDetailDeliverInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailDeliverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDeliverInfo(DeliverInfo info) {
        removeAllViews();
        OrderDetailRows.addText(this, "配送信息", 15, OrderDetailRows.COLOR_TITLE);
        OrderDetailRows.addKeyValue(this, "收件人", info.getReceiver() + " " + info.getMobile());
        OrderDetailRows.addKeyValue(this, "地址", info.getAddress());
        // The courier row uses the logistics company as its key and the tracking number as its
        // value.
        if (info.getCourierNumber() != null) {
            OrderDetailRows.addKeyValue(this, info.getLogisticsCompany(), info.getCourierNumber());
        }
    }
}
