/*
 * Backs a checkable list of bus shift types used as a filter. Rows come from BusTypeModel entries
 * added through addItems, and a set of selected BUS_SHIFT_TYPE values decides which rows show a
 * checked IcoView. Row clicks in getView edit that set, refresh the list and then call the
 * FilterChangeCallback if one is set. The row at position 0 resets the set to BUS_SHIFT_TYPE.NONE,
 * and picking any other type drops NONE, so the two kinds of choice stay exclusive. Each method
 * first asks PatchDispatcher for a handler under id 415 (416 for the row click) and, when one
 * exists, hands the call to it and skips its own body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.Constants;
import com.weltarex.bus.R;
import com.weltarex.bus.callback2.FilterChangeCallback;
import com.weltarex.bus.model.BusTypeModel;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;

public class BusTypeFilterAdapter extends BaseListAdapter {

    /**
     * Selection is keyed by shift type, not by row. getView puts NONE back whenever the set is
     * empty, so after any render it holds at least one value.
     */
    private HashSet<Constants.BUS_SHIFT_TYPE> selectedTypes;
    private FilterChangeCallback listener;
    private Context context2;
    private LayoutInflater inflater2;

    @Override
    public Object getItem(int position) {
        // Delegates to getBusTypeAt, so the adapter-facing and typed accessors share one lookup.
        return getBusTypeAt(position);
    }

    @Override
    public void clear() {
        if (PatchDispatcher.getPatch(415, 1) != null) {
            PatchDispatcher.getPatch(415, 1).dispatch(1, new Object[0], this);
            return;
        }

        // No notifyDataSetChanged here, so the list keeps showing the old rows until something
        // else refreshes it.
        items.clear();
    }

    public BusTypeFilterAdapter(Context context) {
        super(context);
        this.context2 = context;
        this.context2.getResources();
        this.items = new ArrayList<>();
        this.selectedTypes = new HashSet<>();
        inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored. With append false the rows are added without a refresh, and the
     * caller must notify afterwards for them to appear.
     */
    public void addItems(ArrayList<BusTypeModel> values, boolean append) {
        if (PatchDispatcher.getPatch(415, 2) != null) {
            PatchDispatcher.getPatch(415, 2).dispatch(2, new Object[]{values, new Byte(append ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (values != null) {
            items.addAll(values);
            if (append) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(415, 3) != null)
            return (Integer) PatchDispatcher.getPatch(415, 3).dispatch(3, new Object[0], this);

        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public BusTypeModel getBusTypeAt(int index) {
        if (PatchDispatcher.getPatch(415, 4) != null)
            return (BusTypeModel) PatchDispatcher.getPatch(415, 4).dispatch(4, new Object[]{new Integer(index)}, this);

        if (this.items == null) {
            return null;
        }
        return (BusTypeModel)this.items.get(index);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(415, 5) != null)
            return ((Long) PatchDispatcher.getPatch(415, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(415, 6) != null)
            return (View) PatchDispatcher.getPatch(415, 6).dispatch(6, new Object[]{new Integer(position), view, parent}, this);


        final BusTypeModel busType = (BusTypeModel) getBusTypeAt(position);
        ViewHolder2 holder;
        if (view == null) {
            view = inflater2.inflate(R.layout.list_item_filtrate_station, null);
            holder = new ViewHolder2();
            holder.textView = (TextView) view.findViewById(R.id.txtView);
            holder.checkBox = (IcoView) view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        final ViewHolder2 finalHolder = holder;
        // A new listener is set on every bind so that position and busType match the row now
        // shown, even when the view was recycled from another position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(416, 1) != null) {
                    PatchDispatcher.getPatch(416, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                boolean selectStatus = finalHolder.checkBox.isSelect();
                // Row 0 is the reset row. Clicking it while unchecked leaves only its own type
                // selected. Clicking it while already checked changes nothing, but the callback
                // below still fires.
                if (position == 0) {
                    if (!selectStatus) {
                        selectedTypes.clear();
                        selectedTypes.add(busType.getShiftType());
                        notifyDataSetChanged();
                    }
                } else {
                    // Other rows toggle their type, and adding one also removes NONE. Example:
                    // {NONE} plus a click on type A gives {A}; a second click on A gives {}, which
                    // the empty check below turns back into {NONE} during the refresh.
                    if(selectedTypes.contains(busType.getShiftType()))
                    {
                        selectedTypes.remove(busType.getShiftType());
                    }
                    else
                    {
                        selectedTypes.add(busType.getShiftType());
                        selectedTypes.remove(Constants.BUS_SHIFT_TYPE.NONE);
                    }
                    notifyDataSetChanged();
                }

                if (listener != null) {
                    listener.onFilterChanged();
                }
            }
        });

        if(selectedTypes.size() == 0) {
            selectedTypes.add(Constants.BUS_SHIFT_TYPE.NONE);
        }

        if (selectedTypes.contains(busType.getShiftType())) {
            holder.checkBox.setSelect(true);
        } else {
            holder.checkBox.setSelect(false);
        }
        holder.textView.setText(busType.getShiftName());
        return view;
    }

    public void setSelected(HashSet<Constants.BUS_SHIFT_TYPE> values) {
        if (PatchDispatcher.getPatch(415, 7) != null) {
            PatchDispatcher.getPatch(415, 7).dispatch(7, new Object[]{values}, this);
            return;
        }

        // Stores a shallow copy, so later edits to the caller's set do not change the selection.
        // values must not be null.
        selectedTypes = (HashSet<Constants.BUS_SHIFT_TYPE>)values.clone();
        notifyDataSetChanged();
    }

    public void resetSelection() {
        if (PatchDispatcher.getPatch(415, 8) != null) {
            PatchDispatcher.getPatch(415, 8).dispatch(8, new Object[0], this);
            return;
        }

        // Returns the selection to the single no-restriction entry.
        if (selectedTypes != null) {
            selectedTypes.clear();
            selectedTypes.add(Constants.BUS_SHIFT_TYPE.NONE);
        }
        notifyDataSetChanged();
    }

    public HashSet<Constants.BUS_SHIFT_TYPE> getSelected() {
        if (PatchDispatcher.getPatch(415, 9) != null)
            return (HashSet<Constants.BUS_SHIFT_TYPE>) PatchDispatcher.getPatch(415, 9).dispatch(9, new Object[0], this);

        // Returns the live set, not a copy, so edits made by the caller change the selection
        // without a refresh.
        return selectedTypes;
    }

    public void setFilterListener(FilterChangeCallback listener) {
        if (PatchDispatcher.getPatch(415, 10) != null) {
            PatchDispatcher.getPatch(415, 10).dispatch(10, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    /**
     * Holds the two child views of an inflated row in its tag, so a recycled row skips
     * findViewById.
     */
    public class ViewHolder2 {

        TextView textView;
        IcoView checkBox;
    }

}
