/*
 * Serializable result of a bus list query with four public lists: BusModel2 runs, BusFromStationV2
 * entries, destination name strings and BusFilterTagModel entries, each starting empty. Getters
 * ask PatchDispatcher.getPatch(802, n) at odd indices 1 to 7, and setters at even indices 2 to 8.
 * A call is dispatched to the patch when one exists and otherwise reads or writes the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 返回车次列表
 */
public class BusListModel2 implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Because the lists are public, code can read or replace them directly, which skips the
     * getPatch check that the accessors make. Code that must honour patches has to use the getters
     * and setters.
     */
    public ArrayList<BusModel2> busList = new ArrayList<BusModel2>(); // 车次信息
    public ArrayList<BusFromStationV2> fromStationInfoList = new ArrayList<BusFromStationV2>();
    public ArrayList<String> toStationList = new ArrayList<String>();  // 终点选择
    public ArrayList<BusFilterTagModel> filterTagList = new ArrayList<BusFilterTagModel>(); // 车次筛选

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in this object.
     */
    public ArrayList<BusModel2> getBusList() {
        return PatchDispatcher.getPatch(802, 1) != null ? (ArrayList) PatchDispatcher.getPatch(802, 1).dispatch(1, new Object[0], this) : busList;
    }

    /**
     * Accepts null, which discards the empty-list default; getBusList() then returns null unless a
     * patch answers.
     */
    public void setBusList(ArrayList<BusModel2> busList) {
        if (PatchDispatcher.getPatch(802, 2) != null) {
            PatchDispatcher.getPatch(802, 2).dispatch(2, new Object[]{busList}, this);
        } else {
            this.busList = busList;
        }
    }

    public ArrayList<BusFromStationV2> getFromStationInfoList() {
        return PatchDispatcher.getPatch(802, 3) != null ? (ArrayList) PatchDispatcher.getPatch(802, 3).dispatch(3, new Object[0], this) : fromStationInfoList;
    }

    public void setFromStationInfoList(ArrayList<BusFromStationV2> fromStationInfoList) {
        if (PatchDispatcher.getPatch(802, 4) != null) {
            PatchDispatcher.getPatch(802, 4).dispatch(4, new Object[]{fromStationInfoList}, this);
        } else {
            this.fromStationInfoList = fromStationInfoList;
        }
    }

    public ArrayList<String> getToStationList() {
        return PatchDispatcher.getPatch(802, 5) != null ? (ArrayList) PatchDispatcher.getPatch(802, 5).dispatch(5, new Object[0], this) : toStationList;
    }

    public void setToStationList(ArrayList<String> toStationList) {
        if (PatchDispatcher.getPatch(802, 6) != null) {
            PatchDispatcher.getPatch(802, 6).dispatch(6, new Object[]{toStationList}, this);
        } else {
            this.toStationList = toStationList;
        }
    }

    /**
     * The raw ArrayList cast means a patch returning a list of another element type is not caught
     * here.
     */
    public ArrayList<BusFilterTagModel> getFilterTagList() {
        return PatchDispatcher.getPatch(802, 7) != null ? (ArrayList) PatchDispatcher.getPatch(802, 7).dispatch(7, new Object[0], this) : filterTagList;
    }

    public void setFilterTagList(ArrayList<BusFilterTagModel> filterTagList) {
        if (PatchDispatcher.getPatch(802, 8) != null) {
            PatchDispatcher.getPatch(802, 8).dispatch(8, new Object[]{filterTagList}, this);
        } else {
            this.filterTagList = filterTagList;
        }
    }

}
