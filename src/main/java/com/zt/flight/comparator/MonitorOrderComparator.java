/*
 * Sorts FlightMonitorListBean.Order entries so that orders of type 1 come before all others, and
 * orders within each of those two groups by the status rank from statusRank.
 */
package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.model.FlightMonitorListBean;

import java.util.Comparator;

public class MonitorOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareOrders((FlightMonitorListBean.Order) o1, (FlightMonitorListBean.Order) o2);
    }

    public int compareOrders(FlightMonitorListBean.Order order1, FlightMonitorListBean.Order order2) {
        // Stays -1 when only order1 is type 1, so an order of type 1 sorts first.
        int result = -1;
        if (PatchDispatcher.getPatch(3427, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3427, 1).dispatch(1, new Object[]{order1, order2}, this);
        }
        if (order1.orderType == 1) {
            if (order2.orderType == 1) {
                if (order1.status == order2.status) {
                    result = 0;
                } else {
                    // 状态 1 排在前面，状态 5 排在状态 2 之前
                    result = statusRank(order1.status) - statusRank(order2.status);
                }
            }
        } else {
            if (order2.orderType != 1) {
                if (order1.status == order2.status) {
                    result = 0;
                } else {
                    // 状态 1 排在前面，状态 5 排在状态 2 之前
                    result = statusRank(order1.status) - statusRank(order2.status);
                }
            } else {
                // order2 is type 1 and order1 is not, so order1 goes after it.
                result = 1;
            }
        }

        return result;
    }

    /**
     * Statuses other than 1, 5 and 2 share rank 3, so two orders in the same group with statuses 3
     * and 4 compare as equal even though their statuses differ.
     */
    private static int statusRank(int status) {
        if (status == 1) return 0;
        if (status == 5) return 1;
        if (status == 2) return 2;
        return 3;
    }
}
