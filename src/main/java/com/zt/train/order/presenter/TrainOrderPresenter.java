/*
 * Holds the screen-independent logic for train order details, leaving the order id, token and
 * transfer key to subclasses. Each method first asks PatchDispatcher for a replacement registered
 * under its number pair; if one exists the call is forwarded to it and the body is skipped,
 * otherwise the body starts a backend request whose callback updates the OrderDetailView. The
 * flight and policy-flight recommendation requests share flightDetail, policyDetail and a response
 * counter, so the view is refreshed once both have answered. loadTransferData fills the train and
 * trainQuery fields from a shared map, and hasTrainData reports whether both are set.
 */
package com.zt.train.order.presenter;

import com.ixvefen.jsc.BaseService;
import com.zt.base.AppManager;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.OrderPayApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.Station;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.train.order.OrderDetailRecommendInfo;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.model.ChatSceneResponse;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;
import com.zt.train.order.vm.TicketShareInfo;
import com.zt.train.order.vm.TrainOrderGroup;
import com.zt.train.order.vm.TripTimeInfo;
import com.zt.train.order.view.OrderDetailView;
import com.zt.train.util.DialogShareUtil;
import com.zt.train6.api.JsTrainApi;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.bus.Bus;
import ctrip.common.MainApplication;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract because getTransferKey, and interface accessors it relies on such as getOrderId and
 * getOrderToken, are left to subclasses.
 */
public abstract class TrainOrderPresenter extends BasePresenter2<OrderDetailView> implements OrderPresenter {

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000), the age limit isRecent compares
     * against.
     */
    private static final int TIME_WINDOW_MS = 10 * 60 * 1000;

    /**
     * Both are filled only by loadTransferData from the transfer map; hasTrainData is true only
     * when both are non-null.
     */
    protected Train train;
    protected TrainQuery trainQuery;
    protected JsTrainApi trainApi = JsTrainApi.getInstance();
    /**
     * Latest results of the two recommendation requests; they persist across calls and are passed
     * together to the view, so either may still be null, or hold an earlier result, when its own
     * request failed.
     */
    FlightRecommendForDetail flightDetail;
    PolicyFlightRecommendForTrainDetail policyDetail;
    /**
     * Number of recommendation answers seen since the last view update; reaching 2 triggers the
     * update and resets it to 0.
     */
    private int pendingResponses;

    TrainOrderPresenter(OrderDetailView view) {
        super(view);
    }

    @Override
    public void loadChatScene(String orderId) {
        // Same pattern in every method and callback here: when a patch is registered for this
        // number pair it takes over the call and the body below does not run.
        if (PatchDispatcher.getPatch(6242, 1) != null) {
            PatchDispatcher.getPatch(6242, 1).dispatch(1, new Object[]{orderId}, this);
            return;
        }
        // On success the chat brief is pushed to the support area; an error leaves the view
        // untouched.
        view.addCallbackId(trainApi.getChatSceneBrief(orderId, new ZTCallbackBase<ChatSceneResponse>() {
            @Override
            public void onSuccess(ChatSceneResponse chatSceneResponse) {
                if (PatchDispatcher.getPatch(6243, 1) != null) {
                    PatchDispatcher.getPatch(6243, 1).dispatch(1, new Object[]{chatSceneResponse}, this);
                    return;
                }
                super.onSuccess(chatSceneResponse);
                view.updateSupportView(chatSceneResponse);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6243, 2) != null) {
                    PatchDispatcher.getPatch(6243, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        }));
    }

    @Override
    public void loadRecommendInfo(String orderId) {
        if (PatchDispatcher.getPatch(6242, 2) != null) {
            PatchDispatcher.getPatch(6242, 2).dispatch(2, new Object[]{orderId}, this);
            return;
        }
        // Unlike the chat brief, a failure here still reaches the view, as a null argument to
        // updateRecommendInfo.
        view.addCallbackId(trainApi.getRecomInfoInTrainDetail(orderId, new ZTCallbackBase<OrderDetailRecommendInfo>() {
            @Override
            public void onSuccess(OrderDetailRecommendInfo detailRecommendInfo) {
                if (PatchDispatcher.getPatch(6245, 1) != null) {
                    PatchDispatcher.getPatch(6245, 1).dispatch(1, new Object[]{detailRecommendInfo}, this);
                    return;
                }

                super.onSuccess(detailRecommendInfo);
                view.updateRecommendInfo(detailRecommendInfo);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6245, 2) != null) {
                    PatchDispatcher.getPatch(6245, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                view.updateRecommendInfo(null);
            }
        }));
    }

    @Override
    public void loadRecommendations(String orderId, String trainNo) {
        if (PatchDispatcher.getPatch(6242, 3) != null) {
            PatchDispatcher.getPatch(6242, 3).dispatch(3, new Object[]{orderId, trainNo}, this);
            return;
        }
        // Both requests start at once and may finish in either order; each of their callbacks,
        // success or error, calls updateRecommendViews, which shows results only after the second
        // answer.
        loadFlightDetail(orderId, trainNo);
        loadPolicyFlight(orderId, trainNo);
    }

    private void loadPolicyFlight(String orderId, String trainNo) {
        if (PatchDispatcher.getPatch(6242, 4) != null) {
            PatchDispatcher.getPatch(6242, 4).dispatch(4, new Object[]{orderId, trainNo}, this);
            return;
        }
        view.addCallbackId(JsTrainApi.getInstance().getPolicyFlightRecommendForDetail(orderId, trainNo, new ZTCallbackBase<PolicyFlightRecommendForTrainDetail>() {

            @Override
            public void onSuccess(PolicyFlightRecommendForTrainDetail flightRecommendForDetail) {
                if (PatchDispatcher.getPatch(6246, 1) != null) {
                    PatchDispatcher.getPatch(6246, 1).dispatch(1, new Object[]{flightRecommendForDetail}, this);
                    return;
                }
                // The result is stored before counting, so whichever answer arrives second sees
                // both results.
                policyDetail = flightRecommendForDetail;
                updateRecommendViews();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6246, 2) != null) {
                    PatchDispatcher.getPatch(6246, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                updateRecommendViews();
            }
        }));
    }

    private void loadFlightDetail(String orderId, String trainNo) {
        if (PatchDispatcher.getPatch(6242, 5) != null) {
            PatchDispatcher.getPatch(6242, 5).dispatch(5, new Object[]{orderId, trainNo}, this);
            return;
        }
        view.addCallbackId(JsTrainApi.getInstance().getFlightRecommondForDetail(orderId, trainNo, "detail", new ZTCallbackBase<FlightRecommendForDetail>() {

            @Override
            public void onSuccess(FlightRecommendForDetail flightRecommendForDetail) {
                if (PatchDispatcher.getPatch(6247, 1) != null) {
                    PatchDispatcher.getPatch(6247, 1).dispatch(1, new Object[]{flightRecommendForDetail}, this);
                    return;
                }
                flightDetail = flightRecommendForDetail;
                updateRecommendViews();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6247, 2) != null) {
                    PatchDispatcher.getPatch(6247, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // Errors still count as answers; without this call a failed request would keep the
                // counter from reaching 2 and the view would never update for this pair.
                updateRecommendViews();
            }
        }));
    }

    private void updateRecommendViews() {
        if (PatchDispatcher.getPatch(6242, 6) != null) {
            PatchDispatcher.getPatch(6242, 6).dispatch(6, new Object[0], this);
            return;
        }
        // allLoadsDone increments the counter as a side effect, so it must run exactly once per
        // answer: the first answer makes it 1 and nothing happens, the second makes it 2, the view
        // gets both details and the counter returns to 0 for a later loadRecommendations.
        if (allLoadsDone()) {
            pendingResponses = 0;//重置
            view.updateRecommendFlightInfo(policyDetail, flightDetail);
        }
    }

    // Counts answered recommendation requests; true once both have answered.
    private boolean allLoadsDone() {
        if (PatchDispatcher.getPatch(6242, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(6242, 7).dispatch(7, new Object[0], this);
        }
        pendingResponses++;
        return pendingResponses == 2;
    }

    @Override
    public void claimCouponAction() {
        if (PatchDispatcher.getPatch(6242, 8) != null) {
            PatchDispatcher.getPatch(6242, 8).dispatch(8, new Object[0], this);
            return;
        }
        // The dialog opened here is dismissed first in both callbacks, before any other work.
        view.showProgressDialog("正在领取优惠券...");
        view.addCallbackId(BaseService.getInstance().couponNotify(300, 1, 1, new ZTCallbackBase<ApiReturnValue<CouponListModelV2>>() {
            @Override
            public void onSuccess(ApiReturnValue<CouponListModelV2> apiReturnValue) {
                if (PatchDispatcher.getPatch(6248, 1) != null) {
                    PatchDispatcher.getPatch(6248, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                view.dissmissDialog();
                // A missing reply or return value ends silently after the dialog closes: no toast,
                // and the hotel coupon area is not refreshed.
                if (apiReturnValue == null || apiReturnValue.getReturnValue() == null) return;
                view.showToastMessage("领取成功");
                view.updateHotelCouponToUse();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6248, 2) != null) {
                    PatchDispatcher.getPatch(6248, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                view.dissmissDialog();
                // Errors are shown as a warning dialog with the error's message, on the activity
                // AppManager reports as current.
                BaseBusinessUtil.showWaringDialog(AppManager.getAppManager().currentActivity(), error.getMessage());
            }
        }));
    }

    @Override
    public void loadStopStations(TrainOrderGroup orderGroup) {
        if (PatchDispatcher.getPatch(6242, 9) != null) {
            PatchDispatcher.getPatch(6242, 9).dispatch(9, new Object[]{orderGroup}, this);
            return;
        }
        // A null group does nothing at all, not even the progress dialog.
        if (orderGroup != null) {
            final TripTimeInfo timeInfo = orderGroup.getTrainInfo();
            view.showProgressDialog("获取经停站中...");
            view.addCallbackId(trainApi.queryStopStationsByCode(timeInfo.getTrainCode(),
                timeInfo.getDepartDate(), new ZTCallbackBase<List<StopStation>>() {
                    @Override
                    public void onSuccess(List<StopStation> stopStations) {
                        if (PatchDispatcher.getPatch(6249, 1) != null) {
                            PatchDispatcher.getPatch(6249, 1).dispatch(1, new Object[]{stopStations}, this);
                            return;
                        }
                        super.onSuccess(stopStations);
                        view.dissmissDialog();
                        // Depart and arrive stations are resolved through the local station
                        // database; the TrainQuery built from them is a local variable, not the
                        // trainQuery field, and gets the train code as its number before the
                        // schedule view shows it with the stop list.
                        Station startStation = TrainDBUtil.getInstance().getTrainStation(timeInfo.getDepartStation());
                        Station endStation = TrainDBUtil.getInstance().getTrainStation(timeInfo.getArriveStation());
                        TrainQuery trainQuery = new TrainQuery(startStation, endStation, timeInfo.getDepartDate());
                        trainQuery.setTrainNo(timeInfo.getTrainCode());
                        view.showScheduleView(trainQuery, stopStations);
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(6249, 2) != null) {
                            PatchDispatcher.getPatch(6249, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        // The base onError runs first, then the progress dialog is closed.
                        super.onError(error);
                        view.dissmissDialog();
                    }
                }));
        }
    }

    protected boolean isRecent(String orderDate) {
        if (PatchDispatcher.getPatch(6242, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(6242, 10).dispatch(10, new Object[]{orderDate}, this);
        }
        // Compares server time, not device time, with the order date. Example: an order at
        // 10:00:00 with the server at 10:09:59 gives 599000 ms, under 600000, so true; at 10:10:00
        // the difference is exactly 600000 and the result is false. An order date later than
        // server time gives a negative difference and also counts as recent.
        long systemTime = PubFun.getServerTime().getTime();
        Calendar orderCalendar = DateUtil.strToCalendar(orderDate, "yyyy-MM-dd HH:mm:ss");
        boolean isRecent = false;
        // When strToCalendar returns null the order counts as not recent.
        if (orderCalendar != null) {
            isRecent = (systemTime - orderCalendar.getTimeInMillis()) < TIME_WINDOW_MS;
        }
        return isRecent;
    }

    @Override
    public void loadVipInfo(String sopOrderId, int payType) {
        if (PatchDispatcher.getPatch(6242, 11) != null) {
            // The int is boxed because patch arguments travel in an Object array.
            PatchDispatcher.getPatch(6242, 11).dispatch(11, new Object[]{sopOrderId, new Integer(payType)}, this);
            return;
        }
        // Outside membership version B nothing is requested and the VIP view is not updated.
        if (!ZTConfig.isMembershipVersionB()) return;

        view.addCallbackId(BaseService.getInstance().getUserPaySucExpValueInfoV1(sopOrderId, payType, new ZTCallbackBase<UserPaySucExpValueInfoResponse>() {
            @Override
            public void onSuccess(UserPaySucExpValueInfoResponse response) {
                if (PatchDispatcher.getPatch(6250, 2) != null) {
                    PatchDispatcher.getPatch(6250, 2).dispatch(2, new Object[]{response}, this);
                    return;
                }
                view.updateVipInfoView(response);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6250, 1) != null) {
                    PatchDispatcher.getPatch(6250, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }
                // A failed request still reaches the view, as null.
                view.updateVipInfoView(null);
            }
        }));
    }

    @Override
    public void shareToWeChat(TicketShareInfo item) {
        if (PatchDispatcher.getPatch(6242, 12) != null) {
            PatchDispatcher.getPatch(6242, 12).dispatch(12, new Object[]{item}, this);
            return;
        }
        // Sharing needs the package com.tencent.mm installed; otherwise only a toast is shown and
        // no share model is built.
        if (!AppUtil.appExistedByPackage(view.getActivity(),
            "com.tencent.mm")) {
            ToastView.showToast("很抱歉，手机未安装微信或版本不支持。");
            return;
        }
        ShareInfoModel shareBuy = new ShareInfoModel();
        shareBuy.setCanShare(1);
        shareBuy.setContent("");
        shareBuy.setIconUrl("https://images.example/share/share-trip0913.png");
        // The share link depends on the client type: ZX gets a fixed page, every other client an
        // app-store detail page whose apkName parameter is this app's package name.
        if (Config.clientType == Config.ClientType.ZX) {
            shareBuy.setShareUrl("http://m.app.example/");
        } else {
            shareBuy.setShareUrl("https://android.myapp.com/myapp/detail.htm?apkName=" + MainApplication.getInstance().getPackageName());
        }
        // Title and mini-program path come from the ticket item; content is left empty and sharing
        // is flagged allowed with 1.
        shareBuy.setTitle(item.getShareMessage());
        shareBuy.setWeChatMinPath(item.getSharePath());
        DialogShareUtil.actionShareToWeiXin(view.getActivity(), shareBuy, false, null);

    }

    @Override
    public void createGrabOrder(String flightOrderId, final String message) {
        if (PatchDispatcher.getPatch(6242, 13) != null) {
            PatchDispatcher.getPatch(6242, 13).dispatch(13, new Object[]{flightOrderId, message}, this);
            return;
        }
        view.showProgressDialog("加载中...");
        // Order id and token come from the subclass through the OrderPresenter accessors, so both
        // must be available before this runs.
        view.addCallbackId(trainApi.createFlightGrabOrder(getOrderId(), getOrderToken(), flightOrderId, "detail", new ZTCallbackBase<ApiReturnValue<Object>>() {
            @Override
            public void onSuccess(ApiReturnValue<Object> objectApiReturnValue) {
                if (PatchDispatcher.getPatch(6251, 1) != null) {
                    PatchDispatcher.getPatch(6251, 1).dispatch(1, new Object[]{objectApiReturnValue}, this);
                    return;
                }
                view.dissmissDialog();
                // Code 1 shows the success dialog with the caller's message; any other code shows
                // the server message as a toast, and a null reply only closes the dialog.
                if (objectApiReturnValue != null) {
                    if (objectApiReturnValue.getCode() == 1) {
                        view.showCreateFlightGrabOrderSuccessDialog(message);
                    } else {
                        view.showToastMessage(objectApiReturnValue.getMessage());
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6251, 2) != null) {
                    PatchDispatcher.getPatch(6251, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                view.dissmissDialog();
                super.onError(error);
            }
        }));
    }

    protected void loadTransferModel(String orderId) {
        if (PatchDispatcher.getPatch(6242, 14) != null) {
            PatchDispatcher.getPatch(6242, 14).dispatch(14, new Object[]{orderId}, this);
            return;
        }
        TransferDataSource.findTransferModellAsyn(orderId, new TransferDataSource.Callback() {
            @Override
            public void call(Object result) {
                if (PatchDispatcher.getPatch(6252, 1) != null) {
                    PatchDispatcher.getPatch(6252, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                TransferModel model = (TransferModel) result;

                // Only a transfer with at least two lines is shown; a null result, null lines or
                // fewer than two leave the view as it was.
                if (model != null && model.getLines() != null && model.getLines().size() >= 2) {
                    view.updateOldTransferMsgView(model);
                }
            }
        });
    }

    /**
     * 读取当前转签 key 对应保存的 train 和 trainQuery
     */
    protected void loadTransferData() {
        if (PatchDispatcher.getPatch(6242, 15) != null) {
            PatchDispatcher.getPatch(6242, 15).dispatch(15, new Object[0], this);
            return;
        }
        // Entries are keyed by the subclass's transfer key; when the entry or one of its tq/train
        // parts is missing, the matching field keeps its previous value instead of being cleared.
        String key = getTransferKey();
        JSONObject transferJson = ZTConstant.TRAIN_TRANSFER_MAP.get(key);
        if (transferJson != null) {
            JSONObject tqJson = transferJson.optJSONObject("tq");
            JSONObject trainJson = transferJson.optJSONObject("train");
            if (tqJson != null) {
                // The tq object is mapped onto TrainQuery by JsonUtil, while the train object is
                // copied into a fresh Train through setData.
                trainQuery = JsonUtil.toObject(tqJson, TrainQuery.class);
            }
            if (trainJson != null) {
                train = new Train();
                train.setData(trainJson);
            }
        }
    }

    @Override
    public void confirmPayResult(String payResult) {
        if (PatchDispatcher.getPatch(6242, 16) != null) {
            PatchDispatcher.getPatch(6242, 16).dispatch(16, new Object[]{payResult}, this);
            return;
        }
        view.showProgressDialog("正在确认支付结果...");
        OrderPayApiImpl orderPayApi = new OrderPayApiImpl();
        // The listener ignores the returned value: any answer marks the pay result as pending
        // through the subclass's setPayResultPending(true).
        orderPayApi.PayResultNotify(getOrderId(), payResult, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> payResult) {
                if (PatchDispatcher.getPatch(6244, 1) != null) {
                    PatchDispatcher.getPatch(6244, 1).dispatch(1, new Object[]{payResult}, this);
                    return;
                }
                setPayResultPending(true);
            }
        });
    }

    protected void showTransferDetail(String orderId) {
        if (PatchDispatcher.getPatch(6242, 17) != null) {
            PatchDispatcher.getPatch(6242, 17).dispatch(17, new Object[]{orderId}, this);
            return;
        }
        // Opening the transfer detail goes through the Bus router under
        // mainbushost/showTransferDetail, with the order id as data and no callback.
        Bus.callData(view.getActivity(), "mainbushost/showTransferDetail", orderId, null);
    }

    /**
     * Supplies the TRAIN_TRANSFER_MAP key that loadTransferData reads.
     */
    abstract String getTransferKey();

    protected boolean hasTrainData() {
        if (PatchDispatcher.getPatch(6242, 18) != null) {
            return (Boolean) PatchDispatcher.getPatch(6242, 18).dispatch(18, new Object[0], this);
        }
        return train != null && trainQuery != null;
    }

    /** Whether the departure ("yyyy-MM-dd HH:mm", seconds optional) is still to come; unknown counts as yes. */
    protected boolean isBeforeDeparture(String departureAt) {
        // Unlike the other methods it has no PatchDispatcher check, so this body always runs.
        return !DateUtil.isOutCurrentTimePrecise(departureAt, "yyyy-MM-dd HH:mm");
    }
}
