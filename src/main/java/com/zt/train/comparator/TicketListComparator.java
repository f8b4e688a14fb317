package com.zt.train.comparator;

import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Sorts ticket groups (one group per train) by the departure of the group's train, earliest
 * first. Empty groups and groups without a train sort last.
 */
public class TicketListComparator implements Comparator<ArrayList<Ticket>> {

    @Override
    public int compare(ArrayList<Ticket> g1, ArrayList<Ticket> g2) {
        String s1 = departureOf(g1);
        String s2 = departureOf(g2);
        if (s1 == null || s2 == null) {
            return s1 == null ? (s2 == null ? 0 : 1) : -1;
        }
        return s1.compareTo(s2);
    }

    private String departureOf(ArrayList<Ticket> group) {
        if (group == null || group.isEmpty() || group.get(0).getTrain() == null) {
            return null;
        }
        Train train = group.get(0).getTrain();
        return train.getDeparture_date() + " " + train.getDeparture_time();
    }
}
