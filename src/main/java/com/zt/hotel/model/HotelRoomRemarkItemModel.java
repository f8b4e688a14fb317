/*
 * Holds one room remark: two ints, key and remarkId, plus title and description strings. Each
 * accessor consults PatchDispatcher under id 4706, with indices 1 to 9, and uses the field only
 * when no patch is returned. Int getters unbox the patch result, and int setters box their
 * argument with new Integer.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomRemarkItemModel implements Serializable {
    private static final long serialVersionUID = -7574320170306113731L;
    /**
     * key and remarkId are separate fields; nothing here ties one to the other or checks either
     * for uniqueness.
     */
    private int key;
    private int remarkId;
    private String title;
    private String description;

    public int getKey() {
        if (PatchDispatcher.getPatch(4706, 1) != null) {
            // Unboxing a null patch result throws NullPointerException rather than returning 0.
            return ((Integer) PatchDispatcher.getPatch(4706, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return key;
    }

    public void setKey(int key) {
        if (PatchDispatcher.getPatch(4706, 2) != null) {
            PatchDispatcher.getPatch(4706, 2).dispatch(2, new Object[]{new Integer(key)}, this);
        } else {
            this.key = key;
        }
    }

    public int getRemarkId() {
        if (PatchDispatcher.getPatch(4706, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(4706, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        if (PatchDispatcher.getPatch(4706, 4) != null) {
            PatchDispatcher.getPatch(4706, 4).dispatch(4, new Object[]{new Integer(remarkId)}, this);
        } else {
            this.remarkId = remarkId;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(4706, 5) != null) {
            return (String) PatchDispatcher.getPatch(4706, 5).dispatch(5, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4706, 6) != null) {
            PatchDispatcher.getPatch(4706, 6).dispatch(6, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getDescription() {
        if (PatchDispatcher.getPatch(4706, 7) != null) {
            return (String) PatchDispatcher.getPatch(4706, 7).dispatch(7, new Object[0], this);
        }
        return description;
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(4706, 8) != null) {
            PatchDispatcher.getPatch(4706, 8).dispatch(8, new Object[]{description}, this);
        } else {
            this.description = description;
        }
    }


    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4706, 9) != null) {
            return (String) PatchDispatcher.getPatch(4706, 9).dispatch(9, new Object[0], this);
        }
        // All four fields are printed, ints bare and strings in single quotes. For example, key 2,
        // remarkId 15 and title Breakfast with no description give HotelRoomRemarkItemModel{key=2,
        // remarkId=15, title='Breakfast', description='null'}.
        return "HotelRoomRemarkItemModel{" +
                "key=" + key +
                ", remarkId=" + remarkId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
