/*
 * Serializable pair of strings for a cabin tag, the display text and an image URL, stored as given
 * with no validation.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 舱位特色标签：文字及图标
 */
public class FlightCabinFeatureTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;
    private String imageUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
