/*
 * Serializable description of one flight leg sent for booking verification: a sequence number, the
 * flight number, and for each end a city code, a city name and a time string. VerifyBookModel
 * holds a list of these. Times stay as strings, so any parsing or comparison happens outside this
 * class.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class VerifyBookFlightModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Position of the leg; as a primitive int it is 0 when the caller never sets it.
     */
    private int sequence;
    private String flightNumber;
    private String arrivalCity;
    private String arrivalCityName;
    private String arrivalTime;
    private String departCity;
    private String departCityName;
    private String departTime;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartCity() {
        return departCity;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }
}
