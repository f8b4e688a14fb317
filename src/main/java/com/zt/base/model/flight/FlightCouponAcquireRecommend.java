/*
 * Carries one coupon recommendation: a VIP icon URL, coupon text, VIP grade and coupon amount.
 * Each getter and setter first asks PatchDispatcher for a handler under key 2155 and its own
 * index, from 1 to 8. A returned handler answers in place of the field access.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 折扣券领取推荐项
 */
public class FlightCouponAcquireRecommend implements Serializable {
    /**
     * Serialization checks this fixed value when reading saved instances.
     */
    private static final long serialVersionUID = 1L;

    private String vipIconUrl; //vip图标

    private String couponText;//券信息

    /**
     * The grade and amount are primitives, so they read as 0 and 0.0 until set.
     */
    private int vipGrade; //vip等级

    private double couponPrice; //红包金额


    public String getVipIconUrl() {
        // When a handler is returned it answers in place of the field. Its getPatch index and
        // dispatch index are the same number.
        if (PatchDispatcher.getPatch(2155, 1) != null) {
            return (String) PatchDispatcher.getPatch(2155, 1).dispatch(1, new Object[0], this);
        }
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        if (PatchDispatcher.getPatch(2155, 2) != null) {
            PatchDispatcher.getPatch(2155, 2).dispatch(2, new Object[]{vipIconUrl}, this);
        } else {
            this.vipIconUrl = vipIconUrl;
        }
    }

    public String getCouponText() {
        if (PatchDispatcher.getPatch(2155, 3) != null) {
            return (String) PatchDispatcher.getPatch(2155, 3).dispatch(3, new Object[0], this);
        }
        return couponText;
    }

    public void setCouponText(String couponText) {
        if (PatchDispatcher.getPatch(2155, 4) != null) {
            PatchDispatcher.getPatch(2155, 4).dispatch(4, new Object[]{couponText}, this);
        } else {
            this.couponText = couponText;
        }
    }

    public int getVipGrade() {
        if (PatchDispatcher.getPatch(2155, 5) != null) {
            // The handler must return an Integer. A null result throws NullPointerException on
            // unboxing.
            return ((Integer) PatchDispatcher.getPatch(2155, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(2155, 6) != null) {
            // The int is boxed into an Integer for the dispatch argument array. With a handler
            // present, the field keeps its old value.
            PatchDispatcher.getPatch(2155, 6).dispatch(6, new Object[]{new Integer(vipGrade)}, this);
        } else {
            this.vipGrade = vipGrade;
        }
    }

    public double getCouponPrice() {
        if (PatchDispatcher.getPatch(2155, 7) != null) {
            // The handler must return a Double, which is unboxed here.
            return ((Double) PatchDispatcher.getPatch(2155, 7).dispatch(7, new Object[0], this)).doubleValue();
        }
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        if (PatchDispatcher.getPatch(2155, 8) != null) {
            // The amount is boxed into a Double for dispatch. Without a handler, it is stored
            // exactly as given.
            PatchDispatcher.getPatch(2155, 8).dispatch(8, new Object[]{new Double(couponPrice)}, this);
        } else {
            this.couponPrice = couponPrice;
        }
    }
}
