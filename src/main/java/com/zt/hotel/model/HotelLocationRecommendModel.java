/*
 * Serializable holder for one group of location entries: an int index, a title and a list of
 * HotelLocationItemModel. Each of the six accessors first calls PatchDispatcher.getPatch with the
 * class number 4669 and its own method number. When that returns non-null, the call goes to
 * dispatch and the field is neither read nor written. Otherwise the plain field is returned or
 * assigned.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 热门位置数据类
 */
public class HotelLocationRecommendModel implements Serializable {
    /**
     * Fixed stream identifier; changing it stops data serialized with the current value from
     * deserializing into this class.
     */
    private static final long serialVersionUID = 1753969281079133020L;
    private int index;//每组的下标
    private String title; //标题
    private List<HotelLocationItemModel> hotLocationList;//热门位置集合

    public int getIndex() {
        if (PatchDispatcher.getPatch(4669, 1) != null) {
            // The dispatch result is cast to Integer and unboxed, so a dispatch that returns null
            // here throws NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(4669, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return index;
    }

    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(4669, 2) != null) {
            PatchDispatcher.getPatch(4669, 2).dispatch(2, new Object[]{new Integer(index)}, this);
            return;
        }
        this.index = index;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(4669, 3) != null) {
            return (String) PatchDispatcher.getPatch(4669, 3).dispatch(3, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4669, 4) != null) {
            PatchDispatcher.getPatch(4669, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public List<HotelLocationItemModel> getHotLocationList() {
        if (PatchDispatcher.getPatch(4669, 5) != null) {
            return (List) PatchDispatcher.getPatch(4669, 5).dispatch(5, new Object[0], this);
        }
        return hotLocationList;
    }

    public void setHotLocationList(List<HotelLocationItemModel> hotLocationList) {
        if (PatchDispatcher.getPatch(4669, 6) != null) {
            PatchDispatcher.getPatch(4669, 6).dispatch(6, new Object[]{hotLocationList}, this);
            return;
        }
        this.hotLocationList = hotLocationList;
    }
}
