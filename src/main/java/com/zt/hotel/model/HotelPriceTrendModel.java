/*
 * Holds a title, a reminder text, a list of HistoryPriceData points and an interval for the
 * horizontal axis, each with a getter and setter. Each accessor first asks
 * PatchDispatcher.getPatch for a replacement under its own index and uses the replacement's result
 * when one exists. The interval starts at Integer.MIN_VALUE rather than 0, so callers can tell
 * when it was never set.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.chart.HistoryPriceData;

import java.io.Serializable;
import java.util.List;

public class HotelPriceTrendModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * These three fields are package-private, so other classes in com.zt.hotel.model can read or
     * assign them directly, skipping the dispatch check in the accessors.
     */
    String title;
    String remind;
    /**
     * The list is stored and returned by reference, so edits made by a caller change the points
     * held here.
     */
    List<HistoryPriceData> hotelPriceList;
    /**
     * 横坐标间隔
     */
    private int xInterval = Integer.MIN_VALUE;

    public String getTitle() {
        if (PatchDispatcher.getPatch(4684, 1) != null) {
            return (String) PatchDispatcher.getPatch(4684, 1).dispatch(1, new Object[0], this);
        } else {
            return this.title;
        }
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4684, 2) != null) {
            PatchDispatcher.getPatch(4684, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getRemind() {
        if (PatchDispatcher.getPatch(4684, 3) != null) {
            return (String) PatchDispatcher.getPatch(4684, 3).dispatch(3, new Object[0], this);
        } else {
            return this.remind;
        }
    }

    public void setRemind(String remind) {
        if (PatchDispatcher.getPatch(4684, 4) != null) {
            PatchDispatcher.getPatch(4684, 4).dispatch(4, new Object[]{remind}, this);
        } else {
            this.remind = remind;
        }
    }

    public List<HistoryPriceData> getHotelPriceList() {
        if (PatchDispatcher.getPatch(4684, 5) != null) {
            return (List) PatchDispatcher.getPatch(4684, 5).dispatch(5, new Object[0], this);
        } else {
            return this.hotelPriceList;
        }
    }

    public void setHotelPriceList(List<HistoryPriceData> hotelPriceList) {
        if (PatchDispatcher.getPatch(4684, 6) != null) {
            PatchDispatcher.getPatch(4684, 6).dispatch(6, new Object[]{hotelPriceList}, this);
        } else {
            this.hotelPriceList = hotelPriceList;
        }
    }

    /**
     * Returns Integer.MIN_VALUE until setxInterval is called, so 0 is a real value here and not
     * the default. Callers can treat MIN_VALUE as unset, unless someone has set that value on
     * purpose.
     */
    public int getxInterval() {
        if (PatchDispatcher.getPatch(4684, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(4684, 7).dispatch(7, new Object[0], this)).intValue();
        } else {
            return this.xInterval;
        }
    }

    public void setxInterval(int xInterval) {
        if (PatchDispatcher.getPatch(4684, 8) != null) {
            PatchDispatcher.getPatch(4684, 8).dispatch(8, new Object[]{Integer.valueOf(xInterval)}, this);
        } else {
            this.xInterval = xInterval;
        }
    }
}
