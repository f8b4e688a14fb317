/*
 * Builds the flight segment lists for flight queries from the query model and the chosen flight
 * and cabin. buildSegmentList appends one segment from buildSegment to the segments the query
 * already holds. buildRoundTripSegments makes two segments with buildRouteSegment, outbound at
 * route index 0 and return at index 1. prepareRoundTripQuery rewrites a round-trip query in place
 * when FlightVendorHelper's feature check passes. Each method first hands off to a PatchDispatcher
 * entry under id 3600 when one exists.
 */
package com.zt.flight.helper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 整理segment相关方法
 */
public class FlightSegmentUtil {

    /**
     * Returns null for a null query model; otherwise returns a new list holding the existing
     * segments followed by the segment for the current selection. For example, two stored segments
     * give a list of three. The query's own list is not changed.
     */
    public static List<QueryFlightSegmentModel> buildSegmentList(FlightQueryModel flightQueryModel, FlightModel selectFlightModel, CabinSimpleModel selectCabinModel) {
        if (PatchDispatcher.getPatch(3600, 1) != null) {
            return (List<QueryFlightSegmentModel>) PatchDispatcher.getPatch(3600, 1).dispatch(1, new Object[]{flightQueryModel, selectFlightModel, selectCabinModel}, null);
        }
        List<QueryFlightSegmentModel> list = null;
        if (flightQueryModel != null) {
            list = new ArrayList<>();
            List<QueryFlightSegmentModel> flightSegments = flightQueryModel.getFlightSegments();
            if (flightSegments != null) {
                list.addAll(flightSegments);
            }
            list.add(buildSegment(flightQueryModel,selectFlightModel,selectCabinModel));
        }
        return list;
    }

    /**
     * flightQueryModel must be non-null because it is read without a check. Flight number, airline
     * and depart time come from the selected flight when one is given. Depart date, city codes and
     * route index are then always taken from the query, so the segment ends up with the query's
     * depart date. Cabin code and name, product, prices, vendor and booking info are copied only
     * when a cabin is selected.
     */
    public static QueryFlightSegmentModel buildSegment(FlightQueryModel flightQueryModel, FlightModel selectFlightModel, CabinSimpleModel selectCabinModel) {
        if (PatchDispatcher.getPatch(3600, 2) != null) {
            return (QueryFlightSegmentModel) PatchDispatcher.getPatch(3600, 2).dispatch(2, new Object[]{flightQueryModel, selectFlightModel, selectCabinModel}, null);
        }
        QueryFlightSegmentModel  segmentModel = new QueryFlightSegmentModel();
        if (selectFlightModel != null) {
            segmentModel.setFlightNumber(selectFlightModel.getFlightNumber());
            segmentModel.setAirlineCode(selectFlightModel.getAirlineCode());
            segmentModel.setDepartDate(selectFlightModel.getDepartTime());
        }
        // Covers both a null selected flight and a selected flight whose number is empty; either
        // way the query's flight number is used.
        if (StringUtil.strIsEmpty(segmentModel.getFlightNumber())) {
            segmentModel.setFlightNumber(flightQueryModel.getFlightNumber());
        }
        segmentModel.setDepartDate(flightQueryModel.getDepartDate());
        segmentModel.setDepartCityCode(flightQueryModel.getDepartCityCode());
        segmentModel.setArriveCityCode(flightQueryModel.getArriveCityCode());
        segmentModel.setRouteIndex(flightQueryModel.getRouteIndex());
        if (selectCabinModel != null) {
            segmentModel.setProductCode(selectCabinModel.getProductCode());
            segmentModel.setProductType(selectCabinModel.getProductType());
            segmentModel.setCabinCode(selectCabinModel.getCabinCode());
            segmentModel.setCabinName(selectCabinModel.getCabinName());
            segmentModel.setPrice(selectCabinModel.getPrice());
            segmentModel.setAdultOriginPrice(selectCabinModel.getAdultOriginPrice());
            segmentModel.setVendorName(selectCabinModel.getVendorName());
            segmentModel.setQunarBookingInfo(selectCabinModel.getQunarBookingInfo());
        }
        return segmentModel;
    }

    /**
     * Reads the outbound and return flight and cabin pairs from the query model, which must be
     * non-null. Either flight may be null, in which case buildRouteSegment uses the query's flight
     * number. The result always has two entries, outbound first.
     */
    public static List<QueryFlightSegmentModel> buildRoundTripSegments(FlightQueryModel flightQueryModel) {
        if (PatchDispatcher.getPatch(3600, 3) != null) {
            return (List<QueryFlightSegmentModel>) PatchDispatcher.getPatch(3600, 3).dispatch(3, new Object[]{flightQueryModel}, null);
        }
        List<QueryFlightSegmentModel> segmentModels = new ArrayList<>();
        QueryFlightSegmentModel fromModel = buildRouteSegment(flightQueryModel,flightQueryModel.getFromFlight(),flightQueryModel.getFromCabin(),0);
        QueryFlightSegmentModel roundSegmentModel = buildRouteSegment(flightQueryModel,flightQueryModel.getRoundFlight(),flightQueryModel.getRoundCabin(),1);
        segmentModels.add(fromModel);
        segmentModels.add(roundSegmentModel);
        return segmentModels;
    }

    /**
     * Unlike buildSegment, this takes the date and city codes from the selected flight rather than
     * the query, and the route index comes from the caller. Without a selected flight, only the
     * query's flight number is set.
     */
    public static QueryFlightSegmentModel buildRouteSegment(FlightQueryModel flightQueryModel, FlightModel selectFlightModel, CabinSimpleModel selectCabinModel, int index) {
        if (PatchDispatcher.getPatch(3600, 4) != null) {
            return (QueryFlightSegmentModel) PatchDispatcher.getPatch(3600, 4).dispatch(4, new Object[]{flightQueryModel, selectFlightModel, selectCabinModel, new Integer(index)}, null);
        }
        QueryFlightSegmentModel segmentModel = new QueryFlightSegmentModel();
        if (selectFlightModel != null) {
            segmentModel.setFlightNumber(selectFlightModel.getFlightNumber());
            segmentModel.setAirlineCode(selectFlightModel.getAirlineCode());
            segmentModel.setDepartDate(selectFlightModel.getDepartTime());
            // The stored depart date is the flight's depart time formatted by DateUtil.formatDate
            // to the yyyy-MM-dd pattern.
            segmentModel.setDepartDate(DateUtil.formatDate(selectFlightModel.getDepartTime(), "yyyy-MM-dd"));
            segmentModel.setDepartCityCode(selectFlightModel.getDepartCityCode());
            segmentModel.setArriveCityCode(selectFlightModel.getArriveCityCode());
        } else {
            segmentModel.setFlightNumber(flightQueryModel.getFlightNumber());
        }
        if (selectCabinModel != null) {
            segmentModel.setProductCode(selectCabinModel.getProductCode());
            segmentModel.setProductType(selectCabinModel.getProductType());
            segmentModel.setCabinCode(selectCabinModel.getCabinCode());
            segmentModel.setAdultOriginPrice(selectCabinModel.getAdultOriginPrice());
            segmentModel.setPrice(selectCabinModel.getPrice());
            segmentModel.setVendorName(selectCabinModel.getVendorName());
            segmentModel.setQunarBookingInfo(selectCabinModel.getQunarBookingInfo());
        }
        segmentModel.setRouteIndex(index);
        return segmentModel;
    }

    /**
     * Changes and returns the same model; a one-way query, or any query while the feature check is
     * off, comes back unchanged.
     */
    public static FlightQueryModel prepareRoundTripQuery(FlightQueryModel flightQueryModel) {
        if (PatchDispatcher.getPatch(3600, 5) != null) {
            return (FlightQueryModel) PatchDispatcher.getPatch(3600, 5).dispatch(5, new Object[]{flightQueryModel}, null);
        }
        if (flightQueryModel.getIsRoundTrip() && FlightVendorHelper.isFeatureEnabled()) {
            FlightModel outboundFlight = flightQueryModel.getFromFlight();
            FlightModel roundtripFlight = flightQueryModel.getRoundFlight();
            // Route index becomes 1 once an outbound flight is chosen and 0 while none is,
            // matching the indexes buildRoundTripSegments gives the two legs.
            if (outboundFlight != null){
                flightQueryModel.setRouteIndex(1);
            } else {
                flightQueryModel.setRouteIndex(0);
            }
            flightQueryModel.setSearchType(3);
            // Each leg carries only a date and a flight number: the outbound leg uses the query's
            // depart date and the return leg uses its next depart date.
            List<QueryFlightSegmentModel> segmentModels = new ArrayList<>();
            QueryFlightSegmentModel outboundQuery = new QueryFlightSegmentModel();
            outboundQuery.setDepartDate(flightQueryModel.getDepartDate());
            outboundQuery.setFlightNumber(outboundFlight == null ? "" : outboundFlight.getFlightNumber());
            segmentModels.add(outboundQuery);

            QueryFlightSegmentModel roundQuery = new QueryFlightSegmentModel();
            roundQuery.setDepartDate(flightQueryModel.getNextDepartDate());
            roundQuery.setFlightNumber(roundtripFlight == null ? "" : roundtripFlight.getFlightNumber());
            segmentModels.add(roundQuery);

            // 更新请求
            flightQueryModel.setFlightSegments(segmentModels);
        }
        return flightQueryModel;
    }
}
