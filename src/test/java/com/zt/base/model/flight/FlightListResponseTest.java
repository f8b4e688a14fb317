/*
 * Checks the flight list response's price helpers: the lowest price over direct and transfer
 * lists, the low-price tag each direct flight gets by departure hour, and equality of cabin
 * combinations. Flights are built with only a departure time and an adult price.
 */
package com.zt.base.model.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightListResponseTest {

    private static FlightModel flight(String departTime, double price) {
        FlightModel f = new FlightModel();
        f.setDepartTime(departTime);
        f.setAdultPrice(price);
        return f;
    }

    /** The list's low price spans direct and transfer flights, ignoring lists without prices. */
    @Test
    public void lowPriceSpansAllLists() {
        FlightListResponse response = new FlightListResponse();
        FlightModel cheap = flight("2020-05-06 08:00:00", 620.9);
        response.setProductGroupList(Collections.<FlightModel>emptyList());
        response.setTransferPreferenceProductList(Arrays.asList(flight("2020-05-06 09:00:00", 850)));
        response.setTransferRecommendProductList(Arrays.asList(cheap));
        // The transfer prices are 850 and 620.9 and the direct list is empty, so the lowest is
        // 620.9, returned as the whole-yuan 620.
        assertEquals(620, response.getLowPrice());
        // A direct flight priced 0 leaves the result at 620, so a zero price is not counted as the
        // lowest.
        response.setProductGroupList(Arrays.asList(flight("2020-05-06 10:00:00", 0)));
        assertEquals(620, response.getLowPrice());
    }

    /** Direct flights are marked as the day's lowest price, or the lowest of their part of the day. */
    @Test
    public void lowPriceSectionsFollowDepartureHours() {
        FlightModel early = flight("2020-05-06 05:59:00", 300);
        FlightModel morning = flight("2020-05-06 06:00:00", 500);
        FlightModel dearMorning = flight("2020-05-06 11:30:00", 700);
        FlightModel evening = flight("2020-05-06 23:10:00", 400);
        FlightListResponse response = new FlightListResponse();
        response.setProductGroupList(Arrays.asList(early, morning, dearMorning, evening));
        // 05:59 is before the 06:00 start of the morning; at 300 it is cheapest of the day, so it
        // gets "today".
        assertEquals("today", response.getLowPriceSection(early).getValue());
        // 500 is cheapest among the 06:00 and 11:30 flights, so "morning"; 400 at 23:10 is the
        // only evening flight; 700 is neither and gets null.
        assertEquals("morning", response.getLowPriceSection(morning).getValue());
        assertEquals("evening", response.getLowPriceSection(evening).getValue());
        assertNull(response.getLowPriceSection(dearMorning));
        // No flight departs in the afternoon, so -1.
        assertEquals(-1, response.getLowestPriceOfAfternoon(response.getProductGroupList()));
        response.setTransferPreferenceProductList(Collections.<FlightModel>emptyList());
        // With an empty transfer list, the lowest-price flight is the very object early.
        assertSame(early, response.getLowestPriceFlight());
    }

    /** A round trip's two-cabin combination is not the same as a one-cabin one that shares its first cabin. */
    @Test
    public void combinationsWithMoreCabinsDiffer() {
        // Both combinations start with cabin P1; the round trip's second cabin P2 must make them
        // unequal.
        CabinSimpleModel go = new CabinSimpleModel();
        go.setProductCode("P1");
        CabinSimpleModel back = new CabinSimpleModel();
        back.setProductCode("P2");
        CabinCombination roundTrip = new CabinCombination();
        roundTrip.setCabins(Arrays.asList(go, back));
        CabinCombination oneWay = new CabinCombination();
        oneWay.setCabins(Arrays.asList(go));
        assertFalse(roundTrip.equals(oneWay));
    }
}
