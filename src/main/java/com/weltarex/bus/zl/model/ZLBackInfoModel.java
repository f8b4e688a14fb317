/*
 * Serializable bundle that gathers the pieces of a third-party order. Account, initial bus info,
 * contact and base info are held as objects, while bus line, vendor and passengers are plain
 * strings.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购订单回填信息
 */
public class ZLBackInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private AccountModel accountInfo;
    /**
     * The same type that BusZLOrderInputActivity builds in onCreate from the intent's bus and
     * date.
     */
    private InitialBusInfoModel initialBusInfo;
    private ZLContactInfo contactInfo;
    private ZLBaseInfo baseInfo;
    /**
     * Kept as strings rather than typed models, so readers must parse them as needed.
     */
    private String busLineInfo;
    private String vendorInfo;
    /**
     * A single string rather than a list of ZLPassengerModel, so how several passengers are
     * encoded in it is up to the code that fills it.
     */
    private String passengers;

    public AccountModel getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountModel accountInfo) {
        this.accountInfo = accountInfo;
    }

    public InitialBusInfoModel getInitialBusInfo() {
        return initialBusInfo;
    }

    public void setInitialBusInfo(InitialBusInfoModel initialBusInfo) {
        this.initialBusInfo = initialBusInfo;
    }

    public ZLContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ZLContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ZLBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ZLBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getBusLineInfo() {
        return busLineInfo;
    }

    public void setBusLineInfo(String busLineInfo) {
        this.busLineInfo = busLineInfo;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }

    public void setVendorInfo(String vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }
}
