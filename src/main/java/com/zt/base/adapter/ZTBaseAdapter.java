/*
 * A generic list adapter that backs a `BaseAdapter` with a `List<T>` and builds each row through
 * the abstract `OnCreateViewHolder` factory. `getView` sets up a new holder only when no recycled
 * view is passed in: it hands the holder this adapter's click listeners and a reference to the
 * adapter, then stores the holder in the item view's tag. Each later call fetches that holder from
 * the tag and passes the row's item to `updateHolder`, which calls `holder.updateData`. Every
 * overriding or public method first asks `PatchDispatcher` for a replacement keyed by 1406 and a
 * method index. If one exists, it receives the boxed arguments and the local body is skipped.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;

import java.util.List;

public abstract class ZTBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * May be null, either from the one-argument constructor or from `setData(null)`; `getCount`
     * then reports 0, so `getView` returns before it reaches `getItem`.
     */
    protected List<T> mData;
    /**
     * Handed to a holder only when that holder is created in `getView`, so it must be set before
     * rows are first drawn to reach every holder.
     */
    protected OnZTItemLongClickListener mOnZTItemLongClickListener;
    protected OnZTItemClickListener mOnZTItemClickListener;

    /**
     * 创建该条目[每个Adapter子类必须实现]
     * 注意： 不要在这里为holder添加Listener
     */
    protected abstract ZTBaseViewHolder OnCreateViewHolder(int position, ViewGroup parent, int itemViewType);

    public ZTBaseAdapter(Context context) {
        mContext = context;
    }

    public ZTBaseAdapter(Context context, List<T> data) {
        mContext = context;
        this.mData = data;
    }


    /**
     * Only swaps the list reference; it does not call `notifyDataSetChanged`, so the caller has to
     * do that before the list view sees the new rows.
     */
    public void setData(List<T> newData) {
        if (PatchDispatcher.getPatch(1406, 1) != null) {
            PatchDispatcher.getPatch(1406, 1).dispatch(1, new Object[]{newData}, this);
            return;
        }
        mData = newData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1406, 2) != null) {
            return (View) PatchDispatcher.getPatch(1406, 2).dispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // A position at or past the count returns the given `convertView` untouched, which may be
        // null.
        if (getCount() <= position) return convertView;
        ZTBaseViewHolder holder;
        // Listeners and the adapter reference are attached only here, once per new view; a
        // recycled row keeps whatever it was given when it was built.
        if (convertView == null) {
            holder = OnCreateViewHolder(position, parent, getItemViewType(position));
            holder.setOnZTItemLongClickListener(mOnZTItemLongClickListener);
            holder.setOnZTItemClickListener(mOnZTItemClickListener);
            holder.setAdapter(this);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            // Relies on the tag set during creation, so any `convertView` reaching this adapter
            // must have been produced by it.
            holder = (ZTBaseViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        // A null element skips binding, so a recycled row keeps the content of the item it showed
        // before.
        if (item == null) return convertView;

        updateHolder(position, item, holder);
        return convertView;
    }

    /**
     * 当viewHolder存在是 更新数据
     */
    protected void updateHolder(int position, Object item, ZTBaseViewHolder holder) {
        if (PatchDispatcher.getPatch(1406, 3) != null) {
            PatchDispatcher.getPatch(1406, 3).dispatch(3, new Object[]{new Integer(position), item, holder}, this);
            return;
        }
        holder.updateData(position, item);
    }

    public Context getContext() {
        if (PatchDispatcher.getPatch(1406, 4) != null) {
            return (Context) PatchDispatcher.getPatch(1406, 4).dispatch(4, new Object[0], this);
        }
        return mContext;
    }

    /**
     * 设置条目长按监听
     */
    public void setOnZTItemLongClickListener(OnZTItemLongClickListener onZTItemLongClickListener) {
        if (PatchDispatcher.getPatch(1406, 5) != null) {
            PatchDispatcher.getPatch(1406, 5).dispatch(5, new Object[]{onZTItemLongClickListener}, this);
            return;
        }
        this.mOnZTItemLongClickListener = onZTItemLongClickListener;
    }

    /**
     * 设置条目点击监听
     */
    public void setOnZTItemClickListener(OnZTItemClickListener onZTItemClickListener) {
        if (PatchDispatcher.getPatch(1406, 6) != null) {
            PatchDispatcher.getPatch(1406, 6).dispatch(6, new Object[]{onZTItemClickListener}, this);
            return;
        }
        this.mOnZTItemClickListener = onZTItemClickListener;
    }


    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(1406, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(1406, 7).dispatch(7, new Object[0], this)).intValue();
        }
        // A null list counts as empty; for example, an adapter built without data reports 0 rows
        // until `setData` is called.
        return this.mData != null ? this.mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (PatchDispatcher.getPatch(1406, 8) != null) {
            return (T) PatchDispatcher.getPatch(1406, 8).dispatch(8, new Object[]{new Integer(position)}, this);
        }
        // Delegates straight to `List.get`, which throws for an index outside 0..size-1 or when
        // `mData` is null.
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(1406, 9) != null) {
            return ((Long) PatchDispatcher.getPatch(1406, 9).dispatch(9, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * 条目点击事件
     */
    public interface OnZTItemClickListener {

        /**
         * Called with the view, position, data and tag exactly as passed to
         * `ZTBaseViewHolder.notifyZTItemClick`; this adapter does not call it itself.
         */
        void onZTItemClick(View view, int position, Object data, String tag);
    }

    /**
     * 条目长按事件
     */
    public interface OnZTItemLongClickListener {

        void onZTItemLongClick(View view, int position, Object data, String tag);
    }
}
