/*
 * Keeps a list of recent from/to city routes built from bus order details, with repeated city
 * pairs removed, and persists it in SharedPreferences as a JSON array. saveOrders rebuilds the
 * in-memory list from the given orders and writes it, loadOrders replaces the list with the stored
 * one, and getOrders returns the list object itself, creating an empty one if needed. Each method
 * defers to a PatchDispatcher patch under group 576 when one exists.
 */
package com.weltarex.bus.helper2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.OrderFromModel;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class OrderListCache {

    private static volatile OrderListCache instance;

    public static OrderListCache getInstance() {
        if (PatchDispatcher.getPatch(576, 1) != null) {
            return (OrderListCache) PatchDispatcher.getPatch(576, 1).dispatch(1, new Object[0], null);
        }

        if (instance == null) {
            synchronized (OrderListCache.class) {
                if (instance == null) {
                    instance = new OrderListCache();
                }
            }
        }
        return instance;
    }

    private static final String ORDER_LIST_KEY = "ky20180508_order_list";

    /**
     * getOrders hands out this same object, so the caller sees later changes. A non-empty
     * saveOrders clears it and refills it in place.
     */
    private ArrayList<OrderFromModel> orders = new ArrayList<>();

    public void loadOrders() {
        if (PatchDispatcher.getPatch(576, 2) != null) {
            PatchDispatcher.getPatch(576, 2).dispatch(2, new Object[0], this);
            return;
        }

        String localOrders = SharedPreferencesHelper.getString(ORDER_LIST_KEY, "");
        if (StringUtil.strIsNotEmpty(localOrders)) {
            try {
                // A parse failure, or a ClassCastException from the cast, is caught and printed
                // and leaves the previous list untouched. An empty stored string leaves it as
                // well.
                orders = (ArrayList<OrderFromModel>) JsonTools.getBeanList(localOrders, OrderFromModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<OrderFromModel> getOrders() {
        if (PatchDispatcher.getPatch(576, 3) != null) {
            return (ArrayList<OrderFromModel>) PatchDispatcher.getPatch(576, 3).dispatch(3, new Object[0], this);
        }

        // Guards against a null list, for example if getBeanList returned null.
        if (orders == null) {
            orders = new ArrayList<>();
        }
        return orders;
    }

    public void saveOrders(ArrayList<BusOrderDetailModel> orders) {

        if (PatchDispatcher.getPatch(576, 4) != null) {
            PatchDispatcher.getPatch(576, 4).dispatch(4, new Object[]{orders}, this);
            return;
        }

        // Null or empty input leaves both the in-memory list and the stored JSON unchanged.
        if (orders == null || orders.size() == 0) {
            return;
        }

        if (this.orders == null) {
            this.orders = new ArrayList<>();
        } else {
            // Cleared in place rather than replaced, so a list previously returned by getOrders is
            // emptied and refilled too.
            this.orders.clear();
        }

        // one entry per from/to city pair
        HashSet<String> localOrders = new HashSet<>();

        for (BusOrderDetailModel orderCache : orders) {
            // The key is the from city name concatenated with the to city name. The first order
            // for each pair is kept, in input order. Example: orders A→B, A→B, B→A produce two
            // entries, A→B then B→A. Null elements are skipped.
            if (orderCache != null && !localOrders.contains(orderCache.getFromCityName() + orderCache.getToCityName())) {
                localOrders.add(orderCache.getFromCityName() + orderCache.getToCityName());
                OrderFromModel orderFromModel = new OrderFromModel();
                orderFromModel.fromCity = orderCache.getFromCityName();
                orderFromModel.fromStation = orderCache.getFromStationName();
                orderFromModel.toCity = orderCache.getToCityName();
                orderFromModel.toStation = orderCache.getToShowName();
                this.orders.add(orderFromModel);
            }
        }

        // The whole rebuilt list overwrites the stored JSON. If every element was null, the list
        // is empty and that empty list is written.
        SharedPreferencesHelper.commitData(ORDER_LIST_KEY, JsonTools.getJsonArrayString(this.orders));
    }

}
