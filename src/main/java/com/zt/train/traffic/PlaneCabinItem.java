/*
 * Wraps one cabin of a flight, with the flight's TrafficModel, as a TrafficItem so it can be
 * listed beside train seats and bus options. TrafficItemFactory creates one per entry of the
 * model's cabin list, passing the entry's index as position. Price, name, inventory text and count
 * come from the cabin; index, traffic type, route and the model itself come from the flight; tag,
 * button text, background and type 2 are fixed. Each getter first checks PatchDispatcher under
 * 6579 and its own number and returns the patch's result when one exists.
 */
package com.zt.train.traffic;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.train.R;

public class PlaneCabinItem implements TrafficItem {

    public final Context context;
    private final int colorRes;
    /**
     * Index of this cabin in the model's cabin list at creation; cabins of one flight share
     * getIndex but differ here.
     */
    public final int position;
    /**
     * Source of price, name and inventory; the getters read it on each call rather than copying
     * values at construction.
     */
    public final CabinSimpleModel cabin;
    public final TrafficModel trafficModel;

    public PlaneCabinItem(Context context, TrafficModel trafficModel, CabinSimpleModel cabin, int position) {
        this.context = context;
        this.position = position;
        this.trafficModel = trafficModel;
        this.cabin = cabin;
        colorRes = R.drawable.btn_green_four_oval;
    }

    @Override
    public int getPosition() {
        if (PatchDispatcher.getPatch(6579, 1) != null) {
            // The patch result is cast to Integer and unboxed, so a patch must return a non-null
            // Integer; other getters need their own return type likewise.
            return ((Integer) PatchDispatcher.getPatch(6579, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return position;
        }
    }

    @Override
    public int getIndex() {
        if (PatchDispatcher.getPatch(6579, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(6579, 2).dispatch(2, new Object[0], this)).intValue();
        } else {
            // Read from the flight, not the cabin, so every cabin of one flight reports the same
            // index.
            return trafficModel.getIndex();
        }
    }

    @Override
    public double getPrice() {
        if (PatchDispatcher.getPatch(6579, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(6579, 3).dispatch(3, new Object[0], this)).doubleValue();
        } else {
            return cabin.getPrice();
        }
    }

    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(6579, 4) != null) {
            return (String) PatchDispatcher.getPatch(6579, 4).dispatch(4, new Object[0], this);
        } else {
            return cabin.getCabinName();
        }
    }

    @Override
    public String getLeftTicketDesc() {
        if (PatchDispatcher.getPatch(6579, 5) != null) {
            return (String) PatchDispatcher.getPatch(6579, 5).dispatch(5, new Object[0], this);
        } else {
            // The cabin's own remark text is passed through as is, whereas TrainSeatItem builds
            // its text from the seat amount.
            return cabin.getInventoryRemark();
        }
    }

    @Override
    public int getLeftTicketCount() {
        if (PatchDispatcher.getPatch(6579, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(6579, 6).dispatch(6, new Object[0], this)).intValue();
        } else {
            // Raw inventory from the cabin; nothing here turns a zero count into a tag or a
            // different button.
            return cabin.getInventory();
        }
    }

    @Override
    public String getTag() {
        if (PatchDispatcher.getPatch(6579, 7) != null) {
            return (String) PatchDispatcher.getPatch(6579, 7).dispatch(7, new Object[0], this);
        } else {
            // Cabins never carry a tag; an empty string, not null.
            return "";
        }
    }

    @Override
    public String getRouteName() {
        if (PatchDispatcher.getPatch(6579, 8) != null) {
            return (String) PatchDispatcher.getPatch(6579, 8).dispatch(8, new Object[0], this);
        } else {
            // Uses the type-dependent names, e.g. departure A and arrival B give "A-B"; a null
            // name appears as "null".
            return trafficModel.getDepartureNameByType() + "-" + trafficModel.getArriveNameByType();
        }
    }

    @Override
    public String getTrafficType() {
        if (PatchDispatcher.getPatch(6579, 9) != null) {
            return (String) PatchDispatcher.getPatch(6579, 9).dispatch(9, new Object[0], this);
        } else {
            return trafficModel.getTrafficType();
        }
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(6579, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(6579, 10).dispatch(10, new Object[0], this)).intValue();
        } else {
            // 2 is TrafficItem.TYPE_PLANE.
            return 2;
        }
    }

    @Override
    public String getButtonText() {
        if (PatchDispatcher.getPatch(6579, 11) != null) {
            return (String) PatchDispatcher.getPatch(6579, 11).dispatch(11, new Object[0], this);
        } else {
            // Every cabin gets the same booking text and, below, the same green background
            // whatever its inventory; only TrainSeatItem varies these.
            return "预订";
        }
    }

    @Override
    public int getButtonBackground() {
        if (PatchDispatcher.getPatch(6579, 12) != null) {
            return ((Integer) PatchDispatcher.getPatch(6579, 12).dispatch(12, new Object[0], this)).intValue();
        } else {
            return colorRes;
        }
    }

    @Override
    public TrafficModel getTrafficModel() {
        if (PatchDispatcher.getPatch(6579, 13) != null) {
            return (TrafficModel) PatchDispatcher.getPatch(6579, 13).dispatch(13, new Object[0], this);
        } else {
            return trafficModel;
        }
    }

}
