/*
 * Serializable round-trip route: departure and arrival cities as code and name, plus go and back
 * dates, all as public strings with no accessors.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class NearbyRoundFlightRoutes implements Serializable {
    private static final long serialVersionUID = 1L;

    public String departureCityCode;
    public String departureCityName;
    public String arrivalCityCode;
    public String arrivalCityName;
    public String goTripDate;
    public String backTripDate;
}
