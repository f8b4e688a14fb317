/*
 * Collects the inputs for a nearby-airport lookup: departure and arrival city codes, a departure
 * date, a reference lowest price, a round-trip flag and two int type codes. All are plain fields
 * assigned by setters with no checks.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class NearbyAirportQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String departureCityCode;
    private String arrivalCityCode;
    private String departureDate;
    /**
     * roundTrip and tripType are stored separately, and setting one does not change the other, so
     * callers must keep them consistent.
     */
    private boolean roundTrip;
    /**
     * This is a double here, unlike the int in FlightSuggestionQuery.
     */
    private double lowestPrice;
    /**
     * Defaults to 0, like tripType, and no range is checked.
     */
    private int transType;
    private int tripType;

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getArrivalCityCode() {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }
}
