/*
 * Holds one nearby-airport entry as a Serializable bean: code, name, country, international flag
 * and a distance string. Each getter and setter first looks up a patch under class id 3661, with
 * odd indices for getters and even ones for setters in field order. When a patch exists it
 * receives the call, with the setter's argument as its only array element, and the field is left
 * untouched. FlightNearbyCityResponse holds a list of these.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 周边机场实体类
 */
public class FlightNearbyCity implements Serializable{

    /**
     * Changing this UID makes Java serialization reject streams written with the old value.
     */
    private static final long serialVersionUID = 1L;

    private String cityCode;//机场三字码
    private String cityName;//机场名
    private String country;
    private boolean international;//是否为国际机场
    /**
     * The distance is kept as text; units and format come from whoever sets it, and nothing here
     * parses it.
     */
    private String distance;//距离

    public String getCityCode() {
        if (PatchDispatcher.getPatch(3661, 1) != null) {
            return (String) PatchDispatcher.getPatch(3661, 1).dispatch(1, new Object[0], this);
        }
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        if (PatchDispatcher.getPatch(3661, 2) != null) {
            // The patch gets the new code as the only argument, and this.cityCode is not assigned
            // on that path.
            PatchDispatcher.getPatch(3661, 2).dispatch(2, new Object[]{cityCode}, this);
            return;
        }
        this.cityCode = cityCode;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(3661, 3) != null) {
            return (String) PatchDispatcher.getPatch(3661, 3).dispatch(3, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(3661, 4) != null) {
            PatchDispatcher.getPatch(3661, 4).dispatch(4, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }

    public String getCountry() {
        if (PatchDispatcher.getPatch(3661, 5) != null) {
            return (String) PatchDispatcher.getPatch(3661, 5).dispatch(5, new Object[0], this);
        }
        return country;
    }

    public void setCountry(String country) {
        if (PatchDispatcher.getPatch(3661, 6) != null) {
            PatchDispatcher.getPatch(3661, 6).dispatch(6, new Object[]{country}, this);
            return;
        }
        this.country = country;
    }

    public boolean isInternational() {
        if (PatchDispatcher.getPatch(3661, 7) != null) {
            // The result is unboxed from Boolean, so a patch for index 7 must not return null.
            return (Boolean) PatchDispatcher.getPatch(3661, 7).dispatch(7, new Object[0], this);
        }
        return international;
    }

    public void setInternational(boolean international) {
        if (PatchDispatcher.getPatch(3661, 8) != null) {
            // The flag is boxed as a Byte, 1 for true and 0 for false, not as a Boolean. A patch
            // for index 8 must read it as a Byte.
            PatchDispatcher.getPatch(3661, 8).dispatch(8, new Object[]{new Byte(international ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.international = international;
    }

    public String getDistance() {
        if (PatchDispatcher.getPatch(3661, 9) != null) {
            return (String) PatchDispatcher.getPatch(3661, 9).dispatch(9, new Object[0], this);
        }
        return distance;
    }

    public void setDistance(String distance) {
        if (PatchDispatcher.getPatch(3661, 10) != null) {
            PatchDispatcher.getPatch(3661, 10).dispatch(10, new Object[]{distance}, this);
            return;
        }
        this.distance = distance;
    }
}
