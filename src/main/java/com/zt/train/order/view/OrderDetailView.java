/*
 * Extends BaseView2 with the callbacks an order detail screen implements, so that a presenter can
 * push data to it: pay options, order status, tickets, insurance, delivery, recommendations,
 * scenes and refresh state. Every method here except getInsuranceMap returns void, so data flows
 * one way from the caller into the view. getInsuranceMap is the only value read back. The
 * parameters are model objects and lists from the base and train model packages, passed in as they
 * are.
 */
package com.zt.train.order.view;

import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.train.CommonScene;
import com.zt.base.model.train.CommonToast;
import com.zt.base.model.train.order.DeliverInfo;
import com.zt.base.model.train.order.OrderDetailRecommendInfo;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.train6.TravelModule;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.train.model.ChatSceneResponse;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;
import com.zt.train.order.vm.OrderStatusInfo;
import com.zt.train.order.vm.TrainOrderGroup;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface OrderDetailView extends BaseView2 {

    void setPayTypeViewVisibility(boolean isShow);

    void showAllPayType(CommonPayType payType);

    void showPayWaysPop(List<CommonPayType> commonPayTypeList);

    void showBankChooseActivity(CommonPayType payType);

    void showPayResultHint(boolean isNeedPayAgain);

    /**
     * Takes the status info together with a cancel string and an isTuanPay flag;
     * updateTopProgressHint receives the same flag.
     */
    void updateOrderStatus(OrderStatusInfo orderStatusInfo, String cancel, boolean isTuanPay);

    void updateTopProgressHint(String hintInfo, String secondHint, boolean isTuanPay);

    /**
     * The price is passed as a double, next to the text of the left button and a tag.
     */
    void updateBottomPayView(String btnLeftTxt, double price, String tag);

    void updateBottomShareRebookView(OrderStatusInfo orderStatusInfo);

    void updateRecommendInfo(OrderDetailRecommendInfo recommendInfo);

    void updateInsuranceView(List<SaleInsuranceMode> list);

    void updateDeliverInfoView(DeliverInfo deliverInfo);

    void updateGrabDetailView(List<KeyValueModel> keyValueModels);

    void updateTicketInfo(List<TrainOrderGroup> trainOrderGroups);

    void updateVipInfoView(UserPaySucExpValueInfoResponse vipInfo);

    void updateCommonScenesView(List<CommonScene> sceneList);

    void updateHotelCouponToUse();

    /**
     * Three separate flags, one for each operation, are passed together in a single call.
     */
    void updateRightOperateView(boolean isCanChoseSeat,boolean isCanChangeTrain,boolean isCanRefund);

    void updateSupportView(ChatSceneResponse chatSceneResponse);

    void updateTripServiceView(List<TravelModule> moduleList);

    /**
     * Receives two flight recommendation models at once.
     */
    void updateRecommendFlightInfo(PolicyFlightRecommendForTrainDetail policyFlight, FlightRecommendForDetail flightDetail);

    /**
     * Takes a change amount together with a flag that says whether the change fee is shown.
     */
    void updateDetailItemView(List<KeyValueModel> keyValueModels, boolean isShowChangeFee, double changeAmount);

    void showCancelSuccessDialogForNearTrain(CommonToast commonToast);

    void updateOldTransferMsgView(TransferModel mOldTransferModel);

    void showCancelSuccessDialogForCancelMonitor(CommonToast commonToast);

    void showUnRefundExplain(String explain);

    void updateStatusProgress(int ServiceStatus);

    void jumpToPaySuccessActivity();

    void showCreateFlightGrabOrderSuccessDialog(String msg);

    /**
     * startRefresh and stopRefresh come as a pair of calls without parameters.
     */
    void startRefresh();

    void stopRefresh();

    void showScheduleView(TrainQuery trainQuery, List<StopStation> stopStations);

    void gotoOrderFoodPage(String fromCity, String orderNumber, String departTime, String arriveTime);

    /**
     * Takes the price rows, the selected insurance as a Set and the insurance money as an int.
     */
    void showPriceDetailPop(List<KeyValueModel> priceDetailInfoList, Set<SaleInsuranceMode> mSelectInsuranceMap, int insuranceMoney);
    /**
     * The only method in this interface that returns data to the caller, as a Map from String keys
     * to Boolean values.
     */
    Map<String, Boolean> getInsuranceMap();
}
