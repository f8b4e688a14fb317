package com.zt.train.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.TimeZonePickDialog;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.CrossStationAdapter;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.ChooseSpeedpackWithSuccessRatePopupView;
import com.zt.train.uc.FlightFilterDialog;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.SpeedPointConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {

    /**是否已在加速包弹窗中确认过档位**/
    private boolean isGuiding = false;

    private FlightFilterDialog flightFilterDialog;
    private TextView currentTimezoneView;
    private TimeZonePickDialog timeZonePickDialog;
    private String defaultTimeLine;
    private String originKey;

    private int adultCount;
    private int childCount;
    private CrossStationAdapter speedpackAdapter;
    /**跨站抢票查询实体类**/
    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    private final List<CrossStationGrabInfo> allStations = new ArrayList<>();
    private LinearLayout bottomLayout;
    /**实际上的加速包底部面板**/
    private LinearLayout speedpackBottomLayout;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;
    private ChooseSpeedpackWithSuccessRatePopupView speedpackRatePopup;
    private UIBottomPopupView priceDetailPopup;

    private int grabCount;
    private NoSeatModel noSeatModel;
    private NearTrainInfo nearTrainInfo;
    private SpeedPointConfig speedPointConfig;
    private TextView totalPriceView;
    private boolean creditChanged;
    private boolean goldTokenChecked;

    protected View goldVipTokenLayout;
    protected GoldRobAndVipRight goldVipRight;

    protected int titleBarColor;

    protected int mainColorOval;

    /**
     *
     * @param speedpackIndex 加速包数量
     * @param value 是否来自弹窗确认
     */
    private void updateRobRateView(int speedpackIndex,boolean value) {
            // The total price label exists only in the B price-detail variant.
            if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")){
                totalPriceView.setText(getTotalPrice());
            }
        // The seek bar is bound before the rate is recomputed.
        bindSeekBarView(speedpackIndex);
        getRobRate();

        if (ZTABHelper.isSpeedpackStrategy()){
            updateSuccessRateView(false);

            if (value){
                setSpeedpackBottomVisible(false, false);
                AppViewUtil.setVisibility(this, R.id.origin_submit_ll,View.VISIBLE);
                // Zero means no speed pack chosen, so the button moves on to the next step instead
                // of starting.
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
        // Looked up once; the field being non-null also changes what bindSeekBarView(-1) shows.
        if (speedpackRatePopup == null) {
            speedpackRatePopup = (ChooseSpeedpackWithSuccessRatePopupView) findViewById(R.id.choose_speedpack_popupview_with_successrate);
        }
            // Previous and current level start equal, so the popup opens on the given level.
            speedpackRatePopup.setPreLevel(speedpackLevels);
            speedpackRatePopup.setCurrentLevel(speedpackLevels);
            if (getSpeedLevelNames() != null){
                speedpackRatePopup.setLevels(getSpeedLevelNames().length);
            }
            speedpackRatePopup.setLevelTexts(getSpeedLevelNames());
            speedpackRatePopup.setOriginSpeedPacks(getSpeedRange());
            // E.g. grabCount 65 gives the tag "65%用户已选", pinned to the default level.
            speedpackRatePopup.setTagTextAndTagLevel(grabCount + "%用户已选", getDefaultSpeedpackIndex());
            speedpackRatePopup.setSpeedPackSinglePrice(accPrice);
            speedpackRatePopup.setSpeedFactor(getSpeedMultiplier());
            speedpackRatePopup.setVipRightInfo(goldVipRight);
            speedpackRatePopup.setPassengerNum(getPassengerSize());
            speedpackRatePopup.setSuccessRateNeedInfos(goldTokenChecked,getDefaultSpeedPackCount(),baseSuccessRate,isVipGrabChecked(),allStations,mMonitor,isGoldGrabChecked(),adultCount,childCount);
            // With the gold token checked, the purchase grade name is shown, otherwise the current
            // grade. If the name is empty, nothing is set.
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
                    // The chosen packs go into the monitor before updateRobRateView reads them
                    // back. isGuiding is set first so later updates that are not from a confirm
                    // keep the submit row visible.
                    mMonitor.setSpeedPacks(speedpackRatePopup.getCurrentSpeedpacks());
                    isGuiding = true;
                    // This passes the pack count, not a level index, so the "下一步" text below
                    // appears only when zero packs are chosen.
                    updateRobRateView(MergeRobSuccessRateActivity.this.mMonitor.getSpeedPacks(),true);
                }
            });

        speedpackRatePopup.setOnOpenVipClickListener(new ChooseSpeedpackWithSuccessRatePopupView.OnOpenVipClickListener() {
            @Override
            public void onOpenVipClick() {
                // The popup is hidden before the VIP dialog opens so the two do not overlap.
                speedpackRatePopup.hiden();
                showOpenVipDialog();
            }
        });
        // Views are built only after every value and listener is set.
        speedpackRatePopup.initViews();
    }


    private void setSpeedpackBottomVisible(boolean visible,boolean isShow) {
        int speedIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
        if (speedIndex < getDefaultSpeedpackIndex()) {
            speedIndex = getDefaultSpeedpackIndex();
        }

        String[] levelNames = getSpeedLevelNames();
        // Only variants B, C and D change anything. "visible" drives the panel and "isShow" its
        // divider line.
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
     * With the token checked, a 2.0 multiplier gives "会员2.0倍加速". Returns null when the token is
     * unchecked and there is no VIP right.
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


    private void bindCrossStationList(CrossStationRobInfosResponse response) {

        // With a null or empty response, the section is hidden and the previous lists and adapter
        // are left untouched.
        if (response == null|| PubFun.isEmpty(response.getCrossStationInfos())) {
            AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_title_ll,View.GONE);
            AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_list_view,View.GONE);
            return;
        }
        AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_title_ll,View.VISIBLE);
        AppViewUtil.setVisibility(this, R.id.rob_rate_cross_station_list_view,View.VISIBLE);
        AppViewUtil.setClickListener(this, R.id.rob_rate_cross_station_title, this);
        // Both lists are final and shared: allStations is emptied here, handed to the adapter, and
        // the same instance goes to the success-rate popup.
        crossStationGrabList.clear();
        crossStationGrabList.addAll(response.getCrossStationInfos());
        allStations.clear();

        speedpackAdapter = new CrossStationAdapter(
                context, crossStationGrabList,allStations,
                mMonitor.getTq().getFrom().getName(),
                mMonitor.getTq().getTo().getName(),R.layout.list_item_cross_station);
        speedpackAdapter.setSelectionListener(new CrossStationAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Price is re-fetched on selection changes only in the B price-detail variant.
                priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);
                if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")){
                    fetchMaxTicketPrice();
                }
            }
        });
        final UIScrollViewNestListView crossStationListView = (UIScrollViewNestListView) this.findViewById(R.id.rob_rate_cross_station_list_view);
        crossStationListView.setOnItemClickListener(this);
        // Seat types are set before setAdapter so the first render already marks the selected
        // seats.
        refreshCrossStationSelection();
        crossStationListView.setAdapter(speedpackAdapter);
    }

    private void refreshCrossStationSelection() {
        if (speedpackAdapter == null || mMonitor == null) {
            return;
        }
        // Seats are the union of the local selection and the monitor's seat names; the set drops
        // duplicates. mSelectedSeatList must not be null, since the HashSet copy constructor
        // throws on null.
        Set<String> seats = new HashSet<>(mSelectedSeatList);
        if (!PubFun.isEmpty(mMonitor.getSeatNames())) {
            seats.addAll(mMonitor.getSeatNames());
        }
        speedpackAdapter.setSeatTypes(seats);
        speedpackAdapter.notifyDataSetChanged();
    }

    /**
     * In non-gold mode, the submit button's flat colour is replaced by the rounded resource.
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

    private void setGoldVipFlag(boolean isGoldAvail) {
        if (goldVipRight != null) {
            goldVipRight.setVipFlag(isGoldAvail ? 1 : 0);
        }
    }

    /**
     * Order matters when checking: the token is made visible before isGoldTokenSelected() is
     * asked, because a hidden token always reads as unselected, and toggling then would flip an
     * already selected box off. When unchecking, the selection is read before the token is hidden.
     */
    private void setVipGuideChecked(boolean check) {
        SwitchButton switchBt = (SwitchButton) findViewById(R.id.vip_guide_check_box);
        switchBt.setChecked(check, false);

        // Gold mode is left only when no gold grabs remain. Toggling the token already applies the
        // mode, so the direct call is only for an unselected token.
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

        // -1 lets bindSeekBarView choose the level from the current state.
        bindSeekBarView(-1);
    }

    /**
     * A hidden token counts as unselected, whatever its checkbox holds.
     */
    private boolean isGoldTokenSelected() {
        if (goldVipTokenLayout != null
                && goldVipTokenLayout.findViewById(R.id.gold_token_layout).getVisibility() == View.VISIBLE) {
            return ((IcoView) goldVipTokenLayout.findViewById(R.id.gold_token_check_box)).isSelect();
        }
        return false;
    }

    private void toggleGoldToken() {
        if (goldVipTokenLayout != null) {
            final IcoView chkBox = (IcoView) goldVipTokenLayout.findViewById(R.id.gold_token_check_box);
            chkBox.setSelect(!chkBox.isSelect());
            if(ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")){
                totalPriceView.setText(getTotalPrice());
            }
            // Mode follows the checkbox state after the flip.
            applyGoldVipMode(chkBox.isSelect());
        }
    }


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

        // The accelerate input is hidden in gold mode. The seek bar, rate and price are refreshed
        // after the layout switch.
        setRateInputVisible(!isGoldVipMode);
        updateSpeedPackageView();

        bindSeekBarView(-1);
        getRobRate();
        fetchMaxTicketPrice();

    }

    /**
     * 更新底部布局显示
     * @param goldVip
     */
    private void updateBottomLayouts(boolean goldVip) {
        if (goldVip){
            updateSuccessRateView(true);

            if (ZTABHelper.getSpeedpackStrategyInSuccessPage().getAbValue().equals("B")){
                // Variant B changes nothing until its panel field is set.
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
        // Does nothing when speed packs cannot be updated; otherwise the package price is rebound
        // on every change.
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
        if (goldVipTokenLayout != null) {
            AppViewUtil.setVisibility(goldVipTokenLayout, R.id.gold_token_layout, isVisible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * -1 means no explicit count, so the shown level is picked from state. A selected gold token
     * replaces the seek bar with the stub view.
     */
    protected void bindSeekBarView(int speedPacks){
        if (isGoldTokenSelected()){
            updateSpeedPackStub();
        }else if (ZTConfig.isMembershipVersionB()){
            if (speedPacks != -1){
                showSimpleSpeedpack(getSpeedLevelIndex(speedPacks));
            }else {
                // With -1 and neither popup looked up yet, the default applies: the level of the
                // default pack count when goldVipRight exists, otherwise the default index as is.
                // Once either popup exists, the monitor's current pack count is shown instead.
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
        // Falls back to 1.0 when there is no VIP right. In membership version B the purchase
        // factor applies only while the gold token is checked.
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
     * Active when the VIP flag is 1 (see setGoldVipFlag) or the gold token is checked.
     */
    private boolean isGoldVipActive() {
        return goldVipRight != null && (goldVipRight.getVipFlag()==1||goldTokenChecked);
    }
    private void showSimpleSpeedpack(int speedpackIndex){
        if (canUpdateSpeedPack()) {
            String preSpeedpackTxt = "抢票加速";
            // Level 0 keeps the plain label. Otherwise a multiplier of 1.5 gives "1.5倍加速".
            if (speedpackIndex != 0) {
                if (getSpeedMultiplier() > 1) {
                    preSpeedpackTxt = getSpeedMultiplier() + "倍加速";
                }
            }
            //改为推荐档位时提示语显示
            if (ZTABHelper.isSpeedpackStrategy() && !creditChanged){
                String[] levelsTxts = getSpeedLevelNames();
                if (levelsTxts != null && levelsTxts.length > getDefaultSpeedpackIndex()){
                    preSpeedpackTxt = "推荐"+ levelsTxts[getDefaultSpeedpackIndex()]+"抢票";
                }
            }
            // The simple stub and the full stub are swapped.
            AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.VISIBLE);
            String[] aryLevelName = getSpeedLevelNames();
            if (aryLevelName != null && aryLevelName.length > speedpackIndex) {
                // Price is packs times unit price, e.g. 3 × 2.0 = 6.0. Skipped when the index is
                // past the level names.
                showSimpleSpeedPack(preSpeedpackTxt ,aryLevelName[speedpackIndex], this.mMonitor.getSpeedPacks()*mCloudMonitor.getPackagePrice());
            }
            AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.GONE);
            showSpeedpackChooser(true, speedpackIndex, this.mCloudMonitor.getPackagePrice());
        }
    }



}
