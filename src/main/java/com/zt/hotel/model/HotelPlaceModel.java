/*
 * Holds one place near a hotel: its name and a traffic remark, both plain strings with accessors
 * and no logic.
 */
package com.zt.hotel.model;

import java.io.Serializable;

/**
 * 酒店周边交通/地标
 */
public class HotelPlaceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String trafficRemark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrafficRemark() {
        return trafficRemark;
    }

    public void setTrafficRemark(String trafficRemark) {
        this.trafficRemark = trafficRemark;
    }
}
