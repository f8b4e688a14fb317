/*
 * Carries three prices as plain doubles, each with a getter and setter: the sale price, the
 * discount price and the coupon sale price. Each accessor first asks PatchDispatcher.getPatch for
 * a replacement under its own index and otherwise reads or writes the field directly. No method
 * derives one price from another, so each must be set separately, and an unset price reads as 0.0.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelPriceInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read stored instances back as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 6973229761303979904L;

    private double salePrice;

    private double discountPrice;

    private double couponSalePrice;

    public double getSalePrice() {
        if (PatchDispatcher.getPatch(4683, 1) != null) {
            // The dispatch result is cast to Double and unboxed, so a replacement must return a
            // non-null Double or this throws.
            return ((Double) PatchDispatcher.getPatch(4683, 1).dispatch(1, new Object[0], this)).doubleValue();
        } else {
            return this.salePrice;
        }
    }

    public void setSalePrice(double salePrice) {
        if (PatchDispatcher.getPatch(4683, 2) != null) {
            PatchDispatcher.getPatch(4683, 2).dispatch(2, new Object[]{Double.valueOf(salePrice)}, this);
        } else {
            this.salePrice = salePrice;
        }
    }

    public double getDiscountPrice() {
        if (PatchDispatcher.getPatch(4683, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(4683, 3).dispatch(3, new Object[0], this)).doubleValue();
        } else {
            return this.discountPrice;
        }
    }

    public void setDiscountPrice(double discountPrice) {
        if (PatchDispatcher.getPatch(4683, 4) != null) {
            PatchDispatcher.getPatch(4683, 4).dispatch(4, new Object[]{Double.valueOf(discountPrice)}, this);
        } else {
            this.discountPrice = discountPrice;
        }
    }

    public double getCouponSalePrice() {
        if (PatchDispatcher.getPatch(4683, 5) != null) {
            return ((Double) PatchDispatcher.getPatch(4683, 5).dispatch(5, new Object[0], this)).doubleValue();
        } else {
            return this.couponSalePrice;
        }
    }

    public void setCouponSalePrice(double couponSalePrice) {
        if (PatchDispatcher.getPatch(4683, 6) != null) {
            PatchDispatcher.getPatch(4683, 6).dispatch(6, new Object[]{Double.valueOf(couponSalePrice)}, this);
        } else {
            this.couponSalePrice = couponSalePrice;
        }
    }
}
