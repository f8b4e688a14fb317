/*
 * Serializable response for a grab check, with two prices, city codes, a departure date range and
 * several display strings: a title, a subtitle, two tags and three descriptions. Each accessor
 * only reads or writes its own field, and no method here derives one value from another.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightGrabCheckResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both prices are primitive doubles, so a missing value reads 0.0 and can't be told apart from
     * a real zero.
     */
    private double lowestPrice;
    private String departureCityCode;
    private String arrivalCityCode;
    /**
     * The range is held in a single string, unlike the single date in the request, and its format
     * isn't checked here.
     */
    private String departureDateRange;
    /**
     * This is independent of lowestPrice, and nothing here keeps it above or below that price.
     */
    private double acceptablePrice;
    private String title;
    private String subtitle;
    /**
     * tag1 and tag2 are separate fields rather than a list, so a third tag would need a new field
     * and a new accessor pair.
     */
    private String tag1;
    private String tag2;
    private String tripDesc;
    private String departureDateDesc;
    private String remindMeDesc;

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getArrivalCityCode() {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }

    public String getDepartureDateRange() {
        return departureDateRange;
    }

    public void setDepartureDateRange(String departureDateRange) {
        this.departureDateRange = departureDateRange;
    }

    public double getAcceptablePrice() {
        return acceptablePrice;
    }

    public void setAcceptablePrice(double acceptablePrice) {
        this.acceptablePrice = acceptablePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTripDesc() {
        return tripDesc;
    }

    public void setTripDesc(String tripDesc) {
        this.tripDesc = tripDesc;
    }

    public String getDepartureDateDesc() {
        return departureDateDesc;
    }

    public void setDepartureDateDesc(String departureDateDesc) {
        this.departureDateDesc = departureDateDesc;
    }

    public String getRemindMeDesc() {
        return remindMeDesc;
    }

    public void setRemindMeDesc(String remindMeDesc) {
        this.remindMeDesc = remindMeDesc;
    }
}
