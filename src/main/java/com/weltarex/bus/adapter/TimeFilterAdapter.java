/*
 * Shows a checkbox filter over five fixed rows built in the constructor, an unlimited label then
 * four time-part labels from resources, and tracks the checked ones in a set of strings. The first
 * row is exclusive: choosing it clears the others, and choosing any other row removes it. getView
 * ticks boxes from the set and installs a click handler that edits the set, refreshes the list,
 * passes a key for the clicked position to addUmentEventWatch and calls the filter listener;
 * getSelected, setSelected and resetSelection read, replace or restore the set.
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
import com.weltarex.bus.callback2.FilterChangeCallback;
import com.zt.base.BaseActivity;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;

public class TimeFilterAdapter extends BaseAdapter{
	
	/**
	 * Taken from the context's system service in the constructor and used for each new row.
	 */
	private LayoutInflater inflater;
	
	/**
	 * 集合
	 */
	private ArrayList<String> items = new ArrayList<String>();
	
	/**
	 * 选择的时间段
	 */
	private HashSet<String> selected = new HashSet<String>();
	/**
	 * 不限
	 */
	private String unlimitedLabel;
	private Context context;
	
	private FilterChangeCallback listener;
	
	public static class TimeViewHolder {
		TextView text;
		IcoView checkBox;
	}
	
	public TimeFilterAdapter(Context context) {
		this.context = context;
		unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
		selected.add(unlimitedLabel);
		// The unlimited label goes in at index 0 because the click handler picks that row by
		// position; indexes 1 to 4 hold the time parts.
		items.add(unlimitedLabel);
		items.add(context.getResources().getString(R.string.bus_time_part_00_06));
		items.add(context.getResources().getString(R.string.bus_time_part_06_12));
		items.add(context.getResources().getString(R.string.bus_time_part_12_18));
		items.add(context.getResources().getString(R.string.bus_time_part_18_24));
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A non-null PatchDispatcher.getPatch result for this class and method number takes over
		// the call and the body below is skipped; every method but the constructor has this guard.
		if (PatchDispatcher.getPatch(411, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(411, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return items.size();
	}

	@Override
	public String getItem(int position) {
		if (PatchDispatcher.getPatch(411, 2) != null) {
			return (String) PatchDispatcher.getPatch(411, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(411, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(411, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}
	
	public void clear() {
		if (PatchDispatcher.getPatch(411, 4) != null) {
			PatchDispatcher.getPatch(411, 4).dispatch(4, new Object[0], this);
			return;
		}
		// This also removes the fixed rows, including the unlimited row at index 0, and does not
		// refresh.
		items.clear();
	}
	
	public void removeItem(int position) {
		if (PatchDispatcher.getPatch(411, 5) != null) {
			PatchDispatcher.getPatch(411, 5).dispatch(5, new Object[]{new Integer(position)}, this);
			return;
		}
		// Removes by index and throws IndexOutOfBoundsException when out of range; removing row 0
		// puts another label at the position treated as unlimited.
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public void addItems(ArrayList<String> list, boolean reload) {
		if (PatchDispatcher.getPatch(411, 6) != null) {
			PatchDispatcher.getPatch(411, 6).dispatch(6, new Object[]{list, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
			return;
		}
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
		if (PatchDispatcher.getPatch(411, 7) != null) {
			return (View) PatchDispatcher.getPatch(411, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
		}
		final String item = getItem(position);
		
		final TimeViewHolder clickHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_filtrate_station, null);
			clickHolder = new TimeViewHolder();
			clickHolder.text = (TextView) convertView.findViewById(R.id.txtView);
			clickHolder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (TimeViewHolder) convertView.getTag();
		}
		
		// The listener is replaced on every bind so the captured position and item match the row's
		// current use.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(412, 1) != null) {
					PatchDispatcher.getPatch(412, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				boolean isSelect = clickHolder.checkBox.isSelect();
				
				if (position == 0) {
					if (!isSelect) {
						selected.clear();
						selected.add(unlimitedLabel);
						notifyDataSetChanged();
					}
				} else {
					// Example: from {unlimited}, clicking row 2 gives a set holding only row 2's
					// label; clicking it again empties the set until the next bind.
					if (selected.contains(item)) {
						selected.remove(item);
					}else{
						// 选择时间段
						selected.add(item);
						selected.remove(unlimitedLabel);
					}
					notifyDataSetChanged();
				}
				// Rows 0 to 4 map to fixed keys; any other position, possible after addItems,
				// keeps the empty string, which is passed on all the same.
				String umengKey = "";
				switch (position) {
				case 0:
					umengKey = "start_time_nochoice";
					break;
				case 1:
					umengKey = "start_time_morning";
					break;
				case 2:
					umengKey = "start_time_shangwu";
					break;
				case 3:
					umengKey = "start_time_xiawu";
					break;
				case 4:
					umengKey = "start_time_night";
					break;

				default:
					break;
				}
				// Reported on every click, including one that changed nothing; a context that is
				// not a BaseActivity skips it.
				if (null != context && context instanceof BaseActivity) {
					((BaseActivity) context).addUmentEventWatch(umengKey);
				}
				if(listener != null){
					listener.onFilterChanged();
				}
			}
		});
		
		// Refilling an empty set keeps one row checked after the last time part is unchecked.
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
		if (PatchDispatcher.getPatch(411, 8) != null) {
			PatchDispatcher.getPatch(411, 8).dispatch(8, new Object[]{selected}, this);
			return;
		}
		// The clone keeps the caller's set separate; null throws NullPointerException.
		this.selected = (HashSet<String>) selected.clone();
		this.notifyDataSetChanged();
	}
	
	/**
	 * 恢复初始
	 */
	public void resetSelection() {
		if (PatchDispatcher.getPatch(411, 9) != null) {
			PatchDispatcher.getPatch(411, 9).dispatch(9, new Object[0], this);
			return;
		}
		if (selected != null) {
			selected.clear();
			selected.add(unlimitedLabel);
		}
		notifyDataSetChanged();
	}
	
	public HashSet<String> getSelected() {
		if (PatchDispatcher.getPatch(411, 10) != null) {
			return (HashSet) PatchDispatcher.getPatch(411, 10).dispatch(10, new Object[0], this);
		}
		return selected;
	}
	
	/**
	 * 监听器
	 */
	public void setFilterListener(FilterChangeCallback listener){
		if (PatchDispatcher.getPatch(411, 11) != null) {
			PatchDispatcher.getPatch(411, 11).dispatch(11, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}
	
}
