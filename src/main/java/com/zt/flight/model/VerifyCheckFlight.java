/*
 * Serializable holder for a single seat count, a primitive int that reads 0 until set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class VerifyCheckFlight implements Serializable {
    private static final long serialVersionUID = 1L;

    private int seatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }
}
