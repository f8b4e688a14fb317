/*
 * Serializable extra booking information: a latest arrival time, a list of
 * HotelInputRequirementModel entries and an hour count. The list field is final and starts empty,
 * so the setter refills it rather than replacing it, and the getter does not return null unless an
 * override does. Each method defers to PatchDispatcher.getPatch(4603, n) when it returns a
 * non-null override.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存房间额外信息的实体类
 */
public class HotelBookCheckExt implements Serializable {
    private static final long serialVersionUID = -6194929362102378009L;
	/**
     * 最迟抵店时间
     */
    private String lateArriveTime;
    /**
     * 额外信息的集合
     */
    private final List<HotelInputRequirementModel> specialHotelList = new ArrayList<>();
    /**
     * 钟点房时长
     */
    private int hourSpan;

    public String getLateArriveTime() {
        if (PatchDispatcher.getPatch(4603, 1) != null) {
            return (String) PatchDispatcher.getPatch(4603, 1).dispatch(1, new Object[0], this);
        }
        return this.lateArriveTime;
    }

    public void setLateArriveTime(String lateArriveTime) {
        if (PatchDispatcher.getPatch(4603, 2) != null) {
            PatchDispatcher.getPatch(4603, 2).dispatch(2, new Object[]{lateArriveTime}, this);
            return;
        }
        this.lateArriveTime = lateArriveTime;
    }

    public List<HotelInputRequirementModel> getSpecialHotelList() {
        if (PatchDispatcher.getPatch(4603, 3) != null) {
            return (List) PatchDispatcher.getPatch(4603, 3).dispatch(3, new Object[0], this);
        }
        // Returns the internal list, not a copy; callers who add or remove items change this
        // object's state.
        return this.specialHotelList;
    }

    public void setSpecialHotelList(List<HotelInputRequirementModel> specialHotelLists) {
        if (PatchDispatcher.getPatch(4603, 4) != null) {
            PatchDispatcher.getPatch(4603, 4).dispatch(4, new Object[]{specialHotelLists}, this);
            return;
        }
        // Clearing first makes the call replace the contents instead of appending, and a null
        // argument leaves the list empty. For example, a list holding [a, b] becomes [c] after
        // setSpecialHotelList([c]).
        this.specialHotelList.clear();
        if (specialHotelLists != null) {
            this.specialHotelList.addAll(specialHotelLists);
        }
    }

    public int getHourSpan() {
        if (PatchDispatcher.getPatch(4603, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(4603, 5).dispatch(5, new Object[0], this)).intValue();
        }
        // An int count; dispatch must return an Integer for this unboxing to succeed.
        return this.hourSpan;
    }

    public void setHourSpan(int hourSpan) {
        if (PatchDispatcher.getPatch(4603, 6) != null) {
            PatchDispatcher.getPatch(4603, 6).dispatch(6, new Object[]{new Integer(hourSpan)}, this);
            return;
        }
        // Stores any int, including zero and negative values.
        this.hourSpan = hourSpan;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4603, 7) != null) {
            return (String) PatchDispatcher.getPatch(4603, 7).dispatch(7, new Object[0], this);
        }
        return "HotelBookCheckExt{" +
                "lateArriveTime='" + lateArriveTime + '\'' +
                ", specialHotelList=" + specialHotelList +
                '}';
    }
}
