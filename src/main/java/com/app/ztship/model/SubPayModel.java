/*
 * Holds one entry nested under a payment option for serialization: a bank name and bank code, an
 * icon, and a code with a flag named for T6. Fields start as null or false and change only through
 * their setters.
 */
package com.app.ztship.model;

import java.io.Serializable;

public class SubPayModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payBankName;

    private String payBankCode;
    private String icon;
    /**
     * Defaults to false until setCanT6Pay is called.
     */
    private boolean canT6Pay;
    private String t6PayCode;

    /**
     * The no-argument constructor sets nothing beyond what Object does, so every field keeps its
     * default.
     */
    public SubPayModel() {
        super();
    }

    public String getPayBankName() {
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        this.payBankName = payBankName;
    }

    public String getPayBankCode() {
        return payBankCode;
    }

    public void setPayBankCode(String payBankCode) {
        this.payBankCode = payBankCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCanT6Pay() {
        return canT6Pay;
    }

    public void setCanT6Pay(boolean canT6Pay) {
        this.canT6Pay = canT6Pay;
    }

    public String getT6PayCode() {
        return t6PayCode;
    }

    public void setT6PayCode(String t6PayCode) {
        this.t6PayCode = t6PayCode;
    }

}
