package com.zt.base.refresh;

/**
 * Hears a pull-down refresh and a pull-up (or clicked) load-more.
 */
public interface OnRefreshListener {
    void onRefresh(long refreshTime);

    void onLoadMore(boolean isClickLoadMore);
}
