/*
 * Backs a RecyclerView of FlightModel rows used to pick flights, with an optional header view at
 * adapter position 0. When a header is set, getItemViewType, getItemCount and getFlightPosition
 * all shift by one so that adapter position n maps to flight n-1. The adapter stores the selection
 * state (selectedPosition, selectedKeys, selectable, maxCount) and passes it into each
 * FlightItemViewHolder, which does the row binding. updateFlights and updateFlightsWithMode
 * replace the data by reference and redraw, while setSelectedPosition, setMaxCount and
 * setHeaderView only store values. Every method with a PatchDispatcher check first hands the call
 * to a patch under class id 3270 if one exists.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.StringListCallback;
import com.zt.flight.adapter.holder.FlightItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班选择Adapter
 *
 */
public class MonitorFlightAdapter extends RecyclerView.Adapter {

    public final static int TYPE_HEADER = 0;
    public final static int TYPE_FLIGHT = 1;
    public final static int TYPE_FLIGHT_ALT = 1;
    public final static int TYPE_FOOTER = 2;

    /**
     * The value selectedPosition holds before any update call sets it.
     */
    public final static int NO_SELECTION = 0;

    private Integer selectedPosition = NO_SELECTION;
    private List<FlightModel> flights = new ArrayList<>();
    private List<String> selectedKeys = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    private StringListCallback listener;
    private View headerView;

    /**
     * Until setMaxCount is called, holders are built with Integer.MAX_VALUE as their limit.
     */
    private int maxCount = Integer.MAX_VALUE;

    /**
     * Set only through updateFlightsWithMode; updateFlights always passes false.
     */
    private boolean selectable;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3270, 7) != null) {
            Object result = PatchDispatcher.getPatch(3270, 7).dispatch(7, new Object[]{parent, viewType}, this);
            return (RecyclerView.ViewHolder) result;
        }
        RecyclerView.ViewHolder vh = null;
        // getItemViewType returns TYPE_HEADER only while headerView is set, so this branch wraps
        // that view for position 0.
        if (viewType == TYPE_HEADER && headerView != null) {
            vh = new FlightItemViewHolder(headerView, context);
        } else if (viewType == TYPE_FLIGHT) {
            View itemView = inflater.inflate(R.layout.list_item_monitor_flight_select, parent, false);
            // listener, selectable and maxCount are handed over when the holder is created;
            // holders that already exist get no later change to selectable or maxCount from this
            // adapter.
            vh = new FlightItemViewHolder(itemView, context, listener, selectable, maxCount);
        }
        return vh;
    }

    public MonitorFlightAdapter(Context context, StringListCallback listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        if (PatchDispatcher.getPatch(3270, 1) != null) {
            PatchDispatcher.getPatch(3270, 1).dispatch(1, new Object[]{headerView}, this);
            return;
        }
        // No redraw is requested, so the header row and the extra count take effect only at the
        // next notify, for example through updateFlights.
        this.headerView = headerView;
    }

    public void updateFlights(List<FlightModel> flights, int selectedPosition, List<String> keys) {
        if (PatchDispatcher.getPatch(3270, 2) != null) {
            PatchDispatcher.getPatch(3270, 2).dispatch(2, new Object[]{flights, selectedPosition, keys}, this);
            return;
        }
        updateFlightsWithMode(flights, selectedPosition, keys, false);
    }

    public void updateFlightsWithMode(List<FlightModel> flights, int selectedPosition, List<String> keys, boolean selectable) {
        if (PatchDispatcher.getPatch(3270, 3) != null) {
            // the patch receives the flag as a Byte
            PatchDispatcher.getPatch(3270, 3).dispatch(3, new Object[]{flights, selectedPosition, keys, new Byte(selectable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Kept by reference; clearFlights later empties this same list.
        this.flights = flights;
        this.selectedPosition = selectedPosition;
        this.selectedKeys = keys;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        if (PatchDispatcher.getPatch(3270, 4) != null) {
            PatchDispatcher.getPatch(3270, 4).dispatch(4, new Object[]{maxCount}, this);
            return;
        }
        this.maxCount = maxCount;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchDispatcher.getPatch(3270, 5) != null) {
            PatchDispatcher.getPatch(3270, 5).dispatch(5, new Object[]{selectedPosition}, this);
            return;
        }
        // Stored without a redraw, so rows already bound show the old selection until something
        // calls notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedKeys(List<String> selectedKeys) {
        if (PatchDispatcher.getPatch(3270, 6) != null) {
            PatchDispatcher.getPatch(3270, 6).dispatch(6, new Object[]{selectedKeys}, this);
            return;
        }
        this.selectedKeys = selectedKeys;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3270, 8) != null) {
            PatchDispatcher.getPatch(3270, 8).dispatch(8, new Object[]{holder, position}, this);
            return;
        }
        // Header rows are not bound here and keep whatever headerView shows.
        if (getItemViewType(position) == TYPE_FLIGHT) {
            // The flight index comes from the holder's layout position instead of the position
            // argument; with a header, layout position 3 gives flight index 2.
            final int flightIndex = getFlightPosition(holder);
            ((FlightItemViewHolder) holder).bindData(
                    flights.get(flightIndex),
                    selectedPosition,
                    selectedKeys,
                    flightIndex
            );
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3270, 9) != null) {
            Object result = PatchDispatcher.getPatch(3270, 9).dispatch(9, new Object[]{position}, this);
            return (Integer) result;
        }
        // With a header, position 0 is the header and 1 or higher is a flight; without one, every
        // position is a flight.
        if (headerView != null) {
            if (position >= 1) {
                return TYPE_FLIGHT;
            } else {
                return TYPE_HEADER;
            }
        }
        return TYPE_FLIGHT;
    }

    public int getFlightPosition(RecyclerView.ViewHolder holder) {
        if (PatchDispatcher.getPatch(3270, 10) != null) {
            Object result = PatchDispatcher.getPatch(3270, 10).dispatch(10, new Object[]{holder}, this);
            return (Integer) result;
        }

        int position = holder.getLayoutPosition();
        if (headerView != null) {
            // Drops the header slot, e.g. layout position 1 maps to flights.get(0).
            position -= 1;
        }
        return position;
    }


    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3270, 11) != null) {
            Object result = PatchDispatcher.getPatch(3270, 11).dispatch(11, new Object[0], this);
            return (Integer) result;
        }
        int size = flights.size();
        // Example: 5 flights plus a header gives 6 items; without the header it gives 5.
        return size + (headerView != null ? 1 : 0);
    }

    public void clearFlights() {
        if (PatchDispatcher.getPatch(3270, 12) != null) {
            PatchDispatcher.getPatch(3270, 12).dispatch(12, new Object[0], this);
            return;
        }
        // After updateFlights this is the caller's list, so the caller's list is emptied too. A
        // full redraw is requested.
        flights.clear();
        notifyDataSetChanged();
    }
}
