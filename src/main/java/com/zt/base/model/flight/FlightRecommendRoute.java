/*
 * Groups a list of recommended flight items with a separately stored count, and derives the
 * cheapest price among the items. Each accessor defers to a PatchDispatcher handler when one is
 * found for this class number and method index.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.List;

/**
 * 智能推荐航线
 */
public class FlightRecommendRoute implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 推荐条目数
     */
    private int recommendCount;
    /**
     * 推荐集合
     */
    private List<FlightRecommendItem> recommendList;

    public double getLowestPrice() {
        if (PatchDispatcher.getPatch(2194, 1) != null) {
            return (Double) PatchDispatcher.getPatch(2194, 1).dispatch(1, new Object[0], this);
        }

        // Starts at 0, which is also the result when PubFun.isEmpty reports the list empty.
        double  cheapestPrice = 0d;
        // Tracks whether a first price has been taken. Starting the minimum at 0 instead would
        // return 0 for any list of positive prices.
        boolean picked = false;
        if (!PubFun.isEmpty(recommendList)) {
            for (FlightRecommendItem item : recommendList) {
                // The first item's price becomes the starting value.
                if (!picked) {
                    cheapestPrice = item.getPrice();
                    picked = true;
                } else if (item.getPrice() < cheapestPrice) {
                    cheapestPrice = item.getPrice();
                }
            }
        }
        // Example: prices 420, 380 and 510 give 380, and a single item priced 0 gives 0, the same
        // as an empty list.
        return cheapestPrice;
    }


    public int getRecommendCount() {
        if (PatchDispatcher.getPatch(2194, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(2194, 2).dispatch(2, new Object[0], this);
        }

        // This count is set on its own, and nothing here keeps it equal to the size of
        // recommendList.
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        if (PatchDispatcher.getPatch(2194, 3) != null) {
            PatchDispatcher.getPatch(2194, 3).dispatch(3, new Object[]{new Integer(recommendCount)}, this);
            return;
        }

        this.recommendCount = recommendCount;
    }

    public List<FlightRecommendItem> getRecommendList() {
        if (PatchDispatcher.getPatch(2194, 4) != null) {
            return (List) PatchDispatcher.getPatch(2194, 4).dispatch(4, new Object[0], this);
        }

        return recommendList;
    }

    public void setRecommendList(List<FlightRecommendItem> recommendList) {
        if (PatchDispatcher.getPatch(2194, 5) != null) {
            PatchDispatcher.getPatch(2194, 5).dispatch(5, new Object[]{recommendList}, this);
            return;
        }

        this.recommendList = recommendList;
    }

}
