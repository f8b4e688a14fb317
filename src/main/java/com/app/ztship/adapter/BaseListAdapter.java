/*
 * Generic ListView adapter base that holds an item list, a context and a layout inflater taken
 * from that context, and answers count and item lookups from the list. A null or empty list gives
 * zero rows, and getItem then returns null. getView returns null here, so subclasses must build
 * the row views.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList();

    protected Context context;

    protected LayoutInflater inflater;

    public BaseListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This constructor keeps the empty ArrayList set on the field, so subclasses fill or replace
     * items later.
     */
    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (isListEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (isListEmpty(items)) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    protected boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public void clearItems() {
        if (!PubFun.isEmpty(items)) {
            items.clear();
        }
    }
}
