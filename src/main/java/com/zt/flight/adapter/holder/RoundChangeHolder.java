/*
 * Binds one cabin combination row in a round-trip cabin-change list. updateData shows the cabin
 * name, the remaining inventory, the change and refund summary of the first cabin, and the
 * combination price. For adults it may add a coupon hint; for other passenger types it adds a
 * child or baby price line. Taps on the refund text and the submit button go out through
 * notifyZTItemClick with one of the three event constants. Whether a row counts as selected
 * depends on the combination passed to the constructor.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinCombination;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class RoundChangeHolder extends ZTBaseViewHolder {


    /**
     * All three are fixed at construction. isSelected compares each bound combination with
     * selectedCombination using equals.
     */
    private CouponModelV2 coupon;
    /**
     * 0 means adult. 1, 2 and 3 choose the child, baby or combined line in
     * buildPassengerPriceText. Any other non-zero value still shows childPriceText, but with empty
     * text.
     */
    private int passengerType;
    private CabinCombination selectedCombination;

    TextView typeText;
    TextView leftText, refundText, submitButton;
    TextView priceText, couponText, childPriceText;

    //选舱
    public static final String SUBMIT_EVENT = "NOTIFY_CABIN_LIST_SUBMIT";
    //取消选舱
    public static final String DISMISS_EVENT = "NOTIFY_CABIN_LIST_DISMISS";
    //退改详情
    public static final String REFUND_EVENT = "NOTIFY_CABIN_LIST_REFUND";

    public RoundChangeHolder(Context context, ViewGroup parent, CouponModelV2 coupon, int passengerType, CabinCombination combination) {
        super(context, parent, R.layout.layout_item_flight_cabin_round_change);
        this.coupon = coupon;
        this.selectedCombination = combination;
        this.passengerType = passengerType;
        typeText = (TextView) $(R.id.flight_cabin_round_change_type);
        leftText = (TextView) $(R.id.flight_cabin_round_change_left);
        refundText = (TextView) $(R.id.flight_cabin_round_change_refund);
        submitButton = (TextView) $(R.id.flight_cabin_round_change_submit);

        priceText = (TextView) $(R.id.flight_cabin_round_change_price);
        couponText = (TextView) $(R.id.flight_cabin_round_change_coupon);
        childPriceText = (TextView) $(R.id.flight_cabin_round_change_child_price);
    }

    @Override
    public void updateData(final int position, final Object data) {
        if (PatchDispatcher.getPatch(3290, 1) != null) {
            PatchDispatcher.getPatch(3290, 1).dispatch(1, new Object[]{new Integer(position), data}, this);
            return;
        }
        // Data that is not a CabinCombination, or that has fewer than two cabins, returns early
        // and leaves the views as an earlier bind left them.
        if (!(data instanceof CabinCombination)) {
            return;
        }
        final CabinCombination combination = (CabinCombination) data;

        if (combination.getCabins() == null || combination.getCabins().size() < 2) {
            return;
        }

        // Only the first cabin is read, and only for its change-and-refund summary.
        CabinSimpleModel cabinSimpleModel = (CabinSimpleModel) combination.getCabins().get(0);


        String txtType = combination.getCabinName();
        String txtLeft = combination.getInventoryRemark();
        String txtRefund = cabinSimpleModel.getRescheduleRefundAbstractV2();


        String txtPrice;
        // Every branch builds the same price string; passengerType and the coupon only decide
        // which side view is shown.
        if(passengerType!= 0){
            //儿童
            childPriceText.setVisibility(View.VISIBLE);
            couponText.setVisibility(View.GONE);
            childPriceText.setText(buildPassengerPriceText(combination));
            txtPrice = getActivity().getResources().getString(R.string.rmb) + " " +
                    PubFun.subZeroAndDot(combination.getCombinationPrice());
        }else{
            //成人
            if (coupon != null && StringUtil.strIsNotEmpty(coupon.getCouponPrice())) {
                couponText.setText("可减" + PubFun.subZeroAndDot(coupon.getCouponPrice()) + "元");
                couponText.setVisibility(View.VISIBLE);
                txtPrice = getActivity().getResources().getString(R.string.rmb) + " " +
                        PubFun.subZeroAndDot(combination.getCombinationPrice());
            } else {
                couponText.setVisibility(View.GONE);
                txtPrice = getActivity().getResources().getString(R.string.rmb) + " " +
                        PubFun.subZeroAndDot(combination.getCombinationPrice());
            }
        }


        // The first character, which is the start of the R.string.rmb text, gets 12dp and
        // everything after it gets 16dp. This assumes txtPrice is at least one character long,
        // which the prefix guarantees.
        SpannableStringBuilder builder = new SpannableStringBuilder(txtPrice);
        // 设置RMB样式
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(16, true), 1, txtPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        typeText.setText(txtType);
        leftText.setText(txtLeft);
        priceText.setText(builder);
        refundText.setText(txtRefund);

        // Both listeners are rebound on every update so that they carry the current position and
        // data.
        refundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3291, 1) != null) {
                    PatchDispatcher.getPatch(3291, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                notifyZTItemClick(view, position, data, REFUND_EVENT);
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3292, 1) != null) {
                    PatchDispatcher.getPatch(3292, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("Flight_change_cabin");
                // Tapping an already selected combination sends DISMISS_EVENT; any other
                // combination sends SUBMIT_EVENT.
                if (isSelected(combination)) {
                    notifyZTItemClick(v, position, data, DISMISS_EVENT);
                } else {
                    notifyZTItemClick(v, position, data, SUBMIT_EVENT);
                }
            }
        });

        // Both states stay clickable: a selected row shows an outlined button, and the others show
        // a filled button with white text.
        if (isSelected(combination)) {
            submitButton.setText("已选择");
            submitButton.setTextColor(AppViewUtil.getColorById(getContext(),R.color.ty_green_zx_blue));
            submitButton.setBackgroundResource(R.drawable.btn_white_stroke_ty_green_zx_blue_four_oval);
            submitButton.setClickable(true);

        } else {
            submitButton.setText("选择");
            submitButton.setTextColor(getContext().getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
            submitButton.setClickable(true);
        }
    }

    private boolean isSelected(CabinCombination combination) {
        return PatchDispatcher.getPatch(3290, 2) != null ? ((Boolean) PatchDispatcher.getPatch(3290, 2).dispatch(2, new Object[]{combination}, this)).booleanValue() : combination.equals(selectedCombination);
    }

    /**
     * Case 3 checks only the child price. With a child price of 0 it returns the combined fallback
     * text even when a baby price exists. With a child price above 0, the baby amount is appended
     * right after the child amount, even if it is 0.
     */
    private String buildPassengerPriceText(CabinCombination combination) {
        if (PatchDispatcher.getPatch(3290, 3) != null) {
            return (String) PatchDispatcher.getPatch(3290, 3).dispatch(3, new Object[]{combination}, this);
        }
        String childStr;
        switch (passengerType) {
            // 儿童
            case 1:
                childStr= combination.getCombinationChildPrice() > 0 ? "儿童票：" + getActivity().getResources().getString(R.string.rmb) +
                        PubFun.subZeroAndDot(combination.getCombinationChildPrice()) : "不支持儿童票";
                break;
            // 婴儿
            case 2:
                childStr= combination.getCombinationBabyPrice() > 0 ? "婴儿票：" + getActivity().getResources().getString(R.string.rmb) +
                        PubFun.subZeroAndDot(combination.getCombinationBabyPrice()) : "不支持婴儿票";
                break;
            // 儿童和婴儿
            case 3:
                childStr= combination.getCombinationChildPrice() > 0 ? "儿童票: " + getActivity().getResources().getString(R.string.rmb) +
                        PubFun.subZeroAndDot(combination.getCombinationChildPrice()) + "婴儿票: " + getActivity().getResources().getString(R.string.rmb) + PubFun.subZeroAndDot(combination.getCombinationBabyPrice()) : "不支持儿童票婴儿票";
                break;
            default:
                childStr= "";
                break;
        }
        return childStr;
    }

}
