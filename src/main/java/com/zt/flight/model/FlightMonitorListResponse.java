/*
 * Serializable response holding a single list of FlightMonitor orders, stored and returned as
 * given.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.FlightMonitor;

import java.io.Serializable;
import java.util.List;

public class FlightMonitorListResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<FlightMonitor> orders;

    public List<FlightMonitor> getOrders() {
        return orders;
    }

    public void setOrders(List<FlightMonitor> orders) {
        this.orders = orders;
    }
}
