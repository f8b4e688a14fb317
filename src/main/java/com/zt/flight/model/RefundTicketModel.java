/*
 * Serializable per-passenger refund row: a state description, the passenger name, whether refund
 * is allowed, and whether the row is selected. The two flags are independent, so nothing here
 * stops a row being marked selected while canRefund is false.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class RefundTicketModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stateDesc;
    private String passengerName;
    private boolean canRefund;
    /**
     * The accessors are isSeledcted and setSeledcted, so bean-based mapping sees the property
     * under this exact spelling.
     */
    private boolean seledcted;

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public boolean isSeledcted() {
        return seledcted;
    }

    public void setSeledcted(boolean seledcted) {
        this.seledcted = seledcted;
    }
}
