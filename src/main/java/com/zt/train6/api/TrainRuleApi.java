/*
 * Declares the calls the app makes to the train rule engine, on top of RuleInteface. They cover
 * sign-in and user data, passengers, train and stop-station queries, order submission and its
 * later steps, monitors, and recommendation, sharing and merged-order lookups. Every method
 * returns a long. All but setJsContext and recordShareMode also take a callback whose type
 * argument is the result handed back. Most of these callbacks are ZTCallbackBase and some are
 * ZTCallback. Each implementer must supply every method, so adding or changing a signature here
 * changes all of them.
 */
package com.zt.train6.api;

import com.zt.base.business.RuleInteface;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.Passenger;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.User;
import com.zt.base.model.train6.LcTrain;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRemind;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.model.AppInitModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.ExcessFareResponse;
import com.zt.train.model.TransferStationModel;
import com.zt.train6.model.HalfwayTrainQuery;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import com.zt.base.business.ZTCallback;
import com.zt.base.helper.ABConfigType;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.MergeTravelRecommendResponse;
import com.zt.base.model.RouteRecommend;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.coupon.UserCouponReceiveInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.grab.RepeatGrabOrderData;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderDetailRecommendInfo;
import com.zt.base.model.train.repair.RepairTicketData;
import com.zt.base.model.train.repair.RepairTicketFromPage;
import com.zt.candidate.model.GrabCandidateTrainListResponse;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.GrabTimeLineResponse;
import com.zt.train.model.HomeTravelOrderInfoResponse;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;
import com.zt.train.model.TrainOrderFestivalMarketingResponse;
import com.zt.train6.model.GrabOrderCreateSuccessResponse;
import com.zt.train6.model.KeywordSearchResult;
import com.zt.train6.model.ServicePayInfo;
import java.util.HashSet;
/**
 * 火车票规则引擎接口
 */
public interface TrainRuleApi extends RuleInteface {
    long initApp(ZTCallbackBase<AppInitModel> callback);

    long getServerTime(ZTCallbackBase<String> callback);

    /**
     * Asks about login validity for one mobile number. The answer arrives as a Boolean in the
     * callback.
     */
    long isLoginValid(String mobile, ZTCallbackBase<Boolean> callback);

    long sendSmsCode(String mobile, String prode, ZTCallbackBase<Object> callback);

    /**
     * Takes verifyCode and verifyKey together with un and an int state. On success the callback
     * receives the signed-in User.
     */
    long loginUser(String verifyCode, String verifyKey, String un, int state, ZTCallbackBase<User> callback);
    long loadCurrentOrder(ZTCallbackBase<Order> callback);

    long getUser(ZTCallbackBase<User> callback);

    long logout(ZTCallbackBase<Object> callback);

    /**
     * Passes both the new User and the previous one, so an implementation can act on the switch
     * between the two.
     */
    long changeUser(User user, User lastUser, ZTCallbackBase<Object> callback);

    long saveUser(User user, ZTCallbackBase<Object> callback);

    long verifyUser(User user, ZTCallbackBase<String> callback);

    long queryPassengers(ZTCallbackBase<List<Passenger>> callback);

    long savePassenger(Passenger passenger, ZTCallbackBase<Passenger> callback);

    /**
     * Takes the stored Passenger, a second Passenger holding the changed fields, and a flag for a
     * change of member state. The callback gets no typed result.
     */
    long updatePassenger(Passenger passenger, Passenger updateInfo, boolean memberStateChanged, ZTCallbackBase<Object> callback);

    long deletePassenger(Passenger passenger, ZTCallbackBase<Object> callback);

    /**
     * Three forms of the train search share one TrainQuery. This form gives a typed list.
     * queryTrainsPage gives the raw JSONObject for one page number. queryTrain resolves to a
     * single Train.
     */
    long queryTrains(TrainQuery trainQuery, ZTCallbackBase<List<Train>> trainQueryZTCallbackBase);

    long queryTrainsPage(int page, TrainQuery trainQuery, ZTCallbackBase<JSONObject> trainQueryZTCallbackBase);

    long queryTrain(TrainQuery trainQuery, ZTCallbackBase<Train> trainQueryZTCallbackBase);

    long queryTrainDetail(TrainQuery trainQuery, Train train, ZTCallbackBase<Train> callbackBase);

    long queryStopStations(Train train, ZTCallbackBase<List<StopStation>> callbackBase);

    long queryOrderStatus(Order order, ZTCallbackBase<String> callback);

    long queryAppConfig(String configName, ZTCallbackBase<JSONObject> callback);
    long queryOrderList(int page, ZTCallbackBase<List<Order>> callback);

    /**
     * The through-train order takes a LcTrain and an ArrayList of Seat, where submitOrder below
     * takes a single Train and one Seat. Both report an OrderRequestResult.
     */
    long submitLcOrder(TrainQuery trainQuery, LcTrain lcTrain, ArrayList<Seat> seats, ZTCallbackBase<OrderRequestResult> callbackBase);

    long submitOrder(TrainQuery trainQuery, Train train, Seat seat, ZTCallbackBase<OrderRequestResult> callbackBase);

    /**
     * The grab-ticket order builds on an existing Order and its tickets. It adds a boolean
     * freeSeatQueue flag and a Seat named canRefundSeat.
     */
    long submitRobOrder(TrainQuery trainQuery, Train train, Order order, List<Ticket> tickets, boolean freeSeatQueue, Seat canRefundSeat, ZTCallbackBase<OrderRequestResult> callbackBase);

    long cancelOrder(Order order, ZTCallbackBase<Order> callback);

    long payOrder(Order order, CommonPayType payType, ZTCallbackBase<Object> callback);

    /**
     * Looks an order up by its int id and returns the raw JSONObject instead of a parsed Order.
     * queryOrderByNo looks one up by order number.
     */
    long queryOrderDetail(int orderId, ZTCallbackBase<JSONObject> callback);

    long confirmOrder(Order order, ZTCallbackBase<Order> callback);

    long queryOrderExtra(Order order, ZTCallbackBase<JSONObject> callbackBase);

    long refundOrder(Order order, Boolean accept, ZTCallbackBase<Order> callback);

    long queryExcessFare(TrainQuery trainQuery, Train train, ZTCallbackBase<ExcessFareResponse> callbackBase);

    /**
     * Both submit calls take the same submitKey, passenger list and maxSeatReqParams.
     * submitMultiOrder also takes a robType string. Both deliver an Order.
     */
    long submitMultiOrder(String submitKey, List<Passenger> passengers, String robType, Collection<String> maxSeatReqParams, ZTCallbackBase<Order> callbackBase);

    long submitOrderWithPassengers(String submitKey, List<Passenger> passengers, Collection<String> maxSeatReqParams, ZTCallbackBase<Order> callbaseBase);

    long queryTicketPrice(String departCode, String arriveCode, ZTCallbackBase<JSONObject> callback);

    long getTicketDetail(Ticket ticket, ZTCallbackBase<String> callback);

    long queryTransferStations(TrainQuery trainQuery, ZTCallbackBase<List<TransferStationModel>> callbackBase);

    /**
     * These checks take a chosen train and seat plus a list of stations or halfway queries, and
     * answer with a raw JSONObject.
     */
    long checkSeatStations(TrainQuery trainQuery, Train train, Seat seat, List<StopStation> seatStations, ZTCallbackBase<JSONObject> callback);

    long checkOrderTickets(Order order, List<Ticket> newTicketList, boolean forStop, ZTCallbackBase<JSONObject> callback);

    long checkHalfwayTrains(TrainQuery trainQuery, Train train, Seat seat, List<HalfwayTrainQuery> halfwayTrainQueries, ZTCallbackBase<JSONObject> trainQueryZTCallbackBase);

    /**
     * The callback's List<HalfwayTrainQuery> has the same element type that checkHalfwayTrains
     * accepts.
     */
    long queryHalfwayTrains(TrainQuery trainQuery, Train train, Seat selectedTrainSeat, List<StopStation> stopStations, ZTCallbackBase<List<HalfwayTrainQuery>> callbackBase);

    long queryServicePackage(TrainQuery trainQuery, Train train, Seat seat, String orderType, ZTCallbackBase<ServicePackageModel> callbackBase);

    long queryServicePackageOpt(TrainQuery trainQuery, Train train, Seat ticketSeat, String selectedAdditions, boolean forSaveRobSetting, ZTCallbackBase<ServicePackageModel> servicePackageModelZTCallbackBase);

    /**
     * Here freeSeatQueue is an int, while submitRobOrder takes it as a boolean. The seat type is a
     * string, and minTicketNum is an int.
     */
    long submitCloudRob(CloudRobModel robModel, int freeSeatQueue, String seatType, int minTicketNum, ZTCallbackBase<Object> callbackBase);

    /**
     * Each of these five monitor operations takes a Monitor. Status and result queries deliver a
     * MonitorResult. cancelMonitor delivers a String, and stopMonitor and removeMonitor deliver no
     * typed value.
     */
    long queryMonitorStatus(Monitor monitor, ZTCallbackBase<MonitorResult> callbackBase);

    long queryMonitorResult(Monitor monitor, ZTCallbackBase<MonitorResult> callbackBase);

    long stopMonitor(Monitor monitor, ZTCallbackBase<Object> callbackBase);

    long removeMonitor(Monitor monitor, ZTCallbackBase<Object> callbackBase);

    long cancelMonitor(Monitor monitor, ZTCallbackBase<String> callbackBase);

    /**
     * The file content comes back as an InputStream in the callback.
     */
    long downloadFile(String fileUrl, ZTCallbackBase<InputStream> callback);

    long reportError(String error, ZTCallbackBase<Object> callbackBase);

    long updateOrder(Order order, ZTCallbackBase<Order> callback);

    /**
     * discardIfUnpaid is a boxed Boolean, so callers may pass null as well as true or false.
     */
    long refreshOrder(Order order, Boolean discardIfUnpaid, ZTCallbackBase<Order> callback);

    long queryStopStationsByCode(String departCode, String arriveCode, ZTCallbackBase<List<StopStation>> callbackBase);

    /**
     * The start date is passed as a string. queryArrInfo selects which side of the stop's
     * information is requested, and the answer is a String.
     */
    long queryStopStationInfo(StopStation stopStation, String startDateStr, boolean queryArrInfo, ZTCallbackBase<String> callbackBase);

    long bindUserPhone(User user, String phone, ZTCallbackBase<Object> callback);

    long updateUserPhone(User user, String phone, ZTCallbackBase<Object> callback);

    long queryOrderByNo(String orderNumber, ZTCallbackBase<Order> callback);

    long saveSetting(String key, String value, ZTCallbackBase<Object> callbackBase);

    long queryOrderRemind(ZTCallbackBase<OrderRemind> callback);

    long getVerifyCode(String telephone, String sCode, String idCard, ZTCallbackBase<String> callbackBase);

    long submitVerification(String telephone, String registerStatus, String idCard, String idType, int subType, ZTCallbackBase<Object> callbackBase);

    /**
     * Stores a key and any object value for the engine. It takes no callback, so only the returned
     * long comes back.
     */
    long setJsContext(String key, Object value);

    long logoutUser(User model, ZTCallbackBase<Object> cb);

    long queryMonitorResignOrder(Monitor monitor, ZTCallbackBase<Object> callback);

    long searchStationByKeyword(String keyword, ZTCallbackBase<KeywordSearchResult> callback);

    /**
     * Takes a scene string, an int width and a page. The result arrives wrapped in
     * ApiReturnValue<String>.
     */
    long getWexinQRCode(String scene, int width, String page, ZTCallbackBase<ApiReturnValue<String>> callback);

    long sendTaskPoint(int TaskType, ZTCallbackBase<Object> callback);

    long getUserCouponReceiveInfo(String orderNumber, ZTCallbackBase<UserCouponReceiveInfoModel> callback);

    long checkIsBindBankCard(String requestChannel, ZTCallbackBase<ApiReturnValue<String>> callback);

    long getHotelRecommend(Order orderModel, DGOrderDetailModel dgOrderDetailModel, ZTCallbackBase<OrderHotelRecommend> callBack);

    long getRouteRecommendForXPage(TrainQuery trainQuery, Train train, ZTCallbackBase<List<RouteRecommend>> callBack);

    long getFlightRecommondForDetail(String train12306Num, String orderNumber, String fromPage, ZTCallbackBase<FlightRecommendForDetail> callBack);

    long createFlightGrabOrder(String trainNumber, String eOrderNum, String orderNum, String fromPage, ZTCallbackBase<ApiReturnValue<Object>> callBack);

    long getSpeedPointRechargeInfo(int useSpeedNum, ZTCallbackBase<ServicePayInfo> callback);

    long getRobSetupSuccessInfo(String orderNumber, ZTCallbackBase<GrabOrderCreateSuccessResponse> callback);

    /**
     * The V1 variant adds an isResignRob flag and a double successRate to the same Monitor and
     * GoldRobAndVipRight inputs.
     */
    long getMergeRobOrderPayType(Monitor monitor, GoldRobAndVipRight info, ZTCallbackBase<MergeRobPayResponse> callback);

    long getMergeRobOrderPayTypeV1(Monitor monitor, GoldRobAndVipRight info, boolean isResignRob, double successRate, ZTCallbackBase<MergeRobPayResponse> callback);

    /**
     * Creating a merged grab order takes an int type, the selected cross-station entries, a flight
     * filter and an invoice. It delivers a BriefOrderPay, the same result type as
     * updateMergeRobOrder and mergeRepeatRobOrder.
     */
    long createMergeRobOrder(Monitor monitor, int type, GoldRobAndVipRight info, List<CrossStationGrabInfo> selectedCrossStations, FlightFilterModel flightFilterModel, InvoiceInfoModel invoice, ZTCallbackBase<BriefOrderPay> callback);

    /**
     * Records a share type and key without a callback.
     */
    long recordShareMode(String shareType, String shareKey);

    long getMergeRobOrderDetail(String orderNumber, ZTCallback<GrabOrderDetailResponse> callBack);

    long getGrabTimeLine(String orderNumber, ZTCallback<GrabTimeLineResponse> callBack);

    /**
     * Takes the current order detail and a second detail holding the changes, plus the
     * cross-station list.
     */
    long updateMergeRobOrder(GrabOrderDetailResponse orderDetail, GrabOrderDetailResponse changeOrderDetail, List<CrossStationGrabInfo> crossStationGrabInfoList, ZTCallbackBase<BriefOrderPay> callback);

    long getMergeRobOrderShare(GrabOrderDetailResponse orderDetailResponse, ZTCallbackBase<ShareInfoModel> callback);

    long getMergeRobOrderShareByServer(String toStation, String mid, ZTCallbackBase<List<ServerShareInfoModel>> callBack);

    long speedPointActive(String orderNumber, ZTCallbackBase<Object> callback);

    long getHomeTravelOrderInfo(String businessType, String orderType, ZTCallback<HomeTravelOrderInfoResponse> callback);

    long getRepairTicketRecommend(TrainQuery trainQuery, String trainNo, RepairTicketFromPage fromPage, ZTCallback<RepairTicketData> callback);

    /**
     * Same inputs as getRepairTicketRecommend, plus an explicit ABConfigType.
     */
    long getRepairTicketRecommendWithAbConfig(TrainQuery trainQuery, String trainNo, RepairTicketFromPage fromPage, ABConfigType config, ZTCallback<RepairTicketData> callback);

    long checkRepeatGrabOrder(Monitor data, ZTCallback<RepeatGrabOrderData> callback);

    /**
     * Train numbers and seat names are given as HashSet, so duplicate entries collapse before the
     * call.
     */
    long mergeRepeatRobOrder(String orderNumber, HashSet<String> trainNo, HashSet<String> seatNames, ZTCallbackBase<BriefOrderPay> callbackBase);

    long trainOrderFestivalMarketing(String orderNumber, String electricNum, ZTCallbackBase<TrainOrderFestivalMarketingResponse> callbackBase);

    /**
     * getDGOrderDetail and getDGOrderDetailV3 take the same order number and differ only in the
     * model wrapped in ApiReturnValue.
     */
    long getDGOrderDetail(String orderNumber, ZTCallbackBase<ApiReturnValue<DGOrderDetailModel>> callbackBase);

    long getRecomInfoInTrainDetail(String orderNum, ZTCallback<OrderDetailRecommendInfo> callback);

    long getDGOrderDetailV3(String orderNumber, ZTCallbackBase<ApiReturnValue<DGOrderDetailModelV3>> callbackBase);

    long getXProductBookingInfo(String fromPage, Train currentTrain, String orderType, ZTCallback<XProductBookInfoData> callback);

    /**
     * Takes the no-ticket trains as one string and a double grab probability together with the
     * query and the train.
     */
    long getMergeTravelRecommendForTz(TrainQuery trainQuery, Train train, String noticketTrains, double grapOrderProb, ZTCallback<MergeTravelRecommendResponse> callbackBase);

    /**
     * The callback is typed Void, so success carries no value.
     */
    long openInvoiceOnLine(String orderNumber, InvoiceInfoModel infoModel, ZTCallback<Void> callbackBase);

    long getPolicyFlightRecommendForDetail(String orderNumber, String grabNumber, ZTCallback<PolicyFlightRecommendForTrainDetail> callbackBase);

    long getCandidateOrderDetailInfo(String orderNumber, ZTCallback<GrabCandidateTrainListResponse> callbackBase);

    long checkLoginAndFaceDetection(ZTCallbackBase<Object> callbackBase);

    /**
     * The face verification status arrives as an Integer.
     */
    long getUserFaceVerifyStatus(ZTCallbackBase<Integer> callbackBase);

    long grabOrderOpenCandidate(String orderNumber, ZTCallbackBase<Object> callbackBase);
}
