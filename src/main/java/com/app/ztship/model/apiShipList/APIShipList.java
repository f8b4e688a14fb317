/*
 * Serializable reply of a ship list request: sailings, filter options, a notice and departure
 * station details.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 船班列表
 */
public class APIShipList implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<ShipBaseInfo> returnList;
    public ShipListFilter filter;
    public String notice;
    public ArrayList<FromStationInfo> fromStationNameToFront;
}
