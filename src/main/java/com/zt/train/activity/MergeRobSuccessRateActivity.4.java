package com.zt.train.activity;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.ItemContent;
import com.zt.base.uc.AutofitTextView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MergeRobPayView;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.TimeZonePickDialog;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.CrossStationAdapter;
import com.zt.train.contract.GrabOrderContract;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldGrabInfoModel;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.ProductRightDesc;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.ChooseSpeedpackWithSuccessRatePopupView;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train.uc.MergeRobPayPopupView;
import com.zt.train.uc.OnVipCheckedListener;
import com.zt.train.uc.OpenMembershipMergePopupView;
import com.zt.train.uc.VipRightSimpleDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.SpeedPointConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Success-rate page that combines speed-pack choice with VIP and gold-token offers on top of the
 * monitor page.
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {

    private String defaultTimeLine;
    private double highRate;
    private AutofitTextView titleText;
    private View bottomView;
    private OpenMembershipMergePopupView membershipPopup;
    private int grabCount;
    private TextView countdownView;
    private LinearLayout speedpackBottomLayout;
    private LinearLayout leftLayout;
    private LinearLayout bottomLayout;
    private View bottomLine;
    private boolean creditChanged;
    private View highSpeedLayout;
    private View lowSpeedLayout;
    private View lowSpeedLayout2;
    private View highSpeedLayout2;
    private View lowSpeedLayout3;
    private View highSpeedLayout3;
    private MergeRobPayPopupView mergeRobPayPopup;
    private GrabOrderContract.GrabOrderPresenter robPresenter;
    private NearTrainInfo nearTrainInfo;
    private NoSeatModel noSeatModel;
    private SpeedPointConfig speedPointConfig;
    private CrossStationAdapter speedpackAdapter;
    protected GoldRobAndVipRight goldVipRight;
    protected View goldVipTokenLayout;
    private GrabSpeedSeekBar grabSpeedSeekBar;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;
    private ChooseSpeedpackWithSuccessRatePopupView speedpackRatePopup;
    private boolean goldTokenChecked;
    private TimeZonePickDialog timeZonePickDialog;
    private TextView currentTimezoneView;
    private int initEndHour;
    private int adultCount;
    private int selectedLevel;
    private String pageTag;
    private Dialog loadingDialog;
    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    private final CompoundButton.OnCheckedChangeListener tokenCheckListener;
    private final OnVipCheckedListener mergeRobPopup;
    private final VipRightSimpleDialog.Listener goldTokenListener;
    private final MergeRobPayView.MergeRobCreditPayListener creditPayListener;
    private final MergeRobPayView.MergeRobPayListener mergeRobPayListener;

    /**
     * Shows the full seek-bar speed pack and hides the simple one. updateSimpleSpeedPack does the
     * reverse.
     */
    private void updateSpeedPackStub() {
        if (!canUpdateSpeedPack()) {
            return;
        }
        int[] speedRange = getSpeedRange();
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.GONE);
        // This is the index of the last entry in speedRange. An empty range gives -1.
        int minRobSpeedPack = speedRange.length - 1;
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.VISIBLE);
        String title = "抢票速度";
        if (ZTConfig.isMembershipVersionB()) {
            // For example, a multiplier of 2 gives "2倍加速". A multiplier of 1 or less keeps the
            // plain title. The other version adds the multiplier only for VIP users.
            title = getSpeedMultiplier() > 1 ? (getSpeedMultiplier() + "倍加速") : "抢票速度";
        } else {
            title = isVip() && getSpeedMultiplier() > 1 ? ("会员" + getSpeedMultiplier() + "倍抢票速度") : "抢票速度";
        }

        showGrabSpeedSeekBar(title, isVip(), minRobSpeedPack, speedRange, true, getPassengerSize(), mCloudMonitor.getPackagePrice());
    }

    private void updateSimpleSpeedPack(int index) {
        if (!canUpdateSpeedPack()) {
            return;
        }
        String title = "抢票速度";

        // The "recommended" title appears only under the speed-pack strategy and only until the
        // credit choice has changed.
        if (ZTABHelper.isSpeedpackStrategy() && !creditChanged) {
            String[] names = getSpeedLevelNames();
            // This guards the array read when the default index is past the end of the level
            // names.
            if (names != null && names.length > getDefaultSpeedpackIndex()) {
                title = "推荐" + names[getDefaultSpeedpackIndex()] + "抢票";
            }
        }

        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.VISIBLE);
        String[] names = getSpeedLevelNames();
        if (names != null && names.length > index) {
            // The price is the pack count times the unit price. For example, 3 packs at 10 gives
            // 30.
            showSimpleSpeedPack(title, names[index], mMonitor.getSpeedPacks() * mCloudMonitor.getPackagePrice());
        }
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.GONE);

        showSpeedpackChooser(false, index, mCloudMonitor.getPackagePrice());
    }

    /**
     * speedPointConfig takes priority over mCloudMonitor. With neither set, level 0 is
     * recommended.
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

    private void updateGoldVipToken() {
        if (goldVipTokenLayout == null || goldVipRight == null) {
            return;
        }
        goldVipTokenLayout.setVisibility(View.VISIBLE);
        // Gold counts only when tokens remain and the server sent gold info. A positive count
        // alone is not enough.
        boolean hasGold = getGoldGrabNum() > 0 && goldVipRight.getGoldGrabInfo() != null;
        boolean hasVip = goldVipRight.getVipInfo() != null;

        if (ZTConfig.isMembershipVersionB()) {
            if (hasVip) {
                AppViewUtil.setVisibility(goldVipTokenLayout, R.id.vip_layout, View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(goldVipTokenLayout, R.id.vip_layout, View.GONE);
            }
            // An index of -1 means there is no default level to show, so the simple speed pack is
            // skipped.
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

        setGoldTokenVisible(hasGold);
        // With no gold token, version B hides the combined block only when VIP info is also
        // missing. The other version hides it for users who are already VIP.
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
                descIv.setOnClickListener(this);
            }
            // The box was just selected exactly when tokens remain, so gold mode follows the
            // remaining count.
            applyGoldVipMode(goldCheckBox.isSelect());
        }

        if (goldVipRight != null && goldVipRight.getVipInfo() != null) {

            // The separator appears only when gold tokens and VIP info are shown together.
            if (goldVipRight.getGoldGrabNum() >0){
                AppViewUtil.setVisibility(MergeRobSuccessRateActivity.this, R.id.grab_token_line, View.VISIBLE);
            }
            ProductRightDesc vipInfo = goldVipRight.getVipInfo();
            titleText = findViewById(R.id.member_title);

            if (StringUtil.strIsNotEmpty(vipInfo.getPurchaseGradeName())) {
                titleText.setVisibility(View.VISIBLE);

                AppViewUtil.setTextBold(titleText);
                titleText.setText(Html.fromHtml("开通" + vipInfo.getPurchaseGradeName() + "会员，成功率可达" + highRate + "%"));

            } else {
                titleText.setVisibility(View.GONE);
            }

            TextView descVip = findViewById(R.id.member_desc);

            if (StringUtil.strIsNotEmpty(vipInfo.getSubTitle1())) {
                descVip.setVisibility(View.VISIBLE);
                // subTitle1 is split on ';' into bullet lines joined with <br>, with no break
                // after the last. For example, "a;b" gives two bullets. An empty segment still
                // gets a bullet.
                String[] itemsTitle = vipInfo.getSubTitle1().split(";");
                String itemTitle = new String();
                for (int i = 0; i < itemsTitle.length; i++) {
                    if (i != itemsTitle.length - 1)
                        itemTitle += "<font color='#999999'>•</font>&nbsp;&nbsp;" +
                                itemsTitle[i] + "<br>";
                    else itemTitle += "<font color='#999999'>•</font>&nbsp;&nbsp;" + itemsTitle[i];
                    // Runs on every pass, so the text grows line by line. Only the final call
                    // shows all bullets.
                    descVip.setText(Html.fromHtml(itemTitle));
                }
            } else {
                descVip.setVisibility(View.GONE);
            }

            SwitchButton openVipCheckBox = goldVipTokenLayout.findViewById(R.id.vip_guide_check_box);

            // The switch is reset to unchecked every time this block is rebuilt, and
            // tokenCheckListener is attached only after the reset.
            openVipCheckBox.setChecked(false,false);
            openVipCheckBox.setOnCheckedChangeListener(tokenCheckListener);

        }
    }

    /**
     * titleText is assigned only in updateGoldVipToken, so that method must have run with VIP info
     * before this one. Unlike that method, it wraps the rate in a coloured font tag.
     */
    private void updateVipTitle() {
        if (goldVipTokenLayout == null || goldVipRight == null || goldVipRight.getVipInfo() == null) {
            return;
        }
        ProductRightDesc vipInfo = goldVipRight.getVipInfo();
        if (vipInfo != null && StringUtil.strIsNotEmpty(vipInfo.getPurchaseGradeName())) {

            // highRate is a double, so 95 prints as "95.0%".
            titleText.setText(Html.fromHtml("开通" + vipInfo.getPurchaseGradeName() + "会员，成功率可达<font color='#FC6E51'>" + highRate + "%</font>"));
        }
    }

    private int getGoldGrabNum() {
        return goldVipRight != null ? goldVipRight.getGoldGrabNum() : 0;
    }

    /**
     * Version B reuses one merged popup, looked up on first use. The other version builds a new
     * dialog on every call. Nothing opens while goldVipRight is null.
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
     * Both branches differ only in the endpoint. Success shows the content view and then applies
     * the rights; failure shows the error view and applies nothing.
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
     * Order matters: the field is stored first because updateGoldVipToken and getGoldGrabNum read
     * this.goldVipRight, not the argument. The pay popup must be looked up before its listeners
     * are set, and robPresenter starts only after both listeners are wired. getRobRate runs last,
     * once every view it may touch exists.
     */
    private void applyGoldVipRight(GoldRobAndVipRight goldVipRight) {
        this.goldVipRight = goldVipRight;
        // Yields an int from 78 to 87: Math.random() is in [0, 1), so 78 + 9.99… truncates to 87
        // at most.
        grabCount = (int) (78 + Math.random() * 10);
        fetchMaxTicketPrice();
        initPriceDetail();

        initSpeedPackViews();

        updateGoldVipToken();

        // Cross-station info is fetched only for a non-resign monitor whose rob type is not 1.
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
     * The line stays hidden while bottomView is visible, even when visible is requested.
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
     * B, C and D each hide the price detail and the original submit row and show their own chooser
     * layout. Any other value keeps the original rows and hides all three choosers.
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

        // The low option is always labelled with level 0.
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

        // The high option is never below the recommended level. For example, current level 1 with
        // default 2 shows level 2.
        if (speedIndex < getDefaultSpeedpackIndex()) {
            speedIndex = getDefaultSpeedpackIndex();
        }

        // This guards the array read when the computed index is past the end of the level names.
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

}
