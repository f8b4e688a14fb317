/*
 * Holds only a nested instance of its own type, forming a chain that ends where a link's field is
 * null, which is the default.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightPickUpInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private FlightPickUpInfo flightPickUpInfo;

    public FlightPickUpInfo getFlightPickUpInfo() {
        return flightPickUpInfo;
    }

    public void setFlightPickUpInfo(FlightPickUpInfo flightPickUpInfo) {
        this.flightPickUpInfo = flightPickUpInfo;
    }
}
