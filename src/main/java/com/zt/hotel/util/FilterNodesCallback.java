/*
 * Callback that delivers a finished list of filter nodes to its receiver.
 */
package com.zt.hotel.util;

import com.zt.hotel.model.HotelFilterNode;

import java.util.ArrayList;

/**
 * 筛选节点列表回调
 */
public interface FilterNodesCallback {

    void onFilterNodesReady(ArrayList<HotelFilterNode> filterNodes);
}
