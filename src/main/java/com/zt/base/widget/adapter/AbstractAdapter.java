/*
 * Keeps a generic list of items for list-style Android views and serves it through BaseAdapter's
 * count, item and id callbacks. Its mutators change the list and then call notifyDataSetChanged so
 * attached views redraw. Every public method first asks PatchDispatcher.getPatch for this class id
 * and its own method number. When that returns non-null, the arguments are boxed into an Object
 * array and the dispatcher's result is used instead of the body. Subclasses supply getView, using
 * the inflater, context and item layout id kept here.
 */
package com.zt.base.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {
    /**
     * Never null after construction or setListData. When the caller passed a list, this is that
     * same object, not a copy, so outside edits show only after a notify.
     */
    protected List<T> mListData;
    protected Context mContext;
    protected int mItemLayoutId;
    protected LayoutInflater mLayoutInflater;

    public AbstractAdapter(Context context, int itemLayoutId) {
        this(context, null, itemLayoutId);
    }

    public AbstractAdapter(Context mContext, List<T> mList, int itemLayoutId) {
        this.mListData = mList == null ? new ArrayList<>() : mList;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(2867, 1) != null) {
            return ((Integer)PatchDispatcher.getPatch(2867, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.mListData.size();
        
    }

    @Override
    public T getItem(int position) {
        if (PatchDispatcher.getPatch(2867, 2) != null) {
            return (T)PatchDispatcher.getPatch(2867, 2).dispatch(2, new Object[] { new Integer(position) }, this);
        }
        // Positions at or past the end give null instead of an exception: with size 3, position 3
        // returns null. A negative position still reaches List.get and throws.
        return (T)((position >= this.mListData.size()) ? null : this.mListData.get(position));
        
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(2867, 3) != null) {
            return ((Long)PatchDispatcher.getPatch(2867, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return (long)position;
    }

    public void add(T t) {
        if (PatchDispatcher.getPatch(2867, 4) != null) {
            PatchDispatcher.getPatch(2867, 4).dispatch(4, new Object[] { t }, this);
            return;
        }
        this.mListData.add(t);
        notifyDataSetChanged();
        
    }

    public void addAll(List<T> mList) {
        if (PatchDispatcher.getPatch(2867, 5) != null) {
            PatchDispatcher.getPatch(2867, 5).dispatch(5, new Object[] { mList }, this);
            return;
        }
        this.mListData.addAll(mList);
        notifyDataSetChanged();
        
    }

    public void set(T oldData, T newData) {
        if (PatchDispatcher.getPatch(2867, 6) != null) {
            PatchDispatcher.getPatch(2867, 6).dispatch(6, new Object[] { oldData, newData }, this);
            return;
        }
        // indexOf returns -1 when oldData is absent, and List.set rejects a negative index with
        // IndexOutOfBoundsException. With duplicates, only the first equal element is replaced.
        this.set(this.mListData.indexOf(oldData), newData);
        
    }

    public void set(int index, T data) {
        if (PatchDispatcher.getPatch(2867, 7) != null) {
            PatchDispatcher.getPatch(2867, 7).dispatch(7, new Object[] { new Integer(index), data }, this);
            return;
        }
        this.mListData.set(index, data);
        notifyDataSetChanged();
        
    }

    public void remove(T object) {
        if (PatchDispatcher.getPatch(2867, 8) != null) {
            PatchDispatcher.getPatch(2867, 8).dispatch(8, new Object[] { object }, this);
            return;
        }
        // Resolves to List.remove(Object), which drops the first equal element. An absent object
        // leaves the list unchanged but still triggers a refresh.
        this.mListData.remove(object);
        notifyDataSetChanged();
        
    }

    public void remove(int index) {
        if (PatchDispatcher.getPatch(2867, 9) != null) {
            PatchDispatcher.getPatch(2867, 9).dispatch(9, new Object[] { new Integer(index) }, this);
            return;
        }
        this.mListData.remove(index);
        notifyDataSetChanged();
        
    }

    public void replaceAll(List<T> mList) {
        if (PatchDispatcher.getPatch(2867, 10) != null) {
            PatchDispatcher.getPatch(2867, 10).dispatch(10, new Object[] { mList }, this);
            return;
        }
        // Clears in place rather than swapping the reference, so a list earlier handed in or
        // fetched through getListData sees the new contents.
        this.mListData.clear();
        this.mListData.addAll(mList);
        notifyDataSetChanged();
        
    }

    public boolean contains(T object) {
        if (PatchDispatcher.getPatch(2867, 11) != null) {
            return ((Boolean)PatchDispatcher.getPatch(2867, 11).dispatch(11, new Object[]{object}, this)).booleanValue();
        }
        
        return  this.mListData.contains(object);
    }

    public void clear() {
        if (PatchDispatcher.getPatch(2867, 12) != null) {
            PatchDispatcher.getPatch(2867, 12).dispatch(12, new Object[0], this);
            return;
        }
        this.mListData.clear();
        notifyDataSetChanged();
        
    }

    public List<T> getListData() {
        if (PatchDispatcher.getPatch(2867, 13) != null) {
            return (List<T>)PatchDispatcher.getPatch(2867, 13).dispatch(13, new Object[0], this);
        }
        // Returns the live backing list, so edits made through it bypass notifyDataSetChanged.
        return this.mListData;
    }

    public void setListData(List<T> mListData) {
        if (PatchDispatcher.getPatch(2867, 14) != null) {
            PatchDispatcher.getPatch(2867, 14).dispatch(14, new Object[]{mListData}, this);
            return;
        }
        // A null argument becomes a fresh empty list, so getCount and the mutators need no null
        // checks.
        this.mListData = ((mListData == null) ? new ArrayList<>() : mListData);
        notifyDataSetChanged();
    }

}
