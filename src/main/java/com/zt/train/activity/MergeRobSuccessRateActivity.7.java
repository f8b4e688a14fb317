package com.zt.train.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.ItemContent;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.train.FlightListSelectModel;
import com.zt.base.uc.AutofitTextView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.TimeZonePickDialog;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.CrossStationAdapter;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.contract.GrabOrderPresenter;
import com.zt.train.uc.AttractChooseSpeedpackPopupView;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.ChooseSpeedpackWithSuccessRatePopupView;
import com.zt.train.uc.CreditPayPopupView;
import com.zt.train.uc.FlightFilterDialog;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train.uc.OpenMembershipMergePopupView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.CommonDialogModel;
import com.zt.train6.model.FlightRecommendForGrab;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.SpeedPointConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen adds flight filtering, the near-train time range, speed pack popups and credit pay
 * handling to the monitor rob success rate screen. It also handles clicks on the cross-station
 * list.
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements
        AdapterView.OnItemClickListener {
    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    /**
     * This list is refilled from crossStationGrabList by resetCrossStationList. It is also passed
     * to the success rate popups.
     */
    private final List<CrossStationGrabInfo> mAllTrainnos = new ArrayList<>();
    private FlightListSelectModel flightListModel;
    private FlightRecommendForGrab flightRecommend;
    private FlightFilterModel filterModel;
    private TextView priceView;
    private TextView descTextView;
    private SwitchButton filterSwitch;
    private FlightFilterDialog chooseDialog;
    private AutofitTextView titleText;
    private LinearLayout nearTrainTipLayout;
    private View bottomView;
    private OpenMembershipMergePopupView mOpenGoldView;
    private LinearLayout creditPayLayout;
    private InvoiceInfoModel invoiceInfoModel;
    private UIBottomPopupView priceDetailPopup;
    private int grabCount;
    private double highRate, extraRate;
    private AttractChooseSpeedpackPopupView attractChooseSpeedpackPopupView;
    private boolean speedpackPopupShown, isOpenCredit;
    private CreditPayPopupView creditPayPopupView;
    private GrabOrderPresenter robPresenter;
    private NoSeatModel noSeatModel;
    private SpeedPointConfig speedPointConfig;
    private CrossStationAdapter mCrossStationAdapter;
    protected GoldRobAndVipRight goldVipRight;
    protected View goldVipTokenLayout;
    protected int pActionCode = 0;

    private GrabSpeedSeekBar grabSpeedSeekBar;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopupView;
    private ChooseSpeedpackWithSuccessRatePopupView speedpackWithSuccessRatePopupView;
    private boolean isSelect;

    private TimeZonePickDialog timeZonePickDialog;
    private TextView currentTimeView;
    private int speedLevel;
    private int initEndHour;
    private int adultCount;
    private int childCount;
    private String currentTimeRange;
    private Dialog noticeDialog;
    private View contentView;

    private BeginnerGuideDialog beginnerGuideDialog;
    private BeginnerGuideDialog beginnerGuideDialog2;

    private void showChooseSpeedpackPopup() {
        // When a patch is registered for this id pair, it handles the call with the same arguments
        // and the body is skipped. Every method and callback below opens with the same check.
        if (PatchDispatcher.getPatch(4990, 86) != null) {
            PatchDispatcher.getPatch(4990, 86).dispatch(86, new Object[0], this);
            return;
        }
        String[] speedStatusArr = getSpeedLevelNames();
        int speedStatusIndex = getDefaultSpeedpackIndex();
        int speedPackageCount = getDefaultSpeedPackCount();
        StringBuilder speedStatus = new StringBuilder();
        // The level name is appended only when the index lies within the names array. Otherwise
        // the status text stays empty.
        if (speedStatusArr != null && speedStatusArr.length > speedStatusIndex) {
            speedStatus.append(speedStatusArr[speedStatusIndex]);
        }
        double unitPrice = 1;
        if (goldVipRight != null && goldVipRight.getSpeedPackage() != null) {
            unitPrice = goldVipRight.getSpeedPackage().getPackageUnitPrice();
        }
        // Without speed package data the unit price falls back to 1, so the total equals the
        // package count. For example, 3 packages at 1 give 3.
        double totalPrice = unitPrice * speedPackageCount;
        StringBuilder currentGradeName = new StringBuilder();
        // When isSelect is set, the grade name comes from the purchase grade. Otherwise it comes
        // from the current grade.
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
        // Free days are the extra packages the multiplier yields over the base count, rounded to
        // the nearest whole. For example, 10 packages at a multiplier of 1.5 give round(15.0) - 10
        // = 5.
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
                        // An outside tap closes the popup and refreshes the rob state.
                        attractChooseSpeedpackPopupView.hiden();
                        refreshRobState();
                    }
                }, new AttractChooseSpeedpackPopupView.SpeedpackListener() {
                    @Override
                    public void onHighSpeedClick() {
                        if (PatchDispatcher.getPatch(5001, 1) != null) {
                            PatchDispatcher.getPatch(5001, 1).dispatch(1, new Object[0], this);
                            return;
                        }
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
                        // The popup is hidden before the range check, so a null or empty range
                        // closes it without submitting. Otherwise the first range value becomes
                        // the speed pack count, the rate view is updated, and then the order is
                        // submitted.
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

    private void showBeginnerGuide(final CompoundButton button) {
        if (PatchDispatcher.getPatch(4990, 87) != null) {
            PatchDispatcher.getPatch(4990, 87).dispatch(87, new Object[]{button}, this);
            return;
        }
        // The guide dialog is built once and then reused on later calls.
        if (beginnerGuideDialog == null) {
            beginnerGuideDialog = new BeginnerGuideDialog(this);
            String contentJson = ZTConstant.TRAIN_ROB_FLIGHT_MONITOR_GUIDE_CONTENT;
            beginnerGuideDialog.setBackgroundImg(R.drawable.bg_flight_grab_in_train_rob);
            CommonDialogModel textModel = JsonTools.getBean(contentJson, CommonDialogModel.class);
            List<String> mDesc = new ArrayList<>();
            if (textModel.getContent() != null) {
                // Each ";"-separated piece of the content becomes one description line, so "a;b"
                // gives two lines.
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
                    // Confirming the guide checks the triggering button. The filter model is built
                    // only if none exists, which keeps earlier choices.
                    button.setChecked(true);
                    if (filterModel == null) {
                        initFilterModel();
                    }
                }

            });
        }
        beginnerGuideDialog.show();
    }

    private void initFilterModel() {
        if (PatchDispatcher.getPatch(4990, 88) != null) {
            PatchDispatcher.getPatch(4990, 88).dispatch(88, new Object[0], this);
            return;
        }
        // A new model is built on every call, with nonstop set. A depart time such as
        // "06:00-18:00" gives "06:00" as the start and "18:00" as the end. Text that does not
        // split into two parts leaves the range unset.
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
        // The flight list is fetched only once. After a successful load, later calls open the
        // filter dialog straight from the cached model.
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
                    // UI work runs only while the base context is still available.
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
                        // A null or empty flight list hides the content view and leaves
                        // flightListModel unset, so the next call requests the list again.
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
     * These fields hold the take-off range start and end. They are shown joined by "-" in
     * priceView.
     */
    private String pageTag, originKey;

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
        // The take-off range is seeded from the default depart time only while either end is
        // unset, so a range chosen in the dialog is never overwritten. The text is used only when
        // it splits on "-" into exactly two parts.
        if ((pageTag == null || originKey == null) && flightRecommend != null && flightRecommend.getDefaultGrabContent() != null && flightRecommend.getDefaultGrabContent().getDepartTime() != null) {
            String pageTags = flightRecommend.getDefaultGrabContent().getDepartTime();
            String[] split = pageTags.split("-");
            if (split != null && split.length == 2) {
                pageTag = split[0];
                originKey = split[1];
            }
        }
        // This fallback model carries only the take-off range. Unlike initFilterModel, it sets
        // neither nonstop nor the city codes.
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
                    // The confirmed model replaces the stored one and then receives the city codes
                    // from the recommendation.
                    MergeRobSuccessRateActivity.this.filterModel = filterModel;
                    if (flightRecommend != null) {
                        MergeRobSuccessRateActivity.this.filterModel.setDepartureCityCode(flightRecommend.getDepartCityCode());
                        MergeRobSuccessRateActivity.this.filterModel.setArrivalCityCode(flightRecommend.getArriveCityCode());
                    }
                }
                // The dialog is dismissed even when no model comes back.
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
    }

    private void showNoticeDialog() {
        if (PatchDispatcher.getPatch(4990, 91) != null) {
            PatchDispatcher.getPatch(4990, 91).dispatch(91, new Object[0], this);
            return;
        }
        // The dialog is shown only when it exists and is not already showing, which prevents a
        // double show.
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
            // The dialog is built once, so speedLevel and initEndHour are read only on the first
            // call. The counts, by contrast, are pushed again before every show.
            timeZonePickDialog = new TimeZonePickDialog(this, speedLevel, initEndHour);
            timeZonePickDialog.setConfimListener(new TimeZonePickDialog.ConfimListener() {
                @Override
                public void clickConfirm(String startTime, String endTime) {
                    if (PatchDispatcher.getPatch(5006, 1) != null) {
                        PatchDispatcher.getPatch(5006, 1).dispatch(1, new Object[]{startTime, endTime}, this);
                        return;
                    }
                    // The range is written to the view and to mMonitor only while currentTimeView
                    // exists.
                    if (currentTimeView != null) {
                        currentTimeRange = startTime + "-" + endTime;
                        currentTimeView.setText(currentTimeRange);
                        mMonitor.setNearTrainTimeRange(currentTimeRange);
                    }
                    // adultCount takes the hour part of the start time, for example "07:30" gives
                    // 7. It changes only when the value splits on ":" into exactly two parts.
                    // childCount follows the same rule with the end time.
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
                    // The recommendation text is cleared before the rate is recomputed for the new
                    // range.
                    TextView v = (TextView) findViewById(R.id.near_train_reco_tv);
                    v.setText("");
                    getRobRate();
                }
            });
        }

        timeZonePickDialog.setParams(adultCount, childCount);
        timeZonePickDialog.show();
    }

    private void showDescDialog() {
        if (PatchDispatcher.getPatch(4990, 93) != null) {
            PatchDispatcher.getPatch(4990, 93).dispatch(93, new Object[0], this);
            return;
        }
        ItemContent item = goldVipRight.getGoldGrabInfo().getDesc();
        if (item != null) {
            StringBuilder builder = new StringBuilder();
            List<String> str = item.getContent();
            // Lines are joined with "\n" and have no trailing newline. For example, ["a", "b"]
            // gives "a\nb".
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
                            // Confirming the description dialog also selects the gold token check
                            // box.
                            if (goldVipTokenLayout != null) {
                                IcoView v1 = (IcoView) goldVipTokenLayout.findViewById(R.id.gold_token_check_box);
                                v1.setSelect(true);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4990, 100) != null) {
            PatchDispatcher.getPatch(4990, 100).dispatch(100, new Object[0], this);
            return;
        }
        super.onResume();
        // The delay comes from the "credit_pay_delay_query_time" config value, with 1000 ms when
        // unset.
        long timeToQuery = ZTConfig.getLong("train_config", "credit_pay_delay_query_time", 1000L);
        // isOpenCredit is a one-shot flag. It is cleared before the delayed query is posted, so a
        // later resume does not queue a second query.
        if (isOpenCredit) {
            isOpenCredit = false;
            // The handler is bound to the main looper, so the query and the dialog dismissal run
            // on the UI thread.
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
                    // hasClickedSpeedpack decides which status is queried after the delay: credit
                    // pay when no speed pack was clicked, and the order status when one was.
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

    private boolean hasClickedSpeedpack = false;

    /**
     * 重置可跨站列表
     */
    private void resetCrossStationList() {
        if (PatchDispatcher.getPatch(4990, 95) != null) {
            PatchDispatcher.getPatch(4990, 95).dispatch(95, new Object[0], this);
            return;
        }
        // The shown list is refilled from the full cross-station list before the adapter is
        // notified. The rate is then recomputed on the restored selection.
        mAllTrainnos.clear();
        mAllTrainnos.addAll(crossStationGrabList);
        mCrossStationAdapter.notifyDataSetChanged();
        getRobRate();
    }

    /**
     * 显示加速包
     */
    private void showSpeedpackSelector() {
        if (PatchDispatcher.getPatch(4990, 96) != null) {
            PatchDispatcher.getPatch(4990, 96).dispatch(96, new Object[0], this);
            return;
        }
        if (ZTABHelper.isSpeedpackStrategy()) {
            // speedpackPopupShown is set under this strategy even when the popup is null. The
            // early return means the bottom popup is never shown in that case.
            speedpackPopupShown = true;
            if (speedpackWithSuccessRatePopupView != null) {
                // The popup gets the current selection state and counts before it shows, so its
                // success rate matches this screen.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(4990, 97) != null) {
            PatchDispatcher.getPatch(4990, 97).dispatch(97, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }
        super.onItemClick(parent, view, position, id);
        if (parent.getId() == R.id.rob_rate_cross_station_list_view) {
            // The position indexes crossStationGrabList. Only clicks on the cross-station list
            // toggle a selection, but the rate is recomputed for every click.
            mCrossStationAdapter.toggleSelection(crossStationGrabList.get(position));
        }
        getRobRate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4990, 98) != null) {
            PatchDispatcher.getPatch(4990, 98).dispatch(98, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request 4118, the action code is reset to 0 and the order is submitted.
        // Any other result calls addDefaultCountSpeedCount.
        if (requestCode == 4118) {
            if (resultCode == RESULT_OK) {
                pActionCode = 0;
                onSubmit();
            } else {
                addDefaultCountSpeedCount();
            }
        } else if (requestCode == 4130) {
            // For request 4130, the invoice flag defaults to false when the extra is absent. The
            // label is updated before the invoice model is stored.
            if (resultCode == RESULT_OK) {
                updateInvoiceText(data.getBooleanExtra("needInvoice", false));
                invoiceInfoModel = (InvoiceInfoModel) data.getSerializableExtra("invoiceInfoModel");
            }
        }
    }

    /**
     * 更新电子发票
     */
    private void updateInvoiceText(boolean needInvoice) {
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
}
