/*
 * Builds BusModel and BusUnionTrip values directly and sorts them with the list comparators. Each
 * result is checked as the bus numbers joined in order. Buses b and d match in every key but their
 * number, so they test the last tie-break. c is the only unbookable bus while being earliest,
 * cheapest, shortest and nearest, so its last place in each sort shows bookable-first wins over
 * the key.
 */
package com.weltarex.bus.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusUnionTrip;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The sort buttons of the bus list (time, price, duration, distance) and of the transfer list. */
public class BusComparatorsTest {

    /**
     * Sets fromTime and uiComparefromTime to the same value, and writes uiDistance straight into
     * the field.
     */
    public static BusModel bus(String number, int bookable, String time, String price, int minutes, String distance) {
        BusModel m = new BusModel();
        m.setBusNumber(number);
        m.setBookable(bookable);
        m.setFromTime(time);
        m.setUiComparefromTime(time);
        m.setFullPrice(price);
        m.setUse_minutes(minutes);
        m.uiDistance = distance;
        return m;
    }

    /**
     * Sorts a copy and joins the numbers, e.g. d,a,c,b sorted by ascending time gives "bdac".
     */
    private static String sorted(Comparator comparator, BusModel... buses) {
        List<BusModel> list = new ArrayList<>(Arrays.asList(buses));
        Collections.sort(list, comparator);
        StringBuilder s = new StringBuilder();
        for (BusModel m : list) {
            s.append(m.getBusNumber());
        }
        return s.toString();
    }

    private final BusModel a = bus("a", 1, "09:00", "30", 120, "5.5");
    private final BusModel b = bus("b", 1, "07:30", "45.5", 90, "2");
    private final BusModel c = bus("c", 0, "06:00", "10", 60, "1");
    private final BusModel d = bus("d", 1, "07:30", "45.5", 90, "2");

    /** Bookable buses always come first; then each button's key, ties broken by time, price, number. */
    @Test
    public void bookableFirstThenTheChosenKey() {
        BusDepartureTimeComparator time = new BusDepartureTimeComparator();
        time.setAscending(true);
        // Ascending: b and d at 07:30, then a at 09:00, and unbookable c last; b precedes d by
        // number.
        assertEquals("bdac", sorted(time, d, a, c, b));
        time.setAscending(false);
        // Descending: a at 09:00 first, then b before d, since the number tie-break stays the same
        // in either direction, and c still last.
        assertEquals("abdc", sorted(time, d, a, c, b));
        // No setAscending call; a at 30 comes before b and d at 45.5.
        assertEquals("abdc", sorted(new BusPriceComparator(), d, c, b, a));
        // b and d at 90 minutes come before a at 120.
        assertEquals("bdac", sorted(new BusUseMinutesComparator(), c, a, d, b));
        assertEquals("bdac", sorted(new BusDistanceComparator(), a, c, d, b));
    }

    /** A bus without a price sorts after the priced ones; the time sort still orders it by bookable and time. */
    @Test
    public void busWithoutPriceKeepsItsPlace() {
        BusModel noPrice = bus("n", 0, "05:00", "", 10, "0");
        // A positive result puts the unbookable bus n, which has an empty price, after a.
        assertTrue(new BusPriceComparator().compare(noPrice, a) > 0);
        // a comes first although n leaves earlier, because a is bookable.
        assertTrue(new BusDepartureTimeComparator().compare(a, noPrice) < 0);
    }

    private static BusUnionTrip trip(float price, int minutes) {
        BusUnionTrip t = new BusUnionTrip();
        t.setPrice(price);
        t.setAllUseTime(minutes);
        return t;
    }

    /** The transfer list sorts by total price or total time, either way round. */
    @Test
    public void transferTripsByPriceOrTime() {
        // cheapSlow costs 50 and takes 300 minutes; dearFast costs 120 and takes 200.
        BusUnionTrip cheapSlow = trip(50, 300), dearFast = trip(120, 200);
        List<BusUnionTrip> trips = new ArrayList<>(Arrays.asList(cheapSlow, dearFast));
        BusUnionTripPriceComparator price = new BusUnionTripPriceComparator();
        price.setAscending(true);
        Collections.sort(trips, price);
        assertEquals(cheapSlow, trips.get(0));
        BusUnionTripTimeComparator time = new BusUnionTripTimeComparator();
        time.setAscending(true);
        // Ascending time puts dearFast, at 200 minutes, first; descending below puts cheapSlow, at
        // 300, first.
        Collections.sort(trips, time);
        assertEquals(dearFast, trips.get(0));
        time.setAscending(false);
        Collections.sort(trips, time);
        assertEquals(cheapSlow, trips.get(0));
    }
}
