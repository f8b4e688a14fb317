/*
 * Sorts three flight groups, parsed by fastjson from a list-response shape, with PriceComparator
 * and then DepartDateComparator, and checks the ascending order. Each group has an avgSalePrice in
 * policyInfo and one flight whose dateInfo carries a departDate. getDepartDate on the group
 * returns that date.
 */
package global.zt.flight.sort;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import global.zt.flight.model.GlobalFlightGroup;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The global flight list's two sorts (price, departure) over groups parsed from a list response. */
public class GlobalFlightSortTest {

    /**
     * The input order is neither sorted order. The prices 1800.5 and 1800.2 differ by only 0.3, so
     * the fraction must decide their order. Price order and departure order also differ, so each
     * comparator's result is distinct.
     */
    private static List<GlobalFlightGroup> groups() {
        return JSON.parseArray("["
                + "{\"policyInfo\":{\"avgSalePrice\":2300},\"flightList\":[{\"dateInfo\":{\"departDate\":\"2027-01-02 09:15\"}}]},"
                + "{\"policyInfo\":{\"avgSalePrice\":1800.5},\"flightList\":[{\"dateInfo\":{\"departDate\":\"2027-01-02 23:40\"}}]},"
                + "{\"policyInfo\":{\"avgSalePrice\":1800.2},\"flightList\":[{\"dateInfo\":{\"departDate\":\"2027-01-02 07:05\"}}]}]", GlobalFlightGroup.class);
    }

    @Test
    public void sortsByAverageSalePrice() {
        List<GlobalFlightGroup> groups = groups();
        Collections.sort(groups, new PriceComparator());
        // A delta of 0 requires the exact parsed values.
        assertEquals(1800.2, groups.get(0).getPolicyInfo().getAvgSalePrice(), 0);
        assertEquals(1800.5, groups.get(1).getPolicyInfo().getAvgSalePrice(), 0);
        assertEquals(2300, groups.get(2).getPolicyInfo().getAvgSalePrice(), 0);
    }

    @Test
    public void sortsByDepartureTime() {
        List<GlobalFlightGroup> groups = groups();
        Collections.sort(groups, new DepartDateComparator());
        // All three dates fall on the same day, so only the time decides the order.
        assertEquals("2027-01-02 07:05", groups.get(0).getDepartDate());
        assertEquals("2027-01-02 09:15", groups.get(1).getDepartDate());
        assertEquals("2027-01-02 23:40", groups.get(2).getDepartDate());
    }
}
