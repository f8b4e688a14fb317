/*
 * Collects a route, a departure date, a lowest price and a cost time as the input of a suggestion
 * request.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightSuggestionQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String departureCityCode;
    private String arrivalCityCode;
    /**
     * The date is kept as text with no format check.
     */
    private String departureDate;
    /**
     * lowestPrice and costTime are both ints here, while FlightNearbyRoute keeps the price as a
     * double and costTime as text. An (int) cast of 599.5 gives 599, dropping the fraction.
     */
    private int lowestPrice;
    private int costTime;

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

    public int getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }
}
