/*
 * Lists the passengers of one ship order, one row per ticket, and marks the passenger who collects
 * the tickets. The ticket list and the order detail are held by reference as given. getView reads
 * the ticket at each position and takes the collector name, the contact details and the seat name
 * from the shared order detail.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipOrderDetailInfo;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 乘客信息列表
 * */

public class PassengerInfoAdapter extends BaseAdapter {
    /**
     * May be null, and getCount then reports zero rows.
     */
    private ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> tickets;
	private LayoutInflater inflater = null;
	private ShipOrderDetailInfo orderDetail;

	public PassengerInfoAdapter(Context context,ShipOrderDetailInfo orderDetail,ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> tickets) {
		inflater = LayoutInflater.from(context);
		this.orderDetail = orderDetail;
		this.tickets = tickets;
	}
	
	/**
	 * Empties the caller's own list, since it is the same object, and does not redraw; setTickets
	 * or another refresh is needed before the view shows it.
	 */
	public void clearTickets(){
		tickets.clear();
	}
	
	public void setTickets(ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> tickets){
		this.tickets = tickets;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return PubFun.isEmpty(tickets) ? 0 : tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}

	public ShipOrderDetailInfo.TicketInfo.TicketItem getTicket(int i){
		return tickets.get(i);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder2 viewHodler;
		if(null == convertView){
			viewHodler =  new ViewHolder2();
			convertView = inflater.inflate(R.layout.item_ship_order_detail_passenger, null);
			viewHodler.passengerName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
			viewHodler.takeTicketLabel = (TextView) convertView.findViewById(R.id.tv_take_ticket_label);
			viewHodler.seatName = (TextView) convertView.findViewById(R.id.tv_order_detail_seat_name);
			viewHodler.certNo = (TextView) convertView.findViewById(R.id.tv_cer_no);
			viewHodler.phone = (TextView) convertView.findViewById(R.id.tv_phone_number);
			viewHodler.email = (TextView) convertView.findViewById(R.id.tv_email);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHolder2) convertView.getTag();
		}

        ShipOrderDetailInfo.TicketInfo.TicketItem item = tickets.get(position);
		viewHodler.passengerName.setText(item.identity_name);
		// Every row whose name equals the order's collector name gets the label, phone and email,
		// so two passengers with that name would both be marked.
		if (item.identity_name.equals(orderDetail.FetcherName)) {
			viewHodler.takeTicketLabel.setVisibility(View.VISIBLE);
			if (StringUtil.strIsNotEmpty(orderDetail.contact_mobile)) {
				viewHodler.phone.setText("手机: " + orderDetail.contact_mobile);
			} else {
				// The prefix is kept even without a number, so the collector row always shows a
				// phone line.
				viewHodler.phone.setText("手机: ");
			}
			if (StringUtil.strIsNotEmpty(orderDetail.contact_email)) {
				viewHodler.email.setText("邮箱: " + orderDetail.contact_email);
				viewHodler.email.setVisibility(View.VISIBLE);
			} else {
				viewHodler.email.setVisibility(View.GONE);
			}
			viewHodler.phone.setVisibility(View.VISIBLE);
		} else {
			viewHodler.takeTicketLabel.setVisibility(View.GONE);
			viewHodler.phone.setVisibility(View.GONE);
			viewHodler.email.setVisibility(View.GONE);
		}

		// The seat name comes from the order rather than the ticket, so every row shows the same
		// value.
		viewHodler.seatName.setText(TextUtils.isEmpty(orderDetail.seat_name) ? "" : orderDetail.seat_name);

		// The certificate line needs both a type and a number; type "T" with code "123" shows "T:
		// 123", and if either one is empty the line is hidden.
		if (StringUtil.strIsNotEmpty(item.identity_type)
				&& StringUtil.strIsNotEmpty(item.identity_code)) {
			viewHodler.certNo.setText(item.identity_type + ": " + item.identity_code);
			viewHodler.certNo.setVisibility(View.VISIBLE);
		} else {
			viewHodler.certNo.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder2 {
		private TextView passengerName;
		private TextView takeTicketLabel;
		private TextView seatName;
		private TextView certNo;
		private TextView phone;
		private TextView email;
	}
}
