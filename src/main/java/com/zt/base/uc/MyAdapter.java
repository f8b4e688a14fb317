/*
 * A base list adapter that keeps its items in mlist and leaves building each row to subclasses
 * through extralView. Each changing method edits mlist and then calls notifyDataSetChanged so that
 * an attached list view redraws. getCount, getItem and getItemId read mlist by position. Each
 * method first defers to a PatchDispatcher replacement when one exists.
 */
package com.zt.base.uc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

public abstract  class MyAdapter<T> extends BaseAdapter {

    /**
     * Starts as an empty ArrayList, so getCount is 0 before any add.
     */
    protected List<T> mlist;

    public MyAdapter(){
        mlist = new ArrayList<T>();
    }

    public void add(List<T> list){
        if (PatchDispatcher.getPatch(2573, 1) != null) {
            PatchDispatcher.getPatch(2573, 1).dispatch(1, new Object[]{list}, this);
        } else {
            // Keeps the caller's list object itself, not a copy, so later remove, clear and append
            // change that same list; it must be non-null.
            mlist = list;
            notifyDataSetChanged();
        }
    }

    public void remove(int index){
        if (PatchDispatcher.getPatch(2573, 2) != null) {
            PatchDispatcher.getPatch(2573, 2).dispatch(2, new Object[]{new Integer(index)}, this);
        } else {
            // index must be within 0 to size-1, or the list throws IndexOutOfBoundsException.
            mlist.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clear(){
        if (PatchDispatcher.getPatch(2573, 3) != null) {
            PatchDispatcher.getPatch(2573, 3).dispatch(3, new Object[0], this);
        } else {
            mlist.clear();
            notifyDataSetChanged();
        }
    }

    public void append(List<T> list){
        if (PatchDispatcher.getPatch(2573, 4) != null) {
            PatchDispatcher.getPatch(2573, 4).dispatch(4, new Object[]{list}, this);
        } else {
            // list must be non-null; its items go after the current ones in order.
            mlist.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(2573, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(2573, 5).dispatch(5, new Object[0], this)).intValue();
        } else {
            return mlist.size();
        }
    }

    @Override
    public T getItem(int position) {
        if (PatchDispatcher.getPatch(2573, 6) != null) {
            return (T) PatchDispatcher.getPatch(2573, 6).dispatch(6, new Object[]{new Integer(position)}, this);
        } else {
            return mlist.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(2573, 7) != null) {
            return ((Long) PatchDispatcher.getPatch(2573, 7).dispatch(7, new Object[]{new Integer(position)}, this)).longValue();
        } else {
            // The id is just the position, so ids shift when an earlier item is removed.
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(2573, 8) != null) {
            return (View) PatchDispatcher.getPatch(2573, 8).dispatch(8, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            // Subclasses build the row here, or refill convertView when a recycled row is passed
            // in.
            View view = extralView(position, convertView, parent);
            return view;
        }
    }
    public abstract View extralView(int position, View convertView, ViewGroup parent);

}
