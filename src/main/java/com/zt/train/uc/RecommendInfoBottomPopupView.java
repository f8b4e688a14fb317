/*
 * Builds its whole content in setViewData: a tip line, a check box per recommended train, a check
 * box per recommended seat and a next button, all inside a scroll view. Trains and seats are kept
 * in lists parallel to their boxes, so the getters map each checked box back to its train or seat
 * name by index. Tapping next closes the popup first, then tells the listener whether any train
 * was offered, not whether any was checked.
 */
package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.uc.UIBottomPopupView;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.RecommendTrain;
import com.zt.train6.model.RecommendTrainInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup that offers more trains and seats to grab with (from a RecommendTrainInfoResponse):
 * each recommended train and seat can be checked; seats the monitor already has start checked.
 * "下一步" hands over whether any train was recommended.
 */
public class RecommendInfoBottomPopupView extends UIBottomPopupView {

    public interface RecommendInfoClickListener {
        void onNextClick(boolean hasRecommendTrains);
    }

    /**
     * trainBoxes and trains grow together, as do seatBoxes and seatNames; index i of one list
     * belongs to index i of its partner.
     */
    private final List<CheckBox> trainBoxes = new ArrayList<>();
    private final List<RecommendTrain> trains = new ArrayList<>();
    private final List<CheckBox> seatBoxes = new ArrayList<>();
    private final List<String> seatNames = new ArrayList<>();
    private RecommendInfoClickListener listener;

    /**
     * The constructors build no content. Until setViewData runs, the popup has nothing to show and
     * both getters return empty lists.
     */
    public RecommendInfoBottomPopupView(Context context) {
        super(context);
    }

    public RecommendInfoBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommendInfoViewClickListener(RecommendInfoClickListener listener) {
        this.listener = listener;
    }

    public void setViewData(RecommendTrainInfoResponse info, Monitor monitor) {
        // All four lists are cleared before the new boxes are made, so a second call keeps no
        // boxes from the old content.
        trains.clear();
        trainBoxes.clear();
        seatNames.clear();
        seatBoxes.clear();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // A null response or a null tip falls back to the default line.
        ChooseSpeedpackBottomPopupView.addText(content, info != null && info.getTips() != null ? info.getTips() : "增加车次和坐席，提高抢票成功率", 16);
        if (info != null && info.getTrainInfos() != null) {
            for (RecommendTrain train : info.getTrainInfos()) {
                // Train boxes start unchecked.
                CheckBox box = new CheckBox(getContext());
                box.setText(train.getTrainNum() + "  " + train.getFromName() + " " + train.getFromTime()
                        + " - " + train.getToName() + " " + train.getToTime());
                content.addView(box);
                trains.add(train);
                trainBoxes.add(box);
            }
        }
        if (info != null && info.getSeatNames() != null) {
            for (String seat : info.getSeatNames()) {
                CheckBox box = new CheckBox(getContext());
                box.setText(seat);
                // A seat starts checked when the monitor's seat names hold an equal string. A null
                // monitor or a null seat list leaves it unchecked.
                box.setChecked(monitor != null && monitor.getSeatNames() != null && monitor.getSeatNames().contains(seat));
                content.addView(box);
                seatNames.add(seat);
                seatBoxes.add(box);
            }
        }
        TextView next = ChooseSpeedpackBottomPopupView.addText(content, "下一步", 16);
        next.setTextColor(Color.WHITE);
        next.setBackgroundColor(Color.parseColor("#1E90FF"));
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiden();
                if (listener != null) {
                    // This counts the trains offered, so it is true even when the user checked
                    // none.
                    listener.onNextClick(!trains.isEmpty());
                }
            }
        });
        // The scroll view lets a long list of trains and seats scroll.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        setContentView(scrollView);
    }

    /** Checks the recommended seats among the given names. */
    public void setSelectedSeatNames(List<String> names) {
        for (int i = 0; i < seatBoxes.size(); i++) {
            // Seats not named are unchecked, so this replaces the whole selection; null names
            // uncheck every seat.
            seatBoxes.get(i).setChecked(names != null && names.contains(seatNames.get(i)));
        }
    }

    public List<String> getSelectedSeatList() {
        // Returns a new list on each call, in the order the seats were offered.
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < seatBoxes.size(); i++) {
            if (seatBoxes.get(i).isChecked()) {
                selected.add(seatNames.get(i));
            }
        }
        return selected;
    }

    public List<RecommendTrain> getSelectedTrainList() {
        // Returns a new list on each call, in the order the trains were offered.
        List<RecommendTrain> selected = new ArrayList<>();
        for (int i = 0; i < trainBoxes.size(); i++) {
            if (trainBoxes.get(i).isChecked()) {
                selected.add(trains.get(i));
            }
        }
        return selected;
    }
}
