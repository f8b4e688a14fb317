/*
 * A `RecyclerView` row for a coupon that can still be claimed; the constructor looks up its six
 * text views once, and `bind` fills them from a `CouponAcquireModel`. `bind` also installs two
 * click handlers. The detail icon opens the coupon detail through `Bus` as a web view when the
 * detail starts with "http", otherwise as a notice page. The claim button passes the model to
 * `OnCouponChooseListener.onAcquireCouponClick`. `bind` and each handler first defer to a
 * `PatchDispatcher` patch (1407, 1408, 1409) when one is present.
 */
package com.zt.base.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.OnCouponChooseListener;
import com.zt.base.model.coupon.CouponAcquireModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

public class CouponChooseAcquireViewHolder extends RecyclerView.ViewHolder{
    private TextView textPrice, textRmb, textRecive, textName, textDetailIcon, textDesc;
    private Context context;
    private OnCouponChooseListener listener;

    public CouponChooseAcquireViewHolder(View itemView, Context context, OnCouponChooseListener listener) {
        super(itemView);
        this.context = context;
        // May be null; the claim handler checks it on every click, so a row without a listener
        // simply ignores taps.
        this.listener = listener;
        textPrice = (TextView) AppViewUtil.findViewById(itemView, R.id.coupon_acquire_price_text);
        textRmb = (TextView) AppViewUtil.findViewById(itemView, R.id.coupon_acquire_rmb_text);
        textRecive = (TextView) AppViewUtil.findViewById(itemView, R.id.coupon_acquire_receive_button);
        textName = (TextView) AppViewUtil.findViewById(itemView, R.id.coupon_acquire_name_text);
        textDetailIcon = (TextView) AppViewUtil.findViewById(itemView, R.id.coupon_acquire_detail_text);
        textDesc = (TextView) AppViewUtil.findViewById(itemView, R.id.coupon_acquire_desc_text);
    }

    public void bind(final CouponAcquireModel acquireCoupon) {
        if (PatchDispatcher.getPatch(1407, 1) != null) {
            PatchDispatcher.getPatch(1407, 1).dispatch(1, new Object[]{acquireCoupon}, this);
            return;
        }
        textPrice.setText(PubFun.subZeroAndDot(acquireCoupon.getCouponPrice()));
        // The unit text is fixed, unlike `CouponChooseViewHolder`, which switches units by
        // deduction type.
        textRmb.setText("元");
        textName.setText(acquireCoupon.getCouponName());
        // The icon is gone when `StringUtil` reports the detail empty; a gone view receives no
        // clicks, so the detail handler only runs for details that passed this check.
        textDetailIcon.setVisibility(StringUtil.strIsEmpty(acquireCoupon.getCouponDetail()) ? View.GONE : View.VISIBLE);
        // A fresh listener is set on every bind and replaces the previous one, so a recycled
        // holder always acts on the coupon it currently shows.
        textDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchDispatcher.getPatch(1408, 1) != null){
                    PatchDispatcher.getPatch(1408, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The prefix test also matches "https" addresses, which go to the web view; any
                // other text, for example plain notice copy, is shown in the notice activity with
                // the coupon name as title.
                if (acquireCoupon.getCouponDetail().startsWith("http")) {
                    Bus.callData(context, "trainbushost/openWebView", acquireCoupon.getCouponName(), acquireCoupon.getCouponDetail(),0);
                } else {
                    BaseActivityHelper.ShowPublicNoticeActivity(context, acquireCoupon.getCouponName(), acquireCoupon.getCouponDetail());
                }
            }
        });
        textDesc.setText(acquireCoupon.getCouponDesc());
        textRecive.setText(acquireCoupon.getButtonContent());
        // The button text comes from the model, but the click always reports the claim action; it
        // does not change the button state itself.
        textRecive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchDispatcher.getPatch(1409, 1) != null){
                    PatchDispatcher.getPatch(1409, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                if (listener != null) {
                    listener.onAcquireCouponClick(acquireCoupon);
                }
            }
        });
    }
}
