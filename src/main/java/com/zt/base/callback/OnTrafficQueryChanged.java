/*
 * Two callbacks: one gets the new query date as a string, the other gets station swaps.
 */
package com.zt.base.callback;

/**
 * 交通查询结果页：查询日期变化或出发/到达站互换时通知
 */
public interface OnTrafficQueryChanged {

    void onTrafficQueryChanged(String date);

    void onStationExchanged();
}
