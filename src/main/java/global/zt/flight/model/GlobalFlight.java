/*
 * A serializable flight segment. It groups basic info, departure and arrival airports, times,
 * aircraft and the list of stop cities. GlobalFlightDetailView prints one text block per segment
 * of a group, and GlobalFlightStopView prints one row per entry of the stop list.
 */
package global.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class GlobalFlight implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Any of these parts may be null. GlobalFlightDetailView skips the airline line when basicInfo
     * is null, and prints empty text where dateInfo or an airport is missing.
     */
    private GlobalFlightBasicInfo basicInfo;
    private GlobalAirport departAirportInfo;
    private GlobalAirport arriveAirportInfo;
    private GlobalTravelTime dateInfo;
    private GlobalCraft craftInfo;
    /**
     * When this is null, GlobalFlightStopView renders no rows; an empty list also yields none.
     */
    private List<GlobalStopCityItem> intlStopCityItemList;

    public GlobalFlightBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(GlobalFlightBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public GlobalAirport getDepartAirportInfo() {
        return departAirportInfo;
    }

    public void setDepartAirportInfo(GlobalAirport departAirportInfo) {
        this.departAirportInfo = departAirportInfo;
    }

    public GlobalAirport getArriveAirportInfo() {
        return arriveAirportInfo;
    }

    public void setArriveAirportInfo(GlobalAirport arriveAirportInfo) {
        this.arriveAirportInfo = arriveAirportInfo;
    }

    public GlobalTravelTime getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(GlobalTravelTime dateInfo) {
        this.dateInfo = dateInfo;
    }

    public GlobalCraft getCraftInfo() {
        return craftInfo;
    }

    public void setCraftInfo(GlobalCraft craftInfo) {
        this.craftInfo = craftInfo;
    }

    public List<GlobalStopCityItem> getIntlStopCityItemList() {
        return intlStopCityItemList;
    }

    public void setIntlStopCityItemList(List<GlobalStopCityItem> intlStopCityItemList) {
        this.intlStopCityItemList = intlStopCityItemList;
    }
}
