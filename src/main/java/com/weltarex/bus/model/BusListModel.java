/*
 * Serializable pair of a NoticeModel and a list of BusModel entries, both null until set. Getters
 * consult PatchDispatcher.getPatch(801, n) at indices 1 and 3, and setters at indices 2 and 4.
 * When a patch exists, the call is dispatched to it instead of touching the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class BusListModel implements Serializable{

    private static final long serialVersionUID = 1L;
    
    private NoticeModel notices; //公告
    private ArrayList<BusModel> busModels; //车次信息
    public NoticeModel getNotices() {
        return PatchDispatcher.getPatch(801, 1) != null ? (NoticeModel) PatchDispatcher.getPatch(801, 1).dispatch(1, new Object[0], this) : notices;
    }
    public void setNotices(NoticeModel notices) {
        if (PatchDispatcher.getPatch(801, 2) != null) {
            PatchDispatcher.getPatch(801, 2).dispatch(2, new Object[]{notices}, this);
        } else {
            this.notices = notices;
        }
    }
    public ArrayList<BusModel> getBusModels() {
        // The raw ArrayList cast leaves element types unchecked, so a wrongly typed element from a
        // patch fails only when it is read as a BusModel.
        return PatchDispatcher.getPatch(801, 3) != null ? (ArrayList) PatchDispatcher.getPatch(801, 3).dispatch(3, new Object[0], this) : busModels;
    }
    public void setBusModels(ArrayList<BusModel> busModels) {
        if (PatchDispatcher.getPatch(801, 4) != null) {
            PatchDispatcher.getPatch(801, 4).dispatch(4, new Object[]{busModels}, this);
        } else {
            this.busModels = busModels;
        }
    }
    
}
