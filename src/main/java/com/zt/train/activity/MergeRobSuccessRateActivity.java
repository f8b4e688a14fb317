/*
 * Drives the grab-ticket success-rate page. Once the recommendation data and the membership and
 * speed-pack rights arrive from JsTrainApi, it builds the speed-pack, membership, gold token,
 * near-train, no-seat, cross-station and flight-monitor sections, and it keeps the estimated
 * success rate and price in step with every switch. Almost every change ends in getRobRate, which
 * asks JsTrainApi for a rate and writes mCurrRate and highRate, while fetchMaxTicketPrice and
 * getTotalPrice keep the price bar current. State is shared through mMonitor, goldVipRight, the
 * gold token check box and flags such as goldTokenChecked and isGuiding. Submitting runs through
 * onSubmit, onAddMonitor and startBriefOrder to a MergeRobPayPresenter, whose results come back
 * through the inner MergeRobPayViewCallback and lead to the pay popup, the cashier or the order
 * detail. Most methods first ask PatchDispatcher for a handler under their id; when one exists
 * they hand the call over and skip their own body.
 */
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

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConstant;
import com.zt.base.uc.RemoteImageView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.DescDto;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.train.model.CrossStationRobInfosResponse;
import java.util.HashSet;
import java.util.Set;
import android.text.TextUtils;
import com.zt.base.model.ItemContent;
import com.zt.train.model.GoldGrabInfoModel;
import com.zt.train.model.ProductRightDesc;
import android.content.Intent;
import android.view.ViewStub;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.train6.model.CommonDialogModel;
import com.zt.train.contract.GrabOrderContract.GrabOrderPresenter;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.RecommendTrainInfoResponse;
import org.json.JSONObject;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.base.model.BriefOrderPay;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train.booking.MergeRobPayPresenter;
import org.json.JSONException;
import android.net.Uri;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.config.Config;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.train.CommonToast;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.uc.ToastView;
import com.zt.train.impl.CreateGrabOrderSuccessAction;
import com.zt.train.model.CreditPayGuide;
import org.simple.eventbus.Subcriber;
/**
 * 合并抢票成功率页面
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {

    /**
     * Suffix of a per-user preference key (user id followed by this text) that records whether the
     * near-train guide still has to be shown. The default read is true, so the first check of the
     * switch for a user goes through the guide.
     */
    private final static String NEAR_TRAIN_KEY = "train_grab_near_train";
    /**
     * Suffix of the per-user preference key that records whether the no-seat explanation dialog
     * still has to be shown. The key works like NEAR_TRAIN_KEY: true until the first check, then
     * false.
     */
    private final static String NO_SEAT_KEY = "noseat";

    /**
     * Format string that takes one double. With highRate 85.3, %.1f prints 85.3 and %% prints a
     * literal percent sign. getRobRate fills vipRateAttractTip from it only when highRate is above
     * 0.1. The text can come from config, so a replacement has to keep a placeholder that accepts
     * one double.
     */
    public final String VIP_RATE_ATTRACT_TIP = ZTConfig.getString("vip_rate_attract_tip", "本次成功率<font color='#fc6e51'>可达%.1f%%</font>");
    public String vipRateAttractTip;

    /**
     * Computed once when the activity object is built, so a page left open across the sleep-time
     * boundary keeps its first value. needForceBindT6 and showForceBindDialog both read it.
     */
    protected final boolean workTime = !BusinessUtil.isSleepTime();
    /**
     * Resolved in onCreate. mainColorOval holds a drawable resource id, not a colour, and
     * setViewsGoldBackground uses it for the rounded submit button.
     */
    protected int titleBarColor, maiBarColor, mainColorOval, goldColor, gray9;
    /**
     * Root of the rob_rate_stub_vip_gold stub, inflated in initStubView and kept hidden until
     * updateGoldVipToken has rights to show. The gold token check box, the membership switch and
     * the remaining-token text all live inside it.
     */
    protected View goldVipTokenLayout;
    /**
     * Membership and speed-pack rights returned by getVipProducts. The field is null until that
     * call succeeds, and the level, price and multiplier helpers fall back to defaults while it is
     * null. setGoldVipFlag rewrites its vip flag, which isVip and isGoldVipActive read back.
     */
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
    /**
     * Full list of cross-station grab options from the last response. bindCrossStationList refills
     * it, and resetCrossStationList copies it into mAllTrainnos.
     */
    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    /**
     * Handed to CrossStationAdapter together with the full list, and sent with every rate and
     * maximum-price request. isAllCrossStationSelected compares its size with
     * crossStationGrabList.
     */
    private final List<CrossStationGrabInfo> allStations = new ArrayList<>();
    private NearTrainInfo nearTrainInfo;
    private NearTrainModel nearTrainModel;

    private String pageTag, originKey;
    /**
     * adultCount and childCount are filled with the start and end hours from the near-train time
     * picker and sent with each rate request. grabCount is the percentage shown on the default
     * level of the rate popup as "% of users chose".
     */
    private int childCount, adultCount, initEndHour, grabCount;
    private String defaultTimeLine, noSeatTagContent = ZTConfig.getString("alternative_no_seat_tag_content", "成功率极高");
    private int speedLevel;
    /**
     * highRate is the rate after buying membership, taken from each getRobRate reply. extraRate
     * holds the maximum ticket face price from getMaxTicketPrice, which the price rows and the
     * total multiply by the passenger count.
     */
    private double highRate, extraRate;
    /**
     * creditChecked is set when an order needs payment and is consumed once in
     * fetchMaxSpeedSuccessRate. creditChanged stops the "推荐…抢票" titles from replacing the plain
     * speed-pack titles.
     */
    private boolean creditChecked, creditChanged, creditChangeShown, speedpackShown;
    /**
     * noPayNeeded and jumpedToCashier are one-shot flags set by presenter callbacks and cleared in
     * fetchMaxSpeedSuccessRate. goldTokenChecked mirrors the choice made in the membership
     * dialogs. isGuiding turns true after the rate popup is confirmed and keeps the plain bottom
     * layout from coming back.
     */
    private boolean noPayNeeded, jumpedToCashier, goldTokenChecked, creditPayUpdated, isGuiding = false;

    private CommonRemindDialog remindDialog;
    private InvoiceInfoModel invoiceInfo;
    /**
     * Created by initBriefOrderPay and started in applyGoldVipRight. Click paths null-check it
     * because the rights, and with them the presenter, may not have arrived yet.
     */
    private GrabOrderContract.GrabOrderPresenter robPresenter;

    /**
     * Keeps mMonitor's near-train flag and time range in step with the switch. On a user's first
     * check it unchecks the switch, which runs this listener again with false, then shows the
     * guide and clears the preference. The guide's button checks the switch again, and that pass
     * takes the else branch because the preference is now false.
     */
    private CompoundButton.OnCheckedChangeListener nearTrainCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4992, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4992, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Written before any branch, so on the guide path the temporary uncheck overwrites
            // this with false straight away.
            mMonitor.setAcceptNearTrain(isChecked);
            LinearLayout nearTrainLayout = (LinearLayout) findViewById(R.id.near_train_timezone_ll);
            if (isChecked) {
                nearTrainTipLayout.setVisibility(View.GONE);
                if (ZTSharePrefs.getInstance().getBoolean(UserUtil.getUserInfo().getUserId() + NEAR_TRAIN_KEY, true)) {
                    buttonView.setChecked(false);
                    showNearTrainGuide(buttonView);
                    ZTSharePrefs.getInstance().putBoolean(UserUtil.getUserInfo().getUserId() + NEAR_TRAIN_KEY, false);
                } else {
                    // A time range is applied only when the train info carries a default time
                    // line. Otherwise the range is cleared and the picker row stays hidden.
                    if (trainInfo != null && trainInfo.getNearTrainInfo() != null && StringUtil.strIsNotEmpty(trainInfo.getNearTrainInfo().getDefaultTimeLine())) {
                        // A null currentTimezoneView marks that the time-line setup has not run
                        // yet. The click handler, parseTimeLines() and defaultTimeLine are set up
                        // once. Later checks reuse the stored defaultTimeLine (the range last
                        // confirmed in the picker) instead of reading it again from trainInfo.
                        if (currentTimezoneView == null) {
                            currentTimezoneView = (TextView) findViewById(R.id.current_timezone);
                            currentTimezoneView.setText(trainInfo.getNearTrainInfo().getDefaultTimeLine());
                            nearTrainLayout.setOnClickListener(MergeRobSuccessRateActivity.this);
                            parseTimeLines();
                            defaultTimeLine = trainInfo.getNearTrainInfo().getDefaultTimeLine();
                        }
                        // After the first setup this reuses defaultTimeLine, which
                        // showNearTrainTimezone replaces with the last range confirmed in the
                        // picker.
                        mMonitor.setNearTrainTimeRange(defaultTimeLine);
                        nearTrainLayout.setVisibility(View.VISIBLE);
                    } else {
                        mMonitor.setNearTrainTimeRange(null);
                        nearTrainLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Unchecking clears the range and shows the tip row again when nearTrainInfo has
                // tip text. nearTrainInfo is set in getRecommendData before the near-train view is
                // built.
                mMonitor.setNearTrainTimeRange(null);
                nearTrainLayout.setVisibility(View.GONE);
                if (StringUtil.strIsNotEmpty(nearTrainInfo.getTip())) {
                    nearTrainTipLayout.setVisibility(View.VISIBLE);
                }
            }
            getRobRate();// 就近用车开关切换检查成功率
        }
    };


    /**
     * Adds or removes the no-seat option in mMonitor's seat names and types, so the rate request
     * and the cross-station seat filter both see it. A user's first check shows showNoSeatDialog.
     * Choosing cancel there unchecks the switch, which runs this listener again with false and
     * removes the entries.
     */
    private CompoundButton.OnCheckedChangeListener noSeatCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4994, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(4994, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (isChecked) {
                if (mMonitor != null) {
                    // The switch state is passed as 1 when on and 0 when off.
                    mMonitor.setIsNoSeatFromSingleRecomemnd(1);
                }
                String key = UserUtil.getUserInfo().getUserId() + NO_SEAT_KEY;
                if (ZTSharePrefs.getInstance().getBoolean(key, true)) {
                    showNoSeatDialog();
                    ZTSharePrefs.getInstance().putBoolean(key, false);
                }

                if (null != mMonitor) {
                    // Both lists are changed in place, and the type is looked up in SEAT_NAME_SMAP
                    // under the same name, so the names list and the types list stay paired.
                    mMonitor.getSeatNames().add("无座");
                    mMonitor.getSeatTypes().add(SEAT_NAME_SMAP.get("无座"));
                }
                // The price popup is looked up again here. The maximum ticket price is fetched
                // again only in the B price-detail variant, where fetchMaxTicketPrice's reply also
                // rewrites the total.
                priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);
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

    /**
     * Action code copied from the speed point config in getRecommendData. onActivityResult resets
     * it to 0 after request code 4118 returns OK. needForceBindT6 checks it for the values 1 and
     * 2.
     */
    protected int pActionCode = 0;

    /**
     * Shared by all three buttons of the force-bind dialog. btn_01 opens the login page through
     * TrainPageNavigator.openT6Login, btn_02 adds the default speed pack count, and the third
     * button does nothing here.
     */
    private final View.OnClickListener bookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5010, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5010, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_01) {
                TrainPageNavigator.openT6Login(MergeRobSuccessRateActivity.this);
            } else if (id == R.id.btn_02) {
                addDefaultCountSpeedCount();
            }
        }
    };

    /**
     * Listener for the membership switch inside the token layout. Checking only opens the purchase
     * dialog; goldTokenChecked and the page change later, through mergeRobPopup or
     * goldTokenListener. Unchecking resets everything at once: the book button returns to the main
     * colour, the gold flag and the guide switch clear, the remaining-token text is rewritten, and
     * the rate is fetched again.
     */
    private final CompoundButton.OnCheckedChangeListener tokenCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5011, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5011, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            View grabTokenLine = findViewById(R.id.grab_token_line);
            TextView bookBtn = (TextView) findViewById(R.id.book_btn);
            if (isChecked) {// 满足条件开启抢单凭证
                showOpenVipDialog();
                // The analytics event name depends on whether the user already owns gold grab
                // tokens.
                if (getGoldGrabNum() > 0) {
                    addUmentEventWatch("HY_qptxy_yqpl");
                } else {
                    addUmentEventWatch("HY_qptxy_wqpl");
                }
            } else {// 不开启抢单凭证
                bookBtn.setBackground(getResources().getDrawable(R.drawable.btn_maincolor_four_oval));
                if (goldVipRight != null) {
                    // The token line stays visible only while the user still owns tokens; with 0
                    // it is hidden along with the membership choice.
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
     * Result handler for the merged membership popup used in membership version B;
     * goldTokenListener handles the simple dialog with the same steps. When flag is true the page
     * turns gold, the token line appears, the count covers owned and purchasable tokens, and the
     * speed-pack bottom entry of the running B, C or D variant is hidden.
     */
    private final ResultCallback mergeRobPopup = new ResultCallback() {
        @Override
        public void onResult(boolean flag) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5012, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5012, 1).dispatch(1, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Stored before getTotalPrice runs, because the total includes the membership price
            // only while goldTokenChecked is true.
            goldTokenChecked = flag;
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
            // setGoldVipFlag changes goldVipRight's flag, so isVip and getSpeedMultiplier give
            // different answers afterwards. setVipGuideChecked then syncs the switch, the token
            // selection and the seek bar.
            setGoldVipFlag(flag);
            setVipGuideChecked(flag);
            if (flag) {// 开启抢单凭证时更新剩余凭证数并隐藏加速包入口
                // The count adds owned and purchasable tokens. For example, 2 owned and 1
                // purchasable shows "（剩余3张）".
                if (goldVipRight != null)
                    AppViewUtil.setText(goldVipTokenLayout, R.id.gold_grab_token_num, "（剩余" + (goldVipRight.getGoldGrabNum() + goldVipRight.getBuyVIPGoldGrabNum()) + "张）");
                addUmentEventWatch("HY_qptxy_tckt");
                // Only the entry of the running variant is hidden. The default variant has no
                // bottom entry, so nothing changes there.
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
     * Confirm handler of VipRightSimpleDialog, used outside membership version B. Its body repeats
     * mergeRobPopup's step for step: it stores the choice, restyles the book button and the token
     * line, updates the flags and counts, and fetches the rate again.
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
     * Forwards a credit pay choice from the pay view to the presenter, but only when the model is
     * a MergeRobCreditPay; other adapter models are ignored. Resign orders log an extra analytics
     * event first.
     */
    private final MergeRobPayView.MergeRobCreditPayListener creditPayListener = new MergeRobPayView.MergeRobCreditPayListener() {

        @Override
        public void onCreditPayClick(MergeRobCreditPayAdapter.CreditPayModelConvert model) {//信用支付
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5020, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(5020, 1).dispatch(1, new Object[]{model}, this);
                return;
            }
            if (robPresenter != null && model instanceof MergeRobCreditPay) {
                if (isResign(mMonitor)) {
                    addUmentEventWatch("change_qp_mmf");
                }
                robPresenter.applyCreditPay((MergeRobCreditPay) model);
            }
        }

    };


    /**
     * Forwards the pay item chosen in the merged pay view to robPresenter.selectRobPayItem. Resign
     * orders log an analytics event first; without a presenter the click has no effect.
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
                robPresenter.selectRobPayItem(mergePayModel);
            }
        }
    };

    final String bindContent = "登陆12306账号，出票速度更快，成功率更高";

	private int selectedPosition;


	/**
	 * Colours are resolved after super.onCreate has run. initCreditPay then hides the credit
	 * layout, which stays hidden until showCreditRobText shows it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(4990, 1) != null) {
			PatchDispatcher.getPatch(4990, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		titleBarColor  = AppViewUtil.getColorById(this,R.color.ty_night_blue_zx_blue);
		maiBarColor  = AppViewUtil.getColorById(this,R.color.ty_night_blue_zx_blue);
		mainColorOval = R.drawable.btn_maincolor_four_oval;
		goldColor = ResourcesCompat.getColor(getResources(), R.color.golden_dark, null);
		gray9 = ResourcesCompat.getColor(getResources(), R.color.gray_9, null);
		setStatusBarForImageView(0, null);
		initCreditPay();
	}


	@Override
	protected void initTitle() {
		if (PatchDispatcher.getPatch(4990, 2) != null) {
			PatchDispatcher.getPatch(4990, 2).dispatch(2, new Object[0], this);
			return;
		}
		super.initTitle();
	}


	@Override
	protected void onPageEventWatch() {
		if (PatchDispatcher.getPatch(4990, 3) != null) {
			PatchDispatcher.getPatch(4990, 3).dispatch(3, new Object[0], this);
			return;
		}
		addUmentEventWatch("QP_success");
	}


	/**
	 * For resign orders the submit button reads "确认改签" instead of its default text.
	 */
	@Override
	protected void bindView() {
		if (PatchDispatcher.getPatch(4990, 4) != null) {
			PatchDispatcher.getPatch(4990, 4).dispatch(4, new Object[0], this);
			return;
		}
		super.bindView();
		if(isResign(mMonitor))
		{
			AppViewUtil.setText(this,R.id.rob_rate_submit,"确认改签");
		}
	}


	/**
	 * get recommend flight from net
	 */
	private void loadRecommendFlight() {
		// The reply is stored in flightRecommend before showRecommendFlight runs, because
		// initFilterModel, loadFlightList and the filter dialog read that field later. Errors
		// leave the section unchanged.
		if (PatchDispatcher.getPatch(4990, 5) != null) {
			PatchDispatcher.getPatch(4990, 5).dispatch(5, new Object[0], this);
			return;
		}
		JsTrainApi.getInstance().getFlightRecommendForGrab(mMonitor, new ZTCallbackBase<FlightRecommendForGrab>() {
			public void setRecommendFlight( FlightRecommendForGrab floweerRecommendForGrab) {
				if (PatchDispatcher.getPatch(4991, 1) != null) {
					PatchDispatcher.getPatch(4991, 1).dispatch(1, new Object[]{floweerRecommendForGrab}, this);
					return;
				}
				flightRecommend = floweerRecommendForGrab;
				showRecommendFlight(floweerRecommendForGrab);
			}

			@Override
			public void onSuccess(FlightRecommendForGrab floweerRecommendForGrab) {
				setRecommendFlight(floweerRecommendForGrab);
			}

			@Override
			public void onError(TZError tzError) {
				if (PatchDispatcher.getPatch(4991, 2) != null) {
					PatchDispatcher.getPatch(4991, 2).dispatch(2, new Object[]{tzError}, this);
				}
			}
		});
	}


	/**
	 * Show the recommended flight
	 * @param flightRecommendForGrab
	 */
	private void showRecommendFlight(final  FlightRecommendForGrab flightRecommendForGrab) {
		if (PatchDispatcher.getPatch(4990, 6) != null) {
			PatchDispatcher.getPatch(4990, 6).dispatch(6, new Object[]{flightRecommendForGrab}, this);
			return;
		}
		// The container is looked up once and reused across calls. A null reply hides the whole
		// recommended-flight section.
		if (null == containerLayout)
		{
			containerLayout = (RelativeLayout)findViewById(R.id.reco_flight_ll);

		}
		if (flightRecommendForGrab == null)
		{
			containerLayout.setVisibility(View.GONE);
		}else
		{
			containerLayout.setVisibility(View.VISIBLE);
			final View memeberTag = findViewById(R.id.flight_reco_member_tag);
			final View recoContentPadding = findViewById(R.id.flight_reco_content);
			final TextView recoContent = (TextView)findViewById(R.id.reco_flight_content);
			// Membership version B shows the member tag and gives the content a larger top
			// padding, px_36 instead of px_26.
			if(ZTConfig.isMembershipVersionB()){
                memeberTag.setVisibility(View.VISIBLE);
                recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.px_36),
                        recoContentPadding.getPaddingRight(),
                        recoContentPadding.getPaddingBottom());
            } else {
                memeberTag.setVisibility(View.GONE);
                recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.px_26),
                        recoContentPadding.getPaddingRight(),
                        recoContentPadding.getPaddingBottom());
            }
			addUmentEventWatch("QP_success_hj_jk_show");
			RemoteImageView imageView = (RemoteImageView)findViewById(R.id.reco_flight_icon);
			if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getIcon()))
			{
				imageView.setVisibility(View.VISIBLE);
				imageView.setImage(flightRecommendForGrab.getIcon());
			}else
			{
				imageView.setVisibility(View.GONE);
			}
			TextView mTitleView = (TextView)findViewById(R.id.reco_flight_title);
			if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getTitle()))
			{
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(Html.fromHtml(flightRecommendForGrab.getTitle()));
				
				// Tapping the title opens the description dialog that showFlightDescDialog
				// prepared below.
				mTitleView.setOnClickListener(this);
			}else
			{
				mTitleView.setVisibility(View.GONE);
			}
			// This only builds the description dialog and keeps it in noticeDialog; it is not
			// shown here.
			if(null != flightRecommendForGrab.getDesc())
			{
				showFlightDescDialog(flightRecommendForGrab.getDesc());
			}
			if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getContent()))
			{
				recoContent.setText(Html.fromHtml(flightRecommendForGrab.getContent()));
			}
			
			final View recoDescLl = findViewById(R.id.flight_reco_desc_ll);
			
			TextView grabDateTv = (TextView)findViewById(R.id.flight_reco_date);
			// departDates may list several dates separated by commas; only the first is shown. For
			// example, "a,b" shows "a".
			if (flightRecommendForGrab != null &&
					null != flightRecommendForGrab.getDefaultGrabContent() 
					&& StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getDepartDates()))
			{
				String defaultDate = flightRecommendForGrab.getDefaultGrabContent().getDepartDates();
				if (defaultDate.contains(","))
				{
					defaultDate = defaultDate.split(",")[0];
				}
				grabDateTv.setVisibility(View.VISIBLE);
				grabDateTv.setText(defaultDate);
			}else
			{
				grabDateTv.setVisibility(View.GONE);
			}
			TextView grabCityTv = (TextView)findViewById(R.id.flight_reco_city);
			if (flightRecommendForGrab != null && 
					null != flightRecommendForGrab.getDefaultGrabContent() 
					&& StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getAirline()))
			{
				grabCityTv.setVisibility(View.VISIBLE);
				grabCityTv.setText(flightRecommendForGrab.getDefaultGrabContent().getAirline());
			}else
			{
				grabCityTv.setVisibility(View.GONE);
			}

			//开关设置状态及监听事件
			filterSwitch = (SwitchButton)findViewById(R.id.reco_flight_sbtn);
			//一进来，就默认下开关
			filterSwitch.setChecked(flightRecommendForGrab.getDefaultOpen() == 1);
			filterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (PatchDispatcher.getPatch(5002, 1) != null) {
						PatchDispatcher.getPatch(5002, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
						return;
					}
					// Checked shows the content line; unchecked shows the date and airline summary
					// in its place.
					if (isChecked)
					{
						recoContent.setVisibility(View.VISIBLE);
						recoDescLl.setVisibility(View.GONE);
					} else {
                        recoContent.setVisibility(View.GONE);
                        recoDescLl.setVisibility(View.VISIBLE);
                    }
					onRecoFlightSwitchChanged(buttonView, isChecked, flightRecommendForGrab);
				}

				
			});
			// showRecoFlightDetail also wires the change row to onClick, which loads the flight
			// list and opens the filter.
			showRecoFlightDetail(flightRecommendForGrab);
			((TextView)findViewById(R.id.reco_flight_yellow_msg)).setText(ZTConfig.getString("train_rob_flight_reco_yellow_msg", "机票监控成功后仅会通知您，不会帮您支付"));
		}
	}

	
	/**
	 * 显示推荐机票中修改详情
	 * @param flightRecommendForGrab
	 */
	private void showRecoFlightDetail(FlightRecommendForGrab flightRecommendForGrab)
	{
		if (PatchDispatcher.getPatch(4990, 7) != null) {
			PatchDispatcher.getPatch(4990, 7).dispatch(7, new Object[]{flightRecommendForGrab}, this);
			return;
		}
		// Nothing is filled without default grab content. priceView, despite its name, receives
		// the depart time range here, and later the range confirmed in the filter dialog.
		if(null != flightRecommendForGrab.getDefaultGrabContent())
		{
		//航班详细信息
		TextView dateTv = (TextView)findViewById(R.id.reco_flight_date_and_city);
		LinearLayout airlineLl = (LinearLayout)findViewById(R.id.airline_ll);
		priceView =  (TextView)findViewById(R.id.reco_flight_time);
		LinearLayout departTimeLl = (LinearLayout)findViewById(R.id.depart_time_ll);
		
		if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getDepartDates())
				&& StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getAirline()))
		{
			airlineLl.setVisibility(View.VISIBLE);
			dateTv.setText(flightRecommendForGrab.getDefaultGrabContent().getDepartDates()
					+" "+ flightRecommendForGrab.getDefaultGrabContent().getAirline());
		}else
		{
			airlineLl.setVisibility(View.GONE);
		}
		if (StringUtil.strIsNotEmpty(flightRecommendForGrab.getDefaultGrabContent().getDepartTime()))
		{
			departTimeLl.setVisibility(View.VISIBLE);
			priceView.setText(flightRecommendForGrab.getDefaultGrabContent().getDepartTime());
		}else
		{
			departTimeLl.setVisibility(View.GONE);
		}
		
		contentView = findViewById(R.id.flight_grab_change_ll);
		contentView.setOnClickListener(this);
		}
	}

	
	/**
	 * 抢票成功页面中推荐机票开关变换监听
	 * @param buttonView
	 * @param isChecked
	 */
	private void onRecoFlightSwitchChanged(CompoundButton buttonView, boolean isChecked, FlightRecommendForGrab flightRecommendForGrab)
	{
		if (PatchDispatcher.getPatch(4990, 8) != null) {
			PatchDispatcher.getPatch(4990, 8).dispatch(8, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0), flightRecommendForGrab}, this);
			return;
		}
		// Without default grab content this method changes nothing, and the caller has only
		// toggled the content lines.
		if (null == flightRecommendForGrab.getDefaultGrabContent())
		{
			return;
		}
		LinearLayout detailContainer = (LinearLayout)findViewById(R.id.reco_flight_detail_ll);
		TextView yellowWarmMsgTv = (TextView)findViewById(R.id.reco_flight_yellow_msg);
		if (isChecked)
		{
		    // While the flight monitor is on, the pay popup shows a tip saying the chosen pay
		    // method applies to the train grab only; turning the monitor off clears the tip.
		    String trainRobFlightRecoyellow = ZTConfig.getString(
					"mergerob_choose_paytype_tip", "此处支付方式仅对抢火车票有效");
		    if (null != mergeRobPayPopup) {
                mergeRobPayPopup.setTip(trainRobFlightRecoyellow);
	        }
			// A user's first check turns the switch back off, shows the guide and clears the
			// preference. The guide's button checks the switch again, and that pass reaches the
			// else branch and shows the detail rows.
			boolean isChecked1 = ZTSharePrefs.getInstance().getBoolean(
					UserUtil.getUserInfo().getUserId() + "train_grab_reco_flight", true);
			if (isChecked1)
			{
				buttonView.setChecked(false);
				
				showBeginnerGuide(buttonView);
				ZTSharePrefs.getInstance().putBoolean(UserUtil.getUserInfo().getUserId() + "train_grab_reco_flight",
						false);
			}else
			{
				// The filter model is created only when missing, so a range picked earlier in the
				// filter dialog is kept.
				if (null == filterModel)
				{
					initFilterModel();
				}
				
					detailContainer.setVisibility(View.VISIBLE);
					yellowWarmMsgTv.setVisibility(View.VISIBLE);
			}
			// The bottom padding is px_26 while the detail rows show and px_36 when they are
			// hidden.
			final View recoContentPadding = findViewById(R.id.flight_reco_content);
            recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                    recoContentPadding.getPaddingTop(),
                    recoContentPadding.getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.px_26));
		}else
		{
			if (null != mergeRobPayPopup) {
				mergeRobPayPopup.setTip("");
			}
			detailContainer.setVisibility(View.GONE);
			yellowWarmMsgTv.setVisibility(View.GONE);

			final View recoContentPadding = findViewById(R.id.flight_reco_content);
            recoContentPadding.setPadding(recoContentPadding.getPaddingLeft(),
                    recoContentPadding.getPaddingTop(),
                    recoContentPadding.getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.px_36));
		}
	}

	
	/**
	 * 构建推荐机票描述弹窗
	 * @param descDto
	 */
	private void showFlightDescDialog(DescDto descDto)
	{
		if (PatchDispatcher.getPatch(4990, 9) != null) {
			PatchDispatcher.getPatch(4990, 9).dispatch(9, new Object[]{descDto}, this);
			return;
		}
		// The view is inflated without a parent. Its content is filled before the dialog is built,
		// and the dialog is only stored here; showNoticeDialog shows it later.
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_reco_flight_desc, null);
        view.setMinimumWidth(0x40000000);
        view.setMinimumHeight(0x40000000);
        fillFlightDescView(view, descDto);
        
        // Dialog.onTouchEvent only receives touches that no view inside the dialog handled. A
        // finger lift there dismisses noticeDialog, which holds this same dialog.
        Dialog dialog = new Dialog(this, R.style.Common_Dialog){

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (PatchDispatcher.getPatch(5013, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(5013, 1).dispatch(1, new Object[]{event}, this);
				}
				if ((null != noticeDialog) && (MotionEvent.ACTION_UP == event.getAction()))
				{
					noticeDialog.dismiss();
					return true;
				}
				return false;
			}
        	
        };
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.pop_anim);
        noticeDialog = dialog;
	}

	
	private void fillFlightDescView(View view, DescDto descDto)
	{
		if (PatchDispatcher.getPatch(4990, 10) != null) {
			PatchDispatcher.getPatch(4990, 10).dispatch(10, new Object[]{view, descDto}, this);
			return;
		}
		TextView descTitleTv = (TextView)view.findViewById(R.id.reco_flight_desc_title);
		// The title is HTML, so markup from the server is rendered rather than shown as text.
		if (StringUtil.strIsNotEmpty(descDto.getDescTitle()))
		{
			descTitleTv.setVisibility(View.VISIBLE);
			descTitleTv.setText(Html.fromHtml(descDto.getDescTitle()));
		}else
		{
			descTitleTv.setVisibility(View.GONE);
		}
		
		TextView descTv = (TextView)view.findViewById(R.id.reco_flight_desc_content);
		// Entries are joined with a blank line between them, so ["a", "b"] becomes "a", two
		// newlines, then "b". A missing or empty list hides the text view.
		if (null != descDto.getDescContent() && descDto.getDescContent().size() > 0)
		{
			descTv.setVisibility(View.VISIBLE);
			StringBuilder descContent = new StringBuilder();

			for (int i = 0; i < descDto.getDescContent().size(); i++){
				if (i != descDto.getDescContent().size() - 1){
					descContent.append(descDto.getDescContent().get(i) + "\n\n");
				}else {
					descContent.append(descDto.getDescContent().get(i));
				}
			}
			descTv.setText(descContent);
		}else
		{
			descTv.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Fills the compact speed-pack row. singlePrice arrives already multiplied by the pack count
	 * and is cut to an int: 3 packs at 2.5 give 7.5, shown as "抢票 7元/份". Clicking the row reaches
	 * onClick, which logs an event and opens the speed-pack dialog.
	 */
	private void showSimpleSpeedPack(String speedPackTitle, String speedPackDesc, double singlePrice) {
		if (PatchDispatcher.getPatch(4990, 11) != null) {
			PatchDispatcher.getPatch(4990, 11).dispatch(11, new Object[]{speedPackTitle, speedPackDesc, new Double(singlePrice)}, this);
			return;
		}
		AppViewUtil.setText(this, R.id.simple_speed_pack_title, speedPackTitle);
		TextView speedPackTitleTv = (TextView)findViewById(R.id.simple_speed_pack_title);
		// Both branches set the same text colour; only version B adds the VIP tag image.
		if (ZTConfig.isMembershipVersionB()){
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
			setVipTagImage((ImageView)findViewById(R.id.vip_tag_img));
		} else {
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
		}
		String price = "抢票 " + (int)singlePrice + "元/份";
		AppViewUtil.setText(this, R.id.simple_speed_pack_desc, speedPackDesc + price);
		AppViewUtil.setClickListener(this, R.id.rob_rate_stub_simple_speedpack_id, this);
	}


    /**
     * A checked gold token shows the platinum tag whatever the rights hold. Otherwise the tag
     * follows goldVipRight's grade compared with entries 1 to 4 of
     * ZTConstant.NUM_IN_VIP_GRADE_INT. Any other grade, or no rights at all, hides the image again
     * after it was first made visible.
     */
    private void setVipTagImage(ImageView imageview) {
		if (PatchDispatcher.getPatch(4990, 12) != null) {
			PatchDispatcher.getPatch(4990, 12).dispatch(12, new Object[]{imageview}, this);
			return;
		}
		imageview.setVisibility(View.VISIBLE);
        if (goldTokenChecked){
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_platinum));
		} else if (null == goldVipRight) {
			imageview.setVisibility(View.GONE);
			return;
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[1]) {
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_silver));
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_gold));
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[3]){
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_platinum));
		} else if(goldVipRight.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[4]){
			imageview.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tag_vip_black_diamond));
		}  else {
			imageview.setVisibility(View.GONE);
		}
	}

    
    /**
     * 抢票等级滑动条
     * @param title
     */
	private void showGrabSpeedSeekBar(String title, boolean isGold, int grabLevel, int[] levelSpeedPacks, boolean isUseGrabToken, int passengerSize, double singlePrice ){
		// Every setter runs before initViews, which builds the bar from them. With a gold token
		// the current level is left as it was. The level count equals the number of names, so
		// "低速,高速" gives 2.
		if (PatchDispatcher.getPatch(4990, 13) != null) {
			PatchDispatcher.getPatch(4990, 13).dispatch(13, new Object[]{title, new Byte(isGold ? (byte) 1 : (byte) 0), new Integer(grabLevel), levelSpeedPacks, new Byte(isUseGrabToken ? (byte) 1 : (byte) 0), new Integer(passengerSize), new Double(singlePrice)}, this);
			return;
		}
		AppViewUtil.setText(this, R.id.grab_speed_title, title);
		TextView speedPackTitleTv = (TextView)findViewById(R.id.grab_speed_title);
		// Version B shows the VIP tag. Otherwise gold mode colours the title golden and plain mode
		// grey.
		if (ZTConfig.isMembershipVersionB()) {
            speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
            setVipTagImage((ImageView) findViewById(R.id.grab_speed_tag_vip));
        } else if(isGold){
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.golden_text));
		} else{
			speedPackTitleTv.setTextColor(getResources().getColor(R.color.gray_3));
		}
		if (!isUseGrabToken) {
            grabSpeedSeekBar.setCurrentLevel(grabLevel);
        }
		grabSpeedSeekBar.setLevelTexts(getSpeedLevelNames());
		if (getSpeedLevelNames() != null) {
            grabSpeedSeekBar.setLevels(getSpeedLevelNames().length);
        }
		grabSpeedSeekBar.setLevelSpeedPacks(levelSpeedPacks);
		grabSpeedSeekBar.isUseGrabToken(isUseGrabToken);
		grabSpeedSeekBar.setPassengerNum(passengerSize);
		grabSpeedSeekBar.setSpeedPackSinglePrice(singlePrice);
		grabSpeedSeekBar.initViews();
	}


	/**
	 * Splits goldVipRight's comma-separated range names, so "A,B,C" yields three names. Without
	 * rights or names it returns an empty array, never null, which leaves the decision to the
	 * callers' length checks.
	 */
	private String[] getSpeedLevelNames(){
		if (PatchDispatcher.getPatch(4990, 14) != null) {
			return (String[]) PatchDispatcher.getPatch(4990, 14).dispatch(14, new Object[0], this);
		}
		String[] levelNames = new String[]{};
		if (goldVipRight != null && StringUtil.strIsNotEmpty(goldVipRight.getSpeedRangeName())) {
			levelNames = goldVipRight.getSpeedRangeName().split(",");
		}
		return levelNames;
	}


	/**
	 * Picks the popup by the strategy experiment: the success-rate popup when isSpeedpackStrategy
	 * is on, the bottom popup otherwise. Both paths configure their popup and call initViews;
	 * neither calls show here.
	 */
	private void showSpeedpackChooser(boolean isUseGrabToken, int proportion, double singlePrice) {
		if (PatchDispatcher.getPatch(4990, 15) != null) {
			PatchDispatcher.getPatch(4990, 15).dispatch(15, new Object[]{new Byte(isUseGrabToken ? (byte) 1 : (byte) 0), new Integer(proportion), new Double(singlePrice)}, this);
			return;
		}
		if (ZTABHelper.isSpeedpackStrategy()) {
			showSpeedpackPopup2(isUseGrabToken, proportion, singlePrice); // 策略弹窗
		} else {
			showSpeedpackPopup(isUseGrabToken, proportion, singlePrice);
		}
	}


	/**
	 * 原抢票弹窗
	 * @param isUseGrabToken
	 * @param proportion
	 * @param singlePrice
	 */
	private void showSpeedpackPopup(boolean isUseGrabToken, final int proportion, double singlePrice) {
		// Each call reloads the popup's level, names, price, factor, rights and membership name
		// from current state, so it reflects toggles made since the last call.
		if (PatchDispatcher.getPatch(4990, 16) != null) {
			PatchDispatcher.getPatch(4990, 16).dispatch(16, new Object[]{new Byte(isUseGrabToken ? (byte) 1 : (byte) 0), new Integer(proportion), new Double(singlePrice)}, this);
			return;
		}
		// Looked up once and then kept in the field.
		if (speedpackBottomPopup == null) {
		    speedpackBottomPopup = (ChooseSpeedpackBottomPopupView) findViewById(R.id.choose_speedpack_popupview);
        }
		speedpackBottomPopup.setPreLevel(proportion);
		speedpackBottomPopup.setCurrentLevel(proportion);
		if (getSpeedLevelNames() != null) {
			speedpackBottomPopup.setLevels(getSpeedLevelNames().length);
		}
		speedpackBottomPopup.setLevelTexts(getSpeedLevelNames());
		speedpackBottomPopup.setOriginSpeedPacks(getSpeedRange());
		speedpackBottomPopup.setSpeedPackSinglePrice(singlePrice);
		speedpackBottomPopup.setSpeedFactor(getSpeedMultiplier());
		speedpackBottomPopup.setVipRightInfo(goldVipRight);
        // With the membership chosen, the popup names the grade to be bought; otherwise it names
        // the user's current grade.
        if (goldTokenChecked) {
            if (goldVipRight != null && goldVipRight.getVipInfo() != null
                    && StringUtil.strIsNotEmpty(goldVipRight.getVipInfo().getPurchaseGradeName()))
                speedpackBottomPopup.setMembershipLevelName(goldVipRight.getVipInfo().getPurchaseGradeName());
        }
        else {
			if (goldVipRight != null && StringUtil.strIsNotEmpty(goldVipRight.getCurrentGradeName())) {
				speedpackBottomPopup.setMembershipLevelName(goldVipRight.getCurrentGradeName());
			}
		}
        speedpackBottomPopup.setCurrentSpeedpacks(mMonitor.getSpeedPacks());
		speedpackBottomPopup.setGrabSpeedTitle(getVipTitle());
		speedpackBottomPopup.setOnConfirmListener(new ChooseSpeedpackBottomPopupView.OnConfirmListener() {
            @Override
            public void onConfirm() {
            	if (PatchDispatcher.getPatch(5022, 1) != null) {
            		PatchDispatcher.getPatch(5022, 1).dispatch(1, new Object[0], this);
            		return;
            	}
                // Confirm writes the chosen count to mMonitor first, then updateRobRateView
                // refreshes the total, the seek bar and the rate from that value.
                mMonitor.setSpeedPacks(speedpackBottomPopup.getCurrentSpeedpacks());
                updateRobRateView(mMonitor.getSpeedPacks(), false);
            }
        });
		speedpackBottomPopup.initViews();
	}


    private FlightFilterDialog flightFilterDialog;


    /**
     *
     * @param speedpackIndex 加速包数量
     * @param value 是否来自弹窗确认
     */
    private void updateRobRateView(int speedpackIndex,boolean value) {
            // The first argument is a speed pack count, not a level; bindSeekBarView maps it to a
            // level. value true means a confirm from the success-rate popup: the bottom chooser
            // hides, the submit row shows, and its text is "下一步" for 0 packs and "开始抢票" otherwise.
            // Without a confirm the submit row hides unless isGuiding is set.
            if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")){
                totalPriceView.setText(getTotalPrice());
            }
        bindSeekBarView(speedpackIndex);
        getRobRate();

        if (ZTABHelper.isSpeedpackStrategy()){
            updateSuccessRateView(false);

            if (value){
                setSpeedpackBottomVisible(false, false);
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.VISIBLE);
                if(speedpackIndex==0) {
                    setSubmitText("下一步");
                }else
                setSubmitText("开始抢票");

            }else if (!isGuiding){
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.GONE);
            }
        }

    }



    /**
     *
     *  @param speedpackLevels 当前档位
     *                 @param accPrice 加速包单价
     */
    private void showSpeedpackPopup2(boolean isVipAvail, int speedpackLevels,double accPrice) {
        // Configures the success-rate popup with the same inputs getRobRate sends, so the popup's
        // per-level estimates come from matching data. The tag marks the default level with
        // grabCount, so 82 shows "82%用户已选".
        if (speedpackRatePopup == null) {
            speedpackRatePopup = (ChooseSpeedpackWithSuccessRatePopupView) findViewById(R.id.choose_speedpack_popupview_with_successrate);
        }
            speedpackRatePopup.setPreLevel(speedpackLevels);
            speedpackRatePopup.setCurrentLevel(speedpackLevels);
            if (getSpeedLevelNames() != null){
                speedpackRatePopup.setLevels(getSpeedLevelNames().length);
            }
            speedpackRatePopup.setLevelTexts(getSpeedLevelNames());
            speedpackRatePopup.setOriginSpeedPacks(getSpeedRange());
            speedpackRatePopup.setTagTextAndTagLevel(grabCount + "%用户已选", getDefaultSpeedpackIndex());
            speedpackRatePopup.setSpeedPackSinglePrice(accPrice);
            speedpackRatePopup.setSpeedFactor(getSpeedMultiplier());
            speedpackRatePopup.setVipRightInfo(goldVipRight);
            speedpackRatePopup.setPassengerNum(getPassengerSize());
            speedpackRatePopup.setSuccessRateNeedInfos(goldTokenChecked,getDefaultSpeedPackCount(),baseSuccessRate,isVipGrabChecked(),allStations,mMonitor,isGoldGrabChecked(),adultCount,childCount);
            // With the membership chosen, the popup names the grade to be bought; otherwise it
            // names the user's current grade, as in showSpeedpackPopup.
            if (goldTokenChecked){
                if(goldVipRight!=null &&goldVipRight.getVipInfo()!=null&&StringUtil.strIsNotEmpty( goldVipRight.getVipInfo().getPurchaseGradeName())){
                    speedpackRatePopup.setMembershipLevelName(goldVipRight.getVipInfo().getPurchaseGradeName());
                }
            }else {
                if (goldVipRight!=null &&StringUtil.strIsNotEmpty(goldVipRight.getCurrentGradeName())){
                    speedpackRatePopup.setMembershipLevelName(goldVipRight.getCurrentGradeName());
                }
            }
            speedpackRatePopup.setCurrentSpeedpacks(mMonitor.getSpeedPacks());
            speedpackRatePopup.setOnConfirmListener(new ChooseSpeedpackWithSuccessRatePopupView.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // isGuiding is set before updateRobRateView runs, so from here on
                    // updateBottomLayouts and updateRobRateView keep the guided layout.
                    mMonitor.setSpeedPacks(speedpackRatePopup.getCurrentSpeedpacks());
                    isGuiding = true;
                    updateRobRateView(MergeRobSuccessRateActivity.this.mMonitor.getSpeedPacks(),true);
                }
            });

        speedpackRatePopup.setOnOpenVipClickListener(new ChooseSpeedpackWithSuccessRatePopupView.OnOpenVipClickListener() {
            @Override
            public void onOpenVipClick() {
                // The rate popup is hidden, then the membership dialog for the current version
                // opens.
                speedpackRatePopup.hiden();
                showOpenVipDialog();
            }
        });
        speedpackRatePopup.initViews();
    }



    /**
     * visible toggles the bottom chooser of the running B, C or D variant, and isShow toggles its
     * divider. For B the divider goes through setChooseSpeedpackBottomLineVisible, which keeps it
     * hidden while the credit layout shows. Other variant values change nothing.
     */
    private void setSpeedpackBottomVisible(boolean visible,boolean isShow) {
        int speedIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
        if (speedIndex < getDefaultSpeedpackIndex()) {
            speedIndex = getDefaultSpeedpackIndex();
        }

        String[] levelNames = getSpeedLevelNames();
        if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")){
            if (visible) {
                speedpackBottomLayout.setVisibility(View.VISIBLE);
            }else {
                speedpackBottomLayout.setVisibility(View.GONE);
            }

            if (isShow){
                setChooseSpeedpackBottomLineVisible(true);
            }else {
                setChooseSpeedpackBottomLineVisible(false);
            }
        }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")){
            if (visible) {
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view2, View.VISIBLE);
            }else {
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view2, View.GONE);
            }
            if (isShow){
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom2_line,View.VISIBLE);
            }else {
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom2_line,View.GONE);
            }
        }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")){
            if (visible) {
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view3, View.VISIBLE);
            }else {
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view3, View.GONE);
            }
            if (isShow){
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom3_line,View.VISIBLE);
            }else {
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom3_line,View.GONE);
            }
        }
    }



    /**
     * With the membership chosen, the title shows the multiplier: a factor of 1.5 gives
     * "会员1.5倍加速". Otherwise it is the grade title from the rights, or null before the rights
     * arrive.
     */
    private String getVipTitle() {
        if (goldTokenChecked) {
            return "会员" + getSpeedMultiplier() + "倍加速";
        }
        if (goldVipRight != null) {
            return goldVipRight.getVipGradeTitle();
        }

        return null;
    }



    /**
     * A null or empty response hides the title and the list. Otherwise the method refills
     * crossStationGrabList, clears allStations and builds a new adapter. Seat types are applied
     * before setAdapter so the first draw already uses them.
     */
    private void bindCrossStationList(CrossStationRobInfosResponse response) {

        if (response == null|| PubFun.isEmpty(response.getCrossStationInfos())) {
            AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_title_ll,View.GONE);
            AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_list_view,View.GONE);
            return;
        }
        AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_title_ll,View.VISIBLE);
        AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_list_view,View.VISIBLE);
        AppViewUtil.setClickListener(this, R.id.rob_rate_cross_station_title, this);
        crossStationGrabList.clear();
        crossStationGrabList.addAll(response.getCrossStationInfos());
        allStations.clear();

        speedpackAdapter = new CrossStationAdapter(
                context, crossStationGrabList,allStations,
                mMonitor.getTq().getFrom().getName(),
                mMonitor.getTq().getTo().getName(),R.layout.list_item_cross_station);
        // Each selection change fetches the maximum ticket price again in the B price-detail
        // variant. The rate itself is refreshed in onItemClick.
        speedpackAdapter.setSelectionListener(new CrossStationAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);
                if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")){
                    fetchMaxTicketPrice();
                }
            }
        });
        final UIScrollViewNestListView crossStationListView = (UIScrollViewNestListView) this.findViewById(R.id.rob_rate_cross_station_list_view);
        crossStationListView.setOnItemClickListener(this);
        refreshCrossStationSelection();
        crossStationListView.setAdapter(speedpackAdapter);
    }


    /**
     * Merges the page's selected seats with mMonitor's seat names into one set, so a seat present
     * in both lists is passed once. For example, ["二等座"] and ["二等座", "无座"] give two entries.
     */
    private void refreshCrossStationSelection() {
        if (speedpackAdapter == null || mMonitor == null) {
            return;
        }
        Set<String> seats = new HashSet<>(mSelectedSeatList);
        if (!PubFun.isEmpty(mMonitor.getSeatNames())) {
            seats.addAll(mMonitor.getSeatNames());
        }
        speedpackAdapter.setSeatTypes(seats);
        speedpackAdapter.notifyDataSetChanged();
    }


    /**
     * Gold paints each view with the gradient. Otherwise each view gets titleBarColor, and the
     * submit button then has that colour replaced by the rounded mainColorOval drawable.
     */
    private void setViewsGoldBackground(boolean goldBg, View... views) {
        if (goldBg) {
            for (View view : views) {
                view.setBackgroundResource(R.drawable.bg_gradient_gold);
            }
        } else {
            for (View view : views) {
                view.setBackgroundColor(titleBarColor);
                if (view.getId() == R.id.rob_rate_submit) {
                    //提交按钮还需要设置一个有弧度的背景
                    view.setBackgroundResource(mainColorOval);
                }
            }
        }
    }


    /**
     * Writes 1 or 0 into the rights' vip flag. isVip, isGoldVipActive and getSpeedMultiplier read
     * it, so the multiplier in later rate requests changes with it.
     */
    private void setGoldVipFlag(boolean isGoldAvail) {
        if (goldVipRight != null) {
            goldVipRight.setVipFlag(isGoldAvail ? 1 : 0);
        }
    }


    /**
     * Brings the membership switch, the gold token row and the seek bar in line with check.
     * Unchecking with no owned tokens deselects the token (toggleGoldToken then applies plain
     * mode) or applies plain mode directly, and hides the row. Checking shows the row and selects
     * the token if it was not selected.
     */
    private void setVipGuideChecked(boolean check) {
        SwitchButton switchBt = (SwitchButton) findViewById(R.id.vip_guide_check_box);
        switchBt.setChecked(check, false);

        if (!check && getGoldGrabNum() <= 0) {
            if (isGoldTokenSelected()) {
                toggleGoldToken();
            } else {
                applyGoldVipMode(false);
            }

            setGoldTokenVisible(false);
        }

        if (check) {
            setGoldTokenVisible(true);
            if (!isGoldTokenSelected()) {
                toggleGoldToken();
            }
        }

        // -1 tells bindSeekBarView to take the count from the default or from mMonitor instead of
        // a given value.
        bindSeekBarView(-1);
    }


    /**
     * A hidden token row counts as not selected, whatever its check box holds; so does a missing
     * layout.
     */
    private boolean isGoldTokenSelected() {
        if (goldVipTokenLayout != null
                && goldVipTokenLayout.findViewById(R.id.gold_token_layout).getVisibility() == View.VISIBLE) {
            return ((IcoView) goldVipTokenLayout.findViewById(R.id.gold_token_check_box)).isSelect();
        }
        return false;
    }


    /**
     * Flips the check box and applies the matching mode. In the B variant the total is refreshed
     * first, and getTotalPrice reads isGoldTokenSelected, which already sees the flipped state.
     */
    private void toggleGoldToken() {
        if (goldVipTokenLayout != null) {
            final IcoView chkBox = (IcoView) goldVipTokenLayout.findViewById(R.id.gold_token_check_box);
            chkBox.setSelect(!chkBox.isSelect());
            if(ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")){
                totalPriceView.setText(getTotalPrice());
            }
            applyGoldVipMode(chkBox.isSelect());
        }
    }



    /**
     * Switches the page between gold and plain style and refreshes everything that depends on the
     * token: bottom layouts, title backgrounds, the rate input, speed-pack views, the seek bar,
     * the success rate and the maximum ticket price. The book button is turned gold here only when
     * the mode is on.
     */
    private void applyGoldVipMode(boolean isGoldVipMode) {
        View bookBtnView = findViewById(R.id.book_btn);
        if (isGoldVipMode){
            bookBtnView.setBackground(getResources().getDrawable(R.drawable.bg_gradient_gold_oval_little));
        }
         updateBottomLayouts(isGoldVipMode);
         setViewsGoldBackground(isGoldVipMode,
                findViewById(R.id.rob_rate_title_layout),
                findViewById(R.id.rob_rate_sub_title_layout),
                findViewById(R.id.rob_rate_submit));

        setRateInputVisible(!isGoldVipMode);
        updateSpeedPackageView();

        bindSeekBarView(-1);
        // Each call starts two network requests, one for the rate and one for the maximum price,
        // so repeated toggles send repeated requests.
        getRobRate();
        fetchMaxTicketPrice();

    }


    /**
     * 更新底部布局显示
     * @param goldVip
     */
    private void updateBottomLayouts(boolean goldVip) {
        // Gold mode hides the level rate label and the variant's bottom chooser and shows the
        // original submit row. Plain mode does the reverse, but not while isGuiding is set, so a
        // confirmed guided choice keeps its layout.
        if (goldVip){
            updateSuccessRateView(true);

            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")){
                if (speedpackBottomLayout != null){
                    setChooseSpeedpackBottomLineVisible(false);
                    AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.VISIBLE);
                    speedpackBottomLayout.setVisibility(View.GONE);
                }
            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")){
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view2, View.GONE);
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom2_line,View.GONE);

            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")){
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view3, View.GONE);
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom3_line,View.GONE);
            }
        }else if (!isGuiding){
            updateSuccessRateView(false);

            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")){
                if (speedpackBottomLayout != null){
                    setChooseSpeedpackBottomLineVisible(true);
                    AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.GONE);
                    speedpackBottomLayout.setVisibility(View.VISIBLE);
                }
            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")){
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view2, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom2_line,View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.GONE);
            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")){
                AppViewUtil.setVisibility(this, R.id.layout_choose_speedpack_bottom_view3, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.choose_speedpack_bottom3_line,View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.GONE);
            }
        }
    }


    /**
     * 设置加速输入框的显示
     * @param inputVisible
     */
    private void setRateInputVisible(boolean inputVisible) {
        // Acts only when canUpdateSpeedPack allows it; the package price is bound again on every
        // call.
        if (canUpdateSpeedPack()) {
            View rateInputLayout = findViewById(R.id.rate_monitor_accelerate_input_layout);
            if (inputVisible) {
                rateInputLayout.setVisibility(View.VISIBLE);
            } else {
                rateInputLayout.setVisibility(View.GONE);
            }
            bindPackagePrice();
        }
    }


    /**
     * 金卡抢票
     * @param isVisible
     */
    private void setGoldTokenVisible(boolean isVisible) {
        // Shows or hides only the gold token row inside the layout; the rest of the layout is not
        // touched.
        if (goldVipTokenLayout != null) {
            AppViewUtil.setVisibility(goldVipTokenLayout, R.id.gold_token_layout, isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * speedPacks is a count or -1. With a token selected the full seek bar shows. Otherwise
     * version B and members use showSimpleSpeedpack and other users use updateSimpleSpeedPack. For
     * -1 the level comes from the default count while neither popup has been built, and from
     * mMonitor once one exists.
     */
    protected void bindSeekBarView(int speedPacks){
        if (isGoldTokenSelected()){
            updateSpeedPackStub();
        }else if (ZTConfig.isMembershipVersionB()){
            if (speedPacks != -1){
                showSimpleSpeedpack(getSpeedLevelIndex(speedPacks));
            }else {
                if(speedpackBottomPopup == null && speedpackRatePopup == null) {
                    if(goldVipRight!=null) {
                        showSimpleSpeedpack(getSpeedLevelIndex(getDefaultSpeedPackCount()));
                    }else {
                        showSimpleSpeedpack(getDefaultSpeedpackIndex());
                    }
                }else {
                    showSimpleSpeedpack(getSpeedLevelIndex(mMonitor.getSpeedPacks()));

                }
            }
        }else if (isVip()){
            if (speedPacks != -1){
                showSimpleSpeedpack(getSpeedLevelIndex(speedPacks));
            }else {
                if(speedpackBottomPopup == null && speedpackRatePopup == null) {
                    if(goldVipRight!=null) {
                        showSimpleSpeedpack(getSpeedLevelIndex(getDefaultSpeedPackCount()));
                    }else {
                        showSimpleSpeedpack(getDefaultSpeedpackIndex());
                    }
                }else {
                    showSimpleSpeedpack(getSpeedLevelIndex(mMonitor.getSpeedPacks()));

                }
            }
        }else {
            if (speedPacks != -1){
                updateSimpleSpeedPack(getSpeedLevelIndex(speedPacks));
            }else {
                if(speedpackBottomPopup == null && speedpackRatePopup == null) {
                    if(goldVipRight!=null) {
                        updateSimpleSpeedPack(getSpeedLevelIndex(getDefaultSpeedPackCount()));
                    }else {
                        updateSimpleSpeedPack(getDefaultSpeedpackIndex());
                    }
                }else {
                    updateSimpleSpeedPack(getSpeedLevelIndex(mMonitor.getSpeedPacks()));

                }
            }
        }

    }



    /**
     * 加速倍数
     *
     * @return
     */
    private double getSpeedMultiplier() {
        // Version B uses the purchasable membership's factor while the membership is chosen, and
        // the current rights' factor otherwise. Other versions apply the rights' factor only while
        // isGoldVipActive is true. Without rights the result is 1.0.
        if (ZTConfig.isMembershipVersionB()){
            if (goldTokenChecked && goldVipRight!=null&&goldVipRight.getVipInfo()!=null){
                return goldVipRight.getVipInfo().getSpeedFactor();
            }else {
               return goldVipRight != null ? goldVipRight.getSpeedFactor() : 1.0;
            }

        }else if (isGoldVipActive()) {
            return goldVipRight != null ? goldVipRight.getSpeedFactor() : 1.0;
        }
        return 1.0;
    }


    /**
     * True when the rights' vip flag is 1 or the membership has been chosen in a dialog.
     */
    private boolean isGoldVipActive() {
        return goldVipRight != null && (goldVipRight.getVipFlag()==1||goldTokenChecked);
    }

    /**
     * The title starts as "抢票加速". For a non-zero level with a multiplier above 1 it becomes, for
     * example, "1.5倍加速". Under the strategy, before any credit change, it becomes "推荐X抢票" with the
     * default level's name. The price is mMonitor's count times the package price, and the chooser
     * gets true as its token argument.
     */
    private void showSimpleSpeedpack(int speedpackIndex){
        if (canUpdateSpeedPack()) {
            String preSpeedpackTxt = "抢票加速";
            if (speedpackIndex != 0) {
                if (getSpeedMultiplier() > 1) {
                    preSpeedpackTxt = getSpeedMultiplier() + "倍加速";
                }
            }
            //改为推荐档位时提示语显示
            if (ZTABHelper.isSpeedpackStrategy() && !creditChanged){
                String[] levelsTxts = getSpeedLevelNames();
                if (levelsTxts != null && levelsTxts.length > getDefaultSpeedpackIndex()){
                    // With names {"低速","快速","高速"} and default level 1, this gives "推荐快速抢票".
                    preSpeedpackTxt = "推荐"+ levelsTxts[getDefaultSpeedpackIndex()]+"抢票";
                }
            }
            AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.VISIBLE);
            String[] aryLevelName = getSpeedLevelNames();
            if (aryLevelName != null && aryLevelName.length > speedpackIndex) {
                showSimpleSpeedPack(preSpeedpackTxt ,aryLevelName[speedpackIndex], this.mMonitor.getSpeedPacks()*mCloudMonitor.getPackagePrice());
            }
            AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.GONE);
            showSpeedpackChooser(true, speedpackIndex, this.mCloudMonitor.getPackagePrice());
        }
    }

    private View highSpeedLayout2;

    private int selectedLevel;


    /**
     * Used while a gold token is selected. It hides the compact row and shows the seek bar at the
     * last level, so a range of 3 levels gives level 2. In version B a factor of 2.0 reads
     * "2.0倍加速"; elsewhere members see "会员2.0倍抢票速度". A factor of 1 keeps "抢票速度".
     */
    private void updateSpeedPackStub() {
        if (!canUpdateSpeedPack()) {
            return;
        }
        int[] speedRange = getSpeedRange();
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.GONE);
        int minRobSpeedPack = speedRange.length - 1;
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.VISIBLE);
        String title = "抢票速度";
        if (ZTConfig.isMembershipVersionB()) {
            title = getSpeedMultiplier() > 1 ? (getSpeedMultiplier() + "倍加速") : "抢票速度";
        } else {
            title = isVip() && getSpeedMultiplier() > 1 ? ("会员" + getSpeedMultiplier() + "倍抢票速度") : "抢票速度";
        }

        showGrabSpeedSeekBar(title, isVip(), minRobSpeedPack, speedRange, true, getPassengerSize(), mCloudMonitor.getPackagePrice());
    }


    /**
     * Counterpart of showSimpleSpeedpack for plain users: "抢票速度" is the base title, the strategy
     * may replace it with the default level's "推荐…抢票", and the chooser gets false as its token
     * argument.
     */
    private void updateSimpleSpeedPack(int index) {
        if (!canUpdateSpeedPack()) {
            return;
        }
        String title = "抢票速度";

        if (ZTABHelper.isSpeedpackStrategy() && !creditChanged) {
            String[] names = getSpeedLevelNames();
            if (names != null && names.length > getDefaultSpeedpackIndex()) {
                title = "推荐" + names[getDefaultSpeedpackIndex()] + "抢票";
            }
        }

        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.VISIBLE);
        String[] names = getSpeedLevelNames();
        if (names != null && names.length > index) {
            showSimpleSpeedPack(title, names[index], mMonitor.getSpeedPacks() * mCloudMonitor.getPackagePrice());
        }
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.GONE);

        showSpeedpackChooser(false, index, mCloudMonitor.getPackagePrice());
    }


    /**
     * Maps the default count to a level with getSpeedLevelIndex, taking the speed point config
     * first and the cloud monitor second. The result can be -1 when the count is below every level
     * or no range exists. It stays 0 only when neither source is set.
     */
    private int getDefaultSpeedpackIndex() {
        // 默认推荐的速度
        int index = 0;
        if (speedPointConfig != null) {
            index = getSpeedLevelIndex(speedPointConfig.getDefaultCount());
        } else if (mCloudMonitor != null) {
            index = getSpeedLevelIndex(mCloudMonitor.getPackageNum());
        }
        return index;
    }


    /**
     * Fills the token layout from goldVipRight: the VIP block by version and membership, the gold
     * token row only with owned tokens and grab info, a preselected token whose mode is then
     * applied, and the membership title and bullet list. The membership switch is reset to
     * unchecked before tokenCheckListener is attached, so the reset does not open the dialog.
     */
    private void updateGoldVipToken() {
        if (goldVipTokenLayout == null || goldVipRight == null) {
            return;
        }
        goldVipTokenLayout.setVisibility(View.VISIBLE);
        // hasGold needs both a positive count and token info; either one missing hides the row.
        boolean hasGold = getGoldGrabNum() > 0 && goldVipRight.getGoldGrabInfo() != null;
        boolean hasVip = goldVipRight.getVipInfo() != null;

        if (ZTConfig.isMembershipVersionB()) {
            if (hasVip) {
                AppViewUtil.setVisibility(goldVipTokenLayout, R.id.vip_layout, View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(goldVipTokenLayout, R.id.vip_layout, View.GONE);
            }
            if (getDefaultSpeedpackIndex() != -1) {
                showSimpleSpeedpack(getDefaultSpeedpackIndex());
            }
        } else {

            if (isVip()) {
                AppViewUtil.setVisibility(goldVipTokenLayout, R.id.vip_layout, View.GONE);
                if (getDefaultSpeedpackIndex() != -1) {
                    showSimpleSpeedpack(getDefaultSpeedpackIndex());
                }
            } else {
                AppViewUtil.setVisibility(goldVipTokenLayout, R.id.vip_layout, (goldVipRight != null && goldVipRight.getVipInfo() != null) ? View.VISIBLE : View.GONE);
            }
        }

        // Without owned tokens the whole VIP gold block is hidden: in version B only when there is
        // no membership offer, elsewhere when the user already is a member.
        setGoldTokenVisible(hasGold);
        if (!hasGold) {
            if (ZTConfig.isMembershipVersionB()) {
                if (!hasVip) {
                    AppViewUtil.setVisibility(goldVipTokenLayout, R.id.rob_rate_vip_gold_layout, View.GONE);
                }
            } else {
                if (isVip()) {
                    AppViewUtil.setVisibility(goldVipTokenLayout, R.id.rob_rate_vip_gold_layout, View.GONE);
                }
            }

        }

        if (goldVipRight != null && goldVipRight.getGoldGrabInfo() != null) {
            GoldGrabInfoModel goldGrabInfo = goldVipRight.getGoldGrabInfo();

            AppViewUtil.setTextBold((TextView) findViewById(R.id.gold_token_title));

            AppViewUtil.setText(goldVipTokenLayout, R.id.gold_token_title, goldGrabInfo.getTitle());
            AppViewUtil.setText(goldVipTokenLayout, R.id.gold_token_sub_title, goldGrabInfo.getSubTitle());
            ImageView imgLeft = goldVipTokenLayout.findViewById(R.id.gold_token_icon);
            AppViewUtil.displayImage(imgLeft, goldGrabInfo.getIcon());
            AppViewUtil.setText(goldVipTokenLayout, R.id.gold_grab_token_num, "（剩余" + goldVipRight.getGoldGrabNum() + "张）");

            IcoView goldCheckBox = goldVipTokenLayout.findViewById(R.id.gold_token_check_box);

            AppViewUtil.setClickListener(goldVipTokenLayout, R.id.gold_token_layout, this);
            // Owning any token preselects it, and applyGoldVipMode below then turns the page gold.
            goldCheckBox.setSelect(goldVipRight.getGoldGrabNum() > 0);
            ItemContent itemContent = goldGrabInfo.getDesc();
            if (itemContent != null) {
                RemoteImageView descIv = goldVipTokenLayout.findViewById(R.id.descIv);

                if (!TextUtils.isEmpty(itemContent.getIcon())) {
                    descIv.setVisibility(View.VISIBLE);
                    descIv.setImage(itemContent.getIcon());
                } else {
                    descIv.setVisibility(View.GONE);

                }
                // Tapping the description icon reaches onClick, which opens showDescDialog.
                descIv.setOnClickListener(this);
            }
            applyGoldVipMode(goldCheckBox.isSelect());
        }

        if (goldVipRight != null && goldVipRight.getVipInfo() != null) {

            if (goldVipRight.getGoldGrabNum() >0){
                AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.grab_token_line, View.VISIBLE);
            }
            ProductRightDesc vipInfo = goldVipRight.getVipInfo();
            titleText = findViewById(R.id.member_title);

            if (StringUtil.strIsNotEmpty(vipInfo.getPurchaseGradeName())) {
                titleText.setVisibility(View.VISIBLE);

                AppViewUtil.setTextBold(titleText);
                // Written without colour here. updateVipTitle rewrites it with a coloured rate
                // once getRobRate returns a highRate.
                titleText.setText(Html.fromHtml("开通" + vipInfo.getPurchaseGradeName() + "会员，成功率可达" + highRate + "%"));

            } else {
                titleText.setVisibility(View.GONE);
            }

            TextView descVip = findViewById(R.id.member_desc);

            if (StringUtil.strIsNotEmpty(vipInfo.getSubTitle1())) {
                descVip.setVisibility(View.VISIBLE);
                // Entries split on ';' become bullet lines joined by <br>, so "a;b" gives two
                // bullets. The text is set inside the loop, and the last pass leaves the full
                // list.
                String[] itemsTitle = vipInfo.getSubTitle1().split(";");
                String itemTitle = new String();
                for (int i = 0; i < itemsTitle.length; i++) {
                    if (i != itemsTitle.length - 1)
                        itemTitle += "<font color='#999999'>•</font>&nbsp;&nbsp;" +
                                itemsTitle[i] + "<br>";
                    else itemTitle += "<font color='#999999'>•</font>&nbsp;&nbsp;" + itemsTitle[i];
                    descVip.setText(Html.fromHtml(itemTitle));
                }
            } else {
                descVip.setVisibility(View.GONE);
            }

            SwitchButton openVipCheckBox = goldVipTokenLayout.findViewById(R.id.vip_guide_check_box);

            openVipCheckBox.setChecked(false,false);
            openVipCheckBox.setOnCheckedChangeListener(tokenCheckListener);

        }
    }


    /**
     * Called after each rate reply. It relies on titleText having been set in updateGoldVipToken,
     * which does so whenever vipInfo exists.
     */
    private void updateVipTitle() {
        if (goldVipTokenLayout == null || goldVipRight == null || goldVipRight.getVipInfo() == null) {
            return;
        }
        ProductRightDesc vipInfo = goldVipRight.getVipInfo();
        if (vipInfo != null && StringUtil.strIsNotEmpty(vipInfo.getPurchaseGradeName())) {

            titleText.setText(Html.fromHtml("开通" + vipInfo.getPurchaseGradeName() + "会员，成功率可达<font color='#FC6E51'>" + highRate + "%</font>"));
        }
    }


    private int getGoldGrabNum() {
        return goldVipRight != null ? goldVipRight.getGoldGrabNum() : 0;
    }


    /**
     * Version B uses the merged membership popup, with mergeRobPopup as result handler and the
     * current highRate. Other versions show VipRightSimpleDialog with goldTokenListener. Nothing
     * opens before the rights arrive.
     */
    private void showOpenVipDialog() {
        if (ZTConfig.isMembershipVersionB()) {
            if (goldVipRight != null) {
                if (membershipPopup == null) {
                    membershipPopup = (OpenMembershipMergePopupView) findViewById(R.id.open_vip_price_merge_popupview);
                }
                membershipPopup.setSuccessRate(highRate);
                membershipPopup.setVipRight(goldVipRight.getVipRightPriceMerge());
                membershipPopup.setOnVipCheckedListener(mergeRobPopup);
                membershipPopup.show();
            }

        } else {
            if (goldVipRight != null) {
                VipRightSimpleDialog dialog = new VipRightSimpleDialog(this);
                dialog.setVipRight(goldVipRight.getVipRightInfo());
                dialog.setConfirmText("确认开通");
                dialog.setListener(goldTokenListener);
                dialog.show();
            }
        }
    }


    /**
     * Version B requests through getVipProductsV1 and other versions through getVipProducts. On
     * success both show the content view and hand the rights to applyGoldVipRight; on error they
     * show the error view.
     */
    @Override
    protected void getVipProducts() {
        if (ZTConfig.isMembershipVersionB()) {
            JsTrainApi.getInstance().getVipProductsV1(mMonitor, new ZTCallbackBase<GoldRobAndVipRight>() {
                @Override
                public void onSuccess(GoldRobAndVipRight goldVipRight) {
                    if (MergeRobSuccessRateActivity.this == null) {
                        return;
                    }
                    stateLayout.showContentView();
                    applyGoldVipRight(goldVipRight);
                }

                @Override
                public void onError(TZError error) {
                    if (MergeRobSuccessRateActivity.this == null) {
                        return;
                    }
                    stateLayout.showErrorView();
                }
            });
        } else {
            JsTrainApi.getInstance().getVipProducts(mMonitor, new ZTCallbackBase<GoldRobAndVipRight>() {
                @Override
                public void onSuccess(GoldRobAndVipRight goldVipRight) {
                    if (MergeRobSuccessRateActivity.this == null) {
                        return;
                    }
                    stateLayout.showContentView();
                    applyGoldVipRight(goldVipRight);
                }

                @Override
                public void onError(TZError error) {
                    if (MergeRobSuccessRateActivity.this == null) {
                        return;
                    }
                    stateLayout.showErrorView();
                }
            });
        }

    }


    /**
     * Runs the page setup in a fixed order once rights arrive: prices, speed-pack views, the token
     * layout, cross stations (skipped for resign orders and robType 1), the flight recommendation,
     * then the presenter. The pay popup listeners are wired before robPresenter.start so replies
     * can reach the popup, and getRobRate runs last with all state in place.
     */
    private void applyGoldVipRight(GoldRobAndVipRight goldVipRight) {
        this.goldVipRight = goldVipRight;
        // Math.random() returns a value in [0, 1), so after the int cast grabCount lies between 78
        // and 87.
        grabCount = (int) (78 + Math.random() * 10);
        fetchMaxTicketPrice();
        initPriceDetail();

        initSpeedPackViews();

        updateGoldVipToken();

        if (mMonitor != null && !mMonitor.isResign() && mMonitor.getRobType() != 1) {
            getGrabCrossStaionInfos();
        }
        loadRecommendFlight();
        initBriefOrderPay();
        mergeRobPayPopup = findViewById(R.id.rob_rate_pay_popup);
        mergeRobPayPopup.mergeRobPayView.setCreditPayListener(creditPayListener);
        mergeRobPayPopup.mergeRobPayView.setMergeRobPayListener(mergeRobPayListener);
        robPresenter.start();

        applyDefaultSpeedPack();
        initElecInvoiceLayout();

        getRobRate();

    }


    /**
     * The divider stays hidden while the credit layout (bottomView) is visible, so the bottom area
     * never shows both at once.
     */
    private void setChooseSpeedpackBottomLineVisible(boolean visible) {
        if (bottomLine == null) {
            return;
        }
        if (visible) {
            if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the three variant bottom layouts and their buttons, then shows only the running B,
     * C or D variant and hides the submit row and the price bar. Any other value hides all three
     * and also the level rate label. The low buttons show level 0 and the high buttons the current
     * level, each with a rate from refreshSpeedRateTexts.
     */
    private void initSpeedPackViews() {
        countdownView = (TextView) findViewById(R.id.speed_level_successrate_tv);

        speedpackBottomLayout = (LinearLayout) findViewById(R.id.layout_choose_speedpack_bottom_view);
        leftLayout = (LinearLayout) findViewById(R.id.layout_choose_speedpack_bottom_view2);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_choose_speedpack_bottom_view3);

        bottomLine = findViewById(R.id.choose_speedpack_bottom_line);

        lowSpeedLayout = findViewById(R.id.low_speed_ll);
        lowSpeedLayout.setOnClickListener(this);
        highSpeedLayout = findViewById(R.id.high_speed_ll);
        highSpeedLayout.setOnClickListener(this);

        lowSpeedLayout2 = findViewById(R.id.low_speed_ll2);
        lowSpeedLayout2.setOnClickListener(this);
        highSpeedLayout2 = findViewById(R.id.high_speed_ll2);
        highSpeedLayout2.setOnClickListener(this);

        lowSpeedLayout3 = findViewById(R.id.low_speed_ll3);
        lowSpeedLayout3.setOnClickListener(this);
        highSpeedLayout3 = findViewById(R.id.high_speed_ll3);
        highSpeedLayout3.setOnClickListener(this);

        refreshSpeedPriceViews();
        // Each branch reads the experiment value again; the three variants use the same steps with
        // their own layout and divider ids.
        if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")) {
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.price_detail_ll, View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.origin_submit_ll, View.GONE);
            setChooseSpeedpackBottomLineVisible(true);
            speedpackBottomLayout.setVisibility(View.VISIBLE);
            updateSuccessRateView(false);
        } else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")) {
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.price_detail_ll, View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.origin_submit_ll, View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom2_line, View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
            updateSuccessRateView(false);
        }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.price_detail_ll, View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.origin_submit_ll, View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom3_line, View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            updateSuccessRateView(false);
        } else {
            updateSuccessRateView(true);
            setChooseSpeedpackBottomLineVisible(false);

            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom2_line, View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.choose_speedpack_bottom3_line, View.GONE);
            leftLayout.setVisibility(View.GONE);
            speedpackBottomLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        String[] speedLevelNames = getSpeedLevelNames();

        if (speedLevelNames != null && speedLevelNames.length > 0) {
            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")) {
                AppViewUtil.setText(this, R.id.low_speed_tv, speedLevelNames[0] + "抢票");
           }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")) {
                AppViewUtil.setText(this, R.id.low_speed_tv2, speedLevelNames[0] + "抢票");
            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                AppViewUtil.setText(this, R.id.low_speed_tv3, speedLevelNames[0] + "抢票");
            }
            refreshSpeedRateTexts(0);
        }

        // 计算并加载高端抢票速度
        int speedIndex;
        speedIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());

        // The high button never offers a level below the default: a current level of 0 with a
        // default of 2 shows level 2.
        if (speedIndex < getDefaultSpeedpackIndex()) {
            speedIndex = getDefaultSpeedpackIndex();
        }

        if (speedLevelNames != null && speedLevelNames.length > speedIndex) {

            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")) {
                AppViewUtil.setText(this, R.id.high_speed_tv, speedLevelNames[speedIndex] + "抢票");
            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("C")) {
                AppViewUtil.setText(this, R.id.high_speed_tv2, speedLevelNames[speedIndex] + "抢票");
            }else if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                AppViewUtil.setText(this, R.id.high_speed_tv3, speedLevelNames[speedIndex] + "抢票");
            }
            refreshSpeedRateTexts(speedIndex);
        }
    }

    private int rangeStartHour;

    private int rangeEndHour;

    private int defaultStartHour;

    private int defaultEndHour;

    private String extraText;

    private String noSeatTag = ZTConfig.getString("alternative_no_seat_tag_content", "成功率极高");


    /**
     * Refreshes the low and high price labels of all three variants, whichever one is running.
     */
    private void refreshSpeedPriceViews() {
        if (PatchDispatcher.getPatch(4990, 47) != null) {
            PatchDispatcher.getPatch(4990, 47).dispatch(47, new Object[0], this);
            return;
        }
        refreshStrategyPriceViews("b", R.id.low_speed_price_tv, R.id.high_speed_price);
        refreshStrategyPriceViews("c", R.id.low_speed_price_tv2, R.id.high_speed_price_tv2);
        refreshStrategyPriceViews("d", R.id.low_speed_price_tv3, R.id.high_speed_price_tv3);
    }

    /**
     * Config flags per variant decide visibility: the low price is hidden and the high price shown
     * by default. The high price is the unit price times the count of the default level, cut to an
     * int: unit 5 and count 4 show " 20/张". Without a speed package the unit price is 1.
     */
    private void refreshStrategyPriceViews(String strategy, int lowPriceId, int highPriceId) {
        TextView lowSpeedPrice = findViewById(lowPriceId);
        if (ZTConfig.getBoolean("train_config", "is_need_show_strategy" + strategy + "_low_price", false)) {
            lowSpeedPrice.setVisibility(View.VISIBLE);
        } else {
            lowSpeedPrice.setVisibility(View.GONE);
        }
        TextView highSpeedPrice = findViewById(highPriceId);
        if (ZTConfig.getBoolean("train_config", "is_need_show_strategy" + strategy + "_high_price", true)) {
            highSpeedPrice.setVisibility(View.VISIBLE);
            if (goldVipRight != null) {
                int[] speedRange = goldVipRight.calcSpeedRange();
                double unitPrice = goldVipRight.getSpeedPackage() == null ? 1 : goldVipRight.getSpeedPackage().getPackageUnitPrice();
                if (null != speedRange && speedRange.length > getDefaultSpeedpackIndex()) {
                    highSpeedPrice.setText(" " + (int) (unitPrice * speedRange[getDefaultSpeedpackIndex()]) + "/张");
                }
            }
        } else {
            highSpeedPrice.setVisibility(View.GONE);
        }
    }


    /**
     * true hides the level rate label. false shows it as the current level's name followed by
     * "抢票成功率", keeping the old text when the level has no name.
     */
    private void updateSuccessRateView(boolean hidden) {
        if (PatchDispatcher.getPatch(4990, 48) != null) {
            PatchDispatcher.getPatch(4990, 48).dispatch(48, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (hidden) {
            countdownView.setVisibility(View.GONE);
        } else {
            countdownView.setVisibility(View.VISIBLE);
            String[] speedLevelNames = getSpeedLevelNames();
            int nLevelIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
            if (speedLevelNames != null && speedLevelNames.length > nLevelIndex) {
                countdownView.setText(speedLevelNames[nLevelIndex] + "抢票成功率");
            }
        }
    }


    /**
     * The invoice row opens openElecInvoice through onClick.
     */
    private void initElecInvoiceLayout() {
        if (PatchDispatcher.getPatch(4990, 49) != null) {
            PatchDispatcher.getPatch(4990, 49).dispatch(49, new Object[0], this);
            return;
        }
        creditPayLayout = findViewById(R.id.lay_get_elec_invoice);
        creditPayLayout.setOnClickListener(this);
    }


    /**
     * Keeps one invoice model across visits and updates only its price before opening the input
     * page. The result comes back as request code 4130 in onActivityResult.
     */
    private void openElecInvoice() {
        if (PatchDispatcher.getPatch(4990, 50) != null) {
            PatchDispatcher.getPatch(4990, 50).dispatch(50, new Object[0], this);
            return;
        }
        double invoicePrice = calcInvoicePrice();
        if(invoiceInfo == null){
            invoiceInfo = new InvoiceInfoModel();
        }
        invoiceInfo.setInvoicePrice(invoicePrice);

        TrainPageNavigator.openInvoiceInput(this,invoiceInfo,false,null);
    }


    /**
     * Packs requested (packs times passengers) beyond those available, times the unit price. For
     * example, 3 packs, 2 passengers, 4 available and unit 5 give (6 − 4) × 5 = 10. The result is
     * 0 when the available packs cover the need or any input is missing.
     */
    private double calcInvoicePrice() {
        return PatchDispatcher.getPatch(4990, 51) != null ?
                ((Double) PatchDispatcher.getPatch(4990, 51).dispatch(51, new Object[0], this)).doubleValue() : (mMonitor != null && goldVipRight != null && goldVipRight.getSpeedPackage() != null && mMonitor.getPassengers() != null ? (goldVipRight.getSpeedPackage().getAvailablePackageNum() >= mMonitor.getSpeedPacks() * mMonitor.getPassengers().size() ? 0.0D : (double) (mMonitor.getSpeedPacks() * mMonitor.getPassengers().size() - goldVipRight.getSpeedPackage().getAvailablePackageNum()) * goldVipRight.getSpeedPackage().getPackageUnitPrice()) : 0.0D);
    }



    /**
     * True only while the rights carry vip flag 1; setGoldVipFlag changes that flag as the
     * membership choice changes.
     */
    protected boolean isVip() {
        return PatchDispatcher.getPatch(4990, 52) != null ? ((Boolean) PatchDispatcher.getPatch(4990, 52).dispatch(52, new Object[0], this)).booleanValue() : (this.goldVipRight != null && this.goldVipRight.getVipFlag() == 1);
    }


    /**
     * Parses NEAR_TRAIN_DIALOG_CONTENT into nearTrainModel, which showNearTrainConfirmDialog falls
     * back on when the train info has no description.
     */
    @Override
    protected void initParams(Intent intent) {
        if (PatchDispatcher.getPatch(4990, 53) != null) {
            PatchDispatcher.getPatch(4990, 53).dispatch(53, new Object[]{intent}, this);
            return;
        }
        super.initParams(intent);
        String json = ZTConstant.NEAR_TRAIN_DIALOG_CONTENT;
        if (!TextUtils.isEmpty(json)) {
            nearTrainModel = JsonTools.getBean(json, NearTrainModel.class);
        }
    }


    /**
     * Inflates the VIP gold, compact speed-pack and seek bar stubs up front and hides them, and
     * hides the parent's monitor and across-station stubs. grabSpeedSeekBar exists only after its
     * stub has been inflated here.
     */
    @Override
    protected void initStubView() {
        if (PatchDispatcher.getPatch(4990, 54) != null) {
            PatchDispatcher.getPatch(4990, 54).dispatch(54, new Object[0], this);
            return;
        }
        super.initStubView();

        ViewStub viewStub1 = findViewById(R.id.rob_rate_stub_vip_gold);
        View stubView1 = viewStub1.inflate();
        goldVipTokenLayout = stubView1;
        goldVipTokenLayout.setVisibility(View.GONE);

        View vTmp = findViewById(R.id.rob_rate_stub_monitor_id);
        if (null != vTmp) {
            vTmp.setVisibility(View.GONE);
        }

        vTmp = findViewById(R.id.rob_rate_stub_across_station_id);
        if (null != vTmp) {
            vTmp.setVisibility(View.GONE);
        }

        ViewStub viewStub2 = findViewById(R.id.rob_rate_stub_simple_speedpack);
        viewStub2.inflate();
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.GONE);

        viewStub2 = findViewById(R.id.rob_rate_stub_speedpack);
        viewStub2.inflate();
        grabSpeedSeekBar = findViewById(R.id.grab_speed_seekbar);
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.GONE);
    }


    /**
     * Inflates the near-train stub only when nearTrainInfo exists and the stub is still in the
     * layout. The listener is attached before the default state is set, so a default-open switch
     * goes through nearTrainCheckListener, including its first-use guide.
     */
    private void initNearTrainView() {
        if (PatchDispatcher.getPatch(4990, 55) != null) {
            PatchDispatcher.getPatch(4990, 55).dispatch(55, new Object[0], this);
            return;
        }
        if (nearTrainInfo == null) {
            return;
        }
        ViewStub viewStub2 = findViewById(R.id.rob_rate_stub_near_train);
        if (viewStub2 != null) {
            viewStub2.inflate();
            addUmentEventWatch("QPS_ljcc_show");
            TextView tvTitle = findViewById(R.id.near_train_title_tv);
            tvTitle.setText(nearTrainInfo.getTitle());
            AppViewUtil.setTextBold(tvTitle);

            TextView tvDesc = findViewById(R.id.near_train_desc_tv);
            if (!TextUtils.isEmpty(nearTrainInfo.getSubTitle())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(Html.fromHtml(nearTrainInfo.getSubTitle()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            TextView tvTag = findViewById(R.id.near_train_tag);
            if(StringUtil.strIsNotEmpty(nearTrainInfo.getTag())){
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(nearTrainInfo.getTag());
            }else{
                tvTag.setVisibility(View.GONE);
            }

            nearTrainSwitch = findViewById(R.id.near_train_btn);
            nearTrainTipLayout = findViewById(R.id.near_train_tip_ll);
            TextView nearTrainTipTv=findViewById(R.id.near_train_tip_tv);
            if(StringUtil.strIsNotEmpty(nearTrainInfo.getTip())){
                nearTrainTipLayout.setVisibility(View.VISIBLE);
                nearTrainTipTv.setText(Html.fromHtml(nearTrainInfo.getTip()));
            }else{
                nearTrainTipLayout.setVisibility(View.GONE);
            }
            tvTitle.setOnClickListener(this);
            nearTrainSwitch.setOnCheckedChangeListener(nearTrainCheckListener);
            nearTrainSwitch.setChecked(nearTrainInfo.getDefaultOpen()==1);
        }
    }


    /**
     * Skips the no-seat option when "无座" is already among the selected or monitored seats, or when
     * the recommendation brought no model.
     */
    private void initNoSeatView() {
        if (PatchDispatcher.getPatch(4990, 56) != null) {
            PatchDispatcher.getPatch(4990, 56).dispatch(56, new Object[0], this);
            return;
        }
        if (mSelectedSeatList != null) {
            for (int i=0; i < mSelectedSeatList.size(); i++) {
                if (mSelectedSeatList.get(i) != null && mSelectedSeatList.get(i).equals("无座")) {
                    return;
                }
            }
        }
        if (mMonitor != null && mMonitor.getSeatNames() != null) {
            for (String name : mMonitor.getSeatNames()) {
                if (name != null && name.equals("无座")) {
                    return;
                }
            }
        }
        if(noSeatModel == null) {
            return;
        }
        ViewStub viewStub2 = findViewById(R.id.rob_rate_stub_no_seat);
        if (viewStub2 != null) {
            viewStub2.inflate();
            addUmentEventWatch("QP_success_noseat_show");
            RemoteImageView remoteImageView = findViewById(R.id.no_seat_iv);
            if(StringUtil.strIsNotEmpty(noSeatModel.getIcon())) {
                remoteImageView.setImage(noSeatModel.getIcon());
            }
            TextView tvTitle = findViewById(R.id.no_seat_title_tv);
            tvTitle.setText(noSeatModel.getTitle());
            AppViewUtil.setTextBold(tvTitle);

            TextView tvDesc = findViewById(R.id.no_seat_desc_tv);
            if(!TextUtils.isEmpty(noSeatModel.getSubTitle())) {
                tvDesc.setText(Html.fromHtml(noSeatModel.getSubTitle()));
            }else{
                tvDesc.setVisibility(View.GONE);
            }

            TextView tvTag = findViewById(R.id.no_seat_tag);
            if(StringUtil.strIsNotEmpty(noSeatModel.getTag())){
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(noSeatModel.getTag());
            }else {
                tvTag.setVisibility(View.GONE);
            }

            noSeatSwitch = findViewById(R.id.no_seat_btn);
            noSeatSwitch.setOnCheckedChangeListener(noSeatCheckListener);
            // The listener is attached first, so a default-open switch already adds the no-seat
            // seat and may show the first-use dialog.
            noSeatSwitch.setChecked(noSeatModel.getDefaultOpen()==1);
        }
    }


    // Time lines look like "HH:mm-HH:mm"; only the hours are kept.
    private void parseTimeLines() {
        if (PatchDispatcher.getPatch(4990, 57) != null) {
            PatchDispatcher.getPatch(4990, 57).dispatch(57, new Object[0], this);
            return;
        }
        if (trainInfo == null || trainInfo.getNearTrainInfo() == null) {
            return;
        }
        // A default line of "07:30-21:00" gives defaultStartHour 7 and defaultEndHour 21. If the
        // split gives other than two parts on either level, the fields keep their old values.
        String originalTime = trainInfo.getNearTrainInfo().getDefaultTimeLine();
        if (originalTime != null) {
            String timeLine = originalTime;
            String[] times = timeLine.split("-");
           if (times != null&&times.length==2) {
               String start = times[0];
               if (start!=null) {
                   String[] starts = start.split(":");
                   if (starts!=null&&starts.length==2) {
                       defaultStartHour = Integer.parseInt(starts[0]);
                   }
               }
               String end = times[1];
               if (end!=null) {
                   String[] ends = end.split(":");
                   if (ends!=null&&ends.length==2) {
                       defaultEndHour = Integer.parseInt(ends[0]);
                   }
               }
           }
        }
        // The allowed range is parsed the same way into rangeStartHour and rangeEndHour, which
        // bound the time picker when it is first built.
        String timeLineStr = trainInfo.getNearTrainInfo().getTimeLineRange();
        if (timeLineStr != null) {
            String timeLine = timeLineStr;
            String[] times = timeLine.split("-");
            if (times != null&&times.length==2) {
                String start = times[0];
                if (start!=null) {
                    String[] starts = start.split(":");
                    if (starts!=null&&starts.length==2) {
                        rangeStartHour = Integer.parseInt(starts[0]);
                    }
                }
                String end = times[1];
                if (end!=null) {
                    String[] ends = end.split(":");
                    if (ends!=null&&ends.length==2) {
                        rangeEndHour = Integer.parseInt(ends[0]);
                    }
                }
            }
        }
    }


    /**
     * Builds the guide once from TRAIN_ROB_NEAR_TRAIN_GUIDE_CONTENT and splits its content on ';'
     * into lines. Its button checks the passed switch again and closes the guide; later calls only
     * show the dialog already built.
     */
    private void showNearTrainGuide(final CompoundButton button) {
        if (PatchDispatcher.getPatch(4990, 58) != null) {
            PatchDispatcher.getPatch(4990, 58).dispatch(58, new Object[]{button}, this);
            return;
        }
        if(beginnerGuideDialog2 == null){
            beginnerGuideDialog2 = new BeginnerGuideDialog(this);
            String json = ZTConstant.TRAIN_ROB_NEAR_TRAIN_GUIDE_CONTENT;
            beginnerGuideDialog2.setBackgroundImg(R.drawable.bg_near_train_in_train_rob);
            CommonDialogModel model = JsonTools.getBean(json, CommonDialogModel.class);
            List<String> strs = new ArrayList<String>();
            if(model != null && model.getContent() != null){
                String content = model.getContent();
                String[] cons = content.split(";");
                if(strs != null){
                    for (int i=0; i<cons.length; i++) {
                        strs.add(cons[i]);
                    }
                }
            }
            if(model != null) {
                beginnerGuideDialog2.setTitle(model.getTitle());
                beginnerGuideDialog2.setmDesc(strs);
                beginnerGuideDialog2.setButtonText(model.getButtonText());
            }
            beginnerGuideDialog2.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
                @Override
                public void onClick() {
                    if (PatchDispatcher.getPatch(4993, 1) != null) {
                        PatchDispatcher.getPatch(4993, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    button.setChecked(true);
                    beginnerGuideDialog2.dismiss();
                }
            });
        }
        beginnerGuideDialog2.show();
    }


    /**
     * Joins the description lines with newlines, e.g. ["a", "b"] gives two lines. Cancel unchecks
     * the no-seat switch, which removes the seat again; accept keeps it on.
     */
    private void showNoSeatDialog(){
        if (PatchDispatcher.getPatch(4990, 59) != null) {
            PatchDispatcher.getPatch(4990, 59).dispatch(59, new Object[0], this);
            return;
        }
        String content = new String();
        if(noSeatModel == null || noSeatModel.getDescDto() == null) {
            return;
        }
        DescDto dto = noSeatModel.getDescDto();
        String title = dto.getTitle();
        List<String> strs1 = dto.getDesc();
        if(dto.getDesc()!=null) {
            for (int i = 0; i < strs1.size(); i++) {
                if (i == strs1.size() - 1) {
                    content =  content + strs1.get(i);
                } else {
                    content =  content + strs1.get(i) + "\n";
                }
            }
        }
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean bOk) {
                if (PatchDispatcher.getPatch(4995, 1) != null) {
                    PatchDispatcher.getPatch(4995, 1).dispatch(1, new Object[]{new Byte(bOk ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (!bOk) {
                    noSeatSwitch.setChecked(false);
                }
            }
        }, title, content, "取消", "接受无座");
    }


    /**
     * The text comes from the train's near-train description when present, and from nearTrainModel
     * otherwise. Confirming checks the switch, which runs nearTrainCheckListener.
     */
    private void showNearTrainConfirmDialog(){
        if (PatchDispatcher.getPatch(4990, 60) != null) {
            PatchDispatcher.getPatch(4990, 60).dispatch(60, new Object[0], this);
            return;
        }
        String content = new String();
        String title;
        String btnText;
        if (trainInfo == null || trainInfo.getNearTrainInfo() == null
                || trainInfo.getNearTrainInfo().getDescDto() == null) {
            title = nearTrainModel.getDialogTitle();
            content = nearTrainModel.getDialogContent();
            btnText = nearTrainModel.getDialogBtnText();
        } else {
            DescDto dto = trainInfo.getNearTrainInfo().getDescDto();
            title = dto.getTitle();
            List<String> strs1 = dto.getDesc();
            if(dto.getDesc()!=null) {
                for (int i = 0; i < strs1.size(); i++) {
                    if (i == strs1.size() - 1) {
                        content =  content + strs1.get(i);
                    } else {
                        content =  content + strs1.get(i) + "\n";
                    }
                }
            }
            btnText = "确认开启";
        }
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean bOk) {
                if (PatchDispatcher.getPatch(4996, 1) != null) {
                    PatchDispatcher.getPatch(4996, 1).dispatch(1, new Object[]{new Byte(bOk ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (bOk) {
                    nearTrainSwitch.setChecked(true);
                }
            }
        }, title, content, "取消", btnText);
    }


    /**
     * Resign orders query with order type "grabreschedule" and all others with "monitor".
     */
    @Override
    protected TrainQuery getTrainQuery() {
        if (PatchDispatcher.getPatch(4990, 61) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(4990, 61).dispatch(61, new Object[0], this);
        }
        TrainQuery query = super.getTrainQuery();
        if(isResign(mMonitor)) {
            query.setOrderType("grabreschedule");
        }else{
            query.setOrderType("monitor");
        }
        return query;
    }


    /**
     * Resign orders skip cross-station loading. The reply is bound to the list, and errors leave
     * it hidden.
     */
    @Override
    protected void getGrabCrossStaionInfos() {
        if(PatchDispatcher.getPatch(4990, 62) != null){
            PatchDispatcher.getPatch(4990, 62).dispatch(62, new Object[0], this);
            return;
        }
        if(isResign(mMonitor)) {
            return;
        }
        JsTrainApi.getInstance().getCrossStationInPromptSuccessPage(mMonitor, new ZTCallbackBase<CrossStationRobInfosResponse>() {
            @Override
            public void onSuccess(CrossStationRobInfosResponse response) {
                if(PatchDispatcher.getPatch(4997, 1) != null){
                    PatchDispatcher.getPatch(4997, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                bindCrossStationList(response);
            }

            @Override
            public void onError(TZError error) {
                if(PatchDispatcher.getPatch(4997, 2) != null){
                    PatchDispatcher.getPatch(4997, 2).dispatch(2, new Object[]{error}, this);
                }
            }
        });
    }


    private boolean hasClickedSpeedpack = false;


    /**
     * Speed point config first, then the cloud monitor's package number, else 0.
     * getDefaultSpeedpackIndex maps the same count to a level.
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


    /**
     * Handles this page's ids, then always passes the view to super.onClick, so ids the parent
     * handles reach it as well.
     */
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
            // Changing the credit route first validates with canSubmit, then pushes fresh monitor
            // data, rights and cross stations to the presenter before asking it to refresh order
            // info.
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
                // The rows are rebuilt before each show, so they reflect the current packs, token
                // and prices.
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
        super.onClick(view);
    }


    /**
     * Sets mMonitor to the count of the current level, raised to at least the default level, then
     * refreshes the views and submits. Nothing happens when getSpeedPackCounts has no entry for
     * that level.
     */
    private void chooseHighSpeedPack() {
        if (attractSpeedpackPopup != null && attractSpeedpackPopup.isShow()) {
            attractSpeedpackPopup.hiden();
        }
        int[] speedPackCounts = getSpeedPackCounts();
        int speedLevelIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
        if (speedLevelIndex < getDefaultSpeedpackIndex()) {
            speedLevelIndex = getDefaultSpeedpackIndex();
        }
        if (speedPackCounts != null && speedPackCounts.length > speedLevelIndex) {
            if (attractSpeedpackPopup != null && attractSpeedpackPopup.isShow()) {
                addUmentEventWatch("QPS_nodsqp_click_sure");
            } else {
                addUmentEventWatch("QPS_nodsqp_click");
            }
            mMonitor.setSpeedPacks(speedPackCounts[speedLevelIndex]);
            updateRobRateView(mMonitor.getSpeedPacks(), false);
            onSubmit();
        }
    }


    /**
     * Shows the attract popup if it is not already showing, and logs its events only then.
     */
    private void chooseLowSpeedPack() {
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
     * Returns a new object carrying only what the user chose: vip info while the membership switch
     * is on, and gold grab info while the token is selected. Without a layout or rights it comes
     * back empty.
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
     * Stop time, product ids and cross stations are written into the monitor before any presenter
     * call reads it.
     */
    private void prepareMonitorData() {
        calcMonitorStopTime();
        inflaterProductIds();
        inflaterCrossStation();
    }


    /**
     * Under the strategy, a submit at level 0 with no token first shows the attract popup and
     * stops. A submit while that popup is already showing goes through to super.onSubmit.
     */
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


    /**
     * Opens the merged pay page with the monitor, the selected rights and the cross stations.
     */
    private void showOrderDetailDialog() {
        TrainPageNavigator.openMergeRobPay(this, mMonitor, getSelectedGoldVipRight(), allStations);
    }


    /**
     * Creates the presenter if needed and pushes every current choice to it. The discount passed
     * is mCurrRate divided by 100. The flight filter goes along only while the flight switch is
     * on; otherwise null is applied.
     */
    private void startBriefOrder() {
        if (null == robPresenter) {
            initBriefOrderPay();
        }
        robPresenter.applyMonitor(mMonitor);
        robPresenter.applyVipRight(getSelectedGoldVipRight());
        robPresenter.applyCrossStationGrabs(allStations);
        robPresenter.submitInvoice(invoiceInfo);
        robPresenter.applyDiscount(mCurrRate / 100);

        if (null != filterSwitch && filterSwitch.isChecked()) {
            robPresenter.applyFlightFilter(filterModel);
        } else {
            robPresenter.applyFlightFilter((FlightFilterModel) null);
        }
        robPresenter.checkRobStatus();
    }


    /**
     * A null monitor counts as not a resign order.
     */
    protected boolean isResign(Monitor monitor) {
        return monitor != null && monitor.isResign();
    }



    /**
     * Monitor data is prepared before startBriefOrder, so the presenter receives the final stop
     * time, products and stations.
     */
    @Override
    protected void onAddMonitor() {
        if (isResign(mMonitor)) {
            addUmentEventWatch("change_qp_sure");
        }
        addUmentEventWatch("QP_success_next");
        prepareMonitorData();
        startBriefOrder();
    }


    /**
     * Requests the current success rate with every input the page holds. Under the speed-pack
     * strategy it also refreshes the low and high button rates.
     */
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
                        // At level 0 with no token, the strategy scales the rate by a config
                        // factor that defaults to 0.5, so a reply of 0.62 becomes 31.0%.
                        double factor = (ZTABHelper.isSpeedpackStrategy()
                                && getSpeedLevelIndex(getSPeedPacks()) == 0
                                && !isGoldTokenSelected()) ?
                                ZTConfig.getFloat("train_config", "low_speed_grab_successrate_factor", 0.5f)
                                : 1;
                        mCurrRate = PubFun.keepOneDecimal(factor * jsonObject.optDouble("currentSuccessRate") * 100);
                        //购买会员后的成功率
                        highRate = PubFun.keepOneDecimal(jsonObject.optDouble("buyVipSuccessRate") * 100);
                        if (highRate > 0.1 && !TextUtils.isEmpty(MergeRobSuccessRateActivity.this.VIP_RATE_ATTRACT_TIP)) {
                            vipRateAttractTip = String.format(
                                    MergeRobSuccessRateActivity.this.VIP_RATE_ATTRACT_TIP, highRate);
                        }
                        updateImprovementNum();
                        updateVipTitle();

                        refreshSuccessRateText();
                    }

                    @Override
                    public void onError(TZError error) {
                    }
                });

        // These requests start right away, not after the reply above, so the button rates are
        // fetched alongside the main rate.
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
        // index 0 updates the low buttons and any other index the high buttons of all three
        // variants. The pack count is that level's entry in the rights' speed range, or 0 without
        // rights.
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
                        // Only this level's texts take the rate; mCurrRate stays the current
                        // rate that getRobRate sets.
                        double rate = PubFun.keepOneDecimal(factor * jsonObject.optDouble("currentSuccessRate") * 100);
                        // Only this level's labels take the rate; mCurrRate is not touched here.
                        if (index == 0) {
                            // 低速成功率
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.low_speed_successrate_tv, "成功率 " + rate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.low_speed_successrate_tv2, " 成功率 " + rate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.low_speed_successrate_tv3, " 成功率 " + rate + "%");
                        } else {
                            // 高速成功率
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.high_speed_successrate_tv, "成功率 " + rate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.high_speed_successrate_tv2, "成功率 " + rate + "%");
                            AppViewUtil.setText(MergeRobSuccessRateActivity.this, R.id.high_speed_successrate_tv3, "成功率 " + rate + "%");
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                    }
                });
    }


    /**
     * Reports the near-train switch; false until the near-train view has been built.
     */
    private boolean isGoldGrabChecked() {
        return nearTrainSwitch != null && nearTrainSwitch.isChecked();
    }


    /**
     * Reports the no-seat switch; false until the no-seat view has been built.
     */
    private boolean isVipGrabChecked() {
        return noSeatSwitch != null && noSeatSwitch.isChecked();
    }


    /**
     * Nothing is submitted while the keyboard is shown. When binding is required the bind dialog
     * opens and the result is false; otherwise the parent decides.
     */
    @Override
    protected boolean canSubmit() {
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
        // Applies only with no speed packs: pActionCode 1 during work time, or 2 outside it,
        // requires binding. For example, 0 packs and code 2 during sleep time give true.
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


    /**
     * All three buttons share bookClickListener. Outside work time the login button is disabled
     * and greyed, leaving the speed-pack choice.
     */
    protected void showForceBindDialog() {
        Dialog dialog = BaseBusinessUtil.showMultShareDialog(this, "温馨提示",
                "登陆12306账号，出票速度更快，成功率更高",
                "登录/注册12306",
                "使用" + ZTConstant.SPEEDPACK_STR + "，享私人购票",
                "",
                bookClickListener,
                bookClickListener,
                bookClickListener);
        if (dialog != null && !workTime) {
            TextView btn01 = (TextView) dialog.findViewById(R.id.btn_01);
            btn01.setEnabled(false);
            btn01.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_c, null));
        }
    }


    /**
     * Acts only with a speed point config: it applies its default count, redraws the speed-pack
     * views and fetches the rate again.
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
        // pActionCode is read before speedPointConfig is replaced, so it takes the code from the
        // config of the previous call; on the first call the field is still null and pActionCode
        // keeps its value. The new default count is then written to mMonitor as both current and
        // default packs.
        super.getRecommendData(response);
        if (speedPointConfig != null) {
            pActionCode = speedPointConfig.getpActionCode();
        }
        noSeatModel = response.getNoTicketInfo();

        nearTrainInfo = response.getNearTrainInfo();
        speedPointConfig = response.getSpeedPoint();
        int defaultSpeedPacksCount = getDefaultSpeedPackCount();
        mMonitor.setSpeedPacks(defaultSpeedPacksCount);
        mMonitor.setDefaultSpeedPacks(defaultSpeedPacksCount);
    }


    /**
     * Shows the default level through the member or plain path, skipping when the default maps to
     * -1, then switches to the seek bar if a token is selected.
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


    /**
     * The near-train section is built only for non-resign orders that are not robType 1, and the
     * no-seat section for all non-resign orders.
     */
    @Override
    protected void refreshRecommentView() {
        super.refreshRecommentView();
        if (mMonitor != null && !mMonitor.isResign() && mMonitor.getRobType() != 1) {
            initNearTrainView();
        }
        if (mMonitor != null && !mMonitor.isResign()) {
            initNoSeatView();
        }
    }

    /**
     * Filled by resetCrossStationList and passed to the attract popup and the rate popup as their
     * station list.
     */
    private final List<CrossStationGrabInfo> mAllTrainnos = new ArrayList<>();

    private TextView descTextView;

    private OpenMembershipMergePopupView mOpenGoldView;

    private InvoiceInfoModel invoiceInfoModel;

    private AttractChooseSpeedpackPopupView attractChooseSpeedpackPopupView;

    private boolean speedpackPopupShown, isOpenCredit;

    private CreditPayPopupView creditPayPopupView;

    private ChooseSpeedpackBottomPopupView speedpackBottomPopupView;

    private ChooseSpeedpackWithSuccessRatePopupView speedpackWithSuccessRatePopupView;

    private boolean isSelect;

    private TextView currentTimeView;

    private String currentTimeRange;

    /**
     * Holds the flight description dialog built by showFlightDescDialog. showNoticeDialog shows
     * it, and its own touch handler dismisses it.
     */
    private Dialog noticeDialog;


    /**
     * countProvideDay is the number of extra packs the multiplier adds: 4 packs with factor 1.5
     * round to 6, giving 2. The total price is the unit price, or 1 without a speed package, times
     * the default count.
     */
    private void showChooseSpeedpackPopup() {
        if (PatchDispatcher.getPatch(4990, 86) != null) {
            PatchDispatcher.getPatch(4990, 86).dispatch(86, new Object[0], this);
            return;
        }
        String[] speedStatusArr = getSpeedLevelNames();
        int speedStatusIndex = getDefaultSpeedpackIndex();
        int speedPackageCount = getDefaultSpeedPackCount();
        StringBuilder speedStatus = new StringBuilder();
        if (speedStatusArr != null && speedStatusArr.length > speedStatusIndex) {
            speedStatus.append(speedStatusArr[speedStatusIndex]);
        }
        double unitPrice = 1;
        if (goldVipRight != null && goldVipRight.getSpeedPackage() != null) {
            unitPrice = goldVipRight.getSpeedPackage().getPackageUnitPrice();
        }
        double totalPrice = unitPrice * speedPackageCount;
        StringBuilder currentGradeName = new StringBuilder();
        // isSelect picks the grade to be bought; otherwise the current grade name is shown.
        if (isSelect) {
            if (goldVipRight != null && goldVipRight.getVipInfo() != null) {
                if (StringUtil.strIsNotEmpty(goldVipRight.getVipInfo().getPurchaseGradeName())) {
                    currentGradeName.append(goldVipRight.getVipInfo().getPurchaseGradeName());
                }
            }
        } else {
            if (goldVipRight != null && StringUtil.strIsNotEmpty(goldVipRight.getCurrentGradeName())) {
                currentGradeName.append(goldVipRight.getCurrentGradeName());
            }
        }
        int countProvideDay = (int) (Math.round(speedPackageCount * getSpeedMultiplier()) - speedPackageCount);

        attractChooseSpeedpackPopupView.setDatas(mMonitor != null ? mMonitor.getDepartDates() : null, currentGrabPopleCount, grabCount, speedStatus.toString(),
                totalPrice, currentGradeName.toString(), countProvideDay, getSpeedLevelIndex(mMonitor.getSpeedPacks()), speedStatusIndex, getSpeedLevelNames(), goldVipRight,
                getDefaultSpeedPackCount(), getSpeedMultiplier(), isGoldTokenSelected(), baseSuccessRate, isVipGrabChecked(), mAllTrainnos, mMonitor,
                isGoldGrabChecked(), adultCount, childCount, new AttractChooseSpeedpackPopupView.OutsideClickListener() {
                    @Override
                    public void onClick() {
                        if (PatchDispatcher.getPatch(5000, 1) != null) {
                            PatchDispatcher.getPatch(5000, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        attractChooseSpeedpackPopupView.hiden();
                        // An outside tap hides the popup and restores the bottom chooser through
                        // refreshRobState.
                        refreshRobState();
                    }
                }, new AttractChooseSpeedpackPopupView.SpeedpackListener() {
                    @Override
                    public void onHighSpeedClick() {
                        if (PatchDispatcher.getPatch(5001, 1) != null) {
                            PatchDispatcher.getPatch(5001, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        // The high-speed choice starts the order with the state as it stands.
                        startBriefOrder();
                    }

                    @Override
                    public void onLowSpeedClick() {
                        if (PatchDispatcher.getPatch(5001, 2) != null) {
                            PatchDispatcher.getPatch(5001, 2).dispatch(2, new Object[0], this);
                            return;
                        }
                        addUmentEventWatch("QPS_dsqp_click_sure");
                        if (attractChooseSpeedpackPopupView.isShow()) {
                            attractChooseSpeedpackPopupView.hiden();
                        }
                        // The low-speed choice sets mMonitor to the lowest level's count,
                        // refreshes the views and submits again.
                        int[] speedRange = getSpeedRange();
                        if (speedRange != null && speedRange.length > 0) {
                            mMonitor.setSpeedPacks(speedRange[0]);
                            updateRobRateView(mMonitor.getSpeedPacks(), false);
                            onSubmit();
                        }
                    }
                });
        attractChooseSpeedpackPopupView.show();
    }


    /**
     * Built once from TRAIN_ROB_FLIGHT_MONITOR_GUIDE_CONTENT. Its button closes the guide, checks
     * the flight switch again and creates the filter model if none exists yet.
     */
    private void showBeginnerGuide(final CompoundButton button) {
        if (PatchDispatcher.getPatch(4990, 87) != null) {
            PatchDispatcher.getPatch(4990, 87).dispatch(87, new Object[]{button}, this);
            return;
        }
        if (beginnerGuideDialog == null) {
            beginnerGuideDialog = new BeginnerGuideDialog(this);
            String contentJson = ZTConstant.TRAIN_ROB_FLIGHT_MONITOR_GUIDE_CONTENT;
            beginnerGuideDialog.setBackgroundImg(R.drawable.bg_flight_grab_in_train_rob);
            CommonDialogModel textModel = JsonTools.getBean(contentJson, CommonDialogModel.class);
            List<String> mDesc = new ArrayList<>();
            if (textModel.getContent() != null) {
                String[] contents = textModel.getContent().split(";");
                if (mDesc != null) {
                    for (int i = 0; i < contents.length; i++) {
                        mDesc.add(contents[i]);
                    }
                }
            }
            if (textModel != null) {
                beginnerGuideDialog.setTitle(textModel.getTitle());
                beginnerGuideDialog.setmDesc(mDesc);
                beginnerGuideDialog.setButtonText(textModel.getButtonText());
            }
            beginnerGuideDialog.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
                @Override
                public void onClick() {
                    if (PatchDispatcher.getPatch(5003, 1) != null) {
                        PatchDispatcher.getPatch(5003, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    beginnerGuideDialog.dismiss();
                    button.setChecked(true);
                    if (filterModel == null) {
                        initFilterModel();
                    }
                }

            });
        }
        beginnerGuideDialog.show();
    }


    /**
     * Starts with nonstop flights and the default depart range split on '-', so "08:00-12:00" sets
     * take-off from "08:00" to "12:00". City codes come from the recommendation.
     */
    private void initFilterModel() {
        if (PatchDispatcher.getPatch(4990, 88) != null) {
            PatchDispatcher.getPatch(4990, 88).dispatch(88, new Object[0], this);
            return;
        }
        filterModel = new FlightFilterModel();
        filterModel.setNonstop(true);
        if (flightRecommend != null && flightRecommend.getDefaultGrabContent() != null
                && StringUtil.strIsNotEmpty(flightRecommend.getDefaultGrabContent().getDepartTime())) {
            String pageTags = flightRecommend.getDefaultGrabContent().getDepartTime();
            String[] split = pageTags.split("-");
            if (split != null && split.length == 2) {
                filterModel.setTakeOffTimeFrom(split[0]);
                filterModel.setTakeOffTimeTo(split[1]);
            }
        }
        if (flightRecommend != null) {
            filterModel.setDepartureCityCode(flightRecommend.getDepartCityCode());
            filterModel.setArrivalCityCode(flightRecommend.getArriveCityCode());
        }
    }


    /**
     * Reuses the flight list once it has loaded. Otherwise it fetches the list behind a progress
     * dialog; an error or an empty list hides the change row.
     */
    private void loadFlightList() {
        if (PatchDispatcher.getPatch(4990, 89) != null) {
            PatchDispatcher.getPatch(4990, 89).dispatch(89, new Object[0], this);
            return;
        }
        String departCityCode = new String();
        if (flightRecommend != null) {
            departCityCode = flightRecommend.getDepartCityCode();
        }
        String arriveCityCode = new String();
        if (flightRecommend != null) {
            arriveCityCode = flightRecommend.getArriveCityCode();
        }
        if (flightListModel != null) {
            showFlightFilterDialog();
        } else {
            showProgressDialog("加载中");
            JsTrainApi.getInstance().getFlightList(mMonitor, departCityCode, arriveCityCode, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object t) {
                    handleFlightList((FlightListSelectModel) t);
                }

                @Override
                public void onError(TZError tzError) {
                    if (PatchDispatcher.getPatch(5004, 2) != null) {
                        PatchDispatcher.getPatch(5004, 2).dispatch(2, new Object[]{tzError}, this);
                        return;
                    }
                    if (getBaseContext() != null) {
                        dissmissDialog();
                        if (contentView != null) {
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }

                public void handleFlightList(FlightListSelectModel response) {
                    if (PatchDispatcher.getPatch(5004, 1) != null) {
                        PatchDispatcher.getPatch(5004, 1).dispatch(1, new Object[]{response}, this);
                        return;
                    }
                    if (getBaseContext() != null) {
                        dissmissDialog();
                        if (response == null || response.getFlightInfos() == null || response.getFlightInfos().size() == 0) {
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                            return;
                        }
                        flightListModel = response;
                        showFlightFilterDialog();
                    }
                }
            });
        }
    }


    /**
     * pageTag and originKey hold the take-off from and to times and are seeded from the default
     * depart range. Confirming stores the returned model with the recommendation's city codes and
     * writes "from-to" into priceView.
     */
    private void showFlightFilterDialog() {
        if (PatchDispatcher.getPatch(4990, 90) != null) {
            PatchDispatcher.getPatch(4990, 90).dispatch(90, new Object[0], this);
            return;
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (chooseDialog == null) {
            chooseDialog = new FlightFilterDialog(this);
        }
        // They are seeded only while one of them is still null, so a range confirmed earlier is
        // kept.
        if ((pageTag == null || originKey == null) && flightRecommend != null && flightRecommend.getDefaultGrabContent() != null && flightRecommend.getDefaultGrabContent().getDepartTime() != null) {
            String pageTags = flightRecommend.getDefaultGrabContent().getDepartTime();
            String[] split = pageTags.split("-");
            if (split != null && split.length == 2) {
                pageTag = split[0];
                originKey = split[1];
            }
        }
        if (filterModel == null) {
            filterModel = new FlightFilterModel();
            filterModel.setTakeOffTimeFrom(pageTag);
            filterModel.setTakeOffTimeTo(originKey);
        }
        chooseDialog.setData(flightListModel, filterModel);
        chooseDialog.setListener(new FlightFilterDialog.OnFilterConfirmListener() {
            @Override
            public void onClick(FlightFilterModel filterModel) {
                if (PatchDispatcher.getPatch(5005, 1) != null) {
                    PatchDispatcher.getPatch(5005, 1).dispatch(1, new Object[]{filterModel}, this);
                    return;
                }
                if (filterModel != null) {
                    pageTag = filterModel.getTakeOffTimeFrom();
                    originKey = filterModel.getTakeOffTimeTo();
                    priceView.setText(pageTag + "-" + originKey);
                    MergeRobSuccessRateActivity.this.filterModel = filterModel;
                    if (flightRecommend != null) {
                        MergeRobSuccessRateActivity.this.filterModel.setDepartureCityCode(flightRecommend.getDepartCityCode());
                        MergeRobSuccessRateActivity.this.filterModel.setArrivalCityCode(flightRecommend.getArriveCityCode());
                    }
                }
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
    }


    /**
     * Shows the prepared description dialog only if it exists and is not already showing.
     */
    private void showNoticeDialog() {
        if (PatchDispatcher.getPatch(4990, 91) != null) {
            PatchDispatcher.getPatch(4990, 91).dispatch(91, new Object[0], this);
            return;
        }
        if (noticeDialog != null && !noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }


    private void showNearTrainTimezone() {
        if (PatchDispatcher.getPatch(4990, 92) != null) {
            PatchDispatcher.getPatch(4990, 92).dispatch(92, new Object[0], this);
            return;
        }
        if (timeZonePickDialog == null) {
            // The dialog is built once, so the allowed range is read only on the first call, and
            // the wheels start on the default time line until a range is confirmed. The counts
            // are pushed again before every show.
            timeZonePickDialog = new TimeZonePickDialog(this, rangeStartHour, rangeEndHour);
            adultCount = defaultStartHour;
            childCount = defaultEndHour;
            timeZonePickDialog.setConfimListener(new TimeZonePickDialog.ConfimListener() {
                @Override
                public void clickConfirm(String startTime, String endTime) {
                    if (PatchDispatcher.getPatch(5006, 1) != null) {
                        PatchDispatcher.getPatch(5006, 1).dispatch(1, new Object[]{startTime, endTime}, this);
                        return;
                    }
                    // The range is written to the view and to mMonitor only while
                    // currentTimezoneView exists.
                    if (currentTimezoneView != null) {
                        currentTimeRange = startTime + "-" + endTime;
                        currentTimezoneView.setText(currentTimeRange);
                        mMonitor.setNearTrainTimeRange(currentTimeRange);
                        defaultTimeLine = currentTimeRange;
                    }
                    String adultStr = startTime;
                    if (adultStr != null) {
                        String adultTimes[] = adultStr.split(":");
                        if (adultTimes != null && adultTimes.length == 2) {
                            adultCount = Integer.parseInt(adultTimes[0]);
                        }
                    }
                    String childStr = endTime;
                    if (childStr != null) {
                        String childTimes[] = childStr.split(":");
                        if (childTimes != null && childTimes.length == 2) {
                            childCount = Integer.parseInt(childTimes[0]);
                        }
                    }
                    TextView v = (TextView) findViewById(R.id.near_train_reco_tv);
                    v.setText("");
                    getRobRate();
                }
            });
        }

        // The counts currently hold hours, either the defaults or those from the last confirmed
        // range, and the picker opens on them.
        timeZonePickDialog.setParams(adultCount, childCount);
        timeZonePickDialog.show();
    }


    /**
     * Joins the gold token description lines with newlines. Its OK button selects the token check
     * box again without calling applyGoldVipMode, so the page style does not change there.
     */
    private void showDescDialog() {
        if (PatchDispatcher.getPatch(4990, 93) != null) {
            PatchDispatcher.getPatch(4990, 93).dispatch(93, new Object[0], this);
            return;
        }
        ItemContent item = goldVipRight.getGoldGrabInfo().getDesc();
        if (item != null) {
            StringBuilder builder = new StringBuilder();
            List<String> str = item.getContent();
            for (int i = 0; i < str.size(); i++) {
                if (i != str.size() - 1) {
                    builder.append(str.get(i) + "\n");
                } else {
                    builder.append(str.get(i));
                }
            }
            addUmentEventWatch("QP_success_student_qpq_sm");
            BaseBusinessUtil.showWaringDialog(this,
                    item.getTitle(),
                    builder.toString(),
                    "好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(5007, 1) != null) {
                                PatchDispatcher.getPatch(5007, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            if (goldVipTokenLayout != null) {
                                IcoView v1 = (IcoView) goldVipTokenLayout.findViewById(R.id.gold_token_check_box);
                                v1.setSelect(true);
                            }
                        }
                    });
        }
    }


    /**
     * When isOpenCredit is set it is cleared and a progress dialog shows. After a config delay
     * (1000 ms by default) the credit pay popup is queried if no speed pack was clicked; otherwise
     * the presenter checks the order status.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4990, 100) != null) {
            PatchDispatcher.getPatch(4990, 100).dispatch(100, new Object[0], this);
            return;
        }
        super.onResume();
        long timeToQuery = ZTConfig.getLong("train_config", "credit_pay_delay_query_time", 1000L);
        if (isOpenCredit) {
            isOpenCredit = false;
            Handler mHandler = new Handler(getMainLooper());
            showProgressDialog("查询中...");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(5009, 1) != null) {
                        PatchDispatcher.getPatch(5009, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    dissmissDialog();
                    if (!hasClickedSpeedpack) {
                        if (creditPayPopupView != null) {
                            creditPayPopupView.queryCreditPay();
                        }
                        return;
                    }
                    if (robPresenter != null) {
                        robPresenter.queryOrderStatus();
                    }
                }
            }, timeToQuery);
        }
    }


    /**
     * Texts come from acrossStation; confirming resets the cross-station list.
     */
    private void showAcrossStationDialog() {
        if (PatchDispatcher.getPatch(4990, 94) != null) {
            PatchDispatcher.getPatch(4990, 94).dispatch(94, new Object[0], this);
            return;
        }
        BaseBusinessUtil.showWaringDialog(this,
                acrossStation.getDialogTitle(),
                acrossStation.getDialogContent(),
                acrossStation.getDialogBtnTxt(), "main_color",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5008, 1) != null) {
                            PatchDispatcher.getPatch(5008, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        resetCrossStationList();
                    }
                });
    }


    /**
     * 重置可跨站列表
     */
    private void resetCrossStationList() {
        // Copies every cross-station entry into mAllTrainnos, redraws the list and fetches a new
        // rate.
        if (PatchDispatcher.getPatch(4990, 95) != null) {
            PatchDispatcher.getPatch(4990, 95).dispatch(95, new Object[0], this);
            return;
        }
        mAllTrainnos.clear();
        mAllTrainnos.addAll(crossStationGrabList);
        speedpackAdapter.notifyDataSetChanged();
        getRobRate();
    }


    /**
     * 显示加速包
     */
    private void showSpeedpackSelector() {
        // Under the strategy, the success-rate popup is refreshed with the current inputs and
        // shown. Otherwise the bottom popup is shown if it exists.
        if (PatchDispatcher.getPatch(4990, 96) != null) {
            PatchDispatcher.getPatch(4990, 96).dispatch(96, new Object[0], this);
            return;
        }
        if (ZTABHelper.isSpeedpackStrategy()) {
            speedpackPopupShown = true;
            if (speedpackWithSuccessRatePopupView != null) {
                speedpackWithSuccessRatePopupView.setSuccessRateNeedInfos(isSelect, getDefaultSpeedPackCount(), baseSuccessRate, isVipGrabChecked(), mAllTrainnos, mMonitor, isGoldGrabChecked(), adultCount, childCount);
                addUmentEventWatch("QPS_jsbfc_show");
                speedpackWithSuccessRatePopupView.show();
            }
            return;
        }
        if (speedpackBottomPopupView != null) {
            speedpackBottomPopupView.show();
        }
    }


    /**
     * A click in the cross-station list toggles that entry in the adapter, and any item click
     * fetches a new rate.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(4990, 97) != null) {
            PatchDispatcher.getPatch(4990, 97).dispatch(97, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }
        super.onItemClick(parent, view, position, id);
        if (parent.getId() == R.id.rob_rate_cross_station_list_view) {
            speedpackAdapter.toggleSelection(crossStationGrabList.get(position));
        }
        getRobRate();
    }


    /**
     * Request code 4118 with OK clears pActionCode, so needForceBindT6 no longer asks for binding,
     * and submits again; any other result adds the default speed packs. Code 4130 with OK carries
     * the invoice choice and model.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4990, 98) != null) {
            PatchDispatcher.getPatch(4990, 98).dispatch(98, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4118) {
            if (resultCode == RESULT_OK) {
                pActionCode = 0;
                onSubmit();
            } else {
                addDefaultCountSpeedCount();
            }
        } else if (requestCode == 4130) {
            if (resultCode == RESULT_OK) {
                updateInvoiceText(data.getBooleanExtra("needInvoice", false));
                invoiceInfo = (InvoiceInfoModel) data.getSerializableExtra("invoiceInfoModel");
            }
        }
    }


    /**
     * 更新电子发票
     */
    private void updateInvoiceText(boolean needInvoice) {
        // true shows "电子发票" and false shows "不需要".
        if (PatchDispatcher.getPatch(4990, 99) != null) {
            PatchDispatcher.getPatch(4990, 99).dispatch(99, new Object[]{new Byte(needInvoice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (needInvoice) {
            AppViewUtil.setText(creditPayLayout, R.id.txt_need_invoice, "电子发票");
        } else {
            AppViewUtil.setText(creditPayLayout, R.id.txt_need_invoice, "不需要");
        }
    }

    private ResultCallback salePackageCheckListener;


    /**
     * Closes the topmost open popup or dialog in a fixed order and reports the key as handled;
     * false leaves it to the caller. Closing the membership popup reports false to
     * salePackageCheckListener when one is set.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(4990, 101) != null) {
            return (boolean) PatchDispatcher.getPatch(4990, 101).dispatch(101, new Object[]{new Integer(keyCode), event}, this);
        }

        if (creditPayPopup != null && creditPayPopup.isShow()) {
            creditPayPopup.hiden();
            return true;
        }
        if (mergeRobPayPopup != null && mergeRobPayPopup.isShow()) {
            mergeRobPayPopup.onBackByPayView();
            return true;
        }
        if (speedpackBottomPopup != null && speedpackBottomPopup.isShow()) {
            speedpackBottomPopup.onBack();
            return true;
        }
        if (speedpackRatePopup != null && speedpackRatePopup.isShow()) {
            speedpackRatePopup.onBack();
            return true;
        }
        if (timeZonePickDialog != null && timeZonePickDialog.isShowing()) {
            timeZonePickDialog.dismiss();
            return true;
        }
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
            return true;
        }
        if (attractSpeedpackPopup != null && attractSpeedpackPopup.isShow()) {
            attractSpeedpackPopup.hiden();
            refreshRobState();
            return true;
        }
        if (membershipPopup != null && membershipPopup.isShow()) {
            membershipPopup.hiden();
            if (salePackageCheckListener != null) {
                salePackageCheckListener.onResult(false);
            }
            return true;
        }
        return false;
    }



    /**
     * While guiding, the bottom chooser and its divider stay hidden; otherwise both are shown
     * again.
     */
    private void refreshRobState() {
        if (PatchDispatcher.getPatch(4990, 102) != null) {
            PatchDispatcher.getPatch(4990, 102).dispatch(102, new Object[0], this);
            return;
        }

        if (isGuiding) {
            setSpeedpackBottomVisible(false, false);
        } else {
            setSpeedpackBottomVisible(true, true);
        }
    }



    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4990, 103) != null) {
            return (String) PatchDispatcher.getPatch(4990, 103).dispatch(103, new Object[0], this);
        }

        return "10320669268";
    }



    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4990, 104) != null) {
            return (String) PatchDispatcher.getPatch(4990, 104).dispatch(104, new Object[0], this);
        }

        return "10320669298";
    }


    /**
     * Returns the rights' speed range only when it has more than one level. A single level, or no
     * rights, gives null.
     */
    private int[] getSpeedRange() {
        if (PatchDispatcher.getPatch(4990, 105) != null) {
            return (int[]) PatchDispatcher.getPatch(4990, 105).dispatch(105, new Object[0], this);
        }

        if (goldVipRight != null) {
            int[] sp = goldVipRight.calcSpeedRange();
            if (sp.length > 1) {
                return sp;
            }
        }
        return null;
    }


    /**
     * Scans from the top for the highest level whose count is met. With {0, 2, 5}, 6 gives 2, 3
     * gives 1 and 0 gives 0. A count below the first entry, or no range, gives -1.
     */
    private int getSpeedLevelIndex(int speedPacks) {
        if (PatchDispatcher.getPatch(4990, 106) != null) {
            return (int) PatchDispatcher.getPatch(4990, 106).dispatch(106, new Object[]{new Integer(speedPacks)}, this);
        }

        int[] sp = getSpeedRange();
        if (sp != null) {
            for (int i = sp.length - 1; i > -1; i--) {
                if (speedPacks >= sp[i]) {
                    return i;
                }
            }
        }

        return -1;
    }



    /**
     * True when both lists hold the same number of entries.
     */
    protected boolean isAllCrossStationSelected() {
        if (PatchDispatcher.getPatch(4990, 107) != null) {
            return (boolean) PatchDispatcher.getPatch(4990, 107).dispatch(107, new Object[0], this);
        }

        if (crossStationGrabList.size() == allStations.size()) {
            return true;
        }
        return false;
    }






    /**
     * The credit layout starts hidden; showCreditRobText shows it later.
     */
    private void initCreditPay() {
        if (PatchDispatcher.getPatch(4990, 108) != null) {
            PatchDispatcher.getPatch(4990, 108).dispatch(108, new Object[0], this);
            return;
        }


        AppViewUtil.setVisibility(this, R.id.rob_rate_credit_layout, View.GONE);
        creditPayPopup = findViewById(R.id.credit_pay_popup);
    }


    /**
     * Variant B replaces the submit row with a price bar whose icon and text toggle the price
     * popup, and the arrow flips with the popup's visibility. Other variants keep the submit row
     * and hide the bar.
     */
    private void initPriceDetail() {
        if (PatchDispatcher.getPatch(4990, 109) != null) {
            PatchDispatcher.getPatch(4990, 109).dispatch(109, new Object[0], this);
            return;
        }

        final View originSubmitLayout = findViewById(R.id.origin_submit_ll);
        View priceDetailLayout = findViewById(R.id.price_detail_ll);
        priceDetailPopup = findViewById(R.id.price_detail_pop);
        if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
            originSubmitLayout.setVisibility(View.GONE);
            priceDetailLayout.setVisibility(View.VISIBLE);
            priceDetailPopup.setVisibility(View.VISIBLE);
            totalPriceView = findViewById(R.id.total_price_tv);
            findViewById(R.id.book_btn).setOnClickListener(this);
            final ImageView priceDetailIcon = findViewById(R.id.price_detail_iv);
            priceDetailIcon.setOnClickListener(this);
            findViewById(R.id.price_detail_desc).setOnClickListener(this);

            priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
                @Override
                public void showState(boolean isShow) {
                    if (PatchDispatcher.getPatch(5015, 1) != null) {
                        PatchDispatcher.getPatch(5015, 1).dispatch(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (isShow) {
                        priceDetailIcon.setImageResource(R.drawable.icon_pop_down);
                    } else {
                        priceDetailIcon.setImageResource(R.drawable.icon_pop_up);
                    }
                }
            });
            fetchMaxTicketPrice();
        } else {
            originSubmitLayout.setVisibility(View.VISIBLE);
            priceDetailLayout.setVisibility(View.GONE);
            priceDetailPopup.setVisibility(View.GONE);
        }
    }



    /**
     * Rebuilds the popup rows on every call: maximum ticket price per passenger, the membership
     * price when chosen, and, when no token is selected, the speed-pack price and a deduction row.
     */
    private void refreshPriceDetailItems() {
        if (PatchDispatcher.getPatch(4990, 110) != null) {
            PatchDispatcher.getPatch(4990, 110).dispatch(110, new Object[0], this);
            return;
        }

        int passengerSize = mMonitor.getPassengers().size();

        priceDetailPopup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        View grabItem = inflater.inflate(R.layout.layout_order_input_bottom_item, null);
        TextView grabItemName = (TextView) grabItem.findViewById(R.id.txtName);
        TextView grabItemPrice = (TextView) grabItem.findViewById(R.id.txtPrice);
        grabItemName.setText("最高票面价格");
        grabItemPrice.setText(Html.fromHtml(String.format("¥%s<font color='#999999'>x%s</font>", PubFun.subZeroAndDot(extraRate), String.valueOf(passengerSize))));
        contentLayout.addView(grabItem);

        //判断勾选
        if (goldTokenChecked &&
                goldVipRight != null && goldVipRight.getVipInfo() != null) {
            View item = inflater.inflate(R.layout.layout_order_input_bottom_item, null);
            TextView itemStyl = (TextView) item.findViewById(R.id.txtName);
            TextView itemPrice = (TextView) item.findViewById(R.id.txtPrice);
            itemStyl.setText("购买会员");
            itemPrice.setText(Html.fromHtml(String.format("¥%s", PubFun.subZeroAndDot(goldVipRight.getVipRightInfo().getSalePrice()))));
            contentLayout.addView(item);

        }

        //提速包价格
        if (!isGoldTokenSelected() && mMonitor.getSpeedPacks() != 0) {
            View item = inflater.inflate(R.layout.layout_order_input_bottom_item, null);
            TextView itemStyl = (TextView) item.findViewById(R.id.txtName);
            TextView itemPrice = (TextView) item.findViewById(R.id.txtPrice);
            String[] speedNames = getSpeedLevelNames();
            int nameIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
            if (speedNames != null && speedNames.length > nameIndex && goldVipRight != null && goldVipRight.getSpeedPackage() != null) {
                itemStyl.setText(speedNames[nameIndex] + "抢票");
                itemPrice.setText(Html.fromHtml(String.format("¥%s<font color='#999999'>x%s</font>", PubFun.subZeroAndDot(mMonitor.getSpeedPacks() * goldVipRight.getSpeedPackage().getPackageUnitPrice()), String.valueOf(passengerSize))));
                contentLayout.addView(item);
            }
        }

        if (goldVipRight != null && goldVipRight.getSpeedPackage() != null &&
                goldVipRight.getSpeedPackage().getAvailablePackageNum() > 0
                && mMonitor != null && mMonitor.getSpeedPacks() > 0 && !isGoldTokenSelected()) {
            View item = inflater.inflate(R.layout.layout_order_input_bottom_item, null);
            TextView itemStyl = (TextView) item.findViewById(R.id.txtName);
            TextView itemPrice = (TextView) item.findViewById(R.id.txtPrice);
            itemStyl.setText(ZTConstant.SPEEDPACK_STR + "抵扣");
            // DPrice is a pack count. With 2 available, 3 packs, unit 5 and 1 passenger, 2 is
            // compared with 15, DPrice stays 2, and the row shows -¥10.
            double DPrice = (goldVipRight.getSpeedPackage().getAvailablePackageNum() < mMonitor.getSpeedPacks() * goldVipRight.getSpeedPackage().getPackageUnitPrice() * passengerSize) ?
                    goldVipRight.getSpeedPackage().getAvailablePackageNum() : mMonitor.getSpeedPacks() * passengerSize;
            itemPrice.setText(String.format("-¥%s", PubFun.subZeroAndDot(DPrice * goldVipRight.getSpeedPackage().getPackageUnitPrice())));
            contentLayout.addView(item);
        }
        //最后一条的分割线去掉左右边距
        View lastItem = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
        if (lastItem != null) {
            View view = lastItem.findViewById(R.id.line_ll);
            if (view != null)
                view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        }
        priceDetailPopup.setContentView(contentLayout);
    }



    /**
     * Stores maxTickePrice from the reply in extraRate, which getTotalPrice and the price rows
     * use. A reply without that key is logged and the old value stays.
     */
    private void fetchMaxTicketPrice() {
        if (PatchDispatcher.getPatch(4990, 111) != null) {
            PatchDispatcher.getPatch(4990, 111).dispatch(111, new Object[0], this);
            return;
        }

        JsTrainApi.getInstance().getMaxTicketPrice(mMonitor, allStations, maxTickePriceWhenRobInTimeLine, isGoldTokenSelected(), goldVipRight, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(5016, 1) != null) {
                    PatchDispatcher.getPatch(5016, 1).dispatch(1, new Object[]{jsonObject}, this);
                    return;
                }
                try {
                    extraRate = jsonObject.getDouble("maxTickePrice");
                    if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
                        totalPriceView.setText(getTotalPrice());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }





    /**
     * The presenter reports back through a new MergeRobPayViewCallback.
     */
    private void initBriefOrderPay() {
        if (PatchDispatcher.getPatch(4990, 112) != null) {
            PatchDispatcher.getPatch(4990, 112).dispatch(112, new Object[0], this);
            return;
        }

        robPresenter = new MergeRobPayPresenter(this, mMonitor, null, new MergeRobSuccessRateActivity.MergeRobPayViewCallback());
    }


    /**
     * Shows the pay popup on its first page and gives the credit popup the same response, adding
     * the filter model only while the flight switch is on.
     */
    private void showMergeRobPay(MergeRobPayResponse response) {
        if (PatchDispatcher.getPatch(4990, 113) != null) {
            PatchDispatcher.getPatch(4990, 113).dispatch(113, new Object[]{response}, this);
            return;
        }

        if (mergeRobPayPopup != null) {
            mergeRobPayPopup.setMergeRobPayResponse(response);

            mergeRobPayPopup.mergeRobPayView.showPayView(0);
            mergeRobPayPopup.show();
            FlightFilterModel filterModel = filterSwitch != null && filterSwitch.isChecked() ? this.filterModel : null;
            creditPayPopup.setData(this, response, mMonitor, allStations, filterModel, mergeRobPayPopup, invoiceInfo);
        }
    }



    /**
     * Total = membership price when chosen + maximum ticket price × passengers + speed-pack cost
     * beyond what is available. For example, 4 packs at unit 2 for 2 passengers need 16; with 3
     * available that adds 13, and extraRate 100 gives 213 before membership.
     */
    public String getTotalPrice() {
        if (PatchDispatcher.getPatch(4990, 114) != null) {
            return (String) PatchDispatcher.getPatch(4990, 114).dispatch(114, new Object[0], this);
        }

        int passengersCount = mMonitor.getPassengers().size();
        double vipPrice = 0.0;
        double dPrice = 0.0;//抵扣抢票费用

        if (goldTokenChecked && goldVipRight != null &&
                goldVipRight.getVipInfo() != null) {
            vipPrice = goldVipRight.getVipRightInfo().getSalePrice();
        }

        if (!isGoldTokenSelected() && mMonitor.getSpeedPacks() != 0 &&
                goldVipRight != null &&
                goldVipRight.getSpeedPackage() != null &&
                !(goldVipRight.getSpeedPackage().getAvailablePackageNum() >= mMonitor.getSpeedPacks() * goldVipRight.getSpeedPackage().getPackageUnitPrice() * passengersCount)) {
            dPrice = mMonitor.getSpeedPacks() * goldVipRight.getSpeedPackage().getPackageUnitPrice() * passengersCount - goldVipRight.getSpeedPackage().getAvailablePackageNum();
        }
        return PubFun.subZeroAndDot(vipPrice + extraRate * passengersCount + dPrice);
    }




    /**
     * 获取最新成功率
     */
    private void fetchCurrentSuccessRate(final BriefOrderPay briefOrderPay) {
        // Start of the chain after an order is created: it sets mCurrRate as getRobRate does, then
        // fetchMaxSpeedSuccessRate acts on the flags the presenter callbacks set.
        if (PatchDispatcher.getPatch(4990, 115) != null) {
            PatchDispatcher.getPatch(4990, 115).dispatch(115, new Object[]{briefOrderPay}, this);
            return;
        }

        JsTrainApi.getInstance().calcRobSuccessRate(getDefaultSpeedPackCount(), getSPeedPacks(),
                getSpeedMultiplier(), goldVipRight, isGoldTokenSelected(), baseSuccessRate,
                isVipGrabChecked(), allStations, mMonitor, isGoldGrabChecked(), adultCount,
                childCount, new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        if (PatchDispatcher.getPatch(5017, 1) != null) {
                            PatchDispatcher.getPatch(5017, 1).dispatch(1, new Object[]{jsonObject}, this);
                            return;
                        }
                        super.onSuccess(jsonObject);
                        double factor = (ZTABHelper.isSpeedpackStrategy()&&getSpeedLevelIndex(getSPeedPacks()) == 0&&!isGoldTokenSelected()) ? ZTConfig.getFloat("train_config","low_speed_grab_successrate_factor",0.5f):1d;
                        mCurrRate = PubFun.keepOneDecimal(factor*jsonObject.optDouble("currentSuccessRate") * 100);
                        fetchMaxSpeedSuccessRate(briefOrderPay);
                    }


                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(5017, 2) != null) {
                            PatchDispatcher.getPatch(5017, 2).dispatch(2, new Object[]{error}, this);
                        }
                    }
                });

    }




    /**
     * 获取最大提速成功率
     */
    private void fetchMaxSpeedSuccessRate(final BriefOrderPay briefOrderPay) {
        // Computes the rate at the top level. The factor still checks the current level, so at
        // level 0 with no token the strategy scales this rate too. No request is made without a
        // speed range, and the flags are read only in this reply's handler.
        if (PatchDispatcher.getPatch(4990, 116) != null) {
            PatchDispatcher.getPatch(4990, 116).dispatch(116, new Object[]{briefOrderPay}, this);
            return;
        }

        int[] speedLevel = getSpeedRange();
        if (speedLevel != null && speedLevel.length > 0) {
            int maxSpeedLevel = speedLevel[speedLevel.length - 1];

            JsTrainApi.getInstance().calcRobSuccessRate(getDefaultSpeedPackCount(), maxSpeedLevel,
                    getSpeedMultiplier(), goldVipRight, isGoldTokenSelected(),
                    baseSuccessRate, isVipGrabChecked(), allStations, mMonitor,
                    isGoldGrabChecked(), adultCount, childCount, new ZTCallbackBase() {

                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject jsonObject) {
                            if (PatchDispatcher.getPatch(5018, 1) != null) {
                                PatchDispatcher.getPatch(5018, 1).dispatch(1, new Object[]{jsonObject}, this);
                                return;
                            }
                            super.onSuccess(jsonObject);
                            double factor = (ZTABHelper.isSpeedpackStrategy()&&getSpeedLevelIndex(getSPeedPacks()) == 0&&!isGoldTokenSelected()) ? ZTConfig.getFloat("train_config","low_speed_grab_successrate_factor",0.5f):1d;
                            maxSpeedLevelSuccessRate = PubFun.keepOneDecimal(factor*jsonObject.optDouble("currentSuccessRate") * 100);
                            // jumpedToCashier, set by onRobFailed, shows the credit popup with
                            // both rates and is then cleared.
                            if (jumpedToCashier) {
                                if (creditPayPopup != null) {
                                    creditPayPopup.setSuccessRateAndSpeedLevel(mCurrRate, maxSpeedLevelSuccessRate, isCreditPayEnabled());
                                    creditPayPopup.show();
                                }
                                jumpedToCashier = false;
                            }

                            // creditChecked, set when payment is needed, leads to the candidate
                            // reminder when there is candidate info, or straight to the cashier.
                            if (creditChecked) {
                                if (hasCandidateInfo()) {
                                    showCandidateRemind(briefOrderPay);
                                } else {
                                    jumpToCashier(briefOrderPay);
                                }
                            }

                            // noPayNeeded finishes this page and opens the order detail when
                            // credit pay applies, or the start-rob page with both rates; the flag
                            // is then cleared.
                            if (noPayNeeded) {
                                finish();
                                if (isCreditPayEnabled()) {
                                    context.startActivity(TrainPageNavigator.createRobDetailIntent(context, briefOrderPay.getOrderNumber(), new MonitorListAction(), 2, true));
                                } else {
                                    com.alibaba.fastjson.JSONObject dataObj = new com.alibaba.fastjson.JSONObject();
                                    dataObj.put("orderNumber", briefOrderPay.getOrderNumber());
                                    dataObj.put("currentSuccessRate", Double.valueOf(mCurrRate));
                                    dataObj.put("vipSuccessRate", Double.valueOf(maxSpeedLevelSuccessRate));
                                    CRNUtil.switchCRNPage(context, "/rn_robTicket/index.android.js?CRNModuleName=RobTicket&CRNType=1&reuseInstance=1&initialPage=StartRob", dataObj);
                                }
                                noPayNeeded = false;
                            }
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(5018, 2) != null) {
                                PatchDispatcher.getPatch(5018, 2).dispatch(2, new Object[]{error}, this);
                            }
                        }
                    });

        }

    }

    private boolean isCreditSupported;


    /**
     * Shows the reminder only when the presenter has a candidate toast with content. Lines are
     * joined with "</br>", and its jump action goes to the cashier and closes the dialog.
     */
    private void showCandidateRemind(final BriefOrderPay pay) {
        if (PatchDispatcher.getPatch(4990, 117) != null) {
            PatchDispatcher.getPatch(4990, 117).dispatch(117, new Object[]{pay}, this);
            return;
        }

        remindDialog = new CommonRemindDialog(context);
        CommonToast toast = robPresenter.createToast("candidate");
        if (toast != null) {
            List<String> list = toast.getContent();
            StringBuilder builder = new StringBuilder();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1) {
                        builder.append(list.get(i)).append("</br>");
                    } else {
                        builder.append(list.get(i));
                    }
                }
                remindDialog.setData(toast.getTitle(), builder.toString(), toast.getDesc(), "正在为您跳转收银台", R.drawable.icon_remind_houbu, new CommonRemindDialog.JumpAction() {
                    @Override
                    public void doJump() {
                        if (PatchDispatcher.getPatch(5019, 1) != null) {
                            PatchDispatcher.getPatch(5019, 1).dispatch(1, new Object[0], this);
                            return;
                        }

                        jumpToCashier(pay);
                        remindDialog.dismiss();
                    }
                });
                remindDialog.show();
            }
        }
    }


    /**
     * True when the presenter builds a candidate toast.
     */
    private boolean hasCandidateInfo() {
        if (PatchDispatcher.getPatch(4990, 118) != null) {
            return (Boolean) PatchDispatcher.getPatch(4990, 118).dispatch(118, new Object[0], this);
        }

        return robPresenter != null && robPresenter.createToast("candidate") != null;
    }


    /**
     * The reminder dialog is destroyed after the parent's teardown.
     */
    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(4990, 119) != null) {
            PatchDispatcher.getPatch(4990, 119).dispatch(119, new Object[0], this);
            return;
        }

        super.onDestroy();
        if (remindDialog != null) {
            remindDialog.destroy();
        }
    }


    /**
     * The detail intent goes to CreateGrabOrderSuccessAction together with both rates. The top
     * remark is set only when the candidate switch config is on, and creditChecked is cleared once
     * the pay screen has been started.
     */
    private void jumpToCashier(final BriefOrderPay pay) {
        if (PatchDispatcher.getPatch(4990, 120) != null) {
            PatchDispatcher.getPatch(4990, 120).dispatch(120, new Object[]{pay}, this);
            return;
        }

        Intent intent = TrainPageNavigator.createRobDetailIntent(context, pay.getOrderNumber(), new MonitorListAction(), 2, true);
        pay.setTopRemark(ZTConfig.getBoolean("train_config", "candidate_switch", false) ? ZTConfig.getString("train_config", "candidate_top_remark", "支付成功后立即开始双通道抢票") : "");
        BaseActivityHelper.switchToZTPayIntent(context, pay, null, new CreateGrabOrderSuccessAction(mCurrRate, maxSpeedLevelSuccessRate, isCreditPayEnabled(), pay.getOrderNumber(), intent));
        creditChecked = false;
    }


    /**
     * True when a token is selected or mMonitor is at the top speed level.
     */
    private boolean isCreditPayEnabled() {
        if (PatchDispatcher.getPatch(4990, 121) != null) {
            return (Boolean) PatchDispatcher.getPatch(4990, 121).dispatch(121, new Object[0], this);
        }

        return isGoldTokenSelected() || isTopSpeedLevel();
    }


    /**
     * True only when mMonitor's count equals the last entry of the speed range.
     */
    private boolean isTopSpeedLevel() {
        if (PatchDispatcher.getPatch(4990, 122) != null) {
            return (Boolean) PatchDispatcher.getPatch(4990, 122).dispatch(122, new Object[0], this);
        }

        if (mMonitor != null) {
            int speedPacks = mMonitor.getSpeedPacks();
            if (goldVipRight != null) {
                int[] speedRanges = goldVipRight.calcSpeedRange();
                if (speedRanges != null && speedRanges.length >= 1) {
                    return speedRanges[speedRanges.length - 1] == speedPacks;
                }
            }
        }

        return false;
    }


    /**
     * Writes the same text to both submit buttons; empty text is ignored.
     */
    private void setSubmitText(CharSequence text) {
        if (PatchDispatcher.getPatch(4990, 123) != null) {
            PatchDispatcher.getPatch(4990, 123).dispatch(123, new Object[]{text}, this);
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            AppViewUtil.setText(this, R.id.rob_rate_submit, text);
            AppViewUtil.setText(this, R.id.book_btn, text);
        }
    }


    /**
     * Event-bus subscription under the tag event_update_query_credit_pay; it only sets
     * creditPayUpdated.
     */
    @Subcriber(
            tag = "event_update_query_credit_pay"
    )
    private void onCreditPayUpdated(int rd) {
        if (PatchDispatcher.getPatch(4990, 124) != null) {
            PatchDispatcher.getPatch(4990, 124).dispatch(124, new Object[]{new Integer(rd)}, this);
            return;
        }

        creditPayUpdated = true;
    }


    /**
     * View side of GrabOrderContract, handed to MergeRobPayPresenter. Each callback maps a
     * presenter result onto this activity's popups, flags and navigation.
     */
    private class MergeRobPayViewCallback implements GrabOrderContract.GrabOrderView {
        GrabOrderContract.GrabOrderPresenter presenter;

        @Override
        public void setPresenter(BasePresenter presenter) {
            bindPresenter(presenter);
        }

        public void bindPresenter(BasePresenter presenter) {

            if (PatchDispatcher.getPatch(5028, 1) != null) {
                PatchDispatcher.getPatch(5028, 1).dispatch(1, new Object[]{presenter}, this);
                return;
            }

            // Presenters of other types are ignored and the field stays as it was.
            if (presenter instanceof GrabOrderContract.GrabOrderPresenter) {
                this.presenter = (GrabOrderContract.GrabOrderPresenter) presenter;
            }
        }

        @Override
        public void showRobPayResponse(MergeRobPayResponse response) {
            if (PatchDispatcher.getPatch(5028, 2) != null) {
                PatchDispatcher.getPatch(5028, 2).dispatch(2, new Object[]{response}, this);
                return;
            }

            showMergeRobPay(response);
        }

        @Override
        public void onRobSuccess() {
            if (PatchDispatcher.getPatch(5028, 3) != null) {
                PatchDispatcher.getPatch(5028, 3).dispatch(3, new Object[0], this);
                return;
            }

            // A successful grab just hides the pay popup.
            if (mergeRobPayPopup != null) {
                mergeRobPayPopup.hiden();
            }
        }

        @Override
        public void showRobCount(int count) {
            if (PatchDispatcher.getPatch(5028, 4) != null) {
                PatchDispatcher.getPatch(5028, 4).dispatch(4, new Object[]{new Integer(count)}, this);
                return;
            }

            if (mergeRobPayPopup != null) {
                // A count of 1 marks that a speed pack was clicked, which onResume reads to choose
                // between the credit query and the order status check.
                if (count == 1) {
                    hasClickedSpeedpack = true;
                    addUmentEventWatch("xqhf_old_show");
                } else {
                    hasClickedSpeedpack = false;
                }
                mergeRobPayPopup.mergeRobPayView.showPayView(count);
            }
        }

        @Override
        public void onRobFailed() {
            if (PatchDispatcher.getPatch(5028, 5) != null) {
                PatchDispatcher.getPatch(5028, 5).dispatch(5, new Object[0], this);
                return;
            }

            // A failed grab routes through fetchCurrentSuccessRate with no pay, and the handler
            // there shows the credit popup.
            jumpedToCashier = true;
            fetchCurrentSuccessRate((BriefOrderPay) null);
        }

        @Override
        public void showRobMessage(String message) {
            if (PatchDispatcher.getPatch(5028, 6) != null) {
                PatchDispatcher.getPatch(5028, 6).dispatch(6, new Object[]{message}, this);
                return;
            }

            // The message is used directly as the analytics event name.
            addUmentEventWatch(message);
        }

        @Override
        public void showLoadingDialog(String message) {
            if (PatchDispatcher.getPatch(5028, 7) != null) {
                PatchDispatcher.getPatch(5028, 7).dispatch(7, new Object[]{message}, this);
                return;
            }

            showProgressDialog(message);
        }

        @Override
        public void dismissDialog() {
            if (PatchDispatcher.getPatch(5028, 8) != null) {
                PatchDispatcher.getPatch(5028, 8).dispatch(8, new Object[0], this);
                return;
            }

            dissmissDialog();
        }

        @Override
        public void showCreditRobText(CharSequence text) {
            if (PatchDispatcher.getPatch(5028, 9) != null) {
                PatchDispatcher.getPatch(5028, 9).dispatch(9, new Object[]{text}, this);
                return;
            }

            // Variant D shows the text in credit_pay_ll2 and hides the credit layout. Other
            // variants show the credit layout and its divider, hide the speed-pack divider while
            // the chooser shows, and set the content bottom margin to 196 px; without text
            // everything is hidden and the margin becomes 130 px.
            View view = findViewById(R.id.rob_success_content_ll);
            if (!TextUtils.isEmpty(text)) {
                if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_ll2, View.VISIBLE);
                    TextView offPriceTV = (TextView) view.findViewById(R.id.credit_pay_tv);
                    offPriceTV.setText(Html.fromHtml(text.toString()));
                    bottomView = AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_layout, View.GONE);
                } else {
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_ll2, View.GONE);
                    bottomView = AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_layout, View.VISIBLE);
                    TextView offPriceTV = (TextView) bottomView.findViewById(R.id.rob_rate_credit_text);
                    offPriceTV.setText(Html.fromHtml(text.toString()));
                    AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_line, View.VISIBLE);
                    if (speedpackBottomLayout != null && speedpackBottomLayout.getVisibility() == View.VISIBLE && bottomLine != null) {
                        bottomLine.setVisibility(View.GONE);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
                    params.setMargins(0, 0, 0, 196);
                    view.setLayoutParams(params);
                }
            } else {
                AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_ll2, View.GONE);
                AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.credit_pay_line, View.GONE);
                bottomView = AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_layout, View.GONE);
                if (speedpackBottomLayout != null && speedpackBottomLayout.getVisibility() == View.VISIBLE && bottomLine != null) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
                params.setMargins(0, 0, 0, 130);
                view.setLayoutParams(params);
            }
        }

        @Override
        public void setRobButtonEnabled(boolean creditChange) {
            if (PatchDispatcher.getPatch(5028, 10) != null) {
                PatchDispatcher.getPatch(5028, 10).dispatch(10, new Object[]{new Byte(creditChange ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // Shows the credit-change entry and its tag, and wires them to onClick, only while the
            // flag is true; the price and submit dividers do the opposite.
            creditChangeShown = creditChange;
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change, creditChange ? View.VISIBLE : View.GONE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change_tag, creditChange ? View.VISIBLE : View.GONE);
            AppViewUtil.setClickListener(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change, creditChange ? MergeRobSuccessRateActivity.this : null);
            AppViewUtil.setClickListener(MergeRobSuccessRateActivity.this, R.id.rob_rate_credit_change_tag, creditChange ? MergeRobSuccessRateActivity.this : null);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.price_detail_line, creditChange ? View.GONE : View.VISIBLE);
            AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.origin_submit_line, creditChange ? View.GONE : View.VISIBLE);
        }

        @Override
        public void showRobWarning(CharSequence warning) {
            if (PatchDispatcher.getPatch(5028, 11) != null) {
                PatchDispatcher.getPatch(5028, 11).dispatch(11, new Object[]{warning}, this);
                return;
            }

            if (mergeRobPayPopup != null) {
                // Warnings go to the pay popup's tip line.
                mergeRobPayPopup.setTip(warning);
            }
        }

        @Override
        public void showRobTip(CharSequence tip) {
            if (PatchDispatcher.getPatch(5028, 12) != null) {
                PatchDispatcher.getPatch(5028, 12).dispatch(12, new Object[]{tip}, this);
                return;
            }

            // Tips replace the submit buttons' text through setSubmitText.
            setSubmitText(tip);
        }

        @Override
        public void onOrderCreatedAndNeedPay(BriefOrderPay pay) {
            if (PatchDispatcher.getPatch(5028, 13) != null) {
                PatchDispatcher.getPatch(5028, 13).dispatch(13, new Object[]{pay}, this);
                return;
            }

            // The flag is set before the rate chain starts, so the handler at its end opens the
            // cashier or the candidate reminder.
            creditChecked = true;
            fetchCurrentSuccessRate(pay);
        }

        @Override
        public void onOrderCreatedAndNotNeedPay(BriefOrderPay pay) {
            if (PatchDispatcher.getPatch(5028, 14) != null) {
                PatchDispatcher.getPatch(5028, 14).dispatch(14, new Object[]{pay}, this);
                return;
            }

            // The flag is set before the rate chain starts, so the handler at its end finishes
            // this page and opens the order detail.
            noPayNeeded = true;
            fetchCurrentSuccessRate(pay);
        }

        @Override
        public void hideRobLoading() {
            if (PatchDispatcher.getPatch(5028, 15) != null) {
                PatchDispatcher.getPatch(5028, 15).dispatch(15, new Object[0], this);
                return;
            }

            // Opens the merged pay page instead of hiding a loading view.
            showOrderDetailDialog();
        }

        @Override
        public void showRobStatus(String status) {
            if (PatchDispatcher.getPatch(5028, 16) != null) {
                PatchDispatcher.getPatch(5028, 16).dispatch(16, new Object[]{status}, this);
                return;
            }

            // Non-empty status text is shown as a toast.
            if (!TextUtils.isEmpty(status)) {
                ToastView.showToast(status.toString(), MergeRobSuccessRateActivity.this);
            }
        }

        @Override
        public void showOrderNumber(String url) {
            if (PatchDispatcher.getPatch(5028, 17) != null) {
                PatchDispatcher.getPatch(5028, 17).dispatch(17, new Object[]{url}, this);
                return;
            }

            // Opens the page inside WeChat
            OpenWebview.Req req = new OpenWebview.Req();
            // The request uses Config.APP_ID for the API, and creditPayUpdated is set after it is
            // sent.
            req.url = url;
            WXAPIFactory.createWXAPI(context, Config.APP_ID).sendReq(req);
            creditPayUpdated = true;
        }

        @Override
        public void showRobResult(String url) {
            if (PatchDispatcher.getPatch(5028, 18) != null) {
                PatchDispatcher.getPatch(5028, 18).dispatch(18, new Object[]{url}, this);
                return;
            }

            // Opens the URL with ACTION_VIEW and marks creditPayUpdated.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            creditPayUpdated = true;
        }

        @Override
        public void showCreditPayGuide(CreditPayGuide guide) {
            if (PatchDispatcher.getPatch(5028, 19) != null) {
                PatchDispatcher.getPatch(5028, 19).dispatch(19, new Object[]{guide}, this);
            }
        }

        @Override
        public void onLoadingRobPaySuccess() {
            if (PatchDispatcher.getPatch(5028, 20) != null) {
                PatchDispatcher.getPatch(5028, 20).dispatch(20, new Object[0], this);
            }
        }

        @Override
        public void onLoadingRobPayFailed() {
            if (PatchDispatcher.getPatch(5028, 21) != null) {
                PatchDispatcher.getPatch(5028, 21).dispatch(21, new Object[0], this);
            }
        }

        @Override
        public void showRobPay(List<MergeRobPayItem> items, boolean creditEnabled) {
            if (PatchDispatcher.getPatch(5028, 22) != null) {
                PatchDispatcher.getPatch(5028, 22).dispatch(22, new Object[]{items, new Byte(creditEnabled ? (byte) 1 : (byte) 0)}, this);
            }
        }
    }
}
