/*
 * Lists HotelDestinationListModel results for a destination search. setData copies results into
 * the adapter's own list, and setKeyword stores the text that getView wraps in an orange font tag
 * inside each region's display text before rendering it with Html.fromHtml. Rows whose
 * getKeyWordType is 64 also show an info line built from the hotel's start price, customer score
 * and zone name joined by '/'; other rows hide it. Where a method begins with a
 * PatchDispatcher.getPatch check, a non-null result takes the call through its dispatch and the
 * rest of the body is skipped.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelDestinationListModel;

import java.util.ArrayList;
import java.util.List;

public class DestinationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HotelDestinationListModel> destinations = new ArrayList<>();
	/**
	 * Read on every getView; setKeyword does not notify, so a new keyword shows only when rows are
	 * next bound.
	 */
	private String keyword;
	private Context context;

	public DestinationAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(4338, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(4338, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return this.destinations.size();
	}

	@Override
	public Object getItem(int position) {
		return getDestination(position);
	}

	public HotelDestinationListModel getDestination(int position) {
		if (PatchDispatcher.getPatch(4338, 2) != null) {
			return (HotelDestinationListModel) PatchDispatcher.getPatch(4338, 2).dispatch(2,
					new Object[]{new Integer(position)}, this);
		}
		// A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from List.get.
		return this.destinations.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(4338, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(4338, 3).dispatch(3, new Object[]{new Integer(position)},
					this)).longValue();
		}
		return (long) position;
	}

	public void setKeyword(String keyword) {
		if (PatchDispatcher.getPatch(4338, 4) != null) {
			PatchDispatcher.getPatch(4338, 4).dispatch(4, new Object[]{keyword}, this);
			return;
		}
		this.keyword = keyword;
	}

	public void clear() {
		if (PatchDispatcher.getPatch(4338, 5) != null) {
			PatchDispatcher.getPatch(4338, 5).dispatch(5, new Object[0], this);
			return;
		}
		this.destinations.clear();
		notifyDataSetChanged();
	}

	public void removeItem(int index) {
		if (PatchDispatcher.getPatch(4338, 6) != null) {
			PatchDispatcher.getPatch(4338, 6).dispatch(6, new Object[]{new Integer(index)}, this);
			return;
		}
		this.destinations.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * Clears before copying so results replace rather than append; null leaves the list empty and
	 * still triggers a redraw.
	 */
	public void setData(List<HotelDestinationListModel> destinations) {
		if (PatchDispatcher.getPatch(4338, 7) != null) {
			PatchDispatcher.getPatch(4338, 7).dispatch(7, new Object[]{destinations}, this);
			return;
		}
		this.destinations.clear();
		if (destinations != null) {
			this.destinations.addAll(destinations);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4338, 8) != null) {
			return (View) PatchDispatcher.getPatch(4338, 8).dispatch(8,
					new Object[]{new Integer(position), convertView, parent}, this);
		}
		DestinationViewHolder viewHolder;
		HotelDestinationListModel destination = getDestination(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_destination, null);
			viewHolder = new DestinationViewHolder();
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.txt_type);
			viewHolder.infoView = (TextView) convertView.findViewById(R.id.txt_info);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DestinationViewHolder) convertView.getTag();
		}
		// getRegion() must not return null here; a null display text is handled by the try and the
		// empty check below.
		String titleTmp = destination.getRegion().getDisplayText();
		// With display text "West Lake" and keyword "Lake", the result is "West <font
		// color='#FC6E51'>Lake</font>"; every occurrence of the keyword is wrapped.
		if (!TextUtils.isEmpty(this.keyword)) {
			try {
				// The keyword is matched as literal text, so a dot or dollar sign colours only
				// itself. Matching is case-sensitive.
				titleTmp = titleTmp.replace(this.keyword,
						String.format("<font color='#FC6E51'>%s</font>", new Object[]{this.keyword}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty or null title clears the row, so a recycled row does not keep its old name.
		if (TextUtils.isEmpty(titleTmp)) {
			viewHolder.nameView.setText("");
		} else {
			viewHolder.nameView.setText(Html.fromHtml(titleTmp));
		}
		viewHolder.typeView.setText(destination.getKeyName());
		// Other keyword types set the info line GONE, which also hides it on a recycled row that
		// showed one.
		if (64 == destination.getKeyWordType()) {
			viewHolder.infoView.setVisibility(View.VISIBLE);
			String infoStr = "";
			if (destination.getHotelInfo() != null) {
				// Zero counts as missing. Parts are joined by '/' only between the ones present:
				// price, score and zone give "price/score/zone", and score and zone alone give
				// "score/zone".
				if (destination.getHotelInfo().getStartPrice() != 0.0d) {
					infoStr = String.format("<font color='#5495e6'>%s</font>",
							new Object[]{"¥ " + PubFun.subZeroAndDot(destination.getHotelInfo().getStartPrice()) + " 起"});
				}
				if (destination.getHotelInfo().getCustomerPoint() != 0.0d) {
					if (TextUtils.isEmpty(infoStr)) {
						infoStr = String.format("<font color='#5495e6'>%s</font>",
								new Object[]{PubFun.subZeroAndDot(destination.getHotelInfo().getCustomerPoint()) + " 分"});
					} else {
						infoStr = infoStr + "/" + String.format("<font color='#5495e6'>%s</font>",
								new Object[]{PubFun.subZeroAndDot(destination.getHotelInfo().getCustomerPoint()) + " 分"});
					}
				}
				// The zone name is appended without a font tag, so it keeps the view's own colour.
				if (!TextUtils.isEmpty(destination.getHotelInfo().getZoneName())) {
					if (TextUtils.isEmpty(infoStr)) {
						infoStr = destination.getHotelInfo().getZoneName();
					} else {
						infoStr = infoStr + "/" + destination.getHotelInfo().getZoneName();
					}
				}
				// When either AppUtil check returns true, every blue tag is switched to orange;
				// replaceAll treats the text as a regex, where '#' and hex digits match literally.
				if (AppUtil.isBusApp() || AppUtil.isTYApp()) {
					try {
						infoStr = infoStr.replaceAll("#5495e6", "#fc6e51");
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			// With no hotel info, or all three parts missing, the info line stays visible but
			// empty.
			if (TextUtils.isEmpty(infoStr)) {
				viewHolder.infoView.setText("");
			} else {
				viewHolder.infoView.setText(Html.fromHtml(infoStr));
			}
		} else {
			viewHolder.infoView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class DestinationViewHolder {
		TextView infoView;
		TextView nameView;
		TextView typeView;
	}
}
