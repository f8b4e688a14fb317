/*
 * Shows the legs of a ship order, one row per ticket, with the departure and arrival date,
 * weekday, time and station. The travel time and ship name come from the shared order detail and
 * are filled only on outbound legs. Return legs leave those fields blank and disable their
 * departure station. When two or more legs are listed, each row is labeled outbound or return. A
 * click on a departure station is passed on to the listener set through setListener.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipOrderDetailInfo;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;

/**
 * 订单行程信息
 * */

public class ShipTripAdapter extends BaseAdapter {

	/**
	 * Callback for a tap on a row's departure station; it receives no row or ticket information.
	 */
	public interface OnAddressClickListener {
		void onAddressClick();
	}

	/**
	 * Read when the click happens, so a listener set after the rows are built still gets clicks;
	 * null means clicks are ignored.
	 */
	private OnAddressClickListener listener;

	/**
	 * The constructor and setTickets replace this with the caller's list, so it may become null,
	 * and getCount then reports zero rows.
	 */
	private ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> tickets 
		= new ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem>();

	private LayoutInflater inflater = null;
	private ShipOrderDetailInfo orderDetail;


	public ShipTripAdapter(Context context, ShipOrderDetailInfo orderDetail, ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> tickets) {
		inflater = LayoutInflater.from(context);
		this.orderDetail = orderDetail;
		this.tickets = tickets;
	}

	/**
	 * Clears the caller's list in place without a redraw.
	 */
	public void clearTickets() {
		tickets.clear();
	}

	public void setTickets(ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> tickets) {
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

	public ShipOrderDetailInfo.TicketInfo.TicketItem getTicket(int i) {
		return tickets.get(i);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void noop() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder2 viewHolder;
		if (convertView == null) {
			viewHolder =  new ViewHolder2();
			convertView = inflater.inflate(R.layout.layout_ship_detail_dep_arrive_message, null);
			viewHolder.oneWayOrRoundTrip = (TextView) convertView.findViewById(R.id.tv_one_way_or_round_trip);
			viewHolder.depDate = (TextView) convertView.findViewById(R.id.tv_ship_dep_date);
			viewHolder.depTime = (TextView) convertView.findViewById(R.id.tv_ship_dep_time);
			viewHolder.depAddress = (TextView) convertView.findViewById(R.id.tv_ship_dep_address);
			viewHolder.travelTime = (TextView) convertView.findViewById(R.id.tv_ship_travel_time);
			viewHolder.shipType = (TextView) convertView.findViewById(R.id.tv_ship_type);
			viewHolder.arriveDate = (TextView) convertView.findViewById(R.id.tv_ship_arrive_date);
			viewHolder.arriveTime = (TextView) convertView.findViewById(R.id.tv_ship_arrive_time);
			viewHolder.arriveAddress = (TextView) convertView.findViewById(R.id.tv_ship_arrive_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}

		ShipOrderDetailInfo.TicketInfo.TicketItem item = tickets.get(position);
		// With a null order detail or ticket, the texts keep whatever the recycled row showed
		// before.
		if (orderDetail != null && null != item) {
			viewHolder.oneWayOrRoundTrip.setVisibility(View.VISIBLE);
			// The date is formatted as month and day, followed by the weekday that
			// DateUtil.getWeek gives for the same date string.
			viewHolder.depDate.setText(DateUtil.formatDate(item.from_date, "MM月dd日") + " " + DateUtil.getWeek(item.from_date, 1));
			viewHolder.depTime.setText(item.from_time);
			viewHolder.depAddress.setText(item.from_station_name);
			// A return leg gets a disabled station view, though the click listener below is still
			// attached to it.
			viewHolder.depAddress.setEnabled(!item.isReturn);
			viewHolder.travelTime.setText(item.isReturn ? "" : orderDetail.use_time_fmt);
			viewHolder.shipType.setText(item.isReturn ? "" : orderDetail.ship_name);
			viewHolder.arriveDate.setText(DateUtil.formatDate(item.to_date, "MM月dd日") + " " + DateUtil.getWeek(item.to_date, 1));
			viewHolder.arriveTime.setText(item.to_time);
			viewHolder.arriveAddress.setText(item.to_station_name);
		}

		// A single leg hides the label; with two or more, return tickets show "返程" and all others
		// "去程".
		if (getCount() >= 2) {
			viewHolder.oneWayOrRoundTrip.setVisibility(View.VISIBLE);
			if (item.isReturn) {
				viewHolder.oneWayOrRoundTrip.setText("返程");
			} else {
				viewHolder.oneWayOrRoundTrip.setText("去程");
			}
		} else {
			viewHolder.oneWayOrRoundTrip.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so recycled rows also forward their clicks.
		viewHolder.depAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAddressClick();
				}
			}
		});

		return convertView;
	}

	public void setListener(OnAddressClickListener listener) {
		this.listener = listener;
	}

	static class ViewHolder2 {
		private TextView oneWayOrRoundTrip;
		private TextView depDate;
		private TextView depTime;
		private TextView depAddress;
		private TextView travelTime;
		private TextView shipType;
		private TextView arriveDate;
		private TextView arriveTime;
		private TextView arriveAddress;
	}
}
