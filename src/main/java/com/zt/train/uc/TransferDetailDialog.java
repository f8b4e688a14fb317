/*
 * Shows a two-leg transfer trip in a dialog. onCreate inflates the layout and sizes its frame;
 * bindViews then copies the title, each leg's date, times, stations, duration and train code, and
 * a transfer note from an IMultiplePassTrain. Both the note's wording and its color depend on
 * whether the first leg ends at the station where the second begins. Seat names are taken from the
 * seat list by position. Each method first asks PatchDispatcher for a registered handler and
 * returns early when one takes the call.
 */
package com.zt.train.uc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.IMultiplePassTrain;
import com.zt.base.model.train6.Seat;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.train.R;

import java.util.ArrayList;

/**
 * 中转详情 dialog
 */

@SuppressWarnings("FieldCanBeLocal")
public class TransferDetailDialog extends Dialog {

    private final Context context;

    private View contentView;
    private final IMultiplePassTrain passTrain;
    /**
     * Index 0 belongs to the first leg and index 1 to the second; a null or shorter list leaves
     * both seat labels as the layout has them, and extra entries are ignored.
     */
    private ArrayList<Seat> seats;

    /**
     * Resolved once in the constructor: gray marks a same-station transfer and the main color a
     * change of station.
     */
    private int grayColor;
    private int mainColor;


    /**
     * passTrain is read without null checks in bindViews, so it must be non-null; seats may be
     * null.
     */
    public TransferDetailDialog(@NonNull Context context, IMultiplePassTrain passTrain, ArrayList<Seat> seats) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.passTrain = passTrain;
        this.seats = seats;
        grayColor = AppViewUtil.getColorById(context, R.color.gray_6);
        mainColor = AppViewUtil.getColorById(context, R.color.main_color);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6461, 1) != null) {
            PatchDispatcher.getPatch(6461, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_train_transfer_detail, null);
        setContentView(contentView);

        // findViewById works only because setContentView has just run; the frame sizes come from
        // DisplayUtil with ratios 0.95 and 0.9.
        RestrictSizeLinearLayout contentLayout = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.95f);
        int height = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        // Minimum and maximum width are equal, so the width is fixed; height has only a ceiling,
        // so short content keeps the dialog short.
        contentLayout.setMinimumWidth(width);
        contentLayout.setMaxWidth(width);
        contentLayout.setMaxHeight(height);

        bindViews();
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(6461, 2) != null) {
            PatchDispatcher.getPatch(6461, 2).dispatch(2, new Object[0], this);
            return;
        }

        AppViewUtil.setText(contentView, R.id.tv_title_date,passTrain.getFirstFromDate());
        AppViewUtil.setTextBold(contentView,R.id.tv_title_date);

        AppViewUtil.setText(contentView, R.id.tv_title_from_to, String.format("%s-%s", passTrain.getFirstFromName(), passTrain.getSecondToName()));
        AppViewUtil.setTextBold(contentView,R.id.tv_title_from_to);

        AppViewUtil.setText(contentView, R.id.tv_title_time, String.format("全程%s", passTrain.getAllUseTime()));

        AppViewUtil.setText(contentView, R.id.tv_1_from_date, String.format("%s %s",
                DateUtil.getChangeCalendarEx(passTrain.getFirstFromDate()),
                DateUtil.getShowWeek(passTrain.getFirstFromAt(), "yyyy-MM-dd")));
        AppViewUtil.setText(contentView, R.id.tv_1_from_time,passTrain.getFirstFromTime());
        AppViewUtil.setTextBold(contentView,R.id.tv_1_from_time);
        AppViewUtil.setText(contentView, R.id.tv_1_to_time,passTrain.getFirstToTime());
        AppViewUtil.setTextBold(contentView,R.id.tv_1_to_time);
        AppViewUtil.setText(contentView, R.id.tv_1_from_name,passTrain.getFirstFromName());
        AppViewUtil.setText(contentView, R.id.tv_1_to_name,passTrain.getFirstToName());
        AppViewUtil.setText(contentView, R.id.tv_1_take_time,passTrain.getFirstDuration());
        AppViewUtil.setText(contentView, R.id.tv_1_train_number,passTrain.getFirstTrainCode());

        // The icon is only ever made visible, so its hidden default must come from the layout.
        if (passTrain.isFirstFastPass()){
            findViewById(R.id.iv_1_fast_pass).setVisibility(View.VISIBLE);
        }

        AppViewUtil.setText(contentView, R.id.tv_transfer_desc,buildTransferDesc());
        // TextUtils.equals also treats two null names as equal, which gives the gray same-station
        // color.
        AppViewUtil.setTextColor(contentView, R.id.tv_transfer_desc, TextUtils.equals(passTrain.getFirstToName(),passTrain.getSecondFromName()) ? grayColor : mainColor);

        AppViewUtil.setText(contentView, R.id.tv_2_from_date, String.format("%s %s",
                DateUtil.getChangeCalendarEx(passTrain.getSecondFromDate()),
                DateUtil.getShowWeek(passTrain.getSecondFromDate(), "yyyy-MM-dd")));
        AppViewUtil.setText(contentView, R.id.tv_2_from_time,passTrain.getSecondFromTime());
        AppViewUtil.setTextBold(contentView,R.id.tv_2_from_time);
        AppViewUtil.setText(contentView, R.id.tv_2_to_time,passTrain.getSecondToTime());
        AppViewUtil.setTextBold(contentView,R.id.tv_2_to_time);
        AppViewUtil.setText(contentView, R.id.tv_2_from_name,passTrain.getSecondFromName());
        AppViewUtil.setText(contentView, R.id.tv_2_to_name,passTrain.getSecondToName());
        AppViewUtil.setText(contentView, R.id.tv_2_take_time,passTrain.getSecondDuration());
        AppViewUtil.setText(contentView, R.id.tv_2_train_number,passTrain.getSecondTrainCode());
        if (passTrain.isSecondFastPass()){
            findViewById(R.id.iv_2_fast_pass).setVisibility(View.VISIBLE);
        }

        if (seats != null && !PubFun.isEmpty(seats) && seats.size() >= 2){
            Seat seat1 = seats.get(0);
            Seat seat2 = seats.get(1);
            AppViewUtil.setText(contentView, R.id.tv_1_seat_type,seat1.getName());
            AppViewUtil.setText(contentView, R.id.tv_2_seat_type,seat2.getName());
        }
    }

    /**
     * Compares the first leg's arrival name with the second leg's departure name to choose the
     * prefix, then appends "停留" and the wait time; for example, equal names and getWaitTime
     * returning W give "同站中转，停留" + W.
     */
    private String buildTransferDesc() {
        if (PatchDispatcher.getPatch(6461, 3) != null) {
            return (String) PatchDispatcher.getPatch(6461, 3).dispatch(3, new Object[0], this);
        }

        StringBuilder desc = new StringBuilder();
        if (TextUtils.equals(passTrain.getFirstToName(), passTrain.getSecondFromName())){
            desc.append("同站中转，");
        }else{
            desc.append("异站中转，");
        }
        desc.append("停留").append(passTrain.getWaitTime());
        return desc.toString();

    }
}
