/*
 * Holds the input of a recommendation lookup: a trip type, departure and arrival city codes, and a
 * departure date, under class id 2213. Only codes are carried, not city names, unlike the flight
 * model returned in the response.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Serializable with no constructor; all strings start as null and tripType starts as 0.
 */
public class PriceRadarRecommendRequest implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 搜索类型
     */
    private int tripType;
    /**
     * 搜索出发城市
     */
    private String departCityCode;
    /**
     * 搜索到达城市
     */
    private String arriveCityCode;
    /**
     * 出发时间
     */
    private String departDate;

    /**
     * tripType is a plain int and is not checked against GlobalFlightQuery's TRIP_TYPE constants,
     * so any value is stored.
     */
    public int getTripType() {
        if (PatchDispatcher.getPatch(2213, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(2213, 1).dispatch(1, new Object[0], this);
        }
        return tripType;
    }

    public void setTripType(int tripType) {
        if (PatchDispatcher.getPatch(2213, 2) != null) {
            PatchDispatcher.getPatch(2213, 2).dispatch(2, new Object[]{tripType}, this);
            return;
        }
        this.tripType = tripType;
    }

    /**
     * Codes are stored as given, and no check is made that they are non-empty or differ from each
     * other.
     */
    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(2213, 3) != null) {
            return (String) PatchDispatcher.getPatch(2213, 3).dispatch(3, new Object[0], this);
        }
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        if (PatchDispatcher.getPatch(2213, 4) != null) {
            PatchDispatcher.getPatch(2213, 4).dispatch(4, new Object[]{departCityCode}, this);
            return;
        }
        this.departCityCode = departCityCode;
    }

    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2213, 5) != null) {
            return (String) PatchDispatcher.getPatch(2213, 5).dispatch(5, new Object[0], this);
        }
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2213, 6) != null) {
            PatchDispatcher.getPatch(2213, 6).dispatch(6, new Object[]{arriveCityCode}, this);
            return;
        }
        this.arriveCityCode = arriveCityCode;
    }

    /**
     * The date is a string with no parsing or format check.
     */
    public String getDepartDate() {
        if (PatchDispatcher.getPatch(2213, 7) != null) {
            return (String) PatchDispatcher.getPatch(2213, 7).dispatch(7, new Object[0], this);
        }
        return departDate;
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(2213, 8) != null) {
            PatchDispatcher.getPatch(2213, 8).dispatch(8, new Object[]{departDate}, this);
            return;
        }
        this.departDate = departDate;
    }
}
