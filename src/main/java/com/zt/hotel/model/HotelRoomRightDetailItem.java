/*
 * Holds a title plus two picture URLs, bigPicUrl and picUrl. Each accessor is routed through
 * PatchDispatcher under id 4707, with indices 1 to 6, before falling back to the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so serialization uses an id computed from the class structure;
 * adding or changing members alters that id and makes previously serialized instances unreadable.
 */
public class HotelRoomRightDetailItem implements Serializable {
    /**
     * There is no toString override, so logging an instance prints only the class name and hash
     * code from Object.
     */
    private String title;
    private String bigPicUrl;
    private String picUrl;

    public String getTitle() {
        if (PatchDispatcher.getPatch(4707, 1) != null) {
            return (String) PatchDispatcher.getPatch(4707, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4707, 2) != null) {
            PatchDispatcher.getPatch(4707, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getBigPicUrl() {
        if (PatchDispatcher.getPatch(4707, 3) != null) {
            return (String) PatchDispatcher.getPatch(4707, 3).dispatch(3, new Object[0], this);
        }
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        if (PatchDispatcher.getPatch(4707, 4) != null) {
            PatchDispatcher.getPatch(4707, 4).dispatch(4, new Object[]{bigPicUrl}, this);
        } else {
            this.bigPicUrl = bigPicUrl;
        }
    }

    public String getPicUrl() {
        if (PatchDispatcher.getPatch(4707, 5) != null) {
            return (String) PatchDispatcher.getPatch(4707, 5).dispatch(5, new Object[0], this);
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        if (PatchDispatcher.getPatch(4707, 6) != null) {
            PatchDispatcher.getPatch(4707, 6).dispatch(6, new Object[]{picUrl}, this);
        } else {
            this.picUrl = picUrl;
        }
    }
}
