/*
 * Renders a flight detail card. setData fills a header with the date and weekday, the total
 * duration, a remark and optional HTML notes, then rebuilds the segment area below it. A direct
 * flight gets one inflated row. When the stop type is 2, one row per subsegment is stacked in a
 * vertical LinearLayout, with a transfer row after the first and each middle subsegment. The
 * inflater stored by initView is shared by every row builder, so construction must finish before
 * setData. Each method first asks PatchDispatcher for a replacement under its own index and, if
 * one exists, passes it the arguments and skips its own body.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightDetailNote;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.model.flight.FlightThroughSegment;
import com.zt.base.uc.AcrossDaysDayInTopTextView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;

import java.util.List;

/**
 * Both constructors inflate layout_flight_detail_view into this layout itself, so every id looked
 * up later with this as the root resolves against that inflated tree.
 */
public class FlightDetailViewV2 extends LinearLayout {

    /**
     * Assigned in initView and reused by every row builder to inflate child rows with attachToRoot
     * false.
     */
    private LayoutInflater layoutInflater;

    public FlightDetailViewV2(Context context) {
        super(context);
        initView(context);
    }

    public FlightDetailViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchDispatcher.getPatch(3866, 1) != null) {
            PatchDispatcher.getPatch(3866, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly under this view,
        // so no extra add is needed.
        layoutInflater.inflate(R.layout.layout_flight_detail_view, this);
    }

    /**
     * flight must be non-null, because its getters are called without checks. This can be called
     * repeatedly: the segment container and the note layout are both cleared before they are
     * refilled, so views never stack up across calls.
     */
    public void setData(FlightModel flight) {
        if (PatchDispatcher.getPatch(3866, 2) != null) {
            PatchDispatcher.getPatch(3866, 2).dispatch(2, new Object[]{flight}, this);
            return;
        }
        bindSummary(flight);
        bindSegments(flight);
    }

    /**
     * 绑定顶部summary 信息数据
     *
     * @param flight
     */
    private void bindSummary(FlightModel flight) {
        if (PatchDispatcher.getPatch(3866, 3) != null) {
            PatchDispatcher.getPatch(3866, 3).dispatch(3, new Object[]{flight}, this);
            return;
        }

        // The depart time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and reduced to
        // month-day. The weekday is computed from the same value reformatted to its date part
        // only, so both must come from the same full timestamp string.
        String departDate = DateUtil.formatDate(flight.getDepartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd");
        String week = DateUtil.getWeek(DateUtil.formatDate(flight.getDepartTime(), "yyyy-MM-dd"));
        AppViewUtil.setText(this, R.id.flight_detail_depart_date_text, departDate + " " + week);
        // The prefix reads "total duration". getCostTime is appended exactly as it arrives, with
        // no formatting here.
        AppViewUtil.setText(this, R.id.flight_detail_cost_time_text, "总时长" + flight.getCostTime());
        AppViewUtil.setText(this, R.id.flight_detail_info_text, flight.getFlightRemark());

        // The divider line and the note layout are toggled together, so the divider never appears
        // without notes below it.
        if (!PubFun.isEmpty(flight.getFlightNoteList())) {
            AppViewUtil.setVisibility(this, R.id.flight_detail_note_line, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.flight_detail_note_layout, View.VISIBLE);
            bindNotes(flight.getFlightNoteList());
        } else {
            AppViewUtil.setVisibility(this, R.id.flight_detail_note_line, View.GONE);
            AppViewUtil.setVisibility(this, R.id.flight_detail_note_layout, View.GONE);
        }

    }

    /**
     * Description：绑定航段信息
     *
     * @param flightModel
     */
    private void bindSegments(FlightModel flightModel) {
        if (PatchDispatcher.getPatch(3866, 4) != null) {
            PatchDispatcher.getPatch(3866, 4).dispatch(4, new Object[]{flightModel}, this);
            return;
        }
        LinearLayout segmentParent = (LinearLayout) AppViewUtil.findViewById(this, R.id.flight_detail_info_layout);
        // Clearing first means a second setData replaces the previous segment view instead of
        // appending another.
        segmentParent.removeAllViews();
        View segmentView;
        // stop type 2 means a transfer flight
        if (2 == flightModel.getStopType()) {
            segmentView = createTransferFlightView(flightModel);
        } else {
            // Every stop type other than 2 takes the single-row path, including flights whose stop
            // is described only by the trip remark.
            segmentView = createDirectFlightView(flightModel, segmentParent);
        }
        segmentParent.addView(segmentView);
    }

    /**
     * Fills one item_flight_single_info_v2 row from the top-level flight model. It is inflated
     * with attachToRoot false and only returned, so the caller, bindSegments, adds it to the
     * container.
     */
    private View createDirectFlightView(final FlightModel flightDetail, ViewGroup parent) {
        if (PatchDispatcher.getPatch(3866, 5) != null) {
            return (View) PatchDispatcher.getPatch(3866, 5).dispatch(5, new Object[]{flightDetail, parent}, this);
        }
        View v = layoutInflater.inflate(R.layout.item_flight_single_info_v2, parent, false);
        AcrossDaysDayInTopTextView departTimeText = (AcrossDaysDayInTopTextView) AppViewUtil.findViewById(v, R.id.flight_detail_item_depart_time);
        AcrossDaysDayInTopTextView arriveTimeText = (AcrossDaysDayInTopTextView) AppViewUtil.findViewById(v, R.id.flight_detail_item_arrive_time);
        departTimeText.setTimeText(flightDetail.getDepartTime(), flightDetail.getDepartTime());
        arriveTimeText.setTimeText(flightDetail.getDepartTime(), flightDetail.getArriveTime());
        departTimeText.setTimeBold();
        arriveTimeText.setTimeBold();
        departTimeText.setDayVisibility(View.VISIBLE);

        // Airport name and terminal are concatenated with no separator between them.
        AppViewUtil.setText(v, R.id.flight_detail_item_depart_name_text, flightDetail.getDepartAirportName() + flightDetail.getDepartTerminal());
        AppViewUtil.setText(v, R.id.flight_detail_item_arrive_name_text, flightDetail.getArriveAirportName() + flightDetail.getArriveTerminal());
        AppViewUtil.setTextBold(v, R.id.flight_detail_item_depart_name_text);
        AppViewUtil.setTextBold(v, R.id.flight_detail_item_arrive_name_text);

        AppViewUtil.setText(v, R.id.flight_detail_item_flight_number, flightDetail.getAirlineName() + " " + flightDetail.getFlightNumber());
        AppViewUtil.setText(v, R.id.flight_detail_item_stop_text, flightDetail.getTripRemark());
        // The stop text and its icon use the same emptiness test, so they are always shown or
        // hidden together.
        AppViewUtil.setVisibility(v, R.id.flight_detail_item_stop_text, StringUtil.strIsEmpty(flightDetail.getTripRemark()) ? View.GONE : View.VISIBLE);
        AppViewUtil.setVisibility(v, R.id.flight_detail_item_image_stop, StringUtil.strIsEmpty(flightDetail.getTripRemark()) ? View.GONE : View.VISIBLE);

        // The label colour depends on AppUtil.isZXApp. The single quotes are part of the value so
        // that it forms a quoted HTML font attribute.
        String realServrceColor = AppUtil.isZXApp() ? "'#5495e6'" : "'#3c4365'";
        String realServrceLabel = "<font color=" + realServrceColor + ">实际承运 </font>";
        String realServrViewTxt = realServrceLabel;

        // With through-segment infos present, each one becomes " airline flightNo<br>" after the
        // label. The view is then always visible and gets no click listener. For example, two
        // segments give the label, then " A 1<br>", then " B 2<br>", which Html.fromHtml renders
        // as two lines.
        if (!PubFun.isEmpty(flightDetail.getFlightSegmentInfos())) {
            StringBuilder stringBuilder = new StringBuilder(realServrViewTxt);
            for (FlightThroughSegment flightThroughSegment : flightDetail.getFlightSegmentInfos()) {
                stringBuilder.append(" ").append(flightThroughSegment.getAirlineName()).append(" ").append(flightThroughSegment.getFlightNumber()).append("<br>");
            }
            AppViewUtil.setText(v, R.id.flight_detail_item_carrier_flight_number, Html.fromHtml(stringBuilder.toString()));
            AppViewUtil.setVisibility(v, R.id.flight_detail_item_carrier_flight_number, View.VISIBLE);
        } else {
            // Without segment infos, a single carrier airline and flight number follow the label,
            // and the row is visible only when the flight is code-shared.
            String realFlight = realServrViewTxt + flightDetail.getCarrierAirlineName() + " " + flightDetail.getCarrierFlightNumber();
            AppViewUtil.setText(v, R.id.flight_detail_item_carrier_flight_number, Html.fromHtml(realFlight));
            AppViewUtil.setVisibility(v, R.id.flight_detail_item_carrier_flight_number, flightDetail.isCodeShared() ? View.VISIBLE : View.GONE);
            AppViewUtil.setClickListener(v, R.id.flight_detail_item_carrier_flight_number, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3867, 1) != null) {
                        PatchDispatcher.getPatch(3867, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The dialog receives the carrier name and flight number joined without the
                    // space used in the displayed text.
                    showCarrierDialog(flightDetail.getCarrierAirlineIcon(), flightDetail.getCarrierAirlineName()+flightDetail.getCarrierFlightNumber());
                }
            });
        }

        return v;

    }

    /**
     * getSubsegments must be non-null, and an empty list yields an empty layout. Every row is
     * timed against the whole flight's departure time. Type codes are 0 for the first row, 1 for a
     * middle row and 2 for the last. For example, three subsegments produce segment(0), transfer,
     * segment(1), transfer, segment(2). With a single subsegment only the i == 0 branch runs,
     * giving segment(0) followed by a transfer row.
     */
    private View createTransferFlightView(FlightModel flightDetail) {
        if (PatchDispatcher.getPatch(3866, 6) != null) {
            return (View) PatchDispatcher.getPatch(3866, 6).dispatch(6, new Object[]{flightDetail}, this);
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);

        String departDate = flightDetail.getDepartTime();
        List<FlightPassCity> passCities = flightDetail.getSubsegments();
        int cityNumber = passCities.size();
        for (int i = 0; i < cityNumber; i++) {
            FlightPassCity subSegment = passCities.get(i);

            if (i == 0) {
                addSegmentItem(linearLayout,subSegment, departDate, 0);
                addTransferItem(linearLayout,subSegment);
            } else if (i == cityNumber - 1) {
                addSegmentItem(linearLayout,subSegment, departDate, 2);
            } else {
                addSegmentItem(linearLayout, subSegment,departDate, 1);
                addTransferItem(linearLayout,subSegment);
            }
        }
        return linearLayout;

    }

    /**
     * Unlike createDirectFlightView, this adds the row to parent itself. type picks the text sizes
     * and end icons: 0 enlarges the departure side and 1 keeps both sides at 14. Any other value
     * falls to the last branch, which enlarges the arrival side.
     */
    private void addSegmentItem(ViewGroup parent,final FlightPassCity subSegment, String departDate, int type) {
        if (PatchDispatcher.getPatch(3866, 7) != null) {
            PatchDispatcher.getPatch(3866, 7).dispatch(7, new Object[]{parent, subSegment, departDate, new Integer(type)}, this);
            return;
        }
        View v = layoutInflater.inflate(R.layout.item_flight_single_info_v2, parent, false);
        AcrossDaysDayInTopTextView departTimeText = (AcrossDaysDayInTopTextView) AppViewUtil.findViewById(v, R.id.flight_detail_item_depart_time);
        AcrossDaysDayInTopTextView arriveTimeText = (AcrossDaysDayInTopTextView) AppViewUtil.findViewById(v, R.id.flight_detail_item_arrive_time);
        // Both times are measured against departDate, the trip's overall departure, not against
        // the subsegment's own departure.
        departTimeText.setTimeText(departDate, subSegment.getDepartTime());
        arriveTimeText.setTimeText(departDate, subSegment.getArriveTime());
        departTimeText.setDayVisibility(View.VISIBLE);

        AppViewUtil.setText(v, R.id.flight_detail_item_depart_name_text, subSegment.getDepartAirportName() + subSegment.getDepartTerminal());
        AppViewUtil.setText(v, R.id.flight_detail_item_arrive_name_text, subSegment.getArriveAirportName() + subSegment.getArriveTerminal());
        AppViewUtil.setTextBold(v, R.id.flight_detail_item_depart_name_text);
        AppViewUtil.setTextBold(v, R.id.flight_detail_item_arrive_name_text);
        AppViewUtil.setText(v, R.id.flight_detail_item_flight_number, subSegment.getAirlineName() + " " + subSegment.getFlightNumber());

        // This uses the same label markup as the direct row, but here the carrier is always a
        // single airline and flight number. It is shown only for code-shared subsegments.
        String realServrceColor = AppUtil.isZXApp() ? "'#5495e6'" : "'#3c4365'";
        String realServrceLabel = "<font color=" + realServrceColor + ">实际承运 </font>";
        String realServrViewTxt = realServrceLabel;
        String realFlight = realServrViewTxt + subSegment.getCarrierAirlineName() + " " + subSegment.getCarrierFlightNumber();
        AppViewUtil.setText(v, R.id.flight_detail_item_carrier_flight_number, Html.fromHtml(realFlight));
        AppViewUtil.setVisibility(v, R.id.flight_detail_item_carrier_flight_number, subSegment.isCodeShared() ? View.VISIBLE : View.GONE);
        AppViewUtil.setClickListener(v, R.id.flight_detail_item_carrier_flight_number, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3868, 1) != null) {
                    PatchDispatcher.getPatch(3868, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                showCarrierDialog(subSegment.getCarrierAirlineIcon(), subSegment.getCarrierAirlineName() + subSegment.getCarrierFlightNumber());
                // Unlike the direct row, a tap here also records the "X_actual_carrier" event
                // after opening the dialog.
                UmengEventUtil.addUmentEventWatch(getContext(), "X_actual_carrier");
            }
        });
        AppViewUtil.setText(v, R.id.flight_detail_item_stop_text, subSegment.getTripRemark());
        AppViewUtil.setVisibility(v, R.id.flight_detail_item_stop_text, StringUtil.strIsEmpty(subSegment.getTripRemark()) ? View.GONE : View.VISIBLE);
        AppViewUtil.setVisibility(v, R.id.flight_detail_item_image_stop, StringUtil.strIsEmpty(subSegment.getTripRemark()) ? View.GONE : View.VISIBLE);
        // Type 0 uses time size 18 and name size 17 on the departure side and 14 on the arrival
        // side. Its departure icon is icon_single_circle, marking the trip start. The last branch
        // mirrors this for the trip end.
        if (type == 0) {
            departTimeText.setTimeTextSize(18);
            arriveTimeText.setTimeTextSize(14);

            departTimeText.setTimeBold();
            arriveTimeText.setTimeBold();
            AppViewUtil.setTextSize(v, R.id.flight_detail_item_depart_name_text, 17);
            AppViewUtil.setTextSize(v, R.id.flight_detail_item_arrive_name_text, 14);
            AppViewUtil.setImageViewSrcResource(v, R.id.flight_detail_item_image_depart, R.drawable.icon_single_circle);
            AppViewUtil.setImageViewSrcResource(v, R.id.flight_detail_item_image_arrive, R.drawable.icon_transfer_circle_tail);
        } else if (type == 1) {
            departTimeText.setTimeTextSize(14);
            arriveTimeText.setTimeTextSize(14);
            departTimeText.setTimeBold();
            arriveTimeText.setTimeBold();
            AppViewUtil.setTextSize(v, R.id.flight_detail_item_depart_name_text, 14);
            AppViewUtil.setTextSize(v, R.id.flight_detail_item_arrive_name_text, 14);
            AppViewUtil.setImageViewSrcResource(v, R.id.flight_detail_item_image_depart, R.drawable.icon_transfer_circle_tail);
            AppViewUtil.setImageViewSrcResource(v, R.id.flight_detail_item_image_arrive, R.drawable.icon_transfer_circle_tail);
        } else {
            departTimeText.setTimeTextSize(14);
            arriveTimeText.setTimeTextSize(18);

            departTimeText.setTimeBold();
            arriveTimeText.setTimeBold();
            AppViewUtil.setTextSize(v, R.id.flight_detail_item_depart_name_text, 14);
            AppViewUtil.setTextSize(v, R.id.flight_detail_item_arrive_name_text, 17);
            AppViewUtil.setImageViewSrcResource(v, R.id.flight_detail_item_image_depart, R.drawable.icon_transfer_circle_tail);
            AppViewUtil.setImageViewSrcResource(v, R.id.flight_detail_item_image_arrive, R.drawable.icon_single_circle);
        }
        parent.addView(v);
    }

    /**
     * The transfer row shows the subsegment's arrival city, where the connection happens, followed
     * by the stop time. The notice is shown and made clickable only when a notify title exists;
     * otherwise its visibility is left as the layout sets it.
     */
    private void addTransferItem(ViewGroup parent,final FlightPassCity passCity) {
        if (PatchDispatcher.getPatch(3866, 8) != null) {
            PatchDispatcher.getPatch(3866, 8).dispatch(8, new Object[]{parent, passCity}, this);
            return;
        }
        View v = layoutInflater.inflate(R.layout.item_flight_single_transfer_info, parent, false);
        AppViewUtil.setText(v, R.id.flight_detail_item_transfer_detail_text, passCity.getArriveCityName() + "中转 " + "停留" + passCity.getStopTime());

        if (StringUtil.strIsNotEmpty(passCity.getNotifyTitle())) {
            AppViewUtil.setVisibility(v, R.id.flight_detail_item_transfer_detail_transfer_item_notice, View.VISIBLE);
            AppViewUtil.setText(v, R.id.flight_detail_item_transfer_detail_transfer_item_notice, passCity.getNotifyTitle());
            AppViewUtil.setClickListener(v, R.id.flight_detail_item_transfer_detail_transfer_item_notice, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3869, 1) != null) {
                        PatchDispatcher.getPatch(3869, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // Each tap creates a new TextPopup showing getNotifyContent, the fuller text
                    // behind the title.
                    TextPopup textPopup = new TextPopup();
                    textPopup.showText(getContext(), passCity.getNotifyContent());
                }
            });
        }
        parent.addView(v);
    }

    /**
     * Each note's content is rendered as HTML. The note layout is cleared first, so its rows are
     * replaced on every bind.
     */
    private void bindNotes(List<FlightDetailNote> notes) {
        if (PatchDispatcher.getPatch(3866, 9) != null) {
            PatchDispatcher.getPatch(3866, 9).dispatch(9, new Object[]{notes}, this);
            return;
        }
        ViewGroup noteLayout = (ViewGroup) AppViewUtil.findViewById(this, R.id.flight_detail_note_layout);
        noteLayout.removeAllViews();
        for (int i = 0; i < notes.size(); i++) {
            String note = notes.get(i).getNoteContent();
            // Notes keep their list order, and each one gets its own row inflated against
            // noteLayout without attaching.
            View v = layoutInflater.inflate(R.layout.layout_item_flight_note, noteLayout, false);
            AppViewUtil.setText(v, R.id.flight_txt_flight_note, Html.fromHtml(note));
            noteLayout.addView(v);
        }
    }


    /**
     * Called from the click listeners of both row builders. A new FlightCarrierDialog is built and
     * shown on each call.
     */
    private void showCarrierDialog(String icon, String flightNo) {
        if (PatchDispatcher.getPatch(3866, 10) != null) {
            PatchDispatcher.getPatch(3866, 10).dispatch(10, new Object[]{icon, flightNo}, this);
            return;
        }
        FlightCarrierDialog dialog = new FlightCarrierDialog(getContext(), icon, flightNo);
        dialog.buildDialog().show();
    }

}
