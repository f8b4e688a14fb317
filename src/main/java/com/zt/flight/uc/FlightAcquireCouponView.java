/*
 * Banner that shows a coupon offer made of a text, a button label and an icon loaded from a URL.
 * bindData fills these from the coupon and wires two clicks: the button hands control to the
 * caller's callback, and the close icon hides the banner and logs an analytics event. The layout
 * is inflated in either constructor, so the child views exist before bindData looks them up.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightAcquireCoupon;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.callback.ActionCallback;

public class FlightAcquireCouponView extends LinearLayout {

    private LayoutInflater inflater;

    public FlightAcquireCouponView(Context context) {
        super(context);
        initView(context);
    }

    public FlightAcquireCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchDispatcher.getPatch(3834, 1) != null) {
            PatchDispatcher.getPatch(3834, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        // Inflating with this as parent attaches the children here, so lookups by id stay inside
        // this banner.
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_flight_acquire_coupon_view, this);
    }

    /**
     * Each call replaces the texts, image and both click listeners, so the latest coupon and
     * callback win. coupon must not be null, and callback is only used on a button tap.
     */
    public void bindData(final FlightAcquireCoupon coupon, final ActionCallback callback){
        if (PatchDispatcher.getPatch(3834, 2) != null) {
            PatchDispatcher.getPatch(3834, 2).dispatch(2, new Object[]{coupon, callback}, this);
            return;
        }

        AppViewUtil.setText(this,R.id.flight_acquire_coupon_text,coupon.getCouponText());
        AppViewUtil.setText(this,R.id.flight_acquire_coupon_button,coupon.getCouponButtonText());
        AppViewUtil.displayImage(this,R.id.flight_acquire_coupon_type_image,coupon.getVipIconUrl());

        AppViewUtil.setClickListener(this,R.id.flight_acquire_coupon_button, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3835, 1) != null) {
                    PatchDispatcher.getPatch(3835, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The banner stays visible after the action.
                callback.onAction();
            }
        });

        AppViewUtil.setClickListener(this,R.id.flight_acquire_coupon_close_image, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3836, 1) != null) {
                    PatchDispatcher.getPatch(3836, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // GONE frees the banner's space, and bindData never sets it visible again.
                FlightAcquireCouponView.this.setVisibility(GONE);
                UmengEventUtil.addUmentEventWatch("X_receive_close");
            }
        });
    }
}
