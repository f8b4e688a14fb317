package com.zt.train.comparator;

import com.zt.base.model.train6.Train;

import java.util.Comparator;

/**
 * Sorts trains by departure time (or by arrival time when byDeparture is false), earliest first
 * unless ascending is turned off. A train without a time sorts last.
 */
public class TrainTimeComparator implements Comparator<Train> {

    private boolean byDeparture = true;
    private boolean ascending = true;

    public void setByDeparture(boolean byDeparture) {
        this.byDeparture = byDeparture;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Train t1, Train t2) {
        String s1 = timeOf(t1);
        String s2 = timeOf(t2);
        if (s1 == null || s2 == null) {
            return s1 == null ? (s2 == null ? 0 : 1) : -1;
        }
        int result = s1.compareTo(s2);
        return ascending ? result : -result;
    }

    private String timeOf(Train train) {
        if (train == null) {
            return null;
        }
        if (byDeparture) {
            return train.getDeparture_date() == null ? train.getDeparture_time()
                    : train.getDeparture_date() + " " + train.getDeparture_time();
        }
        return train.getArrival_date() == null ? train.getArrival_time()
                : train.getArrival_date() + " " + train.getArrival_time();
    }
}
