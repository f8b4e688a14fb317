/*
 * Drives the speed-up panel shown inside a UIBottomPopupView. It inflates the panel, shows or
 * hides the share row and the warning text according to a MonitorSpeedUpModel, and routes button
 * taps. Submit and share taps are forwarded to a SpeedUpListener and logged only when one is set.
 * Cancel calls the popup's hiden(true), and help opens an explanatory web page. Calling setModel
 * after construction refreshes both model-dependent parts of the view.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.MonitorSpeedUpModel;

public class SpeedUpPresenter implements View.OnClickListener {
    /**
     * Holds both the inflated content and the views that the update methods look up by id.
     */
    protected UIBottomPopupView popupView;
    private Activity activity;
    public MonitorSpeedUpModel model;
    private SpeedUpListener listener;
    protected Context context;
    protected SpeedUpView speedUpView;

    public SpeedUpPresenter(UIBottomPopupView popupView, Activity activity) {
        context = popupView.getContext();
        this.popupView = popupView;
        this.activity = activity;
        initView();
    }

    /**
     * Does not call initView, so popupView, context and speedUpView stay unset; the view-building
     * and update methods all read popupView.
     */
    public SpeedUpPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setModel(MonitorSpeedUpModel model) {
        if (PatchDispatcher.getPatch(6499, 1) != null) {
            PatchDispatcher.getPatch(6499, 1).dispatch(1, new Object[]{model}, this);
            return;
        }
        this.model = model;
        // Both refreshes read the new model, so a null model hides the share row and the warning
        // text.
        updateShareVisibility();
        updateWarnText();
    }

    public MonitorSpeedUpModel getModel() {
        if (PatchDispatcher.getPatch(6499, 2) != null) {
            return (MonitorSpeedUpModel) PatchDispatcher.getPatch(6499, 2).dispatch(2, new Object[0], this);
        }
        return model;
    }


    public void setListener(SpeedUpListener listener) {
        if (PatchDispatcher.getPatch(6499, 3) != null) {
            PatchDispatcher.getPatch(6499, 3).dispatch(3, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public SpeedUpListener getListener() {
        if (PatchDispatcher.getPatch(6499, 4) != null) {
            return (SpeedUpListener) PatchDispatcher.getPatch(6499, 4).dispatch(4, new Object[0], this);
        }
        return listener;
    }


    protected void initView() {
        if (PatchDispatcher.getPatch(6499, 5) != null) {
            PatchDispatcher.getPatch(6499, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Inflated against popupView for its layout parameters but not attached; setContentView at
        // the end attaches it.
        View speedUpView = LayoutInflater.from(context).inflate(R.layout.layout_monitor_list_speed_up,
                popupView, false);
        // The local view shadows the field here; the field gets the SpeedUpView found inside it,
        // switched to the item layout with editing turned off.
        this.speedUpView = (SpeedUpView) speedUpView.findViewById(R.id.speed_up_monitor_item);
        this.speedUpView.setLayoutRes(R.layout.layout_monitor_up_item);
        this.speedUpView.setEditViewEnable(false);
        AppViewUtil.setClickListener(speedUpView, R.id.monitor_up_submit_speed, this);
        AppViewUtil.setClickListener(speedUpView, R.id.txtShareButton, this);
        AppViewUtil.setClickListener(speedUpView, R.id.txtHelp, this);
        AppViewUtil.setClickListener(speedUpView, R.id.txtSpeedUpCancel, this);
        popupView.setContentView(speedUpView);
    }

    public SpeedUpView getSpeedUpView() {
        if (PatchDispatcher.getPatch(6499, 6) != null) {
            return (SpeedUpView) PatchDispatcher.getPatch(6499, 6).dispatch(6, new Object[0], this);
        }
        return speedUpView;
    }

    protected void updateShareVisibility() {
        if (PatchDispatcher.getPatch(6499, 7) != null) {
            PatchDispatcher.getPatch(6499, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The share row is visible only for a non-null model whose isShowShare is true; every
        // other case sets it GONE.
        boolean show = model != null && model.isShowShare();
        if (show) {
            AppViewUtil.setVisibility(popupView, R.id.layShare, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(popupView, R.id.layShare, View.GONE);
        }
    }

    protected void updateWarnText() {
        if (PatchDispatcher.getPatch(6499, 8) != null) {
            PatchDispatcher.getPatch(6499, 8).dispatch(8, new Object[0], this);
            return;
        }
        // The warning is parsed as HTML; the view returned by AppViewUtil.setVisibility is cast to
        // TextView so the text can be set on it.
        if (model == null || TextUtils.isEmpty(model.getSpeedUpWarn())) {
            AppViewUtil.setVisibility(popupView, R.id.txtSpeedUpWarn, View.GONE);

        } else {
            ((TextView) AppViewUtil.setVisibility(popupView, R.id.txtSpeedUpWarn, View.VISIBLE))
                    .setText(Html.fromHtml(model.getSpeedUpWarn()));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6499, 9) != null) {
            PatchDispatcher.getPatch(6499, 9).dispatch(9, new Object[]{v}, this);
            return;
        }
        int i = v.getId();
        if (R.id.txtSpeedUpCancel == i) {
            // Cancel calls popupView.hiden(true) and does not notify the listener.
            popupView.hiden(true);

        } else if (R.id.monitor_up_submit_speed == i) {
            // Submit and share are ignored without a listener, and the analytics event is logged
            // after the callback returns.
            if (getListener() != null) {
                getListener().onSubmitSpeedUp();
                UmengEventUtil.addUmentEventWatch(activity, "qpl_jiasu_jsb");
            }

        } else if (R.id.txtShareButton == v.getId()) {
            if (getListener() != null) {
                getListener().onShareInvite();
                UmengEventUtil.addUmentEventWatch(activity, "qpl_jiasu_invite");
            }

        } else if (R.id.txtHelp == v.getId()) {
            // Help picks the channel query value from AppUtil.isZXApp, zx when true and ty
            // otherwise, and opens the page under a fixed title.
            String mChannel = AppUtil.isZXApp() ? "zx" : "ty";
            String url = "http://pages.example/commerce/promote/train/share_desc.html?channel=" + mChannel;
            TrainPageNavigator.openWebPage(context, "分享说明", url);
        }
    }

    /**
     * Implemented by the owner to handle the submit and share taps; neither method is called for
     * cancel or help.
     */
    public interface SpeedUpListener {
        void onSubmitSpeedUp();

        void onShareInvite();
    }


}
