/*
 * Holds one room tag as an int itemId and a description string. toString, the getters and the
 * setters are all routed through PatchDispatcher under id 4709.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomTagItemModel implements Serializable {
    private static final long serialVersionUID = -7574320170306112742L;
    private int itemId;
    private String description;

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4709, 1) != null) {
            return (String) PatchDispatcher.getPatch(4709, 1).dispatch(1, new Object[0], this);
        }
        // toString holds index 1 here, ahead of the accessors. It prints itemId bare and
        // description in quotes, so itemId 3 with description Wi-Fi gives
        // HotelRoomTagItemModel{itemId=3, description='Wi-Fi'}.
        return "HotelRoomTagItemModel{" +
                "itemId=" + itemId +
                ", description='" + description + '\'' +
                '}';
    }

    public int getItemId() {
        if (PatchDispatcher.getPatch(4709, 2) != null) {
            // The patch result is cast to Integer and unboxed, so a null result throws
            // NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(4709, 2).dispatch(2, new Object[0], this)).intValue();
        }
        return itemId;
    }

    public void setItemId(int itemId) {
        if (PatchDispatcher.getPatch(4709, 3) != null) {
            PatchDispatcher.getPatch(4709, 3).dispatch(3, new Object[]{new Integer(itemId)}, this);
        } else {
            this.itemId = itemId;
        }
    }

    public String getDescription() {
        if (PatchDispatcher.getPatch(4709, 4) != null) {
            return (String) PatchDispatcher.getPatch(4709, 4).dispatch(4, new Object[0], this);
        }
        return description;
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(4709, 5) != null) {
            PatchDispatcher.getPatch(4709, 5).dispatch(5, new Object[]{description}, this);
        } else {
            this.description = description;
        }
    }
}
