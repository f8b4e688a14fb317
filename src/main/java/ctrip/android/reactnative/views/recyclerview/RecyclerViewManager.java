/*
 * Backs the CRNListView component: each instance is a CRNRecyclerViewLayout wrapping an
 * LRecyclerView with a linear layout, pull-to-refresh and a tap-to-load footer, and refresh, row
 * taps and load-more reach JavaScript as events carrying the layout's view id. Most props go to
 * the RecyclerViewUpdater looked up for the list view and are skipped when none is found.
 * reactModuleForCell builds the adapter, gives it the scroll listener that createViewInstance
 * stored under the rn_frame_file tag, and replays state held by an updater on the plain tag.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.events.OnLoadMoreEvent;
import ctrip.android.reactnative.events.OnSelectEvent;
import ctrip.android.reactnative.events.OnStartRefreshingEvent;
import ctrip.android.reactnative.views.recyclerview.xrecycler.recyclerview.LRecyclerView;
import ctrip.android.reactnative.views.recyclerview.xrecycler.recyclerview.LRecyclerViewAdapter;
import ctrip.android.reactnative.views.recyclerview.xrecycler.view.LoadingFooter;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

import org.json.JSONException;

public class RecyclerViewManager extends ViewGroupManager<CRNRecyclerViewLayout> {

    public static final String REACT_CLASS = "CRNListView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }


    @Override
    protected CRNRecyclerViewLayout createViewInstance(ThemedReactContext context) {
        final CRNRecyclerViewLayout viewLayout = new CRNRecyclerViewLayout(context);
        final LRecyclerView listView = viewLayout.getRecyclerView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The layout params, listeners and layout manager are set only when the layout supplies a
        // list view.
        if (listView != null) {
            listView.setLayoutParams(layoutParams);
            listView.setLScrollListener(new LRecyclerView.LScrollListener() {
                // The list view's context is cast to ThemedReactContext to reach the UI manager's
                // event dispatcher, which sends OnStartRefreshingEvent for this layout's id.
                @Override
                public void onRefresh() {
                    ((ThemedReactContext) listView.getContext()).getCatalystInstance()
                            .getNativeModule(UIManagerModule.class)
                            .getEventDispatcher()
                            .dispatchEvent(new OnStartRefreshingEvent(viewLayout.getId()));
                }

                @Override
                public void onScrollUp() {

                }

                @Override
                public void onScrollDown() {

                }

                @Override
                public void onScrolled(int distanceX, int distanceY) {

                }

                @Override
                public void onBottom() {

                }
            });
            listView.setLayoutManager(new LinearLayoutManager(context));
            OnCRNScrollListener onScrollListener = new OnCRNScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) recyclerView.getAdapter();
                    CRNRecyclerAdapter rNRecyclerAdapter = (CRNRecyclerAdapter) adapter.getInnerAdapter();
                    rNRecyclerAdapter.setScrollState(newState);
                }
            };
            listView.setOnScrollListener(onScrollListener);
            // Kept under this id so setRowModule can give the same listener to the adapter it
            // creates later.
            listView.setTag(R.id.rn_frame_file, onScrollListener);
        }
        return viewLayout;
    }

    @ReactProp(name = "reactModuleForCell")
    public void setRowModule(final CRNRecyclerViewLayout viewLayout, String rowModule) {
        // An empty module name returns before any adapter, footer or click handling is set up.
        if (StringUtil.isEmpty(rowModule)) {
            return;
        }
        final LRecyclerView listView = viewLayout.getRecyclerView();
        // The themed context's base context must be a CRNBaseActivity, whose ReactInstanceManager
        // goes to the adapter along with the module name.
        CRNRecyclerAdapter adapter = new CRNRecyclerAdapter(((CRNBaseActivity) ((ThemedReactContext) listView.getContext()).getBaseContext())
                .getReactInstanceManager(), rowModule);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(((ThemedReactContext) listView.getContext()).getBaseContext(), adapter);
        listView.setAdapter(lRecyclerViewAdapter);
        adapter.setViewLayout(viewLayout);
        // Row taps are reported to JavaScript as OnSelectEvent for this layout's view id.
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ThemedReactContext) listView.getContext()).getCatalystInstance()
                        .getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(new OnSelectEvent(viewLayout.getId()));
            }
        });
        adapter.setOnCRNScrollListener((OnCRNScrollListener) listView.getTag(R.id.rn_frame_file));
        listView.setRefreshProgressStyle(22);
        listView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        listView.setPullRefreshEnabled(true);
        // The footer starts in Normal and can only be added after setAdapter, since it is added
        // through that adapter.
        final LoadingFooter footerView = new LoadingFooter(listView.getContext());
        footerView.setState(LoadingFooter.State.Normal);
        ((LRecyclerViewAdapter) listView.getAdapter()).addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the footer is already Loading are ignored, so a pending load sends
                // one OnLoadMoreEvent until loadMoreState moves the footer out of Loading.
                if (footerView.getState() != LoadingFooter.State.Loading) {
                    footerView.setState(LoadingFooter.State.Loading);
                    ((ThemedReactContext) listView.getContext()).getCatalystInstance()
                            .getNativeModule(UIManagerModule.class)
                            .getEventDispatcher()
                            .dispatchEvent(new OnLoadMoreEvent(viewLayout.getId()));
                }
            }
        });
        // The updater keeps the footer so completeLoadMore can change its state later.
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setFooterView(footerView);
        }
        // When the plain tag holds an updater, its stored data source, row and section heights,
        // load-more and refresh flags, section header settings and header view are applied to this
        // new adapter, and the list is redrawn once.
        if (listView.getTag() != null && listView.getTag() instanceof RecyclerViewUpdater) {
            RecyclerViewUpdater recyclerViewUpdater = (RecyclerViewUpdater) listView.getTag();
            adapter.setDataSource(recyclerViewUpdater.dataSource);
            adapter.setItemHeight(recyclerViewUpdater.itemHeight);
            recyclerViewUpdater.setEnableLoadMore(listView, recyclerViewUpdater.enableLoadMore);
            recyclerViewUpdater.setEnablePullToRefresh(listView, recyclerViewUpdater.enablePullToRefresh);
            recyclerViewUpdater.setSectionHeight(listView, recyclerViewUpdater.sectionHeaderModuleName, recyclerViewUpdater.sectionHeight);
            recyclerViewUpdater.setSectionHeights(viewLayout.getRecyclerView(), recyclerViewUpdater.sectionHeights);
            recyclerViewUpdater.setItemHeights(viewLayout.getRecyclerView(), recyclerViewUpdater.itemHeights);
            RecyclerViewUpdater.getViewUpdater(listView).setHeaderView(listView, recyclerViewUpdater.headerView);
            lRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(final CRNRecyclerViewLayout viewLayout,
                              ReadableMap props) throws JSONException {
        LRecyclerView listView = viewLayout.getRecyclerView();
        // Parses the nested dataSource entry and hands it over first; the optional height keys in
        // the same map then go through the same paths as their standalone props, and absent or
        // null keys are skipped.
        DataSource dataSource = DataSource.parse(props.getMap("dataSource"));

        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setDataSource(listView, dataSource);
        }
        if (props.hasKey("rowHeight") && !props.isNull("rowHeight")) {
            setItemHeight(viewLayout, (float) props.getDouble("rowHeight"));
        }
        if (props.hasKey("rowHeights") && !props.isNull("rowHeights")) {
            setItemHeights(viewLayout, props.getMap("rowHeights"));
        }
        if (props.hasKey("sectionHeaderHeight") && !props.isNull("sectionHeaderHeight")) {
            float sectionHeight = (float) props.getDouble("sectionHeaderHeight");
            if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
                // A single section header height uses the setSectionHeight variant that takes no
                // module name.
                RecyclerViewUpdater.getViewUpdater(listView).setSectionHeight(listView, sectionHeight);
            }
        }
        if (props.hasKey("sectionHeaderHeights") && !props.isNull("sectionHeaderHeights")) {
            setSectionHeaders(viewLayout, props.getMap("sectionHeaderHeights"));
        }
    }

    @ReactProp(name = "rowHeight")
    public void setItemHeight(final CRNRecyclerViewLayout viewLayout,
                              float height) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        // As with the other forwarding props, nothing happens until an updater exists for the list
        // view.
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setItemHeight(listView, height);
        }
    }

    @ReactProp(name = "enableLoadMore")
    public void enableLoadMore(final CRNRecyclerViewLayout viewLayout,
                               boolean enableLoadMore) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setEnableLoadMore(listView, enableLoadMore);
        }
    }

    @ReactProp(name = "enablePullDownToRefresh")
    public void enablePullToRefresh(final CRNRecyclerViewLayout viewLayout,
                                    boolean enablePullToRefresh) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setEnablePullToRefresh(listView, enablePullToRefresh);
        }

    }

    @ReactProp(name = "finishRefresh")
    public void completeRefresh(final CRNRecyclerViewLayout viewLayout,
                                boolean success) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        // The refresh is ended only once setRowModule has installed an adapter.
        if (listView.getAdapter() != null) {
            listView.refreshComplete();
        }
    }

    @ReactProp(name = "loadMoreState")
    public void completeLoadMore(final CRNRecyclerViewLayout viewLayout,
                                 String state) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        if (RecyclerViewUpdater.getViewUpdater(listView) != null &&
                RecyclerViewUpdater.getViewUpdater(listView).footerView != null) {
            // States match case-insensitively: normal, loading and done map to Normal, Loading and
            // TheEnd; any other value, or a missing updater or footer, leaves the footer as it is.
            if (StringUtil.equalsIgnoreCase("normal", state)) {
                RecyclerViewUpdater.getViewUpdater(listView).footerView.setState(LoadingFooter.State.Normal);
            } else if (StringUtil.equalsIgnoreCase("loading", state)) {
                RecyclerViewUpdater.getViewUpdater(listView).footerView.setState(LoadingFooter.State.Loading);
            } else if (StringUtil.equalsIgnoreCase("done", state)) {
                RecyclerViewUpdater.getViewUpdater(listView).footerView.setState(LoadingFooter.State.TheEnd);
            }
        }
    }

    @ReactProp(name = "sectionTitles")
    public void setAlphabetButton(final CRNRecyclerViewLayout viewLayout,
                                  ReadableMap map) {
        // Missing indexTitles or mapForSectionIndexTitles, or any failure while building the
        // index, is logged rather than thrown.
        try {
            ReadableArray indexArray = map.getArray("indexTitles");
            ReadableMap blobMap = map.getMap("mapForSectionIndexTitles");
            viewLayout.setAlphabetList(RecyclerViewUpdater.getViewUpdater(viewLayout.getRecyclerView()), indexArray, blobMap);
        } catch (Exception e) {
            LogUtil.e("error when setAlphabetButton", e);
        }
    }

    @ReactProp(name = "reactModuleForSectionHeader")
    public void setSectionHeader(final CRNRecyclerViewLayout viewLayout,
                                 ReadableMap map) {
        // Without sectionHeaderModuleName the prop is ignored; when no height is given, -1 is
        // passed on.
        if (map.hasKey("sectionHeaderModuleName")) {
            String sectionHeaderModuleName = map.getString("sectionHeaderModuleName");
            float sectionHeight = -1;
            if (map.hasKey("sectionHeaderHeight")) {
                sectionHeight = (float) map.getDouble("sectionHeaderHeight");
            }
            LRecyclerView listView = viewLayout.getRecyclerView();
            if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
                RecyclerViewUpdater.getViewUpdater(listView).setSectionHeight(listView, sectionHeaderModuleName, sectionHeight);
            }
        }
    }


    @ReactProp(name = "sectionHeaderHeights")
    public void setSectionHeaders(final CRNRecyclerViewLayout viewLayout,
                                  ReadableMap map) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setSectionHeights(viewLayout.getRecyclerView(), map);
        }
    }

    @ReactProp(name = "rowHeights")
    public void setItemHeights(final CRNRecyclerViewLayout viewLayout, ReadableMap map) {
        LRecyclerView listView = viewLayout.getRecyclerView();
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            RecyclerViewUpdater.getViewUpdater(listView).setItemHeights(viewLayout.getRecyclerView(), map);

        }
    }

    @ReactProp(name = "scrollTo")
    public void scrollTo(final CRNRecyclerViewLayout viewLayout, ReadableMap map) {
        // x is truncated and shifted by two before it is used as the position, so x of 3.0 scrolls
        // to position 5; the adapter is then notified and fakeLayout runs.
        double x = map.getDouble("x");
        map.getDouble("y");
        LRecyclerView listView = viewLayout.getRecyclerView();
        if (listView.getLayoutManager() != null && listView.getAdapter() != null) {
            listView.getLayoutManager().scrollToPosition((int) (x + 2));
            listView.getAdapter().notifyDataSetChanged();
            if (listView != null) {
                listView.fakeLayout();
            }
        }
    }

    @Override
    public void addView(CRNRecyclerViewLayout parent, View child, int index) {
        LRecyclerView listView = parent.getRecyclerView();
        if (RecyclerViewUpdater.getViewUpdater(listView) != null) {
            // Children from JavaScript are not added to the layout; each goes to the updater as
            // the list's header view, whatever index it came with.
            RecyclerViewUpdater.getViewUpdater(listView).setHeaderView(listView, child);
        }
    }


    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Registers the pull-down refresh and load-more direct events under JavaScript names
        // matching their keys.
        return MapBuilder.of(
                "onPullDownToRefresh", MapBuilder.of("registrationName", "onPullDownToRefresh"),
                "onLoadMore", MapBuilder.of("registrationName", "onLoadMore")
        );
    }
}
