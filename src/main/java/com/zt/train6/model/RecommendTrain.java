/*
 * Describes one recommended train: its number, from and to names and times, a double rate, and a
 * list of RecommendSeat. Equality and hashing depend on trainNum alone. Two objects with the same
 * number but different times or seats are therefore equal and collapse into one entry in a HashSet
 * or HashMap. Every method, including equals and hashCode, first asks PatchDispatcher.getPatch for
 * a replacement by this class's first argument and the method index, 1 to 17. It runs its own
 * logic only when none is found.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RecommendTrain implements Serializable {

    private static final long serialVersionUID = -5323362119606396650L;
    private String trainNum;
    private String fromName;
    private String toName;
    private String fromTime;
    private String toTime;
    private double rateRatio;
    /**
     * This field may be null internally, but getSeatInfos never returns null on its unpatched
     * path.
     */
    private List<RecommendSeat> seatInfos;

    public String getFromName() {
        return PatchDispatcher.getPatch(6828, 1) != null ? (String) PatchDispatcher.getPatch(6828, 1).dispatch(1, new Object[0], this) : fromName;
    }

    public void setFromName(String fromName) {
        if (PatchDispatcher.getPatch(6828, 2) != null) {
            PatchDispatcher.getPatch(6828, 2).dispatch(2, new Object[]{fromName}, this);
        } else {
            this.fromName = fromName;
        }
    }

    public String getToName() {
        return PatchDispatcher.getPatch(6828, 3) != null ? (String) PatchDispatcher.getPatch(6828, 3).dispatch(3, new Object[0], this) : toName;
    }

    public void setToName(String toName) {
        if (PatchDispatcher.getPatch(6828, 4) != null) {
            PatchDispatcher.getPatch(6828, 4).dispatch(4, new Object[]{toName}, this);
        } else {
            this.toName = toName;
        }
    }

    public String getFromTime() {
        return PatchDispatcher.getPatch(6828, 5) != null ? (String) PatchDispatcher.getPatch(6828, 5).dispatch(5, new Object[0], this) : fromTime;
    }

    public void setFromTime(String fromTime) {
        if (PatchDispatcher.getPatch(6828, 6) != null) {
            PatchDispatcher.getPatch(6828, 6).dispatch(6, new Object[]{fromTime}, this);
        } else {
            this.fromTime = fromTime;
        }
    }

    public String getToTime() {
        return PatchDispatcher.getPatch(6828, 7) != null ? (String) PatchDispatcher.getPatch(6828, 7).dispatch(7, new Object[0], this) : toTime;
    }

    public void setToTime(String toTime) {
        if (PatchDispatcher.getPatch(6828, 8) != null) {
            PatchDispatcher.getPatch(6828, 8).dispatch(8, new Object[]{toTime}, this);
        } else {
            this.toTime = toTime;
        }
    }

    public String getTrainNum() {
        return PatchDispatcher.getPatch(6828, 9) != null ? (String) PatchDispatcher.getPatch(6828, 9).dispatch(9, new Object[0], this) : trainNum;
    }

    public void setTrainNum(String trainNum) {
        if (PatchDispatcher.getPatch(6828, 10) != null) {
            PatchDispatcher.getPatch(6828, 10).dispatch(10, new Object[]{trainNum}, this);
        } else {
            this.trainNum = trainNum;
        }
    }

    public double getRateRatio() {
        return PatchDispatcher.getPatch(6828, 11) != null ? ((Double) PatchDispatcher.getPatch(6828, 11).dispatch(11, new Object[0], this)).doubleValue() : rateRatio;
    }

    public void setRateRatio(double rateRatio) {
        if (PatchDispatcher.getPatch(6828, 12) != null) {
            PatchDispatcher.getPatch(6828, 12).dispatch(12, new Object[]{new Double(rateRatio)}, this);
        } else {
            this.rateRatio = rateRatio;
        }
    }

    public List<RecommendSeat> getSeatInfos() {
        // When seatInfos is null, the unpatched path returns Collections.emptyList(), which is
        // immutable, so adding to it throws UnsupportedOperationException. Otherwise it returns
        // the stored list itself, not a copy. To attach seats, pass a list to setSeatInfos.
        return PatchDispatcher.getPatch(6828, 13) != null ? (List<RecommendSeat>) PatchDispatcher.getPatch(6828, 13).dispatch(13, new Object[0], this) : seatInfos == null ? Collections.<RecommendSeat>emptyList() : seatInfos;
    }

    public void setSeatInfos(List<RecommendSeat> seatInfos) {
        if (PatchDispatcher.getPatch(6828, 14) != null) {
            PatchDispatcher.getPatch(6828, 14).dispatch(14, new Object[]{seatInfos}, this);
        } else {
            this.seatInfos = seatInfos;
        }
    }

    @Override
    public String toString() {
        // Prints only the train number, labelled trainNo, and leaves out stations, times and
        // seats.
        return PatchDispatcher.getPatch(6828, 15) != null ? (String) PatchDispatcher.getPatch(6828, 15).dispatch(15, new Object[0], this) : "RecommendTrain [trainNo=" + trainNum + "]";
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(6828, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(6828, 16).dispatch(16, new Object[0], this)).intValue();
        } else {
            // The hash uses only trainNum, which keeps it consistent with equals. A null number
            // gives 31 * 1 + 0 = 31, and "G1" gives 31 + (71 * 31 + 49) = 31 + 2250 = 2281.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((trainNum == null) ? 0 : trainNum.hashCode());
            return result;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(6828, 17) != null) {
            // A patch decides equality alone, and its Boolean result is unboxed, so it must not be
            // null.
            return ((Boolean) PatchDispatcher.getPatch(6828, 17).dispatch(17, new Object[]{obj}, this)).booleanValue();
        } else if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // The cast assumes obj is a RecommendTrain; an object of any other type raises
        // ClassCastException here instead of returning false.
        RecommendTrain other = (RecommendTrain) obj;
        // Two trains whose trainNum is null compare as equal, while null and non-null numbers
        // compare as unequal.
        if (trainNum == null) {
            if (other.trainNum != null)
                return false;
        } else if (!trainNum.equals(other.trainNum))
            return false;
        // Reached only when both numbers are null or both are equal strings; the remaining fields
        // are not compared.
        return true;
    }

}
