/*
 * Pairs a seat name with a double price; each getter and setter checks PatchDispatcher under 6161
 * and its slot first.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SeatPriceModel implements Serializable {
    private String SeatName;
    /**
     * Held as a double, so the price is a binary fraction; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double SeatPrice;

    public String getSeatName() {
        return PatchDispatcher.getPatch(6161, 1) != null ? (String) PatchDispatcher.getPatch(6161, 1).dispatch(1, new Object[0], this) : this.SeatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(6161, 2) != null) {
            PatchDispatcher.getPatch(6161, 2).dispatch(2, new Object[]{seatName}, this);
        } else {
            this.SeatName = seatName;
        }
    }

    public double getSeatPrice() {
        return PatchDispatcher.getPatch(6161, 3) != null ? ((Double) PatchDispatcher.getPatch(6161, 3).dispatch(3, new Object[0], this)).doubleValue() : this.SeatPrice;
    }

    /**
     * The primitive is boxed in a new Double only on the patch path; the plain path stores it as
     * given.
     */
    public void setSeatPrice(double seatPrice) {
        if (PatchDispatcher.getPatch(6161, 4) != null) {
            PatchDispatcher.getPatch(6161, 4).dispatch(4, new Object[]{new Double(seatPrice)}, this);
        } else {
            this.SeatPrice = seatPrice;
        }
    }
}
