/*
 * Serializable response with an icon and an original and a current price and title, all held as
 * strings; the accessors only read and write the fields.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightCheckVipCouponResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    /**
     * Both prices are plain strings, so any comparison or arithmetic needs parsing first, and
     * either one is null until set.
     */
    private String orignalPrice;
    private String currentPrice;
    private String orignalTitle;
    private String currentTitle;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrignalPrice() {
        return orignalPrice;
    }

    public void setOrignalPrice(String orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getOrignalTitle() {
        return orignalTitle;
    }

    public void setOrignalTitle(String orignalTitle) {
        this.orignalTitle = orignalTitle;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }
}
