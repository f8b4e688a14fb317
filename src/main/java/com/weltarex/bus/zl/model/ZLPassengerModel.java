/*
 * Serializable bean for one passenger, holding name, ID type, ID number, mobile and passenger
 * type, all as strings with plain accessors.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购网站乘客
 */
public class ZLPassengerModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * ID type and passenger type are free strings here. No allowed values are enforced, so the
     * writer and the reader must agree on the codes.
     */
    private String idType;
    /**
     * Stored as text, so its format is not checked here.
     */
    private String idNumber;
    private String mobile;
    private String passengerType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }
}
