/*
 * Serializable reply to a rebook submission carrying the order number and the amount to pay, both
 * passed in and out unchanged.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class RebookSubResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private double payPrice;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}
