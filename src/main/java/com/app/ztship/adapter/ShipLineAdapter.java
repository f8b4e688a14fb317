/*
 * Builds the route picker list from ShipLineModel items of four kinds, chosen by indexKey: a
 * frequently used block, a hot block, located entries and ordinary rows. Each block kind fills one
 * list row with a grid of two buttons per line, built from the model's hotLines. Ordinary rows are
 * route names, and names starting with "-" act as section headers. A button tap hands its text to
 * the listener given to setData, and the activity from the constructor records a tracking event.
 * Only ordinary rows are recycled; every other kind is inflated anew on each bind.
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
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiShipLine.ShipLineModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class ShipLineAdapter extends BaseListAdapter<ShipLineModel> implements View.OnClickListener {
    /**
     * These are the view type codes returned by getItemViewType. getView reuses views only for
     * TYPE_ITEM.
     */
    public static final int TYPE_CITY_GROUP = 0;
    public static final int TYPE_HOT_GROUP = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_LOCATE = 3;
    private OnShipLineClickListener listener;
    private BaseShipActivity activity;
    public ShipLineAdapter(Context context,BaseShipActivity _activity) {
        super(context);
        activity = _activity;
    }


    /**
     * Replaces the list by reference and stores the listener. The rows are not refreshed here.
     */
    public void setData(ArrayList<ShipLineModel> lines, OnShipLineClickListener _listener) {
        items = lines;
        listener = _listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The three marker keys are compared ignoring case. A null indexKey, or any other key,
        // makes the row TYPE_ITEM.
        ShipLineModel model = items.get(position);
        if (model.indexKey != null && model.indexKey.equalsIgnoreCase("_\u5e38\u7528"))
            return TYPE_CITY_GROUP;
        if (model.indexKey != null && model.indexKey.equalsIgnoreCase("-\u70ed\u95e8\u822a\u7ebf"))
            return TYPE_HOT_GROUP;
        if (model.indexKey != null && model.indexKey.equalsIgnoreCase("_\u5b9a\u4f4d"))
            return TYPE_LOCATE;
        return TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShipLineModel item = getItem(position);
        int type = getItemViewType(position);

        // only plain city rows are recycled
        if (convertView != null && (type != TYPE_ITEM || !(convertView.getTag() instanceof CityItemHolder))) {
            // A view may be reused only when this row is ordinary and the view carries a
            // CityItemHolder. Locate rows set no tag, so their views are never reused either.
            convertView = null;
        }
        if (convertView == null) {
            if (type == TYPE_HOT_GROUP) {
                HotGroupHolder holder = new HotGroupHolder();
                final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.shipline_hot_city_layout, null);
                convertView = layout;
                // AbsListView.LayoutParams are used because this layout becomes a direct child of
                // the list.
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Routes are placed two per line, rounded up. For 5 hot lines, groups is 3: the
                // third line gets index 4 on the left, and with no index 5 its right button is
                // hidden. An empty hotLines gives no lines at all.
                int groups = (item.hotLines.size() + 1) / 2;
                for (int groupIndex = 0; groupIndex < groups; ++groupIndex) {
                    View hotCityGroup = inflater.inflate(R.layout.item_ship_hot_line, null);
                    Button button1 = (Button) hotCityGroup.findViewById(R.id.btn_1);
                    TextView textView1Tag = (TextView) hotCityGroup.findViewById(R.id.hot_tag_tv);
                    Button button2 = (Button) hotCityGroup.findViewById(R.id.btn_2);
                    TextView textView2Tag = (TextView) hotCityGroup.findViewById(R.id.hot_tag_tv2);
                    // Hot buttons log their event before the listener check, so a tap is tracked
                    // even when no listener is set. The route name is read back from the button's
                    // own text.
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.addUmentEventWatch("zship_shipline_pupular_clicked");
                            if (listener != null && v instanceof Button) {
                                listener.onCitySelected(((Button) v).getText().toString());
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.addUmentEventWatch("zship_shipline_pupular_clicked");
                            if (listener != null && v instanceof Button) {
                                listener.onCitySelected(((Button) v).getText().toString());
                            }
                        }
                    });
                    // The left index always exists: with groups rounded up, groupIndex*2 is at
                    // most size-1. For size 4, groupIndex 1 gives index 2.
                    button1.setText(item.hotLines.get(groupIndex * 2).from_2_to_name);
                    // An empty tag hides that route's badge; any other tag is shown.
                    if (StringUtil.strIsEmpty(item.hotLines.get(groupIndex * 2).tag)) {
                        textView1Tag.setVisibility(View.GONE);
                    } else {
                        textView1Tag.setText(item.hotLines.get(groupIndex * 2).tag);
                        textView1Tag.setVisibility(View.VISIBLE);
                    }
                    // This test is the same as groupIndex*2+1 < size. When it fails on an odd
                    // count, the right button is made INVISIBLE rather than GONE, so it keeps its
                    // space in the line.
                    if (groupIndex * 2 + 1 <= item.hotLines.size() - 1) {
                        button2.setText(item.hotLines.get(groupIndex * 2 + 1).from_2_to_name);
                        if (StringUtil.strIsEmpty(item.hotLines.get(groupIndex * 2 + 1).tag)) {
                            textView2Tag.setVisibility(View.GONE);
                        } else {
                            textView2Tag.setText(item.hotLines.get(groupIndex * 2 + 1).tag);
                            textView2Tag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        textView2Tag.setVisibility(View.GONE);
                        button2.setVisibility(View.INVISIBLE);
                    }
                    // Every line gets px_10 of top and bottom padding and is followed by a
                    // one-pixel divider, including the last line.
                    hotCityGroup.setPadding(0, (int) context.getResources().getDimension(R.dimen.px_10), 0, (int) context.getResources().getDimension(R.dimen.px_10));
                    layout.addView(hotCityGroup);
                    layout.addView(createDivider(LinearLayout.VERTICAL));
                }
                holder.layout = layout;
                convertView.setTag(holder);
            } else if (type == TYPE_CITY_GROUP) {
                // 常用
                CityGroupHolder holder = new CityGroupHolder();
                // The frequently used block uses the same two-per-line layout as the hot block but
                // has no tags. Its buttons go to this adapter's onClick, which logs a different
                // event and only when a listener is set.
                final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_ship_city_layout, null);
                convertView = layout;
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int groups = (item.hotLines.size() + 1) / 2;
                for (int groupIndex = 0; groupIndex < groups; ++groupIndex) {
                    View hotCityGroup = inflater.inflate(R.layout.item_ship_hot_line, null);
                    Button button1 = (Button) hotCityGroup.findViewById(R.id.btn_1);
                    Button button2 = (Button) hotCityGroup.findViewById(R.id.btn_2);
                    button1.setOnClickListener(this);
                    button2.setOnClickListener(this);
                    button1.setText(item.hotLines.get(groupIndex * 2).from_2_to_name);
                    if (groupIndex * 2 + 1 <= item.hotLines.size() - 1) {
                        button2.setText(item.hotLines.get(groupIndex * 2 + 1).from_2_to_name);
                    } else {
                        button2.setVisibility(View.INVISIBLE);
                    }
                    hotCityGroup.setPadding(0, (int) context.getResources().getDimension(R.dimen.px_10), 0, (int) context.getResources().getDimension(R.dimen.px_10));
                    layout.addView(hotCityGroup);
                    layout.addView(createDivider(LinearLayout.VERTICAL));
                }
                holder.layout = layout;
                convertView.setTag(holder);
            } else if (type == TYPE_LOCATE) {
                // Locate rows store no holder as a tag, so they are rebuilt on each bind. Their
                // position, not their content, decides how they look.
                LocateHolder holder = new LocateHolder();
                convertView = inflater.inflate(R.layout.item_city, null);
                holder.tvAlpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.contentLayout = convertView.findViewById(R.id.content_layout);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_station);
                holder.tvStationName = (TextView) convertView.findViewById(R.id.stationName);
                holder.tvProvince = (TextView) convertView.findViewById(R.id.tvProvinceName);
                holder.tvMoreStation = (TextView) convertView.findViewById(R.id.tvMoreStation);
                holder.iconView.setImageResource(R.drawable.icon_location);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.tvStationName.setText(item.from_2_to_name);
                holder.tvProvince.setVisibility(View.GONE);
                // Position 0 is a section title with its content hidden. Position 1 is the located
                // entry with its location icon. Position 2 shows a title above its content. Later
                // positions are plain entries with no icon and no title.
                if (position == 0) {
                    holder.tvAlpha.setText(context.getString(R.string.lbs_recom_station_title));
                    holder.tvAlpha.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.tvAlpha.setVisibility(View.GONE);

                } else if (position == 2) {
                    holder.tvAlpha.setText("其他");
                    holder.iconView.setVisibility(View.GONE);
                    holder.tvAlpha.setVisibility(View.VISIBLE);

                } else {
                    holder.iconView.setVisibility(View.GONE);
                    holder.tvAlpha.setVisibility(View.GONE);
                }
            } else {
                convertView = inflater.inflate(R.layout.item_city, null);
                CityItemHolder holder = new CityItemHolder();
                holder.tvAlpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.tvStationName = (TextView) convertView.findViewById(R.id.stationName);
                holder.tvProvince = (TextView) convertView.findViewById(R.id.tvProvinceName);
                holder.contentLayout = convertView.findViewById(R.id.content_layout);
                convertView.setTag(holder);
                holder.tvStationName.setText(item.from_2_to_name);
                // A name starting with "-" is a section header: the text after the dash goes to
                // the alpha label, so "-A" shows A, and the content row is hidden. Other names
                // show the content and province views.
                if (item.from_2_to_name.startsWith("-")) {
                    holder.tvAlpha.setVisibility(View.VISIBLE);
                    holder.tvAlpha.setText(item.from_2_to_name.substring(1, item.from_2_to_name.length()));
                    holder.tvProvince.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.GONE);
                } else {
                    holder.tvAlpha.setVisibility(View.GONE);
                    holder.tvProvince.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This branch is reached only for TYPE_ITEM rows whose view carries a CityItemHolder,
            // so the cast holds. Every visibility is set again because the view may last have
            // shown the other variant.
            CityItemHolder holder = (CityItemHolder) convertView.getTag();
            holder.tvStationName.setText(item.from_2_to_name);
            if (item.from_2_to_name.startsWith("-")) {
                holder.tvAlpha.setVisibility(View.VISIBLE);
                holder.tvAlpha.setText(item.from_2_to_name.substring(1, item.from_2_to_name.length()));
                holder.tvProvince.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.tvAlpha.setVisibility(View.GONE);
                holder.tvProvince.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.VISIBLE);
            }

        }


        return convertView;
    }

    /**
     * Returns a full-width grey bar one pixel high. The orientation argument affects only its
     * children, and it has none.
     */
    private LinearLayout createDivider(int orientation) {
        LinearLayout dividerLayout = new LinearLayout(context);
        dividerLayout.setBackgroundColor(Color.parseColor("#dcdcdc"));
        dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        dividerLayout.setOrientation(orientation);

        return dividerLayout;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows, whose name starts with "-", are disabled, and a null model counts as
        // enabled. Any exception, such as an index out of range or a null name, also makes the row
        // disabled.
        try {
            ShipLineModel model = items.get(position);
            if (model != null) {
                return !model.from_2_to_name.startsWith("-");
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Handles taps on the frequently used block's buttons. The cast assumes the tapped view is a
     * Button, and the event is logged only after the listener has been called.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCitySelected(((Button) v).getText().toString());
            activity.addUmentEventWatch("zship_shipline_list_clicked");
        }
    }

    /**
     * This adapter calls only onCitySelected, passing the text of the tapped button.
     */
    public interface OnShipLineClickListener {
        void onCitySelected(String city);

        void onCityCleared();
    }

    private class LocateHolder {
        private View contentLayout;
        private ImageView iconView;
        private TextView tvStationName,tvAlpha,tvProvince,tvMoreStation;
    }

    /**
     * The group holders keep only the built layout and are stored as tags, but getView never reads
     * them back.
     */
    private class HotGroupHolder {
        LinearLayout layout;
    }

    private class CityItemHolder {
        TextView tvStationName, tvAlpha, tvProvince;
        View contentLayout;
    }

    private class CityGroupHolder {
        LinearLayout layout;
    }

}
