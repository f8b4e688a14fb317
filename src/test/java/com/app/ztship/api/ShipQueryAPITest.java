package com.app.ztship.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.app.ztship.FakeApiServer;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipLine.APIShipLine;
import com.app.ztship.model.apiShipList.APIShipList;
import com.app.ztship.model.apiShipList.ShipBaseInfo;
import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ship API layer: what it sends and how it turns the server's JSON into the models the screens read. */
@RunWith(RobolectricTestRunner.class)
public class ShipQueryAPITest {
    private FakeApiServer server;

    @Before
    public void setUp() {
        server = FakeApiServer.install();
    }

    @After
    public void tearDown() {
        FakeApiServer.uninstall();
    }

    @Test
    public void shipListSendsRouteAndReadsShipsFilterAndFirstSeatPrice() throws Exception {
        server.bodies.put("app.shipList", "{\"code\":1,\"message\":\"ok\",\"data\":{\"notice\":\"n\","
                + "\"returnList\":[{\"ship_name\":\"A\",\"from_time\":\"08:00\",\"is_bookable\":\"1\","
                + "\"seat_info_detail\":[{\"seat_name\":\"2\",\"seat_price\":\"120\"},{\"seat_price\":\"90\"}]},"
                + "{\"ship_name\":\"B\",\"seat_info_detail\":[]}],"
                + "\"filter\":{\"station\":{\"from\":[{\"name\":\"P1\"}],\"to\":[{\"name\":\"Q1\"},{\"name\":\"Q2\"}]},"
                + "\"period\":[{\"name\":\"am\",\"start\":\"00:00\",\"end\":\"12:00\"}]}}}");

        ApiReturnValue<APIShipList> result = new ShipQueryAPI().getShipList("Xiamen", "Gulangyu", "2026-12-20");

        assertTrue(result.isOk());
        assertEquals("Xiamen", server.requests.get("app.shipList").getString("from"));
        assertEquals("2026-12-20", server.requests.get("app.shipList").getString("date"));
        APIShipList list = result.getReturnValue();
        ShipBaseInfo first = list.returnList.get(0);
        assertEquals("A", first.ship_name);
        assertEquals("120", first.firstSeatPrice);
        assertEquals("2", first.seat_info_detail.get(0).seat_name);
        assertNull(list.returnList.get(1).firstSeatPrice);
        assertEquals("Q2", list.filter.station.to.get(1).name);
        assertEquals("12:00", list.filter.period.get(0).end);
        assertEquals("n", list.notice);
    }

    @Test
    public void shipLinePutsAllBeforeTheServerRegions() throws Exception {
        server.bodies.put("app.getShipLine", "{\"code\":1,\"data\":{\"region\":[\"south\",\"north\"],"
                + "\"ship_line\":[{\"weight\":3,\"from_city_info\":{\"station_name\":\"S\"}}]}}");

        APIShipLine lines = new ShipQueryAPI().getShipLine().getReturnValue();

        assertEquals(3, lines.ui_region.size());
        assertEquals("全部", lines.ui_region.get(0).regionName);
        assertTrue(lines.ui_region.get(0).isChecked);
        assertEquals("north", lines.ui_region.get(2).regionName);
        assertFalse(lines.ui_region.get(2).isChecked);
        assertEquals(3, lines.ship_line.get(0).weight);
        assertEquals("S", lines.ship_line.get(0).from_city_info.station_name);
    }

    @Test
    public void shipDetailReadsForeignPassengerKeysPassengerTemplateAndFeePairs() throws Exception {
        server.bodies.put("app.shipInfo", "{\"code\":1,\"data\":{\"ship_name\":\"A\",\"seat_info\":[{\"seat_price\":\"50\"}],"
                + "\"foreign_passenger\":{\"HK\":{\"cname\":\"name\",\"cname_flag\":true}},"
                + "\"passenger\":[{\"passenger_type\":\"1\",\"id_num_flag\":true}],"
                + "\"other_fee\":[[\"port\",\"5\"],[\"bad\"],[\"fuel\",\"10\"]]}}");

        ShipDetail detail = new ShipQueryAPI().getShipDetail("A", "Xiamen", "2026-12-20", "08:00", "P1", "Gulangyu",
                "Q1", "v").getReturnValue();

        assertEquals("Q1", server.requests.get("app.shipInfo").getString("to_station_name"));
        assertEquals("50", detail.seat_info.get(0).seat_price);
        assertEquals(1, detail.local_foreign_passenger.size());
        assertEquals("HK", detail.local_foreign_passenger.get(0).country);
        assertTrue(detail.local_foreign_passenger.get(0).cname_flag);
        assertEquals("1", detail.local_passenger.get(0).passenger_type);
        assertTrue(detail.local_template_passenger.get(0).id_num_flag);
        assertTrue(detail.local_passenger.get(0) != detail.local_template_passenger.get(0));
        assertEquals(2, detail.ui_other_fee.size());
        assertEquals("fuel", detail.ui_other_fee.get(1).dynamic_key);
        assertEquals("10", detail.ui_other_fee.get(1).dynamic_value);
    }

    @Test
    public void failedOrUnauthorisedAnswers() throws Exception {
        server.bodies.put("app.shipList", "{\"code\":0,\"message\":\"none\"}");
        ApiReturnValue<APIShipList> empty = new ShipQueryAPI().getShipList("a", "b", "c");
        assertFalse(empty.isOk());
        assertEquals("none", empty.getMessage());
        assertNull(empty.getReturnValue());

        server.bodies.put("app.shipList", "{\"code\":-96,\"message\":\"login\"}");
        try {
            new ShipQueryAPI().getShipList("a", "b", "c");
            fail("code -96 must ask for a login");
        } catch (AppException expected) {
        }
    }
}
