package com.zt.base.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Pull-to-refresh list with paging and an empty/loading/error layout, usable from XML. Callers
 * start a load with startRefresh, load the page getCurrentPage in onLoadData and end it with
 * stopRefresh(the loaded list): null shows the error view when nothing is listed, an empty
 * adapter shows the empty view, and load-more stays on while a full page came back.
 */
public class UIListRefreshView extends FrameLayout {

    private final ListRefreshView refreshManager;
    private BaseAdapter adapter;
    private boolean enableLoadMore = true;
    /** The empty view is shown for a load that listed nothing (rows that the caller lists afterwards replace it). */
    private boolean emptyShown;

    public UIListRefreshView(Context context) {
        this(context, null);
    }

    public UIListRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshManager = new ListRefreshView(context);
        addView(refreshManager.onCreateView(null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public UIOriginalRefreshListView getRefreshListView() {
        return refreshManager.getRefreshListView();
    }

    public void setOnLoadDataListener(IOnLoadDataListener listener) {
        refreshManager.setOnLoadDataListener(listener);
    }

    public void setAdapter(final BaseAdapter adapter) {
        this.adapter = adapter;
        refreshManager.setAdapter(adapter);
        if (adapter != null) {
            // a caller that fills its adapter after stopRefresh (the train search's ship tab) gets its rows shown
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (emptyShown && adapter == UIListRefreshView.this.adapter && adapter.getCount() > 0) {
                        emptyShown = false;
                        refreshManager.getEmptyLayoutView().showContentView();
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshManager.setOnItemClickListener(listener);
    }

    /** Shows the loading view and loads the first page. */
    public void startRefresh() {
        refreshManager.getEmptyLayoutView().showLoading();
    }

    public void justShowLoading() {
        refreshManager.getEmptyLayoutView().justShowLoading();
    }

    public void stopRefresh(List<?> list) {
        stopRefresh(list, true);
    }

    /** As stopRefresh, but an empty result keeps the list shown instead of the empty view. */
    public void stopRefreshNoEmptyView(List<?> list) {
        stopRefresh(list, false);
    }

    private void stopRefresh(List<?> list, boolean showEmptyView) {
        boolean hasMore = list != null && refreshManager.getPageSizeManager().hasNextPage(list.size());
        refreshManager.stopRefresh(!hasMore);
        refreshManager.enableLoadMore(enableLoadMore && hasMore);
        boolean nothingListed = adapter == null || adapter.getCount() == 0;
        UIEmptyLayout emptyLayout = refreshManager.getEmptyLayoutView();
        emptyShown = nothingListed && list != null && showEmptyView;
        if (nothingListed && list == null) {
            emptyLayout.showErrorView();
        } else if (nothingListed && showEmptyView) {
            emptyLayout.showEmptyView();
        } else {
            emptyLayout.showContentView();
        }
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
        refreshManager.enableLoadMore(enable);
    }

    public void setEnableRefresh(boolean enable) {
        refreshManager.enableRefresh(enable);
    }

    public void addHeadView(View view, boolean isScrollAlwaysVisibility) {
        refreshManager.addHeadView(view, isScrollAlwaysVisibility);
    }

    public int getCurrentPage() {
        return refreshManager.getPageSizeManager().getCurrentPage();
    }

    public void setPageSize(int pageSize) {
        refreshManager.getPageSizeManager().setPageSize(pageSize);
    }

    public void setEmptyMessage(String message) {
        refreshManager.getEmptyLayoutView().setEmptyMessage(message);
    }

    public void setEmptyDrawableId(int drawableId) {
        refreshManager.getEmptyLayoutView().setEmptyDrawableId(drawableId);
    }

    public void setEmptyView(View view) {
        refreshManager.getEmptyLayoutView().setEmptyView(view);
    }

    public void setLoadingView(View view) {
        refreshManager.getEmptyLayoutView().setLoadingView(view);
    }

    public void setHeader_hint_loading(String text) {
        refreshManager.setHeader_hint_loading(text);
    }
}
