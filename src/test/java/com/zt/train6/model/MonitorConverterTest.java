/*
 * Registers the three monitor converters with JsonUtil. It then checks that a Monitor survives a
 * trip through a JSON array and back, and that MonitorResult and MonitorStartResponse parse from
 * JSON text. Registration runs once before any test. The converters are keyed by the class they
 * handle, and the start-response test depends on the Monitor converter for its nested monitor.
 */
package com.zt.train6.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zt.base.model.Passenger;
import com.zt.base.model.Station;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorConverterTest {

    /** As ZTApplication.registerConverter does at start-up. */
    @BeforeClass
    public static void register() {
        // All three must be registered before the tests parse anything; MonitorStartResponse reads
        // its monitor field through the Monitor entry below.
        JsonUtil.registConverter(MonitorResult.class, new MonitorResultConverter());
        JsonUtil.registConverter(Monitor.class, new MonitorConverter());
        JsonUtil.registConverter(MonitorStartResponse.class, new MonitorStartResponseConverter());
    }

    private static Station station(String code, String name) {
        Station s = new Station();
        s.setCode(code);
        s.setName(name);
        return s;
    }

    /** A monitor sent to the rule script and read back keeps its query, seats, trains, passengers and timing; queryTimes follows monitorSecond. */
    @Test
    public void monitorRoundTrip() {
        Monitor monitor = new Monitor();
        monitor.setMonitorId("m1");
        // TrainQuery takes the departure station, the arrival station and the date, in that order.
        monitor.setTq(new TrainQuery(station("SHH", "上海"), station("BJP", "北京"), "2027-01-20"));
        // Seat types are a set, so the comparison at the read-back side ignores order.
        monitor.setSeatTypes(new HashSet<>(Arrays.asList("O", "M")));
        monitor.setTrainCodes(new HashSet<>(Collections.singletonList("G2")));
        Passenger p = new Passenger();
        p.setName("张三");
        p.setId_no("110101199003074514");
        monitor.setPassengers(Collections.singletonList(p));
        monitor.setDepartDates(Arrays.asList("2027-01-20", "2027-01-21"));
        monitor.setPackPrice(5.5);
        monitor.setStatus(2);
        monitor.setNextRunTime(123456789L);
        // Twice the delay is set here, and three query times are expected back. Zero gives one in
        // the start-response test. The code therefore bears out queryTimes = monitorSecond / delay
        // + 1.
        monitor.setMonitorSecond(Monitor.MONITOR_QUERY_TIMES_DELAY * 2);

        // Writes the list as a JSON array string, then parses it back with toList, so both
        // directions of the converter run.
        List<Monitor> back = JsonUtil.toList(JsonUtil.toJsonArray(Collections.singletonList(monitor)).toString(), Monitor.class);
        assertEquals(1, back.size());
        Monitor m = back.get(0);
        assertEquals("m1", m.getMonitorId());
        assertEquals("上海", m.getTq().getFrom().getName());
        assertEquals("BJP", m.getTq().getTo().getCode());
        assertEquals("2027-01-20", m.getTq().getDate());
        // Set equality holds whatever order the converter rebuilds the seat types in.
        assertEquals(new HashSet<>(Arrays.asList("O", "M")), m.getSeatTypes());
        assertTrue(m.getTrainCodes().contains("G2"));
        assertEquals("张三", m.getPassengers().get(0).getName());
        assertEquals(Arrays.asList("2027-01-20", "2027-01-21"), m.getDepartDates());
        // A delta of zero requires the price to come back exactly.
        assertEquals(5.5, m.getPackPrice(), 0);
        assertEquals(2, m.getStatus());
        assertEquals(123456789L, m.getNextRunTime());
        assertEquals(3, m.getQueryTimes());
        // Tickets and order were never set, so they must stay null rather than become empty
        // objects.
        assertNull(m.getTickets());
        assertNull(m.getOrder());
    }

    /** The rule script's monitor answer: result type, log and trains; no type gives -1 and no trains an empty list. */
    @Test
    public void monitorResultFromScript() throws Exception {
        // A resultType of 1 must map to the MonitorResultFindTrain constant.
        MonitorResult r = JsonUtil.toObject(new JSONObject(
                "{\"resultType\":1,\"monitorLog\":\"G2有票\",\"trains\":[{\"code\":\"G2\"},{\"code\":\"D5\"}]}"), MonitorResult.class);
        assertEquals(MonitorResult.MonitorResultFindTrain, r.getResultType());
        assertEquals("G2有票", r.getMonitorLog());
        assertEquals("D5", r.getTrains().get(1).getCode());

        // An empty object checks the defaults the converter applies when every key is missing.
        MonitorResult empty = JsonUtil.toObject(new JSONObject("{}"), MonitorResult.class);
        assertEquals(-1, empty.getResultType());
        // Either a null or an empty list is accepted for the missing trains.
        assertTrue(empty.getTrains() == null || empty.getTrains().isEmpty());
    }

    /** Starting a monitor answers with the monitor (through the monitor converter) and the pay options; a missing part stays null. */
    @Test
    public void startResponse() throws Exception {
        // The duplicated "O" collapses to a one-element set. monitorSecond 0 gives queryTimes 1.
        MonitorStartResponse r = JsonUtil.toObject(new JSONObject(
                "{\"monitor\":{\"monitorId\":\"m9\",\"seatTypes\":[\"O\",\"O\"],\"monitorSecond\":0},\"servicePay\":{\"orderNo\":\"N1\"}}"),
                MonitorStartResponse.class);
        assertEquals("m9", r.getMonitor().getMonitorId());
        assertEquals(Collections.singleton("O"), r.getMonitor().getSeatTypes());
        assertEquals(1, r.getMonitor().getQueryTimes());
        assertEquals("N1", r.getServicePay().getOrderNo());

        // monitor is a string instead of an object, so no Monitor is built. servicePay is absent,
        // so it stays null too.
        MonitorStartResponse none = JsonUtil.toObject(new JSONObject("{\"monitor\":\"x\"}"), MonitorStartResponse.class);
        assertNull(none.getMonitor());
        assertNull(none.getServicePay());
    }
}
