/*
 * Serializable request for nearby recommendations: a source number, departure and arrival city
 * codes and names, departure and return dates, three flags for child, baby and economy class, and
 * a cache usage number. The accessors read and write the fields directly with no checks.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightNearbyRecommendationRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A plain int with a default of 0; this class defines no set of valid values.
     */
    private int source;
    private String departureCityCode;
    private String departureCityName;
    private String arrivalCityCode;
    private String arrivalCityName;
    private String departureDate;
    /**
     * A plain string that is null until set; nothing here requires it to fall after departureDate.
     */
    private String returnDate;
    /**
     * These are primitive booleans, so an unset flag reads false and can't be told apart from an
     * explicit false.
     */
    private boolean hasChild;
    private boolean hasBaby;
    private boolean hasEconomyClass;
    /**
     * An int that reads 0 when unset; its values aren't checked here.
     */
    private int cacheUsage;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public String getArrivalCityCode() {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * The boolean getters are named with get rather than is, matching the setter names.
     */
    public boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean getHasBaby() {
        return hasBaby;
    }

    public void setHasBaby(boolean hasBaby) {
        this.hasBaby = hasBaby;
    }

    public boolean getHasEconomyClass() {
        return hasEconomyClass;
    }

    public void setHasEconomyClass(boolean hasEconomyClass) {
        this.hasEconomyClass = hasEconomyClass;
    }

    public int getCacheUsage() {
        return cacheUsage;
    }

    public void setCacheUsage(int cacheUsage) {
        this.cacheUsage = cacheUsage;
    }
}
