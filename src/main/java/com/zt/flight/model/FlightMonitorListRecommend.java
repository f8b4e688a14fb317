/*
 * Recommended route card row that wraps one FlightMonitorRecommend. The title, subtitle and depart
 * date are read from the wrapped object on each call, and the item type is
 * FlightMonitorAdapter.TYPE_RECOMMEND.
 */
package com.zt.flight.model;

import com.zt.base.model.FlightMonitorRecommend;
import com.zt.flight.adapter.FlightMonitorAdapter;
import com.zt.flight.adapter.callback.FlightOrderItem;

import java.io.Serializable;

/**
 * 抢票列表顶部的推荐航线卡片
 */
public class FlightMonitorListRecommend extends FlightOrderItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This field is final and set once, in the constructor; if it is null, every read-through
     * getter throws a NullPointerException.
     */
    private final FlightMonitorRecommend flightMonitor;

    public FlightMonitorListRecommend(FlightMonitorRecommend flightMonitor) {
        this.flightMonitor = flightMonitor;
    }

    public FlightMonitorRecommend getFlightMonitor() {
        return flightMonitor;
    }

    public String getTitle() {
        return flightMonitor.getTitle();
    }

    public String getSubTitle() {
        return flightMonitor.getSubTitle();
    }

    public String getDepartDate() {
        return flightMonitor.getDepartDate();
    }

    @Override
    public int getItemType() {
        return FlightMonitorAdapter.TYPE_RECOMMEND;
    }
}
