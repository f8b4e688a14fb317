/*
 * Describes one flight as plain strings: flight number, departure and arrival city codes and
 * names, and departure date. PriceRadarRecommendResponse carries one of these as its flightInfo.
 * Every field is independent, so a code and its matching name must be set separately. Patch
 * lookups use class id 2212.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class PriceRadarRecommendFlight implements Serializable {


    /**
     * All six fields are strings that start as null and get no validation.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 航班号
     */
    private String flightNumber;
    /**
     * 出发城市代码
     */
    private String departCityCode;
    /**
     * 出发城市名称
     */
    private String departCityName;
    /**
     * 到达城市代码
     */
    private String arriveCityCode;
    /**
     * 到达城市名称
     */
    private String arriveCityName;
    /**
     * 出发日期
     */
    private String departDate;

    /**
     * May be null when no specific flight is attached.
     */
    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2212, 1) != null) {
            return (String) PatchDispatcher.getPatch(2212, 1).dispatch(1, new Object[0], this);
        }
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2212, 2) != null) {
            PatchDispatcher.getPatch(2212, 2).dispatch(2, new Object[]{flightNumber}, this);
            return;
        }
        this.flightNumber = flightNumber;
    }

    /**
     * Setting a code never updates the matching name, so a caller that changes departCityCode must
     * also set departCityName, or the two will disagree.
     */
    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(2212, 3) != null) {
            return (String) PatchDispatcher.getPatch(2212, 3).dispatch(3, new Object[0], this);
        }
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        if (PatchDispatcher.getPatch(2212, 4) != null) {
            PatchDispatcher.getPatch(2212, 4).dispatch(4, new Object[]{departCityCode}, this);
            return;
        }
        this.departCityCode = departCityCode;
    }

    public String getDepartCityName() {
        if (PatchDispatcher.getPatch(2212, 5) != null) {
            return (String) PatchDispatcher.getPatch(2212, 5).dispatch(5, new Object[0], this);
        }
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        if (PatchDispatcher.getPatch(2212, 6) != null) {
            PatchDispatcher.getPatch(2212, 6).dispatch(6, new Object[]{departCityName}, this);
            return;
        }
        this.departCityName = departCityName;
    }

    /**
     * The same rule applies to the arrival pair: code and name are kept apart and are not derived
     * from each other.
     */
    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2212, 7) != null) {
            return (String) PatchDispatcher.getPatch(2212, 7).dispatch(7, new Object[0], this);
        }
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2212, 8) != null) {
            PatchDispatcher.getPatch(2212, 8).dispatch(8, new Object[]{arriveCityCode}, this);
            return;
        }
        this.arriveCityCode = arriveCityCode;
    }

    public String getArriveCityName() {
        if (PatchDispatcher.getPatch(2212, 9) != null) {
            return (String) PatchDispatcher.getPatch(2212, 9).dispatch(9, new Object[0], this);
        }
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        if (PatchDispatcher.getPatch(2212, 10) != null) {
            PatchDispatcher.getPatch(2212, 10).dispatch(10, new Object[]{arriveCityName}, this);
            return;
        }
        this.arriveCityName = arriveCityName;
    }

    /**
     * The date stays a string, and its format is neither parsed nor checked here.
     */
    public String getDepartDate() {
        if (PatchDispatcher.getPatch(2212, 11) != null) {
            return (String) PatchDispatcher.getPatch(2212, 11).dispatch(11, new Object[0], this);
        }
        return departDate;
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(2212, 12) != null) {
            PatchDispatcher.getPatch(2212, 12).dispatch(12, new Object[]{departDate}, this);
            return;
        }
        this.departDate = departDate;
    }
}
