/*
 * Orders date entries by price, ascending unless setAscending(false) is called, with a price of -1
 * counted as 999999. Ascending, prices 120, -1 and 80 sort as 80, 120, -1; descending, -1 comes
 * first.
 */
package com.app.ztship.sort;

import com.app.ztship.model.apiDateInfo.ShipDateInfo;

import java.util.Comparator;

public class ShipDatePriceComparator implements Comparator {

    private boolean ascending = true;

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.comparePrice((ShipDateInfo) lhs, (ShipDateInfo) rhs);
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public int comparePrice(ShipDateInfo lhs, ShipDateInfo rhs) {
        int lprice = lhs.price == -1 ? 999999 : lhs.price;
        int rprice = rhs.price == -1 ? 999999 : rhs.price;
        if (!ascending) {
            return rprice - lprice;
        } else {
            return lprice - rprice;
        }
    }
}
