/*
 * Backs a sectioned station list and picks each row's layout from the entry's indexKey. A "_常用"
 * entry becomes a two-column button grid of its hotLines, "-热门" a vertical list of its hotLines,
 * "_定位" a location row, and any other entry a plain station row. An entry whose name starts with
 * "-" is a section header: it shows the text after the dash and is disabled. Taps on grid buttons
 * and hot-line names pass the tapped text to the StationSelectListener, and plain rows are left to
 * the ListView's item clicks.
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
import com.app.ztship.model.apiAirLinesInfo.APIAirLine;

import java.util.ArrayList;

/**
 * @Desc 城市列表适配器
 */
public class ShipCityListAdapter extends BaseListAdapter<APIAirLine.AirInfo> implements View.OnClickListener {
    public static final int TYPE_COMMON = 0;

    public static final int TYPE_HOT = 1;

    public static final  int TYPE_CITY = 2;

    public static final  int TYPE_LOCATION = 3;

    private StationSelectListener listener;//车站选中监听

    public interface StationSelectListener {
        public void onStationSelected(String name);
    }

    public ShipCityListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces items and listener without calling notifyDataSetChanged, so the caller must refresh
     * the list itself.
     */
    public void setData(ArrayList<APIAirLine.AirInfo> items, StationSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        APIAirLine.AirInfo item = items.get(position);
        // Keys match exactly but ignore case, and a null indexKey is a plain station row. The hot
        // key starts with a dash, while the other two start with an underscore.
        if (item.indexKey != null && item.indexKey.equalsIgnoreCase("_常用")) {
            return TYPE_COMMON;
        } else if (item.indexKey != null && item.indexKey.equalsIgnoreCase("-热门")) {
            return TYPE_HOT;
        } else if (item.indexKey != null && item.indexKey.equalsIgnoreCase("_定位")) {
            return TYPE_LOCATION;
        } else {
            return TYPE_CITY;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        APIAirLine.AirInfo item = getItem(position);

        int type = getItemViewType(position);
        // BaseAdapter reports one view type by default, so the list may hand back a row of any
        // kind. Only plain station rows reuse a view, and only one whose tag is a CityItemHolder;
        // grid, hot and location rows are rebuilt every time.
        if (type == TYPE_CITY) {
            if (convertView != null) {
                if (!(convertView.getTag() instanceof CityItemHolder)) {
                    convertView = null;
                }
            }
        } else {
            convertView = null;
        }

        if (convertView == null) {
            if (type == TYPE_HOT) {
                HotCountryHolder hotCountryHolder = new HotCountryHolder();
                layout = (LinearLayout) inflater.inflate(R.layout.shipline_hot_country_code_layout, null);
                convertView = layout;
                // Hot and common rows get match-parent AbsListView params so the inflated
                // LinearLayout fills the list width.
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Inflates one item per hot line, each followed by a divider. The name view
                // carries the click listener, so onClick receives that TextView.
                int len = item.hotLines.size();
                for (int i = 0; i < len; i++) {

                    APIAirLine.AirInfo lineInfo = item.hotLines.get(i);
                    View subView = inflater.inflate(R.layout.item_hot_country_code, null);
                    CityItemHolder subHolder = new CityItemHolder();
                    subHolder.nameText = (TextView) subView.findViewById(R.id.stationName);
                    subHolder.nameText.setText(lineInfo.from_2_to_name);
                    subView.setTag(subHolder);
                    subHolder.nameText.setOnClickListener(this);
                    layout.addView(subView);
                    layout.addView(createDivider(LinearLayout.VERTICAL));
                }
                hotCountryHolder.layout = layout;
                convertView.setTag(hotCountryHolder);
            } else if (type == TYPE_LOCATION) {
                LocationHolder holder = new LocationHolder();
                convertView = inflater
                        .inflate(R.layout.item_city,
                                null);
                holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
                holder.contentLayout = convertView.findViewById(R.id.content_layout);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_station);
                holder.nameText = (TextView) convertView.findViewById(R.id.stationName);
                holder.provinceText = (TextView) convertView.findViewById(R.id.tvProvinceName);
                holder.moreText = (TextView) convertView.findViewById(R.id.tvMoreStation);
                holder.iconView.setImageResource(R.drawable.icon_location);
                holder.contentLayout.setVisibility(View.VISIBLE);

                holder.nameText.setText(item.from_2_to_name);
                holder.provinceText.setVisibility(View.GONE);

                // The location row's look depends on its position. Position 0 shows only the
                // recommendation title and hides the content, 1 shows the location icon with the
                // name, 2 shows the "其他" header above the name without an icon, and later
                // positions show the plain name.
                if (position == 0) {
                    holder.alphaText.setText(context.getString(R.string.lbs_recom_station_title));
                    holder.alphaText.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.alphaText.setVisibility(View.GONE);
                } else if (position == 2) {
                    holder.alphaText.setText("其他");
                    holder.iconView.setVisibility(View.GONE);
                    holder.alphaText.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                    holder.alphaText.setVisibility(View.GONE);
                }


            } else if (type == TYPE_COMMON) {

                LineGridHolder gridHolder = new LineGridHolder();

                layout = (LinearLayout) inflater.inflate(R.layout.item_ship_city_layout, null);

                convertView = layout;
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //创建常用线路视图
                int len = item.hotLines.size();
                // Puts two buttons on each line and rounds up. Five hot lines give three lines,
                // and the last one hides its second button. An empty hotLines builds no lines.
                int count = (len + 1) / 2;
                for (int i = 0; i < count; i++) {
                    View lineLayout = inflater.inflate(R.layout.item_ship_hot_line, null);
                    Button subView1 = (Button) lineLayout.findViewById(R.id.btn_1);
                    Button subView2 = (Button) lineLayout.findViewById(R.id.btn_2);
                    subView1.setOnClickListener(ShipCityListAdapter.this);
                    subView2.setOnClickListener(ShipCityListAdapter.this);
                    subView1.setText(item.hotLines.get(i * 2).from_2_to_name);
                    // This is the same as i*2+1 < size. INVISIBLE, not GONE, keeps the empty
                    // slot's space.
                    if ((i * 2 + 1) <= (item.hotLines.size() - 1)) {
                        subView2.setText(item.hotLines.get(i * 2 + 1).from_2_to_name);
                    } else {
                        subView2.setVisibility(View.INVISIBLE);
                    }

                    lineLayout.setPadding(0, (int) context.getResources().getDimension(R.dimen.px_10), 0, (int) context.getResources().getDimension(R.dimen.px_10));

                    layout.addView(lineLayout);
                    layout.addView(createDivider(LinearLayout.VERTICAL));
                }

                gridHolder.layout = layout;
                convertView.setTag(gridHolder);
            } else {

                convertView = inflater
                        .inflate(R.layout.item_city,
                                null);

                CityItemHolder holder = new CityItemHolder();
                holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameText = (TextView) convertView.findViewById(R.id.stationName);
                holder.provinceText = (TextView) convertView.findViewById(R.id.tvProvinceName);
                holder.contentView = convertView.findViewById(R.id.content_layout);
                convertView.setTag(holder);
                holder.nameText.setText(item.from_2_to_name);
                // A leading dash marks a section header. For "-A", the header shows "A" and the
                // station content is hidden.
                if (item.from_2_to_name.startsWith("-")) {
                    holder.alphaText.setVisibility(View.VISIBLE);
                    holder.alphaText.setText(item.from_2_to_name.substring(1, item.from_2_to_name.length()));
                    holder.provinceText.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                } else {
                    holder.alphaText.setVisibility(View.GONE);
                    holder.provinceText.setVisibility(View.VISIBLE);
                    holder.contentView.setVisibility(View.VISIBLE);
                }


            }
        } else {
            // Only plain station rows reach this point, since every other type cleared convertView
            // above, so the tag is a CityItemHolder. The header-or-station logic of a fresh row is
            // applied again.
            CityItemHolder holder = (CityItemHolder) convertView.getTag();

            holder.nameText.setText(item.from_2_to_name);
            if (item.from_2_to_name.startsWith("-")) {
                holder.alphaText.setVisibility(View.VISIBLE);
                holder.alphaText.setText(item.from_2_to_name.substring(1, item.from_2_to_name.length()));
                holder.provinceText.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.alphaText.setVisibility(View.GONE);
                holder.provinceText.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Builds a one-pixel, full-width divider in #dcdcdc. It sets an orientation, but the view has
     * no children.
     */
    private LinearLayout createDivider(int orientation) {
        LinearLayout divider = new LinearLayout(context);
        divider.setBackgroundColor(Color.parseColor("#dcdcdc"));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(linearParams);
        divider.setOrientation(orientation);
        return divider;
    }

    private class CityItemHolder {
        TextView alphaText;
        TextView nameText;
        TextView provinceText;
        View contentView;
    }

    private class HotCountryHolder {
        LinearLayout layout;
    }

    private class LineGridHolder {
        LinearLayout layout;
    }

    private class LocationHolder {
        private TextView alphaText;
        private ImageView iconView;
        private TextView nameText;
        private TextView moreText;
        private TextView provinceText;
        private View contentLayout;
    }


    /**
     * Section headers (names starting with "-") are disabled and a null entry is enabled. Any
     * exception, such as a position past the end or a null name, leaves the row disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean canClick = false;
        try {
            APIAirLine.AirInfo station = items.get(position);
            canClick = (station != null) ? !station.from_2_to_name.startsWith("-") : true;
        } catch (Exception e) {
        }
        return canClick;
    }

    /**
     * Every view given this listener is a TextView or a Button, and its text is passed on as the
     * station name. Without a listener, the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (listener != null){
            listener.onStationSelected(((TextView) v).getText().toString());
        }

    }

}
