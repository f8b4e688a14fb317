/*
 * Holds a group row for an expandable list: an int type code and an arbitrary object, plus
 * TypedItem children attached later through setChildList. Each method first asks PatchDispatcher
 * for a patch under class id 3363 and its own method index. When one exists, it hands the call to
 * that patch and returns the patch's result instead of running the body.
 */
package com.zt.flight.adapter.viewmodel;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.expandablerecyclerview.model.Parent;
import com.zt.flight.callback.TypedPrimitiveHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightParentViewModel implements Parent<TypedItem>, TypedPrimitiveHolder, Serializable {
    private int type;
    private List<TypedItem> childList;
    private Object obj;

    public FlightParentViewModel(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    /**
     * The constructor leaves childList unset, so getChildList yields an empty list until this is
     * called.
     */
    public void setChildList(List<TypedItem> childList) {
        if (PatchDispatcher.getPatch(3363, 1) != null) {
            PatchDispatcher.getPatch(3363, 1).dispatch(1, new Object[]{childList}, this);
            return;
        }
        this.childList = childList;
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(3363, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(3363, 2).dispatch(2, new Object[0], this)).intValue();
        }
        return this.type;
    }

    @Override
    public Object getPrimitiveObj() {
        if (PatchDispatcher.getPatch(3363, 3) != null) {
            return (Object) PatchDispatcher.getPatch(3363, 3).dispatch(3, new Object[0], this);
        }
        return this.obj;
    }

    @Override
    public List<TypedItem> getChildList() {
        if (PatchDispatcher.getPatch(3363, 4) != null) {
            return (List) PatchDispatcher.getPatch(3363, 4).dispatch(4, new Object[0], this);
        }
        // An empty or unset list comes back as a new ArrayList on every call, so items added to
        // that result are not kept by this model.
        return !PubFun.isEmpty(this.childList) ? this.childList : new ArrayList<>();
    }

    @Override
    public boolean isInitiallyExpanded() {
        if (PatchDispatcher.getPatch(3363, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3363, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        return false;
    }
}
