/*
 * Groups a value description string with two lists, coupon rights as ItemContent and discount
 * rights as DiscountRightItem. Each get/set pair checks PatchDispatcher.getPatch(6134, n), with n
 * from 1 to 6, before touching its field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.DiscountRightItem;
import com.zt.base.model.ItemContent;

import java.util.List;

public class MembershipOtherRightModel {
    private static final long serialVersionUID = -6038831880522278798L;
    private String                valueDesc;
    /**
     * Null until setCouponRights runs. Setters store the given list references without copying, so
     * later changes to a caller's list show through the getters.
     */
    private List<ItemContent> couponRights;
    private List<DiscountRightItem> discountRights;

    public String getValueDesc() {
        if (PatchDispatcher.getPatch(6134, 1) != null) {
            return (String) PatchDispatcher.getPatch(6134, 1).dispatch(1, new Object[0], this);
        } else {
            return this.valueDesc;
        }
    }

    public void setValueDesc(String valueDesc) {
        if (PatchDispatcher.getPatch(6134, 2) != null) {
            PatchDispatcher.getPatch(6134, 2).dispatch(2, new Object[]{valueDesc}, this);
        } else {
            this.valueDesc = valueDesc;
        }
    }

    /**
     * A patched result is cast unchecked to List<ItemContent>; a wrong element type fails only
     * later, when an element is read as an ItemContent.
     */
    public List<ItemContent> getCouponRights() {
        if (PatchDispatcher.getPatch(6134, 3) != null) {
            return (List<ItemContent>) PatchDispatcher.getPatch(6134, 3).dispatch(3, new Object[0], this);
        } else {
            return this.couponRights;
        }
    }

    public void setCouponRights(List<ItemContent> couponRights) {
        if (PatchDispatcher.getPatch(6134, 4) != null) {
            PatchDispatcher.getPatch(6134, 4).dispatch(4, new Object[]{couponRights}, this);
        } else {
            this.couponRights = couponRights;
        }
    }

    public List<DiscountRightItem> getDiscountRights() {
        if (PatchDispatcher.getPatch(6134, 5) != null) {
            return (List<DiscountRightItem>) PatchDispatcher.getPatch(6134, 5).dispatch(5, new Object[0], this);
        } else {
            return this.discountRights;
        }
    }

    /**
     * Accepts null and an empty list alike; nothing here tells them apart, so readers of
     * getDiscountRights must handle both.
     */
    public void setDiscountRights(List<DiscountRightItem> discountRights) {
        if (PatchDispatcher.getPatch(6134, 6) != null) {
            PatchDispatcher.getPatch(6134, 6).dispatch(6, new Object[]{discountRights}, this);
        } else {
            this.discountRights = discountRights;
        }
    }
}
