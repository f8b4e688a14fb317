/*
 * Presents a checkbox list of labels whose first row is an exclusive unlimited choice, and tracks
 * the checked labels in a set seeded with unlimitedLabel. getView sets each checkbox from that set
 * and installs a click handler that edits the set, refreshes the list and then calls the filter
 * listener. Callers read the live set with getSelected, replace it with a copy through
 * setSelected, or restore the lone unlimited entry with resetSelection.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.callback2.FilterChangeCallback;
import com.zt.base.BaseActivity;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class CityFilterAdapter extends BaseListAdapter<String>{

	/**
	 * 选中的项
	 */
	private HashSet<String> selected = new HashSet<String>();
	/**
	 * 不限
	 */
	private String unlimitedLabel;
	private FilterChangeCallback listener;
	
	public static class CityViewHolder {
		TextView text;
		IcoView checkBox;
	}
	
	public CityFilterAdapter(Context context) {
		super(context);
		unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
		selected.add(unlimitedLabel);
	}
	
	@Override
	public void clear() {
		// If PatchDispatcher.getPatch yields an object for this class and method number, the call
		// goes to its dispatch and the body is skipped; each method except the constructor has
		// such a guard.
		if (PatchDispatcher.getPatch(405, 1) != null) {
			PatchDispatcher.getPatch(405, 1).dispatch(1, new Object[0], this);
			return;
		}
		items.clear();
	}
	
	public void removeItem(int position) {
		if (PatchDispatcher.getPatch(405, 2) != null) {
			PatchDispatcher.getPatch(405, 2).dispatch(2, new Object[]{new Integer(position)}, this);
			return;
		}
		items.remove(position);
		notifyDataSetChanged();
	}
	
	/**
	 * 增加结果集
	 */
	public void addItems(ArrayList<String> list, boolean reload) {
		if (PatchDispatcher.getPatch(405, 3) != null) {
			PatchDispatcher.getPatch(405, 3).dispatch(3, new Object[]{list, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// A null list is ignored; with reload false the rows are appended silently and the refresh
		// is left to the caller.
		if (list == null) {
			return;
		}
		items.addAll(list);
		if (reload) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(405, 4) != null) {
			return (View) PatchDispatcher.getPatch(405, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
		}
		final String item = getItem(position);
		
		final CityViewHolder clickHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_filtrate_city, null);
			clickHolder = new CityViewHolder();
			clickHolder.text = (TextView) convertView.findViewById(R.id.txtView);
			clickHolder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (CityViewHolder) convertView.getTag();
		}
		
		// The listener is replaced on every bind because a recycled row may show another position;
		// the closure holds this bind's position and item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(406, 1) != null) {
					PatchDispatcher.getPatch(406, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				boolean isSelect = clickHolder.checkBox.isSelect();
				
				// Row 0 counts as the unlimited row by position alone; clicking it while it is
				// checked changes nothing, yet the listener still fires.
				if (position == 0) {
					if (!isSelect) {
						selected.clear();
						selected.add(unlimitedLabel);
						notifyDataSetChanged();
					}
				} else {
					// Example: from {unlimited}, clicking A gives {A}, clicking B gives {A, B},
					// and unchecking both leaves an empty set.
					if (selected.contains(item)) {
						selected.remove(item);
					} else {
						selected.add(item);
						((BaseActivity) context).addUmentEventWatch("from_station", item);
						selected.remove(unlimitedLabel);
					}
					notifyDataSetChanged();
				}
				
				if (listener != null) {
					listener.onFilterChanged();
				}
			}
		});
		
		// An empty set, left by unchecking the last item or by onSearchChanged, is refilled here
		// so one row stays checked.
		if (selected.size() == 0) {
			selected.add(unlimitedLabel);
		}
		if (selected.contains(item)) {
			clickHolder.checkBox.setSelect(true);
		} else {
			clickHolder.checkBox.setSelect(false);
		}
		clickHolder.text.setText(item);
		
		return convertView;
	}
	
	/**
	 * 设置选中数据
	 */
	public void setSelected(HashSet<String> selected) {
		if (PatchDispatcher.getPatch(405, 5) != null) {
			PatchDispatcher.getPatch(405, 5).dispatch(5, new Object[]{selected}, this);
			return;
		}
		// The clone keeps later edits to the caller's set out of the adapter; a null argument
		// throws NullPointerException.
		this.selected = (HashSet<String>) selected.clone();
		this.notifyDataSetChanged();
	}
	
	public HashSet<String> getSelected() {
		if (PatchDispatcher.getPatch(405, 6) != null) {
			return (HashSet) PatchDispatcher.getPatch(405, 6).dispatch(6, new Object[0], this);
		}
		// Returns the live set, so the caller's edits show on the next bind.
		return selected;
	}
	
	public void onSearchChanged(final String text) {
		if (PatchDispatcher.getPatch(405, 7) != null) {
			PatchDispatcher.getPatch(405, 7).dispatch(7, new Object[]{text}, this);
			return;
		}
		if (!StringUtil.emptyOrNull(text)) {
			selected.remove(unlimitedLabel);
		}
	}
	
	public void resetSelection() {
		if (PatchDispatcher.getPatch(405, 8) != null) {
			PatchDispatcher.getPatch(405, 8).dispatch(8, new Object[0], this);
			return;
		}
		if (selected != null) {
			selected.clear();
			selected.add(unlimitedLabel);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 监听器
	 */
	public void setFilterListener(FilterChangeCallback listener) {
		if (PatchDispatcher.getPatch(405, 9) != null) {
			PatchDispatcher.getPatch(405, 9).dispatch(9, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	
}
