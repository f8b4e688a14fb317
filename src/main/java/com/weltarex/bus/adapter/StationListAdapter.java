/*
 * Lists bus stations grouped under city headers. setStations swaps in both the station list and
 * the StationSelectListener. getView shows the city name header only on rows flagged isFirst. The
 * adapter itself is the click listener of every station name view, so onClick recovers the choice
 * from the tapped TextView's text rather than from a position. Each method except the constructor
 * first defers to a PatchDispatcher patch when one is registered for its key.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.model.CityToStation.Station;

import java.util.ArrayList;

/**
 * 长途车站列表adapter
 */
public class StationListAdapter extends BaseListAdapter<CityToStation.Station> implements View.OnClickListener{
    
    public StationListAdapter(Context context) {
        super(context);
    }
    
    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after swapping
     * stations.
     */
    public void setStations(ArrayList<Station> stations, StationSelectListener listener) {
        if (PatchDispatcher.getPatch(377, 1) != null) {
            PatchDispatcher.getPatch(377, 1).dispatch(1, new Object[]{stations,listener}, this);
            return;
        }
        
        this.items = stations;
        this.listener = listener;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (PatchDispatcher.getPatch(377, 2) != null) {
    		return (View) PatchDispatcher.getPatch(377, 2).dispatch(2, new Object[]{new Integer(position),convertView,parent}, this);
    	}
    	
        // Every call builds a new holder and inflates a new row, and convertView is overwritten
        // rather than reused.
        StationViewHolder mHolder = new StationViewHolder();
        Station data = getItem(position);
        convertView = inflater.inflate(R.layout.layout_item_station, null);
        mHolder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
        mHolder.nameView = (TextView) convertView.findViewById(R.id.stationName);
        
        // The header uses GONE rather than INVISIBLE, so rows after a group's first take no space
        // for it.
        if(data.isFirst){
            mHolder.alphaView.setText(data.cityName);
            mHolder.alphaView.setVisibility(View.VISIBLE);
        }else{
            mHolder.alphaView.setVisibility(View.GONE);
        }
        
        mHolder.nameView.setText(data.stationName);
        mHolder.nameView.setOnClickListener(this);
        
        return convertView;
    }
    
    private class StationViewHolder{
        TextView alphaView;
        TextView nameView;		
    }

    
    @Override
    public void onClick(View v) {
    	if (PatchDispatcher.getPatch(377, 3) != null) {
    		PatchDispatcher.getPatch(377, 3).dispatch(3, new Object[]{v}, this);
    		return;
    	}
    	
        // The cast holds because this listener is set only on name TextViews, whose text is the
        // station's stationName.
        if (listener!=null) {
            listener.onStationSelected(((TextView)v).getText().toString());
        }
    }
    
    /*---------------------------------------callback code areas--------------------------------------------*/
    private StationSelectListener listener;
    
    /**
     * 车站选择监听器
     */
    public  interface StationSelectListener{
        public void onStationSelected(String stationName);
    }
}
