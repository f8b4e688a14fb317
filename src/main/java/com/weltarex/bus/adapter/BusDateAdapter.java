/*
 * Binds a list of BusDateModel entries into RecyclerView rows that show a day title and a day
 * number, styles each row by its isChecked flag, and reports row taps to an OnDateClickListener.
 * During binding, each row's adapter position is stored as its view tag, so the one shared click
 * handler can map a tapped view back to its model. Before running its own body, each patched
 * method asks PatchDispatcher for a patch under a fixed key and a per-method index. When a patch
 * is returned, the call is handed to it and the local code is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusDateModel;
import com.weltarex.bus.update.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历适配器
 */
public class BusDateAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	public Context context;
	private OnDateClickListener listener;
	/**
	 * Holds the caller's list itself after construction or setDates, so later edits the caller
	 * makes to it show on the next redraw.
	 */
	private List<BusDateModel> dates = new ArrayList<>();
	private int itemWidth = 0;
	private final int blueColor = Color.parseColor("#117AE9");
	private Shader gradient;

	public BusDateAdapter(Context ctx, ArrayList<BusDateModel> dates) {
		// A null list becomes an empty one, so getItemCount returns 0 instead of failing.
		if (dates == null) this.dates = new ArrayList<>();
		else this.dates = dates;
		context = ctx;
		gradient = new LinearGradient(0, 0, 100, 0, new int[] { -1, blueColor },
			new float[] {0, 1}, Shader.TileMode.CLAMP);
	}

	public BusDateAdapter(Context ctx) {
		this(ctx, null);
	}
	
	/**
	 * Replaces the list reference and redraws every row; unlike the constructor, it does not
	 * substitute an empty list for null.
	 */
	public void setDates(List<BusDateModel> dates) {
		if (PatchDispatcher.getPatch(335, 1) != null) {
			PatchDispatcher.getPatch(335, 1).dispatch(1, new Object[]{dates}, this);
			return;
		}
		this.dates = dates;
		notifyDataSetChanged();
	}
	
	public List<BusDateModel> getDates() {
		if (PatchDispatcher.getPatch(335, 2) != null) {
			return (List) PatchDispatcher.getPatch(335, 2).dispatch(2, new Object[0], this);
		}
		return dates;
	}
	
	/**
	 * Zero, the starting value, means rows keep the width already set in their layout.
	 */
	public void setItemWidth(int width) {
		if (PatchDispatcher.getPatch(335, 3) != null) {
			PatchDispatcher.getPatch(335, 3).dispatch(3, new Object[]{new Integer(width)}, this);
			return;
		}
		itemWidth = width;
	}
	
	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(335, 4) != null) {
			PatchDispatcher.getPatch(335, 4).dispatch(4, new Object[]{v}, this);
			return;
		}
		// Nothing happens until a listener is set. The tag holds the position written in
		// bindViewHolder, so a row bound at position 3 yields dates.get(3).
		if (listener != null) {
			BusDateModel date = dates.get((int) v.getTag());
			listener.onDateClick(date);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createDateViewHolder(parent, viewType);
	}
	
	/**
	 * Inflates the row without attaching it to parent, since RecyclerView attaches it itself, and
	 * makes this adapter the click listener of every row so one handler serves them all.
	 */
	public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
		if (PatchDispatcher.getPatch(335, 5) != null) {
			return (DateViewHolder) PatchDispatcher.getPatch(335, 5).dispatch(5, new Object[]{parent, new Integer(viewType)}, this);
		}
		View itemView = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.list_item_bus_scroll_date, parent, false);

		itemView.setOnClickListener(this);
		
		return new DateViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((DateViewHolder) holder, position);
	}

	public void bindViewHolder(DateViewHolder holder, int position) {
		if (PatchDispatcher.getPatch(335, 6) != null) {
			PatchDispatcher.getPatch(335, 6).dispatch(6, new Object[]{holder, new Integer(position)}, this);
			return;
		}
		// Colours follow item.isChecked: checked rows get main_color text over the
		// bg_white_four_oval background, and other rows get white text over bg_blue_e1_four_oval.
		BusDateModel item = dates.get(position);
		
		if (item.isChecked) {
			holder.numberDescLayout.setBackgroundColor(blueColor);
			holder.numberView.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.main_color));
			UiUtil.setBackgroundCompat(holder.numberDescLayout, context.getResources().getDrawable(R.drawable.bg_white_four_oval));
		}
		else {
			holder.numberView.setTextColor(context.getResources().getColor(R.color.white));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
			UiUtil.setBackgroundCompat(holder.numberDescLayout, context.getResources().getDrawable(R.drawable.bg_blue_e1_four_oval));
		}
		holder.titleView.setText(item.dateTitle);
		holder.numberView.setText(item.dateNum);

		// Only a non-zero itemWidth overrides the width already in the layout params.
		ViewGroup.LayoutParams params = holder.numberDescLayout.getLayoutParams();
		params.width = (itemWidth != 0 ? itemWidth : params.width);

		// Rewritten on every bind because recycled views move between positions; onClick reads it
		// to find the model.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		if (PatchDispatcher.getPatch(335, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(335, 7).dispatch(7, new Object[0], this)).intValue();
		}
		return dates.size();
	}

	/**
	 * Looks up its three child views once, when the holder is created, so binding does not search
	 * the view tree again.
	 */
	public static class DateViewHolder extends RecyclerView.ViewHolder {
		private TextView numberView;
		private TextView titleView;
		private RelativeLayout numberDescLayout;

		public DateViewHolder(View itemView) {
			super(itemView);
			numberView = (TextView) itemView.findViewById(R.id.tv_day_number);
			titleView = (TextView) itemView.findViewById(R.id.tv_day_title);
			numberDescLayout = (RelativeLayout) itemView.findViewById(R.id.number_desc_layout);
		}
	}

	public void setOnDateClickListener(OnDateClickListener l) {
		if (PatchDispatcher.getPatch(335, 8) != null) {
			PatchDispatcher.getPatch(335, 8).dispatch(8, new Object[]{l}, this);
			return;
		}
		listener = l;
	}

	public interface OnDateClickListener {
		void onDateClick(BusDateModel date);
	}
}
