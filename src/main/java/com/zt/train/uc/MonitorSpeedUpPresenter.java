/*
 * Drives the speed-up popup for a ticket-grab monitor. Callers supply a Monitor and a pack balance
 * through setters, then show() registers this object as the view's listener, binds the route,
 * cloud speed-up section and description, and opens the popup. The view reports the user's choice
 * through onSubmitSpeedUp or onShareInvite. Each one closes the popup and forwards to the listener
 * set with setListener: either as a purchase carrying the configured pack price and selected
 * count, or after an asynchronous verify-code request has opened the share dialog. Every method
 * first asks PatchDispatcher for a registered handler and, when one exists, hands the call over
 * and skips its own body.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.model.MonitorSpeedUpModel;
import com.zt.train.util.DialogShareUtil;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.CloudMonitor;
import com.zt.train6.model.Monitor;

/**
 * Implements the view-side SpeedUpPresenter.SpeedUpListener while also declaring its own nested
 * SpeedUpListener for callers; both have the same simple name, so keep them qualified when
 * editing.
 */
public class MonitorSpeedUpPresenter implements SpeedUpPresenter.SpeedUpListener {


    private Monitor monitor;
    /**
     * Parsed when the presenter is built; a null result hides the speed-up section and makes
     * purchase notify nobody.
     */
    private final CloudMonitor cloudMonitor = JsonTools.getBean(ZTConfig.getString("train_config", "cloudMonitor", ""), CloudMonitor.class);
    /**
     * Handed to the view in show(); bindCloudMonitor reads it back through view.model to decide
     * whether pack counts appear.
     */
    public final MonitorSpeedUpModel speedUpModel = JsonTools.getBean(ZTConfig.getString("monitorSpeedUp"), MonitorSpeedUpModel.class);
    private Context context;
    private SpeedUpPresenter view;
    private SpeedUpListener listener;
    private int speedPackCount=0;
    private final String multipleSign;
    /**
     * Format string with one %s for the balance, inside a font tag so Html.fromHtml colors the
     * number; the third argument is the fallback passed to ZTConfig.
     */
    private String leftPackTemplate=ZTConfig.getString("train_config", "left_monitor_speed_pack_template", "当前" + ZTConstant.SPEEDPACK_STR + "余额<font color='#FC6E51'>%s</font>个");

    public MonitorSpeedUpPresenter(Context context, SpeedUpPresenter view) {
        this.context = context;
        multipleSign = context.getResources().getString(R.string.multiple_sign);
        this.view = view;

    }

    public void setMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(6459, 1) != null) {
            PatchDispatcher.getPatch(6459, 1).dispatch(1, new Object[]{monitor}, this);
        } else {
            this.monitor = monitor;
        }
    }

    /**
     * Stores the value only; the label changes on the next updateLeftNum call, which show() makes
     * only when the speed-up section is visible, so call updateLeftNum after a later change.
     */
    public void setSpeedPackCount(int speedPackCount) {
        if (PatchDispatcher.getPatch(6459, 2) != null) {
            PatchDispatcher.getPatch(6459, 2).dispatch(2, new Object[]{new Integer(speedPackCount)}, this);
        } else {
            this.speedPackCount = speedPackCount;
        }
    }


    public interface SpeedUpListener {
        /**
         * packagePrice is the cloud monitor's per-pack price and selectSpeedPackNum the count
         * currently held by the speed-up view.
         */
        void onConfirm(Monitor monitor, double packagePrice, int selectSpeedPackNum);

        void onShared(Monitor monitor);
    }

    public MonitorSpeedUpPresenter.SpeedUpListener getListener() {
        return PatchDispatcher.getPatch(6459, 4) != null ? (MonitorSpeedUpPresenter.SpeedUpListener) PatchDispatcher.getPatch(6459, 4).dispatch(4, new Object[0], this) : listener;
    }

    public void setListener(MonitorSpeedUpPresenter.SpeedUpListener listener) {
        if (PatchDispatcher.getPatch(6459, 3) != null) {
            PatchDispatcher.getPatch(6459, 3).dispatch(3, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * setMonitor must be called first, because the bind steps dereference monitor unchecked;
     * setModel must precede bindCloudMonitor, which reads view.model.
     */
    public void show() {
        if (PatchDispatcher.getPatch(6459, 5) != null) {
            PatchDispatcher.getPatch(6459, 5).dispatch(5, new Object[0], this);
            return;
        }

        view.setListener(this);
        view.setModel(speedUpModel);
        bindRoute();
        bindCloudMonitor();
        bindDescription();

        view.popupView.show();
    }


    private void bindRoute() {
        if (PatchDispatcher.getPatch(6459, 6) != null) {
            PatchDispatcher.getPatch(6459, 6).dispatch(6, new Object[0], this);
            return;
        }

        // A missing query or station yields an empty label rather than an exception.
        String from = (monitor.getTq() == null || monitor.getTq().getFrom() == null) ? "" : monitor.getTq().getFrom().getName();
        AppViewUtil.setText(view.popupView, R.id.txtSpeedUpFrom, from);

        String to = (monitor.getTq() == null || monitor.getTq().getTo() == null) ? "" : monitor.getTq().getTo().getName();
        AppViewUtil.setText(view.popupView, R.id.txtSpeedUpTo, to);

    }

    private void bindCloudMonitor() {
        if (PatchDispatcher.getPatch(6459, 7) != null) {
            PatchDispatcher.getPatch(6459, 7).dispatch(7, new Object[0], this);
            return;
        }

        int psnNum = monitor.getPassengers() == null ? 0 :  monitor.getPassengers().size();
        boolean isShowSeedPack = psnNum > 0 && view.model != null && view.model.isShowPackageNum();
        // Hidden when there is no cloud config, no passenger (a null list counts as zero), or the
        // model does not ask for pack counts.
        if (cloudMonitor == null || !isShowSeedPack) {
            view.speedUpView.setVisibility(View.GONE);
        } else {
            // With 2 passengers this builds "%s元" + multipleSign + "2人", leaving %s unformatted
            // here.
            String priceFormat = "%s元"+multipleSign + psnNum + "人";
            view.speedUpView.setVisibility(View.VISIBLE);
            view.speedUpView.setCloudMonitor(cloudMonitor);
            cloudMonitor.setCheckedContent("云端加速抢票，不耗电，不耗流量");
            cloudMonitor.setUncheckedContent("云端加速抢票，不耗电，不耗流量");
            view.speedUpView.setCurrPackageNum(monitor.getSpeedPacks());
            view.speedUpView.setPriceFormat(priceFormat);
            updateLeftNum();

            view.speedUpView.updateSpeedUpView();
            // Disabled after the refresh, so the pack count cannot be typed in.
            view.speedUpView.mEditView.setEnabled(false);
        }
    }

    public void updateLeftNum(){
        if (PatchDispatcher.getPatch(6459, 8) != null) {
            PatchDispatcher.getPatch(6459, 8).dispatch(8, new Object[0], this);
            return;
        }

        // With speedPackCount 3 the %s inside the font tag becomes "3"; a template without %s
        // simply drops the count, since extra format arguments are ignored.
        String text = String.format(leftPackTemplate, speedPackCount);
        AppViewUtil.setText(view.speedUpView, R.id.monitor_up_left_num, Html.fromHtml(text));
    }

    private void bindDescription() {
        if (PatchDispatcher.getPatch(6459, 9) != null) {
            PatchDispatcher.getPatch(6459, 9).dispatch(9, new Object[0], this);
            return;
        }

        if (TextUtils.isEmpty(monitor.getMonitorDesc())) {
            AppViewUtil.setText(view.popupView, R.id.txtShare, "");
        } else {
            AppViewUtil.setText(view.popupView, R.id.txtShare, Html.fromHtml(monitor.getMonitorDesc()));
        }
    }


    private void purchase() {
        if (PatchDispatcher.getPatch(6459, 10) != null) {
            PatchDispatcher.getPatch(6459, 10).dispatch(10, new Object[0], this);
            return;
        }

        // The popup closes and the event is recorded before the listener runs; without a listener
        // or cloud config the tap only closes the popup.
        view.popupView.hiden(false);
        UmengEventUtil.addUmentEventWatch(context, "QPOW_qqzhantie", "queren");
        if (getListener() != null && cloudMonitor != null) {
            getListener().onConfirm(monitor, cloudMonitor.getPackagePrice(), view.speedUpView.getCurrPackageNum());
        }
    }

    @Override
    public void onSubmitSpeedUp() {
        if (PatchDispatcher.getPatch(6459, 11) != null) {
            PatchDispatcher.getPatch(6459, 11).dispatch(11, new Object[0], this);
            return;
        }

        purchase();
    }

    @Override
    public void onShareInvite() {
        if (PatchDispatcher.getPatch(6459, 12) != null) {
            PatchDispatcher.getPatch(6459, 12).dispatch(12, new Object[0], this);
            return;
        }

        view.popupView.hiden(false);
        // With no destination station no request is made, but the event below is still recorded.
        if (monitor.getTq() != null && monitor.getTq().getTo() != null) {
            final String toName = monitor.getTq().getTo().getName();
            JsTrainApi.getInstance().getVerifyCode(ZTConfig.clientType.name(), monitor.getMonitorId(), toName, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object result) {
                    // result is cast to String, so the API must deliver the code as a string.
                    share((String) result);
                }


                public void share(String code) {
                    // This check belongs to the anonymous callback, so the callback itself is
                    // passed as the dispatch target rather than the presenter.
                    if (PatchDispatcher.getPatch(6460, 1) != null) {
                        PatchDispatcher.getPatch(6460, 1).dispatch(1, new Object[]{code}, this);
                        return;
                    }

                    // Casts context to Activity, so the presenter must be built with an Activity
                    // context for sharing; onShared fires right after the share call.
                    DialogShareUtil.share((Activity) MonitorSpeedUpPresenter.this.context, code, MonitorSpeedUpPresenter.this.monitor.getMonitorId(), toName);
                    if (MonitorSpeedUpPresenter.this.getListener() != null) {
                        MonitorSpeedUpPresenter.this.getListener().onShared(MonitorSpeedUpPresenter.this.monitor);
                    }
                }
            });
        }

        UmengEventUtil.addUmentEventWatch(context, "QPOW_qqzhantie", "");

    }

}
