/*
 * Shows grab success rates in a RecyclerView, one inflated row per rate, with one row marked by a
 * selected index. Setting new rates moves the selection to the last row and redraws everything,
 * and setting the index directly also redraws everything. Each holder gets the shared index
 * callback when created, then the rate, its position and the current selected index when bound, so
 * the highlight is decided by comparing indices at bind time. Each method except the constructor
 * first checks for a registered patch and, when one exists, hands the call to it and skips its own
 * body.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightGrabSuccessRate;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.IndexCallback;
import com.zt.flight.adapter.holder.GrabRateViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GrabSuccessRateAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private List<FlightGrabSuccessRate> rates = new ArrayList<>();

    /**
     * Position of the highlighted row; it is -1 after rates are set to an empty list.
     */
    private int selectedIndex;

    private IndexCallback listener;

    public GrabSuccessRateAdapter(Context context, IndexCallback listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (PatchDispatcher.getPatch(3231, 1) != null) {
            PatchDispatcher.getPatch(3231, 1).dispatch(1, new Object[]{new Integer(selectedIndex)}, this);
            return;
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();

    }

    public int getSelectedIndex() {
        if (PatchDispatcher.getPatch(3231, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(3231, 2).dispatch(2, new Object[0], this)).intValue();
        }
        return selectedIndex;
    }

    public void setRates(List<FlightGrabSuccessRate> rates) {
        if (PatchDispatcher.getPatch(3231, 3) != null) {
            PatchDispatcher.getPatch(3231, 3).dispatch(3, new Object[]{rates}, this);
            return;
        }
        this.rates = rates;
        // Must run before the redraw so that rows bind against the new last index; for example,
        // three rates select index 2.
        updateSelectedIndex();
        notifyDataSetChanged();

    }

    private void updateSelectedIndex() {
        if (PatchDispatcher.getPatch(3231, 4) != null) {
            PatchDispatcher.getPatch(3231, 4).dispatch(4, new Object[0], this);
            return;
        }
        // There is no bounds check: an empty list gives -1, which equals no valid position.
        selectedIndex = rates.size() - 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3231, 5) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3231, 5).dispatch(5, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = inflater.inflate(R.layout.list_item_flight_grab_success_rate, parent, false);
        return new GrabRateViewHolder(context, view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3231, 6) != null) {
            PatchDispatcher.getPatch(3231, 6).dispatch(6, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        ((GrabRateViewHolder) holder).bind(rates.get(position), position, selectedIndex);

    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3231, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(3231, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return rates.size();
    }
}
