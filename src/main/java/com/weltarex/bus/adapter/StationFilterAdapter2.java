/*
 * Backs a multi-select list of station names used as a filter. The row at position 0 is an
 * "unlimited" choice whose text comes from R.string.bus_unlimited. The selection is a set of
 * strings shared by getView, setSelected, getSelected and resetSelection. Clicks in getView edit
 * the set, refresh the list and then call the FilterChangeCallback if one is set. Picking a
 * station also records an event through the hosting BaseActivity. Each method first checks
 * PatchDispatcher under id 413 (414 for the row click) and, if a handler exists, lets it run in
 * place of its own body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.callback2.FilterChangeCallback;
import com.zt.base.BaseActivity;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;

public class StationFilterAdapter2 extends BaseListAdapter<String> {

    /**
     * Entries are matched by text, so two rows with the same string check and uncheck together.
     * The set starts with only the unlimited text.
     */
    private HashSet<String> selectedItems = new HashSet<>();
    private String unlimitedText;
    private FilterChangeCallback listener;

    public StationFilterAdapter2(Context context) {
        super(context);
        unlimitedText = context.getResources().getString(R.string.bus_unlimited);
        selectedItems.add(unlimitedText);
    }

    @Override
    public void clear() {
        if (PatchDispatcher.getPatch(413, 1) != null) {
            PatchDispatcher.getPatch(413, 1).dispatch(1, new Object[0], this);
            return;
        }

        // Does not refresh; the old rows stay visible until a later notify.
        items.clear();
    }

    public void removeItem(int position){
        if (PatchDispatcher.getPatch(413, 2) != null) {
            PatchDispatcher.getPatch(413, 2).dispatch(2, new Object[]{new Integer(position)}, this);
            return;
        }

        // Removes the row by index and refreshes. The selection is left as it is, so the removed
        // station's name can stay in the set.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<String> values, boolean append) {
        if (PatchDispatcher.getPatch(413, 3) != null) {
            PatchDispatcher.getPatch(413, 3).dispatch(3, new Object[]{values, new Byte(append ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A null list is ignored, and with append false the caller must notify for the new rows to
        // show.
        if (values != null) {
            items.addAll(values);
            if (append) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(413, 4) != null)
            return (View) PatchDispatcher.getPatch(413, 4).dispatch(4, new Object[]{new Integer(position), view, parent}, this);

        final String item = getItem(position);
        ViewHolder2 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_filtrate_station, null);
            holder = new ViewHolder2();
            holder.textView = (TextView) view.findViewById(R.id.txtView);
            holder.checkBox = (IcoView) view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        final ViewHolder2 finalHolder = holder;
        // The listener is rebuilt on every bind so that position and item belong to the row
        // currently shown in a recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(414, 1) != null) {
                    PatchDispatcher.getPatch(414, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                boolean selectStatus = finalHolder.checkBox.isSelect();
                // Row 0 clears every station and keeps only the unlimited text. A click while it
                // is already checked changes nothing, but it still reaches the callback.
                if (position == 0) {
                    if (!selectStatus) {
                        selectedItems.clear();
                        selectedItems.add(unlimitedText);
                        notifyDataSetChanged();
                    }
                } else {
                    // Other rows toggle. Example: {unlimited} plus a click on "A" gives {A}; a
                    // click on "B" gives {A, B}; a second click on "A" gives {B}.
                    if(selectedItems.contains(item))
                    {
                        selectedItems.remove(item);
                    }
                    else
                    {
                        // A newly added station is reported under "to_station" through
                        // addUmentEventWatch, so context must be a BaseActivity for the cast to
                        // succeed. Adding a station then drops the unlimited entry.
                        selectedItems.add(item);
                        ((BaseActivity)context).addUmentEventWatch("to_station",item);
                        selectedItems.remove(unlimitedText);
                    }
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onFilterChanged();
                }
            }
        });
        // The set is empty once the last station is unchecked, so it is reseeded here and the
        // unlimited row shows as checked.
        if(selectedItems.size() == 0)
        {
            selectedItems.add(unlimitedText);
        }

        if (selectedItems.contains(item)) {
            holder.checkBox.setSelect(true);
        } else {
            holder.checkBox.setSelect(false);
        }

        holder.textView.setText(item);

        return view;
    }

    public HashSet<String> getSelected() {
        if (PatchDispatcher.getPatch(413, 5) != null)
            return (HashSet<String>) PatchDispatcher.getPatch(413, 5).dispatch(5, new Object[0], this);

        // Returns the live set rather than a copy, so changes made by the caller alter the
        // selection without a refresh.
        return selectedItems;
    }

    public void setSelected(HashSet<String> values) {
        if (PatchDispatcher.getPatch(413, 6) != null) {
            PatchDispatcher.getPatch(413, 6).dispatch(6, new Object[]{values}, this);
            return;
        }

        // Stores a shallow copy, detached from the caller's set. values must not be null.
        selectedItems = (HashSet<String>)values.clone();
        notifyDataSetChanged();
    }

    public void resetSelection() {
        if (PatchDispatcher.getPatch(413, 7) != null) {
            PatchDispatcher.getPatch(413, 7).dispatch(7, new Object[0], this);
            return;
        }

        if(selectedItems != null) {
            selectedItems.clear();
            selectedItems.add(unlimitedText);
        }
        notifyDataSetChanged();
    }

    public void setFilterListener(FilterChangeCallback listener) {
        if (PatchDispatcher.getPatch(413, 8) != null) {
            PatchDispatcher.getPatch(413, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    /**
     * Caches a row's text and check views in its tag so recycled rows skip findViewById.
     */
    public static class ViewHolder2 {
        TextView textView;
        IcoView checkBox;
    }
}
