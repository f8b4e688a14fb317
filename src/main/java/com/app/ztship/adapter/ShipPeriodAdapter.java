/*
 * Shows time periods as toggle chips in a filter menu, reusing the station name item layout.
 * setPeriods copies the entries into the adapter's own list. A tap flips isChecked on the entry
 * object itself and redraws, and getCheckedPeriods gathers the flagged entries. The selection is
 * therefore stored in the period objects the caller supplied, not in the adapter.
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
import com.app.ztship.model.apiShipList.ShipListPeriod;

import java.util.ArrayList;

/**
 * @Description: 筛选中时间菜单下站名Adapter
 */

public class ShipPeriodAdapter extends BaseAdapter {

    //存储时间段数据
    private ArrayList<ShipListPeriod> periods=new ArrayList<ShipListPeriod>();
    private Context context;
    private LayoutInflater inflater;
    public ShipPeriodAdapter(Context _contex) {
        context=_contex;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return periods.size();
    }

    public ShipListPeriod getPeriod(int index) {
        return periods.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getPeriod(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * 获取选中的时间段
     */
    public ArrayList<ShipListPeriod> getCheckedPeriods() {
        // Returns a new list, in display order, holding the same period objects; it is empty when
        // nothing is checked.
        ArrayList<ShipListPeriod> result = new ArrayList<ShipListPeriod>();
        for (ShipListPeriod period : periods) {
            if (period.isChecked) {
                result.add(period);
            }
        }
        return result;
    }
    public void setPeriods(ArrayList<ShipListPeriod> periods) {

        // A null argument is treated as an empty list. Entries are copied into the existing list,
        // so later changes to the caller's list leave the rows alone, but flag changes on the
        // shared periods still show.
        if (periods == null) {
            periods = new ArrayList<ShipListPeriod>();
        }
        this.periods.clear();
        this.periods.addAll(periods);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup arg2)
    {
        final ShipListPeriod period=getPeriod(i) ;
        PeriodViewHolder holder ;
        if (view == null)
        {
            view = inflater.inflate(R.layout.ship_filter_station_name_item,null);
            holder = new PeriodViewHolder() ;
            holder.tvName = (TextView) view.findViewById(R.id.station_name);
            view.setTag(holder) ;
        }
        else
        {
            holder = (PeriodViewHolder)view.getTag() ;
        }
        // The listener is reattached on each bind so a recycled row toggles the period it now
        // shows. notifyDataSetChanged then repaints every chip from its flag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                period.isChecked=!period.isChecked;
                notifyDataSetChanged();
            }
        });
        Drawable background=null;
        // Checked periods get blue text and a blue-stroke background; others get grey.
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if(period.isChecked){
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
        // The label joins start and end with a dash, so a start of 08:00 and an end of 12:00 shows
        // as 08:00-12:00.
        holder.tvName.setText(period.start+"-"+period.end);
        return view ;
    }

    public static class PeriodViewHolder
    {
        TextView tvName ;
    }
}
