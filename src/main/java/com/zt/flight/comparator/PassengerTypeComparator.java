/*
 * Sorts PassengerModel entries by passenger type in reverse of its natural compareTo order,
 * calling compareTo on the second model's type, which must therefore be non-null; a
 * PatchDispatcher patch under class id 3430 takes over when present.
 */
package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;

import java.util.Comparator;

public class PassengerTypeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return comparePassengerType((PassengerModel) o1, (PassengerModel) o2);
    }

    public int comparePassengerType(PassengerModel passengerModel1, PassengerModel passengerModel2) {
        if (PatchDispatcher.getPatch(3430, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(3430, 1).dispatch(1, new Object[]{passengerModel1, passengerModel2}, this)).intValue();
        }
        return passengerModel2.getPassengerType().compareTo(passengerModel1.getPassengerType());
    }
}
