package com.zt.train.activity;

import android.app.Dialog;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.train.FlightListSelectModel;
import com.zt.base.uc.AutofitTextView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.adapter.CrossStationAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.contract.GrabOrderPresenter;
import com.zt.train.uc.AttractChooseSpeedpackPopupView;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.FlightFilterDialog;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.RecommendTrainInfoResponse;
import com.zt.train6.model.SpeedPointConfig;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Format string takes one number. Example: highRate 87.5 gives "可达87.5%", because %% prints a
     * literal percent sign.
     */
    public final String VIP_RATE_ATTRACT_TIP = ZTConfig.getString("vip_rate_attract_tip", "本次成功率<font color='#fc6e51'>可达%.1f%%</font>");

    public String vipRateAttractTip;

    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    private final List<CrossStationGrabInfo> allStations = new ArrayList<>();

    private FlightRecommendForGrab flightRecommend;
    private FlightListSelectModel flightListModel;
    private double extraRate;
    private double highRate; // 购买会员后的成功率
    private FlightFilterDialog chooseDialog;
    private LinearLayout nearTrainTipLayout;
    private AutofitTextView titleText;
    private View bottomView;

    private String pageTag;
    private String originKey;
    private BeginnerGuideDialog beginnerGuideDialog;
    private BeginnerGuideDialog beginnerGuideDialog2;
    private SwitchButton filterSwitch;
    private FlightFilterModel filterModel;
    private InvoiceInfoModel invoiceInfo;
    private LinearLayout leftLayout;
    private View bottomLine;
    private TextView totalPriceView, priceView;
    private UIBottomPopupView priceDetailPopup;
    private AttractChooseSpeedpackPopupView attractSpeedpackPopup;

    private GrabOrderPresenter robPresenter;
    private int adultCount;
    private int childCount;
    private int grabCount;

    private NearTrainInfo nearTrainInfo;
    private SwitchButton nearTrainSwitch;

    private boolean hasClickedSpeedpack = false;
    private NoSeatModel noSeatModel;
    private String noSeatTagContent = ZTConfig.getString("alternative_no_seat_tag_content", "成功率极高");

    protected GoldRobAndVipRight goldVipRight;
    protected View goldVipTokenLayout;
    private int speedLevel;
    private SwitchButton noSeatSwitch;

    private CrossStationAdapter speedpackAdapter;
    private GrabSpeedSeekBar grabSpeedSeekBar;
    private View contentView;

    private boolean goldTokenChecked;

    private SpeedPointConfig speedPointConfig;
    // 1：日间需绑定12306账号；2：夜间需绑定12306账号
    protected int pActionCode = 0;
    /**
     * Evaluated once when the activity is created. It does not change if the page stays open
     * across the sleep-time boundary.
     */
    protected final boolean workTime = !BusinessUtil.isSleepTime();
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;

    /**
     * Config from the recommend response wins over the cloud monitor's package count. Returns 0
     * when neither is set.
     */
    private int getDefaultSpeedPackCount() {
        int defaultSpeedPackCount = 0;
        if (speedPointConfig != null) {
            defaultSpeedPackCount = speedPointConfig.getDefaultCount();
        } else if (mCloudMonitor != null) {
            defaultSpeedPackCount = mCloudMonitor.getPackageNum();
        }
        return defaultSpeedPackCount;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.gold_token_layout == id) {
            toggleGoldToken();
            if (isGoldTokenSelected()) {
                addUmentEventWatch("QPL_qptxy_open");
            } else {
                addUmentEventWatch("QPL_qptxy_close");
            }
        } else if (R.id.near_train_title_tv == id) {
            showNearTrainConfirmDialog();
        } else if (R.id.rob_rate_credit_change == id
                || R.id.rob_rate_credit_change_tag == id) {
            if (isResign(mMonitor)) {
                addUmentEventWatch("change_qp_mmf_change");
            }
            // canSubmit may show the force-bind dialog and return false. The order info is then
            // left unchanged.
            if (null != robPresenter && canSubmit()) {
                prepareMonitorData();
                robPresenter.applyMonitor(mMonitor);
                robPresenter.applyVipRight(getSelectedGoldVipRight());
                robPresenter.applyCrossStationGrabs(allStations);
                robPresenter.refreshOrderInfo();
            }
        } else if (R.id.rob_rate_stub_simple_speedpack_id == id) {
//            选择提速包
            addUmentEventWatch("qp_success_speed");
            showSimpleSpeedpackDialog();
        } else if (R.id.rob_rate_cross_station_title == id) {
            showAcrossStationDialog();
        } else if (id == R.id.descIv) {
            showDescDialog();
        } else if (id == R.id.near_train_timezone_ll) {
            addUmentEventWatch("QP_success_near_time_click");
            showNearTrainTimezone();
        } else if (id == R.id.reco_flight_title) {
            showNoticeDialog();
        } else if (id == R.id.flight_grab_change_ll) {
            addUmentEventWatch("QP_success_hj_jk_click");
            loadFlightList();
        } else if (id == R.id.price_detail_iv || id == R.id.price_detail_desc) {
//            显示价格详情
            if (priceDetailPopup != null) {
                // The same icon toggles the price detail popup. Items are refreshed just before it
                // opens.
                if (priceDetailPopup.isShow()) {
                    priceDetailPopup.hiden();
                } else {
                    refreshPriceDetailItems();
                    priceDetailPopup.show();
                }
            }
        } else if (id == R.id.lay_get_elec_invoice) {
//            电子发票
            openElecInvoice();
        } else if (id == R.id.low_speed_ll || id == R.id.low_speed_ll2
                || id == R.id.low_speed_ll3) {
//            低速
            chooseLowSpeedPack();
        } else if (id == R.id.high_speed_ll || id == R.id.high_speed_ll2
                || id == R.id.high_speed_ll3) {
//            高速
            chooseHighSpeedPack();
        }
        // The base class still handles every click, including ids matched here.
        super.onClick(view);
    }

    private void chooseHighSpeedPack() {
        if (attractSpeedpackPopup != null && attractSpeedpackPopup.isShow()) {
            attractSpeedpackPopup.hiden();
        }
        int[] speedPackCounts = getSpeedPackCounts();
        int speedLevelIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
        // Never go below the default level when choosing high speed. A default index of -1 leaves
        // the index unchanged.
        if (speedLevelIndex < getDefaultSpeedpackIndex()) {
            speedLevelIndex = getDefaultSpeedpackIndex();
        }
        // Guards the array lookup. Nothing is submitted when there is no count for this level.
        if (speedPackCounts != null && speedPackCounts.length > speedLevelIndex) {
            if (attractSpeedpackPopup != null && attractSpeedpackPopup.isShow()) {
                addUmentEventWatch("QPS_nodsqp_click_sure");
            } else {
                addUmentEventWatch("QPS_nodsqp_click");
            }
            // Packs are set before onSubmit, so its low-speed guide check sees the chosen level.
            mMonitor.setSpeedPacks(speedPackCounts[speedLevelIndex]);
            applySpeedPacks(mMonitor.getSpeedPacks(), false);
            onSubmit();
        }
    }

    private void chooseLowSpeedPack() {
        // The popup view is looked up lazily on first use and then kept.
        if (attractSpeedpackPopup == null) {
            attractSpeedpackPopup = (AttractChooseSpeedpackPopupView) findViewById(R.id.attract_choose_speedpack_popupview);
        }
        if (!attractSpeedpackPopup.isShow()) {
            addUmentEventWatch("QPS_dsqp_click");
            addUmentEventWatch("QPS_ljfc");
            showAttractSpeedpackPopup();
        }
    }

    /**
     * Always returns a non-null object. Each right is filled only when its switch is on, and both
     * stay unset without the layout or goldVipRight.
     */
    public GoldRobAndVipRight getSelectedGoldVipRight() {
        GoldRobAndVipRight goldRobAndVipRight = new GoldRobAndVipRight();
        if (goldVipTokenLayout != null && goldVipRight != null) {
            SwitchButton checkBox = (SwitchButton) goldVipTokenLayout.findViewById(R.id.vip_guide_check_box);
            if (checkBox != null && checkBox.isChecked()) {
                goldRobAndVipRight.setVipInfo(goldVipRight.getVipInfo());
            }
            if (isGoldTokenSelected()) {
                goldRobAndVipRight.setGoldGrabInfo(goldVipRight.getGoldGrabInfo());
            }
        }
        return goldRobAndVipRight;
    }

    /**
     * Fills stop time, product ids and cross stations into mMonitor before it is handed to the
     * presenter.
     */
    private void prepareMonitorData() {
        calcMonitorStopTime();
        inflaterProductIds();
        inflaterCrossStation();
    }

    @Override
    protected void onSubmit() {
        if (ZTABHelper.isSpeedpackStrategy()) {
            if (attractSpeedpackPopup == null) {
                attractSpeedpackPopup = (AttractChooseSpeedpackPopupView) findViewById(R.id.attract_choose_speedpack_popupview);
            }
            int speedLevelIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
            // 未选提速包时先展示提速包引导
            if (!isGoldTokenSelected() && speedLevelIndex == 0 && !attractSpeedpackPopup.isShow()) {
                showAttractSpeedpackPopup();
                return;
            }
        }
        super.onSubmit();
    }

    private void showOrderDetailDialog() {
        TrainPageNavigator.openMergeRobPay(this, mMonitor, getSelectedGoldVipRight(), allStations);
    }

    private void startBriefOrder() {
        // Presenter is created lazily. It must be non-null after initBriefOrderPay for the calls
        // below.
        if (null == robPresenter) {
            initBriefOrderPay();
        }
        robPresenter.applyMonitor(mMonitor);
        robPresenter.applyVipRight(getSelectedGoldVipRight());
        robPresenter.applyCrossStationGrabs(allStations);
        robPresenter.submitInvoice(invoiceInfo);
        // mCurrRate is a percentage, and the presenter takes a fraction. Example: 87.5 becomes
        // 0.875.
        robPresenter.applyDiscount(mCurrRate / 100);

        if (null != filterSwitch && filterSwitch.isChecked()) {
            robPresenter.applyFlightFilter(filterModel);
        } else {
            // The cast selects the FlightFilterModel overload and clears any filter when the
            // switch is off or absent.
            robPresenter.applyFlightFilter((FlightFilterModel) null);
        }
        robPresenter.checkRobStatus();
    }

    protected boolean isResign(Monitor monitor) {
        return monitor != null && monitor.isResign();
    }


    @Override
    protected void onAddMonitor() {
        if (isResign(mMonitor)) {
            addUmentEventWatch("change_qp_sure");
        }
        addUmentEventWatch("QP_success_next");
        prepareMonitorData();
        startBriefOrder();
    }

    @Override
    protected void getRobRate() {
        JsTrainApi.getInstance().calcRobSuccessRate(getDefaultSpeedPackCount(),
                getSPeedPacks(), getSpeedMultiplier(),
                goldVipRight, isGoldTokenSelected(), baseSuccessRate,
                isVipGrabChecked(), allStations, mMonitor,
                isGoldGrabChecked(), adultCount, childCount,
                new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // Low-speed discount applies only under the speedpack strategy, with no
                        // packs at level 0 and no gold token. Example: currentSuccessRate 0.8 with
                        // factor 0.5 gives 40.0.
                        double factor = (ZTABHelper.isSpeedpackStrategy()
                                && getSpeedLevelIndex(getSPeedPacks()) == 0
                                && !isGoldTokenSelected()) ?
                                ZTConfig.getFloat("train_config", "low_speed_grab_successrate_factor", 0.5f)
                                : 1;
                        mCurrRate = PubFun.keepOneDecimal(factor * jsonObject.optDouble("currentSuccessRate") * 100);
                        //购买会员后的成功率
                        highRate = PubFun.keepOneDecimal(jsonObject.optDouble("buyVipSuccessRate") * 100);
                        // optDouble yields NaN for a missing key, and NaN > 0.1 is false. The tip
                        // is then left as it was.
                        if (highRate > 0.1 && !TextUtils.isEmpty(MergeRobSuccessRateActivity.this.VIP_RATE_ATTRACT_TIP)) {
                            vipRateAttractTip = String.format(
                                    MergeRobSuccessRateActivity.this.VIP_RATE_ATTRACT_TIP, highRate);
                        }
                        updateImprovementNum();
                        updateVipTitle();

                        refreshSuccessRateText();
                    }

                    // Errors are ignored, so the rate texts keep their previous values.
                    @Override
                    public void onError(TZError error) {
                    }
                });

        // Refreshes the low-speed text (index 0) and the high-speed text. The high index is raised
        // to at least the default index.
        if (ZTABHelper.isSpeedpackStrategy()) {
            refreshSpeedRateTexts(0);
            int speedRangeIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
            if (speedRangeIndex < getDefaultSpeedpackIndex()) {
                speedRangeIndex = getDefaultSpeedpackIndex();
            }
            refreshSpeedRateTexts(speedRangeIndex);
        }
    }

    private void refreshSuccessRateText() {
        AppViewUtil.setText(this, R.id.success_rate_value, "(" + mCurrRate + "%)");
    }

    /**
     * 更新低速或高速成功率
     */
    private void refreshSpeedRateTexts(final int index) {
        // Pack count for this level comes from the gold/VIP speed range. It is 0 when there is no
        // goldVipRight.
        int speedPacks = goldVipRight != null ? goldVipRight.calcSpeedRange()[index] : 0;
        JsTrainApi.getInstance().calcRobSuccessRate(getDefaultSpeedPackCount(),
                speedPacks, getSpeedMultiplier(),
                goldVipRight, isGoldTokenSelected(), baseSuccessRate,
                isVipGrabChecked(), allStations, mMonitor,
                isGoldGrabChecked(), adultCount, childCount,
                new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // 低速成功率折算
                        double factor = (ZTABHelper.isSpeedpackStrategy()
                                && index == 0)
                                ? ZTConfig.getFloat("train_config", "low_speed_grab_successrate_factor", 0.5f)
                                : 1;
                        // This also assigns mCurrRate, which refreshSuccessRateText and
                        // startBriefOrder read.
                        mCurrRate = PubFun.keepOneDecimal(factor * jsonObject.optDouble("currentSuccessRate") * 100);
                        if (index == 0) {
                            // 低速成功率
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.low_speed_successrate_tv, "成功率 " + mCurrRate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.low_speed_successrate_tv2, " 成功率 " + mCurrRate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.low_speed_successrate_tv3, " 成功率 " + mCurrRate + "%");
                        } else {
                            // 高速成功率
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.high_speed_successrate_tv, "成功率 " + mCurrRate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.high_speed_successrate_tv2, "成功率 " + mCurrRate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.high_speed_successrate_tv3, "成功率 " + mCurrRate + "%");
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                    }
                });
    }

    private boolean isGoldGrabChecked() {
        return nearTrainSwitch != null && nearTrainSwitch.isChecked();
    }

    private boolean isVipGrabChecked() {
        return noSeatSwitch != null && noSeatSwitch.isChecked();
    }

    @Override
    protected boolean canSubmit() {
        // Submission is blocked while the keyboard is shown and while the force-bind dialog is
        // shown.
        if (!isKeyBoardShown) {
//            需要强制绑定T6
            if (needForceBindT6()) {
                showForceBindDialog();
            } else {
                return super.canSubmit();
            }
        }
        return false;
    }

    /**
     * 是否需要强制绑定T6
     */
    protected boolean needForceBindT6() {
        // Binding is forced only when no speed packs are chosen. Code 1 applies during work time
        // and code 2 outside it.
        if (getSPeedPacks() == 0) {
            if (pActionCode == 1 && workTime) {
                return true;
            } else {
                if (pActionCode == 2 && !workTime) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void showForceBindDialog() {
        Dialog dialog = BaseBusinessUtil.showMultShareDialog(this, "温馨提示",
                "登陆12306账号，出票速度更快，成功率更高",
                "登录/注册12306",
                "使用" + ZTConstant.SPEEDPACK_STR + "，享私人购票",
                "",
                bookClickListener,
                bookClickListener,
                bookClickListener);
        // Outside work time the first button is disabled and greyed out.
        if (dialog != null && !workTime) {
            TextView btn01 = (TextView) dialog.findViewById(R.id.btn_01);
            btn01.setEnabled(false);
            btn01.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_c, null));
        }
    }

    private final View.OnClickListener bookClickListener;

    /**
     * Does nothing without a speed point config. Otherwise it applies the default count, then
     * redraws and recalculates the rate.
     */
    protected void addDefaultCountSpeedCount() {
        if (speedPointConfig != null) {
            onSubSpeedPackageNum(speedPointConfig.getDefaultCount());
            updateSpeedPackageView();
            getRobRate();
        }
    }

    @Override
    protected void getRecommendData(RecommendTrainInfoResponse response) {
        super.getRecommendData(response);
        // This reads speedPointConfig before it is replaced below, so pActionCode comes from the
        // previous response's config. On the first call it stays 0.
        if (speedPointConfig != null) {
            pActionCode = speedPointConfig.getpActionCode();
        }
        noSeatModel = response.getNoTicketInfo();

        nearTrainInfo = response.getNearTrainInfo();
        speedPointConfig = response.getSpeedPoint();
        int defaultSpeedPacksCount = getDefaultSpeedPackCount();
        // The same count becomes both the current and the default speed packs, so a fresh page
        // starts at the default.
        mMonitor.setSpeedPacks(defaultSpeedPacksCount);
        mMonitor.setDefaultSpeedPacks(defaultSpeedPacksCount);
    }

    /**
     * Membership version B and VIP users see the default pack shown. Others only have it updated.
     * -1 means there is no default.
     */
    private void applyDefaultSpeedPack() {
        if (ZTConfig.isMembershipVersionB()) {
            if (getDefaultSpeedpackIndex() != -1) {
                showSimpleSpeedpack(getDefaultSpeedpackIndex());
            }
        } else {
            if (isVip()) {
                if (getDefaultSpeedpackIndex() != -1) {
                    showSimpleSpeedpack(getDefaultSpeedpackIndex());
                }
            } else {
                if (getDefaultSpeedpackIndex() != -1) {
                    updateSimpleSpeedPack(getDefaultSpeedpackIndex());
                }
            }
        }
        if (isGoldTokenSelected()) {
            updateSpeedPackStub();
        }
    }

    @Override
    protected void refreshRecommentView() {
        super.refreshRecommentView();
        // Near-train options are only for non-resign monitors whose robType is not 1. No-seat
        // options are for any non-resign monitor.
        if (mMonitor != null && !mMonitor.isResign() && mMonitor.getRobType() != 1) {
            initNearTrainView();
        }
        if (mMonitor != null && !mMonitor.isResign()) {
            initNoSeatView();
        }
    }
}
