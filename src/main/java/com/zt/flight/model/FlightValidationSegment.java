/*
 * Describes one leg for validation by two city names and a departure time, all strings.
 * FlightValidationModel collects these in its segmentList.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightValidationSegment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String departCityName;
    private String arrivalCityName;
    /**
     * The time is kept as text with no format enforced, so any parsing happens in the code that
     * reads it.
     */
    private String departTime;

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }
}
