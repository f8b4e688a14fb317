package com.zt.base.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

/**
 * A refreshable content (list or scroll view) with its empty/loading/error layout and paging.
 */
public interface IRefreshManagerView {
    View onCreateView(LayoutInflater inflater);

    /** Ends a refresh or load; the flag tells the footer whether no more data follows. */
    void stopRefresh(boolean b);

    void enableRefresh(boolean enable);

    void enableLoadMore(boolean enable);

    AbsListView getAbsListView();

    void onLoadData(boolean isRefresh);

    UIEmptyLayout getEmptyLayoutView();

    PageSizeManager getPageSizeManager();

    void showNoMoreData();
}
