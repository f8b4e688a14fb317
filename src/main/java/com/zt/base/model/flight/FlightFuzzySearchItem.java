/*
 * Serializable item of a city or airport fuzzy search result, holding names, codes, country, a
 * distance and international and nearby flags; items nest through subItems, so one item can hold a
 * list of further items of the same type.
 */
package com.zt.base.model.flight;

import java.io.Serializable;
import java.util.List;

/**
 * 机票城市/机场模糊搜索的一项；城市项可带下属机场（subItems）
 */
public class FlightFuzzySearchItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Plain int whose meaning is set by whoever fills it; this class declares no constants for it.
     */
    private int type;
    private String name;
    private String cityCode;
    private String cityName;
    private String airportCode;
    private String airportName;
    private String country;
    /**
     * Plain double with no unit stated here; it is 0 when never set, which looks the same as a
     * real zero distance.
     */
    private double distance;
    private boolean international;
    private boolean nearby;
    /**
     * Null by default; the getter returns the stored list itself, so changes made through it alter
     * this item, and nesting can form a tree of any depth.
     */
    private List<FlightFuzzySearchItem> subItems;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isInternational() {
        return international;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public boolean isNearby() {
        return nearby;
    }

    public void setNearby(boolean nearby) {
        this.nearby = nearby;
    }

    public List<FlightFuzzySearchItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<FlightFuzzySearchItem> subItems) {
        this.subItems = subItems;
    }
}
