/*
 * Gathers what a validation call needs: the trip's segments as FlightValidationSegment entries,
 * the passengers as PassengerModel entries, an int trip type and a global flag. Both lists are
 * stored by reference and start null.
 */
package com.zt.flight.model;

import com.zt.base.model.PassengerModel;

import java.io.Serializable;
import java.util.List;

public class FlightValidationModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FlightValidationSegment> segmentList;
    private List<PassengerModel> passengerList;
    private int tripType;
    private boolean global;

    public List<FlightValidationSegment> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<FlightValidationSegment> segmentList) {
        this.segmentList = segmentList;
    }

    public List<PassengerModel> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<PassengerModel> passengerList) {
        this.passengerList = passengerList;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    /**
     * The is prefix makes bean tools expose this as the property global.
     */
    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }
}
