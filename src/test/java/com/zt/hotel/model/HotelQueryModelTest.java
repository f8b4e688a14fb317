/*
 * Adds conditions of two item types to a new query, one type twice, then checks the list size,
 * which value of the repeated type remains, where it sits, and removal by type.
 */
package com.zt.hotel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A hotel search holds one condition per item type: a new one of a type replaces the old. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelQueryModelTest {

    private static HotelQueryTypeModel condition(int itemType, String value) {
        HotelQueryTypeModel m = new HotelQueryTypeModel();
        m.setItemType(itemType);
        m.setItemValue(value);
        return m;
    }

    @Test
    public void conditionsReplaceByType() {
        HotelQueryModel query = new HotelQueryModel();
        query.addQueryTypeModel(condition(9, "31.2|121.4|4"));
        query.addQueryTypeModel(condition(1, "100|300"));
        query.addQueryTypeModel(condition(9, "31.2|121.4|5"));

        // Three adds of two types leave two entries, because the second type-9 condition replaces
        // the first.
        assertEquals(2, query.getQueryHotelList().size());
        assertEquals("31.2|121.4|5", query.getQueryTypeModel(9).getItemValue());
        // The replacing type-9 entry sits at index 1, after type 1. A replacement goes to the end
        // instead of keeping the old slot.
        assertEquals(9, query.getQueryHotelList().get(1).getItemType());

        // Removal works by item type; afterwards a lookup of that type returns null.
        query.removeQueryTypeModel(1);
        assertNull(query.getQueryTypeModel(1));
        assertEquals(1, query.getQueryHotelList().size());
    }
}
