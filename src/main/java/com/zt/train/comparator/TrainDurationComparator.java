package com.zt.train.comparator;

import com.zt.base.model.train6.Train;

import java.util.Comparator;

/**
 * Sorts trains by travel time (lishi value, in minutes), shortest first unless ascending is
 * turned off.
 */
public class TrainDurationComparator implements Comparator<Train> {

    private boolean ascending = true;

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Train t1, Train t2) {
        int result = Integer.compare(t1.getLishi_value(), t2.getLishi_value());
        return ascending ? result : -result;
    }
}
