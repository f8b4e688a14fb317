/*
 * Checks FlightSegmentUtil's two builders against models parsed from fastjson strings.
 * buildSegmentList appends the chosen flight and cabin to the legs a query already holds.
 * buildRoundTripSegments turns a query's outbound flight, return flight and return cabin into two
 * legs. The assertions fix which source each leg field comes from: the query, the flight or the
 * cabin.
 */
package com.zt.flight.helper;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.QueryFlightSegmentModel;

import org.junit.Test;

import java.util.List;

/** The segments sent with cabin, detail and booking requests, built from the query and the chosen flight and cabin. */
public class FlightSegmentUtilTest {

    /**
     * OUT and BACK are mirrored routes. departTime holds a date and a time, and a leg's departDate
     * carries only the date part.
     */
    private static final String OUT = "{\"flightNumber\":\"MU5101\",\"departTime\":\"2027-01-02 08:00:00\",\"departCityCode\":\"SHA\",\"arriveCityCode\":\"BJS\"}";
    private static final String BACK = "{\"flightNumber\":\"CA1502\",\"departTime\":\"2027-01-05 18:30:00\",\"departCityCode\":\"BJS\",\"arriveCityCode\":\"SHA\"}";

    /** A further leg keeps the legs already chosen and adds the new one with the query's date, cities and index. */
    @Test
    public void segmentListAddsChosenLegToEarlierOnes() {
        // routeIndex 1, with an earlier segment at routeIndex 0, means a second leg is being
        // chosen; the query's date and cities describe that new leg.
        FlightQueryModel query = JSON.parseObject("{\"departDate\":\"2027-01-05\",\"departCityCode\":\"BJS\",\"arriveCityCode\":\"SHA\",\"routeIndex\":1,"
                + "\"flightSegments\":[{\"flightNumber\":\"MU5101\",\"routeIndex\":0}]}", FlightQueryModel.class);
        List<QueryFlightSegmentModel> segments = FlightSegmentUtil.buildSegmentList(query, JSON.parseObject(BACK, FlightModel.class),
                JSON.parseObject("{\"cabinCode\":\"Y\",\"price\":780}", CabinSimpleModel.class));

        // The earlier segment stays first and the new leg is appended, so list order follows the
        // order of choice.
        assertEquals(2, segments.size());
        assertEquals("MU5101", segments.get(0).getFlightNumber());
        QueryFlightSegmentModel leg = segments.get(1);
        assertEquals("CA1502", leg.getFlightNumber());
        assertEquals("2027-01-05", leg.getDepartDate());
        assertEquals("BJS", leg.getDepartCityCode());
        assertEquals("SHA", leg.getArriveCityCode());
        assertEquals(1, leg.getRouteIndex());
        assertEquals("Y", leg.getCabinCode());
        // The price comes from the cabin, and a delta of 0 requires an exact match.
        assertEquals(780, leg.getPrice(), 0);
    }

    /** A round trip gives two legs, 0 out and 1 back, each dated by its own flight's day. */
    @Test
    public void roundTripGivesOutboundAndReturnLegs() {
        // The query has no date or cities of its own, so each leg's cities and date must come from
        // its flight.
        FlightQueryModel query = new FlightQueryModel();
        query.setFromFlight(JSON.parseObject(OUT, FlightModel.class));
        query.setRoundFlight(JSON.parseObject(BACK, FlightModel.class));
        query.setRoundCabin(JSON.parseObject("{\"cabinCode\":\"F\"}", CabinSimpleModel.class));

        List<QueryFlightSegmentModel> segments = FlightSegmentUtil.buildRoundTripSegments(query);

        assertEquals(0, segments.get(0).getRouteIndex());
        assertEquals("2027-01-02", segments.get(0).getDepartDate());
        assertEquals("SHA", segments.get(0).getDepartCityCode());
        assertEquals(1, segments.get(1).getRouteIndex());
        assertEquals("CA1502", segments.get(1).getFlightNumber());
        assertEquals("2027-01-05", segments.get(1).getDepartDate());
        assertEquals("BJS", segments.get(1).getDepartCityCode());
        // The return cabin lands on leg 1. No outbound cabin is set, and leg 0's cabin is not
        // checked.
        assertEquals("F", segments.get(1).getCabinCode());
    }
}
