/*
 * Generic list-backed BaseAdapter that holds a List of items, a Context and a LayoutInflater for
 * subclasses, and reports count and items with a null or empty list treated as zero rows. Every
 * method first asks PatchDispatcher.getPatch for a patch object under this class's number and the
 * method's number. When one is returned, the call and its boxed arguments go to dispatch, and its
 * result replaces the local logic.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Starts as an empty list, so the one-argument constructor yields zero rows. The two-argument
     * constructor replaces it with the caller's list reference, so later changes to that list show
     * up here.
     */
    protected List<T> items = new ArrayList();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(318, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(318, 1).dispatch(1, new Object[0], this)).intValue();
        }
        // isListEmpty also covers a null list, so a null passed to the second constructor gives a
        // count of 0 instead of a NullPointerException.
        if (isListEmpty(this.items)) {
            return 0;
        }
        return this.items.size();
    }

    public T getItem(int position) {
        if (PatchDispatcher.getPatch(318, 2) != null) {
            return (T) PatchDispatcher.getPatch(318, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        } else if (isListEmpty(this.items)) {
            return null;
        } else {
            return this.items.get(position);
        }
    }

    public long getItemId(int position) {
        return PatchDispatcher.getPatch(318, 3) != null ? ((Long) PatchDispatcher.getPatch(318, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue() : (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return PatchDispatcher.getPatch(318, 4) != null ? (View) PatchDispatcher.getPatch(318, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this) : null;
    }

    protected boolean isListEmpty(List<T> items) {
        return PatchDispatcher.getPatch(318, 5) != null ? ((Boolean) PatchDispatcher.getPatch(318, 5).dispatch(5, new Object[]{items}, this)).booleanValue() : items == null || items.isEmpty();
    }

    /**
     * Clears the list in place, which also empties it for any caller holding the same reference.
     * No notifyDataSetChanged is sent here, so the caller has to refresh the view.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(318, 6) != null) {
            PatchDispatcher.getPatch(318, 6).dispatch(6, new Object[0], this);
        } else if (!PubFun.isEmpty(this.items)) {
            this.items.clear();
        }
    }
}
