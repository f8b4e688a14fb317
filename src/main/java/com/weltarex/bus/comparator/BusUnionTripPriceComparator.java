/*
 * Orders BusUnionTrip items by getPrice, lowest first when ascending is true and highest first
 * otherwise. The direction is read through isAscending, so a patch on that getter also changes the
 * sort order.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusUnionTrip;

import java.util.Comparator;

/**
 * 按照价格排序
 * 
 */
public class BusUnionTripPriceComparator implements Comparator {

    /**
     * Defaults to false, giving a highest-price-first order until setAscending(true) is called.
     */
    private boolean ascending = false;

    public boolean isAscending() {
        if (PatchDispatcher.getPatch(582, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(582, 1).dispatch(1, new Object[]{}, this);
        }

        return ascending;
    }

    public void setAscending(boolean ascending) {
        if (PatchDispatcher.getPatch(582, 2) != null) {
            // The boolean is handed to the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(582, 2).dispatch(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.ascending = ascending;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareTripsByPrice((BusUnionTrip) object1, (BusUnionTrip) object2);
    }

    public int compareTripsByPrice(BusUnionTrip trip1, BusUnionTrip trip2) {
        if (PatchDispatcher.getPatch(582, 3) != null) {
            return (int) PatchDispatcher.getPatch(582, 3).dispatch(3, new Object[]{trip1, trip2}, this);
        }

        // A null trip on either side yields -1.
        if (null == trip1 || null == trip2)
            return -1;

        // Prices are compared as doubles, so fractional differences such as 10.8 versus
        // 10.2 still order the two trips.
        return isAscending() ? Double.compare(trip1.getPrice(), trip2.getPrice()) : Double.compare(trip2.getPrice(), trip1.getPrice());
    }
}
