/*
 * Serializable bean for one room image: a full-size URL, a small URL and a picture title. Each
 * accessor makes the same patch check under id 4702 as the other models, with indices 1 to 7, and
 * reads or writes its field only when PatchDispatcher returns no patch for that index.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomImageItemModel implements Serializable {
    /**
     * Keeping this value fixed lets instances serialized before a compatible field change still
     * deserialize; changing it makes earlier streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7574320170306112552L;
    private String imageUrl;
    private String smallImageUrl;
    private String picTitle;

    public String getSmallImageUrl() {
        if (PatchDispatcher.getPatch(4702, 1) != null) {
            return (String) PatchDispatcher.getPatch(4702, 1).dispatch(1, new Object[0], this);
        }
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        if (PatchDispatcher.getPatch(4702, 2) != null) {
            PatchDispatcher.getPatch(4702, 2).dispatch(2, new Object[]{smallImageUrl}, this);
        } else {
            this.smallImageUrl = smallImageUrl;
        }
    }

    public String getImageUrl() {
        if (PatchDispatcher.getPatch(4702, 3) != null) {
            return (String) PatchDispatcher.getPatch(4702, 3).dispatch(3, new Object[0], this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (PatchDispatcher.getPatch(4702, 4) != null) {
            PatchDispatcher.getPatch(4702, 4).dispatch(4, new Object[]{imageUrl}, this);
        } else {
            this.imageUrl = imageUrl;
        }
    }

    public String getPicTitle() {
        if (PatchDispatcher.getPatch(4702, 5) != null) {
            return (String) PatchDispatcher.getPatch(4702, 5).dispatch(5, new Object[0], this);
        }
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        if (PatchDispatcher.getPatch(4702, 6) != null) {
            PatchDispatcher.getPatch(4702, 6).dispatch(6, new Object[]{picTitle}, this);
        } else {
            this.picTitle = picTitle;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4702, 7) != null) {
            return (String) PatchDispatcher.getPatch(4702, 7).dispatch(7, new Object[0], this);
        }
        // imageUrl is not printed, so two items that differ only in their full-size URL give the
        // same text; only smallImageUrl and picTitle appear, both quoted.
        return "HotelRoomImageItemModel{" +
                "smallImageUrl='" + smallImageUrl + '\'' +
                ", picTitle='" + picTitle + '\'' +
                '}';
    }
}
