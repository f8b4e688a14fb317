package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.model.FlightMonitorListBean;

import java.util.Comparator;

public class MonitorOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareOrders((FlightMonitorListBean.Order) o1, (FlightMonitorListBean.Order) o2);
    }

    /**
     * Ranks orders by status only when both are order type 1 or both are not. Equal statuses
     * compare as 0.
     */
    public int compareOrders(FlightMonitorListBean.Order order1, FlightMonitorListBean.Order order2) {
        // Stays -1 when one order is type 1 and the other is not.
        int result = -1;
        if (PatchDispatcher.getPatch(3427, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3427, 1).accessDispatch(1, new Object[]{order1, order2}, this);
        }
        if (order1.orderType == 1) {
            if (order2.orderType == 1) {
                if (order1.status == order2.status) {
                    result = 0;
                } else {
                    // 状态 1 排在前面，状态 5 排在状态 2 之前
                    if (order1.status == 1 || (order1.status == 5 && order2.status == 2)) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
            }
        } else {
            if (order2.orderType != 1) {
                if (order1.status == order2.status) {
                    result = 0;
                } else {
                    // 状态 1 排在前面，状态 5 排在状态 2 之前
                    if (order1.status == 1 || (order1.status == 5 && order2.status == 2)) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
            }
        }

        return result;
    }
}
