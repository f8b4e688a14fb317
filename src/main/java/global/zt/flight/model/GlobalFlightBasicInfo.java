/*
 * A serializable set of basic facts for a flight: a shared flag, the airline code, the short name,
 * the flight number and the logo URL. Each has a plain getter and setter.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalFlightBasicInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive boolean, so it reads false until it is set. Its accessors are named getIsShared
     * and setIsShared.
     */
    private boolean isShared;
    private String airlineCode;
    /**
     * GlobalFlightDetailView writes this name, a space and flightNo as the first line of a
     * segment. StringBuilder writes a null String as the text "null".
     */
    private String airlineShortName;
    private String flightNo;
    private String airlineLogoUrl;

    public boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAirlineShortName() {
        return airlineShortName;
    }

    public void setAirlineShortName(String airlineShortName) {
        this.airlineShortName = airlineShortName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirlineLogoUrl() {
        return airlineLogoUrl;
    }

    public void setAirlineLogoUrl(String airlineLogoUrl) {
        this.airlineLogoUrl = airlineLogoUrl;
    }
}
