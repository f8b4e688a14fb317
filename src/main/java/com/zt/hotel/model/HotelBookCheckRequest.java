/*
 * Holds the request for a room availability check: the hotel and room ids, check-in and check-out
 * dates as strings, and the room quantity. It is Serializable so it can travel in Intent extras.
 */
package com.zt.hotel.model;

import java.io.Serializable;

/**
 * 可订检查请求
 */
public class HotelBookCheckRequest implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String roomId;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Starts at 0 until set; the class itself places no limits on it.
     */
    private int quantity;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
