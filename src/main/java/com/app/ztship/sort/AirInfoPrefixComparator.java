/*
 * Orders airline entries by their prefix text, ascending and ignoring case, so "b" comes before
 * "C"; a null on either side compares as equal to the other.
 */
package com.app.ztship.sort;

import com.app.ztship.model.apiAirLinesInfo.APIAirLine;

import java.util.Comparator;

public class AirInfoPrefixComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareAirInfoPrefix((APIAirLine.AirInfo) lhs,
                (APIAirLine.AirInfo) rhs);
    }
    public synchronized int compareAirInfoPrefix(APIAirLine.AirInfo lhs, APIAirLine.AirInfo rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        return lhs.prefix.compareToIgnoreCase(rhs.prefix);
    }

}
