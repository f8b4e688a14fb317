/*
 * Shows a list of filter labels and removes labels by text; each row reports its label for removal
 * when tapped. The adapter carries an integer type, set by the caller, which is passed back as the
 * first argument of every removal callback. Each method with a body, apart from the constructors,
 * first asks PatchDispatcher for a handler under its own key; when one exists, the boxed arguments
 * go to it instead of the local body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

public class FilterAdapter extends BaseListAdapter<String> {

    private OnDeleteItemListener listener;
    /**
     * Passed unchanged as the first argument of onDeleteItem when a row is tapped.
     */
    private int type;

    public void setType(int type) {
        if (PatchDispatcher.getPatch(325, 1) != null) {
            PatchDispatcher.getPatch(325, 1).dispatch(1, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public FilterAdapter(List<String> items, Context context) {
        super(items, context);
    }

    public FilterAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller or by
     * removeItem act on the same list; null is accepted and getCount then reports zero rows.
     */
    public void setData(List<String> items) {
        if (PatchDispatcher.getPatch(325, 2) != null) {
            PatchDispatcher.getPatch(325, 2).dispatch(2, new Object[]{items}, this);
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first entry equal to item ignoring case, skipping empty entries; for items
     * A, a and item a, only A is removed. The list is refreshed even when nothing matched, but
     * nothing happens for an empty item or a null list.
     */
    public void removeItem(String item) {
        if (PatchDispatcher.getPatch(325, 3) != null) {
            PatchDispatcher.getPatch(325, 3).dispatch(3, new Object[]{item}, this);
        } else {
            if (!StringUtil.strIsEmpty(item) && null != items) {
                Iterator<String> it = items.iterator();
                while (it.hasNext()) {
                    String temp = it.next();
                    if (StringUtil.strIsNotEmpty(temp) && temp.equalsIgnoreCase(item)) {
                        it.remove();
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(325, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(325, 4).dispatch(4, new Object[0], this);
        } else {
            int count = 0;
            // A null list counts as zero rows.
            if (null != items) {
                count = items.size();
            }
            return count;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(325, 5) != null) {
            return (View) PatchDispatcher.getPatch(325, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            FilterViewHolder viewHolder = null;
            // Child views are looked up once per inflated row and kept in its tag for reuse.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.bus_list_grid_filter_item, null);
                viewHolder = new FilterViewHolder();
                viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.grid_filter_con);
                viewHolder.label = (TextView) convertView.findViewById(R.id.filter_tv);
                convertView.setTag(viewHolder);// 绑定ViewHolder对象
            } else {
                viewHolder = (FilterViewHolder) convertView.getTag();// 取出绑定的ViewHolder对象
            }
            // 设置TextView显示的内容，即我们存放在动态数组中的数据
            if (items.size() > position) {

                // Only in-range positions are bound. The click listener is replaced on each bind,
                // so a recycled row reports its current label.
                final String filterText = items.get(position);

                viewHolder.label.setText(filterText);
                viewHolder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(326, 1) != null) {
                            PatchDispatcher.getPatch(326, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            // The listener and type are read at tap time, so changes made after
                            // binding still apply.
                            if (null != listener) {
                                listener.onDeleteItem(type, filterText);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }

    private class FilterViewHolder {

        public TextView label;
        public RelativeLayout container;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener listener) {
        if (PatchDispatcher.getPatch(325, 6) != null) {
            PatchDispatcher.getPatch(325, 6).dispatch(6, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * Receives the adapter's type and the tapped label text.
     */
    public interface OnDeleteItemListener {
        void onDeleteItem(int pos, String item);
    }
}
