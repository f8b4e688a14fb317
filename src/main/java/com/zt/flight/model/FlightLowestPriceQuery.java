/*
 * Serializable lowest-price query holding a domestic flag, a segment number, depart and arrival
 * dates and two city codes. It can be built empty and filled through setters, or built with just
 * the two city codes.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightLowestPriceQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int rather than a boolean, so an unset value reads 0.
     */
    private int isDomestic;
    private int segmentNo;
    private String departDate;
    private String arrivalDate;
    private String departCityCode;
    private String arriveCityCode;

    public int getIsDomestic() {
        return isDomestic;
    }

    public void setIsDomestic(int isDomestic) {
        this.isDomestic = isDomestic;
    }

    public int getSegmentNo() {
        return segmentNo;
    }

    public void setSegmentNo(int segmentNo) {
        this.segmentNo = segmentNo;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartCityCode() {
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        this.departCityCode = departCityCode;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
    }

    /**
     * Leaves every field at its default: null for the strings and 0 for the ints.
     */
    public FlightLowestPriceQuery() {
    }

    /**
     * Sets only the two city codes; the dates, the segment number and the domestic flag stay null
     * or 0 until their setters are called.
     */
    public FlightLowestPriceQuery(String departCityCode, String arriveCityCode) {
        this.departCityCode = departCityCode;
        this.arriveCityCode = arriveCityCode;
    }
}
