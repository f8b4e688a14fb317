/*
 * Describes one cross-station ticket recommendation: recommended departure and arrival stations
 * with their counts, a success rate, an extra amount, the extra payment entries and a note. Each
 * accessor, clone and equals first checks for a patch under class id 6114, while hashCode has no
 * patch check and reads through the getters. Identity for equals and hashCode is the two station
 * names plus the two counts; the amounts, rate, note and extra entries play no part. clone gives a
 * copy whose extra-payment list is new, so that list can be edited apart from the original.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrossStationGrabInfo implements Serializable, Cloneable {

    /**
     * 额外付款集合
     */
    private List<ExtraAmountInfos> extraAmountInfos;
    /**
     * 加价金额
     */
    private double extraAmount;
    /**
     * 成功率
     */
    private double successRate;
    /**
     * 推荐出发车站
     */
    private String recommendDepartStation;
    /**
     * 推荐到达车站
     */
    private String recommendArriveStation;
    /**
     * Compared in equals and mixed into hashCode together with the arrive count.
     */
    private int recommendDepartCount;
    private int recommendArriveCount;
    /**
     * 推荐说明
     */
    private String recommendContent;


    public List<ExtraAmountInfos> getExtraAmountInfos() {
        if (PatchDispatcher.getPatch(6114, 1) != null) {
            return (List<ExtraAmountInfos>) PatchDispatcher.getPatch(6114, 1).dispatch(1, new Object[0], this);
        }

        // Returns the stored list itself; clone is the way to get an independent list.
        return extraAmountInfos;
    }

    public void setExtraAmountInfos(List<ExtraAmountInfos> extraAmountInfos) {
        if (PatchDispatcher.getPatch(6114, 2) != null) {
            PatchDispatcher.getPatch(6114, 2).dispatch(2, new Object[]{extraAmountInfos}, this);
        } else {
            this.extraAmountInfos = extraAmountInfos;
        }

    }


    public double getExtraAmount() {
        if (PatchDispatcher.getPatch(6114, 3) != null) {
            // The patch result is cast and unboxed from Double. Any other type throws
            // ClassCastException, and null throws NullPointerException.
            return (double) PatchDispatcher.getPatch(6114, 3).dispatch(3, new Object[0], this);
        }

        return extraAmount;
    }

    public void setExtraAmount(double extraAmount) {
        if (PatchDispatcher.getPatch(6114, 4) != null) {
            // Boxed into a Double for the Object array that dispatch takes.
            PatchDispatcher.getPatch(6114, 4).dispatch(4, new Object[]{new Double(extraAmount)}, this);
        } else {
            this.extraAmount = extraAmount;
        }

    }


    public double getSuccessRate() {
        if (PatchDispatcher.getPatch(6114, 5) != null) {
            return (double) PatchDispatcher.getPatch(6114, 5).dispatch(5, new Object[0], this);
        }

        // No range is enforced on the rate; whatever was set is returned.
        return successRate;
    }

    public void setSuccessRate(double successRate) {
        if (PatchDispatcher.getPatch(6114, 6) != null) {
            PatchDispatcher.getPatch(6114, 6).dispatch(6, new Object[]{new Double(successRate)}, this);
        } else {
            this.successRate = successRate;
        }

    }

    public String getRecommendDepartStation() {
        if (PatchDispatcher.getPatch(6114, 7) != null) {
            return (String) PatchDispatcher.getPatch(6114, 7).dispatch(7, new Object[0], this);
        }

        return recommendDepartStation;
    }

    public void setRecommendDepartStation(String recommendDepartStation) {
        if (PatchDispatcher.getPatch(6114, 8) != null) {
            PatchDispatcher.getPatch(6114, 8).dispatch(8, new Object[]{recommendDepartStation}, this);
        } else {
            this.recommendDepartStation = recommendDepartStation;
        }

    }

    public String getRecommendArriveStation() {
        if (PatchDispatcher.getPatch(6114, 9) != null) {
            return (String) PatchDispatcher.getPatch(6114, 9).dispatch(9, new Object[0], this);
        }

        return recommendArriveStation;
    }

    public void setRecommendArriveStation(String recommendArriveStation) {
        if (PatchDispatcher.getPatch(6114, 10) != null) {
            PatchDispatcher.getPatch(6114, 10).dispatch(10, new Object[]{recommendArriveStation}, this);
        } else {
            this.recommendArriveStation = recommendArriveStation;
        }

    }

    public int getRecommendDepartCount() {
        if (PatchDispatcher.getPatch(6114, 11) != null) {
            return (int) PatchDispatcher.getPatch(6114, 11).dispatch(11, new Object[0], this);
        }

        return recommendDepartCount;
    }

    public void setRecommendDepartCount(int recommendDepartCount) {
        if (PatchDispatcher.getPatch(6114, 12) != null) {
            PatchDispatcher.getPatch(6114, 12).dispatch(12, new Object[]{new Integer(recommendDepartCount)}, this);
        } else {
            this.recommendDepartCount = recommendDepartCount;
        }

    }


    public int getRecommendArriveCount() {
        if (PatchDispatcher.getPatch(6114, 13) != null) {
            return (int) PatchDispatcher.getPatch(6114, 13).dispatch(13, new Object[0], this);
        }

        return recommendArriveCount;
    }

    public void setRecommendArriveCount(int recommendArriveCount) {
        if (PatchDispatcher.getPatch(6114, 14) != null) {
            PatchDispatcher.getPatch(6114, 14).dispatch(14, new Object[]{new Integer(recommendArriveCount)}, this);
        } else {
            this.recommendArriveCount = recommendArriveCount;
        }

    }

    public String getRecommendContent() {
        if (PatchDispatcher.getPatch(6114, 15) != null) {
            return (String) PatchDispatcher.getPatch(6114, 15).dispatch(15, new Object[0], this);
        }

        return recommendContent;
    }

    public void setRecommendContent(String recommendContent) {
        if (PatchDispatcher.getPatch(6114, 16) != null) {
            PatchDispatcher.getPatch(6114, 16).dispatch(16, new Object[]{recommendContent}, this);
        } else {
            this.recommendContent = recommendContent;
        }

    }

    @Override
    public CrossStationGrabInfo clone() {
        if (PatchDispatcher.getPatch(6114, 17) != null) {
            return (CrossStationGrabInfo) PatchDispatcher.getPatch(6114, 17).dispatch(17, new Object[0], this);
        }

        CrossStationGrabInfo row = null;
        try {
            // Object.clone copies every field shallowly, so the strings and the list reference are
            // shared until the list is replaced below. The class implements Cloneable, so this
            // call does not throw.
            row = (CrossStationGrabInfo) super.clone();
            if (extraAmountInfos != null) {
                // A fresh ArrayList filled with each element's own clone keeps additions or
                // removals on the copy from reaching the original. A null list stays null, and a
                // null element would throw NullPointerException here.
                row.extraAmountInfos = new ArrayList<>();
                for (int i = 0; i < extraAmountInfos.size(); i++) {
                    row.extraAmountInfos.add(extraAmountInfos.get(i).clone());
                }
            }
        } catch (CloneNotSupportedException e) {
        }
        // row is still null only if the catch ran.
        return row;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(6114, 18) != null) {
            return (boolean) PatchDispatcher.getPatch(6114, 18).dispatch(18, new Object[]{o}, this);
        }

        // Both objects must be CrossStationGrabInfo with non-null departure and arrival stations;
        // otherwise the result is false, so an instance with a null station is not equal even to
        // itself.
        if (o != null && o instanceof CrossStationGrabInfo
                && getRecommendDepartStation() != null && getRecommendArriveStation() != null
                && ((CrossStationGrabInfo) o).getRecommendDepartStation() != null
                && ((CrossStationGrabInfo) o).getRecommendArriveStation() != null) {
            // Example: two infos from A to B with counts 2 and 3 are equal even when their success
            // rates or extra amounts differ.
            return getRecommendDepartStation().equals(((CrossStationGrabInfo) o).getRecommendDepartStation())
                    && getRecommendArriveStation().equals(((CrossStationGrabInfo) o).getRecommendArriveStation())
                    && getRecommendDepartCount() == ((CrossStationGrabInfo) o).getRecommendDepartCount()
                    && getRecommendArriveCount() == ((CrossStationGrabInfo) o).getRecommendArriveCount();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Reads through the getters, so patches on slots 7, 9, 11 and 13 change the hash just as
        // they change equals.
        String depart = getRecommendDepartStation();
        String arrive = getRecommendArriveStation();
        // A null station contributes 0. Example: both stations null with counts 2 and 3 gives 0,
        // then 0, then 2, then 31*2+3 = 65.
        int result = depart != null ? depart.hashCode() : 0;
        result = 31 * result + (arrive != null ? arrive.hashCode() : 0);
        result = 31 * result + getRecommendDepartCount();
        result = 31 * result + getRecommendArriveCount();
        return result;
    }
}
