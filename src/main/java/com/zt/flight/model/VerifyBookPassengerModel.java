/*
 * Serializable passenger identity for booking verification: a numeric card type, the card number
 * and the passenger name. cardType is a primitive int and reads 0 until set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class VerifyBookPassengerModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int cardType;
    private String cardNo;
    private String passengerName;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }
}
