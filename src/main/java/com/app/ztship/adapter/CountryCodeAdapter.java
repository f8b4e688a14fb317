/*
 * Builds a sectioned country-code picker in which each entry's indexKey decides the row kind: a
 * grid of frequent lines with two buttons per row, a stacked hot-lines block, location rows, and
 * plain rows. A plain row is either a letter header or a selectable name. Only plain rows are
 * recycled, and every other kind is inflated anew on each getView. Taps on buttons and hot-line
 * rows reach onClick, which forwards the tapped view's text to the listener given in setData.
 * isEnabled stops header rows from being selected.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiCountryCode.APICountryCode;

import java.util.ArrayList;

public class CountryCodeAdapter extends BaseListAdapter<APICountryCode.CountryCode> implements
		View.OnClickListener {
	/**
	 * Of these two, this adapter calls only onCitySelected.
	 */
	public static interface OnCountryCodeClickListener {
		public void onDismiss();

		public void onCitySelected(String name);
	}

	public static final int TYPE_FREQUENT = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_NORMAL = 2;
	public static final int TYPE_LOCATION = 3;
	private OnCountryCodeClickListener listener;

	/**
	 * This holder is used only while a location row is built and is never stored as a tag;
	 * location rows are not recycled, so nothing reads it back.
	 */
	private class CityItemHolder {
		private TextView alpha;
		private View contentLayout;
		private ImageView stationIcon;
		private TextView stationName;
		private TextView provinceName;
		private TextView moreStation;
	}

	/**
	 * Tags the frequent and hot containers; because these holders are not CityRowHolder, a
	 * recycled container fails the instanceof check and is never bound as a plain row.
	 */
	private class HotLineHolder {
		LinearLayout layout;
	}

	private class HotLinesContainer {
		LinearLayout layout;
	}

	private class CityRowHolder {
		TextView alpha;

		TextView stationName;
		TextView provinceName;
		View contentLayout;
	}

	/**
	 * Stores the list and the listener without triggering a redraw; call notifyDataSetChanged
	 * afterwards if the list is already on screen.
	 */
	public void setData(ArrayList<APICountryCode.CountryCode> source_items, OnCountryCodeClickListener listener) {
		this.items = source_items;
		this.listener = listener;
	}

	public CountryCodeAdapter(Context _context) {
		super(_context);
	}

	@Override
	public int getItemViewType(int position) {
		APICountryCode.CountryCode item = items.get(position);
		// Matched case-insensitively; a null indexKey or any other key gives TYPE_NORMAL.
		if (item.indexKey != null&&item.indexKey.equalsIgnoreCase("_常用"))
			return TYPE_FREQUENT;
		if (item.indexKey != null&&item.indexKey.equalsIgnoreCase("-热门"))
			return TYPE_HOT;
		if (item.indexKey != null&&item.indexKey.equalsIgnoreCase("_定位"))
			return TYPE_LOCATION;
		else
			return TYPE_NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		APICountryCode.CountryCode item = this.getItem(position);

		View view = convertView;
		int itemViewType = getItemViewType(position);

		// only plain city rows are recycled
		if (convertView != null && (itemViewType != TYPE_NORMAL || 
				!(convertView.getTag() instanceof CityRowHolder))) {
			// Dropping convertView forces a fresh inflate below, so the cast in the reuse branch
			// only ever sees a plain row's CityRowHolder.
			view = null;
		}

		if (view == null) {

			if (itemViewType == TYPE_HOT) {
				HotLinesContainer holder = new HotLinesContainer();
				LinearLayout holderLayout = (LinearLayout) inflater.inflate(R.layout.shipline_hot_country_code_layout, null);
				holderLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				view = holderLayout;
				// One inflated row per hot line, each followed by a 1px divider; the row view
				// itself, not its name text, gets the click listener.
				int count = item.hotLines.size();
				for (int i = 0; i < count; i++) {
					APICountryCode.CountryCode hotLine = item.hotLines.get(i);
					View layout = inflater.inflate(R.layout.item_hot_country_code,	null);
					CityRowHolder cityRowHolder = new CityRowHolder();
					cityRowHolder.stationName = (TextView) layout.findViewById(R.id.stationName);
					cityRowHolder.stationName.setText(hotLine.from_2_to_name);
					layout.setTag(cityRowHolder);
					layout.setOnClickListener(this);
					holderLayout.addView(layout);
					holderLayout.addView(createDivider(LinearLayout.VERTICAL));
				}

				holder.layout = holderLayout;
				view.setTag(holder);
			}else if(itemViewType==TYPE_LOCATION){
				CityItemHolder holderItem = new CityItemHolder();
				view = inflater.inflate(R.layout.item_city, null);
				holderItem.alpha = (TextView) view.findViewById(R.id.alpha);
				holderItem.contentLayout = view.findViewById(R.id.content_layout);
				holderItem.stationIcon= (ImageView) view.findViewById(R.id.icon_station);
				holderItem.stationName = (TextView) view.findViewById(R.id.stationName);
				holderItem.provinceName = (TextView) view.findViewById(R.id.tvProvinceName);
				holderItem.moreStation = (TextView) view.findViewById(R.id.tvMoreStation);
				holderItem.stationIcon.setImageResource(R.drawable.icon_location);
				holderItem.contentLayout.setVisibility(View.VISIBLE);
				holderItem.stationName.setText(item.from_2_to_name);
				holderItem.provinceName.setVisibility(View.GONE);
				// These branches key on absolute list position. Position 0 shows only the section
				// title, 1 shows the name with the location icon, 2 shows the heading 其他 above the
				// name, and later positions show the bare name.
				if(position==0){
					holderItem.alpha.setText(context.getString(R.string.lbs_recom_station_title));
					holderItem.alpha.setVisibility(View.VISIBLE);
					holderItem.contentLayout.setVisibility(View.GONE);
				}else if(position==1){
					holderItem.stationIcon.setVisibility(View.VISIBLE);
					holderItem.alpha.setVisibility(View.GONE);
				}else if(position==2){
					holderItem.alpha.setText("其他");
					holderItem.stationIcon.setVisibility(View.GONE);
					holderItem.alpha.setVisibility(View.VISIBLE);
				}else{
					holderItem.stationIcon.setVisibility(View.GONE);
					holderItem.alpha.setVisibility(View.GONE);
				}
			}else if (itemViewType == TYPE_FREQUENT) {
				HotLineHolder holder = new HotLineHolder();
				LinearLayout holderLayout = (LinearLayout) inflater
						.inflate(R.layout.item_ship_city_layout, null);
				holderLayout.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				view = holderLayout;

				// two lines per row
				int count = (item.hotLines.size() + 1) / 2;
				for (int i = 0; i < count; i++) {
					View layout = inflater.inflate(R.layout.item_ship_hot_line,	null);
					Button btn1 = (Button) layout.findViewById(R.id.btn_1);
					Button btn2 = (Button) layout.findViewById(R.id.btn_2);

					btn1.setOnClickListener(this);
					btn2.setOnClickListener(this);

					btn1.setText(item.hotLines.get(i * 2).from_2_to_name);
					if (i * 2 + 1 <= item.hotLines.size() - 1) {
						btn2.setText(item.hotLines.get(i * 2 + 1).from_2_to_name);
					} else {
						btn2.setVisibility(View.INVISIBLE);
					}
					layout.setPadding(0, (int) context.getResources().getDimension(R.dimen.px_10), 0, (int) context.getResources().getDimension(R.dimen.px_10));
					holderLayout.addView(layout);
					holderLayout.addView(createDivider(LinearLayout.VERTICAL));
				}
				holder.layout = holderLayout;
				view.setTag(holder);
			} else {
				view = inflater.inflate(R.layout.item_city, null);

				CityRowHolder holder = new CityRowHolder();
				holder.alpha = (TextView) view.findViewById(R.id.alpha);

				holder.stationName = (TextView) view.findViewById(R.id.stationName);
				holder.provinceName = (TextView) view.findViewById(R.id.tvProvinceName);
				holder.contentLayout = view.findViewById(R.id.content_layout);
				view.setTag(holder);

				holder.stationName.setText(item.from_2_to_name);

				// A name starting with - marks a letter header: -B shows B in alpha and hides the
				// name content, and isEnabled makes such rows unclickable.
				if (item.from_2_to_name.startsWith("-")) {
					holder.alpha.setVisibility(View.VISIBLE);
					holder.alpha.setText(item.from_2_to_name.substring(1,
							item.from_2_to_name.length()));
					holder.provinceName.setVisibility(View.GONE);
					holder.contentLayout.setVisibility(View.GONE);
				} else {
					holder.alpha.setVisibility(View.GONE);
					holder.provinceName.setVisibility(View.VISIBLE);
					holder.contentLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Reached only for a plain row whose recycled view carries a CityRowHolder; this
			// repeats the header or name binding of a fresh row.
			CityRowHolder holder = (CityRowHolder) view.getTag();
			holder.stationName.setText(item.from_2_to_name);
			if (item.from_2_to_name.startsWith("-")) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(item.from_2_to_name.substring(1,
						item.from_2_to_name.length()));
				holder.provinceName.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.provinceName.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
	/**
	 * 添加直线
	 */
	private LinearLayout createDivider(int orientation){
		// Orientation affects only a LinearLayout's children, and this one has none; what shows is
		// a 1px #dcdcdc strip across the parent.
		LinearLayout linearLayout=new LinearLayout(context);
		linearLayout.setBackgroundColor(Color.parseColor("#dcdcdc"));
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,1));
		linearLayout.setOrientation(orientation);
		return linearLayout;
	}

	@Override
	public boolean isEnabled(int position) {
		// ship列表的字母头部分View不能点击
		try {
			// A null item counts as enabled; an out-of-range position or a null name throws, is
			// caught, and falls through to false.
			APICountryCode.CountryCode item = items.get(position);
			if (item != null) {
				return !item.from_2_to_name.startsWith("-");
			} else {
				return true;
			}
		} catch (Exception e) {

		}

		return false;
	}

	@Override
	public void onClick(View view) {
		if (listener != null){
			// The selection is the clicked view's displayed text, not an entry object, so the
			// listener receives exactly the string the button or row shows.
			listener.onCitySelected(((TextView)view).getText().toString());
		}
	}
}
