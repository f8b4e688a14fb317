/*
 * Serializable record of one past flight search: departure and arrival cities as code and name
 * pairs, depart and return dates as strings, and an adult price. Values are kept as given with no
 * parsing or checks.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 机票查询历史：出发/到达城市、日期及成人价
 */
public class FlightSearchHistoryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String departCityCode;
    private String departCityName;
    private String arriveCityCode;
    private String arriveCityName;
    private String departDate;
    /**
     * Null until set, like the other strings; this class never parses it or compares it with
     * departDate.
     */
    private String returnDate;
    /**
     * A double that is 0 when unset, which cannot be told apart from a real zero price.
     */
    private double adultPrice;

    public String getDepartCityCode() {
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        this.departCityCode = departCityCode;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(double adultPrice) {
        this.adultPrice = adultPrice;
    }
}
