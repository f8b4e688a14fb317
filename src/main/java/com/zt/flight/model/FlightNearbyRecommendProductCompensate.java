/*
 * Holds one recommended nearby city as a Serializable bean: a sequence number, a distance string
 * and a name. Getters and setters first check a patch under class id 3665, at indices 1 to 6 in
 * field order.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 周边库产品拼接实体类-周边推荐机场信息
 */
public class FlightNearbyRecommendProductCompensate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The sequence defaults to 0 until set; no range or uniqueness is enforced here.
     */
    private int sequence;//序号
    private String distance;//距离
    private String cityName;//机场名

    public int getSequence() {
        if (PatchDispatcher.getPatch(3665, 1) != null) {
            // The result is unboxed from Integer, so a patch for index 1 returning null throws
            // NullPointerException.
            return (Integer) PatchDispatcher.getPatch(3665, 1).dispatch(1, new Object[0], this);
        }
        return sequence;
    }

    public void setSequence(int sequence) {
        if (PatchDispatcher.getPatch(3665, 2) != null) {
            // The int is boxed as an Integer, not a Byte like the boolean in FlightNearbyCity, so
            // a patch for index 2 reads an Integer.
            PatchDispatcher.getPatch(3665, 2).dispatch(2, new Object[]{new Integer(sequence)}, this);
            return;
        }
        this.sequence = sequence;
    }

    public String getDistance() {
        if (PatchDispatcher.getPatch(3665, 3) != null) {
            return (String) PatchDispatcher.getPatch(3665, 3).dispatch(3, new Object[0], this);
        }
        // The distance is returned as the stored text, with no numeric conversion.
        return distance;
    }

    public void setDistance(String distance) {
        if (PatchDispatcher.getPatch(3665, 4) != null) {
            PatchDispatcher.getPatch(3665, 4).dispatch(4, new Object[]{distance}, this);
            return;
        }
        this.distance = distance;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(3665, 5) != null) {
            return (String) PatchDispatcher.getPatch(3665, 5).dispatch(5, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(3665, 6) != null) {
            PatchDispatcher.getPatch(3665, 6).dispatch(6, new Object[]{cityName}, this);
            return;
        }
        // The name is stored as given; a null or empty string is kept unchanged.
        this.cityName = cityName;
    }
}
