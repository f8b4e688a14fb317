/*
 * Carries one price offer: a sale price, a title and subtitle, an ItemContent grab token and a
 * list of discount right items, with no derived values. Each accessor looks up a PatchDispatcher
 * patch under 6190 and its own index, and forwards the call when one exists; otherwise it touches
 * the field directly. The getters apply no defaults, so an unset list comes back null, unlike
 * VipRight.getRights.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.DiscountRightItem;
import com.zt.base.model.ItemContent;

import java.io.Serializable;
import java.util.List;

public class VipRightPriceA implements Serializable {
    /**
     * VipRightPriceB and VipRightPriceMerge declare the same number; serialization matches it
     * together with the class name, so the equal numbers do not make the classes interchangeable.
     */
    private static final long serialVersionUID = -6038831880522278798L;
    private double salePrice; //售卖价
    private String title; // 标题
    private String subTitle; // 副标题
    /**
     * Kept as an opaque ItemContent; nothing here reads inside it.
     */
    private ItemContent grabToken;
    private List<DiscountRightItem> discountRights; // 折扣权益

    public double getSalePrice() {
        if (PatchDispatcher.getPatch(6190, 1) != null) {
            // Unboxed from the patch result, which therefore must be a non-null Double.
            return ((Double) PatchDispatcher.getPatch(6190, 1).dispatch(1, new Object[0], this)).doubleValue();
        }
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        if (PatchDispatcher.getPatch(6190, 2) != null) {
            PatchDispatcher.getPatch(6190, 2).dispatch(2, new Object[]{new Double(salePrice)}, this);
        } else {
            this.salePrice = salePrice;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6190, 3) != null) {
            return (String) PatchDispatcher.getPatch(6190, 3).dispatch(3, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6190, 4) != null) {
            PatchDispatcher.getPatch(6190, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6190, 5) != null) {
            return (String) PatchDispatcher.getPatch(6190, 5).dispatch(5, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6190, 6) != null) {
            PatchDispatcher.getPatch(6190, 6).dispatch(6, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public ItemContent getGrabToken() {
        if (PatchDispatcher.getPatch(6190, 7) != null) {
            return (ItemContent) PatchDispatcher.getPatch(6190, 7).dispatch(7, new Object[0], this);
        }
        return grabToken;
    }

    public void setGrabToken(ItemContent grabToken) {
        if (PatchDispatcher.getPatch(6190, 8) != null) {
            PatchDispatcher.getPatch(6190, 8).dispatch(8, new Object[]{grabToken}, this);
        } else {
            this.grabToken = grabToken;
        }
    }

    public List<DiscountRightItem> getDiscountRights() {
        if (PatchDispatcher.getPatch(6190, 9) != null) {
            // The raw List cast is unchecked, so a patch returning a list of other elements fails
            // only when an element is used as a DiscountRightItem.
            return (List) PatchDispatcher.getPatch(6190, 9).dispatch(9, new Object[0], this);
        }
        // Returns the stored list itself, or null if it was never set, so callers that iterate
        // must check for null.
        return discountRights;
    }

    public void setDiscountRights(List<DiscountRightItem> discountRights) {
        if (PatchDispatcher.getPatch(6190, 10) != null) {
            PatchDispatcher.getPatch(6190, 10).dispatch(10, new Object[]{discountRights}, this);
        } else {
            this.discountRights = discountRights;
        }
    }
}
