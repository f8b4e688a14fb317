/*
 * Shows OftenLineModel entries in a BaseAdapter as rows with a from station and a to station. A
 * holder kept in each row's tag saves repeated view lookups on recycled rows. Lines are appended
 * with addLines and removed one at a time with removeLine, or all at once with clear. Each patched
 * method first asks PatchDispatcher for a patch and hands the call over when one exists.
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
import com.zt.base.model.OftenLineModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Search History Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter {
	public Context context;
	private LayoutInflater inflater;
	private ArrayList<OftenLineModel> lines =  new ArrayList<>();
	/**
	 * Reset and reassigned on every getView call, so it refers only to the row bound last.
	 */
	private HistoryViewHolder viewHolder;
	
	public class HistoryViewHolder {
		TextView fromStationView;
		TextView toStationView;
	}

	public SearchHistoryAdapter(Context ctx) {
		context = ctx;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(337, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(337, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return getLine(position);
	}
	
	public OftenLineModel getLine(int position) {
		if (PatchDispatcher.getPatch(337, 2) != null) {
			return (OftenLineModel) PatchDispatcher.getPatch(337, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(337, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(337, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}
	
	/**
	 * Does not notify, so the list redraws only after the caller calls notifyDataSetChanged.
	 */
	public void clear() {
		if (PatchDispatcher.getPatch(337, 4) != null) {
			PatchDispatcher.getPatch(337, 4).dispatch(4, new Object[0], this);
			return;
		}
		lines.clear();
	}
	
	/**
	 * Later lines shift down by one and the list redraws; position must be in range, or ArrayList
	 * throws IndexOutOfBoundsException.
	 */
	public void removeLine(int position) {
		if (PatchDispatcher.getPatch(337, 5) != null) {
			PatchDispatcher.getPatch(337, 5).dispatch(5, new Object[]{new Integer(position)}, this);
			return;
		}
		lines.remove(position);
		notifyDataSetChanged();
	}
	
	public void addLines(List<OftenLineModel> list, boolean append) {
		if (PatchDispatcher.getPatch(337, 6) != null) {
			PatchDispatcher.getPatch(337, 6).dispatch(6, new Object[]{list, new Byte(append ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// A null list is ignored; otherwise lines are appended, and the list redraws only when
		// append is true.
		if (list != null) {
			lines.addAll(list);
			if (append)
				notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(337, 7) != null) {
			return (View) PatchDispatcher.getPatch(337, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
		}
		viewHolder = null;
		OftenLineModel item = getLine(position);

		// Station views are found once for each new row and kept in its tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_search_history, null);

			viewHolder = new HistoryViewHolder();
			viewHolder.fromStationView = (TextView) convertView.findViewById(R.id.txtFormStation);
			viewHolder.toStationView = (TextView) convertView.findViewById(R.id.txtToStation);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}
		
		// Both texts are set on every call because a recycled row still shows the previous line's
		// stations.
		viewHolder.fromStationView.setText(item.getFromStation());
		viewHolder.toStationView.setText(item.getToStation());
		return convertView;
	}
}
