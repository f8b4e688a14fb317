/*
 * Wraps remote train-service calls. Each public method fills the inherited params map with an
 * action name and request fields, sets the inherited baseUrl to a service path when it needs one,
 * and posts through postJsonFunction or postJsonWithHead. It then turns the JSON reply into an
 * ApiReturnValue, or into a plain boolean or model in two methods. Before any of that, every
 * method asks PatchDispatcher for an entry keyed by 5585 and its own index, and if one exists it
 * returns whatever that entry dispatches. Replies are judged in one of two ways: by reading
 * ResponseStatus by hand, where code 1 means success and -1 failure, or by passing ResponseStatus
 * to setHeader and checking isOk.
 */
package com.zt.train.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.api.CtripBaseAPI;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ABConfigType;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.DeliverByAreaIdModel;
import com.zt.base.model.JsScriptUpdateModel;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.DGOrderListModel;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.AES;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train.model.AppInitModel;
import com.zt.train.model.CheckCodeModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.JLSuccessRateModel;
import com.zt.train.model.PreHoldSeatModel;
import com.zt.train.model.ScenceInfoModel;
import com.zt.train.model.SubmitWeltarexOrderModel;
import com.zt.train.model.Train6WayStationModel;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Train service API
 */
public class TrainServiceApi extends CtripBaseAPI {
    /**
     * Get verification code
     *
     * @param action
     * @param checkCodeUser
     * @param checkCodeKey
     * @param checkCodeValue
     * @return
     */
    public ApiReturnValue<CheckCodeModel> getCheckCode(String action, String checkCodeUser, String checkCodeKey, String checkCodeValue) throws AppException {
        // When PatchDispatcher returns an entry for index 1, the method passes it the arguments in
        // declared order plus this instance, then casts and returns the result, so none of the
        // request code below runs. Every other method repeats this guard under its own index.
        if (PatchDispatcher.getPatch(5585, 1) != null) {
            return (ApiReturnValue<CheckCodeModel>) PatchDispatcher.getPatch(5585, 1).dispatch(1, new Object[]{action, checkCodeUser, checkCodeKey, checkCodeValue}, this);
        }
        ApiReturnValue<CheckCodeModel> apiReturnValue = new ApiReturnValue<>();
        // PINNumber is the device UUID followed by the server time as rendered by
        // DateUtil.DateToStr, so it changes as the server clock moves.
        String uid = AppUtil.getUUID(BaseApplication.getContext()) + DateUtil.DateToStr(PubFun.getServerTime(), "");
        // Token is a two-step upper-case MD5: hash the user and upper-case the hex, append the PIN
        // and hash again, then upper-case. String concatenation turns a null user into the text
        // null instead of throwing.
        String token = Md5Util.md5(Md5Util.md5("" + checkCodeUser).toUpperCase() + uid).toUpperCase();

        params.put("action", "CheckCodeService");
        params.put("Action", action);
        params.put("CheckCodeUser", checkCodeUser);
        params.put("Channel", "tieyouapp");
        params.put("PINNumber", uid);
        params.put("Token", token);
        // Key and value are each added only when non-empty, so a call with both of them null or
        // empty leaves both fields out of the request.
        if (StringUtil.strIsNotEmpty(checkCodeKey)) {
            params.put("CheckCodeKey", checkCodeKey);
        }
        if (StringUtil.strIsNotEmpty(checkCodeValue)) {
            params.put("CheckCodeValue", checkCodeValue);
        }
        // The code-check call shares this service path with the stop-list, ticket-detail, booking
        // and script-info calls below.
        this.baseUrl = ctripHost + "/restapi/soa2/10103/json/";
        JSONObject jsonObject = postJsonFunction();
        // Success needs three things in turn: a non-null reply, a ResponseStatus object, and an
        // ack equal to Success. Failing any one of them sets -1 and leaves no return value.
        if (jsonObject != null) {
            JSONObject otaResult = jsonObject.optJSONObject("ResponseStatus");
            if (otaResult != null) {
                String ack = otaResult.optString("");
                if (StringUtil.strIsNotEmpty(ack) && ack.equals("Success")) {
                    apiReturnValue.setCode(1);

                    CheckCodeModel checkCodeInfo = new CheckCodeModel();
                    // Only the key and the Base64 image are copied into the model; every other
                    // reply field is ignored.
                    checkCodeInfo.setCheckCodeKey(jsonObject.optString("CheckCodeKey"));
                    checkCodeInfo.setCheckCodeImageBase64(jsonObject.optString("CheckCodeImageBase64"));
                    apiReturnValue.setReturnValue(checkCodeInfo);
                } else {
                    apiReturnValue.setCode(-1);
                }
            } else {
                apiReturnValue.setCode(-1);
            }
        } else {
            apiReturnValue.setCode(-1);
        }
        return apiReturnValue;
    }

    /**
     * Get the stop list of a train
     *
     * @param trainName
     * @param departDate
     * @return
     */
    public ApiReturnValue<ArrayList<Train6WayStationModel>> getTrainStopList(String trainName, String departDate) throws AppException {
        if (PatchDispatcher.getPatch(5585, 2) != null) {
            return (ApiReturnValue<ArrayList<Train6WayStationModel>>) PatchDispatcher.getPatch(5585, 2).dispatch(2, new Object[]{trainName, departDate}, this);
        }
        ApiReturnValue<ArrayList<Train6WayStationModel>> apiReturnValue = new ApiReturnValue<>();
        // The path is set before the post so that this request goes to the shared booking service
        // path.
        this.baseUrl = ctripHost + "/restapi/soa2/10103/json/";
        params.put("action", "GetTrainStopListV3");
        params.put("TrainName", trainName);
        params.put("DepartureDate", departDate);
        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            JSONObject otaResult = jsonObject.optJSONObject("ResponseStatus");
            if (otaResult != null) {
                String ack = otaResult.optString("");
                if (StringUtil.strIsNotEmpty(ack) && ack.equals("Success")) {
                    apiReturnValue.setCode(1);
                    // A missing TrainStopList still yields code 1, with an empty list rather than
                    // a null value.
                    JSONArray trainStopList = jsonObject.optJSONArray("TrainStopList");
                    ArrayList<Train6WayStationModel> trainStopModels = new ArrayList<>();
                    if (trainStopList != null) {
                        for (int i = 0; i < trainStopList.length(); i++) {
                            Train6WayStationModel trainStopModel = new Train6WayStationModel();

                            JSONObject trainStop = trainStopList.optJSONObject(i);
                            // StationSequence becomes the station number; a missing field reads as
                            // 0 through optInt.
                            trainStopModel.setStation_no(trainStop.optInt("StationSequence"));
                            trainStopModel.setStation_name(trainStop.optString("StationName"));
                            trainStopModel.setStart_time(trainStop.optString("DepartureTime"));
                            trainStopModel.setArrive_time(trainStop.optString("ArrivalTime"));
                            // A StopTimes value above zero is shown as its number, otherwise as
                            // four dashes. StopTimes 3 gives "3", while 0, a negative value, or a
                            // missing field (optInt yields 0) gives "----".
                            int stopTime = trainStop.optInt("StopTimes");
                            trainStopModel.setStopover_time(stopTime > 0 ? String.valueOf(stopTime) + "" : "----");

                            trainStopModels.add(trainStopModel);
                        }
                    }
                    // The list is attached in reply order, so stop order follows the server's
                    // array and is not sorted by sequence.
                    apiReturnValue.setReturnValue(trainStopModels);
                } else {
                    apiReturnValue.setCode(-1);
                }
            } else {
                apiReturnValue.setCode(-1);
            }
        } else {
            apiReturnValue.setCode(-1);
        }
        return apiReturnValue;
    }

    /**
     * Query ticket set
     *
     * @param userId
     * @param clientVersion
     * @param trainNumber
     * @param fromName
     * @param toName
     * @param fromDate
     * @param seatType
     * @return
     */
    public ApiReturnValue<ServicePackageModel> searchServicePackage(String userId,
                                                                    String clientVersion, String trainNumber, String fromName, String toName,
                                                                    String fromDate, String seatType) throws AppException {
        if (PatchDispatcher.getPatch(5585, 3) != null) {
            return (ApiReturnValue<ServicePackageModel>) PatchDispatcher.getPatch(5585, 3).dispatch(3, new Object[]{userId, clientVersion, trainNumber, fromName, toName, fromDate
                    , seatType}, this);
        }
        // Delegates with an empty order type and the other arguments in order. searchTicketDetail
        // then runs its own patch guard under index 4 before building the request.
        return searchTicketDetail("", userId, clientVersion, trainNumber, fromName, toName, fromDate, seatType);
    }

    /**
     * Search the service packages of a ticket
     *
     * @param trainChannel
     * @param userId
     * @param clientVersion
     * @param trainNumber
     * @param fromName
     * @param toName
     * @param fromDate
     * @param seatType
     * @return
     */
    public ApiReturnValue<ServicePackageModel> searchTicketDetail(String trainChannel, String userId,
                                                                  String clientVersion, String trainNumber, String fromName, String toName, String fromDate,
                                                                  String seatType) throws AppException {
        if (PatchDispatcher.getPatch(5585, 4) != null) {
            return (ApiReturnValue<ServicePackageModel>) PatchDispatcher.getPatch(5585, 4).dispatch(4, new Object[]{trainChannel, userId, clientVersion, trainNumber, fromName, toName
                    , fromDate, seatType}, this);
        }
        this.baseUrl = ctripHost + "/restapi/soa2/10103/json/";
        ApiReturnValue<ServicePackageModel> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "TrainTicketDetailSearchV2");
        // OrderType carries the caller's channel argument, while Channel below is a fixed literal
        // for this Android client.
        params.put("OrderType", trainChannel);
        params.put("TrainName", trainNumber);
        params.put("DepartStationName", fromName);
        params.put("ArriveStationName", toName);
        params.put("DepartDate", fromDate);
        params.put("SeatType", seatType);
        params.put("Channel", "tieyouapp_android");
        params.put("UserId", userId);
        params.put("AppVersion", clientVersion);
        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            // setHeader receives ResponseStatus, which optJSONObject returns as null when absent,
            // and isOk then decides whether the reply is mapped. A null reply sets -1 instead.
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // The whole reply, not a sub-object, is serialized and bound, so
                // ServicePackageModel picks up whichever top-level fields JsonTools matches by
                // name.
                ServicePackageModel model = (ServicePackageModel) JsonTools.getBean(jsonObject.toString(), ServicePackageModel.class);
                apiReturnValue.setReturnValue(model);
            }
        } else {
            apiReturnValue.setCode(-1);
        }
        return apiReturnValue;
    }

    /**
     * Get order details
     *
     * @param orderNumber
     * @return
     */
    public ApiReturnValue<DGOrderDetailModel> getOrderDetail(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(5585, 5) != null) {
            return (ApiReturnValue<DGOrderDetailModel>) PatchDispatcher.getPatch(5585, 5).dispatch(5, new Object[]{orderNumber}, this);
        }
        ApiReturnValue<DGOrderDetailModel> apiReturnValue = new ApiReturnValue<>();

        // Saved insurance checked states go out as insuranceCheckTypes only when the store returns
        // a list; a null result leaves the field out.
        JSONArray checkedStateList = InsuranceCheckedStateStore.loadCheckedStates(false);
        if(checkedStateList != null) {
            params.put("insuranceCheckTypes", checkedStateList);
        }
        params.put("action", "GetOrderDetailV1");
        params.put("orderNumber", orderNumber);
        params.put("partnerName", ZTConfig.PARTNER);
        params.put("source", Config.clientType.name());
        // Order calls leave baseUrl untouched and post through postJsonWithHead instead of
        // postJsonFunction.
        JSONObject jsonObject = postJsonWithHead();
        // With no reply, no code is set here, so the caller gets the ApiReturnValue as
        // constructed. A reply that isOk rejects is marked -1 and carries no model.
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                DGOrderDetailModel order = (DGOrderDetailModel) JsonTools.getBean(jsonObject.toString(), DGOrderDetailModel.class);
                apiReturnValue.setReturnValue(order);
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get order list
     *
     * @return
     */
    public ApiReturnValue<List<DGOrderListModel>> getOrderList() throws AppException {
        if (PatchDispatcher.getPatch(5585, 6) != null) {
            // The patch entry gets an empty argument array because this method takes no
            // parameters.
            return (ApiReturnValue<List<DGOrderListModel>>) PatchDispatcher.getPatch(5585, 6).dispatch(6, new Object[0], this);
        }
        ApiReturnValue<List<DGOrderListModel>> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "GetOrderListV1");
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // orderInfos defaults to the text of an empty JSON array, so a reply without that
                // field is parsed from "[]" rather than from an empty string.
                List<DGOrderListModel> orderModels = JsonTools.getBeanList(jsonObject.optString("orderInfos", "[]"),
                        DGOrderListModel.class);
                apiReturnValue.setReturnValue(orderModels);
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Obtain information about ticket robbing orders
     *
     * @return
     */
    public ApiReturnValue<List<CloudRobModel>> getJLTaskOrderList(int lastCloudCurrentPageIndex) throws AppException {
        if (PatchDispatcher.getPatch(5585, 7) != null) {
            return (ApiReturnValue<List<CloudRobModel>>) PatchDispatcher.getPatch(5585, 7).dispatch(7, new Object[]{lastCloudCurrentPageIndex}, this);
        }
        ApiReturnValue<List<CloudRobModel>> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "GetJLTaskOrderListV1");
        params.put("partnerName", ZTConfig.PARTNER);
        // The single-entry list from getAbConfigTypes is sent as a JSON array under abConfig.
        JSONArray abConfigTypes = JsonUtil.toJsonArray(getAbConfigTypes());
        params.put("abConfig", abConfigTypes);

        // The page index is handed to postJsonWithHead as an argument and is not placed in params.
        JSONObject jsonObject = postJsonWithHead(lastCloudCurrentPageIndex);
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                List<CloudRobModel> cloudRobedList = JsonTools.getBeanList(jsonObject.optString("orderInfos", "[]"),
                        CloudRobModel.class);
                // availableSpeedPoint is one top-level number, copied onto every non-null order in
                // the list; when the field is missing, optInt gives 0 to each of them.
                int availableSpeedPoint = jsonObject.optInt("availableSpeedPoint");
                if (cloudRobedList != null) {
                    for (CloudRobModel cloudRobModel : cloudRobedList) {
                        if (cloudRobModel != null) {
                            cloudRobModel.setAvailableSpeedPoint(availableSpeedPoint);
                        }
                    }
                }
                apiReturnValue.setReturnValue(cloudRobedList);
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Returns a list holding exactly one ABConfigType. Its key depends on AppUtil.isZX and its
     * value on ZTConfig.isMembershipVersionB, since each pair of branches adds or assigns exactly
     * once.
     */
    private List<ABConfigType> getAbConfigTypes() {
        if (PatchDispatcher.getPatch(5585, 8) != null) {
            return (List<ABConfigType>) PatchDispatcher.getPatch(5585, 8).dispatch(8, new Object[0], this);
        }
        List<ABConfigType> list = new ArrayList<>();
        String configKey;
        if (AppUtil.isZX()) {
            configKey = "";
        } else {
            configKey = "";
        }
        if (ZTConfig.isMembershipVersionB()) {
            list.add(new ABConfigType(configKey, ""));
        } else {
            list.add(new ABConfigType(configKey, ""));
        }

        return list;
    }

    /**
     * Delete the order list
     *
     * @return
     */
    public ApiReturnValue<String> deleteOrder(String ordernumber) throws AppException {
        if (PatchDispatcher.getPatch(5585, 9) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5585, 9).dispatch(9, new Object[]{ordernumber}, this);
        }
        // Deletion, cancellation and single-ticket refund share one reply handling: header check,
        // then code and message from the body.
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "OrderDeleteV1");
        params.put("orderNumber", ordernumber);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // Once isOk passes, the code is overwritten with the body's resultCode, so callers
                // must read that value rather than the one isOk was based on. The return value is
                // set to an empty string.
                apiReturnValue.setCode(jsonObject.optInt("resultCode"));
                apiReturnValue.setMessage(jsonObject.optString("resultMessage"));
                apiReturnValue.setReturnValue("");
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get delivery information by area id
     *
     * @param areaId
     * @param ticketTime
     * @return
     */
    public ApiReturnValue<DeliverByAreaIdModel> getDeliverByAreaId(String areaId, String ticketTime) throws AppException {
        if (PatchDispatcher.getPatch(5585, 10) != null) {
            return (ApiReturnValue<DeliverByAreaIdModel>) PatchDispatcher.getPatch(5585, 10).dispatch(10, new Object[]{areaId, ticketTime}, this);
        }
        ApiReturnValue<DeliverByAreaIdModel> apiReturnValue = new ApiReturnValue<>();
        // Delivery lookup and the success-rate query use a different service path from the booking
        // calls.
        this.baseUrl = ctripHost + "/restapi/soa2/10064/json/";
        params.put("action", "GetDeliverByAreaId");
        params.put("AreaId", areaId);
        params.put("TicketTime", ticketTime);
        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            JSONObject otaResult = jsonObject.optJSONObject("ResponseStatus");
            if (otaResult != null) {
                String ack = otaResult.optString("");
                // Here the ack only has to end with Success, so any status text with that ending
                // counts as code 1.
                if (StringUtil.strIsNotEmpty(ack) && ack.endsWith("Success")) {
                    apiReturnValue.setCode(1);
                } else {
                    apiReturnValue.setCode(-1);
                }
            } else {
                apiReturnValue.setCode(-1);
            }
            // The delivery array is read whatever the ack said, so a reply marked -1 can still
            // carry a model. Only element 0 is used: an empty array or a non-object first entry
            // gives null, and a missing array leaves the value unset.
            JSONArray deliverInfoArray = jsonObject.optJSONArray("GetDeliverByAreaIdEntity");
            if (deliverInfoArray != null) {
                JSONObject deliverInfo = deliverInfoArray.optJSONObject(0);
                DeliverByAreaIdModel deliverByAreaIdModel = deliverInfo != null ? (DeliverByAreaIdModel) JsonTools.getBean(deliverInfo.toString(), DeliverByAreaIdModel.class) : null;
                apiReturnValue.setReturnValue(deliverByAreaIdModel);
            }
        }
        return apiReturnValue;
    }

    /**
     * Create an order
     *
     * @param model
     * @return
     */
    public ApiReturnValue<HashMap<String, String>> createOrder(SubmitWeltarexOrderModel model) throws AppException {
        if (PatchDispatcher.getPatch(5585, 11) != null) {
            return (ApiReturnValue<HashMap<String, String>>) PatchDispatcher.getPatch(5585, 11).dispatch(11, new Object[]{model}, this);
        }
        ApiReturnValue<HashMap<String, String>> apiReturnValue = new ApiReturnValue<>();
        // Order fields are copied straight from the model's getters under the server's lower-camel
        // keys.
        params.put("action", "OrderCreateV1");
        params.put("trainNumber", model.getTrainNumber());
        params.put("fromDate", model.getFromDate());
        params.put("fromTime", model.getFromTime());
        params.put("fromName", model.getFromName());
        params.put("toName", model.getToName());
        params.put("seatName", model.getSeatName());
        params.put("ticketNum", model.getTicketNum());
        params.put("userIdentity", model.getUserIdentity());
        params.put("userAreaId", model.getUserAreaId());
        params.put("userAddress", model.getUserAddress());
        params.put("contacts", model.getContacts());
        params.put("userMobile", model.getUserMobile());//Order User phone
        params.put("orderType", model.getOrderType());
        params.put("orderChannel", model.getOrderChannel());
        params.put("receiver", model.getReceiver());
        params.put("receiveMobile", model.getReceiveMobile());
        params.put("receiveZipcode", model.getReceiveZipcode());
        params.put("receiveAddress", model.getReceiveAddress());//Complete detailed address
        params.put("couponNo", model.getCouponNo());
        params.put("mediaClientDesc", model.getMediaClientDesc());//Phone device information
        params.put("packageId", model.getPackageId());
        params.put("remark", model.getRemark());
        params.put("acceptSeat", model.getAcceptSeat());
        // privateCustomization is "1" when StringUtil.strIsEmpty reports the remark as non-empty
        // and "0" otherwise. For example, remark "window seat" gives "1".
        params.put("privateCustomization", "" + (!StringUtil.strIsEmpty(model.getRemark()) ? 1 : 0));
        params.put("clientIp", PubFun.getLocalIpAddress());
        params.put("jlKeepTime", model.getJlKeepTime());
        // isOffsetTicket is converted to text with String.valueOf, whereas the other fields go in
        // as their getters return them.
        params.put("isOffsetTicket", String.valueOf(model.getIsOffsetTicket()));
        params.put("alternativeTrainNumber", model.getAlternativeTrainNumber());
        params.put("alternativeSeatName", model.getAlternativeSeatName());
        params.put("ticketPrice", model.getTicketPrice());
        params.put("preSaleDay", model.getPreSaleDay());//The day of pre-sale
        params.put("preSaleTime", model.getPreSaleTime());//The pre sale time
        params.put("inventory", model.getInventory());
        params.put("useTime", model.getUseTime());

        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // The body's resultCode and resultMessage replace the header outcome, and the
                // whole reply is flattened by JsonTools.convertJson2Map into the string map
                // returned to the caller.
                apiReturnValue.setCode(jsonObject.optInt("resultCode"));
                apiReturnValue.setMessage(jsonObject.optString("resultMessage"));
                HashMap<String, String> map = new HashMap<>();
                apiReturnValue.setReturnValue(jsonObject instanceof JSONObject ? JsonTools.convertJson2Map(jsonObject) : map);
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Cancel the order
     *
     * @param orderNumber
     * @return
     */
    public ApiReturnValue<String> cancelOrder(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(5585, 12) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5585, 12).dispatch(12, new Object[]{orderNumber}, this);
        }
        // Cancellation sends only the order number and partner and returns code, message and an
        // empty string the same way deleteOrder does.
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "OrderCancelV1");
        params.put("orderNumber", orderNumber);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                apiReturnValue.setCode(jsonObject.optInt("resultCode"));
                apiReturnValue.setMessage(jsonObject.optString("resultMessage"));
                apiReturnValue.setReturnValue("");
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Return a single ticket
     *
     * @param orderNumber
     * @param ticketId
     * @return
     */
    public ApiReturnValue<String> refundTicket(String orderNumber, String ticketId, int isRescheduleTicket) throws AppException {
        if (PatchDispatcher.getPatch(5585, 13) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5585, 13).dispatch(13, new Object[]{orderNumber, ticketId, isRescheduleTicket}, this);
        }
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "RefundTicketV1");
        params.put("orderNumber", orderNumber);
        params.put("tickectId", ticketId);
        // isRescheduleTicket goes into params as an int, and the ticket id is sent under the key
        // tickectId.
        params.put("isRescheduleTicket", isRescheduleTicket);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                apiReturnValue.setCode(jsonObject.optInt("resultCode"));
                apiReturnValue.setMessage(jsonObject.optString("resultMessage"));
                apiReturnValue.setReturnValue("");
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get the pre-hold seat result of an order
     *
     * @param orderNumber
     * @return
     */
    public ApiReturnValue<PreHoldSeatModel> getPreHoldSeatResult(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(5585, 14) != null) {
            return (ApiReturnValue<PreHoldSeatModel>) PatchDispatcher.getPatch(5585, 14).dispatch(14, new Object[]{orderNumber}, this);
        }
        ApiReturnValue<PreHoldSeatModel> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "GetPreHoldSeatResultV1");
        params.put("orderNumber", orderNumber);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // The whole reply is bound onto PreHoldSeatModel; a rejected header gives -1 and
                // no model.
                PreHoldSeatModel model = (PreHoldSeatModel) JsonTools.getBean(jsonObject.toString(), PreHoldSeatModel.class);
                apiReturnValue.setReturnValue(model);
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get the chat scenes of an order
     *
     * @param orderNumber
     * @return
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<ScenceInfoModel>> getScenceInfos(String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(5585, 15) != null) {
            return (ApiReturnValue<ArrayList<ScenceInfoModel>>) PatchDispatcher.getPatch(5585, 15).dispatch(15, new Object[]{orderNumber}, this);
        }
        ApiReturnValue<ArrayList<ScenceInfoModel>> apiReturnValue = new ApiReturnValue<>();
        params.put("action", "GetChatScence");
        params.put("orderNumber", orderNumber);
        // Here partnerName is nested in an extendInfo object instead of sitting at the top level
        // as in the order calls.
        JSONObject extendInfo = new JSONObject();
        try {
            extendInfo.put("partnerName", ZTConfig.PARTNER);
        } catch (JSONException e) {
            // A JSONException from put is printed, and extendInfo is still sent, possibly without
            // partnerName.
            e.printStackTrace();
        }
        params.put("extendInfo", extendInfo);
        // This is the only call in the class that passes true to postJsonFunction.
        JSONObject jsonObject = postJsonFunction(true);
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // ScenceInfos defaults to the text of an empty JSON array before it is bound to
                // ScenceInfoModel items.
                apiReturnValue.setReturnValue((ArrayList<ScenceInfoModel>) JsonTools.getBeanList(jsonObject.optString("ScenceInfos", "[]"), ScenceInfoModel.class));
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Binding 12306 account number
     *
     * @param account
     * @param password
     * @param passengerList
     * @return
     * @throws AppException
     */
    public ApiReturnValue<String> bindTrain12306Account(String account, String password, JSONArray passengerList) throws AppException {
        if (PatchDispatcher.getPatch(5585, 16) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5585, 16).dispatch(16, new Object[]{account, password, passengerList}, this);
        }
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();

        params.put("action", "Train12306AccountBindV1");
        params.put("userName", account);
        params.put("password", password);
        // The passenger JSONArray, account and password are placed in params as given, whereas
        // unbindTrainAccount encrypts the user name first.
        params.put("passengerList", passengerList);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // No return value is set on any path, so callers get only the code and the
                // message.
                apiReturnValue.setCode(jsonObject.optInt("resultCode"));
                apiReturnValue.setMessage(jsonObject.optString("resultMessage"));
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Unbind 12306
     *
     * @param account
     * @return
     * @throws AppException
     */
    public boolean unbindTrainAccount(String account) throws AppException, Exception {
        if (PatchDispatcher.getPatch(5585, 17) != null) {
            return (Boolean) PatchDispatcher.getPatch(5585, 17).dispatch(17, new Object[]{account}, this);
        }
        // result starts false and changes only if a reply arrives, so a missing reply always
        // returns false.
        boolean result = false;
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();

        params.put("action", "UnBindTrainAccountRequest");
        // The account is passed through AES.encrypt before it is sent as userName.
        params.put("userName", AES.encrypt(account));
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject jsonObject = postJsonWithHead();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            // The result is only the isOk verdict on the header; the body is never read.
            result = apiReturnValue.isOk();
        }
        return result;
    }

    /**
     * Get the success rate of robbing tickets
     *
     * @return
     * @throws AppException
     */
    public JLSuccessRateModel getJLSuccessRate(String fromStation, String toStation, String departureDate,
                                               String trainNumber, String packagePrice, int ticketCount,
                                               boolean isStartStation, boolean isEndStation, String seatName,
                                               int jlKeepTime, String clientVersion) throws AppException {
        if (PatchDispatcher.getPatch(5585, 18) != null) {
            // The patch path boxes the two booleans as Byte values, so isStartStation true arrives
            // as (byte) 1 and false as (byte) 0.
            return (JLSuccessRateModel) PatchDispatcher.getPatch(5585, 18).dispatch(18, new Object[]{fromStation, toStation, departureDate, trainNumber, packagePrice, ticketCount,
                    new Byte(isStartStation ? (byte) 1 : (byte) 0), new Byte(isEndStation ? (byte) 1 : (byte) 0), seatName, jlKeepTime, clientVersion}, this);
        }
        this.baseUrl = ctripHost + "/restapi/soa2/10064/json/";

        params.put("action", "JLSuccessRate");
        params.put("DepartStation", fromStation);
        params.put("ArriveStation", toStation);
        params.put("DepartDateTime", departureDate);
        params.put("TrainNumber", trainNumber);
        params.put("PackagePrice", packagePrice);
        params.put("TicketCount", ticketCount);
        // Booleans and ints go into params as their own types rather than as text.
        params.put("IsStartStation", isStartStation);
        params.put("IsEndStation", isEndStation);
        params.put("SeatName", seatName);
        params.put("JLKeepTime", jlKeepTime);
        params.put("ClientVersion", clientVersion);
        // Channel here comes from Config.PARTNER, while other calls send ZTConfig.PARTNER under
        // partnerName.
        params.put("Channel", Config.PARTNER);

        JSONObject jsonObject = postJsonFunction();
        // Returns the model bound from the whole reply, or null when there is no reply.
        // ResponseStatus is never checked, so a failed status can still produce a model.
        JLSuccessRateModel model = null;
        if(jsonObject != null) {
            model = (JLSuccessRateModel) JsonTools.getBean(jsonObject.toString(), JLSuccessRateModel.class);
        }
        return model;
    }

    /**
     * Perform initial operations at startup
     *
     * @return
     * @throws AppException
     */
    public ApiReturnValue<AppInitModel> getAppInitData(String imieString) throws AppException {
        if (PatchDispatcher.getPatch(5585, 19) != null) {
            return (ApiReturnValue<AppInitModel>) PatchDispatcher.getPatch(5585, 19).dispatch(19, new Object[]{imieString}, this);
        }
        // Start-up data and rule pushes use their own service path.
        this.baseUrl = ctripHost + "/restapi/soa2/11567/json/";

        ApiReturnValue<AppInitModel> apiReturnValue = new ApiReturnValue<>();
        String channel = "weltarex";
        String tokenKey = "";
        // SecretKey is the upper-case MD5 hex of tokenKey used as a String.format template, with
        // the device id and the channel as its arguments.
        String secretKey = Md5Util.md5(String.format(tokenKey, imieString, channel)).toUpperCase();

        params.put("action", "GetAppInitData");
        params.put("DeviceID", imieString);
        params.put("Channel", channel);
        params.put("SecretKey", secretKey);
        params.put("Version", "2");

        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                String appInitData = jsonObject.optString("AppInitData");
                // retCode is read before decryption, so it reaches the model even when AppInitData
                // is absent or cannot be decoded.
                int retCode = jsonObject.optInt("");

                // A fresh model is the fallback. If AppInitData is empty, or if decrypt or binding
                // throws, the caller still gets an AppInitModel with only retCode filled.
                AppInitModel appInitModel = new AppInitModel();
                try {
                    if (StringUtil.strIsNotEmpty(appInitData)) {
                        // AppInitData arrives as AES-encrypted text and is decrypted to JSON
                        // before it is bound to AppInitModel.
                        String json = AES.decrypt(appInitData);
                        appInitModel = (AppInitModel) JsonTools.getBean(json, AppInitModel.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // retCode is written after the try block, so it is also applied to a model that
                // was bound from decrypted data.
                appInitModel.setRetCode(retCode);
                apiReturnValue.setReturnValue(appInitModel);
            }
        } else {
            apiReturnValue.setCode(-1);
        }
        return apiReturnValue;
    }

    /**
     * Push event data
     *
     * @return
     * @throws AppException
     */
    public ApiReturnValue<String> pushAppRuleData(String imieString, String appRuleKey, String appRuleData)
            throws AppException {
        if (PatchDispatcher.getPatch(5585, 20) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5585, 20).dispatch(20, new Object[]{imieString, appRuleKey, appRuleData}, this);
        }
        // Same service path and SecretKey scheme as getAppInitData, with the rule key and data
        // added to the request.
        this.baseUrl = ctripHost + "/restapi/soa2/11567/json/";

        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();
        String channel = "weltarex";
        String tokenKey = "";
        String secretKey = Md5Util.md5(String.format(tokenKey, imieString, channel)).toUpperCase();

        params.put("action", "PushAppRuleData");
        params.put("DeviceID", imieString);
        params.put("Channel", channel);
        params.put("SecretKey", secretKey);
        params.put("AppRuleKey", appRuleKey);
        params.put("AppRuleData", appRuleData);
        params.put("Version", "2");

        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // On success the code is taken from the reply body instead of keeping the header's
                // verdict.
                apiReturnValue.setCode(jsonObject.optInt(""));
            } else {
                apiReturnValue.setCode(-1);
            }
        } else {
            apiReturnValue.setCode(-1);
        }
        return apiReturnValue;
    }

    /**
     * Insert information into the background
     *
     * @param actionName
     * @param actionCmd
     * @param message
     * @param level
     * @param luaVersion
     * @param lastBody
     * @return
     * @throws AppException
     */
    public ApiReturnValue<String> insertActionLog(String actionName, String actionCmd, String
            message, String level, String luaVersion, String lastBody) throws AppException {
        if (PatchDispatcher.getPatch(5585, 21) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.getPatch(5585, 21).dispatch(21, new Object[]{actionName, actionCmd, message, level, luaVersion, lastBody}, this);
        }
        // The default host path is set first, so the environment checks below only override it in
        // the FAT and UAT cases.
        this.baseUrl = ctripHost + "/restapi/soa2/14156/json/";
        // FAT and UAT environments send logs to fixed staging hosts; every other environment keeps
        // the inherited host.
        if (Env.isFAT()){
            this.baseUrl = "http://staging-a.example/restapi/soa2/14156/json/";
        } else if(Env.isUAT()){
            this.baseUrl = "http://staging-b.example/restapi/soa2/14156/json/";
        }

        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<>();

        params.put("action", "InsertActionLogV1");
        // channel takes one of two fixed values depending on AppUtil.isZX.
        params.put("channel", AppUtil.isZX() ? "ixvefen" : "tieyouapp");
        params.put("actionName", actionName);
        params.put("actionCmd", actionCmd);
        params.put("message", message);
        params.put("level", level);
        params.put("luaVersion", luaVersion);
        params.put("lastBody", lastBody);
        // Version name, device UUID and device description are read from the application context
        // on every call.
        params.put("appVersion", AppUtil.getVersionName(BaseApplication.getContext()));
        params.put("deviceId", AppUtil.getUUID(BaseApplication.getContext()));
        params.put("deviceInfo", AppUtil.getMediaClientDesc(BaseApplication.getContext()));

        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // As in the order calls, the body's resultCode replaces the header outcome once
                // isOk passes.
                apiReturnValue.setCode(jsonObject.optInt("resultCode"));
                apiReturnValue.setMessage(jsonObject.optString("resultMessage"));
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get the bookable trains between two stations
     *
     * @param departStation
     * @param arriveStation
     * @param departDate
     * @return
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<Train>> getBookingByStation(String departStation, String arriveStation,
                                                                String departDate) throws AppException {
        if (PatchDispatcher.getPatch(5585, 22) != null) {
            return (ApiReturnValue<ArrayList<Train>>) PatchDispatcher.getPatch(5585, 22).dispatch(22, new Object[]{departStation, arriveStation, departDate}, this);
        }
        // Station search and single-train search both use the booking service path with clientId
        // fixed to android.
        this.baseUrl = ctripHost + "/restapi/soa2/10103/json/";
        params.put("action", "GetBookingByStationForTY");

        ApiReturnValue<ArrayList<Train>> apiReturnValue = new ApiReturnValue<>();
        params.put("departStation", departStation);
        params.put("arriveStation", arriveStation);
        params.put("departDate", departDate);
        params.put("appVersion", AppUtil.getVersionName(BaseApplication.getContext()));
        params.put("clientId", "android");

        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // A missing trainInfoList leaves the return value unset even though the header
                // passed.
                JSONArray jsonArrayList = jsonObject.optJSONArray("trainInfoList");
                if (jsonArrayList != null) {
                    // The array is turned back into text and bound as a list of Train objects.
                    ArrayList<Train> models = (ArrayList<Train>) JsonTools.getBeanList(jsonArrayList.toString(), Train.class);
                    apiReturnValue.setReturnValue(models);
                }
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get the booking information of a single train
     *
     * @param departStation
     * @param arriveStation
     * @param departDate
     * @param trainNumber
     * @return
     * @throws AppException
     */
    public ApiReturnValue<Train> getBookingByTrainName(String departStation, String arriveStation,
                                                       String departDate, String trainNumber)
            throws AppException {
        if (PatchDispatcher.getPatch(5585, 23) != null) {
            return (ApiReturnValue<Train>) PatchDispatcher.getPatch(5585, 23).dispatch(23, new Object[]{departStation, arriveStation, departDate, trainNumber}, this);
        }
        this.baseUrl = ctripHost + "/restapi/soa2/10103/json/";
        params.put("action", "GetBookingByTrainNameForTY");

        ApiReturnValue<Train> apiReturnValue = new ApiReturnValue<>();
        params.put("departStation", departStation);
        params.put("arriveStation", arriveStation);
        params.put("departDate", departDate);
        params.put("trainNumber", trainNumber);
        params.put("appVersion", AppUtil.getVersionName(BaseApplication.getContext()));
        params.put("clientId", "android");

        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                // A missing trainInfo object leaves no value, and the header's code stays in
                // place.
                JSONObject jsonObj = jsonObject.optJSONObject("trainInfo");
                if (jsonObj != null) {
                    apiReturnValue.setReturnValue((Train) JsonTools.getBean(jsonObj.toString(), Train.class));
                }
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }

    /**
     * Get script update information
     *
     * @return
     */
    public ApiReturnValue<JsScriptUpdateModel> getScriptUpdateInfo() throws AppException {
        if (PatchDispatcher.getPatch(5585, 24) != null) {
            return (ApiReturnValue<JsScriptUpdateModel>) PatchDispatcher.getPatch(5585, 24).dispatch(24, new Object[0], this);
        }
        ApiReturnValue<JsScriptUpdateModel> apiReturnValue = new ApiReturnValue<>();
        // The script information is fetched as a configuration entry on the booking service path.
        this.baseUrl = ctripHost + "/restapi/soa2/10103/json/";

        params.put("action", "GetConfigInfo");
        // ConfigKey names the single entry requested, ZTApp_ScriptInfo.
        params.put("ConfigKey", "ZTApp_ScriptInfo");

        JSONObject jsonObject = postJsonFunction();
        if (jsonObject != null) {
            apiReturnValue.setHeader(jsonObject.optJSONObject("ResponseStatus"));
            if (apiReturnValue.isOk()) {
                JSONObject configInfo = jsonObject.optJSONObject("ConfigInfo");
                // A missing ConfigInfo sets neither a value nor -1, so the caller sees only the
                // header's code.
                if (configInfo != null) {
                    // Content holds JSON as text. Every backslash is removed before parsing, so an
                    // escaped quote such as \" becomes a plain quote.
                    String content = configInfo.optString("Content").replace("\\", "");
                    JSONObject contentJson = null;
                    try {
                        // A parse failure is caught and printed, leaving contentJson null, so the
                        // branch below marks the call -1.
                        contentJson = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (contentJson != null) {
                        // The parsed content is serialized again and bound to JsScriptUpdateModel,
                        // so only its fields, not the surrounding reply, fill the model.
                        apiReturnValue.setReturnValue((JsScriptUpdateModel) JsonTools.getBean(contentJson.toString(), JsScriptUpdateModel.class));
                    } else {
                        apiReturnValue.setCode(-1);
                    }
                }
            } else {
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }
}
