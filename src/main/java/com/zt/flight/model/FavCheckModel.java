/*
 * Serializable bag of two tokens, a passenger count, a cache key, a vendor name and booking info.
 * Each setter assigns its field directly and each getter returns it unchanged, with no validation.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.QunarBookingInfo;

import java.io.Serializable;

public class FavCheckModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String favToken;
    private String pataToken;
    /**
     * This is a primitive int, so it reads 0 when never set, and nothing here rejects a negative
     * count.
     */
    private int passengerNum;
    private String memcacheKey;
    private String vendorName;
    /**
     * Held by reference, and the getter returns that same object, so changes made through it show
     * in this model.
     */
    private QunarBookingInfo qunarBookingInfo;

    public String getFavToken() {
        return favToken;
    }

    public void setFavToken(String favToken) {
        this.favToken = favToken;
    }

    public String getPataToken() {
        return pataToken;
    }

    public void setPataToken(String pataToken) {
        this.pataToken = pataToken;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public String getMemcacheKey() {
        return memcacheKey;
    }

    public void setMemcacheKey(String memcacheKey) {
        this.memcacheKey = memcacheKey;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public QunarBookingInfo getQunarBookingInfo() {
        return qunarBookingInfo;
    }

    public void setQunarBookingInfo(QunarBookingInfo qunarBookingInfo) {
        this.qunarBookingInfo = qunarBookingInfo;
    }
}
