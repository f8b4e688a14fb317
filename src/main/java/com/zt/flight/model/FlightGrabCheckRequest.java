/*
 * Serializable request holding a version number, a lowest price, departure and arrival city codes
 * and a departure date; the setters and getters pass values straight through.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightGrabCheckRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an unset version is sent as 0.
     */
    private int version;
    /**
     * A double with a default of 0.0; there is no range check, so negative values are kept.
     */
    private double lowestPrice;
    private String departureCityCode;
    private String arrivalCityCode;
    /**
     * Held as a string with no format enforced here, so callers must supply whatever format the
     * receiver expects.
     */
    private String departureDate;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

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
}
