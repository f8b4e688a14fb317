/*
 * Orders passengers by getPassengerType in reverse natural order, so the greater type sorts first;
 * both passengers and their types must be non-null.
 */
package com.app.ztship.sort;

import com.zt.base.model.PassengerModel;

import java.util.Comparator;

public class PassengerTypeComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return this.comparePassengerType((PassengerModel) lhs,
                (PassengerModel) rhs);
    }
    public int comparePassengerType(PassengerModel lhs, PassengerModel rhs) {
        return  rhs.getPassengerType().compareTo(lhs.getPassengerType());
    }


}
