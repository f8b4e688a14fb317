/*
 * Sorts CabinDetailModel entries in ascending route index order, or through a PatchDispatcher
 * patch under class id 3424 when one is present.
 */
package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinDetailModel;

import java.util.Comparator;

public class CabinRouteComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareRouteIndex((CabinDetailModel) o1, (CabinDetailModel) o2);
    }

    public int compareRouteIndex(CabinDetailModel cabinDetailModel1, CabinDetailModel cabinDetailModel2) {
        if (PatchDispatcher.getPatch(3424, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3424, 1).dispatch(1, new Object[]{cabinDetailModel1, cabinDetailModel2}, this);
        }
        int Index1 = cabinDetailModel1.getRouteIndex();
        int Index2 = cabinDetailModel2.getRouteIndex();
        // Compares rather than subtracts, so the result is always 1, 0 or -1; for indexes 2 and 0
        // the first sorts after the second.
        if (Index1 > Index2) {
            return 1;
        }
        return Index1 == Index2 ? 0 : -1;
    }
}
