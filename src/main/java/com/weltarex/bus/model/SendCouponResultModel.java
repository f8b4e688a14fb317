/*
 * Stores the five display strings for an issued coupon: title, description, date, price and code.
 * The ten accessors pair up as a getter and setter per field under class id 852, with the getter
 * on an odd index and its setter on the next even one. Each checks PatchDispatcher for its index
 * first. When a patch exists, it returns or applies the dispatched result instead of running its
 * own body.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 发放优惠券的结果model
 */
public class SendCouponResultModel implements Serializable {
    /**
     * An explicit serialVersionUID keeps instances serialized under this value readable while the
     * fields stay compatible; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -3097662115759397169L;

    private String couponTitle;
    private String couponDesc;
    private String couponDate;
    private String couponPrice;
    private String couponCode;

    public String getCouponTitle() {
        if (PatchDispatcher.getPatch(852, 1) != null) {
            return (String) PatchDispatcher.getPatch(852, 1).dispatch(1, new Object[0], this);
        }
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        if (PatchDispatcher.getPatch(852, 2) != null) {
            PatchDispatcher.getPatch(852, 2).dispatch(2, new Object[]{couponTitle}, this);
            return;
        }
        this.couponTitle = couponTitle;
    }

    public String getCouponDesc() {
        if (PatchDispatcher.getPatch(852, 3) != null) {
            return (String) PatchDispatcher.getPatch(852, 3).dispatch(3, new Object[0], this);
        }
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        if (PatchDispatcher.getPatch(852, 4) != null) {
            PatchDispatcher.getPatch(852, 4).dispatch(4, new Object[]{couponDesc}, this);
            return;
        }
        this.couponDesc = couponDesc;
    }

    public String getCouponDate() {
        if (PatchDispatcher.getPatch(852, 5) != null) {
            return (String) PatchDispatcher.getPatch(852, 5).dispatch(5, new Object[0], this);
        }
        return couponDate;
    }

    public void setCouponDate(String couponDate) {
        if (PatchDispatcher.getPatch(852, 6) != null) {
            PatchDispatcher.getPatch(852, 6).dispatch(6, new Object[]{couponDate}, this);
            return;
        }
        this.couponDate = couponDate;
    }

    /**
     * The price is kept as text, so any arithmetic needs parsing by the caller, and nothing here
     * checks its format.
     */
    public String getCouponPrice() {
        if (PatchDispatcher.getPatch(852, 7) != null) {
            return (String) PatchDispatcher.getPatch(852, 7).dispatch(7, new Object[0], this);
        }
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        if (PatchDispatcher.getPatch(852, 8) != null) {
            PatchDispatcher.getPatch(852, 8).dispatch(8, new Object[]{couponPrice}, this);
            return;
        }
        this.couponPrice = couponPrice;
    }

    public String getCouponCode() {
        if (PatchDispatcher.getPatch(852, 9) != null) {
            return (String) PatchDispatcher.getPatch(852, 9).dispatch(9, new Object[0], this);
        }
        return couponCode;
    }

    /**
     * Index 10 is the highest used under class id 852; the pair of class id and index is what
     * selects a patch, so each accessor's index must stay unique here.
     */
    public void setCouponCode(String couponCode) {
        if (PatchDispatcher.getPatch(852, 10) != null) {
            PatchDispatcher.getPatch(852, 10).dispatch(10, new Object[]{couponCode}, this);
            return;
        }
        this.couponCode = couponCode;
    }
}
