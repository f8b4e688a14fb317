/*
 * Shows a city picker list of HotelCityModel entries, which getItemViewType sorts by their
 * getCityFirstLetter marker into history, hot or station rows. History and hot entries join
 * several names with '|' in getCityName; getView splits them into lines of three buttons, and
 * onClick passes a tapped button's text to the OnStationSelectListener. A station row is a section
 * header when its name starts with '-', which isEnabled keeps unselectable, or else a city name;
 * the header "-历史" also gets a clear control calling the OnHistoryClearListener. Every method
 * except the constructor first asks PatchDispatcher.getPatch for a handler and, when one exists,
 * hands the call to it and skips the rest.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.hotel.R;

import java.util.ArrayList;

public class CitySelectAdapter extends BaseAdapter implements OnClickListener {
	
	/**
	 * Values returned by getItemViewType and compared in getView to pick a layout and holder.
	 */
	public static final int TYPE_HISTORY = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_STATION = 2;
	public static final int TYPE_HEADER = 3;
	/**
	 * Kept by reference from the constructor or setCities, not copied; getCount calls size() on
	 * it, so it must not be null.
	 */
	private ArrayList<HotelCityModel> cities;
	private HotelCityModel selectedCity;
	private LayoutInflater inflater;
	public Context context;
	private OnStationSelectListener selectListener;// 某个地区点击
	private OnHistoryClearListener clearListener;// 清空历史
	private boolean pendingTopReset = false;// 为true时，位置1的条目不复用convertView


	/**
	 * Replaces the list reference outright and raises pendingTopReset before notifying, so the
	 * redraw that follows builds position 1 from scratch.
	 */
	public void setCities(ArrayList<HotelCityModel> cities) {
		if (PatchDispatcher.getPatch(4335, 1) != null) {
			PatchDispatcher.getPatch(4335, 1).dispatch(1, new Object[]{cities}, this);
			return;
		}
		
		this.cities = cities;
		// 下一次绘制位置1时不复用convertView
		this.pendingTopReset = true;
		this.notifyDataSetChanged();
	}

	/**
	 * clearListener is not set here; until setClearListener is called, taps on the history clear
	 * control do nothing.
	 */
	public CitySelectAdapter(Context context, ArrayList<HotelCityModel> cities, OnStationSelectListener selectListener) {
		super();
		this.cities = cities;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.selectListener = selectListener;
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(4335, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(4335, 2).dispatch(2, new Object[0], this);
		}
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(4335, 3) != null) {
			return PatchDispatcher.getPatch(4335, 3).dispatch(3, new Object[]{new Integer(position)}, this);
		}
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(4335, 4) != null) {
			return ((Long) PatchDispatcher.getPatch(4335, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
		}
		return (long) position;
	}

	/**
	 * 返回地区点击监听
	 */
	public OnStationSelectListener getSelectListener() {
		if (PatchDispatcher.getPatch(4335, 5) != null) {
			return (OnStationSelectListener) PatchDispatcher.getPatch(4335, 5).dispatch(5, new Object[0], this);
		}
		return selectListener;
	}

	public void setSelectListener(OnStationSelectListener selectListener) {
		if (PatchDispatcher.getPatch(4335, 6) != null) {
			PatchDispatcher.getPatch(4335, 6).dispatch(6, new Object[]{selectListener}, this);
			return;
		}
		
		this.selectListener = selectListener;
	}

	@Override
	public int getViewTypeCount() {
		if (PatchDispatcher.getPatch(4335, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(4335, 7).dispatch(7, new Object[0], this)).intValue();
		}
		// With one view type the list view may hand any recycled row to any position, which is why
		// getView checks the holder class of convertView before reusing it.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (PatchDispatcher.getPatch(4335, 8) != null) {
			return (Integer) PatchDispatcher.getPatch(4335, 8).dispatch(8, new Object[]{new Integer(position)}, this);
		}
		// Marker to type: "_历史" gives TYPE_HISTORY, "_热门" or "_当前" gives TYPE_HOT, and anything
		// else, including a null marker, gives TYPE_STATION; matching ignores case.
		HotelCityModel model = cities.get(position);
		if ("_历史".equalsIgnoreCase(model.getCityFirstLetter())) {
			return TYPE_HISTORY;
		} else if (!"_热门".equalsIgnoreCase(model.getCityFirstLetter())
				&& !"_当前".equalsIgnoreCase(model.getCityFirstLetter())) {
			return TYPE_STATION;
		} else {
			return TYPE_HOT;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4335, 9) != null) {
			return (View) PatchDispatcher.getPatch(4335, 9).dispatch(9, new Object[]{new Integer(position), convertView, parent}, this);
		}
		HotelCityModel item = (HotelCityModel) getItem(position);
		int type = getItemViewType(position);
		// This is a one-shot flag. The first draw of position 1 after setCities builds a
		// fresh view. Grid rows get their buttons only when inflated, and the reuse branch below
		// does not refresh them.
		if (pendingTopReset && position == 1) {
			pendingTopReset = false;
			convertView = null;
		}

		// Grid rows are always built fresh, so their buttons match the current names.
		if (type == TYPE_HOT || type == TYPE_HISTORY) {
			convertView = null;
		}
		// Hot and history rows were already set to null above, so only the station check can fire
		// here: a recycled grid row arriving for a station position is dropped instead of being
		// cast to StationViewHolder.
		if (convertView != null) {
			if (type == TYPE_HOT && !(convertView.getTag() instanceof HotCityHolder)) {
				convertView = null;
			} else if (type == TYPE_STATION && !(convertView.getTag() instanceof StationViewHolder)) {
				convertView = null;
			} else if (type == TYPE_HISTORY && !(convertView.getTag() instanceof HistoryHolder)) {
				convertView = null;
			}
		}
		if (convertView == null) {
			if (type == TYPE_HOT) {
				HotCityHolder holder = new HotCityHolder();
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_hotel_station_layout, null);
				convertView = layout;
				layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				String cityNames[] = item.getCityName().split("\\|");
				int line = (int) (Math.ceil((double) cityNames.length / (double) 3));
				for (int i = 0; i < line; i++) {
					View lineLayout = inflater.inflate(R.layout.item_hotel_station_line, null);
					Button b1 = lineLayout.findViewById(R.id.btn_1);
					Button b2 = lineLayout.findViewById(R.id.btn_2);
					Button b3 = lineLayout.findViewById(R.id.btn_3);
					b1.setOnClickListener(this);
					b2.setOnClickListener(this);
					b3.setOnClickListener(this);
					// The first button of each line always has a name, because line i exists only
					// when index i*3 is below cityNames.length.
					b1.setText(cityNames[0 + i * 3]);
					if ((i * 3 + 1) <= cityNames.length - 1) {
						b2.setText(cityNames[1 + i * 3]);
					} else {
						// INVISIBLE keeps the empty button's space in the line, where GONE would
						// free it.
						b2.setVisibility(View.INVISIBLE);
					}
					if ((i * 3 + 2) <= cityNames.length - 1) {
						b3.setText(cityNames[2 + i * 3]);
					} else {
						b3.setVisibility(View.INVISIBLE);
					}
					lineLayout.setPadding(0, (int) context.getResources().getDimension(R.dimen.px_10), 0,
							(int) context.getResources().getDimension(R.dimen.px_10));
					layout.addView(lineLayout);
					// A one-pixel divider follows every line, the last one included.
					layout.addView(createDivider(LinearLayout.HORIZONTAL));
				}
				holder.container = layout;
				convertView.setTag(holder);
			} else if (type == TYPE_HISTORY) {
				HistoryHolder holder = new HistoryHolder();
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_hotel_station_layout, null);
				convertView = layout;
				layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				String cityNames[] = item.getCityName().split("\\|");
				int line = (int) (Math.ceil((double) cityNames.length / (double) 3));
				for (int i = 0; i < line; i++) {
					View lineLayout = inflater.inflate(R.layout.item_hotel_station_line, null);
					Button b1 = lineLayout.findViewById(R.id.btn_1);
					Button b2 = lineLayout.findViewById(R.id.btn_2);
					Button b3 = lineLayout.findViewById(R.id.btn_3);
					b1.setOnClickListener(this);
					b2.setOnClickListener(this);
					b3.setOnClickListener(this);
					b1.setText(cityNames[0 + i * 3]);
					if ((i * 3 + 1) <= cityNames.length - 1) {
						b2.setText(cityNames[1 + i * 3]);
					} else {
						b2.setVisibility(View.INVISIBLE);
					}
					if ((i * 3 + 2) <= cityNames.length - 1) {
						b3.setText(cityNames[2 + i * 3]);
					} else {
						b3.setVisibility(View.INVISIBLE);
					}
					lineLayout.setPadding(0, (int) context.getResources().getDimension(R.dimen.px_10), 0,
							(int) context.getResources().getDimension(R.dimen.px_10));
					layout.addView(lineLayout);
					layout.addView(createDivider(LinearLayout.HORIZONTAL));
				}
				holder.container = layout;
				convertView.setTag(holder);
			} else {
				// A station row is a header when the name starts with '-', otherwise a plain name;
				// each case sets the visibility of letterView, clearView and nameView explicitly.
				convertView = inflater.inflate(R.layout.item_hotel_station, null);
				StationViewHolder holder = new StationViewHolder();
				holder.letterView = (TextView) convertView.findViewById(R.id.alpha);
				holder.clearView = (TextView) convertView.findViewById(R.id.clear);
				holder.nameView = (TextView) convertView.findViewById(R.id.stationName);
				holder.checkedView = (ImageView) convertView.findViewById(R.id.checkedIv);
				convertView.setTag(holder);
				holder.nameView.setText(item.getCityName());
				if (item.getCityName().startsWith("-")) {
					holder.letterView.setVisibility(View.VISIBLE);
					if ("-历史".equals(item.getCityName())) {
						holder.clearView.setVisibility(View.VISIBLE);
						// The listener reads the clearListener field at tap time, so a listener
						// set after this row was built is still used.
						holder.clearView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								if (PatchDispatcher.getPatch(4336, 1) != null) {
									PatchDispatcher.getPatch(4336, 1).dispatch(1, new Object[]{v}, this);
									return;
								}
								if (clearListener != null) {
									clearListener.onHistoryClear();
								}
							}
						});
					} else {
						holder.clearView.setVisibility(View.GONE);
					}
					// The header text drops the leading '-', so "-A" shows "A".
					holder.letterView.setText(item.getCityName().substring(1, item.getCityName().length()));
					holder.nameView.setVisibility(View.GONE);
				} else {
					holder.letterView.setVisibility(View.GONE);
					holder.clearView.setVisibility(View.GONE);
					holder.nameView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (type == TYPE_HOT) {
				HotCityHolder holder = (HotCityHolder) convertView.getTag();
			} else if (type == TYPE_HISTORY) {
				HistoryHolder holder = (HistoryHolder) convertView.getTag();
			} else {
				// A recycled station row may have been a header or a plain name before, so the
				// text and all three visibilities are set again here.
				StationViewHolder holder = (StationViewHolder) convertView.getTag();
				holder.nameView.setText(item.getCityName());
				if (item.getCityName().startsWith("-")) {
					holder.letterView.setVisibility(View.VISIBLE);
					holder.letterView.setText(item.getCityName().substring(1, item.getCityName().length()));
					if ("-历史".equals(item.getCityName())) {
						holder.clearView.setVisibility(View.VISIBLE);
						holder.clearView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (PatchDispatcher.getPatch(4337, 1) != null) {
									PatchDispatcher.getPatch(4337, 1).dispatch(1, new Object[]{v}, this);
									return;
								}
								
								if (clearListener != null) {
									clearListener.onHistoryClear();
								}
							}
						});
					} else {
						holder.clearView.setVisibility(View.GONE);
					}
					holder.nameView.setVisibility(View.GONE);
				} else {
					holder.letterView.setVisibility(View.GONE);
					holder.clearView.setVisibility(View.GONE);
					holder.nameView.setVisibility(View.VISIBLE);
				}
			}

		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		if (PatchDispatcher.getPatch(4335, 10) != null) {
			return (Boolean) PatchDispatcher.getPatch(4335, 10).dispatch(10, new Object[]{new Integer(position)}, this);
		}
		// A null or empty list treats every position as enabled instead of calling getItem.
		if (cities == null || cities.isEmpty()) {
			return true;
		}
		// Each call also overwrites selectedCity with the item at this position.
		selectedCity = (HotelCityModel) getItem(position);
		if (selectedCity != null) {
			// Headers are disabled: "-A" returns false and "Beijing" returns true. getCityName
			// must not be null here.
			return !selectedCity.getCityName().startsWith("-");
		}
		return true;
	}

	private class HotCityHolder {
		LinearLayout container;
	}

	private class HistoryHolder {
		LinearLayout container;
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(4335, 11) != null) {
			PatchDispatcher.getPatch(4335, 11).dispatch(11, new Object[]{view}, this);
			return;
		}
		
		// In this file onClick is registered only on the grid buttons, so the view is a Button and
		// the text sent is one of the split names; with no listener the tap is ignored.
		if (selectListener != null) {
			Button button = (Button) view;
			selectListener.onSelect(button.getText().toString());
		}
	}

	public interface OnHistoryClearListener {
		void onHistoryClear();
	}

	public interface OnStationSelectListener {
		void onSelect(String name);
	}

	private class StationViewHolder {
		TextView letterView;
		TextView nameView;
		ImageView checkedView;
		TextView clearView;
	}

	private LinearLayout createDivider(int orientation) {
		if (PatchDispatcher.getPatch(4335, 12) != null) {
			return (LinearLayout) PatchDispatcher.getPatch(4335, 12).dispatch(12, new Object[]{new Integer(orientation)}, this);
		}
		
		// Builds a full-width strip one pixel high in #dcdcdc; the orientation argument sets only
		// the strip's own child orientation, not its size.
		LinearLayout divider = new LinearLayout(context);
		divider.setBackgroundColor(Color.parseColor("#dcdcdc"));
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		divider.setOrientation(orientation);
		return divider;
	}

	/**
	 * Stored and read at tap time by the clear controls' listeners, so it can be set after rows
	 * already exist.
	 */
	public void setClearListener(OnHistoryClearListener clearListener) {
		if (PatchDispatcher.getPatch(4335, 13) != null) {
			PatchDispatcher.getPatch(4335, 13).dispatch(13, new Object[]{clearListener}, this);
			return;
		}
		
		this.clearListener = clearListener;
	}

}
