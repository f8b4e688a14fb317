/*
 * Feeds a list of home-page entries, each drawn as an icon loaded from getImgUrl02 and a title
 * from getPnm. setItems swaps in the caller's list and refreshes, and getView recycles rows
 * through a holder kept in the view tag. Each method first hands the call to a PatchDispatcher
 * handler under id 417 when one is present.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.zt.base.utils.ImageLoader;

import java.util.ArrayList;

public class HomeUnionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HomeRecomConfigModel> items;
    private LayoutInflater inflater;

    public HomeUnionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(ArrayList<HomeRecomConfigModel> items) {
        if (PatchDispatcher.getPatch(417, 1) != null) {
            PatchDispatcher.getPatch(417, 1).dispatch(1, new Object[]{items}, this);
            return;
        }

        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // after the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(417, 2) != null)
            return (Integer) PatchDispatcher.getPatch(417, 2).dispatch(2, new Object[0], this);

        // Until setItems runs, items is null and the count is 0, so the list asks for no rows.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(417, 3) != null)
            return PatchDispatcher.getPatch(417, 3).dispatch(3, new Object[]{new Integer(position)}, this);

        // Positions at or past the end yield null instead of an exception.
        if (this.items != null && position < items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(417, 4) != null)
            return ((Long) PatchDispatcher.getPatch(417, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(417, 5) != null)
            return (View) PatchDispatcher.getPatch(417, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);

        View view = convertView;
        ViewHolder2 holder;
        HomeRecomConfigModel item = (HomeRecomConfigModel) getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.bus_home_union_item, null);
            holder = new ViewHolder2();
            holder.titleView = (TextView) view.findViewById(R.id.tvTabUnion);
            holder.iconView = (ImageView) view.findViewById(R.id.ivTabUnion);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        // Both views are set on every bind, because a recycled row still holds the previous
        // entry's icon and title.
        ImageLoader.getInstance(context).display(holder.iconView, item.getImgUrl02());
        holder.titleView.setText(item.getPnm());
        return view;
    }

    public class ViewHolder2 {
        public TextView titleView;
        public ImageView iconView;
    }
}
