/*
 * Presents one seat class of a train as a TrafficItem, combining the seat's data with the
 * train-level forwardable flag to choose the availability text, tag, button label and button
 * background. TrafficItemFactory builds one per seat in the train's seat list, passing the list
 * index as position. getLeftTicketDesc and getTag always fetch trafficModel.getTrainSeats() and
 * dereference it, and getButtonText does so for seats neither bookable nor robable, so the model
 * must still return a non-null train then. Each getter first checks PatchDispatcher under 6581 and
 * its own number and returns the patch's result when one exists.
 */
package com.zt.train.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.train.R;

public class TrainSeatItem implements TrafficItem {

    public final Context context;
    /**
     * Green oval for bookable seats, main-color oval for all others; getButtonBackground picks
     * between them.
     */
    private final int bookableColorRes;
    private final int unbookableColorRes;
    public final int position;
    public final TrafficModel trafficModel;
    public final Seat seat;

    public TrainSeatItem(Context context, TrafficModel trafficModel, Seat seat, int position) {
        this.context = context;
        this.position = position;
        this.trafficModel = trafficModel;
        this.seat = seat;
        bookableColorRes = R.drawable.btn_green_four_oval;
        unbookableColorRes = R.drawable.btn_maincolor_four_oval;
    }

    @Override
    public int getPosition() {
        if (PatchDispatcher.getPatch(6581, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(6581, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return position;
        }
    }

    @Override
    public int getIndex() {
        if (PatchDispatcher.getPatch(6581, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(6581, 2).dispatch(2, new Object[0], this)).intValue();
        } else {
            // Comes from the train, so all seats of one train report the same index.
            return trafficModel.getIndex();
        }
    }

    @Override
    public double getPrice() {
        if (PatchDispatcher.getPatch(6581, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(6581, 3).dispatch(3, new Object[0], this)).doubleValue();
        } else {
            return seat.getPrice();
        }
    }

    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(6581, 4) != null) {
            return (String) PatchDispatcher.getPatch(6581, 4).dispatch(4, new Object[0], this);
        } else {
            return seat.getName();
        }
    }

    @Override
    public String getLeftTicketDesc() {
        if (PatchDispatcher.getPatch(6581, 5) != null) {
            return (String) PatchDispatcher.getPatch(6581, 5).dispatch(5, new Object[0], this);
        } else {
            Train trainSeats = trafficModel.getTrainSeats();
            // A forwardable train shows "可预约" whatever the amount; otherwise amounts up to 10
            // prefer a non-empty amount_desc, e.g. amount 5 with a description shows it, amount 5
            // without shows "5张", and amount 25 shows "25张" even with one.
            return trainSeats.isForwardable() ? "可预约" : seat.getAmount() <= 10 && !TextUtils.isEmpty(seat.getAmount_desc()) ? seat.getAmount_desc() : seat.getAmount() + "张";
        }
    }

    @Override
    public int getLeftTicketCount() {
        if (PatchDispatcher.getPatch(6581, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(6581, 6).dispatch(6, new Object[0], this)).intValue();
        } else {
            return seat.getAmount();
        }
    }

    @Override
    public String getTag() {
        if (PatchDispatcher.getPatch(6581, 7) != null) {
            return (String) PatchDispatcher.getPatch(6581, 7).dispatch(7, new Object[0], this);
        } else {
            Train trainSeats = trafficModel.getTrainSeats();
            // No tag on a forwardable train; otherwise "抢" only for an amount of exactly 0, e.g. 0
            // gives "抢" and 3 gives "".
            return trainSeats.isForwardable() ? "" : seat.getAmount() == 0 ? "抢" : "";
        }
    }

    @Override
    public String getRouteName() {
        if (PatchDispatcher.getPatch(6581, 8) != null) {
            return (String) PatchDispatcher.getPatch(6581, 8).dispatch(8, new Object[0], this);
        } else {
            // Type-dependent names joined by a hyphen, as in PlaneCabinItem; a null name appears
            // as "null".
            return trafficModel.getDepartureNameByType() + "-" + trafficModel.getArriveNameByType();
        }
    }

    @Override
    public String getTrafficType() {
        if (PatchDispatcher.getPatch(6581, 9) != null) {
            return (String) PatchDispatcher.getPatch(6581, 9).dispatch(9, new Object[0], this);
        } else {
            return trafficModel.getTrafficType();
        }
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(6581, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(6581, 10).dispatch(10, new Object[0], this)).intValue();
        } else {
            // 1 is TrafficItem.TYPE_TRAIN.
            return 1;
        }
    }

    @Override
    public String getButtonText() {
        if (PatchDispatcher.getPatch(6581, 11) != null) {
            return (String) PatchDispatcher.getPatch(6581, 11).dispatch(11, new Object[0], this);
        } else {
            Train trainSeats = trafficModel.getTrainSeats();
            // Checked in order: a bookable seat shows "预订" even when also robable, a robable one
            // "抢票", and only then does the train decide between "预约" when forwardable and "无票".
            return seat.isBookable() ? "预订" : seat.isRobable() ? "抢票" : (trainSeats.isForwardable() ? "预约" : "无票");
        }
    }

    @Override
    public int getButtonBackground() {
        if (PatchDispatcher.getPatch(6581, 12) != null) {
            return ((Integer) PatchDispatcher.getPatch(6581, 12).dispatch(12, new Object[0], this)).intValue();
        } else {
            // Only bookability decides the background, so robable or forwardable seats still get
            // the unbookable drawable.
            return seat.isBookable() ? bookableColorRes : unbookableColorRes;
        }
    }

    @Override
    public TrafficModel getTrafficModel() {
        if (PatchDispatcher.getPatch(6581, 13) != null) {
            return (TrafficModel) PatchDispatcher.getPatch(6581, 13).dispatch(13, new Object[0], this);
        } else {
            return trafficModel;
        }
    }
}
