/*
 * Keeps an int sequence and a growable list of name strings, with getters and setters only.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 退票提交的航段：航段序号与该航段退票的乘客
 */
public class FlightReturnSegment implements Serializable {
    private static final long serialVersionUID = 1L;
    private int sequence;
    /**
     * This starts as an empty list, so getPassengerNames on a fresh object returns a list callers
     * can add to directly. Only setPassengerNames(null) makes it null.
     */
    private List<String> passengerNames = new ArrayList<String>();

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<String> getPassengerNames() {
        return passengerNames;
    }

    public void setPassengerNames(List<String> passengerNames) {
        this.passengerNames = passengerNames;
    }
}
