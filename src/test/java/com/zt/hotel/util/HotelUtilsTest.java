/*
 * Checks that HotelUtils.toKeyWordModel turns one picked keyword into a query condition whose item
 * type and value depend on the key type, and that a null item gives null.
 */
package com.zt.hotel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zt.hotel.model.HotelKeyWordItem;
import com.zt.hotel.model.HotelQueryTypeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A picked keyword becomes one query condition of the hotel search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelUtilsTest {

    /**
     * Fills a fixed id, value and display name, passes "3" as the second argument, and returns
     * only the resulting query condition.
     */
    private static HotelQueryTypeModel query(int keyType) {
        HotelKeyWordItem item = new HotelKeyWordItem();
        item.setKeyType(keyType);
        item.setKeyId("12");
        item.setKeyValue("31.2,121.4");
        item.setDisplayName("外滩");
        return HotelUtils.toKeyWordModel(item, "3").getQueryTypeModel();
    }

    @Test
    public void keyWordToQueryCondition() {
        HotelQueryTypeModel brand = query(2);
        assertEquals(3, brand.getItemType());
        assertEquals("12", brand.getItemValue());
        assertEquals(1, brand.getQueryType());

        // Key type 5 packs the key value, the "3", the key type, the id and the display name,
        // joined by "|".
        HotelQueryTypeModel spot = query(5);
        assertEquals(9, spot.getItemType());
        assertEquals("31.2,121.4|3|5|12|外滩", spot.getItemValue());

        // Key type 42 gives item type 8 with the display name alone as its value.
        HotelQueryTypeModel free = query(42);
        assertEquals(8, free.getItemType());
        assertEquals("外滩", free.getItemValue());

        assertNull(HotelUtils.toKeyWordModel(null, "3"));
    }
}
