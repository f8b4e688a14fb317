/*
 * Groups special-service items under one requirement with a type code and a name, and is
 * serializable. The item list is created once and never reassigned. getSpecialList hands out that
 * same list, and setSpecialList copies the given elements into it, so callers already holding the
 * list see later sets. Each method first asks PatchDispatcher.getPatch and delegates to dispatch
 * when a patch exists. isCheckboxType is the one value derived from type.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelInputRequirementModel implements Serializable {

    /**
     * The type code for which isCheckboxType answers true.
     */
    public static final int CHECKBOX_TYPE = 3;
    private static final long serialVersionUID = -5970520282489032446L;
    private int type;
    private String name;
    /**
     * Starts empty rather than null, so without a patch getSpecialList never returns null.
     */
    private final List<HotelInputRequirementItemModel> specialList = new ArrayList<>();

    public int getType() {
        if (PatchDispatcher.getPatch(4652, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4652, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(4652, 2) != null) {
            PatchDispatcher.getPatch(4652, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(4652, 3) != null) {
            return (String) PatchDispatcher.getPatch(4652, 3).dispatch(3, new Object[0], this);
        }
        return this.name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4652, 4) != null) {
            PatchDispatcher.getPatch(4652, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public List<HotelInputRequirementItemModel> getSpecialList() {
        if (PatchDispatcher.getPatch(4652, 5) != null) {
            return (List) PatchDispatcher.getPatch(4652, 5).dispatch(5, new Object[0], this);
        }
        return this.specialList;
    }

    public void setSpecialList(List<HotelInputRequirementItemModel> specialList) {
        if (PatchDispatcher.getPatch(4652, 6) != null) {
            PatchDispatcher.getPatch(4652, 6).dispatch(6, new Object[]{specialList}, this);
            return;
        }
        // Clearing first means a null argument leaves an empty list. Passing in the list from
        // getSpecialList keeps it as it is.
        if (specialList == this.specialList) {
            return;
        }
        // Only element references are copied, so a later change to the caller's list does not
        // reach this model, but the item objects themselves are shared.
        this.specialList.clear();
        if (specialList != null) {
            this.specialList.addAll(specialList);
        }
    }

    public boolean isCheckboxType() {
        if (PatchDispatcher.getPatch(4652, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4652, 7).dispatch(7, new Object[0], this)).booleanValue();
        }
        // A model whose type was never set has type 0 and so is not a checkbox type; only a type
        // of 3 gives true.
        return CHECKBOX_TYPE == this.type;
    }
}
