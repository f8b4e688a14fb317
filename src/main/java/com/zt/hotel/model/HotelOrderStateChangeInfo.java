/*
 * Holds an order's progress: the state entries, a list of titles and the index of the current
 * step.
 */
package com.zt.hotel.model;

import java.util.List;
import java.io.Serializable;

/**
 * 订单进度
 */
public class HotelOrderStateChangeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HotelOrderStateModel> orderStateList;
    private List<String> titleList;
    /**
     * No check ties this index to either list. It defaults to 0 and may fall outside
     * orderStateList or titleList, so readers need to check the bounds.
     */
    private int currentIndex;

    public List<HotelOrderStateModel> getOrderStateList() {
        return orderStateList;
    }

    public void setOrderStateList(List<HotelOrderStateModel> orderStateList) {
        this.orderStateList = orderStateList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
