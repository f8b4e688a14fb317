/*
 * Serializable header with an icon and a text string, held as headerInfo in
 * FlightNearbyRecommendationResponse.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightNearbyRecommendationHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are null until set, and nothing here checks them.
     */
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
