/*
 * A serializable recommended trip. It holds the departure and arrival city names, an arrival city
 * image URL, a price, a domestic flag and a return date-time string, each with a plain getter and
 * setter.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalRecommendItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String arrCityImgUrl;
    private String depCityName;
    private String arrCityName;
    /**
     * A double that reads 0.0 until it is set.
     */
    private double price;
    /**
     * A primitive boolean, so an unset item reads as not domestic.
     */
    private boolean domestic;
    /**
     * Kept as a raw string and never parsed here; it may be null.
     */
    private String backDateTime;

    public String getArrCityImgUrl() {
        return arrCityImgUrl;
    }

    public void setArrCityImgUrl(String arrCityImgUrl) {
        this.arrCityImgUrl = arrCityImgUrl;
    }

    public String getDepCityName() {
        return depCityName;
    }

    public void setDepCityName(String depCityName) {
        this.depCityName = depCityName;
    }

    public String getArrCityName() {
        return arrCityName;
    }

    public void setArrCityName(String arrCityName) {
        this.arrCityName = arrCityName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isDomestic() {
        return domestic;
    }

    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }

    public String getBackDateTime() {
        return backDateTime;
    }

    public void setBackDateTime(String backDateTime) {
        this.backDateTime = backDateTime;
    }
}
