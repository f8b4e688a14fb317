/*
 * Feeds a RecyclerView with one row per key/value entry of a string map; each row is bound
 * together with a map of selected items and a city name. setData copies the entries into data,
 * keeps selectedItems by reference and stores the city name. onCreateViewHolder hands that city
 * name and the listener to each new holder, and onBindViewHolder finds a position's entry by
 * walking the map. Each method defers to a PatchDispatcher handler under id 1399 when one is
 * registered.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.adapter.viewholder.FlightSelectUnderConditionViewHolder;

import java.util.HashMap;
import java.util.Map;

public class FlightSelectUnderConditionAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private OnMonitorFlightSelectListener listener;
    /**
     * Source of the rows. HashMap iteration order decides row order, which stays stable only while
     * the map is unchanged.
     */
    private HashMap<String, String> data = new HashMap<>();
    private HashMap<String, String> mSelectedItems = new HashMap<>();
    private String cityName;

    public FlightSelectUnderConditionAdapter(Context context, OnMonitorFlightSelectListener listener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Copies the entries but shares selectedItems with the caller, so the caller's later edits to
     * it show on the next bind.
     */
    public void setData(HashMap<String, String> data, HashMap<String, String> selectedItems, String start) {
        if (PatchDispatcher.getPatch(1399, 1) != null) {
            PatchDispatcher.getPatch(1399, 1).dispatch(1, new Object[]{data, selectedItems, start}, this);
            return;
        }

        this.data.clear();
        this.data.putAll(data);
        mSelectedItems = selectedItems;
        this.cityName = start;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(1399, 2) != null) {
            return (android.support.v7.widget.RecyclerView.ViewHolder) PatchDispatcher.getPatch(
                    1399, 2).dispatch(2, new Object[]{parent, new Integer(viewType)}, this);
        }

        View view = layoutInflater.inflate(R.layout.list_item_flight_select, parent, false);
        // cityName is read when the holder is created, so each holder keeps the value that was
        // current at that moment.
        return new FlightSelectUnderConditionViewHolder(view, context, listener, cityName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(1399, 3) != null) {
            PatchDispatcher.getPatch(1399, 3).dispatch(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        // Walks entrySet until the index equals position, taking up to one step per entry on every
        // bind. Example: position 2 binds the third entry the iteration yields.
        int index = 0;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (index == position) {
                ((FlightSelectUnderConditionViewHolder)holder).bind(entry, mSelectedItems);
                break;
            }
            index++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(1399, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(1399, 4).dispatch(4, new Object[]{position}, this)).intValue();
        }

        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(1399, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(1399, 5).dispatch(5, new Object[0], this)).intValue();
        }

        return data.size();
    }

    /**
     * Only the entries are removed. The selection map and city name stay, and no change
     * notification is sent.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(1399, 6) != null) {
            PatchDispatcher.getPatch(1399, 6).dispatch(6, new Object[0], this);
            return;
        }

        data.clear();
    }
}
