package com.app.ztship.sort;

import static org.junit.Assert.assertEquals;

import com.app.ztship.model.apiCountryCode.APICountryCode;
import com.app.ztship.model.apiDateInfo.ShipDateInfo;
import com.app.ztship.model.apiShipLine.ShipLineModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The orders of the ship pickers: calendar prices, route index, country codes. */
public class ShipComparatorsTest {

    private static ShipDateInfo day(String key, int price) {
        ShipDateInfo d = new ShipDateInfo();
        d.dateDynamicKey = key;
        d.price = price;
        return d;
    }

    private static String keys(List<ShipDateInfo> days) {
        StringBuilder s = new StringBuilder();
        for (ShipDateInfo d : days) {
            s.append(d.dateDynamicKey);
        }
        return s.toString();
    }

    /** The date pickers sort a month's days by price; a day without price (-1) counts as the dearest. */
    @Test
    public void calendarDaysByPriceWithUnpricedLast() {
        List<ShipDateInfo> days = new ArrayList<>(Arrays.asList(day("a", -1), day("b", 300), day("c", 100)));
        ShipDatePriceComparator comparator = new ShipDatePriceComparator();
        Collections.sort(days, comparator);
        assertEquals("cba", keys(days));
        comparator.setAscending(false);
        Collections.sort(days, comparator);
        assertEquals("abc", keys(days));
    }

    private static ShipLineModel line(String index, int weight, String name) {
        ShipLineModel m = new ShipLineModel();
        m.indexKey = index;
        m.weight = weight;
        m.from_2_to_name = name;
        return m;
    }

    /** The route chooser groups lines by letter (any case) and puts the heavier line first in a letter. */
    @Test
    public void routesByLetterThenWeight() {
        List<ShipLineModel> lines = new ArrayList<>(Arrays.asList(line("X", 1, "x1"), line("b", 1, "b1"),
                line("B", 5, "b5"), line("a", 0, "a0")));
        Collections.sort(lines, new ShipLineComparator());
        assertEquals("a0", lines.get(0).from_2_to_name);
        assertEquals("b5", lines.get(1).from_2_to_name);
        assertEquals("b1", lines.get(2).from_2_to_name);
        assertEquals("x1", lines.get(3).from_2_to_name);
    }

    private static APICountryCode.CountryCode country(String index, int heat, String code) {
        APICountryCode.CountryCode c = new APICountryCode.CountryCode();
        c.indexKey = index;
        c.heat = heat;
        c.code = code;
        return c;
    }

    /** The country-code chooser: the index list by letter then heat, the hot list by heat alone. */
    @Test
    public void countryCodesByLetterOrByHeat() {
        APICountryCode.CountryCode us = country("M", 2, "1"), hk = country("x", 9, "852"), mo = country("A", 3, "853"),
                jp = country("X", 4, "81");
        List<APICountryCode.CountryCode> list = new ArrayList<>(Arrays.asList(us, hk, mo, jp));
        Collections.sort(list, new CountryCodeIndexComparator());
        assertEquals(Arrays.asList(mo, us, hk, jp), list);
        Collections.sort(list, new CountryCodeHeatComparator());
        assertEquals(Arrays.asList(hk, jp, mo, us), list);
    }
}
