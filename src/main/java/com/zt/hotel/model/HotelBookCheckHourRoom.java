/*
 * Serializable hour-room details from a booking check: a name, earliest and latest arrival times
 * and a duration, all kept as strings. Its eight getters and setters and its toString check
 * PatchDispatcher.getPatch(4604, n), with n from 1 to 9. Whenever an override is returned, the
 * method runs it instead of accessing the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店预定检测返回 钟点房实体类
 */
public class HotelBookCheckHourRoom implements Serializable {
    /**
     * Explicit serialization id, so changing this class does not by itself break reading objects
     * serialized earlier.
     */
    private static final long serialVersionUID = -4974718486684743242L;
	private String cnName;
    private String earliestArriveTime;
    private String latestArriveTime;
    private String duringTime;

    public String getCnName() {
        if (PatchDispatcher.getPatch(4604, 1) != null) {
            return (String) PatchDispatcher.getPatch(4604, 1).dispatch(1, new Object[0], this);
        }
        // Returns the stored name as is; null until set.
        return this.cnName;
    }

    public void setCnName(String cnName) {
        if (PatchDispatcher.getPatch(4604, 2) != null) {
            PatchDispatcher.getPatch(4604, 2).dispatch(2, new Object[]{cnName}, this);
            return;
        }
        this.cnName = cnName;
    }

    public String getEarliestArriveTime() {
        if (PatchDispatcher.getPatch(4604, 3) != null) {
            return (String) PatchDispatcher.getPatch(4604, 3).dispatch(3, new Object[0], this);
        }
        // Arrival times are text; nothing here parses them or checks that the earliest time comes
        // before the latest.
        return this.earliestArriveTime;
    }

    public void setEarliestArriveTime(String earliestArriveTime) {
        if (PatchDispatcher.getPatch(4604, 4) != null) {
            PatchDispatcher.getPatch(4604, 4).dispatch(4, new Object[]{earliestArriveTime}, this);
            return;
        }
        this.earliestArriveTime = earliestArriveTime;
    }

    public String getLatestArriveTime() {
        if (PatchDispatcher.getPatch(4604, 5) != null) {
            return (String) PatchDispatcher.getPatch(4604, 5).dispatch(5, new Object[0], this);
        }
        return this.latestArriveTime;
    }

    public void setLatestArriveTime(String latestArriveTime) {
        if (PatchDispatcher.getPatch(4604, 6) != null) {
            // An override gets latestArriveTime in a one-element Object array, together with this
            // instance.
            PatchDispatcher.getPatch(4604, 6).dispatch(6, new Object[]{latestArriveTime}, this);
            return;
        }
        this.latestArriveTime = latestArriveTime;
    }

    public String getDuringTime() {
        if (PatchDispatcher.getPatch(4604, 7) != null) {
            return (String) PatchDispatcher.getPatch(4604, 7).dispatch(7, new Object[0], this);
        }
        // duringTime is a string, so any numeric use requires the caller to parse it.
        return this.duringTime;
    }

    public void setDuringTime(String duringTime) {
        if (PatchDispatcher.getPatch(4604, 8) != null) {
            PatchDispatcher.getPatch(4604, 8).dispatch(8, new Object[]{duringTime}, this);
            return;
        }
        // Stored as given, including empty and null values.
        this.duringTime = duringTime;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4604, 9) != null) {
            return (String) PatchDispatcher.getPatch(4604, 9).dispatch(9, new Object[0], this);
        }
        // Prints cnName and duringTime, each quoted; null values print as null.
        return "HotelBookCheckHourRoom{" +
                "cnName='" + cnName + '\'' +
                ", duringTime='" + duringTime + '\'' +
                '}';
    }
}
