/*
 * The promotion fields are public with no accessors, so callers read and write them directly.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightPromotionResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String icon;
    public String title;
    public String subtitle;
    public String tag;
    public double price;
    public String productUrl;
}
