package com.zt.base.refresh;

/**
 * Asked to load a page: isRefresh is true for the first page, false for the next one.
 */
public interface IOnLoadDataListener {
    void onLoadData(boolean isRefresh);
}
