/*
 * Serializable pair of a display text and an action string, held as plain fields with getters and
 * setters and no checks.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

public class FlightOrderDetailMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private String text;
    private String action;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
