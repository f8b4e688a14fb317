/*
 * Drives a speed-up popup for a cloud grab order. The constructor hands a SpeedUpPresenter a
 * speed-up model parsed from the "cloudRobSpeedUp" config string. setModels stores the order
 * models and derives a CloudMonitor package from the reschedule model, and show() binds the
 * station names and that package into the popup before displaying it. The presenter registers
 * itself as the view's SpeedUpListener, so submit reports the chosen package count through
 * CloudRobCallback.onConfirm and the share/invite action reports onCancel2. Each method apart from
 * the constructor first asks PatchDispatcher for a handler under id 6421 and its own index; when
 * one exists, the call is delegated and the body is skipped.
 */
package com.zt.train.uc;

import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.model.CloudRescheduleGrabModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.MonitorSpeedUpModel;
import com.zt.train6.model.CloudMonitor;

public class CloudRobPresenter implements SpeedUpPresenter.SpeedUpListener {
    private SpeedUpPresenter view;
    private CloudRobModel robModel;
    private CloudRescheduleGrabModel rescheduleGrabModel;
    private CloudMonitor monitor;
    private CloudRobCallback callback;

    /**
     * Must run before show(), because bindSpeedUpTitle and bindMonitorView read robModel and
     * rescheduleGrabModel without null checks. The monitor is rebuilt on every call, so a null
     * rescheduleGrabModel throws inside buildMonitor instead of leaving monitor null.
     */
    public void setModels(CloudRobModel robModel, CloudRescheduleGrabModel rescheduleGrabModel) {
        if (PatchDispatcher.getPatch(6421, 1) != null) {
            PatchDispatcher.getPatch(6421, 1).dispatch(1, new Object[]{robModel, rescheduleGrabModel}, this);
            return;
        }
        this.robModel = robModel;
        this.rescheduleGrabModel = rescheduleGrabModel;
        this.monitor = buildMonitor(rescheduleGrabModel);
    }

    /**
     * Copies the append-package fields of the reschedule model onto a new CloudMonitor. The
     * default count becomes the starting count and the lower and upper limits become the min and
     * max counts. The same tag text serves both the checked and unchecked states, and the two
     * image URLs are fixed local icon references. Being static, it needs no presenter instance.
     */
    public static CloudMonitor buildMonitor(CloudRescheduleGrabModel rescheduleGrabModel) {
        if (PatchDispatcher.getPatch(6421, 2) != null) {
            return (CloudMonitor) PatchDispatcher.getPatch(6421, 2).dispatch(2, new Object[]{rescheduleGrabModel}, null);
        }
        CloudMonitor monitor = new CloudMonitor();
        monitor.setPackageTitle(rescheduleGrabModel.getAppendTitle());
        monitor.setPackageName(rescheduleGrabModel.getAppendSubTitle());
        monitor.setPackageNum(rescheduleGrabModel.getDefaultNum());
        monitor.setMinPackageNum(rescheduleGrabModel.getLowerLimitNum());
        monitor.setPackagePrice(rescheduleGrabModel.getAppendPrice());
        monitor.setDescUrl(rescheduleGrabModel.getAppendInfoUrl());
        monitor.setCheckedContent(rescheduleGrabModel.getAppendTag());
        monitor.setUncheckedContent(rescheduleGrabModel.getAppendTag());
        monitor.setDescUrlTitle(rescheduleGrabModel.getAppendInfoTitle());
        monitor.setMaxPackageNum(rescheduleGrabModel.getUpperLimitNum());
        monitor.setCheckedImageUrl("local://icon_netflow");
        monitor.setUncheckedImageUrl("local://icon_netflow_gray");
        return monitor;
    }

    public void setCallback(CloudRobCallback callback) {
        if (PatchDispatcher.getPatch(6421, 3) != null) {
            PatchDispatcher.getPatch(6421, 3).dispatch(3, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }

    public CloudRobCallback getCallback() {
        if (PatchDispatcher.getPatch(6421, 4) != null) {
            return (CloudRobCallback) PatchDispatcher.getPatch(6421, 4).dispatch(4, new Object[0], this);
        }
        return callback;
    }

    public interface CloudRobCallback {
        void onConfirm(CloudRobModel robModel, CloudRescheduleGrabModel rescheduleGrabModel, int numPackage);

        void onCancel2();
    }

    /**
     * Field initializers run before the constructor body, so this model is already parsed when the
     * constructor passes it to view.setModel.
     */
    public final MonitorSpeedUpModel speedUpModel = JsonTools.getBean(ZTConfig.getString("cloudRobSpeedUp"), MonitorSpeedUpModel.class);

    public CloudRobPresenter(SpeedUpPresenter view) {
        this.view = view;
        view.setModel(speedUpModel);
    }


    /**
     * Registering the listener here, not in the constructor, means the view only calls
     * onSubmitSpeedUp or onShareInvite after show() has run. The model is reapplied on every show.
     */
    public void show() {
        if (PatchDispatcher.getPatch(6421, 5) != null) {
            PatchDispatcher.getPatch(6421, 5).dispatch(5, new Object[0], this);
            return;
        }
        this.view.setListener(this);
        this.view.setModel(speedUpModel);
        bindSpeedUpTitle();
        bindMonitorView();
        this.view.popupView.show();
    }

    private void bindMonitorView() {
        if (PatchDispatcher.getPatch(6421, 6) != null) {
            PatchDispatcher.getPatch(6421, 6).dispatch(6, new Object[0], this);
            return;
        }

        // The monitor is still null when setModels was never called, and then the whole package
        // section is hidden. Otherwise the price text is the trimmed package price, then the unit
        // text, then the model's booking type format. The count field is made non-editable and the
        // left-count label is cleared.
        if (monitor != null) {
            String formatPrice = PubFun.subZeroAndDot(monitor.getPackagePrice()) + "元/" + rescheduleGrabModel.getBookingTypeFormat();
            view.speedUpView.setCloudMonitor(monitor);
            view.speedUpView.setCurrPackageNum(monitor.getPackageNum());
            view.speedUpView.setPriceFormat(formatPrice);
            view.speedUpView.setVisibility(View.VISIBLE);
            view.speedUpView.updateSpeedUpView();
            view.speedUpView.mEditView.setEnabled(false);
            AppViewUtil.setText(view.speedUpView, R.id.monitor_up_left_num, "");

        } else {
            view.speedUpView.setVisibility(View.GONE);
        }
    }

    private void bindSpeedUpTitle() {
        if (PatchDispatcher.getPatch(6421, 7) != null) {
            PatchDispatcher.getPatch(6421, 7).dispatch(7, new Object[0], this);
            return;
        }
        AppViewUtil.setText(view.popupView, R.id.txtSpeedUpFrom, robModel.getFromStationName());
        AppViewUtil.setText(view.popupView, R.id.txtSpeedUpTo, robModel.getToStationName());
    }

    @Override
    public void onSubmitSpeedUp() {
        if (PatchDispatcher.getPatch(6421, 8) != null) {
            PatchDispatcher.getPatch(6421, 8).dispatch(8, new Object[0], this);
            return;
        }
        // The popup is hidden before the callback runs. The count passed on is whatever
        // speedUpView holds at that moment; it starts at the monitor's default count set in
        // bindMonitorView.
        view.popupView.hiden(false);
        if (getCallback() != null) {
            getCallback().onConfirm(robModel, rescheduleGrabModel, view.speedUpView.getCurrPackageNum());
        }
    }

    @Override
    public void onShareInvite() {
        if (PatchDispatcher.getPatch(6421, 9) != null) {
            PatchDispatcher.getPatch(6421, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Unlike submit, this path does not hide the popup itself; it only forwards onCancel2 when
        // a callback is set.
        if (getCallback() != null) {
            getCallback().onCancel2();
        }

    }
}
