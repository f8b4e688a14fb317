/*
 * Loads the pay options for a grab-ticket order, shows them through the view, and creates the
 * order once the user picks one. requestRobPay fetches a MergeRobPayResponse and caches it. That
 * cached response then sets the credit-pay flag on the view and the candidate flag on the monitor,
 * and decides whether the credit pay guide may appear. When an after-pay item is picked and the
 * guide is due, the item is parked in pendingItem and ordered only after the guide is confirmed,
 * dismissed or submitted. Every method whose body starts with a PatchDispatcher check hands the
 * call to a patch registered under its id pair and skips its own body.
 */
package com.zt.train.mvp.booking;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.helper.ContactInsertHelper;
import com.zt.train.model.CreditPayGuide;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train.contract.RobPayContract;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Function: 代买-去预订-选择支付方式
 */
public class RobPayPresenter implements RobPayContract.RobPayPresenter {

    protected final RobPayContract.RobPayView view;

    protected FlightFilterModel filterModel;
    protected double payAmount;
    protected final Context context;
    protected Monitor monitor;
    protected GoldRobAndVipRight goldRobAndVipRight;
    /**
     * Null until a load succeeds; once set, start() no longer reloads, and createOrder and
     * shouldShowCreditPayGuide read it.
     */
    protected MergeRobPayResponse robPayResponse;
    /**
     * Pay item held back while the credit pay guide is on screen; cleared once an order is created
     * from it or on cancel.
     */
    private MergeRobPayItem pendingItem;
    /**
     * Parsed once per presenter from the config string; if parsing yields null, the guide is never
     * shown and after-pay items are ordered right away.
     */
    protected final CreditPayGuide creditPayGuide = JsonUtil.toObject(ZTConfig.getString("credit_pay_guide_doc"), CreditPayGuide.class);
    /**
     * The presenter's own list filled from the constructor argument, so a null argument just
     * leaves it empty; sent with every order creation.
     */
    protected final List<CrossStationGrabInfo> grabInfos = new ArrayList<>();
    protected InvoiceInfoModel invoiceInfo;
    /**
     * Guide mode from config, default 1; 1 shows the guide whenever eligible, any other value also
     * requires the stored state not to be 1.
     */
    private int showCreditPayGuideConfig = ZTConfig.getInt("show_credit_pay_guide", 1);
    /**
     * Starts from the stored pref, default 0; set to 100 in memory once the guide is shown, which
     * blocks a second showing from this presenter.
     */
    private int creditGuideShownState = ZTSharePrefs.getInstance().getInt("user_shown_credit", 0);

    public RobPayPresenter(Context context, Monitor monitor, GoldRobAndVipRight goldRobAndVipRight,List<CrossStationGrabInfo> grabInfos, RobPayContract.RobPayView view){
        this.context = context;
        this.monitor = monitor;
        this.goldRobAndVipRight = goldRobAndVipRight;
        if (grabInfos != null) {
            this.grabInfos.addAll(grabInfos);
        }
        this.view = view;
    }

    public void setFilterModel(FlightFilterModel filterModel) {
        if (PatchDispatcher.getPatch(6212, 1) != null) {
            PatchDispatcher.getPatch(6212, 1).dispatch(1, new Object[]{filterModel}, this);
            return;
        }
        this.filterModel = filterModel;
    }

    @Override
    public void start() {
        if (PatchDispatcher.getPatch(6212, 2) != null) {
            PatchDispatcher.getPatch(6212, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Loads only while nothing is cached, so starting again after a successful load makes no
        // new request.
        if (robPayResponse == null) {
            requestRobPay();
        }
    }

    public void requestRobPay() {
        if (PatchDispatcher.getPatch(6212, 3) != null) {
            PatchDispatcher.getPatch(6212, 3).dispatch(3, new Object[0], this);
            return;
        }
        // No loading dialog is opened here, unlike retryLoadRobPay, but both callback outcomes
        // dismiss the view's dialog.
        JsTrainApi.getInstance().getMergeRobOrderPayType(monitor, goldRobAndVipRight, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object response) {
                handleRobPayResponse((MergeRobPayResponse) response);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6213, 1) != null) {
                    PatchDispatcher.getPatch(6213, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }
                view.dismissDialog();
                view.onLoadingRobPayFailed();
            }

            public void handleRobPayResponse(MergeRobPayResponse robPayResponse) {
                if (PatchDispatcher.getPatch(6213, 2) != null) {
                    PatchDispatcher.getPatch(6213, 2).dispatch(2, new Object[]{robPayResponse}, this);
                    return;
                }
                view.dismissDialog();
                if (robPayResponse != null) {
                    RobPayPresenter.this.robPayResponse = robPayResponse;
                    view.onLoadingRobPaySuccess();
                    // Credit pay is passed as on only when the response says it is open and its
                    // support flag is 1; open with flag 0 passes false.
                    view.showRobPay(robPayResponse.getBookType(),
                            robPayResponse.isOpenCreditPay() && robPayResponse.getSupportCreditPayFlag() == 1);
                    view.showCreditRobText(robPayResponse.getTopMessageTitle());
                } else {
                    view.onLoadingRobPayFailed();
                    view.showCreditRobText("");
                }
            }
        });
    }

    protected void createOrder(Monitor monitor, MergeRobPayItem payItem) {
        if (PatchDispatcher.getPatch(6212, 4) != null) {
            PatchDispatcher.getPatch(6212, 4).dispatch(4, new Object[]{monitor, payItem}, this);
            return;
        }
        view.showLoadingDialog("\u6b63\u5728\u521b\u5efa\u8ba2\u5355\uff0c\u8bf7\u7a0d\u540e");
        // Without a loaded response the monitor keeps whatever candidate flag it already had.
        if (robPayResponse != null) {
            monitor.setCandidateFlag(robPayResponse.getCandidateFlag());
        }
        // Only the item's type is sent; filterModel and invoiceInfo go as currently set, so
        // setFilterModel must run before ordering to take effect.
        JsTrainApi.getInstance().createMergeRobOrder(monitor, payItem.getType(), goldRobAndVipRight, grabInfos, filterModel,
                invoiceInfo, new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object pay) {
                        handleOrderCreated((BriefOrderPay) pay);
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(6214, 1) != null) {
                            PatchDispatcher.getPatch(6214, 1).dispatch(1, new Object[]{error}, this);
                            return;
                        }
                        super.onError(error);
                        view.dismissDialog();
                    }

                    public void handleOrderCreated(BriefOrderPay pager) {
                        if (PatchDispatcher.getPatch(6214, 2) != null) {
                            PatchDispatcher.getPatch(6214, 2).dispatch(2, new Object[]{pager}, this);
                            return;
                        }
                        view.dismissDialog();
                        // A null result only closes the dialog; nothing is posted and the view
                        // gets no order callback.
                        if (pager != null) {
                            ContactInsertHelper.markNewMonitorInsert();
                            // Listeners on these two tags are told that monitor data changed and
                            // the home screen should update, before the view is told how to go on.
                            EventBus.getDefault().post(Integer.valueOf(2), "monitor_data_changed");
                            EventBus.getDefault().post(Integer.valueOf(1), "zt_app_home_update_now");
                            // The server result picks the view path: go to payment, or finish
                            // without paying.
                            if (pager.isNeedPay()) {
                                view.onOrderCreatedAndNeedPay(pager);
                            } else {
                                view.onOrderCreatedAndNotNeedPay(pager);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPayItemSelected(MergeRobPayItem payItem) {
        if (PatchDispatcher.getPatch(6212, 5) != null) {
            PatchDispatcher.getPatch(6212, 5).dispatch(5, new Object[]{payItem}, this);
            return;
        }
        // A null selection does nothing, not even event logging.
        if (payItem == null) {
            return;
        }

        // Only types 1001 and 1002 log an event; any other type goes straight on.
        if (payItem.getType() == 1001) {
            UmengEventUtil.addUmentEventWatch(context, "QP_payway_QP");
        } else if (payItem.getType() == 1002) {
            UmengEventUtil.addUmentEventWatch(context, "QP_payway_JK");
        }

        // The after-pay check comes first, so the guide state is only touched for after-pay items;
        // a shown guide parks the item and defers ordering.
        if (payItem.isAfterPay() && shouldShowCreditPayGuide() && creditPayGuide != null) {
            view.showCreditPayGuide(creditPayGuide);
            pendingItem = payItem;
            return;
        }
        createOrder(monitor, payItem);
    }

    @Override
    public void retryLoadRobPay() {
        if (PatchDispatcher.getPatch(6212, 6) != null) {
            PatchDispatcher.getPatch(6212, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Unlike start(), a retry shows a loading dialog first; the request's callbacks close it.
        view.showLoadingDialog("\u6b63\u5728\u83b7\u53d6\u652f\u4ed8\u65b9\u5f0f\uff0c\u8bf7\u7a0d\u540e");
        requestRobPay();
    }

    @Override
    public void onCreditPayGuideConfirmed() {
        if (PatchDispatcher.getPatch(6212, 7) != null) {
            PatchDispatcher.getPatch(6212, 7).dispatch(7, new Object[0], this);
            return;
        }
        //信用支付引导确认后直接下单，优先使用挂起的支付方式
        MergeRobPayItem payItem = new MergeRobPayItem();
        payItem.setType(1002);
        payItem.setTitle("onCreditPayOpen");

        MergeRobPayItem payItemToUse = pendingItem != null ? pendingItem : payItem;

        createOrder(monitor, payItemToUse);

        // Cleared after the call; createOrder reads the item's type before returning, so the
        // request already sent is unaffected.
        pendingItem = null;
    }

    @Override
    public void onCreditPayGuideDismissed() {
        if (PatchDispatcher.getPatch(6212, 8) != null) {
            PatchDispatcher.getPatch(6212, 8).dispatch(8, new Object[0], this);
            return;
        }
        //未开通信用支付时，仍用挂起的支付方式下单
        if (pendingItem != null) {
            createOrder(monitor, pendingItem);
            pendingItem = null;
        }
    }

    // 状态 100 表示本次已展示过引导
    private boolean shouldShowCreditPayGuide() {
        if (PatchDispatcher.getPatch(6212, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(6212, 9).dispatch(9, new Object[0], this);
        }
        boolean creditGuideShown = false;
        // Eligible only with a loaded response, credit pay supported (flag 1) but not open, and no
        // showing yet from this presenter (state 100).
        if (robPayResponse != null && robPayResponse.getSupportCreditPayFlag() == 1
                && !robPayResponse.isOpenCreditPay() && creditGuideShownState != 100) {
            // With config 1, e.g. state 0: returns true, sets state 100 and stores 1, so the next
            // call returns false.
            if (showCreditPayGuideConfig == 1) {
                creditGuideShown = true;
                creditGuideShownState = 100;
                ZTSharePrefs.getInstance().commitData("user_shown_credit", 1);
            } else {
                // With any other config a stored 1 suppresses the guide: a presenter reading 1
                // returns false, while one reading 0 shows it once and stores 1.
                if (creditGuideShownState == 1) {
                    creditGuideShown = false;
                } else {
                    creditGuideShown = true;
                    creditGuideShownState = 100;
                    ZTSharePrefs.getInstance().commitData("user_shown_credit", 1);
                }
            }
        }
        return creditGuideShown;
    }

    public void applyFlightFilter(FlightFilterModel filterModel) {
        // Same as calling setFilterModel, including its patch check.
        setFilterModel(filterModel);
    }

    public void loadRobPayData() {
        // Requests without the loading dialog that retryRobPay shows.
        requestRobPay();
    }

    @Override
    public void startRobPay() {
        // Goes through start(), so it reloads only when nothing is cached.
        start();
    }

    @Override
    public void retryRobPay() {
        retryLoadRobPay();
    }

    @Override
    public void selectRobPayItem(MergeRobPayItem item) {
        onPayItemSelected(item);
    }

    // Orders with the pay item parked while the credit pay guide shows, if any.
    @Override
    public void submitRobOrder() {
        // Same steps as onCreditPayGuideDismissed, but with no patch check.
        if (pendingItem != null) {
            createOrder(monitor, pendingItem);
            pendingItem = null;
        }
    }

    // Drops the parked pay item, so nothing is ordered for it.
    @Override
    public void cancelRobOrder() {
        pendingItem = null;
        // Runs even when nothing is parked, so the view's dialog is always closed.
        view.dismissDialog();
    }
}
