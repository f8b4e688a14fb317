/*
 * Declares the common view of a bookable choice, whether a train seat, a plane cabin or a bus,
 * that a list can show without knowing the transport type, plus the factory that turns one
 * TrafficModel into its list of choices. The factory picks a branch by asking the model isTrain,
 * isPlane and isBus in that order, so the first true answer wins. Train and plane branches make
 * one item per seat or cabin, with the loop index as position; the bus branch makes a single item.
 * Each factory method first checks PatchDispatcher under 6580 and its own number and returns the
 * patch's list when one exists, passing null as target because the methods are static.
 */
package com.zt.train.traffic;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 火车座席、飞机舱位、大巴选项
 */
public interface TrafficItem {
    /**
     * These match the built-in getType of TrainSeatItem (1), PlaneCabinItem (2) and BusTrafficItem
     * (3).
     */
    int TYPE_TRAIN = 1;
    int TYPE_PLANE = 2;
    int TYPE_BUS = 3;

    /**
     * Place among the items made from one model: the seat or cabin list index, or 0 for the single
     * bus item.
     */
    int getPosition();

    /**
     * 索引
     */
    int getIndex();

    /**
     * 参考价
     */
    double getPrice();

    /**
     * 座席/舱位 名称
     */
    String getName();

    /**
     * 余票描述
     */
    String getLeftTicketDesc();

    /**
     * 剩余票量
     */
    int getLeftTicketCount();
    /**
     * Short badge text; the built-in implementations return an empty string when there is none.
     */
    String getTag();
    /**
     * Departure and arrival names joined by a hyphen in each built-in implementation.
     */
    String getRouteName();
    String getTrafficType();

    /**
     * 交通类型 {@link #TYPE_TRAIN} 火车、{@link #TYPE_PLANE} 飞机、{@link #TYPE_BUS} 汽车
     */
    int getType();

    /**
     * 预约文案
     */
    String getButtonText();

    /**
     * A drawable resource id from R.drawable, not a color value.
     */
    int getButtonBackground();

    /**
     * The model this item was built from, shared by all items the factory made from it.
     */
    TrafficModel getTrafficModel();

    /**
     * Static builder from one TrafficModel to the items shown for it.
     */
    class TrafficItemFactory {

        public static List<TrafficItem> create(Context context, TrafficModel trafficModel) {
            if (PatchDispatcher.getPatch(6580, 1) != null) {
                return (List<TrafficItem>) PatchDispatcher.getPatch(6580, 1).dispatch(1, new Object[]{context, trafficModel}, null);
            } else {
                if (trafficModel != null) {
                    if (trafficModel.isTrain()) {
                        return createTrainItems(context, trafficModel, trafficModel.getTrainSeats());
                    } else if (trafficModel.isPlane()) {
                        return createPlaneItems(context, trafficModel, trafficModel.getFlightDetailModel());
                    } else if (trafficModel.isBus()) {
                        return createBusItems(context, trafficModel);
                    }
                }

                // A null model, or one that is none of train, plane or bus, gets
                // Collections.emptyList(), which cannot be modified, unlike the ArrayList each
                // branch returns.
                return Collections.emptyList();
            }
        }

        private static List<TrafficItem> createTrainItems(Context context, TrafficModel trafficModel, Train train) {
            if (PatchDispatcher.getPatch(6580, 2) != null) {
                return (List<TrafficItem>) PatchDispatcher.getPatch(6580, 2).dispatch(2, new Object[]{context, trafficModel, train}, null);
            } else {
                List<TrafficItem> items = new ArrayList<TrafficItem>();
                // A null train or an empty seat list yields an empty but modifiable list.
                if (train != null && !PubFun.isEmpty(train.getSeats())) {
                    List<Seat> seats = train.getSeats();
                    for (int i = 0; i < seats.size(); i++) {
                        Seat s = seats.get(i);
                        TrafficItem item = new TrainSeatItem(context, trafficModel, s, i);
                        items.add(item);
                    }
                }
                return items;
            }
        }

        private static List<TrafficItem> createPlaneItems(Context context, TrafficModel trafficModel, FlightDetailModel flightDetailModel) {
            if (PatchDispatcher.getPatch(6580, 3) != null) {
                return (List<TrafficItem>) PatchDispatcher.getPatch(6580, 3).dispatch(3, new Object[]{context, trafficModel, flightDetailModel}, null);
            } else {
                List<TrafficItem> items = new ArrayList<TrafficItem>();
                // The flight detail is only null-checked; cabins come from
                // trafficModel.getCabinList(), e.g. three cabins give items at positions 0, 1 and
                // 2.
                if (flightDetailModel != null && !PubFun.isEmpty(trafficModel.getCabinList())) {
                    List<CabinSimpleModel> cabinList = trafficModel.getCabinList();
                    for (int i = 0; i < cabinList.size(); i++) {
                        CabinSimpleModel ca = cabinList.get(i);
                        TrafficItem item = new PlaneCabinItem(context, trafficModel, ca, i);
                        items.add(item);
                    }
                }
                return items;
            }
        }

        private static List<TrafficItem> createBusItems(Context context, TrafficModel trafficModel) {
            if (PatchDispatcher.getPatch(6580, 4) != null) {
                return (List<TrafficItem>) PatchDispatcher.getPatch(6580, 4).dispatch(4, new Object[]{context, trafficModel}, null);
            } else {
                List<TrafficItem> items = new ArrayList<>();
                // A bus model always maps to exactly one item.
                items.add(new BusTrafficItem(context, trafficModel));
                return items;
            }
        }
    }
}
