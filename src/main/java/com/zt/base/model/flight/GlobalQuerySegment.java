/*
 * Describes one leg of a GlobalFlightQuery: departure and arrival airports as FlightAirportModel
 * objects, the departure date as a string, a leg number and an optional flight number.
 * GlobalFlightQuery.getCurrentSegment picks one of these by list position and returns a blank
 * instance when the position is out of range. Callers can therefore get a segment whose object
 * fields are null and whose segmentNo is 0. Patch lookups use class id 2208.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;

import java.io.Serializable;

/**
 * Serializable and also copied field by field through JSON when the owning query is deep-cloned.
 */
public class GlobalQuerySegment implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 出发城市
     */
    private FlightAirportModel departCity;

    /**
     * Returns the stored airport object itself, so changes made through it affect this segment.
     */
    public FlightAirportModel getDepartCity() {
        if (PatchDispatcher.getPatch(2208, 1) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(2208, 1).dispatch(1, new Object[0], this);
        }
        return departCity;
    }

    public void setDepartCity(FlightAirportModel departCity) {
        if (PatchDispatcher.getPatch(2208, 2) != null) {
            PatchDispatcher.getPatch(2208, 2).dispatch(2, new Object[]{departCity}, this);
            return;
        }
        this.departCity = departCity;
    }

    public FlightAirportModel getArriveCity() {
        if (PatchDispatcher.getPatch(2208, 3) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(2208, 3).dispatch(3, new Object[0], this);
        }
        return arriveCity;
    }

    public void setArriveCity(FlightAirportModel arriveCity) {
        if (PatchDispatcher.getPatch(2208, 4) != null) {
            PatchDispatcher.getPatch(2208, 4).dispatch(4, new Object[]{arriveCity}, this);
            return;
        }
        this.arriveCity = arriveCity;
    }

    /**
     * The date is kept as a string, and its format is neither checked nor parsed here.
     */
    public String getDepartDate() {
        if (PatchDispatcher.getPatch(2208, 5) != null) {
            return (String) PatchDispatcher.getPatch(2208, 5).dispatch(5, new Object[0], this);
        }
        return departDate;
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(2208, 6) != null) {
            PatchDispatcher.getPatch(2208, 6).dispatch(6, new Object[]{departDate}, this);
            return;
        }
        this.departDate = departDate;
    }

    /**
     * This number is stored independently of the segment's position in segmentList.
     * GlobalFlightQuery.getCurrentSegment selects by position, not by this field, so the two can
     * disagree.
     */
    public int getSegmentNo() {
        if (PatchDispatcher.getPatch(2208, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(2208, 7).dispatch(7, new Object[0], this);
        }
        return segmentNo;
    }

    public void setSegmentNo(int segmentNo) {
        if (PatchDispatcher.getPatch(2208, 8) != null) {
            PatchDispatcher.getPatch(2208, 8).dispatch(8, new Object[]{segmentNo}, this);
            return;
        }
        this.segmentNo = segmentNo;
    }

    /**
     * Declared after its accessors, which is legal; it stays null until setArriveCity is called.
     */
    private FlightAirportModel arriveCity;

    /**
     * 出发日期
     */
    private String departDate;

    /**
     * 当前第几程
     */
    private int segmentNo;

    /**
     * 航班号
     */
    private String flightNumber;

    /**
     * May be null when the leg names only cities and a date.
     */
    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2208, 9) != null) {
            return (String) PatchDispatcher.getPatch(2208, 9).dispatch(9, new Object[0], this);
        }
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2208, 10) != null) {
            PatchDispatcher.getPatch(2208, 10).dispatch(10, new Object[]{flightNumber}, this);
            return;
        }
        this.flightNumber = flightNumber;
    }
}
