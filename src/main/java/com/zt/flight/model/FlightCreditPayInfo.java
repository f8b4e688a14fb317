/*
 * Serializable holder of a default pay type and a credit pay title, both plain strings that are
 * read and written without checks.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightCreditPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is null until set, and nothing here ties its value to any fixed set of pay types.
     */
    private String defaultPayType;
    private String creditPayTitle;

    public String getDefaultPayType() {
        return defaultPayType;
    }

    public void setDefaultPayType(String defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    public String getCreditPayTitle() {
        return creditPayTitle;
    }

    public void setCreditPayTitle(String creditPayTitle) {
        this.creditPayTitle = creditPayTitle;
    }
}
