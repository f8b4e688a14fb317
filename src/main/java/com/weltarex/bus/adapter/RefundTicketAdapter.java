/*
 * Lists TicketInfoModel entries in a BaseAdapter, showing name, ticket type, identity type and
 * identity code on each row. A row's check icon is marked when its ticket ID is in the selection
 * set supplied by addTickets. Tickets build up across addTickets calls until clear empties them,
 * and nothing here changes the selection on a tap. Each patched method first asks PatchDispatcher
 * for a patch and hands the call over when one exists.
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
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Refund Ticket List Adapter
 */
public class RefundTicketAdapter extends BaseAdapter {
	public Context context;
	private LayoutInflater inflater;
	
	private ArrayList<TicketInfoModel> tickets =  new ArrayList<>();
	/**
	 * Holds the set passed to addTickets itself, so changes the caller makes to it show on the
	 * next redraw.
	 */
	private HashSet<String> selectedIds = new HashSet<>();
	
	public RefundTicketAdapter(Context ctx) {
		context = ctx;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(334, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(334, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return tickets.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}
	
	public TicketInfoModel getTicket(int position) {
		if (PatchDispatcher.getPatch(334, 2) != null) {
			return (TicketInfoModel) PatchDispatcher.getPatch(334, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(334, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(334, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		// The position doubles as the ID, so IDs shift whenever tickets are added or removed
		// earlier in the list.
		return position;
	}
	
	/**
	 * Empties the tickets but leaves selectedIds as they were.
	 */
	public void clear() {
		if (PatchDispatcher.getPatch(334, 4) != null) {
			PatchDispatcher.getPatch(334, 4).dispatch(4, new Object[0], this);
			return;
		}
		tickets.clear();
		notifyDataSetChanged();
	}
	
	public void addTickets(List<TicketInfoModel> list, HashSet<String> ids, boolean append) {
		if (PatchDispatcher.getPatch(334, 5) != null) {
			PatchDispatcher.getPatch(334, 5).dispatch(5, new Object[]{list, ids, new Byte(append ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// A null or empty list returns here without touching selectedIds.
		if (list == null || list.size() <= 0) return;
		// Tickets are appended and the selection set is replaced; the redraw happens only when
		// append is true, so with false the caller must notify.
		tickets.addAll(list);
		selectedIds = ids;
		if (append)
			notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(334, 6) != null) {
			return (View) PatchDispatcher.getPatch(334, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
		}
		TicketViewHolder holder;
		TicketInfoModel item = getTicket(position);

		// Child views are looked up once for each inflated row and kept in its tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_refund_ticket, null);

			holder = new TicketViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.txtName);
			holder.typeView = (TextView) convertView.findViewById(R.id.txtType);
			holder.cardTypeView = (TextView) convertView.findViewById(R.id.txtCardType);
			holder.idView = (TextView) convertView.findViewById(R.id.txtID);
			holder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}
		
		// Set in both branches because a recycled row may still show the previous ticket's state.
		if (selectedIds.contains(item.getTicketId()))
			holder.checkBox.setSelect(true);
		else
			holder.checkBox.setSelect(false);
		
		holder.nameView.setText(item.getIdentityName());
		holder.typeView.setText(item.getTicketType());
		holder.cardTypeView.setText(item.getIdentityType());
		holder.idView.setText(item.getIdentityCode());
		return convertView;
	}

	public class TicketViewHolder {
		TextView nameView;
		TextView typeView;
		TextView cardTypeView;
		TextView idView;
		IcoView checkBox;
	}
}
