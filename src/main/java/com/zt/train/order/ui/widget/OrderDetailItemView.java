/*
 * setDetailItemData clears the card and adds one key/value row per item. When the order allows an
 * invoice, it also adds an "开具发票" link. Tapping the link passes the given invoice price to the
 * listener held in the field at that moment.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.KeyValueModel;

import java.util.List;

/**
 * The order's detail rows (key/value), and a link to open an invoice when the order allows one.
 */
public class OrderDetailItemView extends LinearLayout {

    public interface OpenInvoiceClickListener {
        void onOpenInvoiceClick(double invoicePrice);
    }

    private OpenInvoiceClickListener openInvoiceClickListener;

    public OrderDetailItemView(Context context) {
        this(context, null);
    }

    public OrderDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOpenInvoiceClickListener(OpenInvoiceClickListener listener) {
        this.openInvoiceClickListener = listener;
    }

    /**
     * invoicePrice is final so the link's click handler can use the value from this call.
     */
    public void setDetailItemData(List<KeyValueModel> items, boolean canOpenInvoice, final double invoicePrice) {
        removeAllViews();
        for (KeyValueModel item : items) {
            OrderDetailRows.addKeyValue(this, item.getKey(), item.getValue());
        }
        if (canOpenInvoice) {
            TextView invoice = OrderDetailRows.addText(this, "开具发票", 14, OrderDetailRows.COLOR_LINK);
            invoice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the data still receives
                    // the tap.
                    if (openInvoiceClickListener != null) {
                        openInvoiceClickListener.onOpenInvoiceClick(invoicePrice);
                    }
                }
            });
        }
    }
}
