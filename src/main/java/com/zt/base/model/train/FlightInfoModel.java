/*
 * Describes one flight option as a stop type and an ordered list of FlightSegmentInfo segments,
 * with accessors deferring to PatchDispatcher patches under 2250. clone gives a copy with its own
 * new segment list, filled with clones of each non-null segment, so setting fields on a copied
 * segment leaves the original untouched. FlightListSelectModel.clone relies on this method for
 * each option.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 转签航班模型
 */
public class FlightInfoModel implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private int stopType; // 1：直飞，其他：中转
    private List<FlightSegmentInfo> segmentInfos; // 航段信息

    public int getStopType() {
        if (PatchDispatcher.getPatch(2250, 1) != null) {
            return (int) PatchDispatcher.getPatch(2250, 1).dispatch(1, new Object[0], this);
        }
        return stopType;
    }

    public void setStopType(int stopType) {
        if (PatchDispatcher.getPatch(2250, 2) != null) {
            // Boxed into an Integer to fit the Object array that dispatch takes.
            PatchDispatcher.getPatch(2250, 2).dispatch(2, new Object[]{new Integer(stopType)}, this);
        } else {
            this.stopType = stopType;
        }
    }

    public List<FlightSegmentInfo> getSegmentInfos() {
        if (PatchDispatcher.getPatch(2250, 3) != null) {
            return (List<FlightSegmentInfo>) PatchDispatcher.getPatch(2250, 3).dispatch(3, new Object[0], this);
        }
        return segmentInfos;
    }

    public void setSegmentInfos(List<FlightSegmentInfo> segmentInfos) {
        if (PatchDispatcher.getPatch(2250, 4) != null) {
            PatchDispatcher.getPatch(2250, 4).dispatch(4, new Object[]{segmentInfos}, this);
        } else {
            this.segmentInfos = segmentInfos;
        }
    }


    /**
     * 克隆，航段列表逐项克隆
     */
    @SuppressWarnings(value = { "unchecked" })
    @Override
    public FlightInfoModel clone() {
        if (PatchDispatcher.getPatch(2250, 5) != null) {
            return (FlightInfoModel) PatchDispatcher.getPatch(2250, 5).dispatch(5, new Object[0], this);
        }
        FlightInfoModel flightInfoModel = null;
        try {
            // super.clone copies stopType and, at first, the same list reference, which the next
            // steps replace.
            flightInfoModel = (FlightInfoModel) super.clone();
            if (segmentInfos != null) {
                // A null list stays null. A non-null list is rebuilt and its null entries are
                // dropped, so [s1, null, s2] becomes a two-element list of clones and later
                // indexes shift.
                flightInfoModel.segmentInfos = new ArrayList<>();
                for (int i = 0; i < segmentInfos.size(); i++) {
                    if (segmentInfos.get(i) != null) {
                        flightInfoModel.segmentInfos.add(segmentInfos.get(i).clone());
                    }
                }
            }
        } catch (CloneNotSupportedException e) {
        }
        // This is null only if super.clone threw, since the catch leaves the variable unset.
        return flightInfoModel;
    }
}
