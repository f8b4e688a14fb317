/*
 * Pairs an optional coupon tips response with an optional ad for the center banner row, and bases
 * equality, hash and content sameness on both values, with the placeholder flag set through the
 * inherited field.
 */
package com.zt.home.modules.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.coupon.CouponTipsResponse;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.Item;

import java.util.Objects;

/**
 * Description banner 上显示的广告 和 红包提示
 *
 */
public class CouponAdItem extends BaseItem {
    /**
     * Both fields are public and mutable; changing them after the item is put in a hash-based
     * collection changes its hash.
     */
    public CouponTipsResponse couponResponse;
    public AdInMobiModel ad;

    /**
     * Leaves both values null, which CouponBannerDelegate renders as a hidden tip row and a hidden
     * image.
     */
    public CouponAdItem() {
        this(null, null, false);
    }

    public CouponAdItem(CouponTipsResponse couponResponse, AdInMobiModel ad) {
        this(couponResponse, ad, false);
    }

    public CouponAdItem(CouponTipsResponse couponResponse, AdInMobiModel ad, boolean isFillPlaceHolder) {
        this.couponResponse = couponResponse;
        this.ad = ad;
        this.placeholder = isFillPlaceHolder;
    }

    @Override
    public boolean isContentSame(Item item) {
        if (PatchDispatcher.getPatch(4074, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(4074, 1).dispatch(1, new Object[]{item}, this);
        } else
            return equals(item);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4074, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(4074, 2).dispatch(2, new Object[]{o}, this);
        } else {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CouponAdItem that = (CouponAdItem) o;
            // Objects.equals treats two nulls as equal, so two items built with the no-argument
            // constructor are equal.
            return Objects.equals(couponResponse, that.couponResponse) &&
                    Objects.equals(ad, that.ad);
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4074, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(4074, 3).dispatch(3, new Object[0], this);
        } else
            return Objects.hash(couponResponse, ad);
    }
}
