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
     * Branches are tried in order and the first match decides. A post-pay monitor of order type 1
     * is therefore ranked by status before order type 0 is ranked by progress. Monitors that fall
     * into the same rank compare as equal.
     */
    public int compareMonitors(FlightMonitor monitor1, FlightMonitor monitor2) {
        if (PatchDispatcher.getPatch(3426, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3426, 1).accessDispatch(1, new Object[]{monitor1, monitor2}, this);
        }
        if (rank(monitor1) == rank(monitor2)) {
            return 0;
        }
        // Status 1 sorts first, and any other status sorts after it.
        if (monitor1.getOrderType() == 1 && monitor1.isPostPay()) {
            return monitor1.getStatus() == 1 ? -1 : 1;
        } else if (monitor2.getOrderType() == 1 && monitor2.isPostPay()) {
            return monitor2.getStatus() == 1 ? 1 : -1;
        } else if (monitor1.getOrderType() == 0) {
            return monitor1.getProgress() == 1 ? -1 : 1;
        } else if (monitor2.getOrderType() == 0) {
            return monitor2.getProgress() == 1 ? 1 : -1;
        } else if (monitor1.getOrderType() == 1 && !monitor1.isPostPay()) {
            return monitor1.getStatus() == 1 ? -1 : 1;
        } else if (monitor2.getOrderType() == 1 && !monitor2.isPostPay()) {
            return monitor2.getStatus() == 1 ? 1 : -1;
        } else if (monitor1.getOrderType() == 1 && !monitor1.isPostPay()) {
            return monitor1.getStatus() == 5 ? -1 : 1;
        } else if (monitor2.getOrderType() == 1 && !monitor1.isPostPay()) {
            return monitor2.getStatus() == 5 ? 1 : -1;
        } else if (monitor1.getOrderType() == 0) {
            return monitor1.getProgress() == 0 ? -1 : 1;
        } else if (monitor2.getOrderType() == 0) {
            return monitor2.getProgress() == 0 ? 1 : -1;
        }
        return -1;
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
