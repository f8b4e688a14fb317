/*
 * Describes one labelled entry of a room's basic information: an int type plus a title string and
 * a value string. Its accessors and toString go through PatchDispatcher keyed by 4699 with indexes
 * 1 to 7, and fall back to the fields only when no patch is found.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomBasicItemModel implements Serializable {

    private static final long serialVersionUID = -2017030618520275743L;

    private int type;

    private String itemTitle;

    private String itemValue;

    public int getType() {
        if (PatchDispatcher.getPatch(4699, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4699, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.type;
    }

    /**
     * Any int is accepted as the type, since nothing here ties it to a known set of values.
     */
    public void setType(int type) {
        if (PatchDispatcher.getPatch(4699, 2) != null) {
            PatchDispatcher.getPatch(4699, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public String getItemTitle() {
        if (PatchDispatcher.getPatch(4699, 3) != null) {
            return (String) PatchDispatcher.getPatch(4699, 3).dispatch(3, new Object[0], this);
        }
        return this.itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        if (PatchDispatcher.getPatch(4699, 4) != null) {
            PatchDispatcher.getPatch(4699, 4).dispatch(4, new Object[]{itemTitle}, this);
        } else {
            this.itemTitle = itemTitle;
        }
    }

    public String getItemValue() {
        if (PatchDispatcher.getPatch(4699, 5) != null) {
            return (String) PatchDispatcher.getPatch(4699, 5).dispatch(5, new Object[0], this);
        }
        return this.itemValue;
    }

    public void setItemValue(String itemValue) {
        if (PatchDispatcher.getPatch(4699, 6) != null) {
            PatchDispatcher.getPatch(4699, 6).dispatch(6, new Object[]{itemValue}, this);
        } else {
            this.itemValue = itemValue;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4699, 7) != null) {
            return (String) PatchDispatcher.getPatch(4699, 7).dispatch(7, new Object[0], this);
        }
       // Builds the text from the fields directly rather than through the getters, so a patch on a
       // getter does not change it. Every value is wrapped in single quotes, the int included.
       // With type 2, itemTitle Bed and itemValue null, it yields
       // HotelRoomBasicItemModel{type='2', itemTitle='Bed', itemValue='null'}.
       return "HotelRoomBasicItemModel{" +
				"type='" + this.type + '\'' +
				", itemTitle='" + this.itemTitle + '\'' +
				", itemValue='" + this.itemValue + '\'' +
				'}';
    }
}
