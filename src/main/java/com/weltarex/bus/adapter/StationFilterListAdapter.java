/*
 * Runs a checkbox filter list over string labels where row 0 stands for an unlimited choice that
 * excludes all others. A set of checked labels, starting as {unlimitedLabel}, is the single state:
 * getView ticks boxes from it and installs a click handler that changes it, redraws the list and
 * then calls the filter listener, while getSelected, setSelected, onSearchChanged and
 * resetSelection read or change it from outside.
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

public class StationFilterListAdapter extends BaseListAdapter<String>{

	/**
	 * 选中的项
	 */
	private HashSet<String> selected = new HashSet<String>();
	/**
	 * 不限
	 */
	private String unlimitedLabel;
	private FilterChangeCallback listener;
	
	public static class StationListViewHolder {
		TextView text;
		IcoView checkBox;
	}
	
	public StationFilterListAdapter(Context context) {
		super(context);
		unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
		selected.add(unlimitedLabel);
	}
	
	@Override
	public void clear() {
		// When PatchDispatcher.getPatch returns an object for this class and method number,
		// dispatch receives the call with boxed arguments and the body below is skipped; the
		// constructor is the only method without this guard.
		if (PatchDispatcher.getPatch(409, 1) != null) {
			PatchDispatcher.getPatch(409, 1).dispatch(1, new Object[0], this);
			return;
		}
		items.clear();
	}
	
	public void removeItem(int position) {
		if (PatchDispatcher.getPatch(409, 2) != null) {
			PatchDispatcher.getPatch(409, 2).dispatch(2, new Object[]{new Integer(position)}, this);
			return;
		}
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public void addItems(ArrayList<String> list, boolean reload) {
		if (PatchDispatcher.getPatch(409, 3) != null) {
			PatchDispatcher.getPatch(409, 3).dispatch(3, new Object[]{list, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Null input is ignored; reload false appends without a refresh.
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
		if (PatchDispatcher.getPatch(409, 4) != null) {
			return (View) PatchDispatcher.getPatch(409, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
		}
		final String item = getItem(position);
		
		final StationListViewHolder clickHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_filtrate_station, null);
			clickHolder = new StationListViewHolder();
			clickHolder.text = (TextView) convertView.findViewById(R.id.txtView);
			clickHolder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (StationListViewHolder) convertView.getTag();
		}
		
		// The listener is set anew on each bind since a recycled row can show a different
		// position; position and item are captured from this bind.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(410, 1) != null) {
					PatchDispatcher.getPatch(410, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// This reflects the last bind: whether this row's label was in the set.
				boolean isSelect = clickHolder.checkBox.isSelect();
				
				if (position == 0) {// 点击的是 [不限]项目
					if (!isSelect) {// 之前"不选"
						selected.clear();
						selected.add(unlimitedLabel);
						notifyDataSetChanged();
					} // else 之前"已选",不可以再点选,必须选其他
				} else {// 点击的不是 [不限]项目
					// Example: from {unlimited}, clicking A yields {A}; clicking A again yields
					// {}, which the next bind turns back into {unlimited}.
					if (selected.contains(item)) {
						selected.remove(item);
					} else {
						selected.add(item);
						((BaseActivity) context).addUmentEventWatch("from_station", item);
						selected.remove(unlimitedLabel);
					}
					notifyDataSetChanged();
				}
				
				// Called after every click, even one on an already checked unlimited row that
				// changed nothing.
				if (listener != null) {
					listener.onFilterChanged();
				}
			}
		});
		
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
		if (PatchDispatcher.getPatch(409, 5) != null) {
			PatchDispatcher.getPatch(409, 5).dispatch(5, new Object[]{selected}, this);
			return;
		}
		// Copies the argument so later edits by the caller do not leak in; null throws
		// NullPointerException.
		this.selected = (HashSet<String>) selected.clone();
		this.notifyDataSetChanged();
	}
	
	public HashSet<String> getSelected() {
		if (PatchDispatcher.getPatch(409, 6) != null) {
			return (HashSet) PatchDispatcher.getPatch(409, 6).dispatch(6, new Object[0], this);
		}
		// This is the live set, not a copy, so callers that edit it change the checkboxes on the
		// next bind.
		return selected;
	}
	
	/**
	 * 搜索结果改变
	 */
	public void onSearchChanged(final String text) {
		if (PatchDispatcher.getPatch(409, 7) != null) {
			PatchDispatcher.getPatch(409, 7).dispatch(7, new Object[]{text}, this);
			return;
		}
		// Non-empty text unchecks the unlimited label without a refresh; if that empties the set,
		// the next bind refills it.
		if (!StringUtil.emptyOrNull(text)) {
			selected.remove(unlimitedLabel);
		}
	}
	
	public void resetSelection() {
		if (PatchDispatcher.getPatch(409, 8) != null) {
			PatchDispatcher.getPatch(409, 8).dispatch(8, new Object[0], this);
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
		if (PatchDispatcher.getPatch(409, 9) != null) {
			PatchDispatcher.getPatch(409, 9).dispatch(9, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	
}
