/*
 * Drives a train order detail screen: it keeps the order passed to showOrder, reloads the full
 * order through trainApi, and pushes its status, tickets, insurance, price and pay controls into
 * an OrderDetailView, then starts the follow-up loads. The loaded order is held in detailOrder,
 * which most other methods read, so a reload through setPayResultPending has to succeed before
 * payment, rebooking, sharing or query building can work. Payment goes through refreshPage to
 * fetch pay types, setPayType to route the chosen type, and payOnline to submit it, and ends in
 * dismissDialog, which posts UPDATE_ORDER_LIST and opens the pay-success page 800 ms later.
 * Rebooking and ticket actions end in allLoadsDone, which reloads the order after refreshDelay
 * milliseconds.
 */
package com.zt.train.order.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.Station;
import com.zt.base.model.train.CommonToast;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.order.view.OrderDetailView;
import com.zt.train.order.vm.OrderStatusInfo;
import com.zt.train.order.vm.TicketShareInfo;
import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.T6OrderProgressModel;

import ctrip.common.MainApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.simple.eventbus.EventBus;

/**
 * Every method first asks PatchDispatcher for a handler under a fixed pair of numbers. When one
 * exists, the arguments are forwarded to it, with booleans boxed as a Byte of 1 or 0. Any return
 * value is cast and returned, and the body below is skipped. The anonymous callbacks handed to the
 * APIs follow the same pattern with their own numbers. The bodies described in the comments below
 * run only when no handler is registered.
 */
public class OrderDetailPresenter extends TrainOrderPresenter {

    /**
     * Full order from the last successful reload in setPayResultPending, and null until then.
     * Payment, rebooking, sharing, title and query methods all read it.
     */
    private Order detailOrder;
    /**
     * Order sent as the reload request. showOrder sets it, and each loaded detailOrder replaces
     * it, so later reloads send the newest copy.
     */
    private Order order;
    /**
     * Insurance options the user has checked. Because it is a HashSet, adding the same option
     * twice has no effect and iteration order is not fixed. It drives both the total in
     * updatePayView and the id list in buildInsuranceIds.
     */
    private Set<SaleInsuranceMode> insuranceModes = new HashSet<>();
    /**
     * Milliseconds that allLoadsDone waits before reloading. It is read once from the config key
     * refresh_delay when the presenter is built, with 1500 passed as the default.
     */
    private long refreshDelay = ZTConfig.getLong("refresh_delay", 1500L);

    public OrderDetailPresenter(OrderDetailView orderDetailView) {
        super(orderDetailView);
    }

    /**
     * Does no work beyond the dispatcher check, so without a handler the transfer key is ignored.
     */
    @Override
    public void openTransferDetail(String transferKey) {
        if (PatchDispatcher.getPatch(6270, 1) != null) {
            PatchDispatcher.getPatch(6270, 1).dispatch(1, new Object[]{transferKey}, this);
            return;
        }
    }

    /**
     * Only stores the order. Nothing is loaded until setPayResultPending runs.
     */
    @Override
    public void showOrder(Order order) {
        if (PatchDispatcher.getPatch(6270, 2) != null) {
            PatchDispatcher.getPatch(6270, 2).dispatch(2, new Object[]{order}, this);
            return;
        }
        this.order = order;
    }

    /**
     * Returns the order number of the loaded order, or null before the first reload finishes.
     */
    @Override
    public String getOrderId() {
        if (PatchDispatcher.getPatch(6270, 3) != null) {
            return (String) PatchDispatcher.getPatch(6270, 3).dispatch(3, new Object[0], this);
        }
        return detailOrder != null ? detailOrder.getOrderNumber() : null;
    }

    /**
     * Returns the sequence number of the loaded order, or null before it is loaded.
     * refreshInsurance passes this value on as the transfer detail key.
     */
    @Override
    public String getOrderToken() {
        if (PatchDispatcher.getPatch(6270, 4) != null) {
            return (String) PatchDispatcher.getPatch(6270, 4).dispatch(4, new Object[0], this);
        }
        return detailOrder != null ? detailOrder.getSequence_no() : null;
    }

    /**
     * Reloads the order through trainApi.refundOrder, passing the current order and isDelay, and
     * then repaints the screen. When isDelay is true the view's refresh indicator starts first;
     * allLoadsDone always passes true. The progress dialog is closed again in onError and
     * onFinish.
     */
    @Override
    public void setPayResultPending(final boolean isDelay) {
        if (PatchDispatcher.getPatch(6270, 5) != null) {
            PatchDispatcher.getPatch(6270, 5).dispatch(5, new Object[]{new Byte(isDelay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isDelay)
            view.startRefresh();
        view.showProgressDialog("正在获取订单详情...");
        view.addCallbackId(trainApi.refundOrder(order, isDelay, new ZTCallbackBase() {
            // Receives the loaded order. A null result leaves the view and the state unchanged.
            // Otherwise the order replaces both detailOrder and order, so every later method and
            // the next reload work on this copy.
            public void onOrderLoaded(Order model) {
                if (PatchDispatcher.getPatch(6271, 1) != null) {
                    PatchDispatcher.getPatch(6271, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                super.onSuccess(model);
                detailOrder = model;
                if (null != detailOrder) {
                    order = detailOrder;
                    OrderStatusInfo orderStatusInfo = OrderStatusInfo.fromOrderStatus(detailOrder.getOrderStatus());
                    view.updateOrderStatus(orderStatusInfo, detailOrder.getExpired_at(), true);

                    // Tickets are grouped by train so the view can show one block per train.
                    List<TrainOrderGroup> groups = TrainOrderGroup.groupByTrain(detailOrder);
                    ((OrderDetailView) view).updateTicketInfo(groups);

                    // An order that can pay gets the bottom pay bar with the insurance-adjusted
                    // total. Any other order gets the share and rebook bar for its status.
                    if (detailOrder.canPay()) {
                        updatePayView();
                    } else {
                        view.updateBottomShareRebookView(orderStatusInfo);
                    }
                    view.updateRightOperateView(detailOrder.canCancel(), false, false);
                    ((OrderDetailView) view).updateInsuranceView(detailOrder.getSaleInsurance());
                    view.updateTopProgressHint("退款进度", detailOrder.getRefundUrl(), true);
                    view.stopRefresh();
                    ((OrderDetailView) view).updateDetailItemView(detailOrder.getDetailItems(), false, 0.0);
                    ((OrderDetailView) view).updateCommonScenesView(detailOrder.getCommonScenes());
                    ((OrderDetailView) view).updateTripServiceView(detailOrder.getSmartTravelModules());
                    // Transfer data is keyed by the sequence number. TransferDataSource receives
                    // the new order before loadTransferData runs, so that load sees the fresh
                    // order.
                    loadTransferModel(detailOrder.getSequence_no());
                    TransferDataSource.updateOrder(detailOrder);
                    loadTransferData();
                    // These four loads each take the order number as an argument, so they are all
                    // skipped when the number is empty.
                    if (!TextUtils.isEmpty(detailOrder.getOrderNumber())) {
                        loadRecommendations(detailOrder.getSequence_no(), detailOrder.getOrderNumber());
                        loadVipInfo(detailOrder.getOrderNumber(), 1);
                        loadChatScene(detailOrder.getOrderNumber());
                        loadRecommendInfo(detailOrder.getOrderNumber());
                    }
                }
            }

            @Override
            public void onSuccess(Object model) {
                onOrderLoaded((Order) model);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6271, 2) != null) {
                    PatchDispatcher.getPatch(6271, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.dissmissDialog();
                view.stopRefresh();
            }

            @Override
            public void onFinish() {
                if (PatchDispatcher.getPatch(6271, 3) != null) {
                    PatchDispatcher.getPatch(6271, 3).dispatch(3, new Object[0], this);
                    return;
                }
                view.dissmissDialog();
            }
        }));
    }

    /**
     * Opens the price detail popup with the loaded order's price lines, the checked insurance
     * options and the unpaid amount. A null price list is replaced by an empty one so the popup
     * still opens. Without a loaded order nothing happens.
     */
    @Override
    public void reloadOrder() {
        if (PatchDispatcher.getPatch(6270, 6) != null) {
            PatchDispatcher.getPatch(6270, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (detailOrder != null) {
            ArrayList<KeyValueModel> priceDetailList = detailOrder.getPriceDetail();
            if (priceDetailList == null) priceDetailList = new ArrayList<>();
            ((OrderDetailView) view).showPriceDetailPop(priceDetailList, insuranceModes, detailOrder.getUnPayAmount());
        }
    }

    /**
     * Adds or removes the option by HashSet equality, then recomputes the bottom pay bar so the
     * shown total follows each checkbox change.
     */
    @Override
    public void setInsuranceMode(SaleInsuranceMode insuranceModeInfo, boolean isSelect) {
        if (PatchDispatcher.getPatch(6270, 7) != null) {
            PatchDispatcher.getPatch(6270, 7).dispatch(7, new Object[]{insuranceModeInfo, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isSelect) {
            insuranceModes.add(insuranceModeInfo);
        } else {
            insuranceModes.remove(insuranceModeInfo);
        }
        updatePayView();
    }

    /**
     * Requires a loaded order. Integral-pay orders skip pay types: they query the order status and
     * then take the success path. Orders that isPayable rejects go to changeTicketSign. Payable
     * orders fetch their pay types, sending the checked insurance ids and a default pay-type list.
     */
    @Override
    public void refreshPage() {
        if (PatchDispatcher.getPatch(6270, 8) != null) {
            PatchDispatcher.getPatch(6270, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (detailOrder.isIntegralPay()) {
            updateRecommendViews();
        } else {
            if (!isPayable())
                changeTicketSign();
            else {
                // The config key t6defaultPayType supplies a JSON list of default pay types, and
                // the inline JSON is the default value passed to ZTConfig.getString.
                String bankInfo = ZTConfig.getString("t6defaultPayType", "[{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_alipay_client.png\",\"code\":\"alipay\",\"name\":\"支付宝支付\",\"desc\":\"支付宝付款更安全\",\"isSupport\":true,\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_yinhangka.png\",\"code\":\"ctripbank\",\"name\":\"银行卡支付\",\"desc\":\"支持信用卡、储蓄卡。无需开通网银\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_zhaoshang.png\",\"code\":\"cmb\",\"name\":\"招商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_jianshe.png\",\"code\":\"ccb\",\"name\":\"建设银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_gongshang.png\",\"code\":\"icbc\",\"name\":\"工商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_nongye.png\",\"code\":\"abc\",\"name\":\"农业银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_zhongyin.png\",\"code\":\"boc\",\"name\":\"中国银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_yinlian.png\",\"code\":\"zgyl\",\"name\":\"中国银联\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/static\\/bankicon\\/bank_postgc.png\",\"code\":\"psbc\",\"name\":\"邮政银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]}]}]");
                // buildInsuranceIds also writes the joined ids into detailOrder while the request
                // arguments are being built.
                view.addCallbackId(trainApi.getOrderPayType(detailOrder.getOrderNumber(), buildInsuranceIds(), detailOrder, bankInfo, new ZTCallbackBase() {
                    // Closes the dialog and shows the returned pay types in a popup.
                    public void onPayWaysLoaded(List<CommonPayType> models) {
                        if (PatchDispatcher.getPatch(6273, 1) != null) {
                            PatchDispatcher.getPatch(6273, 1).dispatch(1, new Object[]{models}, this);
                            return;
                        }
                        super.onSuccess(models);
                        view.dissmissDialog();
                        ((OrderDetailView) view).showPayWaysPop(models);
                    }

                    @Override
                    public void onSuccess(Object model) {
                        onPayWaysLoaded((List<CommonPayType>) model);
                    }
                }));
            }
        }
    }

    /**
     * Queries the order status through JsTrainApi. On success it hands off to dismissDialog, which
     * posts the list update and opens the pay-success page. There is no onError override here, so
     * errors get only ZTCallbackBase's own handling.
     */
    private void updateRecommendViews() {
        if (PatchDispatcher.getPatch(6270, 9) != null) {
            PatchDispatcher.getPatch(6270, 9).dispatch(9, new Object[0], this);
            return;
        }
        view.showProgressDialog("正在获取订单信息...");
        view.addCallbackId(JsTrainApi.getInstance().queryOrderStatus(detailOrder, new ZTCallbackBase<String>() {
            @Override
            public void onSuccess(String model) {
                if (PatchDispatcher.getPatch(6274, 1) != null) {
                    PatchDispatcher.getPatch(6274, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                // view.dissmissDialog closes the progress dialog; the presenter's dismissDialog
                // that follows runs the pay-success path.
                view.dissmissDialog();
                dismissDialog();
            }

        }));
    }

    /**
     * Runs the pay-success path. It posts true under UPDATE_ORDER_LIST on the default EventBus so
     * order lists refresh, then opens the pay-success page 800 ms later.
     */
    @Override
    public void dismissDialog() {
        if (PatchDispatcher.getPatch(6270, 10) != null) {
            PatchDispatcher.getPatch(6270, 10).dispatch(10, new Object[0], this);
            return;
        }
        EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
        // A Handler on the main Looper lets this be called from any thread while the delayed view
        // call still runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(6275, 1) != null) {
                    PatchDispatcher.getPatch(6275, 1).dispatch(1, new Object[0], this);
                    return;
                }
                view.jumpToPaySuccessActivity();
            }
        }, 800);
    }

    /**
     * Shows a progress dialog and, after refreshDelay milliseconds, calls
     * setPayResultPending(true) on the main thread to reload the order. refreshOrder calls it on
     * success, and changeTicketSign calls it on both success and error.
     */
    private void allLoadsDone() {
        if (PatchDispatcher.getPatch(6270, 11) != null) {
            PatchDispatcher.getPatch(6270, 11).dispatch(11, new Object[0], this);
            return;
        }
        view.showProgressDialog("正在获取订单信息...");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(6276, 1) != null) {
                    PatchDispatcher.getPatch(6276, 1).dispatch(1, new Object[0], this);
                    return;
                }
                setPayResultPending(true);
            }
        }, refreshDelay);

    }

    /**
     * Ignored until an order is loaded. Otherwise the chosen pay type goes through payByType.
     */
    @Override
    public void setPayType(CommonPayType payType) {
        if (PatchDispatcher.getPatch(6270, 12) != null) {
            PatchDispatcher.getPatch(6270, 12).dispatch(12, new Object[]{payType}, this);
            return;
        }
        if (detailOrder != null) {
            payByType(payType);
        }
    }

    /**
     * Calls trainApi.queryOrderStatus for the loaded order while a cancelling dialog is shown. On
     * success it shows any returned tip, posts UPDATE_ORDER_LIST, opens the order list with type
     * 100001001 and finishes this screen. On failure it only closes the dialog.
     */
    @Override
    public void initView() {
        if (PatchDispatcher.getPatch(6270, 13) != null) {
            PatchDispatcher.getPatch(6270, 13).dispatch(13, new Object[0], this);
            return;
        }
        view.showProgressDialog("正在为您取消...");
        view.addCallbackId(trainApi.queryOrderStatus(detailOrder, new ZTCallbackBase() {
            public void onCancelSuccess(String tips) {
                if (PatchDispatcher.getPatch(6277, 1) != null) {
                    PatchDispatcher.getPatch(6277, 1).dispatch(1, new Object[]{tips}, this);
                    return;
                }
                super.onSuccess(tips);
                view.dissmissDialog();
                // An empty or null tip shows no toast, but the rest of the success path still
                // runs.
                if (!TextUtils.isEmpty(tips)) {
                    view.showToastMessage(tips);
                }
                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                TrainPageNavigator.openOrderListWithType((Context) view.getActivity(), 100001001);
                view.finish();
            }

            @Override
            public void onSuccess(Object model) {
                onCancelSuccess((String) model);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6277, 2) != null) {
                    PatchDispatcher.getPatch(6277, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.dissmissDialog();
            }


        }));
    }

    /**
     * Does no work beyond the dispatcher check.
     */
    @Override
    public void onDestroyView() {
        if (PatchDispatcher.getPatch(6270, 14) != null) {
            PatchDispatcher.getPatch(6270, 14).dispatch(14, new Object[0], this);
            return;
        }
    }

    /**
     * Sends the ticket from ticketViewModel to trainApi.getTicketDetail. On success it shows any
     * tip, schedules a delayed reload through allLoadsDone, posts UPDATE_ORDER_LIST and logs
     * TrainOD_zl_refund_success. On error it logs TrainOD_zl_refund_error and closes the dialog.
     */
    @Override
    public void refreshOrder(final TrainOrderGroup trainOrderGroup, TicketViewModel ticketViewModel) {
        if (PatchDispatcher.getPatch(6270, 15) != null) {
            PatchDispatcher.getPatch(6270, 15).dispatch(15, new Object[]{trainOrderGroup, ticketViewModel}, this);
            return;
        }
        Ticket ticket = ticketViewModel.getTicket();
        view.addCallbackId(trainApi.getTicketDetail(ticket, new ZTCallbackBase() {
            public void onRefundSuccess(String tips) {
                if (PatchDispatcher.getPatch(6278, 1) != null) {
                    PatchDispatcher.getPatch(6278, 1).dispatch(1, new Object[]{tips}, this);
                    return;
                }
                super.onSuccess(tips);
                view.dissmissDialog();
                if (!TextUtils.isEmpty(tips)) {
                    view.showToastMessage(tips);
                }
                allLoadsDone();
                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                UmengEventUtil.addUmentEventWatch("TrainOD_zl_refund_success");
            }

            @Override
            public void onSuccess(Object model) {
                onRefundSuccess((String) model);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6278, 2) != null) {
                    PatchDispatcher.getPatch(6278, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch("TrainOD_zl_refund_error");
                super.onError(error);
                view.dissmissDialog();
            }


        }));
    }

    /**
     * Collects the chosen ticket plus every other resignable ticket in the group on the same
     * train, date and arrival station. It annotates those tickets and opens the resign page at
     * index 0 for the loaded order.
     */
    @Override
    public void updateTransferOrder(final TrainOrderGroup trainOrderGroup, TicketViewModel ticketViewModel) {
        if (PatchDispatcher.getPatch(6270, 16) != null) {
            PatchDispatcher.getPatch(6270, 16).dispatch(16, new Object[]{trainOrderGroup, ticketViewModel}, this);
            return;
        }
        ArrayList<Ticket> resignTicketList = new ArrayList<>();
        List<TicketViewModel> ticketList = trainOrderGroup.getTicketList();
        Ticket ticket = ticketViewModel.getTicket();
        resignTicketList.add(ticket);
        Train train = ticket.getTrain();
        // The match key joins the train code, departure date and arrival station name with no
        // separator. For example, code G1, date D and station X give "G1DX", and a group ticket
        // matches only when its own key is equal.
        String transferTicketKey = train.getCode() + train.getDeparture_date() + train.getTo_name();
        for (TicketViewModel ticketModel : ticketList) {
            Ticket targetTicket = ticketModel.getTicket();
            String currentTicketKey = targetTicket.getTrain().getCode() + targetTicket.getTrain().getDeparture_date() + targetTicket.getTrain().getTo_name();
            // The ticket_no check keeps the chosen ticket from being added a second time. Tickets
            // that are not resignable are left out even when they are on the same train.
            if (transferTicketKey.equals(currentTicketKey) && targetTicket.isResignable() && !targetTicket.getTicket_no().equals(ticket.getTicket_no())) {
                resignTicketList.add(targetTicket);
            }
        }
        // Tickets are annotated before navigation, so the resign page receives them with
        // resignOriginalInfo already set.
        updateResignInfo(resignTicketList);
        TrainPageNavigator.openResignWithIndex(view.getActivity(), detailOrder, resignTicketList, true, 0);
    }

    /**
     * Returns true only for a payable order with at least one ticket whose seat name contains 无座.
     * It returns false when there are no tickets. isPayable is false without a loaded order, so
     * detailOrder is never null once past the first check.
     */
    @Override
    public boolean isCouponAvailable() {
        if (PatchDispatcher.getPatch(6270, 17) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6270, 17).dispatch(17, new Object[0], this)).booleanValue();
        }
        if (!isPayable()) return false;
        List<Ticket> ticketList = detailOrder.getTickets();
        if (PubFun.isEmpty(ticketList)) return false;
        for (Ticket item : ticketList) {
            String seatName = item.getSeat_name();
            if (StringUtil.strIsNotEmpty(seatName) && seatName.contains("无座")) return true;

        }
        return false;
    }

    /**
     * For each ticket, builds the passenger name, the ticket type in brackets, the train code and
     * the seat type. It stores this text under resignOriginalInfo in the ticket's data and then
     * calls update. For passenger A, type T, train G1 and seat S, the text is "A(T)G1/S  ", ending
     * in two spaces. A JSONException is printed and the loop moves on to the next ticket.
     */
    private void updateResignInfo(List<Ticket> resignTickets) {
        if (PatchDispatcher.getPatch(6270, 18) != null) {
            PatchDispatcher.getPatch(6270, 18).dispatch(18, new Object[]{resignTickets}, this);
            return;
        }
        for (int i = 0; i < resignTickets.size(); i++) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(resignTickets.get(i).getPassenger().getName()).append(String.format("(%s)%s/%s  ", resignTickets.get(i).getType_name(), resignTickets.get(i).getTrain().getCode(), resignTickets.get(i).getSeat_type_name()));
            try {
                resignTickets.get(i).getData().put("resignOriginalInfo", buffer.toString());
                resignTickets.get(i).update();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one of two fixed help-page addresses rather than a phone number. The type=jf page is
     * chosen for a loaded integral-pay order; the type=zl page is chosen otherwise, including
     * before the order is loaded.
     */
    @Override
    public String getContactPhone() {
        if (PatchDispatcher.getPatch(6270, 19) != null) {
            return (String) PatchDispatcher.getPatch(6270, 19).dispatch(19, new Object[0], this);
        }
        if (detailOrder != null && detailOrder.isIntegralPay()) {
            return "http://help.service.example/help/info_tgq.html?type=jf";
        } else {
            return "http://help.service.example/help/info_tgq.html?type=zl";
        }
    }

    /**
     * Branches on the order type, compared ignoring case. ZL shows the order progress, DZL opens
     * the refund page in a web view when the order has a URL, and any other type does nothing.
     * Requires a loaded order with a non-null type.
     */
    @Override
    public void loadPassengers() {
        if (PatchDispatcher.getPatch(6270, 20) != null) {
            PatchDispatcher.getPatch(6270, 20).dispatch(20, new Object[0], this);
            return;
        }
        String orderType = detailOrder.getOrderType();
        if (orderType.equalsIgnoreCase("ZL")) {
            showOrderProgress();
        } else if (orderType.equalsIgnoreCase("DZL")) {
            String orderUrl = detailOrder.getRefundUrl();
            if (!TextUtils.isEmpty(orderUrl)) {
                TrainPageNavigator.openWebPage(view.getActivity(), "退款进度", orderUrl);
            }
        }
    }

    /**
     * Returns the loaded order's arrival date, and requires a loaded order.
     */
    @Override
    public String getStartDate() {
        if (PatchDispatcher.getPatch(6270, 21) != null) {
            return (String) PatchDispatcher.getPatch(6270, 21).dispatch(21, new Object[0], this);
        }
        return detailOrder.getArrivalDate();
    }

    /**
     * Builds a fastjson object from the first ticket's train, with train code, stations, dates and
     * times, plus fromType set to orderDetail. Returns null when no order is loaded, the order has
     * no tickets, or the first ticket has no train.
     */
    @Override
    public JSONObject getOrderJson() {
        if (PatchDispatcher.getPatch(6270, 22) != null) {
            return (JSONObject) PatchDispatcher.getPatch(6270, 22).dispatch(22, new Object[0], this);
        }
        JSONObject json = null;
        if (detailOrder != null && !PubFun.isEmpty(detailOrder.getTickets())) {
            Train train = detailOrder.getTickets().get(0).getTrain();
            if (train != null) {
                json = new JSONObject();
                json.put("trainNumber", train.getCode());
                json.put("departStation", train.getFrom_name());
                json.put("departDate", train.getDeparture_date());
                json.put("departTime", train.getDeparture_time());
                json.put("arriveStation", train.getTo_name());
                json.put("arriveDate", train.getArrival_date());
                json.put("arriveTime", train.getArrival_time());
                json.put("fromType", "orderDetail");
            }
        }
        return json;
    }

    /**
     * Picks the departure station while isBeforeDeparture returns true for the order's departure
     * time, and the arrival station otherwise. It then looks up that station's code in
     * TrainDBUtil. An unknown station leaves the code as an empty string. Requires a loaded order.
     */
    @Override
    public JSONObject getTrainJson() {
        if (PatchDispatcher.getPatch(6270, 23) != null) {
            return (JSONObject) PatchDispatcher.getPatch(6270, 23).dispatch(23, new Object[0], this);
        }
        JSONObject json = new JSONObject();
        String name = "";
        String code = "";
        boolean isGo = isBeforeDeparture(detailOrder.getDeparture_at());
        if (isGo) {
            name = detailOrder.getFrom_name();
        } else {
            name = detailOrder.getTo_name();
        }
        Station station = TrainDBUtil.getInstance().getTrainStation(name);
        if (station != null) {
            code = station.getCode();
        }
        json.put("name", name);
        json.put("code", code);
        return json;
    }


    /**
     * Makes the same station choice as getTrainJson but returns the Station itself, which is null
     * when TrainDBUtil has no match.
     */
    @Override
    public Station getFromStation() {
        if (PatchDispatcher.getPatch(6270, 24) != null) {
            return (Station) PatchDispatcher.getPatch(6270, 24).dispatch(24, new Object[0], this);
        }
        boolean isGo = isBeforeDeparture(detailOrder.getDeparture_at());
        if (isGo) {
            return TrainDBUtil.getInstance().getTrainStation(detailOrder.getFrom_name());
        } else {
            return  TrainDBUtil.getInstance().getTrainStation(detailOrder.getTo_name());
        }
    }

    /**
     * Calls view.gotoOrderFoodPage with the order's stations, its train code and its departure
     * time formatted as yyyyMMddHHmmss. Requires a loaded order.
     */
    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(6270, 25) != null) {
            PatchDispatcher.getPatch(6270, 25).dispatch(25, new Object[0], this);
            return;
        }
        String name = detailOrder.getFrom_name();
        String toName = detailOrder.getTo_name();
        String date = DateUtil.formatDate2(detailOrder.getDeparture_at(), "yyyyMMddHHmmss");
        view.gotoOrderFoodPage(name, toName, detailOrder.getTrain_code(), date);
    }

    /**
     * Builds a query for the given date with source orderDetail. A station missing from
     * TrainDBUtil is replaced by a Station that holds only the name, so the query never gets a
     * null station. Returns null only when no order is loaded.
     */
    @Override
    public TrainQuery findTrainQuery(String date) {
        if (PatchDispatcher.getPatch(6270, 26) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(6270, 26).dispatch(26, new Object[]{date}, this);
        }
        if (detailOrder == null) return null;
        Station toStation = TrainDBUtil.getInstance().getTrainStation(detailOrder.getTo_name());
        Station fromStation =  TrainDBUtil.getInstance().getTrainStation(detailOrder.getFrom_name());
        if (toStation == null) {
            toStation = new Station();
            toStation.setName(detailOrder.getTo_name());
        }
        if (fromStation == null) {
            fromStation = new Station();
            fromStation.setName(detailOrder.getFrom_name());
        }
        // 以到达站为出发站查询返程
        TrainQuery reQuery = new TrainQuery(toStation, fromStation, date);
        reQuery.setSource("orderDetail");
        return reQuery;
    }

    /**
     * Returns fixed confirmation text about cancelling. It says that after three cancellations in
     * one day, the account cannot book again that day.
     */
    @Override
    public String getSeatType() {
        if (PatchDispatcher.getPatch(6270, 27) != null) {
            return (String) PatchDispatcher.getPatch(6270, 27).dispatch(27, new Object[0], this);
        }
        String content = "每个账号一天取消三次订单后，当天将不可以再订票，是否确认取消？";
        return content;
    }

    /**
     * Does no work beyond the dispatcher check.
     */
    @Override
    public void onTrainChanged() {
        if (PatchDispatcher.getPatch(6270, 28) != null) {
            PatchDispatcher.getPatch(6270, 28).dispatch(28, new Object[0], this);
            return;
        }
    }

    /**
     * Fetches extra order data through trainApi.queryOrderExtra, converts the returned JSON to a
     * T6OrderProgressModel through its string form, and opens the progress page. A null result or
     * an error only closes the dialog.
     */
    private void showOrderProgress() {
        if (PatchDispatcher.getPatch(6270, 29) != null) {
            PatchDispatcher.getPatch(6270, 29).dispatch(29, new Object[0], this);
            return;
        }
        view.showProgressDialog("正在获取订单信息...");
        view.addCallbackId(trainApi.queryOrderExtra(detailOrder, new ZTCallbackBase() {
            public void onProgressLoaded(org.json.JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(6279, 1) != null) {
                    PatchDispatcher.getPatch(6279, 1).dispatch(1, new Object[]{jsonObject}, this);
                    return;
                }
                super.onSuccess(jsonObject);
                view.dissmissDialog();
                if (jsonObject != null) {
                    String json = jsonObject.toString();
                    T6OrderProgressModel progressModel = JsonTools.getBean(json, T6OrderProgressModel.class);
                    TrainPageNavigator.openOrderProgress(view.getActivity(), progressModel);
                }
            }

            @Override
            public void onSuccess(Object model) {
                onProgressLoaded((org.json.JSONObject) model);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6279, 2) != null) {
                    PatchDispatcher.getPatch(6279, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.dissmissDialog();
            }

        }));
    }

    /**
     * Routes by pay code. weixin pays online only when the installed app supports payment, and
     * shows a toast otherwise. A type with sub types opens either the full pay-type list or a bank
     * chooser. Every other code, alipay and dAlipay included, pays online. Afterwards the
     * insurance checkbox states are saved, and the pay-type panel stays visible only when the full
     * list was opened.
     */
    private void payByType(CommonPayType payType) {
        if (PatchDispatcher.getPatch(6270, 30) != null) {
            PatchDispatcher.getPatch(6270, 30).dispatch(30, new Object[]{payType}, this);
            return;
        }
        boolean isShowPayType = false;
        String payCode = payType.getCode();
        String umengClick = String.format("ZLPC_%s", payCode);

        if ("weixin".equalsIgnoreCase(payCode)) {
            if (isWeixinSupported()) {
                payOnline(payType);
            } else {
                view.showToastMessage("很抱歉，手机未安装微信或版本不支持。");
            }
        } else if (payType.getSubTypes() != null && payType.getSubTypes().size() > 0) {
            if (payType.isOtherPayType()) {
                isShowPayType = true;
                view.showAllPayType(payType);
            } else {
                view.showBankChooseActivity(payType);
            }
        } else if (payCode.equalsIgnoreCase("alipay") || payCode.equalsIgnoreCase("dAlipay")) {
            payOnline(payType);
        } else {
            payOnline(payType);
        }
        // Runs right after the branch above, while a payOnline request may still be pending, so
        // the saved states are those on screen at the moment the type was chosen.
        InsuranceCheckedStateStore.saveCheckedStates(true, ((OrderDetailView) view).getInsuranceMap());
        if (isShowPayType)
            view.setPayTypeViewVisibility(true);
        else
            view.setPayTypeViewVisibility(false);
    }

    /**
     * Sends trainApi.payOrder for the loaded order with the chosen pay type, then reads the result
     * in onSuccess or the error code in onError.
     */
    private void payOnline(CommonPayType payType) {
        if (PatchDispatcher.getPatch(6270, 31) != null) {
            PatchDispatcher.getPatch(6270, 31).dispatch(31, new Object[]{payType}, this);
            return;
        }
        view.showProgressDialog("正在前往支付...");
        view.addCallbackId(trainApi.payOrder(detailOrder, payType, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object model) {
                if (PatchDispatcher.getPatch(6280, 1) != null) {
                    PatchDispatcher.getPatch(6280, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                view.dissmissDialog();
                // A JSONObject whose payResult is success, or the string "0", runs the pay-success
                // path. A JSONObject with any other payResult shows the failure hint. The string
                // "9000" gets no reaction here, and any other value shows the failure hint.
                if (model instanceof org.json.JSONObject) {
                    org.json.JSONObject payResult = (org.json.JSONObject) model;
                    if ("success".equalsIgnoreCase(payResult.optString("payResult"))) {
                        dismissDialog();
                    } else {
                        view.showPayResultHint(false);
                    }
                } else if ("0".equals(model)) {
                    dismissDialog();
                } else if (!"9000".equals(model)) {
                    view.showPayResultHint(false);
                }
            }


            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6280, 2) != null) {
                    PatchDispatcher.getPatch(6280, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.dissmissDialog();
                // Error code -999 shows the failure hint. Other codes get only ZTCallbackBase's
                // handling and the closed dialog, and a null error skips the check.
                if (error != null) {
                    int code = error.getCode();
                    if (code == -999) {
                        view.showPayResultHint(false);
                    }
                }
            }

        }));
    }

    /**
     * Creates an IWXAPI with ZTConfig.APP_ID and returns true when the installed app's supported
     * API level is at least Build.PAY_SUPPORTED_SDK_INT.
     */
    private boolean isWeixinSupported() {
        if (PatchDispatcher.getPatch(6270, 32) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6270, 32).dispatch(32, new Object[0], this)).booleanValue();
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(view.getActivity(), ZTConfig.APP_ID);
        return wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }


    /**
     * Recomputes the bottom pay bar, which is left untouched before the order is loaded or when it
     * cannot pay. The button label is 积分支付 for payable integral-pay orders, 立即支付 for other payable
     * orders, and 确认改签 otherwise.
     */
    private void updatePayView() {
        if (PatchDispatcher.getPatch(6270, 33) != null) {
            PatchDispatcher.getPatch(6270, 33).dispatch(33, new Object[0], this);
            return;
        }
        if (detailOrder != null) {
            double money = 0;
            for (Iterator<SaleInsuranceMode> iter = insuranceModes.iterator(); iter.hasNext(); ) {
                // Each selected insurance price is multiplied by the unpaid amount, then the
                // order's pay price is added. For example, modes priced "20" and "10" with an
                // unpaid amount of 3 and a pay price of 200 give 20*3 + 10*3 + 200 = 290. An empty
                // price counts as zero.
                String price = iter.next().getInsurancePrice();
                money += (StringUtil.strIsEmpty(price) ? 0 : Double.parseDouble(price)) * detailOrder.getUnPayAmount();
            }
            money += detailOrder.getpayPrice();
            if (detailOrder.canPay()) {
                String payUrl = "";
                if (isPayable() && detailOrder.isIntegralPay()) {
                    payUrl = "积分支付";
                } else if (isPayable())
                    payUrl = "立即支付";
                else payUrl = "确认改签";
                view.updateBottomPayView(payUrl, money, detailOrder.getRemark());
            }
        }
    }

    /**
     * Returns true when pay_mode is exactly Y, or when the pay price is above zero and candPay
     * holds. Because && binds tighter than ||, pay_mode Y alone is enough. For example, pay_mode N
     * with price 0 gives false whatever candPay returns. Returns false without a loaded order.
     */
    private boolean isPayable() {
        if (PatchDispatcher.getPatch(6270, 34) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6270, 34).dispatch(34, new Object[0], this)).booleanValue();
        }
        return detailOrder != null && ("Y".equals(detailOrder.getPay_mode()) || detailOrder.getpayPrice() > 0 && detailOrder.candPay());
    }


    /**
     * Confirms the rebooking through trainApi.confirmOrder. Both success and error close the
     * dialog and schedule a reload with allLoadsDone, so the screen then shows the server's state.
     * Only success posts UPDATE_ORDER_LIST.
     */
    private void changeTicketSign() {
        if (PatchDispatcher.getPatch(6270, 35) != null) {
            PatchDispatcher.getPatch(6270, 35).dispatch(35, new Object[0], this);
            return;
        }
        view.showProgressDialog("正在改签中...");
        view.addCallbackId(trainApi.confirmOrder(detailOrder, new ZTCallbackBase() {
            public void onOrderChanged(Order result) {
                if (PatchDispatcher.getPatch(6272, 1) != null) {
                    PatchDispatcher.getPatch(6272, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                super.onSuccess(result);
                view.dissmissDialog();
                allLoadsDone();
                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
            }

            @Override
            public void onSuccess(Object model) {
                onOrderChanged((Order) model);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6272, 2) != null) {
                    PatchDispatcher.getPatch(6272, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.dissmissDialog();
                allLoadsDone();
            }

        }));
    }

    /**
     * Joins the ids of the checked options with commas: ids a and b give "a,b", in HashSet order,
     * and an empty set gives an empty string. The result is also stored on detailOrder through
     * setsInsuranceId, so a loaded order is required.
     */
    private String buildInsuranceIds() {
        if (PatchDispatcher.getPatch(6270, 36) != null) {
            return (String) PatchDispatcher.getPatch(6270, 36).dispatch(36, new Object[0], this);
        }
        String ids = "";
        for (Iterator<SaleInsuranceMode> iter = insuranceModes.iterator(); iter.hasNext(); ) {
            SaleInsuranceMode insuranceModeInfo = iter.next();
            ids = StringUtil.strIsEmpty(ids) ? insuranceModeInfo.getInsuranceId() : ids + "," + insuranceModeInfo.getInsuranceId();
        }
        detailOrder.setsInsuranceId(ids);
        return ids;
    }

    /**
     * With transfer data present, this removes this order's entry from
     * ZTConstant.TRAIN_TRANSFER_MAP and opens the transfer page with the held train and query.
     * Otherwise it opens the date picker on today's date as yyyy-MM-dd. The ZLOD_wangfan event is
     * logged in both cases.
     */
    @Override
    public void resetQuery() {
        if (PatchDispatcher.getPatch(6270, 37) != null) {
            PatchDispatcher.getPatch(6270, 37).dispatch(37, new Object[0], this);
            return;
        }
        if (hasTrainData()) {
            // the connecting train and its query that loadTransferData read for this order
            Train transferData = train;
            TrainQuery transferSource = trainQuery;
            // Drops the cached transfer entry under the same key that getTransferKey builds from
            // the first train, before navigating away.
            ZTConstant.TRAIN_TRANSFER_MAP.remove(getTransferKey());
            TrainPageNavigator.openTransferPage(MainApplication.getCurrentActivity(), transferData, transferSource);
        } else {
            BaseActivityHelper.SwitchDatePickActivity(MainApplication.getCurrentActivity(), DateUtil.formatDate(Calendar.getInstance(), "yyyy-MM-dd"));
        }
        String umentStr = "ZLOD_wangfan";
        UmengEventUtil.addUmentEventWatch(MainApplication.getCurrentActivity(), umentStr);
    }

    /**
     * Builds the same query as findTrainQuery but in the order's own direction, from departure to
     * arrival, on its departure date as yyyy-MM-dd with source zlOrderDetail. It uses the same
     * name-only Station fallback and returns null without a loaded order.
     */
    @Override
    public TrainQuery getCurrentQuery() {
        if (PatchDispatcher.getPatch(6270, 38) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(6270, 38).dispatch(38, new Object[0], this);
        }
        if (detailOrder == null) return null;
        Station fromStation = TrainDBUtil.getInstance().getTrainStation(detailOrder.getFrom_name());
        Station toStation = TrainDBUtil.getInstance().getTrainStation(detailOrder.getTo_name());
        if (fromStation == null) {
            fromStation = new Station();
            fromStation.setName(detailOrder.getFrom_name());
        }
        if (toStation == null) {
            toStation = new Station();
            toStation.setName(detailOrder.getTo_name());
        }
        TrainQuery reQuery = new TrainQuery(fromStation, toStation, DateUtil.formatDate2(detailOrder.getDeparture_at(), "yyyy-MM-dd"));
        reQuery.setSource("zlOrderDetail");
        return reQuery;
    }

    /**
     * Returns false whenever no handler is registered.
     */
    @Override
    public boolean isRoundTrip() {
        if (PatchDispatcher.getPatch(6270, 39) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6270, 39).dispatch(39, new Object[0], this)).booleanValue();
        }
        return false;
    }

    /**
     * 获取改签抢票订单号
     */
    @Override
    public String buildOrderTitle(TicketViewModel viewModel) {
        if (PatchDispatcher.getPatch(6270, 40) != null) {
            return (String) PatchDispatcher.getPatch(6270, 40).dispatch(40, new Object[]{viewModel}, this);
        }
        // Returns null when the view model carries no ticket.
        return viewModel.getTicket() != null ? viewModel.getTicket().getReScheduleGrabOrderNo() : null;
    }

    /**
     * Groups the loaded order's tickets by train code, departure date, arrival station and
     * departure station, keeping first-seen order through the LinkedHashMap. It makes one share
     * item per group listing all of its passenger names. For example, three tickets where two
     * share key K1 and one has K2 give two items, the first with two passengers. Requires a loaded
     * order with a ticket list.
     */
    @Override
    public List<TicketShareInfo> getShareItems() {
        if (PatchDispatcher.getPatch(6270, 41) != null) {
            return (List) PatchDispatcher.getPatch(6270, 41).dispatch(41, new Object[0], this);
        }

        Map<String, List<Ticket>> ticketMap = new LinkedHashMap<>();
        for (Ticket ticket : detailOrder.getTickets()) {
            Train train = ticket.getTrain();
            String key = train.getCode() + train.getDeparture_date() + train.getTo_name() + train.getFrom_name();
            if (ticketMap.get(key) == null) ticketMap.put(key, new ArrayList<Ticket>());
            ticketMap.get(key).add(ticket);
        }

        List<TicketShareInfo> itemList = new ArrayList<>();
        for (Map.Entry<String, List<Ticket>> entry : ticketMap.entrySet()) {
            List<Ticket> tickets = entry.getValue();
            // The times, dates and sequence number for the item come from the group's first
            // ticket.
            Ticket ticket = tickets.get(0);
            Train train = ticket.getTrain();

            List<String> passengers = new ArrayList<>();
            for (Ticket item : tickets) {
                passengers.add(item.getPassenger().getName());
            }
            TicketShareInfo item = new TicketShareInfo(train.getFrom_name(), train.getTo_name(), train.getCode(), train.getDeparture_date(), train.getDeparture_time(), train.getArrival_date(), train.getArrival_time(), passengers);
            item.setShareParams("", ticket.getSequence_no(), true);
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Opens the pay-success recommendation page on the current activity for the loaded order, with
     * the given passenger count.
     */
    @Override
    public void onPassengerCountChanged(int passengerCount) {
        if (PatchDispatcher.getPatch(6270, 42) != null) {
            PatchDispatcher.getPatch(6270, 42).dispatch(42, new Object[]{new Integer(passengerCount)}, this);
            return;
        }
        TrainPageNavigator.openPaySuccessRecommendWithFrom(MainApplication.getCurrentActivity(), detailOrder, passengerCount);
    }

    /**
     * Returns the first ticket's departure date, or null when there is no order, no ticket or no
     * train.
     */
    @Override
    public String getTitle() {
        if (PatchDispatcher.getPatch(6270, 43) != null) {
            return (String) PatchDispatcher.getPatch(6270, 43).dispatch(43, new Object[0], this);
        }
        String time = null;
        if (detailOrder != null && !PubFun.isEmpty(detailOrder.getTickets())) {
            time = detailOrder.getTickets().get(0).getTrain() != null ? detailOrder.getTickets().get(0).getTrain().getDeparture_date() : null;
        }
        return time;
    }

    /**
     * Returns null when no handler is registered.
     */
    @Nullable
    @Override
    public CommonToast getCommonToast() {
        if (PatchDispatcher.getPatch(6270, 44) != null) {
            return (CommonToast) PatchDispatcher.getPatch(6270, 44).dispatch(44, new Object[0], this);
        }
        return null;
    }

    /**
     * Does no work beyond the dispatcher check.
     */
    @Override
    public void showCommonToast(int showType, CommonToast commonToast) {
        if (PatchDispatcher.getPatch(6270, 45) != null) {
            PatchDispatcher.getPatch(6270, 45).dispatch(45, new Object[]{new Integer(showType), commonToast}, this);
            return;
        }
    }

    /**
     * Does no work beyond the dispatcher check.
     */
    @Override
    public void hideLoading() {
        if (PatchDispatcher.getPatch(6270, 46) != null) {
            PatchDispatcher.getPatch(6270, 46).dispatch(46, new Object[0], this);
            return;
        }
    }

    /**
     * Returns false whenever no handler is registered.
     */
    @Override
    public boolean isInsuranceSelected() {
        if (PatchDispatcher.getPatch(6270, 47) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6270, 47).dispatch(47, new Object[0], this)).booleanValue();
        }
        return false;
    }

    /**
     * Does no work beyond the dispatcher check, so the flag is ignored.
     */
    @Override
    public void setSubmitEnabled(boolean enable) {
        if (PatchDispatcher.getPatch(6270, 48) != null) {
            PatchDispatcher.getPatch(6270, 48).dispatch(48, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    /**
     * Shows transfer detail keyed by the loaded order's sequence number, which is null before the
     * order is loaded.
     */
    @Override
    public void refreshInsurance() {
        if (PatchDispatcher.getPatch(6270, 49) != null) {
            PatchDispatcher.getPatch(6270, 49).dispatch(49, new Object[0], this);
            return;
        }
        showTransferDetail(getOrderToken());
    }

    /**
     * Builds the ZTConstant transfer-map key from the first ticket's train code, departure date
     * and time, and both station names. Returns an empty string when no order is loaded or the
     * first ticket has no train. resetQuery removes the cached entry under this key.
     */
    @Override
    String getTransferKey() {
        if (PatchDispatcher.getPatch(6270, 50) != null) {
            return (String) PatchDispatcher.getPatch(6270, 50).dispatch(50, new Object[0], this);
        }
        String transferKey = "";
        if (detailOrder != null) {

            Train train = getFirstTrain(detailOrder);

            if (train != null) {
                String trainCode = train.getCode();
                String fromStationName = train.getFrom_name();
                String toStationName = train.getTo_name();
                transferKey = ZTConstant.getTrainTransferMapKey(trainCode, train.getDeparture_date(), train.getDeparture_time(),
                        fromStationName, toStationName);
            }
        }
        return transferKey;
    }

    /**
     * Returns the first ticket's train, or null when the ticket list is null or empty. The order
     * itself must not be null.
     */
    private Train getFirstTrain(Order order) {
        if (PatchDispatcher.getPatch(6270, 51) != null) {
            return (Train) PatchDispatcher.getPatch(6270, 51).dispatch(51, new Object[]{order}, this);
        }
        Train train = null;

        List<Ticket> tickets = order.getTickets();

        if (tickets != null && !tickets.isEmpty()) {
            train = tickets.get(0).getTrain();
        }
        return train;
    }
}
