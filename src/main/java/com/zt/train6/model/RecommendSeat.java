/*
 * Pairs a seat name with a double rate, and RecommendTrain keeps a list of these. The getters,
 * setters and toString each go through PatchDispatcher.getPatch with this class's first argument
 * and the method's index, 1 to 5. They fall back to the field only when no patch is found.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * changing members changes it.
 */
public class RecommendSeat implements Serializable {

    private String seatName;
    private double rateRatio;

    public String getSeatName() {
        return PatchDispatcher.getPatch(6827, 1) != null ? (String) PatchDispatcher.getPatch(6827, 1).dispatch(1, new Object[0], this) : seatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(6827, 2) != null) {
            PatchDispatcher.getPatch(6827, 2).dispatch(2, new Object[]{seatName}, this);
        } else {
            this.seatName = seatName;
        }
    }

    public double getRateRatio() {
        // The patched value must be a non-null Double, because it is cast and unboxed here.
        return PatchDispatcher.getPatch(6827, 3) != null ? ((Double) PatchDispatcher.getPatch(6827, 3).dispatch(3, new Object[0], this)).doubleValue() : rateRatio;
    }

    public void setRateRatio(double rateRatio) {
        if (PatchDispatcher.getPatch(6827, 4) != null) {
            PatchDispatcher.getPatch(6827, 4).dispatch(4, new Object[]{new Double(rateRatio)}, this);
        } else {
            this.rateRatio = rateRatio;
        }
    }

    @Override
    public String toString() {
        // The fallback wraps the seat name in single quotes; for example, name A and rate 0.5 give
        // RecommendSeat{seatName='A', rateRatio=0.5}.
        return PatchDispatcher.getPatch(6827, 5) != null ? (String) PatchDispatcher.getPatch(6827, 5).dispatch(5, new Object[0], this) : "RecommendSeat{" +
                "seatName='" + seatName + '\'' +
                ", rateRatio=" + rateRatio +
                '}';
    }
}
