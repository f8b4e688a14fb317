/*
 * Binds each BusUnionTrip to a list row that shows up to two legs of a connected trip. The first
 * element of the trip's line fills the leg-1 block: its icon, its endpoints, and its time and
 * distance text. A second element, if present, fills and shows the leg-2 block; otherwise that
 * block is hidden. A click on either leg records the chosen leg and the other leg in
 * SharedPreferencesHelper under keys shared across all rows, stores or clears
 * "bus_book_second_trip" depending on whether leg 1 is a bus, then calls OnTripClickListener. Most
 * methods first ask PatchDispatcher for a replacement and, when one exists, delegate to it and
 * skip their own body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.BaseActivity;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.ImageLoader;

import java.util.List;

/**
 * 联乘行程列表adapter
 */

public class BusUnionTripAdapter2 extends BaseListAdapter<BusUnionTrip> {

    //联乘时间描述
    private String timeFormat;
    //联乘距离描述
    private String distanceFormat;
    //中转等待时间描述格式
    private String transferWaitFormat;

    //巴士线路方式
    private String busLineType;
    //火车线路方式
    private String trainLineType;
    //飞机线路方式
    private String flightLineType;

    /**
     * Optional callback; the leg-1 click skips both the callback and the "bus_book_second_trip"
     * update when this is null, while the leg-2 click still updates preferences.
     */
    private OnTripClickListener tripClickListener;

    /**
     * Formats and line-type labels are read once here, and every getView reuses them; the three
     * type labels are compared case-insensitively with each leg's getLine_type() to choose an
     * icon.
     */
    public BusUnionTripAdapter2(List<BusUnionTrip> unionTrips, Context context) {
        super(unionTrips, context);
        timeFormat = context.getResources().getString(R.string.bus_union_time);
        distanceFormat = context.getResources().getString(R.string.bus_union_distance);
        transferWaitFormat = context.getResources().getString(R.string.bus_transfer_wait_time);

        busLineType = context.getResources().getString(R.string.bus);
        trainLineType = context.getResources().getString(R.string.train);
        flightLineType = context.getResources().getString(R.string.flight);
    }

    /**
     * Keeps the given list reference as the adapter's items and redraws, so later changes made
     * through that reference appear on the next refresh.
     */
    public void updateTrips(List<BusUnionTrip> unionTripList) {
        if (PatchDispatcher.getPatch(383, 1) != null) {
            PatchDispatcher.getPatch(383, 1).dispatch(1, new Object[]{unionTripList}, this);
            return;
        }
        this.items = unionTripList;
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView through the TripViewHolder stored in its tag, so findViewById runs only
     * when a row is first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(383, 2) != null) {
            return (View) PatchDispatcher.getPatch(383, 2).dispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        }

        TripViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TripViewHolder();

            convertView = inflater.inflate(R.layout.item_bus_union_trip, null);

            //第一段行程
            viewHolder.tipText = (TextView) convertView.findViewById(R.id.tv_tips);
            viewHolder.lineTypeIcon = (ImageView) convertView.findViewById(R.id.iv_from_trip_type);
            viewHolder.line1Layout = convertView.findViewById(R.id.line1_layout);
            viewHolder.line1From = (TextView) convertView.findViewById(R.id.line1_tv_from);
            viewHolder.line1To = (TextView) convertView.findViewById(R.id.line1_tv_to);
            viewHolder.line1Desc = (TextView) convertView.findViewById(R.id.line1_layout_desc);

            //第二段行程
            viewHolder.unionDescLayout = (LinearLayout) convertView.findViewById(R.id.union_desc_layout);
            viewHolder.dividerLayout = convertView.findViewById(R.id.divider_line_layout);
            viewHolder.descTitle = (TextView) convertView.findViewById(R.id.tv_desc_title);
            viewHolder.toTripTypeIcon = (ImageView) convertView.findViewById(R.id.iv_to_trip_type);
            viewHolder.line2Layout = (LinearLayout) convertView.findViewById(R.id.line2_layout);
            viewHolder.line2From = (TextView) convertView.findViewById(R.id.line2_tv_from);
            viewHolder.line2To = (TextView) convertView.findViewById(R.id.line2_tv_to);
            viewHolder.line2Desc = (TextView) convertView.findViewById(R.id.line2_layout_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TripViewHolder) convertView.getTag();
        }

        //设置数据
        final BusUnionTrip trip = getItem(position);
        // The trip-level getLineType() is used as banner text; null or an empty string hides the
        // banner.
        String tip = trip.getLineType();
        if(tip != null && !tip.equalsIgnoreCase("")) {
            //显示tip
            viewHolder.tipText.setVisibility(View.VISIBLE);
            viewHolder.tipText.setText(trip.getLineType());
        } else {
            viewHolder.tipText.setVisibility(View.GONE);
        }

        final List<BusUnionTripModel> line = trip.getLine();
        // With no legs, only the banner is bound and the leg views are left as they are.
        if (line == null || line.isEmpty()) {
            return convertView;
        }

        final BusUnionTripModel fromTrip = line.get(0);
        // A null first element skips the whole leg-1 block, including its click listener, but the
        // leg-2 block below still runs.
        if(fromTrip != null) {
            String tripType = fromTrip.getLine_type();
            // Icon choice: bus, train or flight label gives the built-in drawable; any other
            // non-null type loads getH5Icon() with a transparent placeholder, or leaves the icon
            // unchanged if that URL is empty; a null type falls back to the bus icon.
            if(tripType != null) {
                if(tripType.equalsIgnoreCase(busLineType)) {
                    viewHolder.lineTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                } else if(tripType.equalsIgnoreCase(trainLineType)) {
                    viewHolder.lineTypeIcon.setImageResource(R.drawable.bus_union_trip_train_icon);
                } else if(tripType.equalsIgnoreCase(flightLineType)) {
                    viewHolder.lineTypeIcon.setImageResource(R.drawable.bus_union_trip_flight_icon);
                } else {
                    if(fromTrip.getH5Icon() != null && !fromTrip.getH5Icon().equalsIgnoreCase("")) {
                        ImageLoader.getInstance(context).display(viewHolder.lineTypeIcon, fromTrip.getH5Icon(), R.drawable.bg_transparent);
                    }
                }
            } else {
                //默认为巴士
                viewHolder.lineTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
            }
            viewHolder.line1From.setText(fromTrip.getFrom_point());
            viewHolder.line1To.setText(fromTrip.getTo_point());

            int seconds = 0;
            // Null, empty or the literal text "null" counts as 0 seconds; any other non-numeric
            // text makes Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(fromTrip.getUse_time_s()) && !fromTrip.getUse_time_s().equalsIgnoreCase("null"))
                seconds = Integer.valueOf(fromTrip.getUse_time_s());

            StringBuilder unionDescBuilder = new StringBuilder();
            // Splits seconds into minutes and remainder for timeFormat, e.g. 125 gives "2" and
            // "5"; zero or negative adds no time text.
            if (seconds > 0) {
                String minute = String.valueOf(seconds / 60);
                String second = String.valueOf(seconds % 60);
                unionDescBuilder.append(String.format(timeFormat, minute, second));
            }

            // The parsed float only decides whether distance is shown; the raw string is what goes
            // into distanceFormat, so "3.5" is shown exactly as received and "0" shows nothing.
            float distance = 0f;
            if (!TextUtils.isEmpty(fromTrip.getDistance_s()))
                distance = Float.valueOf(fromTrip.getDistance_s());

            if (distance > 0) {
                unionDescBuilder.append(String.format(distanceFormat, fromTrip.getDistance_s()));
            }
            // Time text comes first, then distance; with neither present the description is empty.
            viewHolder.line1Desc.setText(unionDescBuilder.toString());
            // Transfer title uses leg 1's destination and the trip's connect time; it is filled
            // even when the leg-2 block is hidden below.
            viewHolder.descTitle.setText(String.format(transferWaitFormat, fromTrip.getTo_point(), String.valueOf(trip.getConnectTime())));

            //点击事件
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(384, 1) != null) {
                        PatchDispatcher.getPatch(384, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // 统计连乘计划点击
                    ((BaseActivity) context).addUmentEventWatch("Connect_Plan_Click");

                    // -1 means no leg has been recorded yet.
                    int position = SharedPreferencesHelper.getInt("bus_union_trip_pos", -1);
                    //第二段已选中时清除联乘缓存，否则记录第一段选择
                    if (position == 2) {
                        SharedPreferencesHelper.remove("bus_union_trip_pos");
                        SharedPreferencesHelper.remove("bus_union_trip_cache");
                    } else {
                        SharedPreferencesHelper.setInt("bus_union_trip_pos", 1);
                        if (line.size() >= 2)
                            SharedPreferencesHelper.setObject("bus_union_trip_cache", line.get(1));
                    }

                    if(tripClickListener != null) {
                        // True only when there are at least two legs and leg 1's type equals the
                        // bus label ignoring case; a single-leg trip is never isFirstBus.
                        boolean isFirstBus = line.size() > 1 && busLineType.equalsIgnoreCase(line.get(0).getLine_type())
                                ? true : false;

                        if(isFirstBus) {
                            if(line.size() >= 2) {
                                SharedPreferencesHelper.setObject("bus_book_second_trip", line.get(1));
                            }
                        } else {
                            SharedPreferencesHelper.remove("bus_book_second_trip");
                        }

                        // Reports leg 1 itself, not the whole trip.
                        tripClickListener.onTripSelected(fromTrip, isFirstBus);
                    }
                }
            };

            // Layout and description share one listener so both areas act as the leg-1 target.
            viewHolder.line1Layout.setOnClickListener(onClickListener);
            viewHolder.line1Desc.setOnClickListener(onClickListener);
        }


        // Only the second element is used; any further legs are not shown.
        final BusUnionTripModel toTrip = (line.size() >= 2) ? line.get(1) : null;
        if (toTrip != null) {
            // Every leg-2 view is made visible again because a recycled row may have had them
            // hidden by the else branch.
            viewHolder.unionDescLayout.setVisibility(View.VISIBLE);
            viewHolder.toTripTypeIcon.setVisibility(View.VISIBLE);
            viewHolder.line2Layout.setVisibility(View.VISIBLE);
            viewHolder.line2From.setVisibility(View.VISIBLE);
            viewHolder.line2To.setVisibility(View.VISIBLE);
            viewHolder.dividerLayout.setVisibility(View.VISIBLE);
            viewHolder.line2Desc.setVisibility(View.VISIBLE);

            viewHolder.line2From.setText(toTrip.getFrom_point());
            viewHolder.line2To.setText(toTrip.getTo_point());

            // Same icon rules as leg 1, applied to the leg-2 icon.
            String tripType = toTrip.getLine_type();
            if(tripType != null) {
                if(tripType.equalsIgnoreCase(busLineType)) {
                    viewHolder.toTripTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                } else if(tripType.equalsIgnoreCase(trainLineType)) {
                    viewHolder.toTripTypeIcon.setImageResource(R.drawable.bus_union_trip_train_icon);
                } else if(tripType.equalsIgnoreCase(flightLineType)) {
                    viewHolder.toTripTypeIcon.setImageResource(R.drawable.bus_union_trip_flight_icon);
                } else {
                    if(toTrip.getH5Icon() != null && !toTrip.getH5Icon().equalsIgnoreCase("")) {
                        ImageLoader.getInstance(context).display(viewHolder.toTripTypeIcon, toTrip.getH5Icon(), R.drawable.bg_transparent);
                    }
                }
            } else {
                //默认为巴士
                viewHolder.toTripTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
            }

            int second;
            String use_time_s = toTrip.getUse_time_s();
            // Null, the literal "null" or empty becomes "0"; other non-numeric text still throws
            // in Integer.valueOf.
            if (use_time_s == null || use_time_s.equalsIgnoreCase("null") || use_time_s.equalsIgnoreCase("")) {
                use_time_s = "0";
            }

            second = Integer.valueOf(use_time_s);
            if (second > 0) {
                String minute = String.valueOf(second / 60);
                String second_s = String.valueOf(second % 60);
                String distance = "0";
                if (toTrip.getDistance_s() != null) {
                    distance = toTrip.getDistance_s();
                }
                // Distance is passed as a third argument; it only appears if timeFormat has a
                // third placeholder, because String.format ignores surplus arguments. Example: 90
                // seconds gives "1" and "30".
                viewHolder.line2Desc.setText(String.format(timeFormat, minute, second_s, distance));
            } else {
                // Zero or negative time blanks the description, so no distance is shown either.
                viewHolder.line2Desc.setText("");
            }
            //点击事件，点击的视图以第二段行程为tag
            viewHolder.line2Layout.setTag(toTrip);
            viewHolder.line2Desc.setTag(toTrip);
            View.OnClickListener tripChooseClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(385, 1) != null) {
                        PatchDispatcher.getPatch(385, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // 统计连乘计划点击
                    ((BaseActivity) context).addUmentEventWatch("Connect_Plan_Click");

                    Object tag = v.getTag();
                    if (tag != null && tag instanceof BusUnionTripModel) {
                        // Mirror of the leg-1 rule: if leg 1 was the last leg recorded, the
                        // pairing is cleared; otherwise leg 2 is recorded and leg 1 (fromTrip) is
                        // cached as its partner.
                        int position = SharedPreferencesHelper.getInt("bus_union_trip_pos", -1);
                        //第一段已选中时清除联乘缓存，否则记录第二段选择
                        if (position == 1) {
                            SharedPreferencesHelper.remove("bus_union_trip_pos");
                            SharedPreferencesHelper.remove("bus_union_trip_cache");
                        } else {
                            SharedPreferencesHelper.setInt("bus_union_trip_pos", 2);
                            SharedPreferencesHelper.setObject("bus_union_trip_cache", fromTrip);
                        }

                        // Checks leg 1 for null here because this block runs even when fromTrip
                        // was null.
                        boolean isFirstBus = line.size() > 1 && line.get(0) != null && busLineType.equalsIgnoreCase(line.get(0).getLine_type()) ? true : false;

                        if(isFirstBus) {
                            if(line.size() >= 2) {
                                SharedPreferencesHelper.setObject("bus_book_second_trip", line.get(1));
                            }
                        } else {
                            SharedPreferencesHelper.remove("bus_book_second_trip");
                        }

                        // Preferences are already updated at this point, even when no listener is
                        // set.
                        if(tripClickListener != null) {
                            tripClickListener.onTripSelected((BusUnionTripModel) tag, isFirstBus);
                        }
                    }
                }
            };

            viewHolder.line2Layout.setOnClickListener(tripChooseClick);
            viewHolder.line2Desc.setOnClickListener(tripChooseClick);
        } else {
            // Single-leg trips hide every leg-2 view.
            viewHolder.unionDescLayout.setVisibility(View.GONE);
            viewHolder.toTripTypeIcon.setVisibility(View.GONE);
            viewHolder.line2Layout.setVisibility(View.GONE);
            viewHolder.line2From.setVisibility(View.GONE);
            viewHolder.line2To.setVisibility(View.GONE);
            viewHolder.dividerLayout.setVisibility(View.GONE);
            viewHolder.line2Desc.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One per inflated row, kept in the row's tag.
     */
    private class TripViewHolder{
        //第一段行程
        public TextView tipText;
        private ImageView lineTypeIcon;
        private View line1Layout;
        private TextView line1From;
        private TextView line1To;
        private TextView line1Desc;

        //第二段行程
        private LinearLayout unionDescLayout;//联乘描述区域
        private View dividerLayout;//分割线
        private TextView descTitle;
        private ImageView toTripTypeIcon;//行程icon
        private LinearLayout line2Layout;
        private TextView line2From;
        private TextView line2To;
        private TextView line2Desc;
    }

    public void setOnTripClickListener(OnTripClickListener tripClickListener) {
        if (PatchDispatcher.getPatch(383, 3) != null) {
            PatchDispatcher.getPatch(383, 3).dispatch(3, new Object[]{tripClickListener}, this);
            return;
        }
        this.tripClickListener = tripClickListener;
    }

    /**
     * trip is the leg that was clicked; isFirstBus is true only for a trip with two or more legs
     * whose first leg is a bus.
     */
    public interface OnTripClickListener {
        public void onTripSelected(BusUnionTripModel trip, boolean isFirstBus);
    }
}
