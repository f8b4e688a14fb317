/*
 * Holds three strings for one room facility entry (title, itemTitle and description) as a
 * Serializable bean. Every getter, setter and toString first asks PatchDispatcher for a patch
 * under the pair (4701, n), where n differs per method. When a patch is present, the call goes to
 * its dispatch with the same n, the arguments and this, and the plain field access is skipped.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomFacilityItemModel implements Serializable {
    private static final long serialVersionUID = -7574320170306114605L;
    private String title;
    private String itemTitle;
    private String description;

    public String getTitle() {
        // A non-null patch replaces the getter entirely; its result is cast to String, so a patch
        // that returns another type throws ClassCastException.
        if (PatchDispatcher.getPatch(4701, 1) != null) {
            return (String) PatchDispatcher.getPatch(4701, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        // When a patch handles the setter, the field stays unchanged unless the patch itself
        // writes it.
        if (PatchDispatcher.getPatch(4701, 2) != null) {
            PatchDispatcher.getPatch(4701, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getItemTitle() {
        if (PatchDispatcher.getPatch(4701, 3) != null) {
            return (String) PatchDispatcher.getPatch(4701, 3).dispatch(3, new Object[0], this);
        }
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        if (PatchDispatcher.getPatch(4701, 4) != null) {
            PatchDispatcher.getPatch(4701, 4).dispatch(4, new Object[]{itemTitle}, this);
        } else {
            this.itemTitle = itemTitle;
        }
    }

    public String getDescription() {
        if (PatchDispatcher.getPatch(4701, 5) != null) {
            return (String) PatchDispatcher.getPatch(4701, 5).dispatch(5, new Object[0], this);
        }
        return description;
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(4701, 6) != null) {
            PatchDispatcher.getPatch(4701, 6).dispatch(6, new Object[]{description}, this);
        } else {
            this.description = description;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4701, 7) != null) {
            return (String) PatchDispatcher.getPatch(4701, 7).dispatch(7, new Object[0], this);
        }
        // All three fields are printed in single quotes, so an unset field shows as 'null'.
        return "HotelRoomFacilityItemModel{" +
                "title='" + title + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
