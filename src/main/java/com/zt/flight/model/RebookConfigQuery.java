/*
 * Serializable request bean for a rebook fee query: the order id, a segment sequence number, a
 * query fee and a sub class code. Each is set and read through plain accessors with no checks.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class RebookConfigQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    /**
     * Primitive int, so an unset sequence is 0 rather than absent.
     */
    private int sequence;
    private double rebookingQueryfee;
    private String subClass;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public double getRebookingQueryfee() {
        return rebookingQueryfee;
    }

    public void setRebookingQueryfee(double rebookingQueryfee) {
        this.rebookingQueryfee = rebookingQueryfee;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }
}
