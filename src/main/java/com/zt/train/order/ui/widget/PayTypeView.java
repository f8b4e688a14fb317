package com.zt.train.order.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.model.CommonPayType;

import java.util.List;

/**
 * The pay ways to choose from, one row each (name and description); tapping one hands it to the
 * listener. Only the first few show until showAllPayType; a last row closes the popup.
 */
public class PayTypeView extends LinearLayout {

    public interface PayTypeClickListener {
        void onPayTypeClick(CommonPayType payType);

        void onPopupClose();
    }

    /** Pay ways shown before "more" is asked for. */
    private static final int FOLDED_COUNT = 3;

    private PayTypeClickListener listener;
    private List<CommonPayType> payTypes;

    public PayTypeView(Context context) {
        this(context, null);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setPayTypeClickListener(PayTypeClickListener listener) {
        this.listener = listener;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        this.payTypes = payTypes;
        bindRows(false);
    }

    /** Shows every pay way; payType is the one the "more" entry was tapped from. */
    public void showAllPayType(CommonPayType payType) {
        bindRows(true);
    }

    private void bindRows(boolean all) {
        removeAllViews();
        if (payTypes == null) {
            return;
        }
        int count = all ? payTypes.size() : Math.min(FOLDED_COUNT, payTypes.size());
        for (int i = 0; i < count; i++) {
            final CommonPayType payType = payTypes.get(i);
            LinearLayout row = OrderDetailRows.addKeyValue(this, payType.getName(),
                    TextUtils.isEmpty(payType.getDesc()) ? "" : payType.getDesc());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayTypeClick(payType);
                    }
                }
            });
        }
        if (count < payTypes.size()) {
            OrderDetailRows.addText(this, "更多支付方式", 14, OrderDetailRows.COLOR_LINK).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllPayType(null);
                }
            });
        }
        OrderDetailRows.addText(this, "取消", 14, OrderDetailRows.COLOR_TEXT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPopupClose();
                }
            }
        });
    }
}
