/*
 * Orders GlobalFlightGroup items by the average sale price in their policy info, cheapest first
 * unless setAscending(false) is called. Both arguments are cast to GlobalFlightGroup.
 */
package global.zt.flight.sort;

import global.zt.flight.model.GlobalFlightGroup;

import java.util.Comparator;

/**
 *
 * 价格排序，
 */
public class PriceComparator implements Comparator {

    private boolean ascending = true;

    @Override
    public int compare(Object o, Object t1) {
        return comparePrice((GlobalFlightGroup)o, (GlobalFlightGroup)t1);
    }

    public PriceComparator() {
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public int comparePrice(GlobalFlightGroup p1, GlobalFlightGroup p2) {
        // Reduces the price difference to 1, 0 or -1, and the descending branch swaps the
        // operands. Example: with prices 500 and 300 ascending, 500 - 300 > 0 gives 1, so the 300
        // group sorts first; descending gives 300 - 500 < 0, so -1.
        int result = this.ascending ?
                (p1.getPolicyInfo().getAvgSalePrice() - p2.getPolicyInfo().getAvgSalePrice() > 0 ?
                1 : (p1.getPolicyInfo().getAvgSalePrice() - p2.getPolicyInfo().getAvgSalePrice() == 0 ? 0 : -1))
                :
                (p2.getPolicyInfo().getAvgSalePrice() - p1.getPolicyInfo().getAvgSalePrice() > 0 ?
                1 : (p2.getPolicyInfo().getAvgSalePrice() - p1.getPolicyInfo().getAvgSalePrice() == 0 ? 0 : -1));
        return result;
    }
}
