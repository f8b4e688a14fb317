/*
 * Pairs a Constants.BUS_SHIFT_TYPE value with a String name, both given to the constructor and
 * changeable later through setters. The accessors use the same handler check as the other models,
 * under class number 818 with indices 1 to 4. A setter routed to a handler leaves its field
 * untouched.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.Constants;

public class BusTypeModel {

    /**
     * No no-arg constructor exists, so every instance starts with both values; the constructor
     * assigns them directly, without the handler check, so no handler sees construction.
     */
    public BusTypeModel(Constants.BUS_SHIFT_TYPE shiftType, String shiftName) {
        this.shiftType = shiftType;
        this.shiftName = shiftName;
    }

    private Constants.BUS_SHIFT_TYPE shiftType;

    public Constants.BUS_SHIFT_TYPE getShiftType() {
        if (PatchDispatcher.getPatch(818, 1) != null) {
            return (Constants.BUS_SHIFT_TYPE) PatchDispatcher.getPatch(818, 1).dispatch(1, new Object[0], this);
        }
        return shiftType;
    }

    public void setShiftType(Constants.BUS_SHIFT_TYPE shiftType) {
        if (PatchDispatcher.getPatch(818, 2) != null) {
            PatchDispatcher.getPatch(818, 2).dispatch(2, new Object[]{shiftType}, this);
        } else {
            this.shiftType = shiftType;
        }
    }

    private String shiftName;

    public String getShiftName() {
        if (PatchDispatcher.getPatch(818, 3) != null) {
            return (String) PatchDispatcher.getPatch(818, 3).dispatch(3, new Object[0], this);
        }
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        if (PatchDispatcher.getPatch(818, 4) != null) {
            PatchDispatcher.getPatch(818, 4).dispatch(4, new Object[]{shiftName}, this);
        } else {
            this.shiftName = shiftName;
        }
    }
}
