/*
 * Lists plain strings as strip items with one highlighted row. The caller supplies the list
 * through setItems or resetItems and picks the highlighted position with setSelectedIndex. getView
 * builds or reuses a TrainStationIndoorStripItem, caches its text view in a holder tag, and
 * recolors it on every bind through highlight. Each method first defers to a registered patch when
 * one exists.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.uc.TrainStationIndoorStripItem;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private List<String> items = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts at 0, so the first row is highlighted until another index is set. An index outside
	 * the list highlights no row.
	 */
	private int selectedIndex;

	public StringListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context =  context;
	}
	
	/**
	 * The list is kept by reference and no change notification is sent, so the view updates only
	 * when the adapter is notified elsewhere.
	 */
	public void setItems(List<String> items) {
        if (PatchDispatcher.getPatch(5558, 1) != null) {
            PatchDispatcher.getPatch(5558, 1).dispatch(1, new Object[]{items}, this);
            return;
        }
		this.items = items;
	}
	
	/**
	 * Does the same as setItems: it swaps the reference and sends no notification.
	 */
	public void resetItems(List<String> items) {
        if (PatchDispatcher.getPatch(5558, 2) != null) {
            PatchDispatcher.getPatch(5558, 2).dispatch(2, new Object[]{items}, this);
            return;
        }
		this.items = items;
		
		
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(5558, 3) != null) {
			return ((Integer) PatchDispatcher.getPatch(5558, 3).dispatch(3, new Object[0], this)).intValue();
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(5558, 4) != null) {
			return PatchDispatcher.getPatch(5558, 4).dispatch(4, new Object[]{new Integer(position)}, this);
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(5558, 5) != null) {
			return ((Long) PatchDispatcher.getPatch(5558, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}
	
	public void setSelectedIndex(int selectedIndex) {
        if (PatchDispatcher.getPatch(5558, 6) != null) {
            PatchDispatcher.getPatch(5558, 6).dispatch(6, new Object[]{new Integer(selectedIndex)}, this);
            return;
        }
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(5558, 7) != null) {
			return (View) PatchDispatcher.getPatch(5558, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
		}
		
		View v = null;
		StripViewHolder holder;
		// A new strip item is created only when no view is passed in. Its text view is stored in
		// the tag, so later reuse skips the lookup.
		if(convertView==null)
		{
			v = new TrainStationIndoorStripItem(context);
			holder = new StripViewHolder();
			
			holder.label = ((TrainStationIndoorStripItem) v).getmText();
			
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (StripViewHolder) v.getTag();
		}
		
		String info = items.get(position);
		// A null entry leaves the label's previous text, which on a reused view came from another
		// row.
		if(info!=null)
		{
			holder.label.setText(info);
		}
		
		// The highlight is set both ways on every bind, because a reused view may still show the
		// selected look of another position.
		if(selectedIndex == position )
		{
			highlight(holder.label,true);
		}
		else{
			highlight(holder.label,false);
		}
		return v;
	}

	private class StripViewHolder {
		private TextView label;

	}

	private void highlight(TextView view, boolean flag) {
		if (PatchDispatcher.getPatch(5558, 8) != null) {
			PatchDispatcher.getPatch(5558, 8).dispatch(8, new Object[]{view, new Byte(flag ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// The background comes from the strip item's static colors, and the selected state is set
		// to match.
		if(flag)
		{
			view.setBackgroundColor(TrainStationIndoorStripItem.colorSelected);
		}
		else{
			view.setBackgroundColor(TrainStationIndoorStripItem.color);
		}
		view.setSelected(flag);
	}
	
}
