/*
 * Serializable holder for one hotel facility's integer identifier. Each method, toString included,
 * first asks PatchDispatcher.getPatch for an override keyed by 4595 and the method's own index;
 * when one exists it returns or applies that dispatch result instead of touching itemValue.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店设施
 */
public class FacilityItemModel implements Serializable {
    /**
     * Fixed so instances serialized earlier still deserialize after edits to this class.
     */
    private static final long serialVersionUID = -1261146038216536373L;
	/**
     * 设施标识
     */
    private int itemValue;

    public int getItemValue() {
        if (PatchDispatcher.getPatch(4595, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4595, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.itemValue;
    }

    public void setItemValue(int itemValue) {
        if (PatchDispatcher.getPatch(4595, 2) != null) {
            PatchDispatcher.getPatch(4595, 2).dispatch(2, new Object[]{new Integer(itemValue)}, this);
            return;
        }
        this.itemValue = itemValue;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4595, 3) != null) {
            return (String) PatchDispatcher.getPatch(4595, 3).dispatch(3, new Object[0], this);
        }
        return "FacilityItemModel{" +
                "itemValue=" + itemValue +
                '}';
    }
}
