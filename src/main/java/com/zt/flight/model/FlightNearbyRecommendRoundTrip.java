/*
 * Serializable round-trip recommendation: city codes and names for both ends, departure and return
 * dates, an index tag, a price and a list of nearby infos. Each accessor just reads or writes one
 * field.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightNearbyRecommendRoundTrip implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Codes and names are separate fields, so nothing here keeps a code and its name in step, and
     * setting one leaves the other as it was.
     */
    private String departureCityCode;
    private String departureCityName;
    private String arrivalCityCode;
    private String arrivalCityName;
    private String departureDate;
    /**
     * The return date is a plain string beside the departure date, and no order between the two is
     * checked.
     */
    private String returnDate;
    private String indexTag;
    /**
     * A primitive double, so an unset price reads 0.0.
     */
    private double price;
    /**
     * The list is stored by reference and may be null.
     */
    private List<FlightNearbyRecommendProductCompensate> nearbyInfos;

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

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<FlightNearbyRecommendProductCompensate> getNearbyInfos() {
        return nearbyInfos;
    }

    public void setNearbyInfos(List<FlightNearbyRecommendProductCompensate> nearbyInfos) {
        this.nearbyInfos = nearbyInfos;
    }
}
