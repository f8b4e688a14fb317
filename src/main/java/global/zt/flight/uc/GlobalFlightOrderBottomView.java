/*
 * Renders the floating bottom bar of an international flight order detail screen and forwards its
 * button taps. setGlobalFlightOrderDetail is the entry point: a non-null order shows the bar,
 * fills in the price and picks which buttons are visible from the order's cancel and pay flags,
 * while null hides the whole view. Cancel, submit and continue-booking taps go to a
 * BottomClickListener that is set separately, and only when both a listener and an order are
 * present. The price-detail tap opens a FlightPriceDetailDialog directly.
 */
package global.zt.flight.uc;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.flight.R;
import com.zt.flight.uc.FlightPriceDetailDialog;

import global.zt.flight.model.GlobalFlightOrderDetail;

/**
 * 国际机票订单详情 底部浮动View
 */

public class GlobalFlightOrderBottomView extends FrameLayout implements View.OnClickListener {

    private GlobalFlightOrderDetail orderDetail;
    private BottomClickListener bottomClickListener;
    public static final String TAG = "GlobalFlightOrderBottomView";

    /**
     * Chains to the three-argument constructor, so inflation and click wiring happen there first;
     * the log lines then print innermost first, three lines in all for this constructor.
     */
    public GlobalFlightOrderBottomView(@NonNull Context context) {
        this(context, null);
        SYLog.info(TAG, "(Context)");
    }

    public GlobalFlightOrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        SYLog.info(TAG, "(Context, AttributeSet)");
    }

    public GlobalFlightOrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SYLog.info(TAG, "(Context, AttributeSet, int)");
        // Inflates into this FrameLayout and registers this view as the click listener for all
        // four buttons; onClick tells them apart by view id.
        LayoutInflater.from(context).inflate(R.layout.layout_global_order_detail_bottom, this);
        findViewById(R.id.flight_order_detail_cancel).setOnClickListener(this);
        findViewById(R.id.flight_order_detail_submit).setOnClickListener(this);
        findViewById(R.id.flight_order_detail_continue_book).setOnClickListener(this);
        findViewById(R.id.flight_order_detail_order_price_detail).setOnClickListener(this);
    }

    public GlobalFlightOrderDetail getGlobalFlightOrderDetail() { return orderDetail; }

    /**
     * Stores the order, then refreshes the price and buttons from it; null hides the whole bar but
     * leaves the inner views as they were last set.
     */
    public void setGlobalFlightOrderDetail(GlobalFlightOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        if (this.orderDetail != null) {
            refreshPrice();
            updateBottomButtons();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public BottomClickListener getBottomClickListener() { return bottomClickListener; }

    public void setBottomClickListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    private void refreshPrice() {
        // The price row shows only when an order exists and its pay flag is set.
        if (hasPayableOrder()) {
            AppViewUtil.setVisibility(this, R.id.flight_order_detail_price_layout, VISIBLE);
            // The text is the R.string.rmb symbol followed by the order price after
            // PubFun.subZeroAndDot.
            final String price = getResources().getString(R.string.rmb) + PubFun.subZeroAndDot(this.orderDetail.getOrderPrice());
            AppViewUtil.setText(this, R.id.flight_order_detail_order_price, price);
        } else {
            AppViewUtil.setVisibility(this, R.id.flight_order_detail_price_layout, GONE);
        }
    }

    private boolean hasPayableOrder() { return this.orderDetail != null && this.orderDetail.isPayFlag(); }

    /**
     * Chooses between two rows: the action row with cancel and pay buttons, or the
     * continue-booking row. For example, cancelFlag true and payFlag false shows the action row
     * with cancel only. With both flags false, the action row is hidden and continue-booking shows
     * unless AppUtil.isBusKeYunApp() returns true.
     */
    private void updateBottomButtons() {
        if (this.orderDetail != null) {
            final boolean cancelFlag = this.orderDetail.isCancelFlag();
            final boolean paidFlag = this.orderDetail.isPayFlag();
            this.orderDetail.getOrderState();
            if (cancelFlag || paidFlag) {
                AppViewUtil.setVisibility(this, R.id.flight_order_detail_bottom_layout, VISIBLE);
                AppViewUtil.setVisibility(this, R.id.flight_order_detail_cancel, cancelFlag ? VISIBLE : GONE);
                AppViewUtil.setVisibility(this, R.id.flight_order_detail_submit, paidFlag ? VISIBLE : GONE);
                AppViewUtil.setVisibility(this, R.id.flight_order_detail_continue_layout, GONE);
            } else {
                AppViewUtil.setVisibility(this, R.id.flight_order_detail_bottom_layout, GONE);
                AppViewUtil.setVisibility(this, R.id.flight_order_detail_continue_layout, (!AppUtil.isBusKeYunApp() ? VISIBLE : GONE));
            }
        } else {
            // setGlobalFlightOrderDetail checks for null before calling this method, so this
            // branch runs only if other code calls it with no order.
            AppViewUtil.setVisibility(this, R.id.flight_order_detail_bottom_layout, GONE);
            AppViewUtil.setVisibility(this, R.id.flight_order_detail_continue_layout, GONE);
        }
    }

    /**
     * Listener callbacks need both a listener and an order, so taps before both are set are
     * ignored without any message.
     */
    private boolean canDispatchClick() {
        return getBottomClickListener() != null && getGlobalFlightOrderDetail() != null;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.flight_order_detail_cancel == id) {
            if (canDispatchClick()) {
                getBottomClickListener().onCancelClick(getGlobalFlightOrderDetail());
            }
        } else if (R.id.flight_order_detail_submit == id) {
            if (canDispatchClick()) {
                getBottomClickListener().onSubmitClick(getGlobalFlightOrderDetail());
            }
        } else if (R.id.flight_order_detail_continue_book == id) {
            if (canDispatchClick()) {
                getBottomClickListener().onContinueBookClick(getGlobalFlightOrderDetail());
            }
        } else if (R.id.flight_order_detail_order_price_detail == id) {
            // This tap needs only an order, not a listener, because it builds the dialog here from
            // the order's price items and total.
            if (getGlobalFlightOrderDetail() != null) {
                FlightPriceDetailDialog priceDetailDialog = new FlightPriceDetailDialog(getContext());
                priceDetailDialog.setPriceDetails(getGlobalFlightOrderDetail().getPriceInfos());
                priceDetailDialog.setTotalPrice(getGlobalFlightOrderDetail().getOrderPrice());
                priceDetailDialog.show();
            }
        }
    }

    /**
     * Callbacks for the three action buttons; each receives the order that was set when the tap
     * happened.
     */
    public interface BottomClickListener {
        void onCancelClick(GlobalFlightOrderDetail globalFlightOrderDetail);
        void onSubmitClick(GlobalFlightOrderDetail globalFlightOrderDetail);
        void onContinueBookClick(GlobalFlightOrderDetail globalFlightOrderDetail);
    }
}
