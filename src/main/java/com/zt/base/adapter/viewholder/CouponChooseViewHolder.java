/*
 * Binds a `CouponModelV2` into a selectable coupon row. `bind` picks a discount or fixed-amount
 * display from the deduction strategy type, shows the detail link only when a detail exists, and
 * fills the expiry, remark and name. It routes row taps to `listener.onValidCouponClick`, ticks
 * the checkbox when the coupon codes match, and styles the row by coupon state. Each visibility
 * and color is set in both branches, so a recycled holder carries nothing over from the previous
 * coupon. `PatchDispatcher` keys 1410, 1411 and 1412 can replace `bind` and the two click
 * handlers.
 */
package com.zt.base.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.OnCouponChooseListener;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

/**
 * 功能：优惠券选择页面
 */
public class CouponChooseViewHolder extends RecyclerView.ViewHolder{

    private IcoView chk_coupon;
    private LinearLayout lay_container;
    private RelativeLayout rlayUseNow,rlayCouponBody;
    /**
     * `txtRmb` holds the unit next to the price, and `txtUnknown` is the tappable detail link.
     */
    private TextView coupon_price,coupon_name,coupon_period,coupon_remark,txtUnknown,txtRmb;
    private View root;

    private Context context;
    private OnCouponChooseListener listener;


    public CouponChooseViewHolder(View itemView, Context context, OnCouponChooseListener listener) {
        super(itemView);
        this.context = context;
        // Optional; the row click checks it for null before forwarding.
        this.listener = listener;

        root = itemView;
        lay_container = (LinearLayout) AppViewUtil.findViewById(itemView, R.id.lay_container);
        coupon_price = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_coupun_price);
        txtUnknown = (TextView) AppViewUtil.findViewById(itemView, R.id.txtUnknown);
        coupon_name = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_coupon_name);
        coupon_period = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_coupun_period);
        coupon_remark = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_coupon_remark);
        txtRmb = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_rmb);
        chk_coupon = (IcoView) AppViewUtil.findViewById(itemView, R.id.chk_counpon);
        rlayUseNow = (RelativeLayout) AppViewUtil.findViewById(itemView, R.id.rlay_btn_use_now);
        rlayCouponBody = (RelativeLayout) AppViewUtil.findViewById(itemView,R.id.rlay_coupon_body);

    }

    public void bind(final CouponModelV2 coupon, CouponModelV2 selectCoupon) {
        if (PatchDispatcher.getPatch(1410, 1) != null) {
            PatchDispatcher.getPatch(1410, 1).dispatch(1, new Object[]{coupon, selectCoupon}, this);
            return;
        }
        // A deduction strategy type of 2 shows the discount text with the unit "折"; any other
        // value shows the price through `PubFun.subZeroAndDot` with "元".
        if(2 == coupon.getDeductionStrategyTypeID()){//补贴优惠券--折扣类
            txtRmb.setText("折");
            coupon_price.setText(coupon.getCouponDiscount());
        }else{//补贴优惠券--立减类
            txtRmb.setText("元");
            coupon_price.setText(PubFun.subZeroAndDot(coupon.getCouponPrice()));
        }



        // `TextUtils.isEmpty` treats both null and "" as empty, and the gone link cannot be
        // tapped, so the handler below only sees a non-empty detail.
        if(TextUtils.isEmpty(coupon.getCouponDetail())){
            txtUnknown.setVisibility(View.GONE);
        }else{
            txtUnknown.setVisibility(View.VISIBLE);
            txtUnknown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchDispatcher.getPatch(1411, 1) != null){
                        PatchDispatcher.getPatch(1411, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // As in the acquire row, "http" and "https" details open a web view, and
                    // anything else opens the notice page.
                    if (coupon.getCouponDetail().startsWith("http")) {
                        Bus.callData(context, "trainbushost/openWebView", coupon.getCouponName(), coupon.getCouponDetail(),0);
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, coupon.getCouponName(), coupon.getCouponDetail());
                    }
                }
            });
        }


        // Every coupon forwards its click, including ones whose state is not 0 and whose checkbox
        // is hidden, so the listener must decide whether the coupon can be chosen.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchDispatcher.getPatch(1412, 1) != null){
                    PatchDispatcher.getPatch(1412, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if(listener != null){
                    listener.onValidCouponClick(coupon);
                }
            }
        });

        // The end date is formatted as yyyy-MM-dd and placed after the fixed prefix in the format
        // string.
        String period =  String.format("有效期至%s", DateUtil.formatDate(coupon.getCouponEndDate(),"yyyy-MM-dd"));
        coupon_period.setText(period);
        coupon_remark.setText(coupon.getRemark());
        // The remark view is hidden whenever `StringUtil` reports the remark empty, so an empty
        // remark takes no space.
        coupon_remark.setVisibility((StringUtil.strIsEmpty(coupon.getRemark()) ? View.GONE : View.VISIBLE));
        coupon_name.setText(coupon.getCouponDisplayName());

        // Ticked only when a selection exists and both codes are equal; for example, selected code
        // "A" against row code "A" ticks, and "B" does not. `TextUtils.equals` also returns true
        // when both codes are null.
        chk_coupon.setSelect(selectCoupon != null && TextUtils.equals(selectCoupon.getCouponCode(), coupon.getCouponCode()));
        chk_coupon.setOnclickable(false);
        rlayUseNow.setVisibility(View.GONE);
        // Layout params are rebuilt on each bind to a full-width body 90 dp high, converted to
        // pixels by `AppUtil.dip2px` for this context.
        rlayCouponBody.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,AppUtil.dip2px(context,90)));
        lay_container.setBackgroundResource(R.drawable.bg_white_radius_3);

        // State 0 gets orange price and unit, a `gray_6` name and a visible checkbox; any other
        // state is greyed out with `gray_9` and hides the checkbox.
        if (coupon.getCouponState() == 0) {
            coupon_price.setTextColor(context.getResources().getColor(R.color.orange));
            txtRmb.setTextColor(context.getResources().getColor(R.color.orange));
            coupon_name.setTextColor(context.getResources().getColor(R.color.gray_6));
            chk_coupon.setVisibility(View.VISIBLE);
        } else {
            coupon_price.setTextColor(context.getResources().getColor(R.color.gray_9));
            txtRmb.setTextColor(context.getResources().getColor(R.color.gray_9));
            coupon_name.setTextColor(context.getResources().getColor(R.color.gray_9));
            chk_coupon.setVisibility(View.GONE);
        }
    }
}
