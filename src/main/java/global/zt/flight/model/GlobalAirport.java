/*
 * A serializable airport description: short airport name, city name and building short name, each
 * with a plain getter and setter. GlobalFlightDetailView reads it when it prints a segment's
 * departure and arrival lines.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalAirport implements Serializable {
    private static final long serialVersionUID = 1L;

    private String airportShortName;
    private String cityName;
    /**
     * GlobalFlightDetailView appends this directly after the airport short name when it is
     * non-null, with no separator.
     */
    private String buildingShortName;

    public String getAirportShortName() {
        return airportShortName;
    }

    public void setAirportShortName(String airportShortName) {
        this.airportShortName = airportShortName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBuildingShortName() {
        return buildingShortName;
    }

    public void setBuildingShortName(String buildingShortName) {
        this.buildingShortName = buildingShortName;
    }
}
