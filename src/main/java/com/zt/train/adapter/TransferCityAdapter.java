/*
 * Lists transfer city models in a list view and leaves row layout and binding to
 * TransferCityHolder. getView creates a holder for a new row and stores it as the view's tag, and
 * on every call it passes the position and model to updateData. The city list is held by reference
 * and may be null, in which case no rows are shown. Every method except the constructor first
 * hands the call to a PatchDispatcher patch when one is registered.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.tranfer.TransferCityModel;
import com.zt.train.R;
import com.zt.train.adapter.transfer.TransferCityHolder;

import java.util.List;

public class TransferCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference from setCities; null until it is set.
     */
    private List<TransferCityModel> cities;

    public TransferCityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5460, 1) != null)
            return (Integer) PatchDispatcher.getPatch(5460, 1).dispatch(1, new Object[]{}, this);
        // A null or empty list counts as zero rows instead of throwing.
        if (cities != null && cities.size() > 0) {
            return cities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(5460, 2) != null)
            return PatchDispatcher.getPatch(5460, 2).dispatch(2, new Object[]{position}, this);
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5460, 3) != null)
            return (Long) PatchDispatcher.getPatch(5460, 3).dispatch(3, new Object[]{position}, this);
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5460, 4) != null)
            return (View) PatchDispatcher.getPatch(5460, 4).dispatch(4, new Object[]{position, convertView, parent}, this);
        ZTBaseViewHolder holder;
        // The holder builds its own item view from the layout and parent, and the tag lets
        // recycled rows skip that step. updateData runs in both cases, so each row shows the city
        // at its current position.
        if (convertView == null) {
            holder = new TransferCityHolder(context, parent, R.layout.list_item_transfer_city);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ZTBaseViewHolder) convertView.getTag();
        }
        holder.updateData(position, getItem(position));

        return convertView;
    }

    public List<TransferCityModel> getCities() {
        if (PatchDispatcher.getPatch(5460, 5) != null)
            return (List<TransferCityModel>) PatchDispatcher.getPatch(5460, 5).dispatch(5, new Object[]{}, this);
        return cities;
    }

    /**
     * Replaces the reference without notifying observers, so notifyDataSetChanged must be called
     * for the list to redraw.
     */
    public void setCities(List<TransferCityModel> cities) {
        if (PatchDispatcher.getPatch(5460, 6) != null) {
            PatchDispatcher.getPatch(5460, 6).dispatch(6, new Object[]{cities}, this);
            return;
        }
        this.cities = cities;
    }
}
