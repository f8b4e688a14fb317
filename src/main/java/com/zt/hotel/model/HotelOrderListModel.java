/*
 * Holds one hotel order as shown in an order list: its order number, hotel, city and group ids,
 * hotel and room names, address, state code with display text, price, stay dates and counts,
 * payment deadline, several flags, a query bit map and a geo list. It is a plain serializable bean
 * with no logic, each field read and written through its own accessor. HotelOrderModel extends it
 * to add refund progress. Dates and times are kept as unparsed strings, so any parsing or
 * formatting is up to the caller.
 */
package com.zt.hotel.model;

import java.util.List;
import java.io.Serializable;

/**
 * 酒店订单列表项
 */
public class HotelOrderListModel implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    private String orderNumber;
    private String hotelId;
    private String cityId;
    private String groupId;
    private String hotelName;
    private String roomName;
    private String address;
    private String orderStateDesc;
    /**
     * The numeric state code is kept apart from orderStateDesc, and nothing here keeps the two in
     * step.
     */
    private int orderState;
    /**
     * Stored as a double, so sums can carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double orderPrice;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Both counts are plain ints with no range check here.
     */
    private int checkNum;
    private int checkDate;
    private String lastPayTime;
    /**
     * These booleans default to false, so a flag that is never set reads as false.
     */
    private boolean commentFlag;
    private boolean deleteFlag;
    private String deleteDes;
    private boolean validFlag;
    private boolean bookAgainFlag;
    /**
     * Stored as a plain int; no bit of it is read or tested in this class.
     */
    private int queryBitMap;
    /**
     * Null until set; no empty list is created here.
     */
    private List<GeoItemModel> geoList;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderStateDesc() {
        return orderStateDesc;
    }

    public void setOrderStateDesc(String orderStateDesc) {
        this.orderStateDesc = orderStateDesc;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public int getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(int checkDate) {
        this.checkDate = checkDate;
    }

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public boolean isCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(boolean commentFlag) {
        this.commentFlag = commentFlag;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteDes() {
        return deleteDes;
    }

    public void setDeleteDes(String deleteDes) {
        this.deleteDes = deleteDes;
    }

    public boolean isValidFlag() {
        return validFlag;
    }

    public void setValidFlag(boolean validFlag) {
        this.validFlag = validFlag;
    }

    public boolean isBookAgainFlag() {
        return bookAgainFlag;
    }

    public void setBookAgainFlag(boolean bookAgainFlag) {
        this.bookAgainFlag = bookAgainFlag;
    }

    public int getQueryBitMap() {
        return queryBitMap;
    }

    public void setQueryBitMap(int queryBitMap) {
        this.queryBitMap = queryBitMap;
    }

    public List<GeoItemModel> getGeoList() {
        return geoList;
    }

    public void setGeoList(List<GeoItemModel> geoList) {
        this.geoList = geoList;
    }
}
