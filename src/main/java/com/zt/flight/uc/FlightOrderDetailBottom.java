/*
 * Horizontal bar with an order total cell and a pay button. Both clicks go to one
 * BottomClickListener that is read at click time, so it may be set before or after binding.
 * setFlightOrderDetail decides visibility and the total text.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.flight.FlightOrderDetailModel;

/**
 * 订单详情底部栏：订单总价（点开价格明细）与去支付按钮，订单可支付时显示
 */
public class FlightOrderDetailBottom extends LinearLayout {
    private final TextView priceView;
    private final TextView payView;
    private BottomClickListener bottomClickListener;

    public FlightOrderDetailBottom(Context context) {
        this(context, null);
    }

    public FlightOrderDetailBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        priceView = new TextView(context);
        priceView.setGravity(Gravity.CENTER_VERTICAL);
        payView = new TextView(context);
        payView.setGravity(Gravity.CENTER);
        payView.setText("去支付");
        // Zero widths with weights 2 and 1 give the total two thirds of the row and the pay button
        // one third.
        addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(payView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        priceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (bottomClickListener != null) {
                    bottomClickListener.onPriceDetailClick();
                }
            }
        });
        payView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomClickListener != null) {
                    bottomClickListener.onPayClick();
                }
            }
        });
    }

    public void setBottomClickListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public void setFlightOrderDetail(FlightOrderDetailModel orderDetail) {
        // orderDetail must not be null. The whole bar is hidden when isPayFlag is false.
        setVisibility(orderDetail.isPayFlag() ? VISIBLE : GONE);
        // The price is appended exactly as getOrderPrice returns it, with no formatting, and the
        // text is updated even while the bar is hidden.
        priceView.setText("订单总额 ¥" + orderDetail.getOrderPrice());
    }

    public interface BottomClickListener {
        void onPayClick();

        void onPriceDetailClick();
    }
}
