/*
 * Serializable bean for a booking-site account, with private fields and plain getters and setters.
 * Besides the username and password, it holds an id, a website, a verification code, a new
 * password and a mime string. BusZLOrderInputActivity hands one instance of it to the login,
 * registration and password dialogs alike.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购网站账号
 */
public class AccountModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    private String ctrip_id;
    private String website;
    private String mime;
    private String verifyCode;
    /**
     * Kept apart from password, so that the current password and the new one can travel together.
     */
    private String newpassword;

    /**
     * BusZLOrderInputActivity treats an account as logged in only when this value is non-null and
     * non-empty.
     */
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

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
