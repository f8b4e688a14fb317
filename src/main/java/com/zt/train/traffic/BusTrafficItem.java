/*
 * Adapts a bus TrafficModel to the TrafficItem interface so a bus option can be listed beside
 * train seats and plane cabins; TrafficItemFactory builds one of these per bus model. Price,
 * index, ticket text and count, route and traffic type come from the wrapped model, while the
 * name, button text, empty tag, position 0, type 3 and background are fixed. Each getter first
 * asks PatchDispatcher for a patch under 6578 and its own number, and returns that patch's result,
 * cast to the getter's type, when one exists.
 */
package com.zt.train.traffic;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.train.R;

public class BusTrafficItem implements TrafficItem {

    /**
     * Set once to the green oval drawable; the built-in getButtonBackground always returns it, so
     * a bus option never shows an unbookable style.
     */
    private final int colorRes;
    /**
     * Every model-backed getter dereferences this; the factory only passes a non-null model, but a
     * direct caller must do the same.
     */
    public final TrafficModel trafficModel;

    public BusTrafficItem(Context context, TrafficModel trafficModel) {
        this.trafficModel = trafficModel;
        colorRes = R.drawable.btn_green_four_oval;
    }

    @Override
    public int getPosition() {
        if (PatchDispatcher.getPatch(6578, 1) != null) {
            // The patch result is cast to Integer and unboxed, so a patch must return a non-null
            // Integer here; the same holds for Double and the other getters' types.
            return ((Integer) PatchDispatcher.getPatch(6578, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            // A bus model yields a single item, so 0 matches its only slot in the list
            // createBusItems builds.
            return 0;
        }
    }

    @Override
    public int getIndex() {
        if (PatchDispatcher.getPatch(6578, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(6578, 2).dispatch(2, new Object[0], this)).intValue();
        } else {
            return trafficModel.getIndex();
        }
    }

    @Override
    public double getPrice() {
        if (PatchDispatcher.getPatch(6578, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(6578, 3).dispatch(3, new Object[0], this)).doubleValue();
        } else {
            return trafficModel.getPrice();
        }
    }

    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(6578, 4) != null) {
            return (String) PatchDispatcher.getPatch(6578, 4).dispatch(4, new Object[0], this);
        } else {
            // Fixed label rather than a value from the model, so every bus option shows the same
            // name.
            return "大巴";
        }
    }

    @Override
    public String getLeftTicketDesc() {
        if (PatchDispatcher.getPatch(6578, 5) != null) {
            return (String) PatchDispatcher.getPatch(6578, 5).dispatch(5, new Object[0], this);
        } else {
            return trafficModel.getLeftTicketDesc();
        }
    }

    @Override
    public int getLeftTicketCount() {
        if (PatchDispatcher.getPatch(6578, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(6578, 6).dispatch(6, new Object[0], this)).intValue();
        } else {
            return trafficModel.getLeftTicketCount();
        }
    }

    @Override
    public String getTag() {
        if (PatchDispatcher.getPatch(6578, 7) != null) {
            return (String) PatchDispatcher.getPatch(6578, 7).dispatch(7, new Object[0], this);
        } else {
            // No tag for buses; an empty string, never null, in the built-in path.
            return "";
        }
    }

    @Override
    public String getRouteName() {
        if (PatchDispatcher.getPatch(6578, 8) != null) {
            return (String) PatchDispatcher.getPatch(6578, 8).dispatch(8, new Object[0], this);
        } else {
            // Uses city names, unlike the type-dependent names of train and plane items; e.g.
            // departure A and arrival B give "A-B", and a null city appears as the text "null".
            return trafficModel.getDepartureCity() + "-" + trafficModel.getArrivalCity();
        }
    }

    @Override
    public String getTrafficType() {
        if (PatchDispatcher.getPatch(6578, 9) != null) {
            return (String) PatchDispatcher.getPatch(6578, 9).dispatch(9, new Object[0], this);
        } else {
            return trafficModel.getTrafficType();
        }
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(6578, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(6578, 10).dispatch(10, new Object[0], this)).intValue();
        } else {
            // 3 is TrafficItem.TYPE_BUS.
            return 3;
        }
    }

    @Override
    public String getButtonText() {
        if (PatchDispatcher.getPatch(6578, 11) != null) {
            return (String) PatchDispatcher.getPatch(6578, 11).dispatch(11, new Object[0], this);
        } else {
            // Same booking text for every bus option, whatever getLeftTicketCount reports.
            return "预订";
        }
    }

    @Override
    public int getButtonBackground() {
        if (PatchDispatcher.getPatch(6578, 12) != null) {
            return ((Integer) PatchDispatcher.getPatch(6578, 12).dispatch(12, new Object[0], this)).intValue();
        } else {
            return colorRes;
        }
    }

    @Override
    public TrafficModel getTrafficModel() {
        if (PatchDispatcher.getPatch(6578, 13) != null) {
            return (TrafficModel) PatchDispatcher.getPatch(6578, 13).dispatch(13, new Object[0], this);
        } else {
            return trafficModel;
        }
    }

}
