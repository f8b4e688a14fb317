/*
 * Drives a checkbox list of labels, inflated from the station row layout, in which the first row
 * is an exclusive unlimited choice. Checked labels live in one set that starts as
 * {unlimitedLabel}; getView reads it to tick each box and wires a click handler that edits it,
 * refreshes the list and notifies the filter listener. getSelected, setSelected and resetSelection
 * let callers read, replace or restore that set.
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

public class StationFilterAdapter extends BaseListAdapter<String>{

	/**
	 * 选中的项
	 */
	private HashSet<String> selected = new HashSet<String>();
	/**
	 * 不限
	 */
	private String unlimitedLabel;
	private FilterChangeCallback listener;
	
	public static class StationViewHolder {
		TextView text;
		IcoView checkBox;
	}
	
	public StationFilterAdapter(Context context) {
		super(context);
		// Adding the label at construction makes a new adapter start with only the unlimited row
		// checked.
		unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
		selected.add(unlimitedLabel);
	}
	
	@Override
	public void clear() {
		// A non-null result from PatchDispatcher.getPatch for this class and method number takes
		// the call over and the body is skipped; every method but the constructor has this guard.
		if (PatchDispatcher.getPatch(407, 1) != null) {
			PatchDispatcher.getPatch(407, 1).dispatch(1, new Object[0], this);
			return;
		}
		// No refresh happens here, so old rows stay on screen until the caller notifies.
		items.clear();
	}
	
	public void removeItem(int position) {
		if (PatchDispatcher.getPatch(407, 2) != null) {
			PatchDispatcher.getPatch(407, 2).dispatch(2, new Object[]{new Integer(position)}, this);
			return;
		}
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public void addItems(ArrayList<String> list, boolean reload) {
		if (PatchDispatcher.getPatch(407, 3) != null) {
			PatchDispatcher.getPatch(407, 3).dispatch(3, new Object[]{list, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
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
		if (PatchDispatcher.getPatch(407, 4) != null) {
			return (View) PatchDispatcher.getPatch(407, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
		}
		final String item = getItem(position);
		
		final StationViewHolder clickHolder;
		
		// Views are looked up only for a newly inflated row; a recycled row brings its holder in
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_filtrate_station, null);
			clickHolder = new StationViewHolder();
			clickHolder.text = (TextView) convertView.findViewById(R.id.txtView);
			clickHolder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (StationViewHolder) convertView.getTag();
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(408, 1) != null) {
					PatchDispatcher.getPatch(408, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				boolean isSelect = clickHolder.checkBox.isSelect();
				
				// Position 0 is taken as the unlimited row whatever its text; when it was
				// unchecked, clicking it wipes every other choice.
				if (position == 0) {
					if (!isSelect) {
						selected.clear();
						selected.add(unlimitedLabel);
						notifyDataSetChanged();
					}
				} else {
					// Example: {A, B} with A clicked becomes {B}; clicking C then gives {B, C}.
					if (selected.contains(item)) {
						selected.remove(item);
					} else {
						selected.add(item);
						((BaseActivity) context).addUmentEventWatch("from_station", item);
						// The item has just been reported under "from_station", which needs
						// context to be a BaseActivity; dropping the unlimited label keeps it from
						// staying checked beside a real choice.
						selected.remove(unlimitedLabel);
					}
					notifyDataSetChanged();
				}
				
				if (listener != null) {
					listener.onFilterChanged();
				}
			}
		});
		
		// Unchecking the last item leaves the set empty; this refill puts the unlimited label back
		// on the next bind.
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
		if (PatchDispatcher.getPatch(407, 5) != null) {
			PatchDispatcher.getPatch(407, 5).dispatch(5, new Object[]{selected}, this);
			return;
		}
		// A clone, so the caller's set stays separate; passing null throws NullPointerException.
		this.selected = (HashSet<String>) selected.clone();
		this.notifyDataSetChanged();
	}
	
	/**
	 * 取得选中的数据
	 */
	public HashSet<String> getSelected() {
		if (PatchDispatcher.getPatch(407, 6) != null) {
			return (HashSet) PatchDispatcher.getPatch(407, 6).dispatch(6, new Object[0], this);
		}
		return selected;
	}
	
	public void onSearchChanged(final String text) {
		if (PatchDispatcher.getPatch(407, 7) != null) {
			PatchDispatcher.getPatch(407, 7).dispatch(7, new Object[]{text}, this);
			return;
		}
		if (!StringUtil.emptyOrNull(text)) {
			selected.remove(unlimitedLabel);
		}
	}
	
	/**
	 * 恢复初始
	 */
	public void resetSelection() {
		if (PatchDispatcher.getPatch(407, 8) != null) {
			PatchDispatcher.getPatch(407, 8).dispatch(8, new Object[0], this);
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
		if (PatchDispatcher.getPatch(407, 9) != null) {
			PatchDispatcher.getPatch(407, 9).dispatch(9, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	
}
