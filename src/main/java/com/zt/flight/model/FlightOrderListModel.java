/*
 * Describes one order in an order list: identifiers and times as text, a price, its flight legs as
 * FlightSegmentModel entries, and three separate lists of FlightOrderListButton. A nested
 * GrabOrderInfo holds its own city names, two preference strings, a status and a postPay flag. It
 * is Serializable itself, so the whole model serializes as one graph. All state is plain fields
 * set through setters. Nothing is computed or validated, and every list and the GrabOrderInfo stay
 * null until assigned.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightOrderListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private String orderTime;
    private int countryMode;
    private String departureTimeRemind;
    private String orderState;
    private List<FlightSegmentModel> flightSegments;
    private int orderType;
    /**
     * The price is a double that defaults to 0.0 when never set, so an unset price cannot be told
     * apart from a real zero price.
     */
    private double orderPrice;
    /**
     * grabStatus and the status inside GrabOrderInfo are separate ints, and setting one never
     * updates the other.
     */
    private int grabStatus;
    private GrabOrderInfo grabOrderInfo;
    /**
     * buttonInfos, moreButtonInfos and exposedButtonInfos share one element type. Whoever fills
     * them decides which list a button goes in, and nothing stops one button object from sitting
     * in more than one list.
     */
    private List<FlightOrderListButton> buttonInfos;
    private List<FlightOrderListButton> moreButtonInfos;
    private List<FlightOrderListButton> exposedButtonInfos;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getCountryMode() {
        return countryMode;
    }

    public void setCountryMode(int countryMode) {
        this.countryMode = countryMode;
    }

    public String getDepartureTimeRemind() {
        return departureTimeRemind;
    }

    public void setDepartureTimeRemind(String departureTimeRemind) {
        this.departureTimeRemind = departureTimeRemind;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public List<FlightSegmentModel> getFlightSegments() {
        return flightSegments;
    }

    public void setFlightSegments(List<FlightSegmentModel> flightSegments) {
        this.flightSegments = flightSegments;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public GrabOrderInfo getGrabOrderInfo() {
        return grabOrderInfo;
    }

    public void setGrabOrderInfo(GrabOrderInfo grabOrderInfo) {
        this.grabOrderInfo = grabOrderInfo;
    }

    public List<FlightOrderListButton> getButtonInfos() {
        return buttonInfos;
    }

    /**
     * Keeps the passed list itself, so a caller that later edits that list changes this model too.
     */
    public void setButtonInfos(List<FlightOrderListButton> buttonInfos) {
        this.buttonInfos = buttonInfos;
    }

    public List<FlightOrderListButton> getMoreButtonInfos() {
        return moreButtonInfos;
    }

    public void setMoreButtonInfos(List<FlightOrderListButton> moreButtonInfos) {
        this.moreButtonInfos = moreButtonInfos;
    }

    public List<FlightOrderListButton> getExposedButtonInfos() {
        return exposedButtonInfos;
    }

    public void setExposedButtonInfos(List<FlightOrderListButton> exposedButtonInfos) {
        this.exposedButtonInfos = exposedButtonInfos;
    }

    /**
     * GrabOrderInfo is a field of the outer model. If it did not implement Serializable,
     * serializing an order holding a non-null instance would fail with NotSerializableException.
     */
    public static class GrabOrderInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String departCityName;
        private String arriveCityName;
        /**
         * preferences1 and preferences2 are two independent strings, with no ordering or fallback
         * between them.
         */
        private String preferences1;
        private String preferences2;
        private int status;
        /**
         * The accessor is isPostPay, so bean tools see this property as postPay.
         */
        private boolean postPay;

        public String getDepartCityName() {
            return departCityName;
        }

        public void setDepartCityName(String departCityName) {
            this.departCityName = departCityName;
        }

        public String getArriveCityName() {
            return arriveCityName;
        }

        public void setArriveCityName(String arriveCityName) {
            this.arriveCityName = arriveCityName;
        }

        public String getPreferences1() {
            return preferences1;
        }

        public void setPreferences1(String preferences1) {
            this.preferences1 = preferences1;
        }

        public String getPreferences2() {
            return preferences2;
        }

        public void setPreferences2(String preferences2) {
            this.preferences2 = preferences2;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isPostPay() {
            return postPay;
        }

        public void setPostPay(boolean postPay) {
            this.postPay = postPay;
        }
    }
}
