/*
 * Callback from the coupon picker: a chosen usable coupon arrives as CouponModelV2, and a claim
 * request arrives as CouponAcquireModel.
 */
package com.zt.base.interfaces;

import com.zt.base.model.coupon.CouponAcquireModel;
import com.zt.base.model.coupon.CouponModelV2;

/**
 * 选择优惠券页：点击可用优惠券、点击领取优惠券
 */
public interface OnCouponChooseListener {

    void onValidCouponClick(CouponModelV2 couponModel);

    void onAcquireCouponClick(CouponAcquireModel acquireModel);
}
