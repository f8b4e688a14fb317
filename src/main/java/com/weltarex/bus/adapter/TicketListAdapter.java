/*
 * Lists passenger tickets; each row shows refund status, passenger name, ticket type, ID type and
 * ID code taken from a TicketInfoModel. The adapter extends BaseAdapter directly and owns its
 * ticket list: clearTickets empties it and addTickets appends to it. getItem delegates to
 * getTicket, so a patch on getTicket also covers getItem. The other methods, except the
 * constructor, check PatchDispatcher for a patch first.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.TicketInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车车票列表适配器
 */
public class TicketListAdapter extends BaseAdapter {
	public Context context;
	private LayoutInflater inflater;

	/**
	 * Created at construction so getCount returns 0, and addTickets can append, before any data
	 * arrives.
	 */
	private ArrayList<TicketInfoModel> tickets = new ArrayList<TicketInfoModel>();

	public TicketListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
        if (PatchDispatcher.getPatch(379, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(379, 1).dispatch(1, new Object[0], this)).intValue();
        }

		return tickets.size();
	}

	public TicketInfoModel getTicket(int position) {
        if (PatchDispatcher.getPatch(379, 2) != null) {
            return (TicketInfoModel) PatchDispatcher.getPatch(379, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }

		return tickets.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}
	
	@Override
	public long getItemId(int position) {
        if (PatchDispatcher.getPatch(379, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(379, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }

		// The position doubles as the id, so an id changes whenever tickets before it are added or
		// removed.
		return position;
	}

	public void clearTickets() {
        if (PatchDispatcher.getPatch(379, 4) != null) {
            PatchDispatcher.getPatch(379, 4).dispatch(4, new Object[0], this);
            return;
        }

		// Does not redraw. The view changes only after notifyDataSetChanged runs, for example
		// through an addTickets call with a non-empty list and refresh true.
		tickets.clear();
	}

	public void addTickets(List<TicketInfoModel> tickets, boolean refresh) {
        if (PatchDispatcher.getPatch(379, 5) != null) {
            PatchDispatcher.getPatch(379, 5).dispatch(5, new Object[]{tickets,new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

		// A null or empty list is ignored without a redraw, even when refresh is true.
		if (tickets != null && tickets.size() > 0) {
			this.tickets.addAll(tickets);
			if (refresh) {
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(379, 6) != null) {
            return (View) PatchDispatcher.getPatch(379, 6).dispatch(6, new Object[]{new Integer(position),convertView,parent}, this);
        }

		View view = convertView;
		TicketViewHolder holder;
		TicketInfoModel ticket = getTicket(position);

		if (view == null) {
			view = inflater.inflate(R.layout.list_item_bus_ticket, null);
			holder = new TicketViewHolder();
			holder.lineView = view.findViewById(R.id.line); 
			holder.statusView = (TextView) view.findViewById(R.id.txtStatus);
			holder.nameView = (TextView) view.findViewById(R.id.txtName);
			holder.typeView = (TextView) view.findViewById(R.id.txtType);
			holder.cardTypeView = (TextView) view
					.findViewById(R.id.txtCardType);
			holder.idView = (TextView) view.findViewById(R.id.txtID);
			view.setTag(holder);
		} else {
			holder = (TicketViewHolder) view.getTag();
		}
		
		// The divider is hidden only on the last row: with 3 tickets, position 2 hides it and
		// positions 0 and 1 show it. Both branches set visibility because a recycled view keeps
		// its earlier state.
		if (position == getCount()-1) 
			holder.lineView.setVisibility(View.GONE);
		else  holder.lineView.setVisibility(View.VISIBLE);
		
		if (ticket != null) {
			// The refund description is parsed as HTML. An empty one clears the field, so a
			// recycled row does not keep an earlier ticket's status.
			if (!TextUtils.isEmpty(ticket.getRefundDesc()))
				holder.statusView.setText(Html.fromHtml(ticket.getRefundDesc()));
			else holder.statusView.setText("");
			
			holder.nameView.setText(ticket.getIdentityName());
			holder.typeView.setText(ticket.getTicketType());
			holder.cardTypeView.setText(ticket.getIdentityType());
			holder.idView.setText(ticket.getIdentityCode());
			
		} 
		return view;
	}
	
	public class TicketViewHolder {
		TextView statusView;
		TextView nameView;
		TextView typeView;
		TextView cardTypeView;
		TextView idView;
		View lineView;
	}
}
