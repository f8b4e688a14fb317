/*
 * Each setter stores its value on the updater first. If the list already has a CRNRecyclerAdapter
 * inside an LRecyclerViewAdapter, the setter also applies the value and calls notifyDataSetChanged
 * so the rows rebind. The heights maps go to the DataSource instead, and they are copied into any
 * data source set later, so it does not matter which arrives first. Header and footer views are
 * kept here so a later toggle or replacement can reach them.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.views.recyclerview.xrecycler.recyclerview.LRecyclerView;
import ctrip.android.reactnative.views.recyclerview.xrecycler.recyclerview.LRecyclerViewAdapter;
import ctrip.android.reactnative.views.recyclerview.xrecycler.view.LoadingFooter;

/**
 * The list props of one CRN recycler view, kept in the list's tag. Props that arrive before the
 * row adapter exists are stored here and replayed by RecyclerViewManager.setRowModule; later
 * ones go straight to the adapter.
 */
public class RecyclerViewUpdater {
    public DataSource dataSource;
    public float itemHeight;
    public boolean enableLoadMore;
    public boolean enablePullToRefresh;
    public String sectionHeaderModuleName;
    /**
     * -1 until a section header height is given.
     */
    public float sectionHeight = -1;
    public ReadableMap sectionHeights;
    public ReadableMap itemHeights;
    /**
     * The header currently added to the list adapter, kept so it can be removed when another one
     * replaces it.
     */
    public View headerView;
    public LoadingFooter footerView;

    /**
     * The updater of listView, made and stored in its tag on first use; null for no list.
     */
    public static RecyclerViewUpdater getViewUpdater(LRecyclerView listView) {
        if (listView == null) {
            return null;
        }
        Object tag = listView.getTag();
        // The tag doubles as storage: a tag of any other type is replaced by a new updater.
        if (tag instanceof RecyclerViewUpdater) {
            return (RecyclerViewUpdater) tag;
        }
        RecyclerViewUpdater updater = new RecyclerViewUpdater();
        listView.setTag(updater);
        return updater;
    }

    private static LRecyclerViewAdapter getListAdapter(LRecyclerView listView) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        // Null until the list adapter is set, which is how the setters know to only store a value.
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }

    private static CRNRecyclerAdapter getRowAdapter(LRecyclerView listView) {
        LRecyclerViewAdapter adapter = getListAdapter(listView);
        // Both layers must be present: the wrapping adapter and the CRN row adapter inside it.
        return adapter != null && adapter.getInnerAdapter() instanceof CRNRecyclerAdapter ? (CRNRecyclerAdapter) adapter.getInnerAdapter() : null;
    }

    private static void refresh(LRecyclerView listView) {
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    public void setFooterView(LoadingFooter footerView) {
        this.footerView = footerView;
        if (footerView != null) {
            // Visibility follows the current enableLoadMore, so a footer attached after the flag
            // was set still shows or hides correctly.
            footerView.setVisibility(enableLoadMore ? View.VISIBLE : View.GONE);
        }
    }

    public void setDataSource(LRecyclerView listView, DataSource dataSource) {
        this.dataSource = dataSource;
        // Heights maps given before the data source are replayed into it here.
        if (dataSource != null && sectionHeights != null) {
            dataSource.setSectionHeights(sectionHeights);
        }
        if (dataSource != null && itemHeights != null) {
            dataSource.setItemHeights(itemHeights);
        }
        CRNRecyclerAdapter adapter = getRowAdapter(listView);
        if (adapter != null) {
            adapter.setDataSource(dataSource);
            refresh(listView);
        }
    }

    public void setItemHeight(LRecyclerView listView, float itemHeight) {
        this.itemHeight = itemHeight;
        CRNRecyclerAdapter adapter = getRowAdapter(listView);
        if (adapter != null) {
            adapter.setItemHeight(itemHeight);
            refresh(listView);
        }
    }

    public void setItemHeights(LRecyclerView listView, ReadableMap itemHeights) {
        this.itemHeights = itemHeights;
        // With no data source yet, the map is only stored, and setDataSource applies it later.
        if (dataSource != null && itemHeights != null) {
            dataSource.setItemHeights(itemHeights);
            refresh(listView);
        }
    }

    public void setSectionHeight(LRecyclerView listView, float sectionHeight) {
        // Keeps the stored header module name and changes only the height; after a module name
        // "Header" was set, a height of 40 reaches the adapter as setSectionView("Header", 40).
        setSectionHeight(listView, sectionHeaderModuleName, sectionHeight);
    }

    public void setSectionHeight(LRecyclerView listView, String sectionHeaderModuleName, float sectionHeight) {
        this.sectionHeaderModuleName = sectionHeaderModuleName;
        this.sectionHeight = sectionHeight;
        CRNRecyclerAdapter adapter = getRowAdapter(listView);
        if (adapter != null) {
            adapter.setSectionView(sectionHeaderModuleName, sectionHeight);
            refresh(listView);
        }
    }

    public void setSectionHeights(LRecyclerView listView, ReadableMap sectionHeights) {
        this.sectionHeights = sectionHeights;
        if (dataSource != null && sectionHeights != null) {
            dataSource.setSectionHeights(sectionHeights);
            refresh(listView);
        }
    }

    public void setEnableLoadMore(LRecyclerView listView, boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        // Load more only shows or hides the footer; no rows change, so there is no refresh.
        if (footerView != null) {
            footerView.setVisibility(enableLoadMore ? View.VISIBLE : View.GONE);
        }
    }

    public void setEnablePullToRefresh(LRecyclerView listView, boolean enablePullToRefresh) {
        this.enablePullToRefresh = enablePullToRefresh;
        // This is applied to the list directly, because it does not depend on the adapter.
        listView.setPullRefreshEnabled(enablePullToRefresh);
    }

    /**
     * Shows view above the rows, in place of the header shown before; null keeps the current one.
     */
    public void setHeaderView(LRecyclerView listView, View view) {
        if (view == null) {
            return;
        }
        LRecyclerViewAdapter adapter = getListAdapter(listView);
        if (adapter != null) {
            // Removing the previous header first keeps a single header above the rows.
            if (headerView != null) {
                adapter.removeHeaderView(headerView);
            }
            adapter.addHeaderView(view);
        }
        headerView = view;
    }
}
