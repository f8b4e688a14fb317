/*
 * Serializable group of airport filter options: a category code, a display title and a list of
 * HotelFilterNode entries. Getters and setters route through PatchDispatcher.getPatch(4597, n)
 * first and touch the fields only when no override is returned.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 机场位置
 */
public class HotelAirportModel implements Serializable{
	
    private static final long serialVersionUID = 3324677729004089872L;
	/**
     * 机场
     */
    public static final int FILTER_TYPE_ARIPORT = 4;

    /**
     * 类别 type:4 表明类别是机场
     */
    private int type;

    /**
     * 标题(机场:)
     */
    private String title;

    /**
     * 机场位置数据
     */
    private List<HotelFilterNode> airports;

    public int getType() {
        if (PatchDispatcher.getPatch(4597, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4597, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(4597, 2) != null) {
            PatchDispatcher.getPatch(4597, 2).dispatch(2, new Object[]{new Integer(type)}, this);
            return;
        }
        this.type = type;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(4597, 3) != null) {
            return (String) PatchDispatcher.getPatch(4597, 3).dispatch(3, new Object[0], this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4597, 4) != null) {
            PatchDispatcher.getPatch(4597, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public List<HotelFilterNode> getAirports() {
        if (PatchDispatcher.getPatch(4597, 5) != null) {
            // The raw List from dispatch is returned unchecked, so a wrong element type only fails
            // later, when an element is read as a HotelFilterNode.
            return (List) PatchDispatcher.getPatch(4597, 5).dispatch(5, new Object[0], this);
        }
        return this.airports;
    }

    public void setAirports(List<HotelFilterNode> airports) {
        if (PatchDispatcher.getPatch(4597, 6) != null) {
            PatchDispatcher.getPatch(4597, 6).dispatch(6, new Object[]{airports}, this);
            return;
        }
        // Stores the caller's list by reference, so later changes the caller makes to it show
        // through getAirports.
        this.airports = airports;
    }
}
