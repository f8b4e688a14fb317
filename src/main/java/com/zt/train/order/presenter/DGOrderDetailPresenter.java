/*
 * Loads one DG order from the server, pushes each part of it into OrderDetailView, and runs the
 * pay, cancel, delete, refund, reschedule and monitor actions that the view triggers.
 * setPayResultPending is the central reload. Most actions call it again on success and post
 * UPDATE_ORDER_LIST on EventBus so the order list refreshes too. Almost every other method reads
 * orderDetail, which stays null until a load succeeds, so openTransferDetail must set orderNo and
 * a load must finish first. Payment either tries the agent route (requestGoPayInfo, payAgentOrder)
 * with payByType as fallback, or goes straight to payByType; it ends in Alipay, WeChat Pay or a
 * bank web page. A pre-hold seat order also polls the server and animates a progress bar through
 * progressHandler.
 */
package com.zt.train.order.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ixvefen.jsc.BaseService;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.OrderPayApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.pay.AliPayResultCallback;
import com.zt.base.crn.pay.PayUtil;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.PayInfoModel;
import com.zt.base.model.Station;
import com.zt.base.model.WXPayReq;
import com.zt.base.model.train.CommonToast;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train.order.DGOrderDetailGrabDetail;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.api2.OrderApi;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.PreHoldSeatModel;
import com.zt.train.order.view.OrderDetailView;
import com.zt.train.order.vm.OrderStatusInfo;
import com.zt.train.order.vm.TicketShareInfo;
import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;
import com.zt.train6.model.GoPayInfoModel;
import com.zt.train6.model.Monitor;

import ctrip.common.MainApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Description: DG订单详情Presenter
 */

public class DGOrderDetailPresenter extends TrainOrderPresenter {
    
    /**
     * Order number given by openTransferDetail; setPayResultPending loads this number, so it must
     * be set before the first load.
     */
    private String orderNo;
    /**
     * Last loaded detail, null until a load succeeds and replaced on each reload; methods without
     * a null check assume it is set.
     */
    private DGOrderDetailModelV3 orderDetail;
    
    /**
     * Client for the cancel, delete, refund and monitor-cancel requests, which answer through
     * IPostListener instead of ZTCallbackBase.
     */
    private OrderApi orderRequest = new OrderApi();

    /**
     * Insurances the user ticked; each adds its price per passenger to the pay total, and their
     * ids go into the pay-info request through joinInsuranceIds.
     */
    private Set<SaleInsuranceMode> insuranceModes = new HashSet<>();
    /**
     * Set by notifyPaySubmit when an agent payment starts; the next payByType for a type with
     * payee 1 then checks the pay status once and clears it.
     */
    private boolean checkingPay = false;
    /**
     * Set true when an agent payment is sent; read and overwritten through isCouponAvailable and
     * setSubmitEnabled.
     */
    private boolean waitingPayReturn = false;

    public DGOrderDetailPresenter(OrderDetailView view) {
        super(view);
    }

    @Override
    public void openTransferDetail(String orderNo) {
        // Only stores the number; no request runs until setPayResultPending is called.
        this.orderNo = orderNo;
    }

    @Override
    public void showOrder(Order qOrder) {
    }

    @Override
    public String getOrderId() {
        return orderDetail != null ? orderDetail.getTyOrderNo() : null;
    }

    @Override
    public String getOrderToken() {
        // Precondition: orderDetail is loaded.
        return orderDetail.getEorderNo();
    }

    private String updateRecommendViews() {
        // Picks the number that the pay, check-pay and cancel calls send: the reschedule pay order
        // number when the order has one, else the main order number.
        return StringUtil.strIsNotEmpty(orderDetail.getReschedulePayOrderNo()) ? orderDetail.getReschedulePayOrderNo() : orderDetail.getTyOrderNo();
    }

    @Override
    public void setPayResultPending(boolean isRefreshOrderList) {
        // The pull-to-refresh indicator starts only when the caller asks for it; the progress
        // dialog shows in both cases.
        if (isRefreshOrderList) {
            view.startRefresh();
        }
        view.showProgressDialog("正在获取订单详情...");
        // Fetches the detail for orderNo; the callback id goes to the view like the other
        // ZTCallbackBase requests here.
        view.addCallbackId(trainApi.getDGOrderDetailV3(orderNo, new ZTCallbackBase<ApiReturnValue<DGOrderDetailModelV3>>() {
            @Override
            public void onSuccess(ApiReturnValue<DGOrderDetailModelV3> apiReturnValue) {
                handleOrderDetail(apiReturnValue);
            }

            public void handleOrderDetail(ApiReturnValue<DGOrderDetailModelV3> apiReturnValue) {
                view.dissmissDialog();
                // Replaces the stored detail even when the response carries none; the view then
                // keeps what it showed before.
                orderDetail = apiReturnValue.getReturnValue();
                if (orderDetail != null) {
                    // 更新订单数据
                    List<TrainOrderGroup> groups = TrainOrderGroup.fromDgOrderDetail(orderDetail);

                    ((OrderDetailView) view).updateTicketInfo(groups);
                    // The status info is built once and used both for the status header and for
                    // the share and rebook bar.
                    OrderStatusInfo statusInfo = OrderStatusInfo.fromOrderStatus(orderDetail.getOrderStatus());
                    view.updateOrderStatus(statusInfo, orderDetail.getOrderTimeoutDate(), orderDetail.getIsPreHoldSeat() == 1);

                    // A pay flag of 1 shows the pay bar with the total from allLoadsDone; any
                    // other value shows the share and rebook bar instead.
                    if (orderDetail.getPayFlag() == 1) { // 立即支付
                        allLoadsDone();
                    } else {
                        view.updateBottomShareRebookView(statusInfo);
                    }
                    // The third flag tells the menu whether a reschedule payment is pending, using
                    // the same test as updateRecommendViews.
                    view.updateRightOperateView(orderDetail.getCancelFlag() == 1, orderDetail.getDeleteFlag() == 1,
                            StringUtil.strIsNotEmpty(orderDetail.getReschedulePayOrderNo()));
                    ((OrderDetailView) view).updateInsuranceView(orderDetail.getSaleInsuranceInfos());

                    // While a refund is in progress, its link takes the top hint instead of the
                    // server's top message.
                    if (orderDetail.getRefundInfo() != null) {
                        view.updateTopProgressHint("退款进度", orderDetail.getRefundInfo().getRefundLink(), false);
                    } else {
                        view.updateTopProgressHint(orderDetail.getTopMessageTitle(), orderDetail.getTopMessageUrl(), false);
                    }
                    ((OrderDetailView) view).updateGrabDetailView(orderDetail.getGrabDetailItems());
                    ((OrderDetailView) view).updateDetailItemView(orderDetail.getDetailItems(), orderDetail.isCanOpenInvoice(), orderDetail.getxProductTotalPrice());
                    view.updateDeliverInfoView(orderDetail.getDeliverInfo());

                    ((OrderDetailView) view).updateCommonScenesView(orderDetail.getCommonScenes());
                    ((OrderDetailView) view).updateTripServiceView(orderDetail.getSmartTravelModules());
                    view.stopRefresh();
                    // A pre-hold order whose hold status is still 0 starts polling. The progress
                    // ticks start only while holdProgress is 0, so a reload during the animation
                    // does not start a second tick chain.
                    if (orderDetail.getIsPreHoldSeat() == 1 && orderDetail.getPreHoldStatus() == 0) {
                        startPreHoldPolling(orderDetail.getTyOrderNo());
                        if (holdProgress == 0) {
                            progressHandler.sendEmptyMessageDelayed(1, holdIntervalMs);
                        }
                    }

                    // Follow-up loads for recommendations, chat, VIP and transfer data; they run
                    // again on every successful reload.
                    loadRecommendations(orderDetail.getEorderNo(), orderDetail.getTyOrderNo());
                    loadChatScene(orderDetail.getTyOrderNo());
                    loadRecommendInfo(orderDetail.getTyOrderNo());
                    loadVipInfo(orderDetail.getTyOrderNo(), 2);
                    // The detail is stored in TransferDataSource before loadTransferModel and
                    // loadTransferData run.
                    TransferDataSource.updateOrder(orderDetail);
                    loadTransferModel(orderDetail.getTyOrderNo());
                    loadTransferData();
                }
            }

            @Override
            public void onError(TZError error) {
                // The base class handles the error first; then the dialog and the refresh
                // indicator opened by this load are closed.
                super.onError(error);

                view.dissmissDialog();
                view.stopRefresh();
            }
        }));
    }

    /**
     * Rebuilds the pay bar total from the insurance charge per passenger plus the server price.
     * For example, one insurance priced "20" with 2 passengers and a price total of 300 gives 340.
     * An empty insurance price counts as zero. Needs a loaded orderDetail.
     */
    private void allLoadsDone() {
        // Starts from zero and adds each ticked insurance times getPassengerCount, then the
        // server's own total.
        double totalPrice = 0;
        for (SaleInsuranceMode mode : insuranceModes) {
            String price = mode.getInsurancePrice();
            totalPrice += (StringUtil.strIsEmpty(price) ? 0 : Double.parseDouble(price)) * getPassengerCount();
        }

        if (orderDetail.getPriceDetail() != null) {
            totalPrice += orderDetail.getPriceDetail().getTotalPrice();
        }

        // The label switches to the reschedule wording when a reschedule pay order exists,
        // matching the number updateRecommendViews sends.
        String payInfo = !TextUtils.isEmpty(orderDetail.getReschedulePayOrderNo()) ? "立即改签" : "立即支付";
        view.updateBottomPayView(payInfo, totalPrice, orderDetail.getBottomRemark());
    }
    
    public void showPriceDetail() {
        // Nothing is loaded yet, so no popup is shown.
        if (orderDetail == null) {
            return;
        }

        List<KeyValueModel> detailItems = orderDetail.getPriceDetail() != null ? orderDetail.getPriceDetail().getDetail() : null;
        // A missing price detail becomes an empty list, so the popup still opens and can list the
        // ticked insurances.
        if (detailItems == null) {
            detailItems = new ArrayList<>();
        }
        
        ((OrderDetailView)view).showPriceDetailPop(detailItems, insuranceModes, getPassengerCount());
    }

    @Override
    public void setInsuranceMode(SaleInsuranceMode insuranceMode, boolean isSelected) {
        if (isSelected) {
            // The set ignores adding an insurance already ticked or removing one not ticked; the
            // total is recomputed either way.
            insuranceModes.add(insuranceMode);
        } else {
            insuranceModes.remove(insuranceMode);
        }
        
        allLoadsDone();
    }

    @Override
    public void refreshPage() {
        // Precondition: orderDetail is loaded; the popup lists the pay types the server sent with
        // the detail.
        List<CommonPayType> payTypes = orderDetail.getPayTypes();
        ((OrderDetailView) view).showPayWaysPop(payTypes);
    }

    @Override
    public void setPayType(final CommonPayType payType) {
        // Saves the insurance checkbox states before any payment path starts.
        InsuranceCheckedStateStore.saveCheckedStates(false, ((OrderDetailView) view).getInsuranceMap());

        boolean isShowTopPayTypes = false;
        // The "more" entry only expands the pay type list and starts no payment.
        if (payType.isOtherPayType()) { //用户触发点击了更多支付方式
            view.showAllPayType(payType);
            isShowTopPayTypes = true;
        } else {
            // isInsuranceSelected holds only for zlPayFlag 1 with no ticked insurance. Only then
            // is the bank chooser or the agent route through requestGoPayInfo tried; otherwise
            // payByType pays directly.
            if (isInsuranceSelected()) {
                if (payType.getSubTypes() != null && payType.getSubTypes().size() > 0) {
                    BaseActivityHelper.showBankChooseActivity(view.getActivity(), payType);
                } else {
                    requestGoPayInfo(payType);
                }
            } else {
                payByType(payType);
            }
        }

        // The pay type row stays visible only after the "more" entry was chosen.
        if (isShowTopPayTypes) {
            view.setPayTypeViewVisibility(true);
        } else {
            view.setPayTypeViewVisibility(false);
        }
    }

    private void payByType(final CommonPayType payType) {
        if (payType == null) {
            return;
        }

        // Runs only after notifyPaySubmit set checkingPay and only for a type with payee 1, so the
        // pay status is checked once before new pay info is requested. The flag is cleared first,
        // so a second call goes straight to requestPayInfo.
        if (payType.getPayee() == 1 && checkingPay) {
            checkingPay = false;
            view.showProgressDialog("正在获取支付信息...");
            new OrderPayApiImpl().CheckPay(updateRecommendViews(), new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    handleCheckPay((ApiReturnValue<String>) o);
                }

                public void handleCheckPay(ApiReturnValue<String> returnValue) {
                    // On an OK check no pay info is requested; the detail reloads and the order
                    // list refresh is posted.
                    if (returnValue.isOk()) {
                        view.dissmissDialog();
                        setPayResultPending(true);
                        EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                    } else {
                        // Any other result requests fresh pay info for the same type.
                        requestPayInfo(payType);
                        if (returnValue.getCode() == 2) {
                            return;
                        }

                        if (returnValue.getCode() == -1) {

                        }
                    }
                }
            });
        } else {
            requestPayInfo(payType);
        }
    }

    private void requestPayInfo(final CommonPayType payType) {
        view.showProgressDialog("正在获取支付信息...");
        // Clears checkingPay, so a later payByType goes straight to pay info without a status
        // check.
        checkingPay = false;
        // Sends the pay type code, the number from updateRecommendViews and the comma-joined ids
        // of the ticked insurances.
        view.addCallbackId(BaseService.getInstance().getTrainOrderPayInfo(payType.getCode(),
                updateRecommendViews(), joinInsuranceIds(), new ZTCallbackBase<PayInfoModel>() {
                    @Override
                    public void onSuccess(PayInfoModel payInfoModel) {
                        handlePayInfo(payInfoModel);
                    }

                    public void handlePayInfo(PayInfoModel payInfoModel) {
                        view.dissmissDialog();
                        // Codes are matched ignoring case. alipay and weixin start the SDK flows;
                        // any other code opens the bank pay page for a result with request code
                        // 10111.
                        if (payType.getCode().equalsIgnoreCase("alipay")) {
                            startAliPay(payInfoModel.getAlipayInfo());
                        } else if (payType.getCode().equalsIgnoreCase("weixin")) {
                            startWeChatPay(payInfoModel.getWeixinPayInfo());
                        } else {
                            TrainPageNavigator.openWebPageForResult(view.getActivity(), "订单支付", payInfoModel.getBankPayInfo(), 10111);
                        }
                    }
                }));
    }

    private void requestGoPayInfo(final CommonPayType payType) {
        view.showProgressDialog("正在获取支付信息...");
        // Asks for agent pay info for the same order number and pay type code.
        view.addCallbackId(trainApi.getGoPayInfoAsync(updateRecommendViews(), payType.getCode(), new ZTCallbackBase<GoPayInfoModel>() {
            @Override
            public void onSuccess(GoPayInfoModel goPayInfoModel) {
                handleGoPayInfo(goPayInfoModel);
            }

            public void handleGoPayInfo(GoPayInfoModel goPayInfoModel) {
                super.onSuccess(goPayInfoModel);

                // Result 1 pays through the agent, with getGoPayInfo as the pay number. Result 2
                // asks again after getFrequency seconds; for example, 2 gives a 2000 ms wait. Any
                // other result, a null body or an error falls back to payByType.
                if (goPayInfoModel != null) {
                    if (goPayInfoModel.getResultCode() == 1) { //1，调用支付
                        payAgentOrder(goPayInfoModel.getGoPayInfo(), payType);
                    } else if (goPayInfoModel.getResultCode() == 2) {//2，重试请求支付信息
                        retryGoPayInfoAfter(payType, goPayInfoModel.getFrequency() * 1000);
                    } else {
                        payByType(payType);
                    }
                } else {
                    payByType(payType);
                }
            }

            @Override
            public void onError(TZError error) {
                payByType(payType);
            }
        }));
    }

    /**
     * The second argument is already in milliseconds and goes straight to postDelayed on the main
     * looper. Each retry makes a new requestGoPayInfo, which schedules another retry for as long
     * as the server answers 2.
     */
    private void retryGoPayInfoAfter(final CommonPayType payType, int second) {
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                requestGoPayInfo(payType);
            }
        }, second);
    }

    private void payAgentOrder(String payNo, final CommonPayType payType) {
        view.showProgressDialog("正在前往支付...");
        // notifyPaySubmit sets checkingPay before the request, so a fallback payByType after this
        // point first checks the pay status when the type has payee 1.
        notifyPaySubmit();
        waitingPayReturn = true;
        view.addCallbackId(trainApi.payByAgent(payNo, payType.getCode(), new ZTCallbackBase() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                view.dissmissDialog();
            }

            @Override
            public void onError(TZError error) {
                // Error data is read as JSON. If agent is true, payment falls back to payByType;
                // missing, false or unparsable data goes to the base handler and the dialog
                // closes.
                if (error != null && StringUtil.strIsNotEmpty(error.getData())) {
                    try {
                        JSONObject jsonObject = new JSONObject(error.getData());
                        boolean isAgent = jsonObject.optBoolean("agent");
                        if (isAgent) {
                            payByType(payType);
                        } else {
                            super.onError(error);

                            view.dissmissDialog();
                        }
                    } catch (JSONException e) {
                        super.onError(error);

                        view.dissmissDialog();
                    }
                } else {
                    super.onError(error);

                    view.dissmissDialog();
                }
            }
        }));
    }

    private void notifyPaySubmit() {
        checkingPay = true;
        // Tells the server a payment was submitted for getOrderId; the reply reaches
        // handleSubmitNotify, which does nothing with it.
        new OrderPayApiImpl().PaySubmitNotify(getOrderId(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleSubmitNotify((ApiReturnValue<String>) o);
            }

            public void handleSubmitNotify(ApiReturnValue<String> returnValue) {
            }
        });
    }

    private static final String HELP_URL = "http://help.example/help/info_tgq.html?type=dg";

    private int holdProgress = 0; //预占座进度条
    /**
     * Each poll answer takes one try off, and the next poll is queued only while the count stays
     * above zero.
     */
    private int holdRetryLeft = 3; //预占座重试次数
    /**
     * The number of ticks the bar runs to; result 2 of the poll replaces it with the server's hold
     * schedule.
     */
    private int holdMaxProgress = 15;
    /**
     * The delay between ticks; at the start, 15 ticks of 50 ms fill the bar in about 750 ms, until
     * a poll answer rescales it.
     */
    private int holdIntervalMs = 50;
    /**
     * Handler bound to the looper of the thread that builds the presenter. Message 0 repeats the
     * pre-hold poll. Message 1 advances the bar by one and reschedules itself until
     * holdMaxProgress, then only repaints the last value. onDestroy clears both.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //continue query hold seat
                    startPreHoldPolling(orderDetail.getTyOrderNo());
                    break;
                case 1:
                    if (holdProgress < holdMaxProgress) {
                        ++holdProgress;
                        view.updateStatusProgress(holdProgress);
                        progressHandler.sendEmptyMessageDelayed(1, holdIntervalMs);
                    } else {
                        view.updateStatusProgress(holdProgress);
                    }
                    break;
            }
        }
    };

    public boolean isInsuranceSelected() {
        // True only with a loaded detail, zlPayFlag 1 and no ticked insurance; setPayType uses it
        // to choose the agent route.
        return orderDetail != null &&
                orderDetail.getZlPayFlag() == 1 && PubFun.isEmpty(insuranceModes);
    }

    @Override
    public void dismissDialog() {
        // Runs after a successful Alipay or WeChat payment. It refreshes the list and the detail
        // at once, then opens the pay success page 800 ms later on the main thread.
        EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
        setPayResultPending(true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.jumpToPaySuccessActivity();
            }
        }, 800);
    }

    @Override
    public void initView() {
        // Sends queryOrderExtra with the number from updateRecommendViews under the cancel
        // progress text. On OK the detail reloads; any server message is toasted, and the list
        // refresh is posted whatever the result.
        view.showProgressDialog("正在取消订单...");
        String orderNo = updateRecommendViews();
        orderRequest.queryOrderExtra(orderNo, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleCancel((ApiReturnValue<String>) o);
            }

            public void handleCancel(ApiReturnValue<String> result) {
                view.dissmissDialog();
                if (result.isOk()) {
                    setPayResultPending(true);
                }

                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastView.showToast(result.getMessage());
                }
                
                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Sends queryOrderStatus for getOrderId under the delete progress text. On OK the list
        // refresh is posted, the order list opens with type 100001001 and the page closes; on
        // failure the detail reloads. The server message is shown in both cases.
        view.showProgressDialog("正在删除订单...");
        orderRequest.queryOrderStatus(getOrderId(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleDelete((ApiReturnValue<String>) o);
            }

            public void handleDelete(ApiReturnValue<String> returnValue) {
                view.dissmissDialog();
                view.showToastMessage(returnValue.getMessage());
                if (returnValue.isOk()) {
                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                    TrainPageNavigator.openOrderListWithType((Context) view.getActivity(), 100001001);
                    view.finish();
                } else {
                    setPayResultPending(true);
                }
            }
        });
    }

    private void startAliPay(String orderInfo) {
        PayUtil.doAliPay(view.getActivity(), orderInfo, new AliPayResultCallback() {
            @Override
            public void handlePayResult(int code, String message) {
                // Alipay result code 1 counts as success; any other code shows the failed-payment
                // hint.
                if (code == 1) {
                    dismissDialog();
                } else {
                    view.showPayResultHint(false);
                }
            }
        });
    }

    private void startWeChatPay(WXPayReq wxPayReq) {
        // Copies the server's WeChat fields one to one into the SDK request.
        PayReq req = new PayReq();
        req.appId = wxPayReq.getAppId();
        req.partnerId = wxPayReq.getPartnerId();
        req.prepayId = wxPayReq.getPrepayId();
        req.nonceStr = wxPayReq.getNonceStr();
        req.timeStamp = wxPayReq.getTimeStamp();
        req.packageValue = wxPayReq.getPackageValue();
        req.sign = wxPayReq.getSign();

        PayUtil.doWeChatPay(view.getActivity(), req, new PayResultCallBack() {
            @Override
            public void handlePayResult(PayType payeeType, String message) {
                // A result message of "0" counts as success; anything else shows the
                // failed-payment hint.
                if ("0".equals(message)) {
                    dismissDialog();
                } else {
                    view.showPayResultHint(false);
                }
            }
        });

        // The progress dialog closes as soon as the request is handed to the SDK, not when the
        // result callback runs.
        view.dissmissDialog();
    }

    @Override
    public void refreshOrder(TrainOrderGroup orderModel, TicketViewModel ticketViewModel) {
        TicketInfoModel ticket = ticketViewModel.getTicketInfo();
        // Sends the ticket id as a string with the main order number and a DG flag of 1 or 0.
        String ticketNo = String.valueOf(ticket.getTicketId());
        orderRequest.queryOrderByNumber(orderDetail.getTyOrderNo(), ticketNo, ticketViewModel.isDgOrder() ? 1 : 0, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleRefund((ApiReturnValue<String>) o);
            }

            public void handleRefund(ApiReturnValue<String> returnValue) {
                view.dissmissDialog();
                if (returnValue.isOk()) {
                    // On success it logs the refund analytics event, reloads the detail and posts
                    // the list refresh; on failure it shows the server message as the reason.
                    UmengEventUtil.addUmentEventWatch("TrainOD_dg_refund_success");
                    setPayResultPending(true);
                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                } else {
                    view.showUnRefundExplain(returnValue.getMessage());
                }
            }
        });
    }

    @Override
    public void updateTransferOrder(TrainOrderGroup orderModel, TicketViewModel ticketViewModel) {
        TicketInfoModel ticket = ticketViewModel.getTicketInfo();

        OrderTicket orderTicket = orderModel.getOrderTicket();
        // Without a ticket group, no reschedule page opens.
        if (orderTicket == null) {
            return;
        }

        List<TicketInfoModel> allTickets = orderTicket.getTicketInfoList();
        if (!PubFun.isEmpty(allTickets)) {
            ArrayList<TicketInfoModel> tickets = new ArrayList<>();
            // The chosen ticket goes first, then each other ticket of the group with
            // reScheduleFlag 1 and a different id. For example, with ticket 7 chosen, 8 flagged
            // and 9 unflagged, the list is [7, 8].
            tickets.add(ticket);

            for (TicketInfoModel ticketInfoModel : allTickets) {
                if (ticketInfoModel.getReScheduleFlag() == 1 && ticket.getTicketId() != ticketInfoModel.getTicketId()) {
                    tickets.add(ticketInfoModel);
                }
            }

            if (!PubFun.isEmpty(tickets)) {
                TrainPageNavigator.openDGResignV3(view.getActivity(), orderDetail, tickets, orderTicket, true, 0);
            }
        }
    }

    public boolean needZlPay() {
        // True as soon as one ticket's seat number contains 无座; no tickets or no match gives
        // false. Precondition: orderDetail is loaded.
        List<TicketInfoModel> tickets = orderDetail.getTicketList();
        if (!PubFun.isEmpty(tickets)) {
            for (TicketInfoModel ticket : tickets) {
                String seatNo = ticket.getSeatNo();
                if (StringUtil.strIsNotEmpty(seatNo) && seatNo.contains("无座")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String getContactPhone() {
        return HELP_URL;
    }

    @Override
    public void loadPassengers() {
        // do nothing
    }
    
    @Override
    public String getStartDate() {
        // Returns the first group's arrival date, not its departure date; null when nothing is
        // loaded.
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            return ticket.getToDate();
        }

        return null;
    }

    @Override
    public com.alibaba.fastjson.JSONObject getOrderJson() {
        com.alibaba.fastjson.JSONObject jsonObject = null;
        // Describes the first ticket group under fixed keys, with fromType orderDetail; null when
        // nothing is loaded or the first group is null.
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            if (ticket != null) {
                jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("trainNumber", ticket.getTrainNo());
                jsonObject.put("departStation", ticket.getFromStation());
                jsonObject.put("departDate", ticket.getFromDate());
                jsonObject.put("departTime", ticket.getFromTime());
                jsonObject.put("arriveStation", ticket.getToStation());
                jsonObject.put("arriveDate", ticket.getToDate());
                jsonObject.put("arriveTime", ticket.getToTime());
                jsonObject.put("fromType", "orderDetail");
            }
        }

        return jsonObject;
    }

    @Override
    public com.alibaba.fastjson.JSONObject getTrainJson() {
        com.alibaba.fastjson.JSONObject json = null;
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            json = new com.alibaba.fastjson.JSONObject();
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            String fromDate = ticket.getFromDate();
            String fromTime = ticket.getFromTime();
            // isRecent gets the departure as date, time and ":00", so a time of 08:30 becomes
            // 08:30:00. If it returns true the departure station is used, otherwise the arrival
            // station.
            String fromStation = (isRecent(fromDate + " " + fromTime + ":00")) ? ticket.getFromStation() : ticket.getToStation();
            Station station = TrainDBUtil.getInstance().getTrainStation(fromStation);
            // The code stays null when the station table has no entry for that name.
            String code = station != null ? station.getCode() : null;
            json.put("name", fromStation);
            json.put("code", code);
        }

        return json;
    }

    @Override
    public Station getFromStation() {
        Station from = null;
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            String fromDate = ticket.getFromDate();
            String fromTime = ticket.getFromTime();
            boolean isFrom = isRecent(fromDate + " " + fromTime + ":00");
            // Same station choice as getTrainJson; the result is null when the station table lacks
            // the name.
            from = isFrom ? TrainDBUtil.getInstance().getTrainStation(ticket.getFromStation())
                    : TrainDBUtil.getInstance().getTrainStation(ticket.getToStation());
        }

        return from;
    }

    /**
     * 预约餐饮
     */
    @Override
    public void onBackPressed() {
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            String from = ticket.getFromStation();
            String to = ticket.getToStation();
            String trainNo = ticket.getTrainNo();
            String date = ticket.getFromDate();
            String time = ticket.getFromTime();
            // Reformats date, time and ":00" into the yyyyMMddHHmmss pattern that the food page
            // receives.
            String startDate = DateUtil.formatDate2(date + " " + time + ":00", "yyyyMMddHHmmss");
            view.gotoOrderFoodPage(from, to, trainNo, startDate);
        }
    }

    @Override
    public TrainQuery findTrainQuery(String date) {
        TrainQuery trainQuery = null;
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            // Looks up both stations; a missing one is replaced by a Station that carries only the
            // name.
            Station arriveStation = TrainDBUtil.getInstance().getTrainStation(ticket.getToStation());
            Station departStation = TrainDBUtil.getInstance().getTrainStation(ticket.getFromStation());
            if (arriveStation == null) {
                arriveStation = new Station();
                arriveStation.setName(ticket.getToStation());
            }
            if (departStation == null) {
                departStation = new Station();
                departStation.setName(ticket.getFromStation());
            }
            // The arrival station goes where getCurrentQuery passes the departure, so this query
            // runs from the arrival back to the departure on the given date.
            trainQuery = new TrainQuery(arriveStation, departStation, date);
            trainQuery.setSource("fromOrderDetail");
        }

        return trainQuery;
    }

    @Override
    public String getSeatType() {
        // The server's cancel text wins; a pre-hold order without one gets the fixed notice of
        // three cancels per day; otherwise the result is null.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getCancelDesc())) {
            return orderDetail.getCancelDesc();
        }

        if (orderDetail != null && orderDetail.getIsPreHoldSeat() == 1) {
           return "一天只有3次取消机会，满3次后当天将无法享受优先占座服务";
        }

        return null;
    }

    @Override
    public void onTrainChanged() {
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            ArrayList<TicketInfoModel> ticketInfoModels = new ArrayList<>();
            OrderTicket orderTicket = null;

            List<OrderTicket> orderTicketList = orderDetail.getOrderTicketList();
            for (OrderTicket orderTicket1 : orderTicketList) {
                List<TicketInfoModel> ticketInfoModelList = orderTicket1.getTicketInfoList();
                // Groups of type 1 with no tickets are skipped; from the other groups, each ticket
                // with reScheduleFlag 1 is collected.
                if (orderTicket1.getOrderTicketType() == 1 && PubFun.isEmpty(ticketInfoModelList)) {
                    continue;
                }

                for (TicketInfoModel ticketInfoModel : ticketInfoModelList) {
                    int reFlag = ticketInfoModel.getReScheduleFlag();
                    if (reFlag == 1) {
                        ticketInfoModels.add(ticketInfoModel);
                    }
                }
                // orderTicket ends as the last group not skipped, even when that group added no
                // ticket, and it is the group passed to the reschedule page.
                orderTicket = orderTicket1;
            }

            // The reschedule page opens only when at least one ticket was collected.
            if (!PubFun.isEmpty(ticketInfoModels) && orderTicket != null) {
                TrainPageNavigator.openDGResignV3(view.getActivity(), orderDetail, ticketInfoModels, orderTicket, true, 0);
            }
        }
    }

    private String joinInsuranceIds() {
        // Joins the ticked insurance ids with commas in the set's iteration order; for example,
        // ids A and B give "A,B", and an empty set gives the empty string.
        String ids = "";
        Iterator<SaleInsuranceMode> it = insuranceModes.iterator();
        while (it.hasNext()) {
            SaleInsuranceMode mode = it.next();
            if (StringUtil.strIsEmpty(ids)) {
                ids = mode.getInsuranceId();
            } else {
                ids += "," + mode.getInsuranceId();
            }
        }

        return ids;
    }

    @Override
    public void resetQuery() {
        // With train data from the base class, the cached transfer entry under this order's key is
        // removed and booking opens for train and trainQuery. Without it, the date picker opens at
        // today's date in yyyy-MM-dd. The analytics event is logged in both cases.
        if (hasTrainData()) {
            ZTConstant.TRAIN_TRANSFER_MAP.remove(getTransferKey());
            TrainPageNavigator.openTrainBook(MainApplication.getCurrentActivity(), train, trainQuery);
        } else {
            BaseActivityHelper.SwitchDatePickActivity(MainApplication.getCurrentActivity(), DateUtil.formatDate(Calendar.getInstance(), "yyyy-MM-dd"));
        }

        UmengEventUtil.addUmentEventWatch(MainApplication.getCurrentActivity(), "ZLOD_wangfan");
    }

    @Override
    public TrainQuery getCurrentQuery() {
        TrainQuery trainQuery = null;
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            // Builds a query from the departure to the arrival station on the first group's
            // departure date, with the same name-only fallback as findTrainQuery.
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            Station fromStation = TrainDBUtil.getInstance().getTrainStation(ticket.getFromStation());
            Station toStation = TrainDBUtil.getInstance().getTrainStation(ticket.getToStation());
            if (fromStation == null) {
                fromStation = new Station();
                fromStation.setName(ticket.getFromStation());
            }
            if (toStation == null) {
                toStation = new Station();
                toStation.setName(ticket.getToStation());
            }
            trainQuery = new TrainQuery(fromStation, toStation, ticket.getFromDate());
            trainQuery.setSource("dgOrderDetail");
        }
        return trainQuery;
    }

    @Override
    public boolean isRoundTrip() {
        boolean isRoundTrip = false;
        if (orderDetail != null && orderDetail.getOrderStatus() != null) {
            // Status codes 214 and 215 count as a round trip; no detail or no status gives false.
            int type = orderDetail.getOrderStatus().getCode();
            isRoundTrip = type == 214 || type == 215;
        }
        return isRoundTrip;
    }

    @Override
    public String buildOrderTitle(TicketViewModel ticketViewModel) {
        // Null when the view model carries no ticket info.
        return ticketViewModel.getTicketInfo() != null ? ticketViewModel.getTicketInfo().getReScheduleGrabOrderNo() : null;
    }


    @Override
    public List<TicketShareInfo> getShareItems() {
        // Builds one share item per ticket group, each with its passengers' names (empty when the
        // group has none) and the order's trip share key; null when nothing is loaded.
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            List<TicketShareInfo> tickets = new ArrayList<>();
            List<OrderTicket> orderTicketList = orderDetail.getOrderTicketList();
            for (OrderTicket orderTicket : orderTicketList) {
                List<TicketInfoModel> ticketInfoList = orderTicket.getTicketInfoList();
                List<String> names = new ArrayList<>();
                if (!PubFun.isEmpty(ticketInfoList)) {
                    for (TicketInfoModel ticketInfoModel : ticketInfoList) {
                        names.add(ticketInfoModel.getPassengerName());
                    }
                }
                TicketShareInfo shareInfo = new TicketShareInfo(orderTicket.getFromStation(), orderTicket.getToStation(),
                        orderTicket.getTrainNo(), orderTicket.getFromDate(), orderTicket.getFromTime(),
                        orderTicket.getToDate(), orderTicket.getToTime(), names);
                shareInfo.setShareParams(orderDetail.getTripShareKey(), null, false);
                tickets.add(shareInfo);
            }
            return tickets;
        }
        return null;
    }

    @Override
    public void onPassengerCountChanged(int passengerCount) {
        // Opens the pay success recommendation page with the whole detail and the given count.
        TrainPageNavigator.openPaySuccessRecommendV3WithFrom(view.getActivity(), orderDetail, passengerCount);
    }

    @Override
    public String getTitle() {
        // Returns the first group's departure date, or null when nothing is loaded.
        return orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList()) ? orderDetail.getOrderTicketList().get(0).getFromDate() : null;
    }

    @Override
    public CommonToast getCommonToast() {
        if (orderDetail==null) {
            return null;
        }
        // Returns the first toast named cancelMonitor; null when nothing is loaded, the list is
        // missing or no name matches.
        List<CommonToast> commonToastList = orderDetail.getCommonToasts();
        if (commonToastList != null){
            for (int i = 0; i < commonToastList.size(); i++) {
                CommonToast commonToast = commonToastList.get(i);
                if ("cancelMonitor".equals(commonToast.getName())) {
                    return commonToast;
                }
            }
        }
        return null;
    }

    @Override
    public void showCommonToast(final int type, final CommonToast commonToast) {
        // Sends the same queryOrderExtra as initView but without its progress dialog. On OK the
        // detail and list reload, postMonitorChanged runs, and type 1 or 2 picks the success
        // dialog; other types show none. On failure, only a non-empty message is shown.
        String orderNo = updateRecommendViews();
        orderRequest.queryOrderExtra(orderNo, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleCancelMonitor((ApiReturnValue<String>) o);
            }

            public void handleCancelMonitor(ApiReturnValue<String> result) {
                view.dissmissDialog();
                if (result.isOk()) {
                    setPayResultPending(true);
                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                    postMonitorChanged();//发送数据改变事件

                    if (type==1){
                        view.showCancelSuccessDialogForCancelMonitor(commonToast);
                    }else if (type==2){
                        view.showCancelSuccessDialogForNearTrain(commonToast);
                    }
                }else{
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        view.showToastMessage(result.getMessage());
                    }
                }
            }
        });
    }

    public void cancelMonitor() {
        if (orderDetail == null || PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            return;
        }

        // Builds a re-grab monitor from the first ticket group; the station lookups can return
        // null, and such values go into the TrainQuery as they are.
        OrderTicket orderTicket = orderDetail.getOrderTicketList().get(0);
        Monitor monitor = new Monitor();
        TrainDBUtil trainDBUtil = TrainDBUtil.getInstance();
        Station fromStation = trainDBUtil.getTrainStation(orderTicket.getFromStation());
        Station toStation = trainDBUtil.getTrainStation(orderTicket.getToStation());
        monitor.setTq(new TrainQuery(fromStation, toStation, orderTicket.getFromDate()));
        DGOrderDetailGrabDetail grabDetail = orderDetail.getGrabTrainInfo();
        // Without grab info from the server, the group's own date, seat name and train number are
        // used as the alternatives.
        if (grabDetail == null) {
            grabDetail = new DGOrderDetailGrabDetail();
            grabDetail.setAlternativeDate(orderTicket.getFromDate());
            grabDetail.setAlternativeSeatName(orderTicket.getSeatName());
            grabDetail.setAlternativeTrainNumber(orderTicket.getTrainNo());
        }
        String alternativeDate = grabDetail.getAlternativeDate();
        if (StringUtil.strIsNotEmpty(alternativeDate)) {
            // Alternative dates are comma-separated, so two dates joined by a comma give two
            // depart dates; an empty value leaves the monitor's dates unset.
            monitor.setDepartDates(ArrayUtil.convertStringToList(alternativeDate.split(",")));
        }
        monitor.setOrderType("regrabFromOrderDetail");
        // Train numbers and seat names go through convertStringToHashSet before the monitor input
        // page opens with type CLOUD_ROB.
        monitor.setTrainCodes(StringUtil.convertStringToHashSet(grabDetail.getAlternativeTrainNumber()));
        monitor.setSeatNames(StringUtil.convertStringToHashSet(grabDetail.getAlternativeSeatName()));
        monitor.setRobType(0);
        TrainPageNavigator.openMonitorInputWithTypeV3(view.getActivity(), monitor, "CLOUD_ROB");
    }

    @Override
    public boolean isCouponAvailable() {
        // Reports waitingPayReturn, which payAgentOrder sets and setSubmitEnabled overwrites.
        return waitingPayReturn;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        this.waitingPayReturn = enabled;
    }

    /** The detail's 明细: the order's price detail in its popup. */
    @Override
    public void reloadOrder() {
        showPriceDetail();
    }

    private void postMonitorChanged() {
        // Only orders of type JL post 2 on monitor_data_changed; other types post nothing.
        if (orderDetail != null && "JL".equals(orderDetail.getOrderType())) {
            EventBus.getDefault().post(2, "monitor_data_changed");
        }
    }

    @Override
    String getTransferKey() {
        // The key is built from the first group's train number, departure date and time, and both
        // station names; it is the empty string when nothing is loaded, and resetQuery then
        // removes under that key.
        String key = "";

        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            if (ticket != null) {
                String trainNumber = ticket.getTrainNo();
                String startStationName = ticket.getFromStation();
                String endStationName = ticket.getToStation();
                String fromDate = ticket.getFromDate();
                String fromTime = ticket.getFromTime();
                key = ZTConstant.getTrainTransferMapKey(trainNumber, fromDate, fromTime, startStationName, endStationName);
            }
        }

        return key;
    }

    private int getPassengerCount() {
        // Never below 1 and counts only the first group's tickets: a group with 2 tickets gives 2,
        // and a missing or empty list gives 1.
        int count = 1;
        if (orderDetail != null && !PubFun.isEmpty(orderDetail.getOrderTicketList())) {
            OrderTicket ticket = orderDetail.getOrderTicketList().get(0);
            List<TicketInfoModel> infoModels = ticket.getTicketInfoList();
            count = PubFun.isEmpty(infoModels) ? 1 : infoModels.size();
        }

        return count;
    }
    
    private void startPreHoldPolling(final String orderNo) {
        if (orderDetail == null) {
            return;
        }

        // Drops a queued poll, so a reload during polling does not leave two polls scheduled.
        progressHandler.removeMessages(0);
        JSONObject params = new JSONObject();
        try {
            params.put("orderNumber", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Calls the server rule pre_hold_seat with the order number; the answer decides whether
        // and when the next poll runs.
        view.addCallbackId(trainApi.callRuleMethod("pre_hold_seat",
                params, new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        handlePreHold(jsonObject);
                    }

                    public void handlePreHold(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        view.dissmissDialog();

                        // The next poll waits 3000 ms unless result 2 supplies a rate. A code
                        // above zero is parsed into PreHoldSeatModel; zero or below shows the
                        // server message and still uses up a try.
                        int code = jsonObject.optInt("code");
                        String errorMsg = jsonObject.optString("message");
                        JSONObject object = jsonObject.optJSONObject("returnValue");
                        int delay = 3000;
                        if (code > 0) {
                            PreHoldSeatModel model = JsonTools.getBean(object.toString(), PreHoldSeatModel.class);
                            if (model == null) {
                                // A model that cannot be read ends polling here, because no next
                                // poll is queued.
                                return;
                            }

                            switch (model.getResultCode()) {
                                // Results 1 and 7 fill the bar to 100 and reload; the retry count
                                // is set to 0, so the decrement below ends polling.
                                case 1:
                                case 7:
                                    view.updateStatusProgress(100);
                                    setPayResultPending(true);
                                    holdRetryLeft = 0; //stop polling
                                    break;
                                // Result 2 turns the rate in seconds into the delay: rate 3 gives
                                // 3000 ms, and with 15 ticks the bar ticks every 200 ms. The
                                // interval uses the old holdMaxProgress before it takes the hold
                                // schedule, and a bar already at its end restarts. Retries reset
                                // to 3, so polling continues.
                                case 2:
                                    delay = model.getRequestRate() * 1000;
                                    if (delay > 0 && holdMaxProgress > 0) {
                                        holdIntervalMs = delay / holdMaxProgress;
                                        if (holdProgress == holdMaxProgress) {
                                            progressHandler.removeMessages(1);
                                            progressHandler.sendEmptyMessageDelayed(1, holdIntervalMs);
                                        }
                                    }
                                    holdMaxProgress = model.getHoldSchedule();
                                    holdRetryLeft = 3;
                                    break;
                                // Result 3 reloads and stops polling; result 5 only stops it; any
                                // other result keeps the current retry count.
                                case 3:
                                    setPayResultPending(true);
                                    holdRetryLeft = 0;
                                    break;
                                case 5:
                                    holdRetryLeft = 0;
                                    break;
                            }
                        } else {
                            view.showToastMessage(errorMsg);
                        }

                        // Each answer uses one try. Starting from 3, unknown results poll twice
                        // more and then stop; a count set to 0 above becomes -1, and nothing is
                        // queued.
                        holdRetryLeft -= 1;
                        if (holdRetryLeft > 0) {
                            progressHandler.sendEmptyMessageDelayed(0, delay);
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        // An error closes the dialog and queues no further poll.
                        super.onError(error);
                        view.dissmissDialog();
                    }
                }));
    }

    @Override
    public void hideLoading() {
        view.dissmissDialog();
    }

    /** Drops the pending pre-hold poll and progress ticks, so none reaches the closed page. */
    @Override
    public void onDestroy() {
        progressHandler.removeCallbacksAndMessages(null);
    }

    /** Reloads the order, so the insurance list shows what is bought now. */
    @Override
    public void refreshInsurance() {
        showTransferDetail(getOrderId());
    }
}
