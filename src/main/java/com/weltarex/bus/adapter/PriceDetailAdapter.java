/*
 * Shows price breakdown lines as a name with a trailing colon, followed by a description. The list
 * starts empty, is filled through addItems and is emptied through clear. clear never redraws, and
 * addItems redraws only when asked, so a caller that clears and refills can pass true on the last
 * addItems to refresh once. Row views are reused through a PriceDetailHolder kept in the view tag.
 * Most methods defer to a PatchDispatcher patch under number 443 when one is present.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.PriceDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格明细Adapter
 */
public class PriceDetailAdapter extends BaseAdapter {
	
	/**
	 * Created in the constructor and never replaced, only cleared and appended to.
	 */
	private ArrayList<PriceDetailModel> items;
	
	private LayoutInflater inflater;

	public PriceDetailAdapter(Context context) {
		this.items = new ArrayList<PriceDetailModel>();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(443, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(443, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return items.size();
	}

	public PriceDetailModel getPriceDetail(int position){
		if (PatchDispatcher.getPatch(443, 2) != null) {
			return (PriceDetailModel) PatchDispatcher.getPatch(443, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return items.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getPriceDetail(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(443, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(443, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}
	
	public void clear(){
		if (PatchDispatcher.getPatch(443, 4) != null) {
			PatchDispatcher.getPatch(443, 4).dispatch(4, new Object[0], this);
			return;
		}
		this.items.clear();
	}
	
	/**
	 * A null or empty list is ignored without a redraw; otherwise its entries are appended after
	 * the existing ones, and the list view is refreshed only when isDateChange is true.
	 */
	public void addItems(List<PriceDetailModel> list,boolean isDateChange){
		if (PatchDispatcher.getPatch(443, 5) != null) {
			// The boolean reaches the patch as a Byte of 1 or 0.
			PatchDispatcher.getPatch(443, 5).dispatch(5, new Object[]{list, new Byte(isDateChange ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		if(list == null || list.size()<=0){
			return;
		}
		this.items.addAll(list);
		if(isDateChange){
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(443, 6) != null) {
			return (View) PatchDispatcher.getPatch(443, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
		}
		View rootView = null;
		PriceDetailHolder holder = null;
		final PriceDetailModel detail = getPriceDetail(position);
		if(convertView == null){
			rootView = inflater.inflate(R.layout.list_item_order_detail_price,null);
			holder = new PriceDetailHolder();
			holder.nameView = (TextView)rootView.findViewById(R.id.txtName);
			holder.descView = (TextView)rootView.findViewById(R.id.txtDesc);
			rootView.setTag(holder);
		}else{
			rootView = convertView;
			holder = (PriceDetailHolder)rootView.getTag();
		}
		
		// For a null entry the text views are left untouched, so a recycled row keeps its previous
		// text. A name "Fare" is shown as "Fare:".
		if(detail != null){
			holder.nameView.setText(detail.getName() + ":");
			holder.descView.setText(detail.getDesc());
		}
		
		return rootView;
	}
	
	public static class PriceDetailHolder{
		TextView nameView;
		TextView descView;
	}
}
