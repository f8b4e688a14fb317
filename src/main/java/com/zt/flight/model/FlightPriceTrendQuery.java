/*
 * Gathers the inputs for a price trend lookup: a departure date, a reference lowest price, the
 * route as city code strings and as Station objects, and the name of the originating page. Every
 * value is set through a setter with no checks.
 */
package com.zt.flight.model;

import com.zt.base.model.Station;

import java.io.Serializable;

public class FlightPriceTrendQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String departureDate;
    /**
     * Defaults to 0.0 if unset, which reads the same as a real zero price.
     */
    private double lowestPrice;
    /**
     * The code strings and the departCity and arriveCity Station objects are stored independently.
     * Setting one never updates the other, so callers must keep them matching.
     */
    private String departureCityCode;
    private String arrivalCityCode;
    private Station departCity;
    private Station arriveCity;
    private String fromPage;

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

    public Station getDepartCity() {
        return departCity;
    }

    public void setDepartCity(Station departCity) {
        this.departCity = departCity;
    }

    public Station getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(Station arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
