/*
 * Pairs a button's display text with an action string. FlightOrderListModel holds three lists of
 * these.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightOrderListButton implements Serializable {
    private static final long serialVersionUID = 1L;

    private String buttonText;
    private String action;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * This must be written out, because declaring the one-argument constructor removes Java's
     * implicit no-argument one.
     */
    public FlightOrderListButton() {
    }

    /**
     * Leaves buttonText null until setButtonText is called.
     */
    public FlightOrderListButton(String action) {
        this.action = action;
    }
}
