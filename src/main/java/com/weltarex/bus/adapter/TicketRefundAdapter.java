/*
 * Lists the tickets in a refund with passenger name, price and refund status, building on
 * BaseListAdapter's items list and inflater. Tickets are appended with addItems and removed with
 * clear, and getView reuses row views through a TicketHolder kept in the view tag. Most methods
 * defer to a PatchDispatcher patch under number 445 when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.TicketInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 退票列表适配器
 */
public class TicketRefundAdapter extends BaseListAdapter<TicketInfoModel> {

	public TicketRefundAdapter(List<TicketInfoModel> items, Context context) {
		super(items, context);
	}
	
	public TicketRefundAdapter(Context context){
		super(context);
	}
	
	public void addItems(ArrayList<TicketInfoModel> list,boolean isNotify){
		if (PatchDispatcher.getPatch(445, 1) != null) {
			PatchDispatcher.getPatch(445, 1).dispatch(1, new Object[]{list, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// When isListEmpty reports the list as empty, nothing is added, yet a true isNotify still
		// redraws.
		if(!isListEmpty(list)){
			items.addAll(list);
		}
		if(isNotify){
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public void clear(){
		if (PatchDispatcher.getPatch(445, 2) != null) {
			PatchDispatcher.getPatch(445, 2).dispatch(2, new Object[0], this);
			return;
		}
		// No redraw happens here; a later addItems with true, or notifyDataSetChanged, refreshes
		// the list view.
		items.clear();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(445, 3) != null) {
			return (View) PatchDispatcher.getPatch(445, 3).dispatch(3, new Object[]{new Integer(position), convertView, parent}, this);
		}
		TicketHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_refund_ticket_progress, null);
			holder = new TicketHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.priceView = (TextView)convertView.findViewById(R.id.price);
			holder.statusView = (TextView)convertView.findViewById(R.id.ticket_status);
			convertView.setTag(holder);
		} else{
			holder = (TicketHolder)convertView.getTag();
		}
		
		final TicketInfoModel item = getItem(position);
		holder.nameView.setText(item.getIdentityName());
		// The price gets a "¥" prefix, and the refund description is parsed as HTML, so its markup
		// renders as styled text.
		holder.priceView.setText("¥" + item.getTicketPrice());
		holder.statusView.setText(Html.fromHtml(item.getRefundDesc()));
		
		return convertView;
	}
	
	private class TicketHolder {
		public TextView nameView;
		public TextView priceView;
		public TextView statusView;
	}

}
