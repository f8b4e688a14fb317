/*
 * Serializable rebook submission for one segment of an order: the order and segment sequence, the
 * new flight number and departure date as strings, the names of the passengers being rebooked, and
 * the total fee. The name list is kept by reference, and nothing checks that totalFee matches any
 * per-person figure.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class RebookSubModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    /**
     * Primitive int, so it is 0 when never set.
     */
    private int sequence;
    private String flightNumber;
    private String departDate;
    private List<String> passengerNames;
    private double totalFee;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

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

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public List<String> getPassengerNames() {
        return passengerNames;
    }

    public void setPassengerNames(List<String> passengerNames) {
        this.passengerNames = passengerNames;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
}
