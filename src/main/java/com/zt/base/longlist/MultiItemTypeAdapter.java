/*
 * Builds RecyclerView rows from delegates keyed by view type. For each position, getItemViewType
 * asks the manager which delegate accepts the item; onCreateViewHolder inflates or builds that
 * delegate's view, and onBindViewHolder looks up the delegate again and lets it fill the holder.
 * Delegates must be registered before the adapter is bound, or getItemViewType throws on the first
 * item. The data list is shared with callers through getDatas, so a caller that changes it must
 * notify the adapter itself.
 */
package com.zt.base.longlist;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from ItemViewDelegates: each item is shown by the first
 * delegate that accepts it.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Used both for inflating layouts and as the context handed to each ViewHolder and to
     * delegates that build their own view.
     */
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Created with the adapter, so delegates can be added right after construction.
     */
    protected ItemViewDelegateManager<T> mItemViewDelegateManager = new ItemViewDelegateManager<T>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates are asked in the manager's order for every call, so the type depends on the
        // item and position, not on any cached value.
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type was returned by the manager, so a delegate is registered under it unless
        // it has been removed in the meantime.
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.delegates.get(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        // Layout id 0 means the delegate supplies its own view; any other id is inflated with
        // attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = layoutId != 0 ? LayoutInflater.from(mContext).inflate(layoutId, parent, false)
                : delegate.getItemView(mContext);
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = mDatas.get(position);
        // The delegate is resolved again from the current data, so a holder is always bound by the
        // delegate that accepts the item now.
        mItemViewDelegateManager.delegates.get(getItemViewType(position)).convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Takes the lowest free type at or above the manager's counter, e.g. 0, then 1, for two calls
     * on an empty adapter.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mItemViewDelegateManager.addDelegate(mItemViewDelegateManager.nextViewType(), delegate);
        return this;
    }

    /**
     * Throws IllegalArgumentException if viewType is already taken; mixing this with the automatic
     * overload is allowed, because nextViewType skips taken keys.
     */
    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        mItemViewDelegateManager.addDelegate(viewType, delegate);
        return this;
    }

    /**
     * The delegates by view type.
     */
    public static class ItemViewDelegateManager<T> {
        /**
         * SparseArrayCompat keeps keys sorted, so lookups and the scan in getItemViewType run in
         * ascending view-type order, not in registration order.
         */
        final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<ItemViewDelegate<T>>();
        private int nextViewType = 0;

        /**
         * The counter never moves back: with types 0 and 1 taken it returns 2, and after 0 is
         * removed it still returns 2.
         */
        int nextViewType() {
            while (delegates.get(nextViewType) != null) {
                nextViewType++;
            }
            return nextViewType;
        }

        public void addDelegate(int viewType, ItemViewDelegate<T> delegate) {
            // Each view type maps to exactly one delegate; a second registration throws instead of
            // replacing the first.
            if (delegates.get(viewType) != null) {
                throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
            }
            delegates.put(viewType, delegate);
        }

        /**
         * Finds the delegate by reference; a delegate that is not registered is ignored.
         */
        public void removeDelegate(ItemViewDelegate<T> delegate) {
            int index = delegates.indexOfValue(delegate);
            if (index >= 0) {
                delegates.removeAt(index);
            }
        }

        /**
         * The first match by lowest key wins: with delegates at types 5 and 0 that both accept an
         * item, type 0 is returned.
         */
        public int getItemViewType(T item, int position) {
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.valueAt(i).isForViewType(item, position)) {
                    return delegates.keyAt(i);
                }
            }
            // No delegate accepted the item, which also happens when none are registered at all.
            throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
        }
    }
}
