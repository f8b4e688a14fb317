/*
 * Lists transfer cities for connecting bus trips. Each row shows the city, a travel time and a
 * price, with text built from three format strings read from resources at construction. setCities
 * replaces the data and redraws. A tap on the row or on its book button reports that row's
 * BusUnionConnectCityModel to the CitySelectListener. The class uses the raw BaseListAdapter type,
 * so getCity casts each item. Every method except the constructors and getItem first hands the
 * call to a PatchDispatcher patch when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusUnionConnectCityModel;

import java.util.List;

/**
 * 联程中转城市适配器
 */
public class UnionCityAdapter extends BaseListAdapter {

    private CitySelectListener listener;

    private String transferFormat;
    private String timeFormat;
    private String costFormat;

    /**
     * Both constructors load the format strings, since getView formats every row with them.
     */
    public UnionCityAdapter(List list, Context context) {
        super(list, context);
        loadStrings();
    }

    public UnionCityAdapter(Context context) {
        super(context);
        loadStrings();
    }

    private void loadStrings(){
        if (PatchDispatcher.getPatch(380, 1) != null) {
            PatchDispatcher.getPatch(380, 1).dispatch(1, new Object[0], this);
            return;
        }

        timeFormat = context.getResources().getString(R.string.bus_union_choose_time);
        transferFormat = context.getResources().getString(R.string.bus_union_transfer);
        costFormat = context.getResources().getString(R.string.bus_union_cost);
    }

    public void setCities(List<BusUnionConnectCityModel> items){
        if (PatchDispatcher.getPatch(380, 2) != null) {
            PatchDispatcher.getPatch(380, 2).dispatch(2, new Object[]{items}, this);
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount(){
        if (PatchDispatcher.getPatch(380, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(380, 3).dispatch(3, new Object[0], this)).intValue();
        }

        return super.getCount();
    }

    public BusUnionConnectCityModel getCity(int index){
        if (PatchDispatcher.getPatch(380, 4) != null) {
            return (BusUnionConnectCityModel) PatchDispatcher.getPatch(380, 4).dispatch(4, new Object[]{new Integer(index)}, this);
        }

        return (BusUnionConnectCityModel) super.getItem(index);
    }

    /**
     * Routes through getCity, so a patch on getCity also covers getItem.
     */
    public Object getItem(int index){
        return getCity(index);
    }

    public long getItemId(int position){
        if (PatchDispatcher.getPatch(380, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(380, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();
        }

        return super.getItemId(position);
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(380, 6) != null) {
            return (View) PatchDispatcher.getPatch(380, 6).dispatch(6, new Object[]{new Integer(position),view,parent}, this);
        }

        UnionViewHolder holder;
        if (view == null) {
            holder = new UnionViewHolder();
            view = inflater.inflate(R.layout.item_bus_union_trip_by_city, null);
            holder.bookView = (TextView) view.findViewById(R.id.btn_book);
            holder.titleView = (TextView) view.findViewById(R.id.union_title);
            holder.infoView = (TextView) view.findViewById(R.id.union_title_info);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        }
        else {
            holder = (UnionViewHolder) view.getTag();
        }

        final BusUnionConnectCityModel city = getCity(position);
        // One listener per bind captures this row's city, and the row and its book button share
        // it, so both report the same city.
        View.OnClickListener cityClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(381, 1) != null) {
                    PatchDispatcher.getPatch(381, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener!=null) listener.onCityClick(city);
            }
        };

        holder.bookView.setOnClickListener(cityClickListener);
        view.setOnClickListener(cityClickListener);
        holder.titleView.setText(String.format(transferFormat, city.getCityName()));
        // useTime is split by 60: the whole quotient and the remainder go to timeFormat as its
        // first and second strings, so 135 passes "2" and "15". Zero or a negative value clears
        // the field, so a recycled row shows no earlier time.
        int time = city.getUseTime();
        if (time > 0) {
            holder.infoView.setText(String.format(timeFormat, String.valueOf(time / 60), String.valueOf(time % 60)));
        } else {
            holder.infoView.setText("");
        }
        // The price is passed to costFormat already turned into a string by String.valueOf.
        holder.priceView.setText(String.format(costFormat, String.valueOf(city.getPrice())));
        return view;
    }


    /*---------------------------------------callback code areas--------------------------------------------*/

    public interface CitySelectListener{
        void onCityClick(BusUnionConnectCityModel city);
    }

    public void setListener(CitySelectListener listener){
        // Passing null to this setter clears the listener, and taps then do nothing.
        if (PatchDispatcher.getPatch(380, 7) != null) {
            PatchDispatcher.getPatch(380, 7).dispatch(7, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    private class UnionViewHolder {
        private TextView titleView;
        private TextView bookView;
        private TextView priceView;
        private TextView infoView;
    }
}
