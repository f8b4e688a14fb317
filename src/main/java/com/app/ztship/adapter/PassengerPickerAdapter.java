/*
 * Fills a passenger picker list and highlights the row whose passenger ID matches the selected
 * passenger, compared without regard to case. The item list and the inflater come from the
 * BaseListAdapter parent. setSelected and setPassengers each replace their value and redraw the
 * list.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ztship.R;
import com.zt.base.model.PassengerModel;

import java.util.List;

/**
 * 乘客选择Adapter
 */
public class PassengerPickerAdapter extends BaseListAdapter<PassengerModel>{

	private PassengerModel selected;
	
	public void setSelected(PassengerModel selected){
		this.selected = selected;
		notifyDataSetChanged();
	}
	
	public void setPassengers(List<PassengerModel> passengers){
		this.items = passengers;
		notifyDataSetChanged();
	}
	
	public PassengerPickerAdapter(List<PassengerModel> items, PassengerModel selected, Context context) {
		super(items, context);
		this.selected = selected;
	}
	
	public PassengerPickerAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {
		return items==null ? 0 : items.size();
	}
	
	/**
	 * Returns false when nothing is selected or no passenger ID matches, which includes an empty
	 * list.
	 */
	private boolean isSelectedInList(){
		for(PassengerModel passenger : items){
			if(selected == null){
				return false;
			}else if(selected.getPassengerID().equalsIgnoreCase(passenger.getPassengerID())){
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PassengerModel ticketModel = items.get(position);
		// A new row is inflated on every call, so the recycled view is not used and no holder is
		// needed.
		View view = inflater.inflate(R.layout.picker_ticket_item, null);
		TextView name = (TextView) view.findViewById(R.id.ItemText);
		name.setText(ticketModel.getPassengerName());
		
		// A null selection leaves every row unselected.
		if(selected==null ? false : ticketModel.getPassengerID().equalsIgnoreCase(selected.getPassengerID())){ // 允许置空
			name.setSelected(true);
		}else{
			name.setSelected(false);
		}
		
		return view;
	}
}
