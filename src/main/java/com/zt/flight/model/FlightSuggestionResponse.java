/*
 * Returns a suggestion as a title, a description and a tip URL, all plain strings that stay null
 * unless set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightSuggestionResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    /**
     * The URL is stored as given; nothing here parses or checks it.
     */
    private String tipUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }
}
