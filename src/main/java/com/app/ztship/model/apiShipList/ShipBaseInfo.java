/*
 * Serializable list item for one sailing: ship, departure and arrival city, station, date and
 * time, vendor, and its seat classes.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 船班列表项
 */
public class ShipBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ship_name;
    public String from_city_name;
    public String from_date;
    public String from_time;
    public String from_station_name;
    public String to_city_name;
    public String to_date;
    public String to_time;
    public String to_station_name;
    public String vendor;
    /**
     * is_bookable is text, not a boolean, so callers compare its string value.
     */
    public String is_bookable;
    public String button_name;
    public String use_time_fmt;
    public ArrayList<SeatDetailInfo> seat_info_detail;

    //UI
    public String firstSeatPrice;
}
