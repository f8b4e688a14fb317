/*
 * Returns a price trend display made of two int codes, trendType and uiStyle, plus a title and two
 * image URLs. Both ints default to 0 when the producer never sets them, so a reader sees 0 for a
 * missing value.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightPriceTrendResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int trendType;
    private int uiStyle;
    private String title;
    /**
     * The URLs are kept as plain strings and are never parsed or checked.
     */
    private String backgroundImgUrl;
    private String trendIconUrl;

    public int getTrendType() {
        return trendType;
    }

    public void setTrendType(int trendType) {
        this.trendType = trendType;
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getTrendIconUrl() {
        return trendIconUrl;
    }

    public void setTrendIconUrl(String trendIconUrl) {
        this.trendIconUrl = trendIconUrl;
    }
}
