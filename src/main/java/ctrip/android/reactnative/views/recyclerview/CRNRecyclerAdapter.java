/*
 * Binds a DataSource to RecyclerView rows, where each row is a FrameLayout holding one
 * ReactRootView that runs a React Native module. The first bind of a holder starts the React
 * application in its root view. Later binds reuse the root's id as rootTag and call
 * AppRegistry.runApplication with new section and row props. Section headers use their own module
 * and height when a header module is set. While the list is settling fast, rebind params are
 * parked in cachedParams and flushed by setScrollState once scrolling leaves the settling state.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.appregistry.AppRegistry;

import java.util.Iterator;
import java.util.Set;

import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CRNRecyclerAdapter extends RecyclerView.Adapter<CRNRecyclerAdapter.ViewHolder> {

    /**
     * View type for header positions; other rows keep the default type from super, so RecyclerView
     * pools header and item holders separately and never rebinds one kind as the other.
     */
    public static final int TYPE_HEADER = 8888;
    public String moduleName;
    public ReactInstanceManager mReactInstanceManager;

    public CRNRecyclerAdapter(ReactInstanceManager reactInstanceManager, String moduleName) {
        super();
        this.mReactInstanceManager = reactInstanceManager;
        this.moduleName = moduleName;
    }

    private OnCRNScrollListener listener;

    public DataSource dataSource;

    public void setOnCRNScrollListener(OnCRNScrollListener listener) {
        this.listener = listener;
    }

    private float itemHeight;

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private CRNRecyclerViewLayout viewLayout;

    public void setViewLayout(CRNRecyclerViewLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    private String sectionHeaderViewModule;

    private float sectionHeaderHeight = 0;

    public void setSectionView(String sectionHeaderViewModule, float sectionHeaderHeight) {
		// Passing -1 keeps the current default height, which starts at 0, so a caller can change
		// only the module.
		if (sectionHeaderHeight != -1) {
			this.sectionHeaderHeight = sectionHeaderHeight;
		}
        this.sectionHeaderViewModule = sectionHeaderViewModule;
    }

    /**
     * Holds RecyclerView scroll state constants; the initial 0 is SCROLL_STATE_IDLE.
     */
    public int scrollState = 0;
    /**
     * Deferred rebinds keyed by root id as a Double; a later bind of the same root overwrites its
     * entry, so only the newest props run.
     */
    public ArrayMap<Double, WritableNativeMap> cachedParams = new ArrayMap<>();
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
        // Leaving SETTLING, by going idle or dragging, sends every deferred rebind to JS under
        // moduleName and then clears the map; header rebinds are never cached, so none are
        // replayed here.
        if (scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
            Set<Double> viewTags = this.cachedParams.keySet();
            Iterator<Double> it = viewTags.iterator();
            while (it.hasNext()) {
                Double tag = it.next();
                mReactInstanceManager.getCurrentReactContext().getCatalystInstance().getJSModule(AppRegistry.class).runApplication(moduleName, this.cachedParams.get(tag));
            }
            cachedParams.clear();
        }

    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wrapping the root in a FrameLayout lets onBindViewHolder swap in a fresh root while the
        // holder's itemView stays the same.
        FrameLayout containerLayout = new FrameLayout(parent.getContext());
        ReactRootView reactRootView = new ReactRootView(parent.getContext());
        containerLayout.addView(reactRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(containerLayout);
    }

    public boolean needRenderHeader() {
        if (StringUtil.isEmpty(sectionHeaderViewModule)) {
            return false;
        } else {
            // Headers render when a default height is positive or the data source supplies
            // per-section heights; dataSource must already be set here.
            return (sectionHeaderHeight > 0 || dataSource.sectionHeights != null);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A header-type holder falls through to the normal row path when needRenderHeader is
        // false.
        if (holder.getItemViewType() == TYPE_HEADER && this.needRenderHeader()) {
            this.renderSectionView(holder, position);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("section", dataSource.getSectionPosition(position));
        // The row index depends on whether header positions are counted.
        bundle.putInt("row", dataSource.getRowPosition(position, this.needRenderHeader()));

        FrameLayout containerLayout = (FrameLayout) holder.itemView;
        ReactRootView reactRootView = (ReactRootView) containerLayout.getChildAt(0);
        
        double height = dataSource.getItemHeight(position, this.needRenderHeader());

        // A non-positive height from the data source falls back to itemHeight truncated to whole
        // dips, e.g. 44.7 becomes 44.
        if (height <= 0) {
            height = (int) this.itemHeight;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip((float) height));
        holder.itemView.setLayoutParams(layoutParams);

        // A root with no id is replaced by a new root and the holder is marked unrendered, so the
        // bind below starts the application instead of calling runApplication with that id as
        // rootTag.
        if (reactRootView.getId() == View.NO_ID) {
            containerLayout.removeAllViews();
            reactRootView = new ReactRootView(holder.itemView.getContext());
            containerLayout.addView(reactRootView);
            holder.hasRendered = false;
        }
        reactRootView.setOnClickListener(this.onClickListener);
        reactRootView.setClickable(true);
        if (holder.hasRendered) { // 已经加载
            int tag = reactRootView.getId();
            WritableMap properties;
            if (bundle != null) {
                properties = Arguments.fromBundle(bundle);
            } else {
                properties = Arguments.createMap();
            }
            WritableNativeMap appParams = new WritableNativeMap();
            appParams.putDouble("rootTag", tag);
            appParams.putMap("initialProps", properties);
            // Defers only while settling, with listener speed magnitude above 7 and no alphabet
            // index shown; speed -9 defers, speed 5 runs now. The listener must be set whenever
            // this branch is reached while settling.
            if (this.scrollState == RecyclerView.SCROLL_STATE_SETTLING && Math.abs(listener.getSpeed()) > 7 && !this.hasAlphabetList()) {
                this.cachedParams.put((double) reactRootView.getId(), appParams);
            }
            else {
                // Drops any older cached props for this root, so a later flush in setScrollState
                // cannot overwrite what runs now.
                cachedParams.remove((double) reactRootView.getId());
                mReactInstanceManager.getCurrentReactContext().getCatalystInstance().getJSModule(AppRegistry.class).runApplication(moduleName, appParams);
            }
        }
        else {
            // 未加载过
            reactRootView.startReactApplication(mReactInstanceManager, moduleName, bundle);
            // From here on binds of this holder take the runApplication path.
            holder.hasRendered = true;
        }
    }

    private boolean hasAlphabetList() {
        return this.viewLayout != null ? this.viewLayout.hasAlphabetList() : false;
    }

    /**
     * Headers get only a section prop, run the header module, and are never deferred during fast
     * scrolls.
     */
    private void renderSectionView(ViewHolder holder, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("section", dataSource.getSectionPosition(position));

        FrameLayout containerLayout = (FrameLayout) holder.itemView;
        ReactRootView reactRootView = (ReactRootView) containerLayout.getChildAt(0);

        int height = dataSource.getSectionHeaderHeight(position);

        // -1 from the data source selects the default sectionHeaderHeight, truncated to an int.
        if (height == -1) {
            height = (int) this.sectionHeaderHeight;
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(height));
        holder.itemView.setLayoutParams(layoutParams);

        // A root without an id counts as not yet mounted. Any earlier binding is unmounted before the header
        // module is started again.
        if (holder.hasRendered && reactRootView.getId() != View.NO_ID) { // 已经加载
            int tag = reactRootView.getId();
            WritableMap properties;
            if (bundle != null) {
                properties = Arguments.fromBundle(bundle);
            } else {
                properties = Arguments.createMap();
            }
            WritableNativeMap appParams = new WritableNativeMap();
            appParams.putDouble("rootTag", tag);
            appParams.putMap("initialProps", properties);
            mReactInstanceManager.getCurrentReactContext().getCatalystInstance().getJSModule(AppRegistry.class).runApplication(sectionHeaderViewModule, appParams);
        }
        else {
            // 未加载过

            if (reactRootView.getReactInstanceManager() != null) {
                // The root may still hold an earlier application, which is unmounted before the
                // header module is started on it.
                reactRootView.unmountReactApplication();
            }
            reactRootView.startReactApplication(mReactInstanceManager, sectionHeaderViewModule, bundle);
            holder.hasRendered = true;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes header positions when needRenderHeader is true.
        return this.dataSource == null ? 0 : this.dataSource.getCount(this.needRenderHeader());
    }

    @Override
    public int getItemViewType(int position) {
        // A header type is returned only when a header module is set and the data source marks the
        // position as a header.
        if (StringUtil.isEmpty(sectionHeaderViewModule) || !dataSource.isHeaderView(position)) {
            return super.getItemViewType(position);
        }
        return TYPE_HEADER;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * False until startReactApplication has run on the holder's current root.
         */
        boolean hasRendered;

        public ViewHolder(View view) {
            super(view);
            hasRendered = false;
        }
    }

}
