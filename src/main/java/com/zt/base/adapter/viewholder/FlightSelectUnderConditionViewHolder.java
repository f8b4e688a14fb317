/*
 * A `RecyclerView` row for one key/value condition in a multi-select list. `bind` shows the
 * optional city name in parentheses and ticks the checkbox when the entry's key is already in the
 * shared `selectedItems` map. On tap it flips the checkbox, adds or removes that key in the same
 * map, and passes the whole map to `listener.onItem`. The map belongs to the caller and is changed
 * in place, so every row bound with it shares one selection. `PatchDispatcher` keys 1413 and 1414
 * can replace `bind` and the click handler.
 */
package com.zt.base.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.adapter.OnMonitorFlightSelectListener;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：监控条件
 */
public class FlightSelectUnderConditionViewHolder extends RecyclerView.ViewHolder{

    private TextView cityNameView;
    private IcoView checkBox;
    private TextView textView;


    private Context context;
    private View rootView;

    private OnMonitorFlightSelectListener listener;
    /**
     * Fixed when the holder is built, so every item this holder later binds shows the same city
     * label.
     */
    private String cityName;

    public FlightSelectUnderConditionViewHolder(View itemView, Context context, OnMonitorFlightSelectListener itemListener, String cityName) {
        super(itemView);
        this.context = context;
        this.listener = itemListener;

        this.rootView = itemView;
        this.cityName = cityName;

        cityNameView = (TextView) itemView.findViewById(R.id.txtCityName);
        checkBox = (IcoView) itemView.findViewById(R.id.checkBox);
        textView = (TextView) itemView.findViewById(R.id.txtView);
    }

    public void bind(final Map.Entry<String, String> item, final HashMap<String, String> selectedItems) {
        if (PatchDispatcher.getPatch(1413, 1) != null) {
            PatchDispatcher.getPatch(1413, 1).dispatch(1, new Object[]{item, selectedItems}, this);
            return;
        }
        if(StringUtil.strIsNotEmpty(cityName)){
            cityNameView.setVisibility(View.VISIBLE);
            // A city name "X" is shown as "(X)"; an empty or null name hides the label.
            cityNameView.setText("("+cityName+")");
        }else{
            cityNameView.setVisibility(View.GONE);
        }
        // Membership is by key only; the stored value is not compared.
        if(selectedItems.keySet().contains(item.getKey())){
            checkBox.setSelect(true);
        }else{
            checkBox.setSelect(false);
        }

        textView.setText(item.getValue());


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchDispatcher.getPatch(1414, 1) != null){
                    PatchDispatcher.getPatch(1414, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The checkbox flip and the map update are independent steps; they agree as long
                // as the map has not changed since this row was bound.
                if(checkBox.isSelect()){
                    checkBox.setSelect(false);
                }else{
                    checkBox.setSelect(true);
                }
                // Toggle by key, for example: an empty map gains {k: v} on the first tap and is
                // empty again after the second.
                if(selectedItems.keySet().contains(item.getKey())){
                    selectedItems.remove(item.getKey());
                }else{
                    selectedItems.put(item.getKey(), item.getValue());
                }
                if(listener != null){
                    // The listener receives the same mutable map instance, not a copy.
                    listener.onItem(selectedItems);
                }
            }
        });
    }
}
