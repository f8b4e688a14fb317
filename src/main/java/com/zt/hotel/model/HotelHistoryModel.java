/*
 * A serializable bean that carries three counts (live, favorite and browse) together with a list
 * of HotelModel entries. Each getter and setter first looks up a patch through
 * PatchDispatcher.getPatch. If one is returned, it hands the call to dispatch with the boxed
 * arguments and this; otherwise it reads or writes the field directly. Nothing ties the counts to
 * the size of the list. The counts start at 0 and the list at null until set.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class HotelHistoryModel implements Serializable {
    private static final long serialVersionUID = 119890064860504345L;

    private int liveCount;

    private int favoriteCount;

    private int browseCount;

    private List<HotelModel> hotelList;

    public int getLiveCount() {
        if (PatchDispatcher.getPatch(4649, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4649, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.liveCount;
    }

    public void setLiveCount(int liveCount) {
        if (PatchDispatcher.getPatch(4649, 2) != null) {
            PatchDispatcher.getPatch(4649, 2).dispatch(2, new Object[]{new Integer(liveCount)}, this);
        } else {
            this.liveCount = liveCount;
        }
    }

    public int getFavoriteCount() {
        if (PatchDispatcher.getPatch(4649, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(4649, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return this.favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        if (PatchDispatcher.getPatch(4649, 4) != null) {
            PatchDispatcher.getPatch(4649, 4).dispatch(4, new Object[]{new Integer(favoriteCount)}, this);
        } else {
            this.favoriteCount = favoriteCount;
        }
    }

    public int getBrowseCount() {
        if (PatchDispatcher.getPatch(4649, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(4649, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return this.browseCount;
    }

    public void setBrowseCount(int browseCount) {
        if (PatchDispatcher.getPatch(4649, 6) != null) {
            PatchDispatcher.getPatch(4649, 6).dispatch(6, new Object[]{new Integer(browseCount)}, this);
        } else {
            this.browseCount = browseCount;
        }
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this model.
     * A patch result is cast to a raw List without any check of its element type.
     */
    public List<HotelModel> getHotelList() {
        if (PatchDispatcher.getPatch(4649, 7) != null) {
            return (List) PatchDispatcher.getPatch(4649, 7).dispatch(7, new Object[0], this);
        }
        return this.hotelList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setHotelList(List<HotelModel> hotelList) {
        if (PatchDispatcher.getPatch(4649, 8) != null) {
            PatchDispatcher.getPatch(4649, 8).dispatch(8, new Object[]{hotelList}, this);
        } else {
            this.hotelList = hotelList;
        }
    }
}
