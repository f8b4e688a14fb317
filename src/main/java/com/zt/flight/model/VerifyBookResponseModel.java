/*
 * Serializable booking verification reply: whether payment is done, a numeric repeat order status,
 * and the repeat orders found as VerifyBookRepeatFlightModel entries. The status is a primitive
 * int, so it reads 0 until set.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class VerifyBookResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean havePaid;
    private int repeatOrderStatus;
    /**
     * Null unless set; the getter returns the same list instance it was given.
     */
    private List<VerifyBookRepeatFlightModel> bookVerifyFlight;

    public boolean isHavePaid() {
        return havePaid;
    }

    public void setHavePaid(boolean havePaid) {
        this.havePaid = havePaid;
    }

    public int getRepeatOrderStatus() {
        return repeatOrderStatus;
    }

    public void setRepeatOrderStatus(int repeatOrderStatus) {
        this.repeatOrderStatus = repeatOrderStatus;
    }

    public List<VerifyBookRepeatFlightModel> getBookVerifyFlight() {
        return bookVerifyFlight;
    }

    public void setBookVerifyFlight(List<VerifyBookRepeatFlightModel> bookVerifyFlight) {
        this.bookVerifyFlight = bookVerifyFlight;
    }
}
