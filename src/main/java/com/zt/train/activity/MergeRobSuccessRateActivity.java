package com.zt.train.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zt.base.business.BusinessUtil;
import com.zt.base.config.ZTConfig;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.CommonRemindDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.MergeRobCreditPayAdapter;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.train.FlightListSelectModel;
import com.zt.base.uc.AutofitTextView;
import com.zt.base.uc.MergeRobPayView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.TimeZonePickDialog;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.adapter.CrossStationAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.MergeRobCreditPay;
import com.zt.train.contract.GrabOrderContract;
import com.zt.train.uc.AttractChooseSpeedpackPopupView;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.ChooseSpeedpackWithSuccessRatePopupView;
import com.zt.train.uc.CreditPayPopupView;
import com.zt.train.uc.FlightFilterDialog;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train.uc.MergeRobPayPopupView;
import com.zt.train.uc.OpenMembershipMergePopupView;
import com.zt.train.uc.ResultCallback;
import com.zt.train.uc.VipRightSimpleDialog;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NearTrainModel;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.SpeedPointConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并抢票成功率页面
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {

    private final static String NEAR_TRAIN_KEY = "train_grab_near_train";
    private final static String NO_SEAT_KEY = "noseat";

    /**
     * Config-overridable HTML template with one %.1f argument. A rate of 92.46 renders as
     * "可达92.5%"; the %% gives the literal percent sign.
     */
    public final String VIP_RATE_ATTRACT_TIP = ZTConfig.getString("vip_rate_attract_tip", "本次成功率<font color='#fc6e51'>可达%.1f%%</font>");
    public String vipRateAttractTip;

    /**
     * Evaluated once, when the activity is created. It is not refreshed if the sleep window starts
     * or ends while the page stays open.
     */
    protected final boolean workTime = !BusinessUtil.isSleepTime();
    protected int titleBarColor, maiBarColor, mainColorOval, goldColor, gray9;
    protected View goldVipTokenLayout;
    protected GoldRobAndVipRight goldVipRight;

    private TextView priceView, totalPriceView;
    private CreditPayPopupView creditPayPopup;
    private RelativeLayout containerLayout;
    private View contentView;

    private Dialog loadingDialog;
    private TimeZonePickDialog timeZonePickDialog;
    private BeginnerGuideDialog beginnerGuideDialog, beginnerGuideDialog2;

    private NoSeatModel noSeatModel;
    private ChooseSpeedpackWithSuccessRatePopupView speedpackRatePopup;
    private SpeedPointConfig speedPointConfig;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;
    private CrossStationAdapter speedpackAdapter;
    private AttractChooseSpeedpackPopupView attractSpeedpackPopup;
    private FlightListSelectModel flightListModel;
    private FlightRecommendForGrab flightRecommend;
    private UIBottomPopupView priceDetailPopup;
    private FlightFilterDialog chooseDialog;
    private FlightFilterModel filterModel;
    private AutofitTextView titleText;
    private TextView countdownView, currentTimezoneView;
    private SwitchButton nearTrainSwitch, noSeatSwitch, filterSwitch;
    private LinearLayout leftLayout, bottomLayout, speedpackBottomLayout, creditPayLayout, nearTrainTipLayout;
    private OpenMembershipMergePopupView membershipPopup;
    private GrabSpeedSeekBar grabSpeedSeekBar;
    private MergeRobPayPopupView mergeRobPayPopup;
    private View bottomView, bottomLine, lowSpeedLayout, highSpeedLayout, lowSpeedLayout2, lowSpeedLayout3, highSpeedLayout3, creditLine;
    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    private final List<CrossStationGrabInfo> allStations = new ArrayList<>();
    private NearTrainInfo nearTrainInfo;
    private NearTrainModel nearTrainModel;

    private String pageTag, originKey;
    private int childCount, adultCount, initEndHour, grabCount;
    /**
     * Tag text for the no-seat option, overridable from config, with a built-in default.
     */
    private String defaultTimeLine, noSeatTagContent = ZTConfig.getString("alternative_no_seat_tag_content", "成功率极高");
    private int speedLevel;
    private double highRate, extraRate;
    private boolean creditChecked, creditChanged, creditChangeShown, speedpackShown;
    private boolean noPayNeeded, jumpedToCashier, goldTokenChecked, creditPayUpdated, isGuiding = false;

    private CommonRemindDialog remindDialog;
    private InvoiceInfoModel invoiceInfo;
    private GrabOrderContract.GrabOrderPresenter robPresenter;

    private CompoundButton.OnCheckedChangeListener nearTrainCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When a patch is registered for this id, it gets the arguments and this body does not
            // run. The boolean is passed as a Byte, 1 for true and 0 for false.
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4992, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4992, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            mMonitor.setAcceptNearTrain(isChecked);
            LinearLayout nearTrainLayout = (LinearLayout) findViewById(R.id.near_train_timezone_ll);
            if (isChecked) {
                nearTrainTipLayout.setVisibility(View.GONE);
                // Per-user first-run flag (user id + "train_grab_near_train", default true). On
                // the first check the switch is set back to off and the guide is shown instead.
                // The flag is cleared only after that, so the next check takes the normal path.
                if (ZTSharePrefs.getInstance().getBoolean(UserUtil.getUserInfo().getUserId() + NEAR_TRAIN_KEY, true)) {
                    buttonView.setChecked(false);
                    showNearTrainGuide(buttonView);
                    ZTSharePrefs.getInstance().putBoolean(UserUtil.getUserInfo().getUserId() + NEAR_TRAIN_KEY, false);
                } else {
                    if (trainInfo != null && trainInfo.getNearTrainInfo() != null && StringUtil.strIsNotEmpty(trainInfo.getNearTrainInfo().getDefaultTimeLine())) {
                        // A null currentTimezoneView marks that the time-line setup has not run
                        // yet. The click handler, parseTimeLines() and defaultTimeLine are set up
                        // once. Later checks reuse the stored defaultTimeLine instead of reading
                        // it again from trainInfo.
                        if (currentTimezoneView == null) {
                            currentTimezoneView = (TextView) findViewById(R.id.current_timezone);
                            currentTimezoneView.setText(trainInfo.getNearTrainInfo().getDefaultTimeLine());
                            nearTrainLayout.setOnClickListener(MergeRobSuccessRateActivity.this);
                            parseTimeLines();
                            defaultTimeLine = trainInfo.getNearTrainInfo().getDefaultTimeLine();
                        }
                        // A null time range passed to the monitor means no near-train time window.
                        // The layout is hidden whenever the train info has no default time line.
                        mMonitor.setNearTrainTimeRange(defaultTimeLine);
                        nearTrainLayout.setVisibility(View.VISIBLE);
                    } else {
                        mMonitor.setNearTrainTimeRange(null);
                        nearTrainLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                mMonitor.setNearTrainTimeRange(null);
                nearTrainLayout.setVisibility(View.GONE);
                // This reads the nearTrainInfo field, not trainInfo.getNearTrainInfo(), so that
                // field must already be set before the switch can be turned off.
                if (StringUtil.strIsNotEmpty(nearTrainInfo.getTip())) {
                    nearTrainTipLayout.setVisibility(View.VISIBLE);
                }
            }
            // Every switch change, including the first-run revert above, ends with a fresh
            // success-rate estimate.
            getRobRate();// 就近用车开关切换检查成功率
        }
    };


    private CompoundButton.OnCheckedChangeListener noSeatCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4994, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4994, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (isChecked) {
                // The monitor records that no-seat was picked from the single recommendation (1)
                // or cleared (0).
                if (mMonitor != null) {
                    mMonitor.setIsNoSeatFromSingleRecomemnd(1);
                }
                String key = UserUtil.getUserInfo().getUserId() + NO_SEAT_KEY;
                // The no-seat explanation dialog shows once per user, keyed by user id + "noseat"
                // and defaulting to true.
                if (ZTSharePrefs.getInstance().getBoolean(key, true)) {
                    showNoSeatDialog();
                    ZTSharePrefs.getInstance().putBoolean(key, false);
                }

                if (null != mMonitor) {
                    // Each check adds one "无座" entry to both the seat name and seat type lists,
                    // and each uncheck removes one from each. The two lists stay paired only while
                    // checks and unchecks alternate.
                    mMonitor.getSeatNames().add("无座");
                    mMonitor.getSeatTypes().add(SEAT_NAME_SMAP.get("无座"));
                }
                priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);
                // The price detail popup view is looked up on every check. The maximum ticket
                // price is fetched only in price-detail variant B.
                if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
                    fetchMaxTicketPrice();
                }
            } else {
                if (null != mMonitor) {
                    mMonitor.setIsNoSeatFromSingleRecomemnd(0);
                    mMonitor.getSeatNames().remove("无座");
                    mMonitor.getSeatTypes().remove(SEAT_NAME_SMAP.get("无座"));
                }

            }
            getRobRate();// 无座开关切换检查成功率
        }
    };

    protected int pActionCode = 0;

    private final View.OnClickListener bookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5010, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5010, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int id = v.getId();
            // btn_01 opens the login page and btn_02 adds the default speed count. Any other view
            // id does nothing.
            if (id == R.id.btn_01) {
                TrainPageNavigator.openT6Login(MergeRobSuccessRateActivity.this);
            } else if (id == R.id.btn_02) {
                addDefaultCountSpeedCount();
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener tokenCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5011, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5011, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            View grabTokenLine = findViewById(R.id.grab_token_line);
            TextView bookBtn = (TextView) findViewById(R.id.book_btn);
            // The checked branch sets none of goldTokenChecked, the flags, the book button or the
            // rate here. It only opens the VIP dialog and logs an event.
            if (isChecked) {// 满足条件开启抢单凭证
                showOpenVipDialog();
                // The event name records whether the user already holds gold tokens when switching
                // on.
                if (getGoldGrabNum() > 0) {
                    addUmentEventWatch("HY_qptxy_yqpl");
                } else {
                    addUmentEventWatch("HY_qptxy_wqpl");
                }
            } else {// 不开启抢单凭证
                // Turning the token off resets the button and, when no gold tokens are left, hides
                // the token line. The count shown here is getGoldGrabNum() alone, while the
                // checked paths show gold plus bought tokens.
                bookBtn.setBackground(getResources().getDrawable(R.drawable.btn_maincolor_four_oval));
                if (goldVipRight != null) {
                    if (goldVipRight.getGoldGrabNum() <= 0) {
                        grabTokenLine.setVisibility(View.GONE);
                    }
                    AppViewUtil.setText(goldVipTokenLayout, R.id.gold_grab_token_num, "（剩余" + goldVipRight.getGoldGrabNum() + "张）");
                }
                goldTokenChecked = false;
                setGoldVipFlag(goldTokenChecked);
                setVipGuideChecked(goldTokenChecked);
                if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
                    totalPriceView.setText(getTotalPrice());
                }
                getRobRate();// 抢单凭证状态变化时重新预估成功率和价格
            }
        }
    };

    /**
     * Same state change as goldTokenListener below. Both must set the button, line, flags,
     * speedpack entry and rate the same way, or the page differs depending on which popup
     * confirmed.
     */
    private final ResultCallback mergeRobPopup = new ResultCallback() {
        @Override
        public void onResult(boolean flag) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5012, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5012, 1).dispatch(1, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            goldTokenChecked = flag;
            // Total price text is refreshed only in price-detail variant B, after goldTokenChecked
            // has been updated.
            if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
                totalPriceView.setText(getTotalPrice());
            }
            View grabTokenLine = findViewById(R.id.grab_token_line);
            TextView bookBtn = (TextView) findViewById(R.id.book_btn);
            if (flag) {// 满足条件开启抢单凭证
                bookBtn.setBackground(getResources().getDrawable(R.drawable.bg_gradient_gold_oval_little));
                grabTokenLine.setVisibility(View.VISIBLE);
            } else {// 不开启抢单凭证
                bookBtn.setBackground(getResources().getDrawable(R.drawable.btn_main_color_four_oval));
                grabTokenLine.setVisibility(View.GONE);
            }
            setGoldVipFlag(flag);
            setVipGuideChecked(flag);
            if (flag) {// 开启抢单凭证时更新剩余凭证数并隐藏加速包入口
                if (goldVipRight != null)
                    AppViewUtil.setText(goldVipTokenLayout, R.id.gold_grab_token_num, "（剩余" + (goldVipRight.getGoldGrabNum() + goldVipRight.getBuyVIPGoldGrabNum()) + "张）");
                addUmentEventWatch("HY_qptxy_tckt");
                // Each speedpack strategy variant hides its own bottom entry and divider. Any
                // other variant value leaves the speedpack entry visible while the token is on.
                if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")) {
                    if (null != speedpackBottomLayout) {
                        setChooseSpeedpackBottomLineVisible(false);
                        speedpackBottomLayout.setVisibility(View.GONE);
                    }
                } else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")) {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.layout_choose_speedpack_bottom_view2, View.GONE);
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom2_line, View.GONE);
                } else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.layout_choose_speedpack_bottom_view3, View.GONE);
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom3_line, View.GONE);
                }
            }
            getRobRate();// 抢单凭证状态变化时重新预估成功率和价格
        }
    };

    /**
     * Confirm result from the VIP rights dialog, handled the same way as mergeRobPopup above.
     */
    private final VipRightSimpleDialog.OnConfirmListener goldTokenListener = new VipRightSimpleDialog.OnConfirmListener() {

        @Override
        public void onConfirm(boolean isChecked) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5014, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5014, 1).dispatch(1, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            goldTokenChecked = isChecked;
            if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
                totalPriceView.setText(getTotalPrice());
            }
            View grabTokenLine = findViewById(R.id.grab_token_line);
            TextView bookBtn = (TextView) findViewById(R.id.book_btn);
            if (isChecked) {// 满足条件开启抢单凭证
                bookBtn.setBackground(getResources().getDrawable(R.drawable.bg_gradient_gold_oval_little));
                grabTokenLine.setVisibility(View.VISIBLE);
            } else {// 不开启抢单凭证
                bookBtn.setBackground(getResources().getDrawable(R.drawable.btn_main_color_four_oval));
                grabTokenLine.setVisibility(View.GONE);
            }
            setGoldVipFlag(isChecked);
            setVipGuideChecked(isChecked);
            if (isChecked) {// 开启抢单凭证时更新剩余凭证数并隐藏加速包入口
                if (goldVipRight != null)
                    AppViewUtil.setText(goldVipTokenLayout, R.id.gold_grab_token_num, "（剩余" + (goldVipRight.getGoldGrabNum() + goldVipRight.getBuyVIPGoldGrabNum()) + "张）");
                addUmentEventWatch("HY_qptxy_tckt");
                if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")) {
                    if (null != speedpackBottomLayout) {
                        setChooseSpeedpackBottomLineVisible(false);
                        speedpackBottomLayout.setVisibility(View.GONE);
                    }
                } else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")) {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.layout_choose_speedpack_bottom_view2, View.GONE);
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom2_line, View.GONE);
                } else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.layout_choose_speedpack_bottom_view3, View.GONE);
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom3_line, View.GONE);
                }
            }
            getRobRate();// 抢单凭证状态变化时重新预估成功率和价格
        }
    };

    /**
     * Credit-pay choice from the merge-rob pay view; payment is delegated to the presenter.
     */
    private final MergeRobPayView.MergeRobCreditPayListener creditPayListener = new MergeRobPayView.MergeRobCreditPayListener() {

        @Override
        public void onCreditPayClick(MergeRobCreditPayAdapter.CreditPayModelConvert model) {//信用支付
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5020, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5020, 1).dispatch(1, new Object[]{model}, this);
                return;
            }
            // Payment goes ahead only with a presenter and a MergeRobCreditPay model. Any other
            // model type is ignored without feedback.
            if (robPresenter != null && model instanceof MergeRobCreditPay) {
                // Resign (change) orders log an extra event before paying. The payment call is the
                // same either way.
                if (isResign(mMonitor)) {
                    addUmentEventWatch("change_qp_mmf");
                }
                robPresenter.payWithCredit((MergeRobCreditPay) model);
            }
        }

    };


    /**
     * Regular merge-rob payment, delegated to the presenter when one is present.
     */
    private final MergeRobPayView.MergeRobPayListener mergeRobPayListener = new MergeRobPayView.MergeRobPayListener() {

        @Override
        public void onPayClick(MergeRobPayItem mergePayModel) {//合并抢单支付
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5021, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5021, 1).dispatch(1, new Object[]{mergePayModel}, this);
                return;
            }
            if (robPresenter != null) {
                if (isResign(mMonitor)) {
                    addUmentEventWatch("change_qp_yf");
                }
                robPresenter.payMergeRob(mergePayModel);
            }
        }
    };

    final String bindContent = "登陆12306账号，出票速度更快，成功率更高";
}
