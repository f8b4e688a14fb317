/*
 * Fills a speed-up popup owned by a SpeedUpPresenter with data from a CloudRobModel and reports
 * the user's choice through a SpeedPackCallback. Two models are parsed from remote config when the
 * presenter is created: cloudMonitor for the package-count control and speedUpModel for the popup.
 * setRobModel must be called before show. show registers this presenter as the view's listener,
 * passes speedUpModel to it, fills stations, passengers and description, and only then displays
 * the popup. Submitting hides the popup and calls onConfirm; the share-invite action hides it and
 * calls onSkip. Each method defers to a patch registered under id 6451 when one exists.
 */
package com.zt.train.uc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.train.R;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.MonitorSpeedUpModel;
import com.zt.train6.model.CloudMonitor;
import com.zt.train6.model.SpeedPointConfig;

/**
 * 加速包弹窗的数据填充与回调
 */
public class SpeedPackPresenter implements SpeedUpPresenter.SpeedUpListener {

    /**
     * Read from a string resource in the constructor and placed between the unit price and the
     * passenger count in the price format.
     */
    private final String multipleSign;//乘号
    private SpeedUpPresenter view;
    private double packPrice;
    private Context context;
    private SpeedPackCallback callback;
    /**
     * The balance shown by updateSpeedPackText; it changes only through setPackageNum and starts
     * at 0.
     */
    private int packageNum = 0; // 当前加速包
    /**
     * Format string with one %s slot inside an HTML font tag; the config value overrides the
     * built-in default.
     */
    private String speedPackTemplate; //加速包
    private CloudRobModel robModel;
    /**
     * Parsed once per presenter; the null checks in setRobModel and fillPassengers skip the
     * package section when parsing yields null.
     */
    private final CloudMonitor cloudMonitor = JsonTools.getBean(ZTConfig.getString(
            "train_config", "cloudMonitor", ""), CloudMonitor.class);

    public SpeedPackPresenter (Context context, SpeedUpPresenter view) {
        speedPackTemplate = ZTConfig.getString("train_config", "left_monitor_speed_pack_template",
                "当前" + ZTConstant.SPEEDPACK_STR + "余额<font color='#FC6E51'>%s</font>个");
        this.context = context;
        multipleSign = context.getResources().getString(R.string.multiple_sign);
        this.view = view;
    }

    public void setPackPrice(double price) {
        if (PatchDispatcher.getPatch(6451, 1) != null) {
            PatchDispatcher.getPatch(6451, 1).dispatch(1, new Object[]{price}, this);
            return;
        }
        packPrice = price;
    }

    public SpeedUpPresenter getView() {
        return PatchDispatcher.getPatch(6451, 2) != null ? (SpeedUpPresenter) PatchDispatcher.getPatch(6451, 2).dispatch(2, new Object[0], this) : view;
    }

    /**
     * Parsed from the monitorSpeedUp config when the presenter is created; show changes it and
     * hands it to the view on every call.
     */
    public final MonitorSpeedUpModel speedUpModel = JsonTools.getBean(
            ZTConfig.getString("monitorSpeedUp"), MonitorSpeedUpModel.class);

    public void show() {
        if (PatchDispatcher.getPatch(6451, 3) != null) {
            PatchDispatcher.getPatch(6451, 3).dispatch(3, new Object[0], this);
            return;
        }
        view.setListener(this);
        // Subtraction is turned off before the model reaches the view, so the view receives a
        // model with subtraction already disabled.
        speedUpModel.setCanSubtract(false); //不允许人数缩减
        view.setModel(speedUpModel);
        fillStations(); //填充城市名信息
        fillPassengers(); //填充乘客人数
        fillDescription(); // 填充加速说明
        // The popup is shown last, so it appears with every field already filled.
        view.popupView.show();
    }
    public CloudRobModel getRobModel() {
        return PatchDispatcher.getPatch(6451, 4) != null ? (CloudRobModel) PatchDispatcher.getPatch(6451, 4).dispatch(4, new Object[0], this) : robModel;
    }

    public void setRobModel(CloudRobModel robModel) {
        if (PatchDispatcher.getPatch(6451, 5) != null) {
            PatchDispatcher.getPatch(6451, 5).dispatch(5, new Object[]{robModel}, this);
            return;
        }
        this.robModel = robModel;
        // 按 SpeedPointConfig 设置 cloudMonitor 的加速包数量限制
        if (cloudMonitor != null && robModel != null && robModel.getSpeedPointConfig() != null) {
            SpeedPointConfig speedPointConfig = robModel.getSpeedPointConfig();
            cloudMonitor.setMaxPackageNum(speedPointConfig.getMaxCount());
            cloudMonitor.setMinPackageNum(Math.max(speedPointConfig.getMinBuyCount(), speedPointConfig.getMinCount()));
            cloudMonitor.setCanBeZero(speedPointConfig.getMinCount() == 0);
        }
    }

    public SpeedPackCallback getCallback() {
        return PatchDispatcher.getPatch(6451, 6) != null ? (SpeedPackCallback) PatchDispatcher.getPatch(6451, 6).dispatch(6, new Object[0], this) : callback;
    }

    public void setCallback(SpeedPackCallback callback) {
        if (PatchDispatcher.getPatch(6451, 7) != null) {
            PatchDispatcher.getPatch(6451, 7).dispatch(7, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }

    public interface SpeedPackCallback {
        void onConfirm(CloudRobModel robModel, double price, int packageNum);
        void onSkip(CloudRobModel robModel);
    }

    private void fillStations() {
        if (PatchDispatcher.getPatch(6451, 8) != null) {
            PatchDispatcher.getPatch(6451, 8).dispatch(8, new Object[0], this);
            return;
        }

        String fromCityName = getRobModel().getFromStationName();
        AppViewUtil.setText(view.popupView, R.id.txtSpeedUpFrom, fromCityName);

        String toCityName = getRobModel().getToStationName();
        AppViewUtil.setText(view.popupView, R.id.txtSpeedUpTo, toCityName);
    }

    /**
     * 填充乘客人数
     */
    private void fillPassengers() {
        if (PatchDispatcher.getPatch(6451, 9) != null) {
            PatchDispatcher.getPatch(6451, 9).dispatch(9, new Object[0], this);
            return;
        }
        int passengerNum = getRobModel().getPassengerNum();
        // show calls view.setModel before this method, and the check reads view.model; the section
        // is shown only when there is at least one passenger and the model allows it.
        boolean isShow = passengerNum > 0 && null != view.model && view.model.isShowPackageNum();
        if (null != cloudMonitor && isShow) {
            // With 2 passengers this becomes "%s元", then the multiplication sign, then "2人"; the
            // %s is left for the speed-up view to fill with the price.
            String priceFormat = "%s元" + multipleSign + passengerNum + "人";
            view.speedUpView.setVisibility(View.VISIBLE);
            view.speedUpView.setCloudMonitor(cloudMonitor);
            cloudMonitor.setCheckedContent("云端加速抢票，不耗电，不耗流量");
            cloudMonitor.setUncheckedContent("云端加速抢票，不耗电，不耗流量");
            view.speedUpView.setCurrPackageNum(getRobModel().getSpeedPacks());
            view.speedUpView.setPriceFormat(priceFormat);
            updateSpeedPackText();
            view.speedUpView.updateSpeedUpView();
            view.speedUpView.mEditView.setEnabled(false); //数量不可修改
        } else {
            view.speedUpView.setVisibility(View.GONE);
        }
    }

    public void setPackageNum(int packageNum) {
        if (PatchDispatcher.getPatch(6451, 10) != null) {
            PatchDispatcher.getPatch(6451, 10).dispatch(10, new Object[]{packageNum}, this);
            return;
        }
        this.packageNum = packageNum;
    }

    public void updateSpeedPackText() {
        if (PatchDispatcher.getPatch(6451, 11) != null) {
            PatchDispatcher.getPatch(6451, 11).dispatch(11, new Object[0], this);
            return;
        }
        // With packageNum 3, the %s slot receives "3", and Html.fromHtml turns the font tag into
        // colored text.
        String speedText = String.format(speedPackTemplate, packageNum);
        AppViewUtil.setText(view.speedUpView, R.id.monitor_up_left_num, Html.fromHtml(speedText));
    }

    /**
     * 填充加速说明
     */
    private void fillDescription() {
        if (PatchDispatcher.getPatch(6451, 12) != null) {
            PatchDispatcher.getPatch(6451, 12).dispatch(12, new Object[0], this);
            return;
        }
        // An empty or null description clears the text, so stale content from an earlier show does
        // not remain.
        if (TextUtils.isEmpty(robModel.getSpeedUpDesc())) {
            AppViewUtil.setText(view.popupView, R.id.txtShare, "");
        } else {
            AppViewUtil.setText(view.popupView, R.id.txtShare, Html.fromHtml(robModel.getSpeedUpDesc()));
        }
    }

    @Override
    public void onSubmitSpeedUp() {
        if (PatchDispatcher.getPatch(6451, 13) != null) {
            PatchDispatcher.getPatch(6451, 13).dispatch(13, new Object[0], this);
            return;
        }
        // The popup is hidden before the callback runs, so the callback sees it already closed.
        view.popupView.hiden(false);
        if (null != getCallback()) {
            // Reports the price stored on the rob model and the count currently held by the
            // speed-up view, not the packageNum field.
            getCallback().onConfirm(robModel, robModel.getPackPrice(), view.speedUpView.getCurrPackageNum());
        }
    }

    @Override
    public void onShareInvite() {
        if (PatchDispatcher.getPatch(6451, 14) != null) {
            PatchDispatcher.getPatch(6451, 14).dispatch(14, new Object[0], this);
            return;
        }
        view.popupView.hiden(false);
        if (null != getCallback()) {
            // Skipping reports only the rob model, with no price or package count.
            getCallback().onSkip(robModel);
        }
    }
}
