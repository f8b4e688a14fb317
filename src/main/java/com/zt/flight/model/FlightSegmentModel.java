/*
 * Describes one flight leg in full: departure and arrival cities, airports and terminals, two
 * airline code and name pairs, the flight number, cabin codes, times, product fields, a segment
 * type and a list of SubPriceModel prices. FlightOrderListModel holds a list of these as an
 * order's legs. Every field is plain state set through a setter. Nothing derives one field from
 * another or checks formats.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightSegmentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * cabinCodeForBaby and cabinCodeForChild are strings separate from cabinCode below, and none
     * falls back to another when null.
     */
    private String cabinCodeForBaby;
    private String cabinCodeForChild;
    /**
     * saleType is kept as text, not an enum, so any string is accepted.
     */
    private String saleType;
    /**
     * Each code field has a matching name field, such as departCityCode with departCityName. They
     * are set independently, so a caller that changes a code must also update its name.
     */
    private String departCityCode;
    private String departCityName;
    private String arriveCityCode;
    private String arriveCityName;
    private String departAirportCode;
    private String departAirportName;
    private String arriveAirportCode;
    private String arriveAirportName;
    private String departTerminal;
    private String arriveTerminal;
    /**
     * airCompanyCode and airCompanyName, and carrierCode and carrierName, are two independent
     * pairs. Nothing here requires them to match or to differ.
     */
    private String airCompanyCode;
    private String airCompanyName;
    private String carrierCode;
    private String carrierName;
    /**
     * Only a name is kept for the stop airport, with no code field to go with it.
     */
    private String stopAirportName;
    private String flightNumber;
    private String cabinCode;
    private String cabinName;
    /**
     * Date and time values are free-form strings that are never parsed here. Comparing two legs by
     * these fields compares text, not instants.
     */
    private String departDateTime;
    private String arriveDateTime;
    /**
     * The field is named isShare and its getter getIsShare, so bean introspection exposes the
     * property as isShare. Renaming the getter to isShare() would change the property to share.
     */
    private boolean isShare;
    private String flightProductCode;
    /**
     * flightProductCode and flightProductType are both strings with no set of allowed values here.
     */
    private String flightProductType;
    /**
     * Any int is accepted, and the value is 0 if never set.
     */
    private int segmentType;
    /**
     * Null until set; like the other lists, the setter keeps the caller's list object itself.
     */
    private List<SubPriceModel> prices;

    public String getCabinCodeForBaby() {
        return cabinCodeForBaby;
    }

    public void setCabinCodeForBaby(String cabinCodeForBaby) {
        this.cabinCodeForBaby = cabinCodeForBaby;
    }

    public String getCabinCodeForChild() {
        return cabinCodeForChild;
    }

    public void setCabinCodeForChild(String cabinCodeForChild) {
        this.cabinCodeForChild = cabinCodeForChild;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getDepartCityCode() {
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        this.departCityCode = departCityCode;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public String getDepartAirportCode() {
        return departAirportCode;
    }

    public void setDepartAirportCode(String departAirportCode) {
        this.departAirportCode = departAirportCode;
    }

    public String getDepartAirportName() {
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        this.departAirportName = departAirportName;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getDepartTerminal() {
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        this.departTerminal = departTerminal;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }

    public String getAirCompanyCode() {
        return airCompanyCode;
    }

    public void setAirCompanyCode(String airCompanyCode) {
        this.airCompanyCode = airCompanyCode;
    }

    public String getAirCompanyName() {
        return airCompanyName;
    }

    public void setAirCompanyName(String airCompanyName) {
        this.airCompanyName = airCompanyName;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getStopAirportName() {
        return stopAirportName;
    }

    public void setStopAirportName(String stopAirportName) {
        this.stopAirportName = stopAirportName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getDepartDateTime() {
        return departDateTime;
    }

    public void setDepartDateTime(String departDateTime) {
        this.departDateTime = departDateTime;
    }

    public String getArriveDateTime() {
        return arriveDateTime;
    }

    public void setArriveDateTime(String arriveDateTime) {
        this.arriveDateTime = arriveDateTime;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getFlightProductCode() {
        return flightProductCode;
    }

    public void setFlightProductCode(String flightProductCode) {
        this.flightProductCode = flightProductCode;
    }

    public String getFlightProductType() {
        return flightProductType;
    }

    public void setFlightProductType(String flightProductType) {
        this.flightProductType = flightProductType;
    }

    public int getSegmentType() {
        return segmentType;
    }

    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }

    public List<SubPriceModel> getPrices() {
        return prices;
    }

    public void setPrices(List<SubPriceModel> prices) {
        this.prices = prices;
    }
}
