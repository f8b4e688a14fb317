/*
 * Shows a dialog announcing an upgraded VIP coupon, filling in an icon, the original and current
 * prices and titles from the FlightCheckVipCouponResponse given at construction. onCreate sets the
 * layout, makes the dialog cancelable, fills the views and then sets the window animation. dismiss
 * is overridden so that closing by the button or by a back-key cancel first calls
 * CouponManager.updateCouponTips(200, false). Every method first checks PatchDispatcher and, when
 * a patch is registered, dispatches to it instead of its own body.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.flight.R;
import com.zt.flight.helper.FlightPriceHelper;
import com.zt.flight.model.FlightCheckVipCouponResponse;

public class VipCouponRiseDialog extends Dialog {

    /**
     * Must not be null by onCreate, because initViews reads its getters without checks.
     */
    private FlightCheckVipCouponResponse couponResponse;

    public VipCouponRiseDialog(@NonNull Context context, FlightCheckVipCouponResponse couponResponse) {
        super(context, R.style.Common_Dialog);
        this.couponResponse = couponResponse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3860, 1) != null) {
            PatchDispatcher.getPatch(3860, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.flight_dialog_vip_coupon_rise);
            // Lets the back key close the dialog; that path still goes through the dismiss
            // override.
            setCancelable(true);
            // Runs after setContentView, since initViews looks up views inside the layout just
            // set.
            initViews();
            setupWindowAnimation();
        }
    }

    /**
     * Root of the inflated layout; every child lookup in initViews goes through it.
     */
    private View rootView;

    private void initViews() {
        if (PatchDispatcher.getPatch(3860, 2) != null) {
            PatchDispatcher.getPatch(3860, 2).dispatch(2, new Object[0], this);
        } else {
            rootView = findViewById(R.id.layout_flight_vip_coupon_rise_root);
            AppViewUtil.displayImage(rootView, R.id.flight_vip_coupon_rise_image, couponResponse.getIcon());
            // Both prices pass through PubFun.subZeroAndDot and are then formatted by
            // buildPriceText in the same brown colour, at size 14 for the original price and 16
            // for the current one.
            AppViewUtil.setText(rootView, R.id.flight_vip_coupon_rise_original_price, FlightPriceHelper.buildPriceText(getContext(), PubFun.subZeroAndDot(couponResponse.getOrignalPrice()), 14, R.color.flight_vip_brown));
            AppViewUtil.setText(rootView, R.id.flight_vip_coupon_rise_current_price, FlightPriceHelper.buildPriceText(getContext(), PubFun.subZeroAndDot(couponResponse.getCurrentPrice()), 16, R.color.flight_vip_brown));
            AppViewUtil.setText(rootView, R.id.flight_vip_coupon_rise_original_name, couponResponse.getOrignalTitle());
            AppViewUtil.setText(rootView, R.id.flight_vip_coupon_rise_current_name, couponResponse.getCurrentTitle());
            AppViewUtil.setClickListener(rootView, R.id.flight_vip_coupon_rise_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3861, 1) != null) {
                        PatchDispatcher.getPatch(3861, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        dismiss();
                    }
                }
            });
        }

    }

    private void setupWindowAnimation() {
        if (PatchDispatcher.getPatch(3860, 3) != null) {
            PatchDispatcher.getPatch(3860, 3).dispatch(3, new Object[0], this);
        } else {
            // Applies the upOrDownAn style to the window's enter and exit animations.
            getWindow().setWindowAnimations(R.style.upOrDownAn);
        }
    }


    @Override
    public void dismiss() {
        if (PatchDispatcher.getPatch(3860, 4) != null) {
            PatchDispatcher.getPatch(3860, 4).dispatch(4, new Object[0], this);
        } else {
            // Runs before super.dismiss, so the coupon tips are updated however the dialog closes.
            CouponManager.getInstance().updateCouponTips(200, false);
            super.dismiss();
        }
    }
}
