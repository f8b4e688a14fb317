/*
 * Dialog offering a return ticket purchase with an optional coupon, built from a
 * GlobalFlightDialogCoupon and reporting taps to a CouponDialogListener. onCreate inflates the
 * layout, fills in the title and coupon text through bindViews, then sets the window animation.
 * Close dismisses the dialog. Buying a return ticket notifies the listener and then dismisses.
 * Tapping the coupon row notifies the listener but leaves the dialog open.
 */
package global.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

import global.zt.flight.model.GlobalFlightDialogCoupon;

public class ReturnTicketCouponDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private GlobalFlightDialogCoupon coupon;
    private CouponDialogListener listener;

    public interface CouponDialogListener {
        void onCouponClick();
        void onBuyReturnTicketClick(GlobalFlightDialogCoupon coupon);
    }

    /**
     * bindViews and onClick use coupon and listener without null checks, so both must be non-null
     * before the dialog is shown.
     */
    public ReturnTicketCouponDialog(@NonNull Context context, GlobalFlightDialogCoupon coupon, CouponDialogListener listener) {
        super(context, R.style.Common_Dialog);
        this.coupon = coupon;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_layout_flight_order_detail_rt_recommend_dialog);
        bindViews();
        setWindowAnimation();
    }

    private void bindViews() {
        rootView = findViewById(R.id.global_order_rt_root);
        AppViewUtil.setText(rootView, R.id.global_order_rt_title, coupon.getTitle());
        AppViewUtil.setText(rootView, R.id.global_order_rt_coupon_text, coupon.getCouponDesc());
        // The coupon row is hidden when StringUtil.strIsEmpty reports the coupon description
        // empty, which also removes its click target.
        AppViewUtil.setVisibility(rootView, R.id.global_order_rt_coupon_layout,
                StringUtil.strIsEmpty(coupon.getCouponDesc()) ? View.GONE : View.VISIBLE);
        AppViewUtil.setClickListener(rootView, R.id.global_order_rt_close, this);
        AppViewUtil.setClickListener(rootView, R.id.global_order_rt_buy_return_ticket, this);
        AppViewUtil.setClickListener(rootView, R.id.global_order_rt_coupon_layout, this);
    }

    private void setWindowAnimation() {
        // Sets the enter and exit animation of this dialog's window from the upOrDownAn style.
        getWindow().setWindowAnimations(R.style.upOrDownAn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.global_order_rt_close) {
            dismiss();
        } else if (id == R.id.global_order_rt_buy_return_ticket) {
            // The listener runs before dismiss, so the dialog is still showing while the callback
            // executes.
            listener.onBuyReturnTicketClick(coupon);
            dismiss();
        } else if (id == R.id.global_order_rt_coupon_layout) {
            listener.onCouponClick();
        }
    }

}
