/*
 * Sorts five buses made by BusComparatorsTest.bus with a BusComparator, first in reverse order,
 * which lists bookable buses first and then by departure time, price and number, and then in plain
 * order, where that order turns around.
 */
package com.weltarex.bus.update;

import static com.weltarex.bus.comparator.BusComparatorsTest.bus;
import static org.junit.Assert.assertEquals;

import com.weltarex.bus.model.BusModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The bus list's sorter (BusSelectActivity sets reverse order: bookable first, then earliest, cheapest, number). */
public class BusComparatorTest {

    @Test
    public void bookableThenEarliestThenCheapestThenNumber() {
        // earlyCheap and sameAsCheap differ only in number, so number 4 goes before 5; full has
        // the earliest time and lowest price yet sorts last because it cannot be booked.
        BusModel late = bus("1", 1, "18:00", "20", 0, ""), early = bus("2", 1, "08:00", "35", 0, ""),
                full = bus("3", 0, "06:00", "5", 0, ""), earlyCheap = bus("5", 1, "08:00", "30", 0, ""),
                sameAsCheap = bus("4", 1, "08:00", "30", 0, "");
        List<BusModel> list = new ArrayList<>(Arrays.asList(late, early, full, earlyCheap, sameAsCheap));
        BusComparator sorter = new BusComparator();
        sorter.setReverseOrder(true);
        Collections.sort(list, sorter);
        assertEquals(Arrays.asList(sameAsCheap, earlyCheap, early, late, full), list);

        sorter.setReverseOrder(false);
        Collections.sort(list, sorter);
        // In plain order the latest bookable bus comes first and the full one last.
        assertEquals(late, list.get(0));
        assertEquals(full, list.get(4));
    }
}
