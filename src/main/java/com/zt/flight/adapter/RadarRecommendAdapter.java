/*
 * Holds price-radar recommendations for a RecyclerView and binds each through
 * PriceRadarViewHolder, which receives the shared click callback. Items arrive one at a time
 * through addRecommend, which picks the insert position from the items already held and then
 * refreshes the whole list.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ObjectCallback;
import com.zt.flight.adapter.holder.PriceRadarViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RadarRecommendAdapter extends RecyclerView.Adapter {

    private List<PriceRadarRecommendResponse> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ObjectCallback clickListener;
    private Context context;

    public RadarRecommendAdapter(Context context, ObjectCallback clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void addRecommend(PriceRadarRecommendResponse item) {
        if (PatchDispatcher.getPatch(3260, 1) != null) {
            PatchDispatcher.getPatch(3260, 1).dispatch(1, new Object[]{item}, this);
            return;
        }


        // The order is decided by the first item already held, not by the new one. Example: with
        // [A] where A is domestic, B is appended to give [A, B]; when A is not domestic, B goes
        // first to give [B, A]. An empty list counts as not domestic, so the first item is
        // inserted at index 0.
        boolean isDomestic = PubFun.isEmpty(items) ? false : items.get(0).isDomestic();
        if (isDomestic) {
            //如果是国内航线，新数据放到最后
            items.add(item);
        } else {
            //否则新数据放到第一位
            items.add(0, item);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3260, 2) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3260, 2).dispatch(2, new Object[]{parent, new Integer(viewType)}, this);
        }


        View view = inflater.inflate(R.layout.layout_flight_radar_recommend_item, parent, false);
        return new PriceRadarViewHolder(context, view, clickListener);
    }

    /**
     * Passes items.size() along with the item; because every addRecommend calls
     * notifyDataSetChanged, all rows are rebound with the new count.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3260, 3) != null) {
            PatchDispatcher.getPatch(3260, 3).dispatch(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        ((PriceRadarViewHolder) holder).bindData(items.get(position), items.size());
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3260, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(3260, 4).dispatch(4, new Object[0], this);
        }

        return items.size();
    }

}
