/*
 * Serializable bean of three strings, username, password and mobile phone number, with plain
 * accessors and no validation.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购网站账号信息
 */
public class ZLAccountInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    /**
     * Unlike AccountModel, this bean carries a mobile number but no website or verification code.
     */
    private String mobilephone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
