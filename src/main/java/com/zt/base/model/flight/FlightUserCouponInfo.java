/*
 * Holds one user coupon's number, id, price, names and VIP grade as a serializable bean.
 * isUseableCoupon decides from the id and price whether the coupon can be applied. Each method
 * checks PatchDispatcher under class number 2206 with its own id and hands the call to dispatch
 * when a patch is present. isUseableCoupon takes id 1, so the field accessors run from 2 to 13.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;

/**
 * 机票-用户优惠券信息
 */
public class FlightUserCouponInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * couponNumber and couponId are separate strings; only couponId takes part in isUseableCoupon.
     */
    private String couponNumber;
    private String couponId;
    /**
     * Defaults to 0.0, which on its own makes isUseableCoupon return false.
     */
    private double couponPrice;
    private String couponName;
    private String couponDisplayName;
    /**
     * Defaults to 0 and plays no part in isUseableCoupon.
     */
    private int vipGrade;

    /**
     * Coupon是否可用
     *
     * @return true: can use coupon
     */
    public boolean isUseableCoupon() {
        if (PatchDispatcher.getPatch(2206, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2206, 1).dispatch(1, new Object[0], this);
        }
        boolean useable = false;
        // Both conditions must hold. Id "A1" with price 10.5 gives true, while id "A1" with price
        // 0 or -3 gives false, and NaN gives false because NaN > 0 is false. An id rejected by
        // StringUtil.strIsNotEmpty gives false whatever the price. The fields are read directly,
        // so patched getCouponId or getCouponPrice do not change this result.
        if (StringUtil.strIsNotEmpty(couponId) && couponPrice > 0) {
            useable = true;
        }
        return useable;
    }

    /**
     * @return the couponNumber
     */
    public String getCouponNumber() {
        if (PatchDispatcher.getPatch(2206, 2) != null) {
            return (String) PatchDispatcher.getPatch(2206, 2).dispatch(2, new Object[0], this);
        }
        return couponNumber;
    }

    /**
     * @param couponNumber the couponNumber to set
     */
    public void setCouponNumber(String couponNumber) {
        if (PatchDispatcher.getPatch(2206, 3) != null) {
            PatchDispatcher.getPatch(2206, 3).dispatch(3, new Object[]{couponNumber}, this);
        } else {
            this.couponNumber = couponNumber;
        }
    }

    /**
     * @return the couponId
     */
    public String getCouponId() {
        if (PatchDispatcher.getPatch(2206, 4) != null) {
            return (String) PatchDispatcher.getPatch(2206, 4).dispatch(4, new Object[0], this);
        }
        return couponId;
    }

    /**
     * @param couponId the couponId to set
     */
    public void setCouponId(String couponId) {
        if (PatchDispatcher.getPatch(2206, 5) != null) {
            PatchDispatcher.getPatch(2206, 5).dispatch(5, new Object[]{couponId}, this);
        } else {
            this.couponId = couponId;
        }
    }

    /**
     * @return the couponPrice
     */
    public double getCouponPrice() {
        if (PatchDispatcher.getPatch(2206, 6) != null) {
            // Cast to Double and unboxed, so a patch for (2206, 6) must return a non-null Double.
            // FlightUserCouponCombination.getAvailableCouponPrice reads the price through this
            // getter.
            return (Double) PatchDispatcher.getPatch(2206, 6).dispatch(6, new Object[0], this);
        }
        return couponPrice;
    }

    /**
     * @param couponPrice the couponPrice to set
     */
    public void setCouponPrice(double couponPrice) {
        if (PatchDispatcher.getPatch(2206, 7) != null) {
            // The double goes to dispatch boxed as a Double, so the handler for (2206, 7) receives
            // a Double argument.
            PatchDispatcher.getPatch(2206, 7).dispatch(7, new Object[]{new Double(couponPrice)}, this);
        } else {
            this.couponPrice = couponPrice;
        }
    }

    /**
     * @return the couponName
     */
    public String getCouponName() {
        if (PatchDispatcher.getPatch(2206, 8) != null) {
            return (String) PatchDispatcher.getPatch(2206, 8).dispatch(8, new Object[0], this);
        }
        return couponName;
    }

    /**
     * @param couponName the couponName to set
     */
    public void setCouponName(String couponName) {
        if (PatchDispatcher.getPatch(2206, 9) != null) {
            PatchDispatcher.getPatch(2206, 9).dispatch(9, new Object[]{couponName}, this);
        } else {
            this.couponName = couponName;
        }
    }

    /**
     * @return the couponDisplayName
     */
    public String getCouponDisplayName() {
        if (PatchDispatcher.getPatch(2206, 10) != null) {
            return (String) PatchDispatcher.getPatch(2206, 10).dispatch(10, new Object[0], this);
        }
        return couponDisplayName;
    }

    /**
     * @param couponDisplayName the couponDisplayName to set
     */
    public void setCouponDisplayName(String couponDisplayName) {
        if (PatchDispatcher.getPatch(2206, 11) != null) {
            PatchDispatcher.getPatch(2206, 11).dispatch(11, new Object[]{couponDisplayName}, this);
        } else {
            this.couponDisplayName = couponDisplayName;
        }
    }

    /**
     * @return the vipGrade
     */
    public int getVipGrade() {
        if (PatchDispatcher.getPatch(2206, 12) != null) {
            // Cast to Integer and unboxed, so a patch for (2206, 12) must return a non-null
            // Integer.
            return (Integer) PatchDispatcher.getPatch(2206, 12).dispatch(12, new Object[0], this);
        }
        return vipGrade;
    }

    /**
     * @param vipGrade the vipGrade to set
     */
    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(2206, 13) != null) {
            PatchDispatcher.getPatch(2206, 13).dispatch(13, new Object[]{new Integer(vipGrade)}, this);
        } else {
            this.vipGrade = vipGrade;
        }
    }

}
