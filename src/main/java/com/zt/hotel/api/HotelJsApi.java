/*
 * Turns hotel searches, order actions, user-history, card, invoice and device-data requests into
 * named calls on a script layer reached through the inherited callJsMethod. Each public method
 * packs its arguments into a JSONObject, usually adding clientVersion 12, and passes it with a
 * BaseJSCallBack that wraps the caller's callback. When the script answers, onSuccess converts the
 * raw value in one of four ways before handing it to cb: JsonTools bean mapping, JsonTools list
 * mapping, storing the raw JSONObject through setData, or passing it through unchanged. Apart from
 * the singleton the class keeps no state of its own; queryHotelList and riskDataCollection also
 * read static values held elsewhere. Every method and callback checks PatchDispatcher first and,
 * when a patch is present, returns the dispatched result instead of running its body.
 */
package com.zt.hotel.api;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.RuleInteface;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.User;
import com.zt.base.utils.DeviceInfoSender;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.UserUtil;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.model.GeoItemModel;
import com.zt.hotel.model.HotelAskReplyListModel;
import com.zt.hotel.model.HotelAutoInvoiceModel;
import com.zt.hotel.model.HotelBookCheckRequest;
import com.zt.hotel.model.HotelBookCheckResult;
import com.zt.hotel.model.HotelBrandModel;
import com.zt.hotel.model.HotelCardDetailModel;
import com.zt.hotel.model.HotelCardResponseModel;
import com.zt.hotel.model.HotelCityByLBSModel;
import com.zt.hotel.model.HotelCommentGroupRequest;
import com.zt.hotel.model.HotelCommentGroupResultModel;
import com.zt.hotel.model.HotelCreateOrderRequest;
import com.zt.hotel.model.HotelCreateOrderResult;
import com.zt.hotel.model.HotelDestinationListModel;
import com.zt.hotel.model.HotelDetailModel;
import com.zt.hotel.model.HotelFilterModel;
import com.zt.hotel.model.HotelFlashSaleResult;
import com.zt.hotel.model.HotelGroupInfoResult;
import com.zt.hotel.model.HotelGroupStoreHomeModel;
import com.zt.hotel.model.HotelHistoryModel;
import com.zt.hotel.model.HotelHistorySearchModel;
import com.zt.hotel.model.HotelInvoiceModel;
import com.zt.hotel.model.HotelKeyWordGroup;
import com.zt.hotel.model.HotelKeyWordMatchItem;
import com.zt.hotel.model.HotelListExtendInfo;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelOrderListModel;
import com.zt.hotel.model.HotelOrderModel;
import com.zt.hotel.model.HotelPreferentialListModel;
import com.zt.hotel.model.HotelPriceTrendModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.model.HotelRecommendUserResponseModel;
import com.zt.hotel.model.HotelRoomModel;
import com.zt.hotel.model.HotelRoomPictureGroup;
import com.zt.hotel.model.HotelUserCardInfoModel;

import ctrip.android.service.clientinfo.ClientID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach this class only through getInstance, because the constructor is private. Each
 * request method returns the long that callJsMethod produces, the dispatched value when a patch is
 * present, or 0 when a null-argument guard skips the call. Callback classes use their own patch id
 * (4441 to 4476, always index 1), while the outer methods share id 4440 with indexes 1 to 39. A
 * new method or callback therefore needs an index or id that is not yet taken.
 */
public class HotelJsApi extends BaseRuleMethod implements RuleInteface {

    /**
     * Holds the single shared instance. It is filled on the first getInstance call and never reset
     * anywhere in this class.
     */
    static HotelJsApi instance;

    public static HotelJsApi getInstance() {
        // This pattern repeats at the top of every method and callback in this class. If getPatch
        // returns an interface for the id pair, the arguments go to dispatch in parameter order
        // and the body below never runs. When a signature changes, keep the Object[] in the same
        // order as the parameters.
        if (PatchDispatcher.getPatch(4440, 1) != null) {
            return (HotelJsApi) PatchDispatcher.getPatch(4440, 1).dispatch(1, new Object[0], null);
        }
        // The instance is created lazily, so the first caller pays the construction cost and every
        // later caller gets the same object back.
        if (instance == null) {
            instance = new HotelJsApi();
        }
        return instance;
    }

    /**
     * Kept private so that getInstance stays the only way to obtain an instance.
     */
    private HotelJsApi() {
    }

    /**
     * 搜索酒店列表
     *
     * @param queryModel
     * @param callback
     * @return
     */
    public long queryHotelList(HotelQueryModel queryModel,
                               int pageSize,
                               final ZTCallbackBase<ApiReturnValue<HotelQueryResultModel>> callback) {
        if (PatchDispatcher.getPatch(4440, 2) != null) {
            return (long) PatchDispatcher.getPatch(4440, 2).dispatch(2, new Object[]{queryModel, new Integer(pageSize), callback}, this);
        }
        // A null query model returns 0 without calling callJsMethod, so the callback is never
        // invoked and a caller waiting on it gets no answer.
        if (queryModel == null) {
            return 0;
        }

        //是否与定位城市一致
        if (HotelConstants.lbsCity != null && queryModel != null) {
            if (!TextUtils.isEmpty(HotelConstants.lbsCity.getCityId()) && HotelConstants.lbsCity.getCityId().equals(queryModel.getCityId())) {
                queryModel.setSameCityFlag(true);
            } else {
                queryModel.setSameCityFlag(false);
            }
        }else{
            queryModel.setSameCityFlag(false);
        }

        // The whole query model is serialised here, after the flag is set, so the flag travels
        // inside the request.
        JSONObject obj = JsonUtil.toJsonObject(queryModel);

        // pageSize and clientVersion are added after serialisation, so they replace any keys with
        // the same names taken from the model. If a put fails the exception is swallowed and the
        // request is still sent without that key.
        try {
            obj.put("pageSize", pageSize);
            obj.put("clientVersion", 12);
        } catch (Exception e) {
        }

        // The script reply for this call is an envelope with resultCode, resultMessage and data,
        // unlike most methods below that map the reply directly to a bean.
        return callJsMethod("hotel_getTyHotelList", obj, new BaseJSCallBack<ApiReturnValue<HotelQueryResultModel>>(callback){
            @Override
            public void onSuccess(Object value) {
                if (PatchDispatcher.getPatch(4441, 1) != null) {
                    PatchDispatcher.getPatch(4441, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                // The value is cast straight to JSONObject. A reply of any other type throws
                // ClassCastException here, before the callback is reached.
                JSONObject response = (JSONObject)value;
                ApiReturnValue<HotelQueryResultModel> returnValue = new ApiReturnValue<>();
                // optInt returns 0 and optString returns "" when the keys are missing, so a reply
                // lacking them still produces a return value with code 0 and an empty message.
                returnValue.setCode(response.optInt("resultCode"));
                returnValue.setMessage(response.optString("resultMessage"));
                // When data is absent or is not a JSON object, the return value keeps no payload.
                // The callback still fires with the code and message, so callers must check
                // getReturnValue for null. For example, a reply of
                // {"resultCode":1,"resultMessage":"x"} yields code 1, message "x" and no result
                // model.
                JSONObject jsonObject = response.optJSONObject("data");
                if (jsonObject != null) {
                    returnValue.setReturnValue(JsonTools.getBean(jsonObject.toString(), HotelQueryResultModel.class));

                }
                cb.onSuccess(returnValue);
            }

        });
    }

    public long getHotelFilter(String cityId,
                               String districtId,
                               String startDate,
                               String endDate,
                               String groupId,
                               final ZTCallbackBase<HotelFilterModel> callback) {
        if (PatchDispatcher.getPatch(4440, 3) != null) {
            return (long) PatchDispatcher.getPatch(4440, 3).dispatch(3, new Object[]{cityId, districtId, startDate, endDate, groupId, callback}, this);
        }
        // The start and end dates travel under the keys checkInDate and checkOutDate, and groupId
        // is sent as given, even when it is null.
        return callJsMethod("hotel_getTyHotelFilter",
                packMulParms(
                        "cityId", cityId,
                        "districtId", districtId,
                        "checkInDate", startDate,
                        "checkOutDate", endDate,
                        "groupId",groupId,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelFilterModel>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4452, 1) != null) {
                            PatchDispatcher.getPatch(4452, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // No bean mapping happens here: the raw reply is stored on the model
                        // through setData. The reply must be a JSONObject, otherwise the cast
                        // throws before cb is called.
                        HotelFilterModel returnValue = new HotelFilterModel();
                        returnValue.setData((JSONObject)value);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 填写订单检测
     *
     * @param params
     * @param callback
     * @return
     */
    public long checkBooking(HotelBookCheckRequest params,
                             final ZTCallbackBase<HotelBookCheckResult> callback) {
        if (PatchDispatcher.getPatch(4440, 4) != null) {
            return (long) PatchDispatcher.getPatch(4440, 4).dispatch(4, new Object[]{params, callback}, this);
        }

        // The request object is serialised as a whole, and clientVersion is then added on top. If
        // that put fails the exception is ignored and the check is still sent.
        JSONObject obj = JsonUtil.toJsonObject(params);

        try {
            obj.put("clientVersion", 12);
        } catch (JSONException e) {
        }

        return callJsMethod("hotel_getTyHotelBookingCheck", obj, new BaseJSCallBack<HotelBookCheckResult>(callback){
            @Override
            public void onSuccess(Object value) {
                if (PatchDispatcher.getPatch(4463, 1) != null) {
                    PatchDispatcher.getPatch(4463, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                // The reply is rendered back to a string and mapped onto HotelBookCheckResult, so
                // only fields that the bean declares survive.
                HotelBookCheckResult returnValue = JsonTools.getBean(value.toString(), HotelBookCheckResult.class);
                cb.onSuccess(returnValue);
            }

        });
    }

    /**
     * 订单详情
     *
     * @param orderNum
     * @param callback
     * @return
     */

    public long getOrderDetail(String orderNum,
                               final ZTCallbackBase<HotelOrderModel> callback
                              ) {
        if (PatchDispatcher.getPatch(4440, 5) != null) {
            return (long) PatchDispatcher.getPatch(4440, 5).dispatch(5, new Object[]{orderNum, callback}, this);
        }
        // The payload is built by hand with two keys. The number 12 goes under "version" here,
        // whereas the other methods in this class send it as "clientVersion".
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderNumber", orderNum);
            obj.put("version", 12);
        } catch (JSONException e) {
        }


        return callJsMethod(
                "hotel_getTyHotelOrderDetail",
                obj,
                new BaseJSCallBack<HotelOrderModel>(callback) {
                    @Override
                    public void onSuccess(Object data) {
                        if (PatchDispatcher.getPatch(4471, 1) != null) {
                            PatchDispatcher.getPatch(4471, 1).dispatch(1, new Object[]{data}, this);
                            return;
                        }
                        // The reply is mapped directly to HotelOrderModel; no resultCode envelope
                        // is unwrapped for this call.
                        HotelOrderModel orderModel=JsonTools.getBean(data.toString(),HotelOrderModel.class);
                        cb.onSuccess(orderModel);
                    }
                });
    }

    /**
     * 酒店详情
     *
     * @param hotelModel
     * @param hotelQueryModel
     * @param callback
     * @return
     */
    public long getHotelDetail(HotelModel hotelModel,
                               HotelQueryModel hotelQueryModel,
                               String posrem,
                               int positionRemarkType,
                               List<GeoItemModel> geoList,
                               final ZTCallbackBase<HotelDetailModel> callback) {
        if (PatchDispatcher.getPatch(4440, 6) != null) {
            // positionRemarkType is boxed explicitly because dispatch takes an Object array. Keep
            // it in the fourth slot, matching the parameter order.
            return (long) PatchDispatcher.getPatch(4440, 6).dispatch(6, new Object[]{hotelModel, hotelQueryModel, posrem, new Integer(positionRemarkType), geoList, callback}, this);
        }
        // Both models and the geo list are nested whole under their own keys rather than
        // flattened. The posrem string and the positionRemarkType number are sent as they arrive.
        return callJsMethod("hotel_getTyHotelDetail",
                JsonUtil.packToJsonObject(
                        "hotelModel", hotelModel,
                        "queryModel", hotelQueryModel,
                        "posrem", posrem,
                        "positionRemarkType", positionRemarkType,
                        "geoList", geoList,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelDetailModel>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4472, 1) != null) {
                            PatchDispatcher.getPatch(4472, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelDetailModel returnValue = JsonTools.getBean(value.toString(), HotelDetailModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 酒店房型列表
     *
     * @param hotelModel
     * @param hotelQueryModel
     * @param callback
     * @return
     */
    public long getRoomPrice(HotelModel hotelModel,
                             HotelQueryModel hotelQueryModel,
                             final ZTCallbackBase<HotelRoomModel> callback
                            ) {
        if (PatchDispatcher.getPatch(4440, 7) != null) {
            return (long) PatchDispatcher.getPatch(4440, 7).dispatch(7, new Object[]{hotelModel, hotelQueryModel, callback}, this);
        }
        // The payload shape is the same as in getGroupRoomPrice; the two methods differ only in
        // the script function they name and in their patch indexes.
        return callJsMethod("hotel_getTyHotelRoomPrice",
                JsonUtil.packToJsonObject(
                        "hotelModel", hotelModel,
                        "queryModel", hotelQueryModel,
                        "clientVersion", 12
                ),  new BaseJSCallBack<HotelRoomModel>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4473, 1) != null) {
                            PatchDispatcher.getPatch(4473, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelRoomModel returnValue = JsonTools.getBean(value.toString(), HotelRoomModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 订单列表 orderStatusGroup 订单状态分组
     *
     * @param pageIndex
     * @param orderStatusGroup
     * @param callback
     * @return
     */
    public long getOrderList(int pageIndex,
                             int orderStatusGroup,
                             final ZTCallbackBase<ArrayList<HotelOrderListModel>> callback) {
        if (PatchDispatcher.getPatch(4440, 8) != null) {
            return (long) PatchDispatcher.getPatch(4440, 8).dispatch(8, new Object[]{new Integer(pageIndex), new Integer(orderStatusGroup), callback}, this);
        }

        // This convenience overload fixes searchType at 0 and delegates to the four-argument
        // version, so both overloads reach the same script function.
        return getOrderList(pageIndex, orderStatusGroup, 0, callback);
    }

    /**
     * 订单列表 orderStatusGroup 订单状态分组
     *
     * @param pageIndex
     * @param orderStatusGroup
     * @param searchType
     * @param callback
     * @return
     */
    public long getOrderList(int pageIndex,
                             int orderStatusGroup,
                             int searchType,
                             final ZTCallbackBase<ArrayList<HotelOrderListModel>> callback
                            ) {
        if (PatchDispatcher.getPatch(4440, 9) != null) {
            return (long) PatchDispatcher.getPatch(4440, 9).dispatch(9, new Object[]{new Integer(pageIndex), new Integer(orderStatusGroup), new Integer(searchType), callback}, this);
        }

        // orderStatusGroup is sent under the key "sortType", so the script sees the status group
        // under that name rather than under its parameter name.
        return callJsMethod("hotel_getTyOrderList",
                packMulParms(
                        "pageIndex", pageIndex,
                        "sortType", orderStatusGroup,
                        "searchType", searchType,
                        "clientVersion", 12
                ),  new BaseJSCallBack<ArrayList<HotelOrderListModel>>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4474, 1) != null) {
                            PatchDispatcher.getPatch(4474, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // The reply is read as a JSON array of HotelOrderListModel and cast to
                        // ArrayList to match the callback's declared type.
                        ArrayList<HotelOrderListModel> returnValue = (ArrayList<HotelOrderListModel>) JsonTools.getBeanList(value.toString(), HotelOrderListModel.class);
                        cb.onSuccess(returnValue);
                    }


                });
    }

    /**
     * 提交订单
     *
     * @param hotelQueryModel
     * @param callback
     * @return
     */
    public long createOrder(HotelCreateOrderRequest hotelQueryModel,
                            final ZTCallbackBase<HotelCreateOrderResult> callback
                           ) {
        if (PatchDispatcher.getPatch(4440, 10) != null) {
            return (long) PatchDispatcher.getPatch(4440, 10).dispatch(10, new Object[]{hotelQueryModel, callback}, this);
        }
        // The order request is serialised whole. If adding clientVersion fails, the stack trace is
        // printed and the order is still submitted without that key.
        JSONObject jsonObject = JsonUtil.toJsonObject(hotelQueryModel);
        try {
            jsonObject.put("clientVersion", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback receives the mapped HotelCreateOrderResult directly, with no code or
        // message wrapper around it.
        return callJsMethod("hotel_createTyHotelOrder",jsonObject, new BaseJSCallBack<HotelCreateOrderResult>(callback){
            @Override
            public void onSuccess(Object value) {
                if (PatchDispatcher.getPatch(4475, 1) != null) {
                    PatchDispatcher.getPatch(4475, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                HotelCreateOrderResult returnValue = JsonTools.getBean(value.toString(), HotelCreateOrderResult.class);
                cb.onSuccess(returnValue);
            }

        });
    }

    /**
     * 删除订单
     *
     * @param orderNumber
     * @param callback
     * @return
     */
    public long deleteOrder(String orderNumber,
                            final ZTCallbackBase<Object> callback
                           ) {
        if (PatchDispatcher.getPatch(4440, 11) != null) {
            return (long) PatchDispatcher.getPatch(4440, 11).dispatch(11, new Object[]{orderNumber, callback}, this);
        }
        // Only the order number is sent. This payload carries no clientVersion, unlike most other
        // requests in this class.
        return callJsMethod("hotel_deleteOrder",
                packMulParms(
                        "orderNumber", orderNumber
                ),new BaseJSCallBack<Object>(callback){

                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4476, 1) != null) {
                            PatchDispatcher.getPatch(4476, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }

                        // The reply is passed through unconverted, so the callback receives
                        // whatever object the script layer produced.
                        cb.onSuccess(value);
                    }

                });
    }

    /**
     * 取消订单
     *
     * @param orderNumber
     * @param reason
     * @param callback
     * @return
     */
    public long cancelOrder(String orderNumber,String reason,
                            final ZTCallbackBase<Object> callback
                           ) {
        if (PatchDispatcher.getPatch(4440, 12) != null) {
            return (long) PatchDispatcher.getPatch(4440, 12).dispatch(12, new Object[]{orderNumber, reason, callback}, this);
        }
        // This method builds its payload with JsonUtil.packToJsonObject rather than packMulParms,
        // and includes the cancel reason alongside the order number. No clientVersion is added.
        return callJsMethod("hotel_cancelOrder",
                JsonUtil.packToJsonObject(
                        "orderNumber", orderNumber,
                        "reason", reason
                ),new BaseJSCallBack<Object>(callback){

                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4442, 1) != null) {
                            PatchDispatcher.getPatch(4442, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // As with deleteOrder, the raw reply goes straight to the callback without
                        // any mapping.
                        cb.onSuccess(value);
                    }

                });

    }

    /**
     * 酒店热词列表
     *
     * @param cityId
     * @param posrem
     * @param latitude
     * @param longitude
     * @param callback
     * @return
     */
    public long getHotKeyWords(String cityId, String posrem, String latitude, String longitude, int type,
                               final ZTCallbackBase<List<HotelKeyWordGroup>> callback) {
        if (PatchDispatcher.getPatch(4440, 13) != null) {
            return (long) PatchDispatcher.getPatch(4440, 13).dispatch(13, new Object[]{cityId, posrem, latitude, longitude, new Integer(type), callback}, this);
        }

        // The posrem argument travels under the key "districtId". coordType is a fixed number
        // here, whereas getCityByLBS sends coordType as the string "GCJ02". Latitude and longitude
        // pass through as the strings given.
        return callJsMethod("hotel_getTyHotelHotKey",
                JsonUtil.packToJsonObject(
                        "cityId", cityId,
                        "districtId", posrem,
                        "type", type,
                        "coordType", 3,
                        "latitude", latitude,
                        "longitude", longitude,
                        "clientVersion", 12
                ),new BaseJSCallBack<List<HotelKeyWordGroup>>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4443, 1) != null) {
                            PatchDispatcher.getPatch(4443, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // The reply is read as an array of keyword groups. An empty array yields
                        // an empty list, which is still delivered to the callback.
                        List<HotelKeyWordGroup> returnValue = JsonTools.getBeanList(value.toString(), HotelKeyWordGroup.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 关键字匹配
     *
     * @param cityId
     * @param keywords
     * @param startDate
     * @param endDate
     * @param callback
     * @return
     */
    public long matchKeyWord(String cityId, String keywords, String startDate, String endDate,
                             final ZTCallbackBase<List<HotelKeyWordMatchItem>> callback) {
        if (PatchDispatcher.getPatch(4440, 14) != null) {
            return (long) PatchDispatcher.getPatch(4440, 14).dispatch(14, new Object[]{cityId, keywords, startDate, endDate, callback}, this);
        }
        // The search text is sent under the singular key "keyWord", together with the stay dates
        // renamed to checkInDate and checkOutDate.
        return callJsMethod("hotel_getTyHotelMatchKeyWord",
                JsonUtil.packToJsonObject(
                        "cityId", cityId,
                        "keyWord", keywords,
                        "checkInDate", startDate,
                        "checkOutDate", endDate,
                        "clientVersion", 12
                ),new BaseJSCallBack<List<HotelKeyWordMatchItem>>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4444, 1) != null) {
                            PatchDispatcher.getPatch(4444, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        List<HotelKeyWordMatchItem> returnValue = JsonTools.getBeanList(value.toString(), HotelKeyWordMatchItem.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 酒店图片列表
     *
     * @param hotelId
     * @param callback
     * @return
     */
    public long getPicList(String hotelId, String cityId, int subBusinessType,
                           final ZTCallbackBase<HotelRoomPictureGroup> callback) {
        if (PatchDispatcher.getPatch(4440, 15) != null) {
            return (long) PatchDispatcher.getPatch(4440, 15).dispatch(15, new Object[]{hotelId, cityId, new Integer(subBusinessType), callback}, this);
        }

        // subBusinessType is sent as a number alongside the hotel and city ids; the picture groups
        // come back as a single HotelRoomPictureGroup bean.
        return callJsMethod("hotel_getTyHotelPicList",
                JsonUtil.packToJsonObject(
                        "hotelId", hotelId,
                        "cityId", cityId,
                        "subBusinessType", subBusinessType,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelRoomPictureGroup>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4445, 1) != null) {
                            PatchDispatcher.getPatch(4445, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelRoomPictureGroup returnValue = JsonTools.getBean(value.toString(), HotelRoomPictureGroup.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 猜你喜欢
     *
     * @param queryModel
     * @param hotelModel
     * @param callback
     * @return
     */
    public long getRecommendList(HotelQueryModel queryModel,
                                 HotelModel hotelModel,
                                 final ZTCallbackBase<HotelQueryResultModel> callback) {
        if (PatchDispatcher.getPatch(4440, 16) != null) {
            return (long) PatchDispatcher.getPatch(4440, 16).dispatch(16, new Object[]{queryModel, hotelModel, callback}, this);
        }
        // Unlike queryHotelList, this reply is mapped straight to HotelQueryResultModel, with no
        // resultCode or data envelope unwrapped first.
        return callJsMethod("hotel_getTyHotelRecommendList",
                JsonUtil.packToJsonObject(
                        "queryModel", queryModel,
                        "hotelModel", hotelModel,
                        "clientVersion", 12
                ),new BaseJSCallBack<HotelQueryResultModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4446, 1) != null) {
                            PatchDispatcher.getPatch(4446, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelQueryResultModel returnValue = JsonTools.getBean(value.toString(), HotelQueryResultModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 获取目的地列表
     *
     * @return <HotelDestinationListModel>
     */
    public long getDestinationList(String jsonParameter,
                                   final ZTCallbackBase<List<HotelDestinationListModel>> callback
                                  ) {
        if (PatchDispatcher.getPatch(4440, 17) != null) {
            return (long) PatchDispatcher.getPatch(4440, 17).dispatch(17, new Object[]{jsonParameter, callback}, this);
        }

        // The single string parameter becomes the "keyword" value, and type is fixed at 1 for
        // every call.
        return callJsMethod("hotel_getTyDestinationList",
                packMulParms(
                    "keyword", jsonParameter,
                    "type", 1,
                    "clientVersion", 12
            ), new BaseJSCallBack<List<HotelDestinationListModel>>(callback) {
                @Override
                public void onSuccess(Object value) {
                    if (PatchDispatcher.getPatch(4447, 1) != null) {
                        PatchDispatcher.getPatch(4447, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    List<HotelDestinationListModel> returnValue = JsonTools.getBeanList(value.toString(), HotelDestinationListModel.class);
                    cb.onSuccess(returnValue);
                }

            });
    }

    /**
     * 获取基于位置的城市
     *
     * @param latitude
     * @param longitude
     * @param callback
     * @return
     */
    public long getCityByLBS(String latitude, String longitude,
                             final ZTCallbackBase<HotelCityByLBSModel> callback) {
        if (PatchDispatcher.getPatch(4440, 18) != null) {
            return (long) PatchDispatcher.getPatch(4440, 18).dispatch(18, new Object[]{latitude, longitude, callback}, this);
        }
        // The coordinates are labelled with the GCJ02 system by a fixed string value, and type is
        // fixed at 1. The latitude and longitude must already be in that system, since nothing
        // here converts them.
        return callJsMethod("hotel_getTyCityByLBS",
                packMulParms(
                        "latitude", latitude,
                        "longitude", longitude,
                        "type", 1,
                        "coordType", "GCJ02", //传递坐标系统
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelCityByLBSModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4448, 1) != null) {
                            PatchDispatcher.getPatch(4448, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelCityByLBSModel returnValue = JsonTools.getBean(value.toString(), HotelCityByLBSModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 点评等级
     *
     * @param request
     * @param callback
     * @return
     */
    public long getCommentGroup(HotelCommentGroupRequest request,
                                final ZTCallbackBase<HotelCommentGroupResultModel> callback) {
        if (PatchDispatcher.getPatch(4440, 19) != null) {
            return (long) PatchDispatcher.getPatch(4440, 19).dispatch(19, new Object[]{request, callback}, this);
        }
        // A null request returns 0 without sending anything, so the callback never fires for it.
        if (request == null) {
            return 0;
        }
        // The request is serialised whole before clientVersion is added. A failed put prints its
        // stack trace and the call still goes ahead.
        JSONObject obj = JsonUtil.toJsonObject(request);
        try {
            obj.put("clientVersion", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("hotel_getTyCommentGroup",
                obj, new BaseJSCallBack<HotelCommentGroupResultModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4449, 1) != null) {
                            PatchDispatcher.getPatch(4449, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelCommentGroupResultModel returnValue = JsonTools.getBean(value.toString(), HotelCommentGroupResultModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 日历价格趋势
     *
     * @return
     */

    public long getPriceTrend(HotelModel hotelModel,
                              HotelQueryModel queryModel,
                              final ZTCallbackBase<HotelPriceTrendModel> callback
                             ) {
        if (PatchDispatcher.getPatch(4440, 20) != null) {
            return (long) PatchDispatcher.getPatch(4440, 20).dispatch(20, new Object[]{hotelModel, queryModel, callback}, this);
        }
        // Only the query model is guarded: a null queryModel returns 0 with no callback, while a
        // null hotelModel is still sent. This payload carries no clientVersion.
        if (queryModel == null) {
            return 0;
        }
        return callJsMethod("hotel_getPriceTrend",
                packMulParms(
                        "hotelModel", hotelModel,
                        "queryModel", queryModel
                ),
                new BaseJSCallBack<HotelPriceTrendModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4450, 1) != null) {
                            PatchDispatcher.getPatch(4450, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelPriceTrendModel returnValue = JsonTools.getBean(value.toString(), HotelPriceTrendModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }


    /**
     * 操作用户浏览和搜索
     *
     * @return
     */

    public long operateUserHistory(String cityId, String param,int operateType,int searchType,
                                   final ZTCallbackBase<Object> callback){
        if (PatchDispatcher.getPatch(4440, 21) != null) {
            return (long) PatchDispatcher.getPatch(4440, 21).dispatch(21, new Object[]{cityId, param, new Integer(operateType), new Integer(searchType), callback}, this);
        }
        // The free-form param is sent under the key "hotelId". operateType and searchType pass
        // through as numbers without clientVersion, and the reply reaches the callback
        // unconverted.
        return callJsMethod("hotel_operateUserHistory",
                packMulParms(
                        "cityId", cityId,
                        "hotelId", param,
                        "operateType", operateType,
                        "searchType", searchType
                ),
                new BaseJSCallBack<Object>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4451, 1) != null) {
                            PatchDispatcher.getPatch(4451, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        cb.onSuccess(value);
                    }
                });
    }

    /**
     * 获取用户浏览和搜索
     *
     * @return
     */

    public long getUserHistory(int searchType, int pageIndex, int pageSize,
                                         final ZTCallbackBase<HotelHistoryModel> callback){
        if (PatchDispatcher.getPatch(4440, 22) != null) {
            return (long) PatchDispatcher.getPatch(4440, 22).dispatch(22, new Object[]{new Integer(searchType), new Integer(pageIndex), new Integer(pageSize), callback}, this);
        }

        // Paging is chosen by the caller here: both pageIndex and pageSize are forwarded as given.
        return callJsMethod("hotel_getTyUserHistory",
                packMulParms(
                        "searchType", searchType,
                        "pageIndex", pageIndex,
                        "pageSize", pageSize,
                        "clientVersion",12
                ),
                new BaseJSCallBack<HotelHistoryModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4453, 1) != null) {
                            PatchDispatcher.getPatch(4453, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelHistoryModel returnValue = JsonTools.getBean(value.toString(), HotelHistoryModel.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 获取待出行城市
     *
     * @return
     */

    public long getWaitTravelCity(HotelHistorySearchModel model,
                                     final ZTCallbackBase<HotelQueryModel> callback){
        if (PatchDispatcher.getPatch(4440, 23) != null) {
            return (long) PatchDispatcher.getPatch(4440, 23).dispatch(23, new Object[]{model, callback}, this);
        }
        // When model is null an empty JSONObject is sent instead, so this request always goes out,
        // unlike methods that return 0 on a null argument.
        JSONObject obj = new JSONObject();
        return callJsMethod("hotel_getTyWaitTravelCity",
                model != null ? JsonUtil.toJsonObject(model) :obj,
                new BaseJSCallBack<HotelQueryModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4454, 1) != null) {
                            PatchDispatcher.getPatch(4454, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }

                        // The reply is mapped into HotelQueryModel, the same type other methods
                        // send as a request, so the result can be fed straight back into a query.
                        HotelQueryModel returnValue = JsonTools.getBean(value.toString(), HotelQueryModel.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 获取优惠专区入口
     *
     * @return
     */

    public long getPreferentialProducts(@Nullable List<KeyValueModel> eventBody,
                                        final ZTCallbackBase<HotelPreferentialListModel> callback){
        if (PatchDispatcher.getPatch(4440, 24) != null) {
            return (long) PatchDispatcher.getPatch(4440, 24).dispatch(24, new Object[]{eventBody, callback}, this);
        }
        // eventBody is marked nullable and is handed to packMulParms as is. This payload has no
        // clientVersion.
        return callJsMethod("hotel_getPreferentialProducts",
                packMulParms("eventBody", eventBody),
                new BaseJSCallBack<HotelPreferentialListModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4455, 1) != null) {
                            PatchDispatcher.getPatch(4455, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelPreferentialListModel listModel = JsonTools.getBean(value.toString(), HotelPreferentialListModel.class);
                        cb.onSuccess(listModel);
                    }
                });
    }


    public long getGroupInfoList(HotelQueryModel ruleQueryModel, ZTCallbackBase<HotelGroupInfoResult> callback){
        if (PatchDispatcher.getPatch(4440, 25) != null) {
            return (long) PatchDispatcher.getPatch(4440, 25).dispatch(25, new Object[]{ruleQueryModel, callback}, this);
        }

        // The query model is nested under "queryModel". The reply maps to HotelGroupInfoResult
        // without any envelope.
        return callJsMethod("hotel_getHotelGroupInfoList",
                packMulParms(
                    "queryModel", ruleQueryModel,
                    "clientVersion", 12
            ), new BaseJSCallBack<HotelGroupInfoResult>(callback) {
                @Override
                public void onSuccess(Object value) {
                    if (PatchDispatcher.getPatch(4456, 1) != null) {
                        PatchDispatcher.getPatch(4456, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    HotelGroupInfoResult returnValue = JsonTools.getBean(value.toString(), HotelGroupInfoResult.class);
                    cb.onSuccess(returnValue);
                }

            });

    }

    public long getFlashSaleList(HotelQueryModel ruleQueryModel, ZTCallbackBase<HotelFlashSaleResult> callback){
        if (PatchDispatcher.getPatch(4440, 26) != null) {
            return (long) PatchDispatcher.getPatch(4440, 26).dispatch(26, new Object[]{ruleQueryModel, callback}, this);
        }

        // The payload has the same shape as getGroupInfoList's, but it names a different script
        // function and maps the reply to HotelFlashSaleResult.
        return callJsMethod("hotel_getFlashSaleListV1",
                packMulParms(
                        "queryModel", ruleQueryModel,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelFlashSaleResult>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4457, 1) != null) {
                            PatchDispatcher.getPatch(4457, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelFlashSaleResult  returnValue = JsonTools.getBean(value.toString(), HotelFlashSaleResult.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long getCityBrandGroup(String cityId, String districtId, String brandGroupId, ZTCallbackBase<HotelBrandModel> callback){
        if (PatchDispatcher.getPatch(4440, 27) != null) {
            return (long) PatchDispatcher.getPatch(4440, 27).dispatch(27, new Object[]{cityId, districtId, brandGroupId, callback}, this);
        }

        // cityId, districtId and brandGroupId are packed with JsonUtil.packToJsonObject and
        // clientVersion.
        return callJsMethod("hotel_getCityBrandGroup",
                JsonUtil.packToJsonObject(
                        "cityId", cityId,
                        "districtId", districtId,
                        "brandGroupId", brandGroupId,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelBrandModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4458, 1) != null) {
                            PatchDispatcher.getPatch(4458, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // As in getHotelFilter, the raw JSONObject is stored through setData
                        // instead of being bean-mapped; a reply that is not a JSONObject fails at
                        // the cast.
                        HotelBrandModel  returnValue = new HotelBrandModel();
                        returnValue.setData((JSONObject)value);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long getGroupStoreHome(String cityId, String groupId, ZTCallbackBase<HotelGroupStoreHomeModel> callback){
        if (PatchDispatcher.getPatch(4440, 28) != null) {
            return (long) PatchDispatcher.getPatch(4440, 28).dispatch(28, new Object[]{cityId, groupId, callback}, this);
        }

        // Only the city and group ids are sent, without clientVersion.
        return callJsMethod("hotel_getGroupStoreHomeInfo",
                packMulParms(
                        "cityId", cityId,
                        "groupId", groupId
                ), new BaseJSCallBack<HotelGroupStoreHomeModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4459, 1) != null) {
                            PatchDispatcher.getPatch(4459, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }

                        HotelGroupStoreHomeModel  returnValue = JsonTools.getBean(value.toString(), HotelGroupStoreHomeModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long getGroupRoomPrice(HotelModel hotelModel,
                                  HotelQueryModel hotelQueryModel,
                                  final ZTCallbackBase<HotelRoomModel> callback
    ) {
        if (PatchDispatcher.getPatch(4440, 29) != null) {
            return (long) PatchDispatcher.getPatch(4440, 29).dispatch(29, new Object[]{hotelModel, hotelQueryModel, callback}, this);
        }
        // The payload matches getRoomPrice's; only the script function name and the patch indexes
        // differ.
        return callJsMethod("hotel_getGroupHotelRoomPrice",
                JsonUtil.packToJsonObject(
                        "hotelModel", hotelModel,
                        "queryModel", hotelQueryModel,
                        "clientVersion", 12
                ),  new BaseJSCallBack<HotelRoomModel>(callback){
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4460, 1) != null) {
                            PatchDispatcher.getPatch(4460, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelRoomModel returnValue = JsonTools.getBean(value.toString(), HotelRoomModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 极速住猜你喜欢
     */
    public long getRecommendUserHotels(HotelQueryModel queryModel, HotelModel hotelModel,
                                    int searchType,int sortType, int pageIndex, int pageSize,
                                    final ZTCallbackBase<HotelRecommendUserResponseModel> callback){
        if (PatchDispatcher.getPatch(4440, 30) != null) {
            // Four int parameters are boxed here, in the same order as the method signature, so
            // that a patch receives them positionally.
            return (long) PatchDispatcher.getPatch(4440, 30).dispatch(30, new Object[]{queryModel, hotelModel, new Integer(searchType), new Integer(sortType), new Integer(pageIndex), new Integer(pageSize), callback}, this);
        }
        // A null queryModel returns 0 and the callback never runs. hotelModel is not checked and
        // may be sent as null.
        if (queryModel == null) {
            return 0;
        }
        // searchType is sent as "type" and sortType as "actionType". Paging values are forwarded
        // unchanged.
        return callJsMethod("hotel_getRecommendUserHotelList",
                JsonUtil.packToJsonObject(
                        "queryModel", queryModel,
                        "hotelModel", hotelModel,
                        "type", searchType,
                        "actionType", sortType,
                        "pageIndex", pageIndex,
                        "pageSize", pageSize,
                        "clientVersion", 12
                ),
                new BaseJSCallBack<HotelRecommendUserResponseModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4461, 1) != null) {
                            PatchDispatcher.getPatch(4461, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelRecommendUserResponseModel returnValue = JsonTools.getBean(value.toString(), HotelRecommendUserResponseModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long getUserCardList(int pageIndex, ZTCallbackBase<HotelCardResponseModel> callback){
        if (PatchDispatcher.getPatch(4440, 31) != null) {
            return (long) PatchDispatcher.getPatch(4440, 31).dispatch(31, new Object[]{new Integer(pageIndex), callback}, this);
        }

        // The page size is fixed at 10, so callers choose only the page index. The next page
        // starts after ten cards.
        return callJsMethod("hotel_getUserHotelCardList",
                packMulParms(
                        "pageIndex", pageIndex,
                        "pageSize", 10,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelCardResponseModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4462, 1) != null) {
                            PatchDispatcher.getPatch(4462, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelCardResponseModel  returnValue = JsonTools.getBean(value.toString(), HotelCardResponseModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long getHotelUserInfo(ZTCallbackBase<HotelUserCardInfoModel> callback){
        if (PatchDispatcher.getPatch(4440, 32) != null) {
            return (long) PatchDispatcher.getPatch(4440, 32).dispatch(32, new Object[]{callback}, this);
        }

        // The request carries nothing but clientVersion, so the script layer must identify the
        // user by other means.
        return callJsMethod("hotel_getHotelUserInfo",
                packMulParms(
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelUserCardInfoModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4464, 1) != null) {
                            PatchDispatcher.getPatch(4464, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelUserCardInfoModel returnValue = JsonTools.getBean(value.toString(), HotelUserCardInfoModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long getUserCardInfo(int vendorId, ZTCallbackBase<HotelCardDetailModel> callback){
        if (PatchDispatcher.getPatch(4440, 33) != null) {
            return (long) PatchDispatcher.getPatch(4440, 33).dispatch(33, new Object[]{new Integer(vendorId), callback}, this);
        }

        // vendorId is sent as a number and selects which card's details come back.
        return callJsMethod("hotel_getUserCardInfo",
                packMulParms(
                        "vendorId", vendorId,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelCardDetailModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4465, 1) != null) {
                            PatchDispatcher.getPatch(4465, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelCardDetailModel returnValue = JsonTools.getBean(value.toString(), HotelCardDetailModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    public long shareHotel(String partner, HotelModel hotelModel, HotelQueryModel queryModel,
                           String remark, String hotelPrice, String logo,
                           final ZTCallbackBase<Object> callback){
        if (PatchDispatcher.getPatch(4440, 34) != null) {
            return (long) PatchDispatcher.getPatch(4440, 34).dispatch(34, new Object[]{partner, hotelModel, queryModel, remark, hotelPrice, logo, callback}, this);
        }
        // The wrapper is a plain BaseJSCallBack with no onSuccess override, so whatever the base
        // class does with the reply is what the caller sees; there is no per-callback patch hook
        // either. remark travels as "posrem", and no clientVersion is added.
        return callJsMethod("hotel_shareHotel",
                packMulParms(
                        "partner", partner,
                        "hotelModel", hotelModel,
                        "queryModel", queryModel,
                        "hotelPrice", hotelPrice,
                        "logo", logo,
                        "posrem", remark
                ),
                new BaseJSCallBack<Object>(callback));
    }

    /**
     * 提问回答列表
     *
     * @param hotelId
     * @param callback
     * @return
     */
    public long getAskReplyList(String hotelId,
                                final ZTCallbackBase<HotelAskReplyListModel> callback) {
        if (PatchDispatcher.getPatch(4440, 35) != null) {
            return (long) PatchDispatcher.getPatch(4440, 35).dispatch(35, new Object[]{hotelId, callback}, this);
        }
        // The page is fixed at index 0 with size 2, so only the first two question-and-answer
        // entries are ever requested through this method.
        return callJsMethod("hotel_getTyHotelAskReplyList",
                packMulParms(
                        "hotelId", hotelId,
                        "pageSize", 2,
                        "pageIndex", 0,
                        "clientVersion", 12
                ), new BaseJSCallBack<HotelAskReplyListModel>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4466, 1) != null) {
                            PatchDispatcher.getPatch(4466, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelAskReplyListModel returnValue = JsonTools.getBean(value.toString(), HotelAskReplyListModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }


    /**
     * 风控数据收集
     */
    public long riskDataCollection(String orderId, boolean isOpenGPS, String sensorData,
                                   final ZTCallbackBase<Object> callback){
        if (PatchDispatcher.getPatch(4440, 36) != null) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes into the
            // Object array for dispatch.
            return (long) PatchDispatcher.getPatch(4440, 36).dispatch(36, new Object[]{orderId, new Byte(isOpenGPS ? (byte) 1 : (byte) 0), sensorData, callback}, this);
        }

        // All fields are filled inside one try block. Any exception, from a JSON put or a helper
        // call, stops the remaining puts silently, but the request is still sent with the fields
        // filled so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderNumber",orderId);

            // The user names are joined with ";". For example, users "a" and "b" give "a;b". When
            // the first name is empty, the next name starts the string with no leading separator.
            // bindEmail is added only when the list is non-null; a null list leaves the key out
            // entirely.
            ArrayList<User> mEmails = UserUtil.getUserInfo().getT6UserList();
            if (mEmails != null) {
                String allEmails = "";
                for (User e : mEmails) {
                    if (allEmails.isEmpty())
                        allEmails = e.getUser_name();
                    else
                        allEmails += ";" + e.getUser_name();
                }
                obj.put("bindEmail", allEmails);
            }
            // Client and visitor ids, the installed-app list serialised to a string, the sensor
            // data string and the battery value are taken from their helpers at call time, not
            // cached.
            obj.put("clientId", ClientID.getClientID());
            obj.put("vid", UBTMobileAgent.getInstance().getVid());
            obj.put("appList", DeviceInfoSender.getInstance().getJsonAppList().toString());
            obj.put("sensorData",sensorData);
            obj.put("batteryPower", DeviceInfoSender.getInstance().getBattery());
            // chlorofp is always sent as the fixed value 0.
            obj.put("chlorofp", 0);
            // GPS coordinates are added only when a location is stored in ZTConfig; otherwise both
            // keys are omitted, not sent as zero.
            if (ZTConfig.location != null) {
                obj.put("gpsLatitude", ZTConfig.location.getLatitude());
                obj.put("gpsLongitude", ZTConfig.location.getLongitude());
            }
            // The isOpenGPS flag is sent under the key "kpControl", independent of whether
            // coordinates were added above.
            obj.put("kpControl", isOpenGPS);
            obj.put("deviceProfile", DeviceInfoSender.getInstance().getDeviceProfileInfo());
            obj.put("clientVersion", 12);
        } catch (Exception e) {
        }

        // The reply reaches the callback unconverted, so callers get the script layer's raw
        // object.
        return callJsMethod("hotel_riskDataCollection", obj, new BaseJSCallBack<Object>(callback){
            @Override
            public void onSuccess(Object value) {
                if (PatchDispatcher.getPatch(4467, 1) != null) {
                    PatchDispatcher.getPatch(4467, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                cb.onSuccess(value);
            }
        });
    }

    /**
     * 保存发票信息
     */
    public long saveInvoiceOrder(String orderId, HotelInvoiceModel invoiceModel,
                                   final ZTCallbackBase<Object> callback){
        if (PatchDispatcher.getPatch(4440, 37) != null) {
            return (long) PatchDispatcher.getPatch(4440, 37).dispatch(37, new Object[]{orderId, invoiceModel, callback}, this);
        }

        // The invoice model is nested under "hotelInvoiceModel", and the order id travels as
        // "orderId" rather than the "orderNumber" key that the other order calls use.
        return callJsMethod("hotel_saveInvoiceOrder",
                packMulParms(
                        "orderId", orderId,
                        "hotelInvoiceModel", invoiceModel,
                        "clientVersion", 12
                ),
                new BaseJSCallBack<Object>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4468, 1) != null) {
                            PatchDispatcher.getPatch(4468, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        cb.onSuccess(value);
                    }

                });
    }

    /**
     * 查询公司匹配发票抬头
     */
    public long getAutoInvoiceAssociation(String companyName,
                                 final ZTCallbackBase<List<HotelAutoInvoiceModel>> callback){
        if (PatchDispatcher.getPatch(4440, 38) != null) {
            return (long) PatchDispatcher.getPatch(4440, 38).dispatch(38, new Object[]{companyName, callback}, this);
        }

        // The company name is sent as given. The matching titles come back as a JSON array mapped
        // to HotelAutoInvoiceModel items.
        return callJsMethod("hotel_getAutoInvoiceAssociation",
                packMulParms(
                        "companyName", companyName,
                        "clientVersion", 12
                ), new BaseJSCallBack<List<HotelAutoInvoiceModel>>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4469, 1) != null) {
                            PatchDispatcher.getPatch(4469, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        List<HotelAutoInvoiceModel> returnValue = JsonTools.getBeanList(value.toString(), HotelAutoInvoiceModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 酒店入口列表查询扩展接口
     */
    public long getListExtendInfo(String cityId,String startDate, String endDate,
                                   final ZTCallbackBase<HotelListExtendInfo> callback){
        if (PatchDispatcher.getPatch(4440, 39) != null) {
            return (long) PatchDispatcher.getPatch(4440, 39).dispatch(39, new Object[]{cityId, startDate, endDate, callback}, this);
        }

        // The stay dates are renamed to checkInDate and checkOutDate, as in getHotelFilter and
        // matchKeyWord. The reply maps to a single HotelListExtendInfo bean.
        return callJsMethod("hotel_getHotelListExtendInfo",
                packMulParms(
                        "cityId", cityId,
                        "checkInDate", startDate,
                        "checkOutDate", endDate,
                        "clientVersion", 12
                ),
                new BaseJSCallBack<HotelListExtendInfo>(callback) {
                    @Override
                    public void onSuccess(Object value) {
                        if (PatchDispatcher.getPatch(4470, 1) != null) {
                            PatchDispatcher.getPatch(4470, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        HotelListExtendInfo  returnValue = JsonTools.getBean(value.toString(), HotelListExtendInfo.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

}
