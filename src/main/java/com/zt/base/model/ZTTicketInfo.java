/*
 * Carries the trip details of one ticket as a serializable bean. It has fields for airports,
 * terminals and airport codes, fields for stations, dates, times and a trip number, and fields for
 * passenger names, seat and price. ZTOrderPayInfo holds one instance in its ticketInfo field.
 * Every accessor just reads or writes its field; nothing is derived, validated or linked between
 * fields.
 */
package com.zt.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZTTicketInfo implements Serializable {
    /**
     * Same fixed value as in ZTOrderPayInfo; each class's serialized form is checked against its
     * own value.
     */
    private static final long serialVersionUID = 1L;
    private String memberPriceTag; //商旅用户添加此标识
    private String departAirportName; //出发机场
    private String departTerminalName; //出发航站楼
    private String arriveTerminalName; //到达航站楼
    private String arriveAirportName;//到达机场
    private String fromCityName;
    private String toCityName;
    /**
     * The field is named isRoundTrip, but the accessors are isRoundTrip() and setRoundTrip(), so
     * JavaBeans introspection sees the property as roundTrip.
     */
    private boolean isRoundTrip;//是否往返
    /**
     * Starts as an empty list so a fresh object never returns null here; only
     * setPassengerNames(null) can make it null.
     */
    private List<String> passengerNames =new ArrayList<>();
    private String seatName;// 内容
    /**
     * Kept separately from ZTOrderPayInfo.totalPrice; setting one never updates the other, and no
     * rounding is applied.
     */
    private double totalPrice;// 总支付价格

    private String ticketType;
    private String orderNo;
    private String departStation;// 出发站台
    private String arrivalStation;// 到达站台
    /**
     * Dates and times are free-form strings split into date and time parts; no format is enforced,
     * so they come back exactly as set.
     */
    private String departDate;// 出发日期
    private String arrivalDate;// 到达日期
    private String departTime;// 出发时间
    private String arrivalTime;// 到达时间
    private String tripNumber;

    /**
     * The three-letter length in the comment is not checked; any string, including null or empty,
     * is accepted.
     */
    private String departAirportCode; //出发机场三字码
    private String arriveAirportCode; //到达机场三字码

    private String toolTip;  //车票联想购买提示

    /**
     * City codes are stored next to the city names, but nothing keeps a code and its name in step.
     */
    private String fromCityCode;
    private String toCityCode;


    public String getMemberPriceTag() {
        return memberPriceTag;
    }

    public void setMemberPriceTag(String memberPriceTag) {
        this.memberPriceTag = memberPriceTag;
    }

    public String getDepartAirportName() {
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        this.departAirportName = departAirportName;
    }

    public String getDepartTerminalName() {
        return departTerminalName;
    }

    public void setDepartTerminalName(String departTerminalName) {
        this.departTerminalName = departTerminalName;
    }

    public String getArriveTerminalName() {
        return arriveTerminalName;
    }

    public void setArriveTerminalName(String arriveTerminalName) {
        this.arriveTerminalName = arriveTerminalName;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    /**
     * Writes the field without this. because the parameter name differs from the field name.
     */
    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    /**
     * Hands back the live list, not a copy, so callers who add names change this ticket.
     */
    public List<String> getPassengerNames() {
        return passengerNames;
    }

    /**
     * Stores the given list itself, so a later change to that list by its owner shows through
     * here.
     */
    public void setPassengerNames(List<String> passengerNames) {
        this.passengerNames = passengerNames;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getTripNumber() {
        return tripNumber;
    }

    public void setTripNumber(String tripNumber) {
        this.tripNumber = tripNumber;
    }

    public String getDepartAirportCode() {
        return departAirportCode;
    }

    public void setDepartAirportCode(String departAirportCode) {
        this.departAirportCode = departAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }


    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }
}
