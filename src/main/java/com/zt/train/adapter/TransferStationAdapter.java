/*
 * Lists candidate transfer stations. Each row shows a station name, a travel-time text and a price
 * text taken straight from the model. The adapter keeps its own copy of the stations: setStations
 * replaces it, clearStations empties it, and both trigger a redraw. getView reuses rows through a
 * StationItemViewHolder kept as the view's tag. Every method but getItem first defers to a
 * registered patch for its id and skips its own body when one is present.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.R;
import com.zt.train.model.TransferStationModel;

import java.util.ArrayList;
import java.util.List;

public class TransferStationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<TransferStationModel> stations = new ArrayList<TransferStationModel>();
	private TrainQuery trainQuery;
	
	public TransferStationAdapter(Context context, TrainQuery trainQuery) {
		this.context = context;
		this.trainQuery = trainQuery;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		if(PatchDispatcher.getPatch(5564, 1) != null){
			return (Integer)PatchDispatcher.getPatch(5564, 1).dispatch(1, new Object[0], this);
		}else{
			return stations.size();
		}
	}

	public TransferStationModel getStation(int position){
		if(PatchDispatcher.getPatch(5564, 2) != null){
			return (TransferStationModel)PatchDispatcher.getPatch(5564, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}else{
			// ArrayList.get throws IndexOutOfBoundsException outside 0 to getCount()-1, and
			// getItem goes through this method.
			return stations.get(position);
		}
	}
	
	@Override
	public Object getItem(int arg0) {
		return getStation(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		if(PatchDispatcher.getPatch(5564, 3) != null){
			return (Long)PatchDispatcher.getPatch(5564, 3).dispatch(3, new Object[]{new Integer(arg0)}, this);
		}else{
			// The position doubles as the id, so ids follow rows, not stations.
			return arg0;
		}
	}
	
	public void clearStations(){
		if(PatchDispatcher.getPatch(5564, 4) != null){
			PatchDispatcher.getPatch(5564, 4).dispatch(4, new Object[0], this);
		}else{
			// Clearing the adapter's own copy leaves any list passed to setStations untouched.
			this.stations.clear();
			this.notifyDataSetChanged();
		}
	}
	
	public void setStations(List<TransferStationModel> stations){
		if(PatchDispatcher.getPatch(5564, 5) != null){
			PatchDispatcher.getPatch(5564, 5).dispatch(5, new Object[]{stations}, this);
		}else{
			// The elements are copied into the adapter's list, so the caller may keep changing its
			// own list. A null argument leaves the adapter empty.
			this.stations.clear();
			if(stations != null){
				this.stations.addAll(stations);
			}
			this.notifyDataSetChanged();
		}
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(PatchDispatcher.getPatch(5564, 6) != null){
			return (View)PatchDispatcher.getPatch(5564, 6).dispatch(6, new Object[]{new Integer(position),convertView,parent}, this);
		}else{
			TransferStationModel station = getStation(position);
			StationItemViewHolder holder = null;
			if(convertView==null){
				// A row is inflated only when no recycled view is offered. Its three TextViews are
				// looked up once and cached in the tag.
				convertView = inflater.inflate(R.layout.list_item_transfer_station, null);
				holder = new StationItemViewHolder();
				holder.stationName = (TextView) convertView.findViewById(R.id.txtTransferStation);
				holder.useTime = (TextView) convertView.findViewById(R.id.txtLiShi);
				holder.price = (TextView) convertView.findViewById(R.id.txtPrice);
				
				convertView.setTag(holder);
			}else{
				holder = (StationItemViewHolder) convertView.getTag();
			}
			
			// The model supplies all three texts already formatted, so nothing is computed here.
			holder.stationName.setText(station.getStationName());
			holder.useTime.setText(station.getUseTimeText());
			holder.price.setText(station.getPriceText());
			
			return convertView;
		}
	}
	
	/**
	 * Static, so a holder carries no reference to the adapter that created it.
	 */
	public static class StationItemViewHolder{
		TextView stationName;
		TextView useTime;
		TextView price;
	}

}
