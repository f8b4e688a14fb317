/*
 * Callbacks for an order and recommendation list: item click and long click, paging, retry,
 * refresh, hide and recommendation click; MonitorRecommendViewHolder calls onRecommendClick and
 * onRefresh.
 */
package com.zt.flight.adapter.callback;

import com.zt.flight.model.FlightMonitorListRecommend;

public interface MonitorRecommendListener {

    void onOrderItemClick(final FlightOrderItem item);
    void onOrderItemLongClick(final FlightOrderItem item);
    void onLoadMore();
    void onRetry();
    void onRefresh();
    void onHide();
    void onRecommendClick(final FlightMonitorListRecommend recommend);
}
