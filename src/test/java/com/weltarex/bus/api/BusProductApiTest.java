package com.weltarex.bus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.ztship.FakeApiServer;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.zt.base.model.ApiReturnValue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bus list query as the list screens send it (forced-search flags, cities, station, date) and the models it reads back. */
@RunWith(RobolectricTestRunner.class)
public class BusProductApiTest {

    @After
    public void tearDown() {
        FakeApiServer.uninstall();
    }

    @Test
    public void busListReadsBusesNoticesAndLineNotice() throws Exception {
        FakeApiServer server = FakeApiServer.install();
        server.bodies.put("product.getBusList", "{\"code\":1,\"message\":\"ok\",\"bus_line_notice\":\"holiday\","
                + "\"notices\":{\"title\":\"T\",\"content\":\"C\"},"
                + "\"return\":[{\"busNumber\":\"K1\",\"fromTime\":\"08:30\",\"fullPrice\":\"45.5\",\"bookable\":1,"
                + "\"fromStationName\":\"East\",\"shift_type\":2},{\"busNumber\":\"K2\",\"bookable\":0}]}");

        ApiReturnValue<BusListModel> result = new BusProductApi().getBusList(1, 0, "Xiamen", "Fuzhou", "East", "2026-12-20", false);

        JSONObject sent = server.requests.get("product.getBusList");
        assertEquals("1", sent.getString("isForcedDSearch"));
        assertEquals("0", sent.getString("isForcedASearch"));
        assertEquals("East", sent.getString("fromStation"));
        assertEquals("2026-12-20", sent.getString("fromDate"));
        assertEquals(1, result.getCode());
        assertEquals("holiday", result.getRemain());
        BusListModel list = result.getReturnValue();
        assertEquals("C", list.getNotices().getContent());
        BusModel first = list.getBusModels().get(0);
        assertEquals("K1", first.getBusNumber());
        assertEquals("45.5", first.getFullPrice());
        assertEquals(1, first.getBookable());
        assertEquals("East", first.getFromStationName());
        assertEquals(0, list.getBusModels().get(1).getBookable());
    }

    @Test
    public void busListWithoutBusesGivesNoList() throws Exception {
        FakeApiServer.install().bodies.put("product.getBusList", "{\"code\":0,\"message\":\"none\"}");

        ApiReturnValue<BusListModel> result = new BusProductApi().getBusList(0, 0, "a", "b", "", "2026-12-20", false);

        assertEquals("none", result.getMessage());
        assertNull(result.getReturnValue().getBusModels());
        assertNull(result.getReturnValue().getNotices());
    }
}
