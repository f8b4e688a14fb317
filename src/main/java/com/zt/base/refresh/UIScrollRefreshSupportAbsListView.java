package com.zt.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Pull-to-refresh scroll view with an empty/loading/error layout, usable from XML. The content
 * is given with setContentView; startRefresh shows the loading view and asks for the data,
 * stopRefresh ends the refresh and shows the content (its caller passes null after each load).
 */
public class UIScrollRefreshSupportAbsListView extends FrameLayout {

    private final UIScrollRefreshView refreshManager;

    public UIScrollRefreshSupportAbsListView(Context context) {
        this(context, null);
    }

    public UIScrollRefreshSupportAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshManager = new UIScrollRefreshView(context);
        addView(refreshManager.onCreateView(null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        refreshManager.setContentView(view);
    }

    public void setOnLoadDataListener(IOnLoadDataListener listener) {
        refreshManager.setOnLoadDataListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        refreshManager.enableLoadMore(enable);
    }

    public void startRefresh() {
        refreshManager.getEmptyLayoutView().showLoading();
    }

    public void stopRefresh(List<?> list) {
        boolean hasMore = list != null && refreshManager.getPageSizeManager().hasNextPage(list.size());
        refreshManager.stopRefresh(hasMore);
        refreshManager.getEmptyLayoutView().showContentView();
    }

    public PullRefreshScrollView getScrollView() {
        return refreshManager.getScrollView();
    }
}
