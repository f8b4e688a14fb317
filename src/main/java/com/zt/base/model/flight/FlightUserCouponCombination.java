/*
 * Pairs an available coupon (FlightUserCouponInfo) with an acquire coupon (FlightAcquireCoupon)
 * and an int useType. The two price getters read each coupon's price through its getter and fall
 * back to 0 when that coupon is null, so callers can add the prices without null checks. Every
 * method first checks PatchDispatcher under class number 2205 and hands the call to dispatch when
 * a patch exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 机票用户优惠券e卡组合
 */
public class FlightUserCouponCombination implements Serializable {

    private static final long serialVersionUID = 1L;
    //优惠券
    private FlightUserCouponInfo availableCouponInfo;
    /**
     * May stay null; getAcquireCouponPrice treats null as a price of 0.
     */
    private FlightAcquireCoupon acquireCouponInfo;

    // 当前使用优惠券的类型
    private int useType;

    /**
     * @return the availableCouponPrice
     */
    public double getAvailableCouponPrice() {
        if (PatchDispatcher.getPatch(2205, 1) != null) {
            return (Double) PatchDispatcher.getPatch(2205, 1).dispatch(1, new Object[0], this);
        }
        // Starting at 0 makes a missing coupon yield 0. For example, with availableCouponInfo at
        // price 15.0 the result is 15.0, and after setAvailableCouponInfo(null) it is 0. The price
        // comes through getCouponPrice, which can itself be dispatched under (2206, 6).
        double availableCouponPrice = 0;
        if (availableCouponInfo != null) {
            availableCouponPrice = availableCouponInfo.getCouponPrice();
        }
        return availableCouponPrice;
    }

    /**
     * @return the acquireCouponPrice
     */
    public double getAcquireCouponPrice() {
        if (PatchDispatcher.getPatch(2205, 2) != null) {
            return (Double) PatchDispatcher.getPatch(2205, 2).dispatch(2, new Object[0], this);
        }
        // Same null-to-0 rule for the acquire coupon, whose price is read through its own
        // getCouponPrice.
        double acquireCouponPrice = 0;
        if (acquireCouponInfo != null) {
            acquireCouponPrice = acquireCouponInfo.getCouponPrice();
        }
        return acquireCouponPrice;
    }

    /**
     * @return the useType
     */
    public int getUseType() {
        if (PatchDispatcher.getPatch(2205, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(2205, 3).dispatch(3, new Object[0], this);
        }
        // Returns 0 until setUseType runs; setting or clearing either coupon does not change it.
        return useType;
    }

    /**
     * @param useType the useType to set
     */
    public void setUseType(int useType) {
        if (PatchDispatcher.getPatch(2205, 4) != null) {
            PatchDispatcher.getPatch(2205, 4).dispatch(4, new Object[]{new Integer(useType)}, this);
        } else {
            this.useType = useType;
        }
    }

    /**
     * @return the availableCouponInfo
     */
    public FlightUserCouponInfo getAvailableCouponInfo() {
        if (PatchDispatcher.getPatch(2205, 5) != null) {
            return (FlightUserCouponInfo) PatchDispatcher.getPatch(2205, 5).dispatch(5, new Object[0], this);
        }
        return availableCouponInfo;
    }

    /**
     * @param availableCouponInfo the availableCouponInfo to set
     */
    public void setAvailableCouponInfo(FlightUserCouponInfo availableCouponInfo) {
        if (PatchDispatcher.getPatch(2205, 6) != null) {
            PatchDispatcher.getPatch(2205, 6).dispatch(6, new Object[]{availableCouponInfo}, this);
        } else {
            this.availableCouponInfo = availableCouponInfo;
        }
    }

    /**
     * @return the acquireCouponInfo
     */
    public FlightAcquireCoupon getAcquireCouponInfo() {
        if (PatchDispatcher.getPatch(2205, 7) != null) {
            return (FlightAcquireCoupon) PatchDispatcher.getPatch(2205, 7).dispatch(7, new Object[0], this);
        }
        return acquireCouponInfo;
    }

    /**
     * @param acquireCouponInfo the acquireCouponInfo to set
     */
    public void setAcquireCouponInfo(FlightAcquireCoupon acquireCouponInfo) {
        if (PatchDispatcher.getPatch(2205, 8) != null) {
            PatchDispatcher.getPatch(2205, 8).dispatch(8, new Object[]{acquireCouponInfo}, this);
        } else {
            this.acquireCouponInfo = acquireCouponInfo;
        }
    }

}
