/*
 * Callback that hands a clicked filter group's key and that group's filter nodes to the listener.
 */
package com.zt.hotel.util;

import com.zt.hotel.model.HotelFilterNode;

import java.util.ArrayList;

/**
 * 筛选分组点击回调
 */
public interface FilterGroupClickListener {

    void onFilterGroupClick(String groupKey, ArrayList<HotelFilterNode> filterNodes);
}
