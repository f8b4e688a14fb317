/*
 * Serializable pair of a pay type string and a flag for credit pay.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightCreditPayInfoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payType;
    /**
     * A primitive boolean, so it reads false unless set; its getter uses the is prefix rather than
     * get.
     */
    private boolean openCreditPay;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isOpenCreditPay() {
        return openCreditPay;
    }

    public void setOpenCreditPay(boolean openCreditPay) {
        this.openCreditPay = openCreditPay;
    }
}
