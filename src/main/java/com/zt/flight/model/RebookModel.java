/*
 * Serializable rebook request that bundles the order number, the flight query for the segment
 * being changed, its RebookCondition and the passengers taking part. All four are independent
 * references set by the caller. The order number here is not tied to the one RebookCondition also
 * holds.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.RebookPassengerInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RebookModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private FlightQueryModel flightQuery; // 改签航段的航线与原日期
    private RebookCondition rebookCondition;
    /**
     * Typed as ArrayList, not List, so callers must pass that concrete class to the setter.
     */
    private ArrayList<RebookPassengerInfo> passengerList;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public FlightQueryModel getFlightQuery() {
        return flightQuery;
    }

    public void setFlightQuery(FlightQueryModel flightQuery) {
        this.flightQuery = flightQuery;
    }

    public RebookCondition getRebookCondition() {
        return rebookCondition;
    }

    public void setRebookCondition(RebookCondition rebookCondition) {
        this.rebookCondition = rebookCondition;
    }

    public ArrayList<RebookPassengerInfo> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(ArrayList<RebookPassengerInfo> passengerList) {
        this.passengerList = passengerList;
    }
}
