/*
 * Shows the trip service modules side by side, one equal-width text cell per module. A tap matches
 * the module's type against three known codes, ignoring case, and calls the matching listener
 * method. Any other type does nothing.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.train6.TravelModule;

import java.util.List;

/**
 * Trip services of the order, one entry per module, by its type: station screen ("czdp"), train
 * meal ordering ("gtdc") and station map ("czdt").
 */
public class OrderDetailTripServiceView extends LinearLayout {

    public interface TripServiceClickListener {
        void onCzdpClick();

        void onGtdcClick();

        void onCzdtClick();
    }

    private TripServiceClickListener listener;

    public OrderDetailTripServiceView(Context context) {
        this(context, null);
    }

    public OrderDetailTripServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal, so the cells added below sit in one row.
        setOrientation(HORIZONTAL);
    }

    public void setOnTripServiceClickListener(TripServiceClickListener listener) {
        this.listener = listener;
    }

    public void setTripServiceData(List<TravelModule> modules) {
        removeAllViews();
        for (final TravelModule module : modules) {
            TextView item = OrderDetailRows.addText(this, module.getTitle(), 13, OrderDetailRows.COLOR_TITLE);
            // Zero width with weight 1 shares the row equally; three modules each take a third.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped when there is no listener or the module has no type.
                    if (listener == null || module.getType() == null) {
                        return;
                    }
                    // The type is lower-cased so that, for example, "CZDP" also matches "czdp".
                    String type = module.getType().toLowerCase();
                    if ("czdp".equals(type)) {
                        listener.onCzdpClick();
                    } else if ("gtdc".equals(type)) {
                        listener.onGtdcClick();
                    } else if ("czdt".equals(type)) {
                        listener.onCzdtClick();
                    }
                }
            });
        }
    }
}
