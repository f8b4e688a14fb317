/*
 * Shows one FlightMonitor's list of FlightModel rows, where each model's getViewType picks the
 * row. Type 1 gives a plain header view that is never bound. Any other value gives a
 * FlightItemViewHolder2 built with the monitor and callback and bound with the model, the coupon
 * combination and its position. setItems replaces the whole list and refreshes, while
 * setCouponCombination only stores. Every method except the constructor first defers to a
 * PatchDispatcher entry when one exists.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ViewHolder;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.IndexCallback;
import com.zt.flight.adapter.holder.FlightItemViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票抢购详情页
 */
public class FlightMonitorDetailAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private IndexCallback callback;
    private List<FlightModel> items = new ArrayList<>();
    private FlightMonitor monitor;
    /**
     * Read at bind time; setting it does not refresh visible rows.
     */
    private FlightUserCouponCombination couponCombination;

    public FlightMonitorDetailAdapter(Context context, FlightMonitor monitor, IndexCallback callback) {
        this.context = context;
        this.monitor = monitor;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    public void setCouponCombination(FlightUserCouponCombination couponCombination) {
        if (PatchDispatcher.getPatch(3238, 1) != null) {
            PatchDispatcher.getPatch(3238, 1).dispatch(1, new Object[]{couponCombination}, this);
            return;
        }
        this.couponCombination = couponCombination;
    }

    public void setItems(List<FlightModel> list) {
        if (PatchDispatcher.getPatch(3238, 2) != null) {
            PatchDispatcher.getPatch(3238, 2).dispatch(2, new Object[]{list}, this);
            return;
        }
        // Copies the entries into this adapter's own list, so later changes to the caller's list
        // are not seen until setItems runs again; a null list throws at addAll.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3238, 3) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3238, 3).dispatch(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        RecyclerView.ViewHolder holder;
        // 1 为推荐标题
        if (viewType == 1) {
            holder = new ViewHolder(inflater.inflate(R.layout.flight_monitor_recommend_header_item, parent, false));
        } else {
            // Every type other than 1, not only 0, gets a flight item holder.
            holder = new FlightItemViewHolder2(inflater.inflate(R.layout.list_item_flight_monitor_detail, parent, false), context, monitor, callback);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3238, 4) != null) {
            PatchDispatcher.getPatch(3238, 4).dispatch(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        switch (getItemViewType(position)) {
            // Header rows show fixed layout content and take no data, so binding does nothing.
            case 1:
                break;
            default:
                ((FlightItemViewHolder2) holder).bind(items.get(position), couponCombination, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3238, 5) != null) {
            return (int) PatchDispatcher.getPatch(3238, 5).dispatch(5, new Object[]{new Integer(position)}, this);
        }
        // The row type comes from each model's own getViewType, not from the adapter.
        return items.get(position).getViewType();
    }


    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3238, 6) != null) {
            return (int) PatchDispatcher.getPatch(3238, 6).dispatch(6, new Object[0], this);
        }
        return items.size();
    }
}
