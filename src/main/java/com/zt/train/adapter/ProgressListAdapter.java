/*
 * Shows up to four lines of HTML-formatted text from a string list, each with an optional left
 * indicator whose top and bottom connectors are hidden at the first and last counted rows.
 * setItems replaces the list, addItems extends it, and removeItem and clearItems shrink it. All of
 * them work on the same list object, which after setItems is the caller's own list. Most methods
 * first delegate to a PatchDispatcher handler under group 5494 when one exists.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressListAdapter extends BaseAdapter {
	private ArrayList<String> items = new ArrayList<>();
	private LayoutInflater inflater;
	
	public Context context;
	/**
	 * Defaults to false and is changed only by setItems; getView reads it to decide whether the
	 * indicator column is shown.
	 */
	public boolean showIndicator = false;

	public ProgressListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		
		this.items = items;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(5494, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(5494, 1).dispatch(1, new Object[0], this);
		}
		// Caps the row count at four: with six items only indexes 0 to 3 are drawn, and the rest
		// stay in the list unseen.
		return Math.min(4, items.size());
	}

	@Override
	public Object getItem(int arg0) {
		return getItemText(arg0);
	}

	public String getItemText(int arg0) {
		if (PatchDispatcher.getPatch(5494, 2) != null) {
			return (String) PatchDispatcher.getPatch(5494, 2).dispatch(2, new Object[]{new Integer(arg0)}, this);
		}
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		if (PatchDispatcher.getPatch(5494, 3) != null) {
			return (Long) PatchDispatcher.getPatch(5494, 3).dispatch(3, new Object[]{new Integer(arg0)}, this);
		}
		return arg0;
	}
	
	public void clearItems() {
		if (PatchDispatcher.getPatch(5494, 4) != null) {
			PatchDispatcher.getPatch(5494, 4).dispatch(4, new Object[0], this);
			return;
		}
		// Empties the list in place without notifying observers, so rows already drawn stay until
		// the next notify; after setItems this empties the caller's list too.
		this.items.clear();
	}
	
	public void removeItem(int position) {
		if (PatchDispatcher.getPatch(5494, 5) != null) {
			PatchDispatcher.getPatch(5494, 5).dispatch(5, new Object[]{new Integer(position)}, this);
			return;
		}
		// Removes by index, not by value; an index outside the list throws
		// IndexOutOfBoundsException.
		this.items.remove(position);
		this.notifyDataSetChanged();
	}
	
	public void setItems(ArrayList<String> items, boolean showIndicator) {
		if (PatchDispatcher.getPatch(5494, 6) != null) {
			PatchDispatcher.getPatch(5494, 6).dispatch(6, new Object[]{items, new Byte(showIndicator ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Keeps the caller's list itself, so later addItems, removeItem or clearItems calls change
		// that list.
		this.items = items;
		this.showIndicator = showIndicator;
		
		notifyDataSetChanged();
	}
	
	public void addItems(List<String> items, boolean refresh) {
		if (PatchDispatcher.getPatch(5494, 7) != null) {
			PatchDispatcher.getPatch(5494, 7).dispatch(7, new Object[]{items, new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// A null or empty list changes nothing and never notifies; otherwise the items are
		// appended, and the view refreshes only when refresh is true.
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			if (refresh)
				notifyDataSetChanged();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (PatchDispatcher.getPatch(5494, 8) != null) {
			return (View) PatchDispatcher.getPatch(5494, 8).dispatch(8, new Object[]{new Integer(position), convertView, viewGroup}, this);
		}
		String progressText =getItemText(position);
		ItemViewHolder holder;
		// Inflates a new row only when there is nothing to recycle; a recycled row carries its
		// ItemViewHolder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_list_item, viewGroup,false);
			holder = new ItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.leftIndicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
		if (showIndicator) {
			// Row 0 hides the upper connector and the last counted row hides the lower one: with
			// three items, row 0 shows only the bottom, row 1 both, and row 2 only the top; a
			// single row hides both.
			holder.indicatorTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			holder.indicatorBottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		}
		// Text is parsed as HTML, so tags such as font colors render; null or empty text clears
		// the row, because a recycled view may still hold old text.
		if (!TextUtils.isEmpty(progressText)) {
			holder.progressText.setText(Html.fromHtml(progressText));
		} else {
			holder.progressText.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the four child views of simple_list_item so getView does not search the hierarchy on
	 * every bind.
	 */
	private static class ItemViewHolder {
		View indicatorBottom;
		View indicatorTop;
		View leftIndicator;
		TextView progressText;

		public ItemViewHolder(View view) {
			progressText = (TextView) view.findViewById(R.id.txtProgress);
			leftIndicator = view.findViewById(R.id.item_left_indicator_layout);
			indicatorTop = view.findViewById(R.id.item_left_indicator_top);
			indicatorBottom = view.findViewById(R.id.item_left_indicator_bottom);
		}
	}
}
