package com.zt.flight.helper;

import static org.junit.Assert.assertEquals;

import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.LowestPriceInfo;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightLowestPriceQuery;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lowest-price calendar: prices saved for a route are served again without a query, and give the cheapest day. */
@RunWith(RobolectricTestRunner.class)
public class LowestPriceCacheTest {

    @Test
    public void savedPricesAreServedAndGiveCheapestDay() throws Exception {
        FlightLowestPriceQuery query = new FlightLowestPriceQuery("SHA", "BJS");
        LowestPriceCache.saveLowestPrices(query, new JSONArray("[{\"flightDate\":\"2027-01-02\",\"price\":\"680\"},"
                + "{\"flightDate\":\"2027-01-03\",\"price\":\"\"},{\"flightDate\":\"2027-01-04\",\"price\":\"450\"}]"));
        // Anything but a JSON array leaves the saved prices in place.
        LowestPriceCache.saveLowestPrices(query, "[]");

        final List<LowestPriceInfo> served = new ArrayList<>();
        FlightApiManager.getInstance().queryLowestPrice(new FlightLowestPriceQuery("SHA", "BJS"), new ZTCallbackBase<List<LowestPriceInfo>>() {
            @Override
            public void onSuccess(List<LowestPriceInfo> list) {
                served.addAll(list);
            }
        });
        assertEquals(3, served.size());
        assertEquals("680", served.get(0).getPrice());

        // A day without a price never counts as the cheapest.
        assertEquals("2027-01-04", LowestPriceCache.getLowestPriceDate("SHA", "BJS"));
        assertEquals("", LowestPriceCache.getLowestPriceDate("BJS", "SHA"));
    }
}
