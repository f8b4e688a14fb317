/*
 * Serializable bean of three strings, an id, a website and a mobile phone number, with plain
 * accessors.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购基础信息
 */
public class ZLBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ctrip_id;
    /**
     * BusZLOrderInputActivity sets only this field, from the bus's booking website, so the other
     * two stay null there.
     */
    private String website;
    private String mobilephone;

    public String getCtrip_id() {
        return ctrip_id;
    }

    public void setCtrip_id(String ctrip_id) {
        this.ctrip_id = ctrip_id;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
