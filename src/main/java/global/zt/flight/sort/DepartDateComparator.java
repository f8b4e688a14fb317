/*
 * Orders GlobalFlightGroup items by the natural compareTo of their depart dates, earliest first by
 * default; setAscending(false) reverses the order by swapping the two operands.
 */
package global.zt.flight.sort;

import global.zt.flight.model.GlobalFlightGroup;

import java.util.Comparator;

/**
 *
 * 出发日期排序，
 */
public class DepartDateComparator implements Comparator {

    private boolean ascending = true;

    @Override
    public int compare(Object o, Object t1) {
        // Raw Comparator: both arguments are cast, so any element that is not a GlobalFlightGroup
        // throws ClassCastException.
        return compareDepartDate((GlobalFlightGroup) o, (GlobalFlightGroup) t1);
    }

    public DepartDateComparator() {
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }


    public int compareDepartDate(GlobalFlightGroup p1, GlobalFlightGroup p2) {
        return ascending ? p1.getDepartDate().compareTo(p2.getDepartDate()) : p2.getDepartDate().compareTo(p1.getDepartDate());
    }
}
