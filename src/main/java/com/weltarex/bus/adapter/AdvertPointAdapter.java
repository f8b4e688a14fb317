/*
 * Supplies the row of indicator dots for an advert carousel. setCount fixes how many dots exist,
 * and setSelectedPosition marks one dot as current; each of them triggers a redraw through
 * notifyDataSetChanged. getView draws every dot from the shared selectedPosition and the two
 * optional image resources, so the adapter keeps no per-item data. Most methods first ask
 * PatchDispatcher for a patch under number 442 and a per-method index; when one exists, the call's
 * boxed arguments are handed to it and its result replaces the method body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

/**
 * 广告轮播点适配器
 */
public class AdvertPointAdapter extends BaseAdapter {
	
	/**
	 * Number of dots reported by getCount; it stays 0, so nothing is drawn, until setCount is
	 * called.
	 */
	private int columnCount = 0;
	private LayoutInflater inflater;
	private int selectedPosition = 0;

	/**
	 * Zero means no custom image was set, so getView falls back to the built-in drawables; valid
	 * Android resource IDs are never 0.
	 */
	private int selectedImageRes = 0;
	private int normalImageRes = 0;
	
	public AdvertPointAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(442, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(442, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return columnCount;
	}

	/**
	 * Each dot's item is just its own index, boxed; getItem delegates here.
	 */
	public Integer getPoint(int position){
		if (PatchDispatcher.getPatch(442, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(442, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getPoint(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(442, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(442, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(442, 4) != null) {
			return (View) PatchDispatcher.getPatch(442, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
		}
		PointHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_advert_point, null);
			holder = new PointHolder();
			holder.pointView = (ImageView)convertView.findViewById(R.id.ivPointImg);
			convertView.setTag(holder);
		} else {
			holder = (PointHolder) convertView.getTag();
		}
		
		// Only the dot whose index equals selectedPosition gets the selected image: with count 3
		// and selectedPosition 1, dots 0 and 2 show the normal image and dot 1 the selected one.
		// Both branches always set an image, so a recycled view never keeps its earlier look.
		if(this.selectedPosition == position){
			if(this.selectedImageRes != 0){
				holder.pointView.setImageResource(this.selectedImageRes);
			} else{
				holder.pointView.setImageResource(R.drawable.bus_ic_point_p);
			}
		} else{
			if(this.normalImageRes != 0){
				holder.pointView.setImageResource(this.normalImageRes);
			} else{
				holder.pointView.setImageResource(R.drawable.bus_ic_point);
			}
		}

		return convertView;
	}

	/**
	 * Unlike setSelectedPosition and setCount, this does not notify, so the new image only appears
	 * on the next redraw.
	 */
	public void setSelectedImage(int resId){
		if (PatchDispatcher.getPatch(442, 5) != null) {
			PatchDispatcher.getPatch(442, 5).dispatch(5, new Object[]{new Integer(resId)}, this);
			return;
		}
		this.selectedImageRes = resId;
	}
	
	public void setNormalImage(int resId){
		if (PatchDispatcher.getPatch(442, 6) != null) {
			PatchDispatcher.getPatch(442, 6).dispatch(6, new Object[]{new Integer(resId)}, this);
			return;
		}
		this.normalImageRes = resId;
	}
	
	public void setSelectedPosition(int position){
		if (PatchDispatcher.getPatch(442, 7) != null) {
			PatchDispatcher.getPatch(442, 7).dispatch(7, new Object[]{new Integer(position)}, this);
			return;
		}
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}
	
	public void setCount(int count){
		if (PatchDispatcher.getPatch(442, 8) != null) {
			PatchDispatcher.getPatch(442, 8).dispatch(8, new Object[]{new Integer(count)}, this);
			return;
		}
		this.columnCount = count;
		this.notifyDataSetChanged();
	}
	
	class PointHolder {
		ImageView pointView;
	}
	
}
