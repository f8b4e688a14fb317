/*
 * Returns nearby route results in two lists, one of FlightNearbyRoute entries and one of
 * NearbyRoundFlightRoutes entries, plus a showPlace string. Each list is null until set, so a
 * reader must check before iterating.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class NearbyAirportResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FlightNearbyRoute> lowestPriceFlightRoutes;
    private String showPlace;
    private List<NearbyRoundFlightRoutes> lowestPriceRoundFlightRoutes;

    public List<FlightNearbyRoute> getLowestPriceFlightRoutes() {
        return lowestPriceFlightRoutes;
    }

    /**
     * Keeps the caller's list itself, so edits made to it afterwards are visible through the
     * getter.
     */
    public void setLowestPriceFlightRoutes(List<FlightNearbyRoute> lowestPriceFlightRoutes) {
        this.lowestPriceFlightRoutes = lowestPriceFlightRoutes;
    }

    public String getShowPlace() {
        return showPlace;
    }

    public void setShowPlace(String showPlace) {
        this.showPlace = showPlace;
    }

    public List<NearbyRoundFlightRoutes> getLowestPriceRoundFlightRoutes() {
        return lowestPriceRoundFlightRoutes;
    }

    public void setLowestPriceRoundFlightRoutes(List<NearbyRoundFlightRoutes> lowestPriceRoundFlightRoutes) {
        this.lowestPriceRoundFlightRoutes = lowestPriceRoundFlightRoutes;
    }
}
