/*
 * Holds one recommended flight: the departure date it relates to, its price, departure and arrival
 * city codes and names, and a day-of-week text. Each accessor first looks up a handler through
 * PatchDispatcher under this class number and its own index, and defers to it when one is found.
 * getQueryModel reads the route and date back through the getters and packs them into a new
 * FlightQueryModel for a search. The price and the day-of-week text are not carried over.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;

import java.io.Serializable;

/**
 * 机票推荐信息
 */
public class FlightRecommendItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 航班起飞日期（关联推荐对应的日期）
     */
    private String departDate;
    /**
     * 航班推荐价格
     */
    private double price;
    /**
     * 出发城市三字码
     */
    private String departCityCode;
    /**
     * 出发城市名
     */
    private String departCityName;
    /**
     * 具体到天的日期
     */
    private String departDayOfWeek;
    /**
     * 目的城市三字码
     */
    private String arriveCityCode;
    /**
     * 目的城市名
     */
    private String arriveCityName;

    public double getPrice() {
        if (PatchDispatcher.getPatch(2193, 1) != null) {
            // When getPatch returns a handler, its result replaces the body. The cast
            // unboxes it, so a null result would throw.
            return (Double) PatchDispatcher.getPatch(2193, 1).dispatch(1, new Object[0], this);
        }

        return price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2193, 2) != null) {
            // When a handler exists, the price is boxed into a Double and passed to it, and this
            // field is left as it was.
            PatchDispatcher.getPatch(2193, 2).dispatch(2, new Object[]{new Double(price)}, this);
            return;
        }

        this.price = price;
    }

    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(2193, 3) != null) {
            return (String) PatchDispatcher.getPatch(2193, 3).dispatch(3, new Object[0], this);
        }

        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        if (PatchDispatcher.getPatch(2193, 4) != null) {
            PatchDispatcher.getPatch(2193, 4).dispatch(4, new Object[]{departCityCode}, this);
            return;
        }

        this.departCityCode = departCityCode;
    }

    public String getDepartCityName() {
        if (PatchDispatcher.getPatch(2193, 5) != null) {
            return (String) PatchDispatcher.getPatch(2193, 5).dispatch(5, new Object[0], this);
        }

        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        if (PatchDispatcher.getPatch(2193, 6) != null) {
            PatchDispatcher.getPatch(2193, 6).dispatch(6, new Object[]{departCityName}, this);
            return;
        }

        this.departCityName = departCityName;
    }

    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2193, 7) != null) {
            return (String) PatchDispatcher.getPatch(2193, 7).dispatch(7, new Object[0], this);
        }

        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2193, 8) != null) {
            PatchDispatcher.getPatch(2193, 8).dispatch(8, new Object[]{arriveCityCode}, this);
            return;
        }

        this.arriveCityCode = arriveCityCode;
    }

    public String getArriveCityName() {
        if (PatchDispatcher.getPatch(2193, 9) != null) {
            return (String) PatchDispatcher.getPatch(2193, 9).dispatch(9, new Object[0], this);
        }

        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        if (PatchDispatcher.getPatch(2193, 10) != null) {
            PatchDispatcher.getPatch(2193, 10).dispatch(10, new Object[]{arriveCityName}, this);
            return;
        }

        this.arriveCityName = arriveCityName;
    }

    public String getDepartDayOfWeek() {
        if (PatchDispatcher.getPatch(2193, 11) != null) {
            return (String) PatchDispatcher.getPatch(2193, 11).dispatch(11, new Object[0], this);
        }

        // Only stored and returned; getQueryModel does not read it.
        return departDayOfWeek;
    }

    public void setDepartDayOfWeek(String departDayOfWeek) {
        if (PatchDispatcher.getPatch(2193, 12) != null) {
            PatchDispatcher.getPatch(2193, 12).dispatch(12, new Object[]{departDayOfWeek}, this);
            return;
        }

        this.departDayOfWeek = departDayOfWeek;
    }

    public String getDepartDate() {
        if (PatchDispatcher.getPatch(2193, 13) != null) {
            return (String) PatchDispatcher.getPatch(2193, 13).dispatch(13, new Object[0], this);
        }

        // Returned as stored. Formatting with the pattern yyyy-MM-dd happens only in
        // getQueryModel.
        return departDate;
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(2193, 14) != null) {
            PatchDispatcher.getPatch(2193, 14).dispatch(14, new Object[]{departDate}, this);
            return;
        }

        this.departDate = departDate;
    }

    /**
     * Builds a fresh FlightQueryModel on each call, so editing the returned model does not change
     * this item.
     */
    public FlightQueryModel getQueryModel() {
        if (PatchDispatcher.getPatch(2193, 15) != null) {
            return (FlightQueryModel) PatchDispatcher.getPatch(2193, 15).dispatch(15, new Object[0], this);
        }

        FlightQueryModel queryModel = new FlightQueryModel();
        // Reads getDepartDate rather than the field, so a handler found for getDepartDate also
        // supplies the date here. The value then passes through DateUtil.formatDate with the
        // pattern yyyy-MM-dd.
        queryModel.setDepartDate(DateUtil.formatDate(getDepartDate(), "yyyy-MM-dd"));
        queryModel.setArriveCityCode(getArriveCityCode());
        // City names fill the station fields: the arrival name becomes toStation and the departure
        // name becomes fromStation, next to the matching city codes.
        queryModel.setToStation(getArriveCityName());
        queryModel.setDepartCityCode(getDepartCityCode());
        queryModel.setFromStation(getDepartCityName());
        // Example: an item from code A1, name N1 to code B2, name N2 gives a model with
        // departCityCode A1, fromStation N1, arriveCityCode B2 and toStation N2.
        return queryModel;
    }
}
