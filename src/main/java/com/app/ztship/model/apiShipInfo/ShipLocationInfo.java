/*
 * Holds a port station's name, address, lat, lng and phone, all strings.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;

/**
 * 港口位置
 */
public class ShipLocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String station_name;
    public String address;
    public String lat;
    public String lng;
    public String phone;
}
