/*
 * Serializable bean holding a contact's name, mobile number and ID card number as strings, with
 * plain accessors and no validation.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 联系人
 */
public class ZLContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    /**
     * As a string it keeps the text exactly as entered.
     */
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
