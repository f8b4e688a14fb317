/*
 * Shows ship company names as toggle chips in a filter menu. setNames copies the given entries
 * into the adapter's own list. A tap flips the isChecked flag on the entry object itself and
 * redraws, and getCheckedNames collects the flagged entries. The selection therefore lives in the
 * model objects the caller passed in and is visible to anyone holding them.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipList.ShipListName;

import java.util.ArrayList;

/**
 * @Description: 筛选中轮船公司菜单下站名Adapter
 */

public class ShipNameAdapter extends BaseAdapter {

    //存储名称数据
    private ArrayList<ShipListName> names=new ArrayList<ShipListName>();
    private Context context;
    private LayoutInflater inflater;
    public ShipNameAdapter(Context _contex) {
        context=_contex;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return names.size();
    }

    public ShipListName getName(int index) {
        return names.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getName(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * 获取选中的名称
     */
    public ArrayList<ShipListName> getCheckedNames() {
        // Returns a new list, in display order, holding the same entry objects; it is empty when
        // nothing is checked.
        ArrayList<ShipListName> result = new ArrayList<ShipListName>();
        for (ShipListName name : names) {
            if (name.isChecked) {
                result.add(name);
            }
        }
        return result;
    }
    public void setNames(ArrayList<ShipListName> names) {

        // A null argument is treated as an empty list. Entries are copied into the existing list,
        // so later changes to the caller's list leave the rows alone, but flag changes on the
        // shared entries do show.
        if (names == null) {
            names = new ArrayList<ShipListName>();
        }
        this.names.clear();
        this.names.addAll(names);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup arg2)
    {
        final ShipListName name=getName(i) ;
        NameViewHolder holder ;
        if (view == null)
        {
            view = inflater.inflate(R.layout.ship_filter_station_name_item,null);
            holder = new NameViewHolder() ;
            holder .tvName = (TextView) view.findViewById(R.id.station_name);
            view.setTag(holder) ;
        }
        else
        {
            holder = (NameViewHolder)view.getTag() ;
        }
        // The listener is reattached on each bind so a recycled row toggles the entry it now
        // shows. The full redraw then repaints that entry as checked or unchecked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name.isChecked=!name.isChecked;
                notifyDataSetChanged();
            }
        });
        Drawable background=null;
        // Checked entries get blue text and a blue-stroke background; others get the grey pair.
        // setBackground needs API 16, so older devices use setBackgroundDrawable.
        if(name.isChecked){
            holder.tvName.setTextColor(context.getResources().getColor(R.color.blue));
            background=context.getResources().getDrawable(R.drawable.bg_blue_stroke_white_solid_2_corner);
        }else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_1));
            background=context.getResources().getDrawable(R.drawable.bg_gray_stroke_white_solid_2_corner);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.tvName.setBackground(background);
        } else {
            holder.tvName.setBackgroundDrawable(background);
        }
        holder.tvName.setText(name.name);
        return view ;
    }

    public static class NameViewHolder
    {
        TextView tvName ;
    }
}
