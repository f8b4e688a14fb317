/*
 * Holds one refund reason as an id string and a description string.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightRefundReasonModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reasonId;
    private String resonDesc;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * The getter and setter spell the property resonDesc, so bean-based mapping uses that name,
     * and renaming them changes it.
     */
    public String getResonDesc() {
        return resonDesc;
    }

    public void setResonDesc(String resonDesc) {
        this.resonDesc = resonDesc;
    }
}
