/*
 * Serializable booking verification request: the flight legs and passengers to check, the contact
 * name and phone, the piid value, whether a repeat order should be cancelled, and an order number.
 * Its flight list holds VerifyBookFlightModel, while VerifyBookResponseModel uses the same name,
 * bookVerifyFlight, for a list of VerifyBookRepeatFlightModel, so the two fields are different
 * types. Lists are stored by reference.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class VerifyBookModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<VerifyBookFlightModel> bookVerifyFlight;
    private List<VerifyBookPassengerModel> bookVerifyPassenger;
    private String contactName;
    private String piid;
    private String phoneNumber;
    /**
     * Defaults to false; its getter uses the get prefix instead of is.
     */
    private boolean repeatOrderCancel;
    /**
     * Left null unless the caller sets it.
     */
    private String orderNumber;

    public List<VerifyBookFlightModel> getBookVerifyFlight() {
        return bookVerifyFlight;
    }

    public void setBookVerifyFlight(List<VerifyBookFlightModel> bookVerifyFlight) {
        this.bookVerifyFlight = bookVerifyFlight;
    }

    public List<VerifyBookPassengerModel> getBookVerifyPassenger() {
        return bookVerifyPassenger;
    }

    public void setBookVerifyPassenger(List<VerifyBookPassengerModel> bookVerifyPassenger) {
        this.bookVerifyPassenger = bookVerifyPassenger;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean getRepeatOrderCancel() {
        return repeatOrderCancel;
    }

    public void setRepeatOrderCancel(boolean repeatOrderCancel) {
        this.repeatOrderCancel = repeatOrderCancel;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
