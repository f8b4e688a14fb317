/*
 * Orders FlightModel objects by getDepartTime, ascending while isUp is true (the default) and
 * descending after setUp(false). compare reads the flag on every call, so changing it affects
 * later comparisons. On the unpatched path both departure times must be non-null.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Comparator;

/**
 * 按出发时间排序
 */
public class FlightTimeComparator implements Comparator<FlightModel> {

    private boolean isUp = true;

    public boolean isUp() {
        if (PatchDispatcher.getPatch(2204, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2204, 1).dispatch(1, new Object[0], this);
        }
        return isUp;
    }

    public void setUp(boolean isUp) {
        if (PatchDispatcher.getPatch(2204, 2) != null) {
            PatchDispatcher.getPatch(2204, 2).dispatch(2, new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isUp = isUp;
        }
    }

    @Override
    public int compare(FlightModel left, FlightModel right) {
        if (PatchDispatcher.getPatch(2204, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(2204, 3).dispatch(3, new Object[]{left, right}, this);
        }
        if (isUp) {
            return left.getDepartTime().compareTo(right.getDepartTime());
        } else {
            // Swapping the operands, rather than negating the ascending result, keeps the order
            // exact even when compareTo returns Integer.MIN_VALUE.
            return right.getDepartTime().compareTo(left.getDepartTime());
        }
    }
}
