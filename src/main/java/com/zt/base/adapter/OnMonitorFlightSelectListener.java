package com.zt.base.adapter;

import java.util.HashMap;

/**
 * Hears the airports now selected in a monitor's flight filter list.
 */
public interface OnMonitorFlightSelectListener {
    void onItem(HashMap<String, String> selectedItems);
}
