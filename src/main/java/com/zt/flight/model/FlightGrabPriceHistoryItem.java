/*
 * Serializable point in a price history, made of a price held as a double and a time held as a
 * string.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightGrabPriceHistoryItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private double price;
    /**
     * The time format isn't parsed or checked here, and the value is null until set.
     */
    private String time;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
