/*
 * Serializable record of one cabin choice: a route index, flight and cabin summaries, price
 * components for adults, children and babies, cabin codes, sale and meal texts, passenger limits
 * and flags. Apart from plain accessors, three methods work out the market price for each
 * passenger kind when alternative flights are priced in. All three build on the adult rule, which
 * takes the larger of two prices.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 一个航段所选舱位的详情：航班、舱位、各类乘客的票价/税费及购买限制
 */
public class CabinDetailModel implements Serializable {
    /**
     * Serialized copies carry this id; changing it makes copies stored earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A plain int copied in and out by its accessors; nothing in this class checks its range.
     */
    private int routeIndex;
    /**
     * Both summaries are stored by reference, and the setters accept null.
     */
    private FlightModel flightOverview;
    private CabinSimpleModel cabinOverview;
    /**
     * The adult price components start here: market, fare, airport tax, fuel and other, each a
     * double that reads 0.0 until set.
     */
    private double adultMarketPrice;
    private double adultFarePrice;
    private double adultAirportTaxPrice;
    private double adultFuelPrice;
    private double adultOtherPrice;
    /**
     * The same five components for children; childMarketPrice is the fallback in
     * getChildMarketPriceContainAlertFlights.
     */
    private double childMarketPrice;
    private double childFarePrice;
    private double childAirportTaxPrice;
    private double childFuelPrice;
    private double childOtherPrice;
    /**
     * The same five components for babies; babyMarketPrice is the fallback in
     * getBabyMarketPriceContainAlertFlights.
     */
    private double babyMarketPrice;
    private double babyFarePrice;
    private double babyAirportTaxPrice;
    private double babyFuelPrice;
    private double babyOtherPrice;
    private double adultOriginPrice;
    private double childAsAdultAirportTaxPrice;
    private double childAsAdultFuelPrice;
    /**
     * Separate cabin code strings for children and babies; either may be null if never set.
     */
    private String cabinCodeForChild;
    private String cabinCodeForBaby;
    private String saleType;
    private String mealText;
    /**
     * Two independent ints that read 0 until set; this class keeps no relation between them.
     */
    private int minPassengerNum;
    private int maxPassengerNum;
    private String passengerAgeLimit;
    /**
     * These flags read false until set, and no method here consults them.
     */
    private boolean childOnlyAllowed;
    private boolean compositionPrice;
    private boolean supportAdultChild;

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public FlightModel getFlightOverview() {
        return flightOverview;
    }

    public void setFlightOverview(FlightModel flightOverview) {
        this.flightOverview = flightOverview;
    }

    public CabinSimpleModel getCabinOverview() {
        return cabinOverview;
    }

    public void setCabinOverview(CabinSimpleModel cabinOverview) {
        this.cabinOverview = cabinOverview;
    }

    public double getAdultMarketPrice() {
        return adultMarketPrice;
    }

    public void setAdultMarketPrice(double adultMarketPrice) {
        this.adultMarketPrice = adultMarketPrice;
    }

    public double getAdultFarePrice() {
        return adultFarePrice;
    }

    public void setAdultFarePrice(double adultFarePrice) {
        this.adultFarePrice = adultFarePrice;
    }

    public double getAdultAirportTaxPrice() {
        return adultAirportTaxPrice;
    }

    public void setAdultAirportTaxPrice(double adultAirportTaxPrice) {
        this.adultAirportTaxPrice = adultAirportTaxPrice;
    }

    public double getAdultFuelPrice() {
        return adultFuelPrice;
    }

    public void setAdultFuelPrice(double adultFuelPrice) {
        this.adultFuelPrice = adultFuelPrice;
    }

    public double getAdultOtherPrice() {
        return adultOtherPrice;
    }

    public void setAdultOtherPrice(double adultOtherPrice) {
        this.adultOtherPrice = adultOtherPrice;
    }

    public double getChildMarketPrice() {
        return childMarketPrice;
    }

    public void setChildMarketPrice(double childMarketPrice) {
        this.childMarketPrice = childMarketPrice;
    }

    public double getChildFarePrice() {
        return childFarePrice;
    }

    public void setChildFarePrice(double childFarePrice) {
        this.childFarePrice = childFarePrice;
    }

    public double getChildAirportTaxPrice() {
        return childAirportTaxPrice;
    }

    public void setChildAirportTaxPrice(double childAirportTaxPrice) {
        this.childAirportTaxPrice = childAirportTaxPrice;
    }

    public double getChildFuelPrice() {
        return childFuelPrice;
    }

    public void setChildFuelPrice(double childFuelPrice) {
        this.childFuelPrice = childFuelPrice;
    }

    public double getChildOtherPrice() {
        return childOtherPrice;
    }

    public void setChildOtherPrice(double childOtherPrice) {
        this.childOtherPrice = childOtherPrice;
    }

    public double getBabyMarketPrice() {
        return babyMarketPrice;
    }

    public void setBabyMarketPrice(double babyMarketPrice) {
        this.babyMarketPrice = babyMarketPrice;
    }

    public double getBabyFarePrice() {
        return babyFarePrice;
    }

    public void setBabyFarePrice(double babyFarePrice) {
        this.babyFarePrice = babyFarePrice;
    }

    public double getBabyAirportTaxPrice() {
        return babyAirportTaxPrice;
    }

    public void setBabyAirportTaxPrice(double babyAirportTaxPrice) {
        this.babyAirportTaxPrice = babyAirportTaxPrice;
    }

    public double getBabyFuelPrice() {
        return babyFuelPrice;
    }

    public void setBabyFuelPrice(double babyFuelPrice) {
        this.babyFuelPrice = babyFuelPrice;
    }

    public double getBabyOtherPrice() {
        return babyOtherPrice;
    }

    public void setBabyOtherPrice(double babyOtherPrice) {
        this.babyOtherPrice = babyOtherPrice;
    }

    public double getAdultOriginPrice() {
        return adultOriginPrice;
    }

    public void setAdultOriginPrice(double adultOriginPrice) {
        this.adultOriginPrice = adultOriginPrice;
    }

    public double getChildAsAdultAirportTaxPrice() {
        return childAsAdultAirportTaxPrice;
    }

    public void setChildAsAdultAirportTaxPrice(double childAsAdultAirportTaxPrice) {
        this.childAsAdultAirportTaxPrice = childAsAdultAirportTaxPrice;
    }

    public double getChildAsAdultFuelPrice() {
        return childAsAdultFuelPrice;
    }

    public void setChildAsAdultFuelPrice(double childAsAdultFuelPrice) {
        this.childAsAdultFuelPrice = childAsAdultFuelPrice;
    }

    public String getCabinCodeForChild() {
        return cabinCodeForChild;
    }

    public void setCabinCodeForChild(String cabinCodeForChild) {
        this.cabinCodeForChild = cabinCodeForChild;
    }

    public String getCabinCodeForBaby() {
        return cabinCodeForBaby;
    }

    public void setCabinCodeForBaby(String cabinCodeForBaby) {
        this.cabinCodeForBaby = cabinCodeForBaby;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getMealText() {
        return mealText;
    }

    public void setMealText(String mealText) {
        this.mealText = mealText;
    }

    public int getMinPassengerNum() {
        return minPassengerNum;
    }

    public void setMinPassengerNum(int minPassengerNum) {
        this.minPassengerNum = minPassengerNum;
    }

    public int getMaxPassengerNum() {
        return maxPassengerNum;
    }

    public void setMaxPassengerNum(int maxPassengerNum) {
        this.maxPassengerNum = maxPassengerNum;
    }

    public String getPassengerAgeLimit() {
        return passengerAgeLimit;
    }

    public void setPassengerAgeLimit(String passengerAgeLimit) {
        this.passengerAgeLimit = passengerAgeLimit;
    }

    public boolean isChildOnlyAllowed() {
        return childOnlyAllowed;
    }

    public void setChildOnlyAllowed(boolean childOnlyAllowed) {
        this.childOnlyAllowed = childOnlyAllowed;
    }

    public boolean isCompositionPrice() {
        return compositionPrice;
    }

    public void setCompositionPrice(boolean compositionPrice) {
        this.compositionPrice = compositionPrice;
    }

    public boolean isSupportAdultChild() {
        return supportAdultChild;
    }

    public void setSupportAdultChild(boolean supportAdultChild) {
        this.supportAdultChild = supportAdultChild;
    }

    /**
     * 抢票支持备选航班时，成人票价取本舱位与备选航班最高价中的较高者
     */
    public double getAdultMarketPriceContainAlertFlights(double alternativeMaxPrice) {
        // Example: with adultMarketPrice 800, an alternativeMaxPrice of 950 gives 950, while 700
        // or 0 gives 800; equal values return adultMarketPrice.
        return alternativeMaxPrice > adultMarketPrice ? alternativeMaxPrice : adultMarketPrice;
    }

    /**
     * 有备选航班（最高价大于 0）时儿童票价按成人规则计，否则为儿童票价
     */
    public double getChildMarketPriceContainAlertFlights(double alternativeMaxPrice) {
        // Example with childMarketPrice 400 and adultMarketPrice 800: an alternativeMaxPrice of 0
        // gives 400, 600 gives 800 and 950 gives 950; a negative value also gives 400.
        return alternativeMaxPrice > 0 ? getAdultMarketPriceContainAlertFlights(alternativeMaxPrice) : childMarketPrice;
    }

    /**
     * 有备选航班（最高价大于 0）时婴儿票价按成人规则计，否则为婴儿票价
     */
    public double getBabyMarketPriceContainAlertFlights(double alternativeMaxPrice) {
        // The same rule as the child price, with babyMarketPrice as the fallback: with
        // babyMarketPrice 80 and adultMarketPrice 800, 0 gives 80 and 950 gives 950.
        return alternativeMaxPrice > 0 ? getAdultMarketPriceContainAlertFlights(alternativeMaxPrice) : babyMarketPrice;
    }
}
