/*
 * Builds a flight itinerary panel inside a view the caller supplies. setData stores the trip
 * fields and copies the pass-city list. bindHeader then fills the date, route and total-duration
 * texts, and bindTransferItems inflates one row per pass city, styling each through bindItem by
 * its position (first, middle or last). Rows with a notice title get a click handler that passes
 * the row's notice content to the NoticeClickListener. Each method with a body first asks
 * PatchDispatcher for a patch under its own index; when one exists, the method forwards its
 * arguments there and skips its own body.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.List;

public class FlightTransferPanel {

    private Context context;
    private ViewGroup container;
    private String departDateTime;
    private String departCityName;
    private String arriveCityName;
    private String totalDuration;
    /**
     * Owned copy of the caller's list, cleared and refilled on every setData, so later changes to
     * the caller's list do not reach the panel; the capacity of 3 is only an initial size.
     */
    private final List<FlightPassCity> passCities = new ArrayList<>(3);
    /**
     * May be null, in which case no row shows its notice view or gets a click handler.
     */
    private NoticeClickListener noticeListener;

    public void setData(Context context, ViewGroup viewGroup, String departDateTime, String departCityName,
                        String arriveCityName, String totalDuration, List<FlightPassCity> passCities, NoticeClickListener noticeListener) {
        if (PatchDispatcher.getPatch(3933, 1) != null) {
            PatchDispatcher.getPatch(3933, 1).dispatch(1, new Object[]{context, viewGroup, departDateTime, departCityName, arriveCityName,
                    totalDuration, passCities, noticeListener}, this);
            return;
        }
        this.context = context;
        this.container = viewGroup;
        this.departDateTime = departDateTime;
        this.departCityName = departCityName;
        this.arriveCityName = arriveCityName;
        this.totalDuration = totalDuration;
        this.noticeListener = noticeListener;
        // Clearing before addAll makes a repeated setData replace the earlier entries rather than
        // append to them. A null list leaves the panel empty: no rows, and a header ending in "
        // ()".
        this.passCities.clear();
        if (passCities != null) {
            this.passCities.addAll(passCities);
        }

        // Both bind methods read only the fields assigned above, so they must run after those
        // assignments.
        bindHeader();
        bindTransferItems();
    }

    /**
     * Receives the notify content of the tapped row, not the title shown on the row.
     */
    public interface NoticeClickListener {
        void onNoticeClick(String message);
    }

    protected void bindHeader() {
        if (PatchDispatcher.getPatch(3933, 2) != null) {
            PatchDispatcher.getPatch(3933, 2).dispatch(2, new Object[0], this);
            return;
        }
        // All three header parts come from departDateTime; the three-argument calls parse it with
        // the pattern yyyy-MM-dd HH:mm:ss and reformat it to month-day or hour-minute.
        String monthDay = DateUtil.formatDate(departDateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd");
        String week = DateUtil.getWeek(DateUtil.formatDate(departDateTime, "yyyy-MM-dd"), 1);
        String startTime = DateUtil.formatDate(departDateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        StringBuilder builder = new StringBuilder();
        builder.append(departCityName).append(" — ").append(arriveCityName);

        String sCity = "";
        String sspace = "";
        final List<FlightPassCity> passCities = this.passCities;
        int length = passCities.size();
        // The last entry is skipped, so its arrival city is not listed. Each other name is
        // followed by its own label and separated by "、", e.g. X (transfer), Y (stopover), Z
        // gives " (X中转、Y经停)".
        for (int i = 0; i < length; i++) {
            FlightPassCity city = passCities.get(i);
            if (i != length - 1) {

                if ("stopover".equals(city.getTransType())) {
                    sspace = "经停";
                } else {
                    sspace = "中转";
                }
                sCity = sCity + (sCity.length() > 0 ? "、" : "") + city.getArriveCityName() + sspace;

            }
        }
        // The parentheses are added even when sCity is empty, so a single pass city gives "A — B
        // ()".
        builder.append(" (" + sCity + ")");

        // Month-day and weekday are separated by one space, and weekday and start time by two.
        setTextById(R.id.flight_transfer_date, monthDay + " " + week + "  " + startTime);
        setTextById(R.id.flight_transfer_city, builder.toString());
        // totalDuration is appended as given, so the caller must pass it already formatted.
        setTextById(R.id.flight_transfer_cost_time, "总时长" + totalDuration);
    }

    protected void bindTransferItems() {
        if (PatchDispatcher.getPatch(3933, 3) != null) {
            PatchDispatcher.getPatch(3933, 3).dispatch(3, new Object[0], this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows are inflated with attachToRoot false so the parent's layout params apply, then
        // added explicitly. Rows already in the layout are removed first, so a second setData
        // replaces the earlier set.
        ViewGroup itemsLayout = (ViewGroup) container.findViewById(R.id.flight_transfer_item_layout);
        itemsLayout.removeAllViews();
        final List<FlightPassCity> passCities = this.passCities;
        final int length = passCities.size();
        for (int i = 0; i < length; i++) {
            final FlightPassCity city = passCities.get(i);

            View itemView = inflater.inflate(R.layout.layout_dialog_transfer_item, itemsLayout, false);
            // Position codes are 0 for the first row, 2 for the last and 1 for the rest. A
            // one-entry list gets 0, because i == 0 is tested first, so its only row never gets
            // last-row styling.
            if (i == 0) {
                bindItem(itemView, city, 0);
            } else if (i == length - 1) {
                bindItem(itemView, city, 2);
            } else {
                bindItem(itemView, city, 1);
            }
            itemsLayout.addView(itemView);
        }
    }

    /**
     * type 0 enlarges the departure time and name; type 2 hides the detail layout and enlarges the
     * arrival time and name; type 1 keeps the layout's defaults. Each row is freshly inflated, so
     * views this method leaves untouched keep their XML state.
     */
    private void bindItem(View itemView, final FlightPassCity city, int type) {
        if (PatchDispatcher.getPatch(3933, 4) != null) {
            PatchDispatcher.getPatch(3933, 4).dispatch(4, new Object[]{itemView, city, new Integer(type)}, this);
            return;
        }
        AcrossDaysTextView departTime = (AcrossDaysTextView) itemView.findViewById(R.id.flight_detail_title_from_time);
        AcrossDaysTextView arriveTime = (AcrossDaysTextView) itemView.findViewById(R.id.flight_detail_title_to_time);

        ImageView airlineIconView = (ImageView) itemView.findViewById(R.id.flight_detail_title_flight_icon);
        ImageLoader.getInstance(itemView.getContext()).display(airlineIconView, city.getAirlineIcon(),
                R.drawable.bg_transparent);
        // The stay time is appended after its label exactly as the model holds it.
        AppViewUtil.setText(itemView, R.id.transfer_item_stop_time, "停留" + city.getStopTime());
        AppViewUtil.setText(itemView, R.id.flight_detail_title_flight_info, city.getAirlineName() + " " + city.getFlightNumber() + " " + city.getAircraftType());
        // The carrier block is shown only for code-shared flights; otherwise it keeps the
        // visibility set in the layout.
        if (city.isCodeShared()) {
            AppViewUtil.setVisibility(itemView, R.id.flight_detail_title_carrier_layout, View.VISIBLE);
            ImageView carrierIconView = (ImageView) itemView.findViewById(R.id.flight_detail_title_carrier_icon);
            ImageLoader.getInstance(itemView.getContext()).display(carrierIconView, city.getCarrierAirlineIcon(),
                    R.drawable.bg_transparent);
            StringBuilder sCarrierInfo = new StringBuilder();
            sCarrierInfo.append(city.getCarrierAirlineName()).append(" ").append(city.getCarrierFlightNumber());
            AppViewUtil.setText(itemView, R.id.flight_detail_title_carrier_info, sCarrierInfo.toString());
        }

        // Lists the arrival city of every subsegment except the last, joined by " | ". With
        // subsegments A, B, C: i=0 adds "A | ", i=1 adds "B", i=2 adds nothing, giving "经停：A | B".
        // A single subsegment leaves just the label.
        if ("transfer".equals(city.getTransType()) && city.getSubsegments() != null && city.getSubsegments().size() > 0) {
            StringBuilder stopTip = new StringBuilder();
            stopTip.append("经停：");
            for (int i = 0; i < city.getSubsegments().size(); i++) {
                String split = (i < city.getSubsegments().size() - 1) ? ((FlightPassCity) city.getSubsegments().get(i)).getArriveCityName() : "";
                String split_div = (i < city.getSubsegments().size() - 2) ? " | " : "";
                stopTip.append(split).append(split_div);
            }
            AppViewUtil.setText(itemView, R.id.flight_detail_title_stop, stopTip.toString());
            AppViewUtil.setVisibility(itemView, R.id.flight_detail_title_stop, View.VISIBLE);
        }

        // Stopover rows show the arrival airport name; every other type shows the arrival city
        // name. Both name views get the same text, and the notice branch below decides which one
        // stays visible.
        if ("stopover".equals(city.getTransType())) {
            AppViewUtil.setText(itemView, R.id.transfer_item_stop_city_name_1, city.getArriveAirportName());
            AppViewUtil.setText(itemView, R.id.transfer_item_stop_city_name, city.getArriveAirportName());
            AppViewUtil.setText(itemView, R.id.transfer_item_stop_type, "停");
        } else {
            AppViewUtil.setText(itemView, R.id.transfer_item_stop_city_name_1, city.getArriveCityName());
            AppViewUtil.setText(itemView, R.id.transfer_item_stop_city_name, city.getArriveCityName());
            AppViewUtil.setText(itemView, R.id.transfer_item_stop_type, "转");
        }

        // The notice appears only when the title is non-empty and a listener was given. It then
        // shows the first city-name view and hides the second, which otherwise keeps its layout
        // visibility.
        if (StringUtil.strIsNotEmpty(city.getNotifyTitle()) && noticeListener != null) {
            AppViewUtil.setVisibility(itemView, R.id.transfer_item_notice, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.transfer_item_notice, city.getNotifyTitle());
            AppViewUtil.setClickListener(itemView, R.id.transfer_item_notice, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(3934, 1) != null) {
                        PatchDispatcher.getPatch(3934, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    // city is final so the listener receives the content of the row this handler
                    // was built for.
                    noticeListener.onNoticeClick(city.getNotifyContent());
                }
            });
            AppViewUtil.setVisibility(itemView, R.id.transfer_item_stop_city_name_1, View.VISIBLE);
            AppViewUtil.setVisibility(itemView, R.id.transfer_item_stop_city_name, View.GONE);
        }

        // Both row times are set against the panel-level departDateTime, not the row's own
        // departure.
        departTime.setTimeText(departDateTime, city.getDepartTime());
        arriveTime.setTimeText(departDateTime, city.getArriveTime());

        // Airport name and terminal are concatenated with no separator between them.
        TextView departName = AppViewUtil.setText(itemView, R.id.flight_detail_title_from_name,
                city.getDepartAirportName() + city.getDepartTerminal());
        TextView arriveName = AppViewUtil.setText(itemView, R.id.flight_detail_title_to_name,
                city.getArriveAirportName() + city.getArriveTerminal());
        if (type == 0) {
            departTime.setTimeTextColor(context.getResources().getColor(R.color.gray_3));
            departTime.setTimeTextSize(18);
            departName.setTextColor(context.getResources().getColor(R.color.gray_3));
            departName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (type == 2) {
            AppViewUtil.setVisibility(itemView, R.id.transfer_item_detail_layout, View.GONE);
            arriveTime.setTimeTextColor(context.getResources().getColor(R.color.gray_3));
            arriveTime.setTimeTextSize(18);
            arriveName.setTextColor(context.getResources().getColor(R.color.gray_3));
            arriveName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    /**
     * Returns an empty string when DateUtil throws, so a malformed time yields a blank rather than
     * an exception.
     */
    private String formatTime(String time) {
        if (PatchDispatcher.getPatch(3933, 5) != null) {
            return (String) PatchDispatcher.getPatch(3933, 5).dispatch(5, new Object[]{time}, this);
        }
        String s = "";
        try {
            s = DateUtil.formatDate2(time, "HH:mm");
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Looks the id up in the container given to setData, so it works only for views in the header
     * part of that container, and returns the view it set.
     */
    private TextView setTextById(int id, CharSequence text) {
        if (PatchDispatcher.getPatch(3933, 6) != null) {
            return (TextView) PatchDispatcher.getPatch(3933, 6).dispatch(6, new Object[]{new Integer(id), text}, this);
        }
        TextView view = (TextView) container.findViewById(id);
        view.setText(text);
        return view;
    }
}
