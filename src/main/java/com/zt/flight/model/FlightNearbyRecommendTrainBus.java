/*
 * Serializable train or bus recommendation with city names, a departure date, a cost time and a
 * price; the nearby recommendation response uses this one type for both its train list and its bus
 * list.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightNearbyRecommendTrainBus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the round-trip type, this keeps only city names and no city codes.
     */
    private String departureCityName;
    private String arrivalCityName;
    private String departureDate;
    /**
     * A string, so any arithmetic on the duration needs parsing first.
     */
    private String costTime;
    /**
     * A double that reads 0.0 when unset.
     */
    private double price;

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
