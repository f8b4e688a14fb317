/*
 * Shows a station list in which getItemViewType turns each Station, by its index key, into one of
 * three row kinds: a common block, a hot block or a single station row. Common and hot blocks
 * split the station name on "|" and lay the names out three buttons to a line; a tap on any button
 * sends that button's text to OnStationSelectListener.onSelect. A single row shows the name, or,
 * when the name starts with "-", the rest of it in alphaView, and isEnabled turns such rows off. A
 * recycled view is reused only if its tag holds the holder class of the kind needed.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Station;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站列表适配器
 */
public class StationListAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * These row kinds come from getItemViewType and also decide which holder class a row's tag
	 * must hold.
	 */
	public static final int TYPE_COMMON = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_ITEM = 2;

	private LayoutInflater inflater;
	/** 车站集合 */
	private ArrayList<Station> stations;
	/** 最近一次检查是否可点击的车站 */
	private Station stationObj;
	/** 车站点击事件监听器 */
	private OnStationSelectListener listener;
	public String label;
	public String hint;
	public Context context;

	public interface OnStationSelectListener {
		void onSelect(String cityName);
	}

	public StationListAdapter(Context context, ArrayList<Station> stations,
			OnStationSelectListener listener) {
		// The list is kept as given, so it is shared with the caller.
		this.stations = stations;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.listener = listener;
	}

	public void setStations(ArrayList<Station> stations) {
		 if (PatchDispatcher.getPatch(5516, 1)!=null) { PatchDispatcher.getPatch(5516, 1).dispatch(1, new Object[]{stations}, this);return;}
		this.stations = stations;
		notifyDataSetChanged();
	}

	public List<Station> getStations() {
		 if (PatchDispatcher.getPatch(5516, 2)!=null) { return (List<Station>) PatchDispatcher.getPatch(5516, 2).dispatch(2, new Object[0], this);}
		return stations;
	}

	@Override
	public int getCount() {
		 if (PatchDispatcher.getPatch(5516, 3)!=null) { return ((Integer) PatchDispatcher.getPatch(5516, 3).dispatch(3, new Object[0], this)).intValue();}
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		 if (PatchDispatcher.getPatch(5516, 4)!=null) { return PatchDispatcher.getPatch(5516, 4).dispatch(4, new Object[]{new Integer(position)}, this);}
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		 if (PatchDispatcher.getPatch(5516, 5)!=null) { return ((Long) PatchDispatcher.getPatch(5516, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();}
		return position;
	}

	public OnStationSelectListener getListener() {
		 if (PatchDispatcher.getPatch(5516, 6)!=null) { return (OnStationSelectListener) PatchDispatcher.getPatch(5516, 6).dispatch(6, new Object[0], this);}
		return listener;
	}

	public void setListener(OnStationSelectListener listener) {
		 if (PatchDispatcher.getPatch(5516, 7)!=null) { PatchDispatcher.getPatch(5516, 7).dispatch(7, new Object[]{listener}, this);return;}
		this.listener = listener;
	}

	/**
	 * 条目类型数
	 */
	@Override
	public int getViewTypeCount() {
		 if (PatchDispatcher.getPatch(5516, 8)!=null) { return ((Integer) PatchDispatcher.getPatch(5516, 8).dispatch(8, new Object[0], this)).intValue();}
		return 1;
	}

	/**
	 * 条目类型
	 */
	@Override
	public int getItemViewType(int position) {
		 if (PatchDispatcher.getPatch(5516, 9)!=null) { return ((Integer) PatchDispatcher.getPatch(5516, 9).dispatch(9, new Object[]{new Integer(position)}, this)).intValue();}
		Station item = (Station) stations.get(position);
		// Keys are compared ignoring case: "_常用" gives TYPE_COMMON, "_热门" gives TYPE_HOT, and any
		// other key gives TYPE_ITEM.
		return item.getIndexKey().equalsIgnoreCase("_常用") ? TYPE_COMMON : item
				.getIndexKey().equalsIgnoreCase("_热门") ? TYPE_HOT : TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if (PatchDispatcher.getPatch(5516, 10)!=null) { return (View) PatchDispatcher.getPatch(5516, 10).dispatch(10, new Object[]{new Integer(position),convertView,parent}, this);}
		CommonStationHolder commonHolder = null;
		HotStationHolder hotHolder = null;
		StationItemHolder holder = null;
		View item;
		Button button;
		Button button1;
		Button button2;
		Station station = (Station) getItem(position);
		String[] stations;

		int type = getItemViewType(position);
		View view = convertView;
		// A convertView whose tag holds another kind's holder is dropped, so a fresh view of the
		// right kind is built; for example, a hot block is never reused as a single station row.
		if (view != null) {
			if (type == TYPE_HOT && !(view.getTag() instanceof HotStationHolder)) {
				view = null;
			} else if (type == TYPE_ITEM
					&& !(view.getTag() instanceof StationItemHolder)) {
				view = null;
			} else if (type == TYPE_COMMON
					&& !(view.getTag() instanceof CommonStationHolder)) {
				view = null;
			}
		}
		if (view == null) {
			if (type == TYPE_HOT) {
				hotHolder = new HotStationHolder();
				// The block gets AbsListView layout params, the kind a list row takes, matching
				// its parent in both directions.
				view = inflater.inflate(R.layout.item_station_layout, null);
				((LinearLayout) view).setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// The "|" is escaped because split takes a regular expression; an unescaped "|"
				// would split between every character.
				stations = station.getName().split("\\|");
				// Each line holds three buttons, so the line count is rounded up: 7 names give
				// ceil(7 / 3.0) = 3 lines.
				int count = (int) Math.ceil(stations.length / (double) 3);
				// Every line, the last one included, is followed by a divider from createDivider.
				for (int i = 0; i < count; i++) {
					item = inflater.inflate(
							R.layout.item_station_line, null);
					button = (Button) item.findViewById(R.id.btn_1);
					button1 = (Button) item.findViewById(R.id.btn_2);
					button2 = (Button) item.findViewById(R.id.btn_3);
					button.setOnClickListener(this);
					button1.setOnClickListener(this);
					button2.setOnClickListener(this);

					// Slot i*3 always exists while i < count. The second and third slots are
					// filled only when their index is inside the array and are otherwise set
					// INVISIBLE, so the shown buttons keep their place; with 7 names, the third
					// line shows index 6 and hides the other two buttons.
					button.setText(stations[i * 3 + 0]);
					if (i * 3 + 1 <= stations.length - 1) {
						button1.setText(stations[i * 3 + 1]);
					} else {
						button1.setVisibility(View.INVISIBLE);
					}
					if (i * 3 + 2 <= stations.length - 1) {
						button2.setText(stations[i * 3 + 2]);
					} else {
						button2.setVisibility(View.INVISIBLE);
					}
					((LinearLayout) view).addView(item);
					((LinearLayout) view).addView(createDivider(LinearLayout.VERTICAL));
				}
				// The holder records only the container; the buttons are built once here, and a
				// reused block is returned as built, with the names it was inflated with.
				hotHolder.lineContainer = (LinearLayout) view;
				view.setTag(hotHolder);
			} else if (type == TYPE_COMMON) {
				// The common block is built the same way as the hot block, from the same two
				// layouts.
				commonHolder = new CommonStationHolder();
				view = inflater.inflate(R.layout.item_station_layout, null);

				((LinearLayout) view).setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				stations = station.getName().split("\\|");
				int count = (int) Math.ceil(stations.length / (double) 3);
				for (int i = 0; i < count; i++) {
					item = inflater.inflate(
							R.layout.item_station_line, null);
					button = (Button) item.findViewById(R.id.btn_1);
					button1 = (Button) item.findViewById(R.id.btn_2);
					button2 = (Button) item.findViewById(R.id.btn_3);
					button.setOnClickListener(this);
					button1.setOnClickListener(this);
					button2.setOnClickListener(this);

					button.setText(stations[i * 3 + 0]);
					if (i * 3 + 1 <= stations.length - 1) {
						button1.setText(stations[i * 3 + 1]);
					} else {
						button1.setVisibility(View.INVISIBLE);
					}
					if (i * 3 + 2 <= stations.length - 1) {
						button2.setText(stations[i * 3 + 2]);
					} else {
						button2.setVisibility(View.INVISIBLE);
					}
					((LinearLayout) view).addView(item);
					((LinearLayout) view).addView(createDivider(LinearLayout.VERTICAL));
				}
				commonHolder.lineContainer = (LinearLayout) view;
				view.setTag(commonHolder);
			} else {
				view = inflater.inflate(R.layout.item_station, null);
				holder = new StationItemHolder();
				holder.alphaView = (TextView) view.findViewById(R.id.alpha);
				holder.nameView = (TextView) view
						.findViewById(R.id.stationName);
				holder.checkedIcon = (ImageView) view
						.findViewById(R.id.checkedIv);
				view.setTag(holder);
				holder.nameView.setText(station.getName());
				// A name starting with "-" shows in alphaView without its first character, so "-B"
				// shows "B", and nameView is hidden; any other name shows in nameView.
				if (station.getName().startsWith("-")) {
					holder.alphaView.setVisibility(View.VISIBLE);
					holder.alphaView.setText(station.getName().substring(1,
							station.getName().length()));
					holder.nameView.setVisibility(View.GONE);
				} else {
					holder.alphaView.setVisibility(View.GONE);
					holder.nameView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (type == TYPE_HOT) {
				// Hot and common blocks are returned without rebinding; only single rows below get
				// their text and visibility set again.
				hotHolder = (HotStationHolder) view.getTag();
			} else if (type == TYPE_COMMON) {
				commonHolder = (CommonStationHolder) view.getTag();
			} else {
				holder = (StationItemHolder) view.getTag();
				holder.nameView.setText(station.getName());
				if (station.getName().startsWith("-")) {
					holder.alphaView.setVisibility(View.VISIBLE);
					holder.alphaView.setText(station.getName().substring(1,
							station.getName().length()));
					holder.nameView.setVisibility(View.GONE);
				} else {
					holder.alphaView.setVisibility(View.GONE);
					holder.nameView.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		 if (PatchDispatcher.getPatch(5516, 11)!=null) { return ((Boolean) PatchDispatcher.getPatch(5516, 11).dispatch(11, new Object[]{new Integer(position)}, this)).booleanValue();}
		// With no list, or an empty one, every position reports enabled without reading an item.
		if (stations == null || stations.isEmpty()) {
			return true;
		}
		stationObj = (Station) getItem(position);
		if (stationObj != null) {
			// Rows whose name starts with "-" cannot be clicked; all other rows can.
			return !stationObj.getName().startsWith("-");
		}
		return true;
	}

	private class HotStationHolder {
		LinearLayout lineContainer;
	}

	private class CommonStationHolder {
		LinearLayout lineContainer;
	}

	private class StationItemHolder {
		TextView alphaView;
		TextView nameView;
		ImageView checkedIcon;
	}

	@Override
	public void onClick(View v) {
		 if (PatchDispatcher.getPatch(5516, 12)!=null) { PatchDispatcher.getPatch(5516, 12).dispatch(12, new Object[]{v}, this);return;}
		if (listener != null) {
			// The button's text is the station name getView put there, taken from the
			// "|"-separated list.
			listener.onSelect(((Button) v).getText().toString());
		}
	}

	private LinearLayout createDivider(int type) {
		 if (PatchDispatcher.getPatch(5516, 13)!=null) { return (LinearLayout) PatchDispatcher.getPatch(5516, 13).dispatch(13, new Object[]{new Integer(type)}, this);}
		LinearLayout laDiver = new LinearLayout(context);
		laDiver.setBackgroundColor(Color.parseColor("#dcdcdc"));
		laDiver.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		laDiver.setOrientation(type);

		return laDiver;
	}
}
