/*
 * Feeds a city picker list from CityModel items and picks one of four row layouts per item from
 * its index key. Frequent and hot rows split pipe-separated names into lines of three buttons. The
 * location row shows a nearby-station entry. Every other item is a plain city row or a letter
 * section header. setCityList supplies the items and the listener, which receives clicks through
 * onClick and the more-stations link. Each overriding or public method first asks PatchDispatcher
 * for a patch with its id pair; if one is registered, the call goes to the patch and the method's
 * own body is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.CityModel;

import java.util.ArrayList;

public class CityListAdapter extends BaseListAdapter<CityModel> implements
		View.OnClickListener {
	/**
	 * getItemViewType returns one of these four values, and getView builds the row in the matching
	 * branch.
	 */
	public static final int TYPE_FREQUENT = 0;
	public static final int TYPE_HOT = 1;
	public static final int TYPE_NORMAL = 2;
	public static final int TYPE_LOCATION = 3;

	/**
	 * Read at click time rather than captured, so a listener from a later setCityList call also
	 * serves buttons already on screen.
	 */
	private CityClickListener listener;

	public CityListAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces the item list by reference and stores the listener; with a null listener, every
	 * click does nothing.
	 */
	public void setCityList(ArrayList<CityModel> cityList,
			CityClickListener listener) {
		if (PatchDispatcher.getPatch(396, 1) != null) {
			PatchDispatcher.getPatch(396, 1).dispatch(1, new Object[]{cityList, listener}, this);
			return;
		}

		this.items = cityList;
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		if (PatchDispatcher.getPatch(396, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(396, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}

		// Matching ignores case and needs a non-null key, so a null or unmatched key falls through
		// to TYPE_NORMAL.
		CityModel item = items.get(position);
		int result = TYPE_NORMAL;

		// The three marker strings map in order to TYPE_FREQUENT, TYPE_HOT and TYPE_LOCATION.
		if (item.getIndexKey() != null
				&& item.getIndexKey().equalsIgnoreCase("_\u5e38\u7528")) {
			result = TYPE_FREQUENT;
		} else if (item.getIndexKey() != null
				&& item.getIndexKey().equalsIgnoreCase("_\u70ed\u95e8")) {
			result = TYPE_HOT;
		} else if (item.getIndexKey() != null
				&& item.getIndexKey().equalsIgnoreCase("_\u5b9a\u4f4d")) {
			result = TYPE_LOCATION;
		} else {
			result = TYPE_NORMAL;
		}

		return result;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(396, 3) != null) {
			return (View) PatchDispatcher.getPatch(396, 3).dispatch(3, new Object[]{new Integer(position), contentView, parent}, this);
		}

		View layout = contentView;
		CityModel city = getItem(position);
		int type = getItemViewType(position);
		// Only plain city rows are recycled
		if (layout != null
				&& (type != TYPE_NORMAL || !(layout.getTag() instanceof CityHolder))) {
			// Any other recycled view is dropped. Hot and frequent rows hold button lines built
			// from their own item, and location rows are set up by position, so only a CityHolder
			// view can be rebound in the else branch below.
			layout = null;
		}
		if (layout == null) {

			if (type == TYPE_HOT) {
				HotCityHolder holder = new HotCityHolder();
				LinearLayout layout_huo = (LinearLayout) inflater.inflate(
						R.layout.item_city_layout, null);
				layout = layout_huo;
				layout_huo.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				// The pipe is escaped because split takes a regular expression.
				String[] cityNames = city.getNm().split("\\|");

				// One button line per three names, rounded up: "A|B|C|D" gives 4 names and
				// groupNum 2, and the second line shows D with its other two buttons invisible.
				int groupNum = (int) Math.ceil(cityNames.length / 3d);

				for (int groupIndex = 0; groupIndex < groupNum; groupIndex++) {
					View llContainer = inflater
							.inflate(R.layout.item_city_line, null);

					Button btn1 = (Button) llContainer.findViewById(R.id.btn_1);
					Button btn2 = (Button) llContainer.findViewById(R.id.btn_2);
					Button btn3 = (Button) llContainer.findViewById(R.id.btn_3);
					btn1.setOnClickListener(this);
					btn2.setOnClickListener(this);
					btn3.setOnClickListener(this);

					// groupIndex * 3 always stays below the name count because groupNum is rounded
					// up, so the first button always gets a name; an empty getNm() still splits
					// into one empty name.
					btn1.setText(cityNames[groupIndex * 3 + 0]);

					if (groupIndex * 3 + 1 <= cityNames.length - 1) {
						btn2.setText(cityNames[groupIndex * 3 + 1]);
					} else {
						// INVISIBLE rather than GONE keeps empty slots taking space, so a short
						// last line stays aligned with the full lines above it.
						btn2.setVisibility(View.INVISIBLE);
					}

					if (groupIndex * 3 + 2 <= cityNames.length - 1) {
						btn3.setText(cityNames[groupIndex * 3 + 2]);
					} else {
						btn3.setVisibility(View.INVISIBLE);
					}

					// Each line gets px_10 of padding above and below and is followed by a 1-pixel
					// divider.
					llContainer.setPadding(0, (int) context.getResources()
							.getDimension(R.dimen.px_10), 0, (int) context
							.getResources().getDimension(R.dimen.px_10));
					layout_huo.addView(llContainer);
					layout_huo.addView(createDividerLine(LinearLayout.VERTICAL));
				}

				holder.linesLayout = layout_huo;
				layout.setTag(holder);
			} else if (type == TYPE_LOCATION) {
				StationHolder holder = new StationHolder();
				layout = inflater.inflate(R.layout.item_city, null);
				holder.alphaText = (TextView) layout.findViewById(R.id.alpha);
				holder.contentLayout = layout.findViewById(R.id.content_layout);
				holder.stationIcon = (ImageView) layout.findViewById(R.id.icon_station);
				holder.stationNameText = (TextView)layout.findViewById(R.id.stationName);
				holder.provinceNameText = (TextView) layout.findViewById(R.id.tvProvinceName);
				holder.moreStationText = (TextView) layout.findViewById(R.id.tvMoreStation);
				holder.stationIcon.setImageResource(R.drawable.bus_icon_location);
				holder.contentLayout.setVisibility(View.VISIBLE);
				// The text joins province and name with a dash, while the separate province field
				// is hidden.
				holder.stationNameText.setText(city.getPv() + "-" + city.getNm());
				holder.provinceNameText.setVisibility(View.GONE);
				// Location rows are laid out by list position. Position 0 is a title-only header
				// with its content hidden, position 1 shows the location icon, position 2 shows a
				// header formatted with the item's province above its entry, and later positions
				// show the entry alone.
				if (position == 0) {
					holder.alphaText.setText(context.getString(R.string.lbs_recom_station_title));
					holder.alphaText.setVisibility(View.VISIBLE);
					holder.contentLayout.setVisibility(View.GONE);
				} else if (position == 1) {
					holder.stationIcon.setVisibility(View.VISIBLE);
					holder.alphaText.setVisibility(View.GONE);
				} else if (position == 2) {
					holder.alphaText.setText(String.format(context.getString(R.string.lbs_other_title), city.getPv()));
					holder.stationIcon.setVisibility(View.GONE);
					holder.alphaText.setVisibility(View.VISIBLE);
				} else {
					holder.stationIcon.setVisibility(View.GONE);
					holder.alphaText.setVisibility(View.GONE);
				}

				// The more-stations link appears only when the model reports extra stations, and
				// its text is built around the item's city.
				if (city.isLocationHasMoreStation()) {
					holder.moreStationText.setText("\u66f4\u591a" + city.getCity() + "\u51fa\u53d1\u8f66\u7ad9");
					holder.moreStationText.setVisibility(View.VISIBLE);
				} else {
					holder.moreStationText.setVisibility(View.GONE);
				}

				// The click goes to onMoreStationClick on whichever listener is current when the
				// tap happens.
				holder.moreStationText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (PatchDispatcher.getPatch(397, 1) != null) {
							PatchDispatcher.getPatch(397, 1).dispatch(1, new Object[]{view}, this);
							return;
						}

						if (listener != null) {
							listener.onMoreStationClick();
						}
					}
				});

			} else if (type == TYPE_FREQUENT) {
				// Built the same way as the hot row, from the same pipe-separated names and line
				// layout.
				FrequentCityHolder holder = new FrequentCityHolder();
				LinearLayout layout_huo = (LinearLayout) inflater.inflate(
						R.layout.item_city_layout, null);
				layout = layout_huo;
				layout_huo.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				String[] cityNames = city.getNm().split("\\|");

				int groupNum = (int) Math.ceil(cityNames.length / 3d);

				for (int groupIndex = 0; groupIndex < groupNum; groupIndex++) {
					View llContainer = inflater
							.inflate(R.layout.item_city_line, null);

					Button btn1 = (Button) llContainer.findViewById(R.id.btn_1);
					Button btn2 = (Button) llContainer.findViewById(R.id.btn_2);
					Button btn3 = (Button) llContainer.findViewById(R.id.btn_3);
					btn1.setOnClickListener(this);
					btn2.setOnClickListener(this);
					btn3.setOnClickListener(this);

					btn1.setText(cityNames[groupIndex * 3 + 0]);

					if (groupIndex * 3 + 1 <= cityNames.length - 1) {
						btn2.setText(cityNames[groupIndex * 3 + 1]);
					} else {
						btn2.setVisibility(View.INVISIBLE);
					}

					if (groupIndex * 3 + 2 <= cityNames.length - 1) {
						btn3.setText(cityNames[groupIndex * 3 + 2]);
					} else {
						btn3.setVisibility(View.INVISIBLE);
					}

					llContainer.setPadding(0, (int) context.getResources()
							.getDimension(R.dimen.px_10), 0, (int) context
							.getResources().getDimension(R.dimen.px_10));
					layout_huo.addView(llContainer);
					layout_huo
							.addView(createDividerLine(LinearLayout.VERTICAL));
				}

				holder.linesLayout = layout_huo;
				layout.setTag(holder);
			} else {
				layout = inflater.inflate(R.layout.item_city, null);
				CityHolder holder = new CityHolder();
				holder.alphaText = (TextView) layout.findViewById(R.id.alpha);
				holder.stationNameText = (TextView) layout.findViewById(R.id.stationName);
				holder.provinceNameText = (TextView) layout.findViewById(R.id.tvProvinceName);
				holder.contentLayout = layout.findViewById(R.id.content_layout);
				layout.setTag(holder);
				// Shows the name followed by the getPy value in parentheses; an empty or null
				// province shows as empty text.
				holder.stationNameText.setText(city.getNm() + "("
						+ city.getPy() + ")");
				holder.provinceNameText.setText(TextUtils.isEmpty(city.getPv()) ? ""
						: city.getPv());
				// A name starting with a dash marks a section header: "-B" shows "B" in the alpha
				// text and hides the city content and province, and isEnabled makes such rows
				// unclickable.
				if (city.getNm().startsWith("-")) {
					holder.alphaText.setVisibility(View.VISIBLE);
					holder.alphaText.setText(city.getNm().substring(1,
							city.getNm().length()));
					holder.provinceNameText.setVisibility(View.GONE);
					holder.contentLayout.setVisibility(View.GONE);
				} else {
					holder.alphaText.setVisibility(View.GONE);
					holder.provinceNameText.setVisibility(View.VISIBLE);
					holder.contentLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// A recycled plain row must have every visibility set again, because it may last have
			// shown a header or a city.
			CityHolder holder = (CityHolder) layout.getTag();
			holder.stationNameText.setText(city.getNm() + "("
					+ city.getPy() + ")");
			holder.provinceNameText
					.setText(TextUtils.isEmpty(city.getPv()) ? "" : city.getPv());
			if (city.getNm().startsWith("-")) {
				holder.alphaText.setVisibility(View.VISIBLE);
				holder.alphaText.setText(city.getNm().substring(1,
						city.getNm().length()));
				holder.provinceNameText.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
			} else {
				holder.alphaText.setVisibility(View.GONE);
				holder.provinceNameText.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);
			}
		}

		return layout;
	}

	/**
	 * Builds a full-width, 1-pixel-high light gray strip that is placed under each button line.
	 */
	private LinearLayout createDividerLine(int orientation) {
		if (PatchDispatcher.getPatch(396, 4) != null) {
			return (LinearLayout) PatchDispatcher.getPatch(396, 4).dispatch(4, new Object[]{new Integer(orientation)}, this);
		}

		LinearLayout divideLine = new LinearLayout(context);
		divideLine.setBackgroundColor(Color.parseColor("#dcdcdc"));
		divideLine.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		divideLine.setOrientation(orientation);
		return divideLine;
	}

	@Override
	public boolean isEnabled(int position) {
		if (PatchDispatcher.getPatch(396, 5) != null) {
			return (Boolean) PatchDispatcher.getPatch(396, 5).dispatch(5, new Object[]{new Integer(position)}, this);
		}

		// Starts false, so any exception, such as a position outside the list or a null name,
		// leaves the row disabled; a null item counts as enabled.
		boolean result = false;
		try {
			CityModel city = items.get(position);
			result = city != null ? !city.getNm().startsWith("-") : true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * onCitySelected receives the label of a hot or frequent button; onMoreStationClick receives
	 * the tap on the location row's more-stations link.
	 */
	public interface CityClickListener {
		public void onCitySelected(String cityName);

		public void onMoreStationClick();
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(396, 6) != null) {
			PatchDispatcher.getPatch(396, 6).dispatch(6, new Object[]{view}, this);
			return;
		}

		// Only buttons in hot and frequent lines register this handler, which is why the view can
		// be cast to Button; its label is passed on as the city name.
		if (listener != null) {
			listener.onCitySelected(((Button) view).getText().toString());
		}
	}

	/**
	 * Holders are kept as view tags; only CityHolder is read back, in the recycled branch of
	 * getView.
	 */
	private class HotCityHolder {
		LinearLayout linesLayout;
	}

	private class CityHolder {
		TextView alphaText;
		TextView stationNameText;
		TextView provinceNameText;
		View contentLayout;
	}

	private class FrequentCityHolder {
		LinearLayout linesLayout;
	}

	private class StationHolder {
		private TextView alphaText;
		private View contentLayout;
		private ImageView stationIcon;
		private TextView stationNameText;
		private TextView provinceNameText;
		private TextView moreStationText;
	}
}
