/*
 * Carries one priced route between two cities for a given departure date as a plain serializable
 * bean. NearbyAirportResponse collects these in its lowestPriceFlightRoutes list. Each field is
 * read and written only through its getter and setter, with no checks.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightNearbyRoute implements Serializable {
    /**
     * Java serialization compares this value when it reads an object back. Keeping it fixed lets a
     * stream still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String departureCityCode;
    private String departureCityName;
    private String arrivalCityCode;
    private String arrivalCityName;
    /**
     * The date is held as text, and no format is checked here.
     */
    private String departureDate;
    /**
     * This is a double, while FlightSuggestionQuery keeps lowestPrice as an int, so copying a
     * value such as 599.5 across needs an explicit narrowing.
     */
    private double lowestPrice;
    private String trainDescription;
    /**
     * This is text here, while FlightSuggestionQuery holds costTime as an int.
     */
    private String costTime;

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public String getArrivalCityCode() {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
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

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getTrainDescription() {
        return trainDescription;
    }

    public void setTrainDescription(String trainDescription) {
        this.trainDescription = trainDescription;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }
}
