/*
 * Serializable departure station details: name, address, coordinates kept as strings, and a phone
 * number.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;

/**
 * 出发港口信息
 */
public class FromStationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String fromStationAddress;
    public String coordinateX;
    public String coordinateY;
    public String phone_num;
}
