/*
 * BaseAdapter over a list. getView hands each item and the recycled view to the subclass's
 * renderItem, and the position doubles as the item id.
 */
package com.zt.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，由子类渲染每一项
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {

    protected BaseActivity mContext;
    protected List<T> mlist;

    public BaseViewAdapter(BaseActivity context, List<T> list) {
        this.mContext = context;
        // Null becomes an empty list, so getCount returns 0. A given list is kept by reference, so
        // outside changes to it show only after notifyDataSetChanged.
        this.mlist = list != null ? list : new ArrayList<T>();
    }

    public void setMlist(List<T> list) {
        this.mlist = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public T getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // renderItem gets only the item and convertView, and convertView is null when no view is
        // being recycled.
        return renderItem(getItem(position), convertView);
    }

    protected abstract View renderItem(T item, View convertView);
}
