/*
 * Lists the tickets of one order, one row per ticket, caching each row's views in a ViewHolder2
 * kept in the view tag so recycled rows skip the lookups. For each row getView fills in passenger
 * and seat details, then chooses the look and visibility of the resign, return, grab-detail and
 * share buttons from ticket flags and the order status. Clicks on those buttons go to the
 * TicketActionListener with the ticket, and for resign and return also the order index and row
 * position. Each method first asks PatchDispatcher for an entry under its own ids; when one exists
 * its dispatch result replaces the method body.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;

import java.util.ArrayList;

/**
 * 订单详情适配器
 */
public class TicketAdapter extends BaseAdapter {
	/**
	 * The constructor swaps this empty list for the caller's own list object, so clearTickets
	 * empties the caller's list as well.
	 */
	private ArrayList<Ticket> tickets = new ArrayList<Ticket>();
	public Context context;
	private LayoutInflater inflater;
	/**
	 * Passed unchanged to the resign and return callbacks to say which order a ticket belongs to.
	 */
	private int orderIndex;
	/**
	 * Its status decides whether unavailable resign and return buttons are hidden or shown greyed.
	 */
	private Order order;
	private TicketActionListener listener;

	public TicketAdapter(Context context, int orderIndex, Order order, ArrayList<Ticket> tickets) {
		this.context = context;
		this.orderIndex = orderIndex;
		this.tickets = tickets;
		this.order = order;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearTickets() {
		if (PatchDispatcher.getPatch(5528, 1) != null) {
			PatchDispatcher.getPatch(5528, 1).dispatch(1, new Object[0], this);
			return;
		}
		// The list view is not notified here, so the caller must refresh the adapter after
		// clearing.
		tickets.clear();

	}

	public int getCount() {
		if (PatchDispatcher.getPatch(5528, 2) != null) {
			return ((Integer) PatchDispatcher.getPatch(5528, 2).dispatch(2, new Object[0], this)).intValue();
		}
		return tickets.size();
	}

	public Ticket getTicket(int position) {
		if (PatchDispatcher.getPatch(5528, 3) != null) {
			return (Ticket) PatchDispatcher.getPatch(5528, 3).dispatch(3, new Object[]{(Integer) position}, this);
		}
		return tickets.get(position);
	}

	public Object getItem(int position) {
		return getTicket(position);
	}

	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(5528, 4) != null) {
			return ((Long) PatchDispatcher.getPatch(5528, 4).dispatch(4, new Object[]{(Integer) position}, this)).longValue();
		}
		// Every row gets the same id, 0.
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		if (PatchDispatcher.getPatch(5528, 5) != null) {
			return (View) PatchDispatcher.getPatch(5528, 5).dispatch(5, new Object[]{(Integer) position, view, parent}, this);
		}
		ViewHolder2 holder;
		// A row is inflated and its views looked up only when no recycled view is passed; a
		// recycled view brings its holder back through the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_t6_order_detail, null);

			holder = new ViewHolder2();
			holder.nameText = (TextView) view.findViewById(R.id.txtPassengerName);
			holder.passportCodeText = (TextView) view.findViewById(R.id.txtPassportCode);
			holder.passengerTypeText = (TextView) view.findViewById(R.id.txtPassengerType);
			holder.seatNumberText = (TextView) view.findViewById(R.id.txtSeatNumber);
			holder.seatNameText = (TextView) view.findViewById(R.id.txtSeatName);
			holder.priceText = (TextView) view.findViewById(R.id.txtPrice);
			holder.orderStatusText = (TextView) view.findViewById(R.id.txtOrderStatus);
			holder.seatTagText = (TextView) view.findViewById(R.id.txtSeatTag);
			holder.robDetailButton = (Button) view.findViewById(R.id.btnRobDetail);
			holder.returnButton = (Button) view.findViewById(R.id.btnReturn);
			holder.resignButton = (Button) view.findViewById(R.id.btnResign);
			holder.shareButton = (Button) view.findViewById(R.id.btnShare);
			holder.grayView = view.findViewById(R.id.grayView);
			holder.line = view.findViewById(R.id.line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		final Ticket ticket = getTicket(position);
		// Hides the divider under the last ticket only.
		if (position == tickets.size() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		// The seat tag text appears only when the ticket has a non-empty tag.
		if (StringUtil.strIsEmpty(ticket.getSeat_tag())) {
			holder.seatTagText.setVisibility(View.GONE);
		} else {
			holder.seatTagText.setVisibility(View.VISIBLE);
			holder.seatTagText.setText(ticket.getSeat_tag());
		}
		if (!"已变更到站".equals(ticket.getStatus_name())
				&& !"已改签".equals(ticket.getStatus_name())) {
			// The grey overlay is shown only when the status name is one of the two listed
			// strings, and hidden for any other status.
			holder.grayView.setVisibility(View.GONE);
		} else {
			holder.grayView.setVisibility(View.VISIBLE);
		}
		// A resignable ticket gets the normal icon; if not resignable, an order status other than
		// 0 hides the button, while status 0 keeps it with a grey icon. For example, a ticket that
		// is neither resignable nor refundable on a status-0 order shows both buttons greyed.
		if (ticket.isResignable()) {
			holder.resignButton.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_resign);
			// setCompoundDrawables uses the drawable bounds as given, so they are set to the
			// minimum size first or the icon would not size correctly.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.resignButton.setCompoundDrawables(null, drawable, null, null);
		} else if (order.getStatus() != 0) {
			holder.resignButton.setVisibility(View.GONE);
		} else {
			holder.resignButton.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_reschedule_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.resignButton.setCompoundDrawables(null, drawable, null, null);
		}
		// Follows the same three-way choice as resign, using the refundable flag and the return
		// icons.
		if (ticket.isRefundable()) {
			holder.returnButton.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_return);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.returnButton.setCompoundDrawables(null, drawable, null, null);
		} else if (order.getStatus() != 0) {
			holder.returnButton.setVisibility(View.GONE);
		} else {
			holder.returnButton.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_return_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.returnButton.setCompoundDrawables(null, drawable, null, null);
		}
		// Comes after the resign and return choices so that a grab flag of 1 hides both buttons
		// whatever was decided above.
		if (ticket.getReScheduleGrabDetailFlag() == 1) {
			// 抢改签结果，只有 改签和退款按钮被屏蔽
			holder.resignButton.setVisibility(View.GONE);
			holder.returnButton.setVisibility(View.GONE);
		}
		// The grab-detail button shows for any non-zero flag, so a flag of 2 shows it but leaves
		// resign and return as chosen above.
		if (ticket.getReScheduleGrabDetailFlag() == 0) {
			holder.robDetailButton.setVisibility(View.GONE);
		} else {
			holder.robDetailButton.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.train_icon_rob_detail);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.robDetailButton.setCompoundDrawables(null, drawable, null, null);
		}
		if (ticket.isShareable()) {
			holder.shareButton.setVisibility(View.VISIBLE);
		} else {
			holder.shareButton.setVisibility(View.GONE);
		}
		holder.nameText.setText(ticket.getPassenger().getName());
		holder.passportCodeText.setText(ticket.getPassenger().getId_no_display());
		holder.passengerTypeText.setText(ticket.getType_name());
		holder.seatNumberText.setText(ticket.getSeat_number());
		holder.seatNameText.setText(ticket.getSeat_type_name());
		holder.priceText.setText(PubFun.subZeroAndDot(ticket.getPrice()));
		holder.orderStatusText.setVisibility(View.VISIBLE);
		// With a grab flag of 1 the status line shows the grab state description in place of the
		// ticket status name.
		if (ticket.getReScheduleGrabDetailFlag() == 1) {
			holder.orderStatusText.setText(ticket.getReScheduleGrabStateDesc());
		} else {
			holder.orderStatusText.setText(ticket.getStatus_name());
		}

		// Listeners are attached on every bind so a recycled row's buttons capture the current
		// ticket and position; listener is used without a null check, so setListener must be
		// called before any click.
		holder.robDetailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5529, 1) != null) {
					PatchDispatcher.getPatch(5529, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				TicketAdapter.this.listener.onRobDetailClick(v, ticket);
			}
		});
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5530, 1) != null) {
					PatchDispatcher.getPatch(5530, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				//分享
				TicketAdapter.this.listener.onShareClick(v, ticket);
			}
		});
		holder.resignButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5531, 1) != null) {
					PatchDispatcher.getPatch(5531, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Resign and return also pass the order index and row position so the receiver can
				// locate the ticket.
				TicketAdapter.this.listener.onResignClick(v, ticket, TicketAdapter.this.orderIndex, position);
			}
		});
		holder.returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5532, 1) != null) {
					PatchDispatcher.getPatch(5532, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				TicketAdapter.this.listener.onReturnClick(v, ticket, TicketAdapter.this.orderIndex, position);
			}
		});
		return view;
	}

	public void setListener(TicketActionListener listener1) {
		if (PatchDispatcher.getPatch(5528, 6) != null) {
			PatchDispatcher.getPatch(5528, 6).dispatch(6, new Object[]{listener1}, this);
			return;
		}
		listener = listener1;
	}

	public interface TicketActionListener {
		void onRobDetailClick(View view, Ticket ticket);

		void onReturnClick(View view, Ticket ticket, int orderIndex, int position);

		void onShareClick(View view, Ticket ticket);

		void onResignClick(View view, Ticket ticket, int orderIndex, int position);
	}
	/**
	 * Holds one row's looked-up views, kept as the row's tag so getView can refill a recycled row
	 * without calling findViewById again.
	 */
	public class ViewHolder2 {
		TextView nameText;
		TextView passportCodeText;
		TextView passengerTypeText;
		TextView priceText;
		TextView seatNumberText;
		TextView seatNameText;
		TextView seatTagText;
		TextView orderStatusText;
		Button returnButton;
		Button resignButton;
		Button shareButton;
		Button robDetailButton;
		View grayView;
		View line;
	}
}
