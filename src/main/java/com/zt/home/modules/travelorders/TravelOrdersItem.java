/*
 * Home-list item that carries a copy of a list of grab orders together with the OrderActions
 * callback used when they are shown. filterByBusinessType returns a new list of only the orders
 * whose business type matches, ignoring case. equals, hashCode and isContentSame compare only the
 * orders list, so replacing actions alone does not count as a content change.
 */
package com.zt.home.modules.travelorders;

import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.Item;
import com.zt.train.model.GrabOrderInfoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TravelOrdersItem extends BaseItem {
    /**
     * actions is public and mutable, and it plays no part in equality.
     */
    public HomeTravelOrderAdapter.OrderActions actions;
    public final List<GrabOrderInfoType> orders = new ArrayList<>(5);

    public TravelOrdersItem(final HomeTravelOrderAdapter.OrderActions actions,
                            @NonNull final List<GrabOrderInfoType> orders) {
        this.actions = actions;
        this.orders.clear();
        // The caller's list is copied, so later changes to it do not affect this item, but the
        // order objects themselves are shared.
        this.orders.addAll(orders);
    }

    /**
     * Returns a new list on each call, kept in the original order, which is empty when nothing
     * matches. For example, "train" matches orders whose business type is "TRAIN" or "Train".
     * businessType must be non-null because equalsIgnoreCase is called on it, and an order with a
     * null business type never matches.
     */
    public List<GrabOrderInfoType> filterByBusinessType(@NonNull final String businessType) {
        // patch code
        if (PatchDispatcher.getPatch(4092, 1) != null) {
            return (List<GrabOrderInfoType>) PatchDispatcher.getPatch(4092, 1).dispatch(1, new Object[]{businessType}, this);
        }
        List<GrabOrderInfoType> list = new ArrayList<>(10);
        if (!PubFun.isEmpty(orders)) {
            for (GrabOrderInfoType it : orders) {
                if (businessType.equalsIgnoreCase(it.getBusinessType())) {
                    list.add(it);
                }
            }
        }
        return list;
    }

    @Override
    public boolean isContentSame(Item item) {
        // patch code
        if (PatchDispatcher.getPatch(4092, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4092, 2).dispatch(2, new Object[]{item}, this);
        }
        return equals(item);
    }

    @Override
    public boolean equals(Object o) {
        // patch code
        if (PatchDispatcher.getPatch(4092, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(4092, 3).dispatch(3, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TravelOrdersItem that = (TravelOrdersItem) o;
        // List.equals compares orders element by element and in sequence, using
        // GrabOrderInfoType.equals.
        return Objects.equals(orders, that.orders);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(orders);
    }
}
