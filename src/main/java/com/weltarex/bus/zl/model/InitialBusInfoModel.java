/*
 * Serializable bean of nine strings that describe the chosen bus for a third-party booking:
 * website, cities, stations, date, time, bus number and price. BusZLOrderInputActivity fills it
 * once in onCreate and passes it to each account dialog.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购下单的初始班次信息
 */
public class InitialBusInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Also used in the login dialog title, where a null value becomes an empty suffix.
     */
    private String bookingWebsite;
    private String fromCity;
    private String toCity;
    private String fromStation;
    private String toStation;
    /**
     * Set from the departure Calendar through DateUtil.formatDate, and stays null when no calendar
     * was passed.
     */
    private String fromDate;
    /**
     * Filled from the bus's fromTime. It is kept apart from fromDate, so the full departure needs
     * both fields.
     */
    private String fromTime;
    private String busNumber;
    /**
     * Held as text copied from the bus's full price, so any sum or comparison must parse it first.
     */
    private String price;

    public String getBookingWebsite() {
        return bookingWebsite;
    }

    public void setBookingWebsite(String bookingWebsite) {
        this.bookingWebsite = bookingWebsite;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
