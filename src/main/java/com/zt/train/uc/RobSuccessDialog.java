/*
 * Shows a success notice filled from a RobPushReceiveModel, with a stamp image that scales in when
 * the dialog appears. The constructor registers a show listener. onCreate then builds the layout
 * through initView and keeps the stamp view, which the listener animates once the dialog is
 * visible. The confirm button logs an event and passes the CloudRobModel to
 * JsTrainApi.cloudRobClick, and both buttons dismiss. The chaining setters differ in timing: the
 * push model is read only while the view is built, while the rob model is read on each confirm
 * click.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;
import com.zt.base.push.RobPushReceiveModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.train.R;
import com.zt.train.model.CloudRobModel;
import com.zt.train6.api.JsTrainApi;

public class RobSuccessDialog extends Dialog implements View.OnClickListener {

    private LayoutInflater inflater;

    private RobPushReceiveModel pushModel;
    private CloudRobModel robModel;

    /**
     * Assigned in initView and null until onCreate runs; the show listener checks for null before
     * animating.
     */
    private View stampView;

    /**
     * Without models, initView leaves the layout's default text and wires neither button, so
     * neither button responds to taps.
     */
    public RobSuccessDialog(@NonNull Context context) {
        this(context, null, null);
    }

    public RobSuccessDialog(@NonNull Context context, RobPushReceiveModel pushModel, CloudRobModel robModel) {
        super(context, R.style.Common_Dialog);
        inflater = LayoutInflater.from(context);
        this.pushModel = pushModel;
        this.robModel = robModel;

        // Dialog.show runs onCreate before dispatching this listener, so stampView is normally set
        // by the time it fires.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (PatchDispatcher.getPatch(6519, 1) != null) {
                    PatchDispatcher.getPatch(6519, 1).dispatch(1, new Object[]{dialog}, this);
                    return;
                }
                if (stampView != null) {
                    stampView.setVisibility(View.VISIBLE);
                    // Scales from twice the size down to normal around the view's centre (pivots
                    // at 0.5 of its own width and height), over 500 ms.
                    Animation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    stampView.setAnimation(scaleAnimation);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6518, 1) != null) {
            PatchDispatcher.getPatch(6518, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(6518, 2) != null) {
            PatchDispatcher.getPatch(6518, 2).dispatch(2, new Object[0], this);
            return;
        }
        View dialogView = inflater.inflate(R.layout.dialog_train_rob_success_notify, null);
        RestrictSizeLinearLayout rootLayout = (RestrictSizeLinearLayout) dialogView.findViewById(R.id.root_layout);
        // Both bounds get the same value, so the root layout is held at one fixed size computed
        // from 300 and 360 by AppViewUtil.getDipDimenById.
        int maxWidth = (int)AppViewUtil.getDipDimenById(dialogView.getContext(), 300);
        int maxHeight = (int)AppViewUtil.getDipDimenById(dialogView.getContext(), 360);
        rootLayout.setMaxWidth(maxWidth);
        rootLayout.setMinimumWidth(maxWidth);
        rootLayout.setMaxHeight(maxHeight);
        rootLayout.setMinimumHeight(maxHeight);
        AppViewUtil.setTextBold(dialogView, R.id.tv_title);
        AppViewUtil.setTextBold(dialogView, R.id.tv_from_time);
        AppViewUtil.setTextBold(dialogView, R.id.tv_to_time);
        AppViewUtil.setTextBold(dialogView, R.id.btn_ok);
        stampView = dialogView.findViewById(R.id.iv_zhang);

        // Field text and button listeners are applied only when a push model exists; with none,
        // the buttons get no click listener.
        if (pushModel != null) {
            // An empty frame title keeps the title text from the layout.
            if (!TextUtils.isEmpty(pushModel.getFrameTitle())) {
                AppViewUtil.setText(dialogView, R.id.tv_title, pushModel.getFrameTitle());
            }

            // The date line joins the calendar text and the weekday of getFrameDateTime, read with
            // the yyyy-MM-dd pattern, separated by one space.
            AppViewUtil.setText(dialogView, R.id.tv_departure_date, String.format("%s %s",
                    DateUtil.getChangeCalendarEx(pushModel.getFrameDateTime()), DateUtil.getShowWeek(pushModel.getFrameDateTime(), "yyyy-MM-dd")));
            AppViewUtil.setText(dialogView, R.id.tv_train_no, pushModel.getTrainNum());
            AppViewUtil.setTextIfVisible(dialogView, R.id.tv_from_time, pushModel.getFromTime());
            AppViewUtil.setText(dialogView, R.id.tv_from_station_name, pushModel.getFromStation());
            AppViewUtil.setTextIfVisible(dialogView, R.id.tv_to_time, pushModel.getToTime());
            AppViewUtil.setText(dialogView, R.id.tv_to_station_name, pushModel.getToStation());
            // Passenger names get a fixed label prefix; an empty value leaves the layout's text in
            // place.
            if (!TextUtils.isEmpty(pushModel.getPassengers())) {
                AppViewUtil.setText(dialogView, R.id.tv_passengers, String.format("乘车人：%s", pushModel.getPassengers()));
            }
            AppViewUtil.setClickListener(dialogView, R.id.btn_ok, this);
            AppViewUtil.setClickListener(dialogView, R.id.iv_close, this);
        }
        setContentView(dialogView);
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6518, 3) != null) {
            PatchDispatcher.getPatch(6518, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Logs the confirm event with the client type, then hands robModel to JsTrainApi
            // before closing.
            AppUtil.addUmentEventWatch("train_rob_success_notify_dialog_click", Config.clientType.toString());
            JsTrainApi.getInstance().cloudRobClick(robModel);
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }


    /**
     * Returns this for chaining; robModel is read on each confirm click, so it may be set before
     * or after showing.
     */
    public RobSuccessDialog setRobModel(CloudRobModel robModel) {
        if (PatchDispatcher.getPatch(6518, 4) != null) {
            return (RobSuccessDialog) PatchDispatcher.getPatch(6518, 4).dispatch(4, new Object[]{robModel}, this);
        }
        this.robModel = robModel;
        return this;
    }

    /**
     * Returns this for chaining; pushModel is read only by initView during the first onCreate, so
     * later calls don't refresh the text already shown.
     */
    public RobSuccessDialog setPushModel(RobPushReceiveModel pushModel) {
        if (PatchDispatcher.getPatch(6518, 5) != null) {
            return (RobSuccessDialog) PatchDispatcher.getPatch(6518, 5).dispatch(5, new Object[]{pushModel}, this);
        }
        this.pushModel = pushModel;
        return this;
    }
}
