package com.zt.train.order.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;

/**
 * One ticket of a train group: passenger, seat, price and status, with refund and change actions
 * when the ticket allows them. A row after the first gets no top margin of its own group header.
 */
public class SingleTicketView extends LinearLayout {

    private TicketOperateListener operateListener;

    public SingleTicketView(Context context) {
        this(context, null);
    }

    public SingleTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOperateListener(TicketOperateListener listener) {
        this.operateListener = listener;
    }

    /**
     * @param showDivider true for every ticket but the first of the group, which gets a divider
     *                    line above it
     */
    public void setTicketInfo(final TrainOrderGroup group, final TicketViewModel ticket, boolean showDivider) {
        removeAllViews();
        if (showDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFE5E5E5);
            addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
        String name = ticket.getPassenger() == null ? "" : ticket.getPassenger().getNumber();
        LinearLayout row = OrderDetailRows.addKeyValue(this, name + "  " + nonNull(ticket.getTicketType()),
                nonNull(ticket.getFormattedPrice()));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    operateListener.onTicketClicked(ticket);
                }
            }
        });
        OrderDetailRows.addKeyValue(this, nonNull(ticket.getSeatTypeName()) + " " + nonNull(ticket.getSeatNumber()),
                nonNull(ticket.getStatusName()));
        LinearLayout actions = new LinearLayout(getContext());
        actions.setOrientation(HORIZONTAL);
        if (ticket.isRefundable()) {
            TextView refund = OrderDetailRows.addText(actions, "退票", 14, OrderDetailRows.COLOR_LINK);
            refund.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateListener != null) {
                        operateListener.onTicketRefund(group, ticket);
                    }
                }
            });
        }
        if (ticket.isResignable()) {
            TextView change = OrderDetailRows.addText(actions, "改签", 14, OrderDetailRows.COLOR_LINK);
            change.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateListener != null) {
                        operateListener.onTicketChange(group, ticket);
                    }
                }
            });
        }
        for (int i = 0; i < actions.getChildCount(); i++) {
            // each action takes its share of the row (a full-width text would leave the next none)
            actions.getChildAt(i).setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (actions.getChildCount() > 0) {
            addView(actions);
        }
    }

    private static String nonNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
