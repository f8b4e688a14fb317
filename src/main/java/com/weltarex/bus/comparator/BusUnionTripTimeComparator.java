/*
 * Orders BusUnionTrip items by getAllUseTime, shortest first when ascending is true and longest
 * first otherwise. Each public method defers to a PatchDispatcher patch when one exists.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusUnionTrip;

import java.util.Comparator;

/**
 * 按照时间排序
 */
public class BusUnionTripTimeComparator implements Comparator {

    /**
     * Defaults to false, so longer trips come first until setAscending(true) is called.
     */
    private boolean ascending = false;

    public boolean isAscending() {
        if (PatchDispatcher.getPatch(583, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(583, 1).dispatch(1, new Object[]{}, this);
        }

        return ascending;
    }

    public void setAscending(boolean ascending) {
        if (PatchDispatcher.getPatch(583, 2) != null) {
            PatchDispatcher.getPatch(583, 2).dispatch(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.ascending = ascending;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareTripsByTime((BusUnionTrip) object1, (BusUnionTrip) object2);
    }

    public int compareTripsByTime(BusUnionTrip trip1, BusUnionTrip trip2) {
        if (PatchDispatcher.getPatch(583, 3) != null) {
            return (int) PatchDispatcher.getPatch(583, 3).dispatch(3, new Object[]{trip1, trip2}, this);
        }

        // A null trip on either side yields -1.
        if (null == trip1 || null == trip2)
            return -1;

        // Example: times 90 and 120 with ascending true give -30, so trip1 sorts first; with
        // ascending false the result is 30.
        return isAscending() ? trip1.getAllUseTime() - trip2.getAllUseTime() : trip2.getAllUseTime() - trip1.getAllUseTime();
    }
}
