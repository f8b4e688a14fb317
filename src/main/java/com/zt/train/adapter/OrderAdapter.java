/*
 * Shows a list of Order objects as rows of list_item_train_tyorder: train, date, time, stations,
 * passengers, price and status, plus buttons chosen from the order's status and flags. The list
 * lives in orders; it is replaced by setOrders, changed by removeOrder and clearOrders, and read
 * by getView through getOrder. The pay and cancel buttons both open the order detail page through
 * onOrderAction, and the hotel button starts a hotel search for the order's destination. Each
 * method first hands the call to a PatchDispatcher patch when one is registered for its numbers.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.train6.Order;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	public Context context;
	private ArrayList<Order> orders = new ArrayList<Order>();
	private ArrayList<Order> cachedOrders = new ArrayList<Order>();
	private LayoutInflater inflater;

	public OrderAdapter(Context context) {
		// onOrderAction casts this context to Activity, so the adapter must be built with an
		// Activity, or a pay or cancel tap throws ClassCastException.
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		 if (PatchDispatcher.getPatch(5519, 1)!=null) { return ((Integer) PatchDispatcher.getPatch(5519, 1).dispatch(1, new Object[0], this)).intValue();}
		return orders.size();
	}

	public Order getOrder(int position) {
		 if (PatchDispatcher.getPatch(5519, 2)!=null) { return (Order) PatchDispatcher.getPatch(5519, 2).dispatch(2, new Object[]{new Integer(position)}, this);}
		// An index past the end is clamped to the last order; for example, with 5 orders, position
		// 7 reads index 4.
		if (position >= orders.size()) {
			position = orders.size() - 1;
		}
		return orders.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		 if (PatchDispatcher.getPatch(5519, 3)!=null) { return ((Long) PatchDispatcher.getPatch(5519, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();}
		return position;
	}

	public void clearOrders() {
		 if (PatchDispatcher.getPatch(5519, 4)!=null) { PatchDispatcher.getPatch(5519, 4).dispatch(4, new Object[0], this);return;}
		// Unlike removeOrder, this does not call notifyDataSetChanged, so the caller must refresh
		// the list.
		orders.clear();
	}

	public void removeOrder(int position) {
		 if (PatchDispatcher.getPatch(5519, 5)!=null) { PatchDispatcher.getPatch(5519, 5).dispatch(5, new Object[]{new Integer(position)}, this);return;}
		orders.remove(position);
		notifyDataSetChanged();
	}

	public void setOrders(List<Order> src, boolean hasNext) {
		 if (PatchDispatcher.getPatch(5519, 6)!=null) { PatchDispatcher.getPatch(5519, 6).dispatch(6, new Object[]{src,new Byte(hasNext ? (byte) 1 : (byte) 0)}, this);return;}
		// A null list leaves the current orders in place.
		if (src == null || src.size() < 0) {
			return;
		}
		// The caller's list object itself is kept, so it is shared with the caller, and it must be
		// an ArrayList or the cast throws ClassCastException.
		orders = (ArrayList<Order>) src;
		notifyDataSetChanged();
	}

	public ArrayList<Order> getOrders() {
		 if (PatchDispatcher.getPatch(5519, 7)!=null) { return (ArrayList<Order>) PatchDispatcher.getPatch(5519, 7).dispatch(7, new Object[0], this);}
		return orders;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if (PatchDispatcher.getPatch(5519, 8)!=null) { return (View) PatchDispatcher.getPatch(5519, 8).dispatch(8, new Object[]{new Integer(position),convertView,parent}, this);}
		OrderViewHolder holder;
		final Order order = getOrder(position);

		// A new row is inflated and its views are looked up once and kept in an OrderViewHolder on
		// the tag; a recycled row gets that holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_train_tyorder,
					null);
			holder = new OrderViewHolder();
			holder.trainNoView = (TextView) convertView
					.findViewById(R.id.txtTrainNo);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.txtDate);
			holder.departureRemindView = (TextView) convertView
					.findViewById(R.id.txtDepartureTimeRemind);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txtTime);
			holder.fromStationView = (TextView) convertView
					.findViewById(R.id.txtformStation);
			holder.toStationView = (TextView) convertView
					.findViewById(R.id.txtToStation);
			holder.passengerNamesView = (TextView) convertView
					.findViewById(R.id.txtPassengerName);
			holder.payButton = (TextView) convertView
					.findViewById(R.id.btnPay);
			holder.cancelButton = (TextView) convertView
					.findViewById(R.id.btnCancel);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.txtState);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.txtPrice);

			holder.hotelButton = (TextView) convertView
					.findViewById(R.id.btnHotel);
			holder.insuranceIcon = (ImageView) convertView
					.findViewById(R.id.ivInsuranceImg);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.layBtnBottom);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Both listeners are set again on every bind because they capture this call's order;
		// otherwise a recycled row would act on the order it showed before.
		holder.payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (PatchDispatcher.getPatch(5520, 1)!=null) { PatchDispatcher.getPatch(5520, 1).dispatch(1, new Object[]{v}, this);return;}
				onOrderAction(order);
			}
		});
		holder.cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (PatchDispatcher.getPatch(5521, 1)!=null) { PatchDispatcher.getPatch(5521, 1).dispatch(1, new Object[]{v}, this);return;}
				onOrderAction(order);
			}
		});

		// The bottom bar is hidden at the start of each bind and shown again only for the hotel
		// button or the pay buttons, so a recycled row never keeps a bar it no longer needs.
		holder.bottomLayout.setVisibility(View.GONE);
		if (order.getHotelFlag() == 1) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
			// hotelClickListener reads this position back to look the order up again.
			holder.hotelButton.setTag(position);
			holder.hotelButton.setVisibility(View.VISIBLE);
			holder.hotelButton.setOnClickListener(hotelClickListener);
		} else {
			holder.hotelButton.setTag(position);
			holder.hotelButton.setVisibility(View.GONE);
			holder.hotelButton.setOnClickListener(null);
		}

		if (order.isBuyInSurance()) {
			holder.insuranceIcon.setVisibility(View.VISIBLE);
		} else {
			holder.insuranceIcon.setVisibility(View.GONE);
		}

		// Status 1, 2 or 3 shows the pay button, shows cancel only when canCancel is true, and
		// hides the status text; any other status hides both buttons and shows the status text.
		if (order.getStatus() == 1 || order.getStatus() == 2
				|| order.getStatus() == 3) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);
			if (order.canCancel()) {
				holder.cancelButton.setVisibility(View.VISIBLE);
			} else {
				holder.cancelButton.setVisibility(View.GONE);
			}
			holder.statusView.setVisibility(View.GONE);

		} else {
			holder.payButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
		}

		if (order.getShow_flag() == 1) {
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green_ztmanin));
		} else {
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.gray_6));
		}

		holder.trainNoView.setText(order.getTrain_code());
		// The date and the time both come from the same departure value, formatted once as month
		// and day and once as hours and minutes.
		holder.dateView.setText(DateUtil.formatDate2(
				order.getDeparture_at(), "MM月dd日"));
		holder.timeView.setText(DateUtil.formatDate2(
				order.getDeparture_at(), "HH:mm"));
		holder.fromStationView.setText(order.getFrom_name());
		holder.toStationView.setText(order.getTo_name());
		holder.passengerNamesView.setText(order.getPassenger_names());
		holder.statusView.setText(order.getOrder_status());

		if (!TextUtils.isEmpty(order.getDeparture_time_remind())) {
			holder.departureRemindView.setVisibility(View.VISIBLE);
			holder.departureRemindView.setText(order.getDeparture_time_remind());
		} else {
			// INVISIBLE rather than GONE keeps the reminder's space in the layout when there is no
			// text.
			holder.departureRemindView.setVisibility(View.INVISIBLE);
		}

		// A price of exactly 0.0 shows an empty label instead of an amount.
		if (0.0 != order.getPrice()) {
			holder.priceView
					.setText("¥" + PubFun.subZeroAndDot(order.getPrice()));
		} else {
			holder.priceView.setText("");
		}
		return convertView;
	}

	// 去飯店預訂
	private OnClickListener hotelClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			 if (PatchDispatcher.getPatch(5522, 1)!=null) { PatchDispatcher.getPatch(5522, 1).dispatch(1, new Object[]{arg0}, this);return;}
			// The tag holds the row position set in getView, and getOrder clamps a position that
			// has gone past the end of the list.
			int pos = (Integer) arg0.getTag();
			final Order order = getOrder(pos);
			// The event is logged on every tap; the hotel search then gets the destination name,
			// the arrival date and DateUtil.addDay(1, arrival date).
			UmengEventUtil.addUmentEventWatch(context, "HCDD_HOTEL");
			if (order != null) {
				BaseActivityHelper.switchHotelQueryResultFromRecommend(
						context, "train", order.getTo_name(),
						order.getArrivalDate(),
						DateUtil.addDay(1, order.getArrivalDate()),
						"HCDD_jiudian");
			}
		}
	};

	public class OrderViewHolder {
		TextView trainNoView;
		TextView dateView;
		TextView timeView;
		TextView fromStationView;
		TextView toStationView;
		TextView passengerNamesView;
		TextView payButton;
		TextView cancelButton;
		TextView statusView;
		TextView priceView;
		TextView departureRemindView;
		TextView hotelButton;
		ImageView insuranceIcon;
		LinearLayout bottomLayout;
	}

	protected void onOrderAction(Order order) {
		 if (PatchDispatcher.getPatch(5519, 9)!=null) { PatchDispatcher.getPatch(5519, 9).dispatch(9, new Object[]{order}, this);return;}
		// Pay and cancel both arrive here, so both open the same order detail page with the fixed
		// type 13.
		TrainPageNavigator.openTicketOrderDetailFromOrderWithType((Activity) context, order, 13);
	}

}
