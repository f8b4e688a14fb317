/*
 * Serializable entry naming one order by id; it is the element type of VerifyBookResponseModel's
 * bookVerifyFlight list.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class VerifyBookRepeatFlightModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
