/*
 * Sorts FlightOrderListModel entries in two tiers: compareByState separates orders in the 待支付
 * state from the rest. Only pairs on the same side reach compareByTime, which orders them by order
 * time or by first-segment departure time, depending on the constructor flag.
 */
package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.model.FlightOrderListModel;
import com.zt.flight.model.FlightSegmentModel;

import java.util.Comparator;

/**
 * 飞机订单排序：
 * 1、待支付的订单聚合，并将待支付的订单放到列表的最上方
 * 2、同组订单按照下单时间或出发时间倒序排列
 */
public class OrderTimeComparator implements Comparator {
    private boolean byOrderTime;

    public OrderTimeComparator(boolean byOrderTime) {
        this.byOrderTime = byOrderTime;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByState((FlightOrderListModel) o1, (FlightOrderListModel) o2);
    }

    public int compareByState(FlightOrderListModel flightOrderListModel1, FlightOrderListModel flightOrderListModel2) {
        if (PatchDispatcher.getPatch(3428, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3428, 1).dispatch(1, new Object[]{flightOrderListModel1, flightOrderListModel2}, this);
        }
        // A null order state fails these equals checks and so counts as not pending.
        if ("待支付".equals(flightOrderListModel1.getOrderState())
                && "待支付".equals(flightOrderListModel2.getOrderState())) {
            return compareByTime(flightOrderListModel1, flightOrderListModel2);
        } else if (!"待支付".equals(flightOrderListModel1.getOrderState())
                && !"待支付".equals(flightOrderListModel2.getOrderState())) {
            return compareByTime(flightOrderListModel1, flightOrderListModel2);
        } else if ("待支付".equals(flightOrderListModel1.getOrderState())) {
            return -1;
        }
        return 1;
    }

    public int compareByTime(FlightOrderListModel flightOrderListModel1, FlightOrderListModel flightOrderListModel2) {
        if (PatchDispatcher.getPatch(3428, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(3428, 2).dispatch(2, new Object[]{flightOrderListModel1, flightOrderListModel2}, this)).intValue();
        }
        if (byOrderTime) {
            // The second model is the receiver, which gives newest-first order; its order time
            // must be non-null.
            return flightOrderListModel2.getOrderTime().compareTo(flightOrderListModel1.getOrderTime());
        } else if (flightOrderListModel2.getFlightSegments().size() > 0 && flightOrderListModel1.getFlightSegments().size() > 0) {
            // time1 holds the second model's departure, so later departures come first; the
            // comparison is lexicographic, which matches time order only when both strings share
            // one fixed-width format.
            String time1 = ((FlightSegmentModel) flightOrderListModel2.getFlightSegments().get(0)).getDepartDateTime();
            String time2 = ((FlightSegmentModel) flightOrderListModel1.getFlightSegments().get(0)).getDepartDateTime();
            return time1.compareTo(time2);
        } else {
            // Reached when at least one order has no segments: if only the first is empty, 1 - 0 =
            // 1 puts it last, and two empty lists compare as 0.
            return (flightOrderListModel1.getFlightSegments().size() == 0 ? 1 : 0) - (flightOrderListModel2.getFlightSegments().size() == 0 ? 1 : 0);
        }
    }
}
