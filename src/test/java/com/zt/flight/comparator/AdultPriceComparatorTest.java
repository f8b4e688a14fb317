/*
 * Builds flights that carry only an adult price, sorts them with AdultPriceComparator in the
 * chosen direction, and reads the prices back as plain lists to compare.
 */
package com.zt.flight.comparator;

import static org.junit.Assert.assertEquals;

import com.zt.base.model.flight.FlightModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The flight list's price sort, up and down, as the list screen's sort button applies it. */
public class AdultPriceComparatorTest {

    /**
     * Varargs doubles let int literals such as 800 widen to 800.0, matching the Double lists
     * asserted below.
     */
    private static List<Double> sorted(boolean ascending, double... prices) {
        List<FlightModel> flights = new ArrayList<>();
        for (double price : prices) {
            FlightModel flight = new FlightModel();
            flight.setAdultPrice(price);
            flights.add(flight);
        }
        AdultPriceComparator comparator = new AdultPriceComparator();
        comparator.setAscending(ascending);
        Collections.sort(flights, comparator);
        List<Double> result = new ArrayList<>();
        for (FlightModel flight : flights) {
            result.add(flight.getAdultPrice());
        }
        return result;
    }

    @Test
    public void sortsByAdultPriceBothWays() {
        // 420.5 and 420.9 differ only in their fraction, so their order shows prices are compared
        // without truncation.
        assertEquals(Arrays.asList(420.5, 420.9, 800.0, 1200.0), sorted(true, 800, 420.9, 1200, 420.5));
        assertEquals(Arrays.asList(1200.0, 800.0, 420.9, 420.5), sorted(false, 800, 420.9, 1200, 420.5));
    }
}
