/*
 * Orders FlightModel entries by adult price, ascending by default and descending after
 * setAscending(false); the flag is read on every compare, so flipping it between sorts changes
 * later results.
 */
package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;

import java.util.Comparator;

/**
 * 实现对机票集合的成人票排序
 */
public class AdultPriceComparator implements Comparator {
    private boolean ascending = true;

    @Override
    public int compare(Object o1, Object o2) {
        return compareAdultPrice((FlightModel) o1, (FlightModel) o2);
    }

    public boolean isAscending() {
        if (PatchDispatcher.getPatch(3429, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3429, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return ascending;
    }

    public void setAscending(boolean ascending) {
        if (PatchDispatcher.getPatch(3429, 2) != null) {
            // A patch receives the flag boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(3429, 2).dispatch(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.ascending = ascending;
    }

    public int compareAdultPrice(FlightModel entity1, FlightModel entity2) {
        if (PatchDispatcher.getPatch(3429, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(3429, 3).dispatch(3, new Object[]{entity1, entity2}, this);
        }
        // Only the sign of the price difference is used, clamped to 1, 0 or -1; for prices 800 and
        // 650, ascending yields 1 so 650 sorts first, and descending yields -1 so 800 sorts first.
        if (ascending) {
            return entity1.getAdultPrice() - entity2.getAdultPrice() > 0 ? 1
                    : entity1.getAdultPrice() - entity2.getAdultPrice() == 0 ? 0
                    : -1;
        } else {
            return entity2.getAdultPrice() - entity1.getAdultPrice() > 0 ? 1
                    : entity2.getAdultPrice() - entity1.getAdultPrice() == 0 ? 0
                    : -1;
        }
    }
}
