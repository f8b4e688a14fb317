/*
 * updateOldTransferMsgView clears the card and, for a non-null model, adds a title line and two
 * legs. Each leg is a row with the train code on the left and "from - to" on the right. A
 * waiting-time row is added only when the model has one.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zt.base.model.tranfer.TransferModel;

/**
 * The transfer (two-leg) trip the order belongs to: each leg's train and stations, and the wait
 * between them. A null model clears the card.
 */
public class OrderDetailTransferView extends LinearLayout {

    public OrderDetailTransferView(Context context) {
        this(context, null);
    }

    public OrderDetailTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateOldTransferMsgView(TransferModel transferModel) {
        removeAllViews();
        // Returning after the clear leaves the card empty rather than showing an earlier trip.
        if (transferModel == null) {
            return;
        }
        OrderDetailRows.addText(this, "中转行程", 15, OrderDetailRows.COLOR_TITLE);
        OrderDetailRows.addKeyValue(this, transferModel.getFirstTrainCode(),
                transferModel.getFirstFromName() + " - " + transferModel.getFirstToName());
        OrderDetailRows.addKeyValue(this, transferModel.getSecondTrainCode(),
                transferModel.getSecondFromName() + " - " + transferModel.getSecondToName());
        // Without a wait time, only the two legs show.
        if (transferModel.getWaitTime() != null) {
            OrderDetailRows.addKeyValue(this, "换乘等待", transferModel.getWaitTime());
        }
    }
}
