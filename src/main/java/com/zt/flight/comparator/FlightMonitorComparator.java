package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightMonitor;

import java.util.Comparator;

/**
 * 按订单类型、状态和进度对监控订单排序
 */
public class FlightMonitorComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareMonitors((FlightMonitor) o1, (FlightMonitor) o2);
    }

    /**
     * Sorts by rank: post-pay order type 1 with status 1, order type 0 with progress 1, other order
     * type 1 with status 1, other order types, other order type 1, other order type 0, other
     * post-pay order type 1. Monitors of the same rank compare as equal.
     */
    public int compareMonitors(FlightMonitor monitor1, FlightMonitor monitor2) {
        if (PatchDispatcher.getPatch(3426, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3426, 1).dispatch(1, new Object[]{monitor1, monitor2}, this);
        }
        return Integer.compare(rank(monitor1), rank(monitor2));
    }

    private static int rank(FlightMonitor monitor) {
        if (monitor.getOrderType() == 1 && monitor.isPostPay()) {
            return monitor.getStatus() == 1 ? 0 : 6;
        }
        if (monitor.getOrderType() == 0) {
            return monitor.getProgress() == 1 ? 1 : 5;
        }
        if (monitor.getOrderType() == 1) {
            return monitor.getStatus() == 1 ? 2 : 4;
        }
        return 3;
    }
}
