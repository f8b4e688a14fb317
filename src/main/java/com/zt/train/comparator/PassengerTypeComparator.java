package com.zt.train.comparator;

import com.zt.base.model.PassengerModel;

import java.util.Comparator;

/**
 * Sorts passengers by passenger type in descending natural order.
 */
public class PassengerTypeComparator implements Comparator<PassengerModel> {

    @Override
    public int compare(PassengerModel p1, PassengerModel p2) {
        return p2.getPassengerType().compareTo(p1.getPassengerType());
    }
}
