/*
 * Builds a popup for choosing a trip to share. It has a title line, one key/value row per trip
 * (route title and schedule) and a cancel line at the end. Tapping a trip passes that trip's share
 * info to onShareTrip, and tapping cancel calls onClose. Both use the listener held in the field
 * at tap time.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.train.order.vm.TicketShareInfo;

import java.util.List;

/**
 * Lets the user pick which trip of the order to share: one row per trip (route and schedule), and
 * a cancel row that closes the popup.
 */
public class SelectShareTripView extends LinearLayout {

    public interface TripShareClickListener {
        void onClose();

        void onShareTrip(TicketShareInfo shareInfo);
    }

    private TripShareClickListener listener;

    public SelectShareTripView(Context context) {
        this(context, null);
    }

    public SelectShareTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A white background so the popup is opaque over what lies behind it.
        setBackgroundColor(Color.WHITE);
    }

    public void setTripShareClickListener(TripShareClickListener listener) {
        this.listener = listener;
    }

    public void setShareTripData(List<TicketShareInfo> shareInfoList) {
        removeAllViews();
        OrderDetailRows.addText(this, "选择要分享的行程", 15, OrderDetailRows.COLOR_TITLE);
        // The trip is final so each row's handler shares its own trip.
        for (final TicketShareInfo info : shareInfoList) {
            LinearLayout row = OrderDetailRows.addKeyValue(this, info.getRouteTitle(),
                    info.getScheduleText() == null ? "" : info.getScheduleText());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareTrip(info);
                    }
                }
            });
        }
        // The cancel line is always added, even for an empty trip list, so the popup can still be
        // closed.
        TextView cancel = OrderDetailRows.addText(this, "取消", 15, OrderDetailRows.COLOR_TEXT);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping cancel does nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
