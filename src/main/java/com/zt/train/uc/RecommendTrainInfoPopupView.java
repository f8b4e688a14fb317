/*
 * Builds the popup's content from a train and seat recommendation and from a list of cross-station
 * schemes. It adds one check box per recommended train, per seat name and per scheme, in that
 * order, inside a scrolling white column, and ends with a confirm row. Each group keeps its boxes
 * in a list parallel to the values they stand for, so index i of a box list and of its value list
 * name the same row. When the confirm row is tapped, the handler reads those lists back, adds the
 * checked trains and seats to a copy of the order and passes everything to the listener.
 */
package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.uc.UIBottomPopupView;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.OrderInfo;
import com.zt.train6.model.RecommendTrain;
import com.zt.train6.model.RecommendTrainInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup of the grab task diagnosis: the recommended trains, seats and cross-station
 * schemes to add to a running grab order, each checkable (selected cross stations start checked).
 * "确认优化" hands the order with the checked trains and seats added to the listener, with the
 * added names and whether trains or seats changed.
 */
public class RecommendTrainInfoPopupView extends UIBottomPopupView {

    /**
     * Receives the confirmed choices. Trains, seats and cross schemes each arrive as a
     * comma-joined string, or "" when none is checked. The order is the one from clone() with the
     * checked trains and seats appended, or null when no order was given.
     */
    public interface OnRecommendClickListener {
        void onClick(GrabOrderDetailResponse changedOrder, String trainNames, String seatNames, String crossNames,
                     boolean trainOrSeatUpdated, boolean needRefreshData);
    }

    /**
     * The six lists are filled in pairs, a box list and its value list, during setRecommendInfos.
     */
    private final List<CheckBox> trainBoxes = new ArrayList<>();
    private final List<String> trainNums = new ArrayList<>();
    private final List<CheckBox> seatBoxes = new ArrayList<>();
    private final List<String> seatNames = new ArrayList<>();
    private final List<CheckBox> crossBoxes = new ArrayList<>();
    private final List<CrossStationGrabInfo> crossInfos = new ArrayList<>();

    public RecommendTrainInfoPopupView(Context context) {
        super(context);
    }

    public RecommendTrainInfoPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommendInfos(RecommendTrainInfoResponse recommendInfo, CrossStationRobInfosResponse crossStations,
                                  final GrabOrderDetailResponse orderDetail, List<CrossStationGrabInfo> selectedCrossStations,
                                  final OnRecommendClickListener listener) {
        // Clearing first matters because the confirm handler reads these fields: boxes left over
        // from an earlier call would otherwise be read along with the new ones.
        trainBoxes.clear();
        trainNums.clear();
        seatBoxes.clear();
        seatNames.clear();
        crossBoxes.clear();
        crossInfos.clear();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        ChooseSpeedpackBottomPopupView.addText(content, "优化抢票任务", 16);
        // A missing response or list skips that group entirely; no header or placeholder row is
        // added for it.
        if (recommendInfo != null && recommendInfo.getTrainInfos() != null) {
            for (RecommendTrain train : recommendInfo.getTrainInfos()) {
                // The label shows the train number and its times, but only the number goes into
                // trainNums, and from there into the listener and the order.
                trainBoxes.add(addBox(content, train.getTrainNum() + "  " + train.getFromTime() + " - " + train.getToTime(), false));
                trainNums.add(train.getTrainNum());
            }
        }
        if (recommendInfo != null && recommendInfo.getSeatNames() != null) {
            for (String seat : recommendInfo.getSeatNames()) {
                seatBoxes.add(addBox(content, seat, false));
                seatNames.add(seat);
            }
        }
        if (crossStations != null && crossStations.getCrossStationInfos() != null) {
            for (CrossStationGrabInfo info : crossStations.getCrossStationInfos()) {
                // A scheme box starts checked when selectedCrossStations contains an equal entry,
                // since List.contains compares with equals.
                crossBoxes.add(addBox(content, info.getRecommendContent(),
                        selectedCrossStations != null && selectedCrossStations.contains(info)));
                crossInfos.add(info);
            }
        }
        TextView confirm = ChooseSpeedpackBottomPopupView.addText(content, "确认优化", 16);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#1E90FF"));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiden();
                String trains = checkedNames(trainBoxes, trainNums);
                String seats = checkedNames(seatBoxes, seatNames);
                List<String> crossNames = new ArrayList<>();
                // Cross schemes are collected only as their recommendContent text; they are never
                // written into the order.
                for (int i = 0; i < crossBoxes.size(); i++) {
                    if (crossBoxes.get(i).isChecked()) {
                        crossNames.add(crossInfos.get(i).getRecommendContent());
                    }
                }
                // True when at least one train or seat is checked; cross schemes alone leave it
                // false. The same value is passed as both trainOrSeatUpdated and needRefreshData.
                boolean updated = !trains.isEmpty() || !seats.isEmpty();
                // Edits go to the object returned by clone(), not to orderDetail. With no order,
                // the listener gets null and no edit is made.
                GrabOrderDetailResponse changed = orderDetail == null ? null : orderDetail.clone();
                if (changed != null && changed.getOrderInfo() != null && updated) {
                    OrderInfo info = changed.getOrderInfo();
                    // Example: trainNo "G1" with G3 and D5 checked becomes "G1,G3,D5"; the seat
                    // type is extended the same way.
                    info.setTrainNo(join(info.getTrainNo(), trains));
                    info.setSeatType(join(info.getSeatType(), seats));
                }
                if (listener != null) {
                    listener.onClick(changed, trains, seats, TextUtils.join(",", crossNames), updated, updated);
                }
            }
        });
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        setContentView(scrollView);
    }

    /**
     * Walks boxes and names in step, so both lists must have the same length and order. Example:
     * names G1, G2, G3 with boxes 0 and 2 checked give "G1,G3"; nothing checked gives "".
     */
    private static String checkedNames(List<CheckBox> boxes, List<String> names) {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                checked.add(names.get(i));
            }
        }
        return TextUtils.join(",", checked);
    }

    /**
     * Appends to a comma list. An empty or null added returns current unchanged, so null stays
     * null. An empty current returns added alone; otherwise the result is current + "," + added.
     */
    private static String join(String current, String added) {
        if (TextUtils.isEmpty(added)) {
            return current;
        }
        return TextUtils.isEmpty(current) ? added : current + "," + added;
    }

    /**
     * Appends the box at the end of parent, so rows appear in call order; callers keep the
     * returned box to read its check state later.
     */
    private CheckBox addBox(LinearLayout parent, String text, boolean checked) {
        CheckBox box = new CheckBox(getContext());
        box.setText(text);
        box.setChecked(checked);
        parent.addView(box);
        return box;
    }
}
