package com.zt.train.activity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.TimeZonePickDialog;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train.contract.GrabOrderPresenter;
import com.zt.train.booking.MergeRobPayPresenter;
import com.zt.train.uc.AttractChooseSpeedpackPopupView;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.ChooseSpeedpackWithSuccessRatePopupView;
import com.zt.train.uc.CreditPayPopupView;
import com.zt.train.uc.FlightFilterDialog;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train.uc.MergeRobPayPopupView;
import com.zt.train.uc.OpenMembershipMergePopupView;
import com.zt.train.uc.ResultCallback;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NoSeatModel;
import com.zt.train6.model.SpeedPointConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢票成功率页 聚合
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {

    private final List<CrossStationGrabInfo> crossStationGrabList = new ArrayList<>();
    private final List<CrossStationGrabInfo> allStations = new ArrayList<>();
    private final ResultCallback salePackageCheckListener;


    private boolean creditChecked;
    private boolean jumpedToCashier;
    private boolean noPayNeeded;
    private boolean creditChanged;


    private FlightFilterDialog chooseDialog;
    private FlightFilterModel filterModel;
    private SwitchButton filterSwitch;
    private TextView totalPriceView;
    private UIBottomPopupView priceDetailPopup;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;
    private AttractChooseSpeedpackPopupView attractSpeedpackPopup;
    private BeginnerGuideDialog beginnerGuideDialog2;
    private MergeRobPayPopupView mergeRobPayPopup;
    private OpenMembershipMergePopupView membershipPopup;
    private ChooseSpeedpackWithSuccessRatePopupView speedpackRatePopup;
    private CreditPayPopupView creditPayPopup;
    private LinearLayout bottomLayout;
    private LinearLayout leftLayout;
    private LinearLayout speedpackBottomLayout;
    private TextView countdownView;
    private View bottomLine;
    private GrabOrderPresenter robPresenter;


    private int speedLevel;

    private int adultCount;
    private int childCount;
    private double extraRate;
    private boolean goldTokenChecked;
    protected GoldRobAndVipRight goldVipRight;
    private InvoiceInfoModel invoiceInfo;
    private boolean isGuiding;
    private NearTrainInfo nearTrainInfo;
    private NoSeatModel noSeatModel;
    private int grabCount;
    private SpeedPointConfig speedPointConfig;
    private TimeZonePickDialog timeZonePickDialog;
    private GrabSpeedSeekBar grabSpeedSeekBar;
    private String originKey;

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // When a replacement is registered under this id pair it handles the key and its result is
        // returned, so nothing below runs. Every method here opens with the same guard under its
        // own id.
        if (PatchDispatcher.getPatch(4990, 101) != null) {
            return (boolean) PatchDispatcher.getPatch(4990, 101).accessFunc(101, new Object[]{new Integer(keyCode), event}, this);
        }

        // Only the first shown popup in this order is closed per press. Returning true consumes
        // the back key, and false leaves it to the caller.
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
            // Hiding this popup also restores the speed-pack bottom bar, which may have been
            // hidden while it was open.
            refreshRobState();
            return true;
        }
        if (membershipPopup != null && membershipPopup.isShow()) {
            membershipPopup.hiden();
            if (salePackageCheckListener != null) {
                // Closing the membership popup with back counts as declining, so the listener gets
                // false.
                salePackageCheckListener.onResult(false);
            }
            return true;
        }
        return false;
    }


    private void refreshRobState() {
        if (PatchDispatcher.getPatch(4990, 102) != null) {
            PatchDispatcher.getPatch(4990, 102).accessFunc(102, new Object[0], this);
            return;
        }

        // While the guide is showing, the speed-pack bottom bar stays hidden.
        if (isGuiding) {
            setSpeedpackBottomVisible(false, false);
        } else {
            setSpeedpackBottomVisible(true, true);
        }
    }


    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4990, 103) != null) {
            return (String) PatchDispatcher.getPatch(4990, 103).accessFunc(103, new Object[0], this);
        }

        return "10320669268";
    }


    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4990, 104) != null) {
            return (String) PatchDispatcher.getPatch(4990, 104).accessFunc(104, new Object[0], this);
        }

        return "10320669298";
    }

    private int[] getSpeedRange() {
        if (PatchDispatcher.getPatch(4990, 105) != null) {
            return (int[]) PatchDispatcher.getPatch(4990, 105).accessFunc(105, new Object[0], this);
        }

        // A range with fewer than two levels is treated as no range. Callers get null, never a
        // one-element array.
        if (goldVipRight != null) {
            int[] sp = goldVipRight.calcSpeedRange();
            if (sp.length > 1) {
                return sp;
            }
        }
        return null;
    }

    private int getSpeedLevelIndex(int speedPacks) {
        if (PatchDispatcher.getPatch(4990, 106) != null) {
            return (int) PatchDispatcher.getPatch(4990, 106).accessFunc(106, new Object[]{new Integer(speedPacks)}, this);
        }

        int[] sp = getSpeedRange();
        if (sp != null) {
            // Scans from the highest level down and returns the first level whose threshold the
            // count reaches. With range {1, 5, 10}, 7 gives 1, 10 gives 2 and 0 gives -1. Without
            // a range the result is also -1.
            for (int i = sp.length - 1; i > -1; i--) {
                if (speedPacks >= sp[i]) {
                    return i;
                }
            }
        }

        return -1;
    }


    protected boolean isAllCrossStationSelected() {
        if (PatchDispatcher.getPatch(4990, 107) != null) {
            return (boolean) PatchDispatcher.getPatch(4990, 107).accessFunc(107, new Object[0], this);
        }

        // Compares sizes only, not the stations themselves.
        if (crossStationGrabList.size() == allStations.size()) {
            return true;
        }
        return false;
    }





    private void initCreditPay() {
        if (PatchDispatcher.getPatch(4990, 108) != null) {
            PatchDispatcher.getPatch(4990, 108).accessFunc(108, new Object[0], this);
            return;
        }


        // The inline credit layout is always hidden here. Credit payment goes through the popup
        // bound below.
        AppViewUtil.setVisibility(this, R.id.rob_rate_credit_layout, View.GONE);
        creditPayPopup = findViewById(R.id.credit_pay_popup);
    }

    private void initPriceDetail() {
        if (PatchDispatcher.getPatch(4990, 109) != null) {
            PatchDispatcher.getPatch(4990, 109).accessFunc(109, new Object[0], this);
            return;
        }

        final View originSubmitLayout = findViewById(R.id.origin_submit_ll);
        View priceDetailLayout = findViewById(R.id.price_detail_ll);
        priceDetailPopup = findViewById(R.id.price_detail_pop);
        // Only variant "B" shows the price-detail bar and popup. Any other value keeps the
        // original submit layout, and then totalPriceView is never assigned.
        if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
            originSubmitLayout.setVisibility(View.GONE);
            priceDetailLayout.setVisibility(View.VISIBLE);
            priceDetailPopup.setVisibility(View.VISIBLE);
            totalPriceView = findViewById(R.id.total_price_tv);
            findViewById(R.id.book_btn).setOnClickListener(this);
            final ImageView priceDetailIcon = findViewById(R.id.price_detail_iv);
            priceDetailIcon.setOnClickListener(this);
            findViewById(R.id.price_detail_desc).setOnClickListener(this);

            // Keeps the arrow icon in step with the popup: down while open, up while closed.
            priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
                @Override
                public void showState(boolean isShow) {
                    if (PatchDispatcher.getPatch(5015, 1) != null) {
                        PatchDispatcher.getPatch(5015, 1).accessFunc(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (isShow) {
                        priceDetailIcon.setImageResource(R.drawable.icon_pop_down);
                    } else {
                        priceDetailIcon.setImageResource(R.drawable.icon_pop_up);
                    }
                }
            });
            // The maximum ticket price is fetched only in variant "B", the only layout that shows
            // a total.
            fetchMaxTicketPrice();
        } else {
            originSubmitLayout.setVisibility(View.VISIBLE);
            priceDetailLayout.setVisibility(View.GONE);
            priceDetailPopup.setVisibility(View.GONE);
        }
    }


    private void refreshPriceDetailItems() {
        if (PatchDispatcher.getPatch(4990, 110) != null) {
            PatchDispatcher.getPatch(4990, 110).accessFunc(110, new Object[0], this);
            return;
        }

        // Every price row is multiplied by this passenger count.
        int passengerSize = mMonitor.getPassengers().size();

        // The popup content is rebuilt from scratch on each call, so rows never pile up.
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
                // Price per passenger is pack count times unit price. 3 packs at 2 show "¥6x2" for
                // two passengers.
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
            // Takes the available package number when it is below the full pack cost, otherwise
            // packs times passengers. With 3 packs, unit price 2 and 2 passengers the cost is 12.
            // Available 4 gives 4, shown as -¥8. Available 20 gives 6, shown as -¥12.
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


    private void fetchMaxTicketPrice() {
        if (PatchDispatcher.getPatch(4990, 111) != null) {
            PatchDispatcher.getPatch(4990, 111).accessFunc(111, new Object[0], this);
            return;
        }

        JsTrainApi.getInstance().getMaxTicketPrice(mMonitor, allStations, maxTickePriceWhenRobInTimeLine, isGoldTokenSelected(), goldVipRight, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object response) {
                // The response is read as a JSONObject.
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(5016, 1) != null) {
                    PatchDispatcher.getPatch(5016, 1).accessFunc(1, new Object[]{jsonObject}, this);
                    return;
                }
                try {
                    // A missing key throws, and then extraRate keeps its previous value and the
                    // total is not updated.
                    extraRate = jsonObject.getDouble("maxTickePrice");
                    // Only variant "B" assigned totalPriceView, so the total is written only
                    // there.
                    if (ZTABHelper.getSuccessRatePriceDetailVersion().getAbValue().equals("B")) {
                        totalPriceView.setText(getTotalPrice());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




    private void initBriefOrderPay() {
        if (PatchDispatcher.getPatch(4990, 112) != null) {
            PatchDispatcher.getPatch(4990, 112).accessFunc(112, new Object[0], this);
            return;
        }

        // The presenter reports back through MergeRobPayViewCallback.
        robPresenter = new MergeRobPayPresenter(this, mMonitor, null, new MergeRobSuccessRateActivity.MergeRobPayViewCallback());
    }

    private void showMergeRobPay(MergeRobPayResponse response) {
        if (PatchDispatcher.getPatch(4990, 113) != null) {
            PatchDispatcher.getPatch(4990, 113).accessFunc(113, new Object[]{response}, this);
            return;
        }

        if (mergeRobPayPopup != null) {
            mergeRobPayPopup.setMergeRobPayResponse(response);

            // The pay view always opens at index 0 before the popup is shown.
            mergeRobPayPopup.mergeRobPayView.showPayView(0);
            mergeRobPayPopup.show();
            // The flight filter is passed on only while the filter switch is on. Otherwise null is
            // passed.
            FlightFilterModel filterModel = filterSwitch != null && filterSwitch.isChecked() ? this.filterModel : null;
            creditPayPopup.setData(this, response, mMonitor, allStations, filterModel, mergeRobPayPopup, invoiceInfo);
        }
    }


    public String getTotalPrice() {
        if (PatchDispatcher.getPatch(4990, 114) != null) {
            return (String) PatchDispatcher.getPatch(4990, 114).accessFunc(114, new Object[0], this);
        }

        // Total is VIP price, plus max ticket price per passenger, plus any speed-pack cost the
        // available packages do not cover.
        int passengersCount = mMonitor.getPassengers().size();
        double vipPrice = 0.0;
        double dPrice = 0.0;//抵扣抢票费用

        if (goldTokenChecked && goldVipRight != null &&
                goldVipRight.getVipInfo() != null) {
            vipPrice = goldVipRight.getVipRightInfo().getSalePrice();
        }

        // The uncovered cost is added only when the available number is below the full pack cost.
        // Example: 3 packs, unit price 2 and 2 passengers cost 12. With 4 available, 8 is added,
        // and with extraRate 100 the total is 200 + 8 = 208.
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
        if (PatchDispatcher.getPatch(4990, 115) != null) {
            PatchDispatcher.getPatch(4990, 115).accessFunc(115, new Object[]{briefOrderPay}, this);
            return;
        }

        // First step of a chain: this fetches the current rate, and its success handler then
        // fetches the max-level rate. mCurrRate is therefore set before the second handler uses
        // it.
        JsTrainApi.getInstance().calcSuccessRate(getDefaultSpeedPackCount(), getSPeedPacks(),
                getSpeedMultiplier(), goldVipRight, isGoldTokenSelected(), baseSuccessRate,
                isVipGrabChecked(), allStations, mMonitor, isGoldGrabChecked(), adultCount,
                childCount, new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        if (PatchDispatcher.getPatch(5017, 1) != null) {
                            PatchDispatcher.getPatch(5017, 1).accessFunc(1, new Object[]{jsonObject}, this);
                            return;
                        }
                        super.onSuccess(jsonObject);
                        // Under the speed-pack strategy, the lowest level without the gold token
                        // scales the rate by a configured factor, 0.5 by default. A raw 0.42
                        // becomes 21.0 after the factor and percent conversion.
                        double factor = (ZTABHelper.isSpeedpackStrategy()&&getSpeedLevelIndex(getSPeedPacks()) == 0&&!isGoldTokenSelected()) ? ZTConfig.getFloat("train_config","low_speed_grab_successrate_factor",0.5f):1d;
                        mCurrRate = PubFun.keepOneDecimal(factor*jsonObject.optDouble("currentSuccessRate") * 100);
                        fetchMaxSpeedSuccessRate(briefOrderPay);
                    }


                    // Apart from the guard, errors do nothing here, so the max-level rate is not
                    // fetched and the chain stops.
                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(5017, 2) != null) {
                            PatchDispatcher.getPatch(5017, 2).accessFunc(2, new Object[]{error}, this);
                        }
                    }
                });

    }



    /**
     * 获取最大提速成功率
     */
    private void fetchMaxSpeedSuccessRate(final BriefOrderPay briefOrderPay) {
        if (PatchDispatcher.getPatch(4990, 116) != null) {
            PatchDispatcher.getPatch(4990, 116).accessFunc(116, new Object[]{briefOrderPay}, this);
            return;
        }

        // The max rate is computed at the last, highest threshold of the range. Without a range
        // nothing is fetched and none of the follow-up steps below run.
        int[] speedLevel = getSpeedRange();
        if (speedLevel != null && speedLevel.length > 0) {
            int maxSpeedLevel = speedLevel[speedLevel.length - 1];

            JsTrainApi.getInstance().calcSuccessRate(getDefaultSpeedPackCount(), maxSpeedLevel,
                    getSpeedMultiplier(), goldVipRight, isGoldTokenSelected(),
                    baseSuccessRate, isVipGrabChecked(), allStations, mMonitor,
                    isGoldGrabChecked(), adultCount, childCount, new ZTCallbackBase() {

                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject jsonObject) {
                            if (PatchDispatcher.getPatch(5018, 1) != null) {
                                PatchDispatcher.getPatch(5018, 1).accessFunc(1, new Object[]{jsonObject}, this);
                                return;
                            }
                            super.onSuccess(jsonObject);
                            // The factor is still chosen by the currently selected pack count, the
                            // same test used for the current rate.
                            double factor = (ZTABHelper.isSpeedpackStrategy()&&getSpeedLevelIndex(getSPeedPacks()) == 0&&!isGoldTokenSelected()) ? ZTConfig.getFloat("train_config","low_speed_grab_successrate_factor",0.5f):1d;
                            maxSpeedLevelSuccessRate = PubFun.keepOneDecimal(factor*jsonObject.optDouble("currentSuccessRate") * 100);
                            // Each flag below is one-shot and is reset once handled, so a later
                            // rate fetch does not repeat the action. The credit popup needs both
                            // rates, which is why it is shown only here.
                            if (jumpedToCashier) {
                                if (creditPayPopup != null) {
                                    creditPayPopup.setSuccessRateAndSpeedLevel(mCurrRate, maxSpeedLevelSuccessRate, isCreditPayEnabled());
                                    creditPayPopup.show();
                                }
                                jumpedToCashier = false;
                            }

                            // With credit checked, a candidate reminder comes before the cashier
                            // whenever candidate info exists.
                            if (creditChecked) {
                                if (hasCandidateInfo()) {
                                    showCandidateRemind(briefOrderPay);
                                } else {
                                    jumpToCashier(briefOrderPay);
                                }
                            }

                            // Finishes this page before opening the next one. The rob-detail page
                            // is used when credit pay is enabled, and otherwise a page receives
                            // the order number and both rates.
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
                                PatchDispatcher.getPatch(5018, 2).accessFunc(2, new Object[]{error}, this);
                            }
                        }
                    });

        }

    }
}
