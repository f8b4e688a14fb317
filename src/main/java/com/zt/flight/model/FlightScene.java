/*
 * Carries a single chat URL string, null until set, with no validation.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightScene implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chatUrl;

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }
}
