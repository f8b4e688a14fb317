/*
 * Exposes a set of named remote operations (payments, credit pay, coupons, hotel and flight data,
 * WeChat binding, captcha, logging) as typed Java calls that report through callbacks. A request
 * method builds a JSONObject argument by hand, with packMulParms, or with JsonUtil.toJsonObject.
 * It passes that argument, an operation name string and a callback to callJsMethod, and returns
 * the long that call yields. The callback is an anonymous BaseJSCallBack or AsyncBaseJSCallBack
 * that wraps the caller's ZTCallbackBase, reachable inside as cb. Its onSuccess turns the raw
 * result into a model with JsonTools, JsonUtil or convert2Model before forwarding it, and callers
 * reach these methods through the single instance from getInstance.
 */
package com.ixvefen.jsc;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.CouponReceiveRequest;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.FlightMonitorRecommend;
import com.zt.base.model.GlobalInfoModel;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.NoticeInfoResponse;
import com.zt.base.model.OrderDetailRecommend;
import com.zt.base.model.OrderDetailRecommendRequest;
import com.zt.base.model.PayInfoModel;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.coupon.CouponTipsResponse;
import com.zt.base.model.coupon.UserCouponReceiveInfoModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightRemoveInsuranceResponse;
import com.zt.base.model.flight.PriceRadarRecommendRequest;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.model.flight.SubResult;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.Base64;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.MarkOldNewUserUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import ctrip.android.service.clientinfo.ClientID;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * callJsMethod and packMulParms are used by nearly every method here but are not declared in this
 * class, so they come from the BaseRuleMethod hierarchy; the class keeps no per-request state.
 */
public class BaseService extends BaseRuleMethod {

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private BaseService() {
    }

    /**
     * Holds the lazily created singleton; it stays null until the first getInstance call.
     */
    static BaseService baseService;

    /**
     * Creates the instance on the first call and returns that same object on every later call, as
     * long as the field is not reassigned.
     */
    public static BaseService getInstance() {
        if(baseService == null){
            baseService = new BaseService();
        }
        return baseService;
    }

    /**
     * 记录日志
     */
    public long pushLog(String actionName, String msg, ZTCallbackBase<JSONObject> _cb) {
        // Uses -998 as the code when the caller supplies none.
        return pushLog(actionName, msg, -998, _cb);
    }

    /**
     * 记录日志
     */
    public long pushLog(String actionName, String msg, int code, ZTCallbackBase<JSONObject> _cb) {

        // Sends actionName, message and code as one packed argument under "save_log". onSuccess
        // casts the result to JSONObject, so a result of any other type throws ClassCastException
        // inside the callback.
        return callJsMethod("save_log", packMulParms("actionName", actionName, "message", msg,"code",code), new BaseJSCallBack<JSONObject>(_cb) {
            @Override
            public void onSuccess(Object rs) {
                cb.onSuccess((JSONObject) rs);

            }

            // This empty override replaces the inherited onError, so the base callback's error
            // handling does not run for log calls.
            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * Serialises the FlightMonitor bean with JsonUtil.toJsonObject and reads back a response
     * envelope of resultCode, resultMessage and an optional data object.
     */
    public long createOrModifyFlightMonitorOrder(FlightMonitor requst, ZTCallbackBase<ApiReturnValue<SubResult>> cb) {
        return callJsMethod("flight_createOrModifyGrabOrder", JsonUtil.toJsonObject(requst), new BaseJSCallBack<ApiReturnValue<SubResult>>(cb) {
            @Override
            public void onSuccess(Object rs) {
                JSONObject result = (JSONObject) rs;
                ApiReturnValue<SubResult> value = new ApiReturnValue<>();
                // optInt and optString yield 0 and "" when the keys are absent, so a bare response
                // still produces a value with code 0.
                value.setCode(result.optInt("resultCode"));
                value.setMessage(result.optString("resultMessage"));
                JSONObject data = result.optJSONObject("data");
                // Without a "data" object the return value stays unset, and cb receives only code
                // and message.
                if (data != null) {
                    value.setReturnValue(JsonTools.getBean(data.toString(), SubResult.class));
                }
                cb.onSuccess(value);
            }
        });
    }


    /**
     * 订单支付
     */
    public long orderPayAll(String _orderType, String _orderId, String _orderNo, CommonPayType _payType,
                            int _payTarget, ZTCallbackBase<Object> _cb) {
        // The key names differ from the parameter names: _orderId is sent as "orderNumber" and
        // _orderNo as "suborderNumber". _payType goes in as the CommonPayType object itself.
        return callJsMethod("orderPayAll",
                packMulParms("orderType", _orderType, "orderNumber", _orderId, "suborderNumber", _orderNo,
                        "payType", _payType, "payTarget", _payTarget),
                new BaseJSCallBack<Object>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        // The raw result is logged and forwarded unconverted, so cb receives
                        // whatever object the call produced.
                        SYLog.info(rs.toString());
                        cb.onSuccess(rs);
                    }
                });
    }

    /**
     * 机场列表
     */
    public long getflightAirportList(String lastUpdateDate, ZTCallbackBase<ArrayList<FlightAirportModel>> _cb) {
        // The request asks for airports changed since lastUpdateDate, with mode 1 and distinctCity
        // true fixed.
        JSONObject json = new JSONObject();
        try {
            json.put("dataChangeLastTime", lastUpdateDate);
            json.put("mode", 1);
            json.put("distinctCity",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike most methods here, this one uses AsyncBaseJSCallBack as the callback wrapper.
        return callJsMethod("flight_flightAirportList", json, new AsyncBaseJSCallBack<ArrayList<FlightAirportModel>>(_cb) {
            @Override
            public void onSuccess(Object rs) {
                // A null result skips cb entirely, so the caller gets neither a success nor an
                // error callback.
                if (rs != null) {
                    String result = rs.toString();
                    // The result is parsed from its string form as a list of FlightAirportModel.
                    // The cast assumes JsonTools.getBeanList returns an ArrayList.
                    ArrayList<FlightAirportModel> returnValue = (ArrayList<FlightAirportModel>) JsonTools.getBeanList(result, FlightAirportModel.class);
                    cb.onSuccess(returnValue);
                }
            }

            // The empty override keeps the inherited onError from running for this request.
            @Override
            public void onError(JSONObject error) {
            }
        });
    }


    /**
     * 获取充值支付信息
     *
     * @param _orderNumber 充值单号
     * @param _productCode 为空时不传商品信息
     */
    public long getRechargePayInfo(CommonPayType _type, String _orderNumber, int payTypeCode,
                                   String _productCode, int _productNum,
                                   ZTCallbackBase<Object> _cb) {
        // productInfo stays null when _productCode is null or empty, because TextUtils.isEmpty
        // covers both. It is packed as null in that case.
        JSONObject productInfo = null;
        if (!TextUtils.isEmpty(_productCode)) {
            productInfo = new JSONObject();
            try {
                productInfo.put("productCode", _productCode);
                productInfo.put("productNum", _productNum);
            } catch (JSONException e) {
            }
        }

        return callJsMethod("getRechargePayInfo",
                packMulParms("payType", _type, "orderNumber", _orderNumber,
                        "payTypeCode", payTypeCode,"productInfo",productInfo),
                new BaseJSCallBack<Object>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        SYLog.info(result.toString());
                        // The result is forwarded as its string form, so cb receives a String even
                        // though its type parameter is Object.
                        cb.onSuccess(result.toString());
                    }
                });
    }

    /**
     * 表单支付
     *
     * @param html 支付数据
     * @param payWay 支付方式
     */
    public long orderPayByForm(String html, String payWay, ZTCallbackBase<Object> _cb) {
        // The form content and payWay are packed as "form" and "payWay", and the raw result is
        // forwarded unconverted.
        return callJsMethod("orderPayByForm", packMulParms("form", html, "payWay",payWay),
                new BaseJSCallBack<Object>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        cb.onSuccess(result);
                    }
                });
    }

    /**
     * 开通信用付获取签名
     *
     * @param payType   支付类型
     * @param returnUrl 返回地址
     */
    public long signCreditPay(String payType, String returnUrl,
                              ZTCallbackBase<ApiReturnValue<String>> _cb) {
        // Returns the "signInfo" value of the response wrapped in ApiReturnValue, with resultCode
        // and resultMessage copied over.
        return callJsMethod("signCreditPay",
                packMulParms("payType", payType, "returnUrl", returnUrl),
                new BaseJSCallBack<ApiReturnValue<String>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        // super.onSuccess runs before the conversion, so the base callback's
                        // success handling happens before cb is notified.
                        super.onSuccess(result);
                        ApiReturnValue<String> returnValue = convert2Model(result, "signInfo", String.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 将返回结果转换为 ApiReturnValue，returnValueName 对应的值作为 returnValue
     */
    public <T> ApiReturnValue<T> convert2Model(Object result, String returnValueName, Class clzz) {
        // Builds an ApiReturnValue from a response envelope. For example,
        // {"resultCode":1,"resultMessage":"ok","isOpened":true} with returnValueName "isOpened"
        // gives code 1, message "ok" and returnValue true.
        ApiReturnValue returnValue = new ApiReturnValue<>();
        // result must be a JSONObject; anything else throws ClassCastException, and null throws
        // NullPointerException at optInt.
        JSONObject json = (JSONObject) result;
        returnValue.setCode(json.optInt("resultCode"));
        returnValue.setMessage(json.optString("resultMessage"));
        Object resultValue = json.opt(returnValueName);
        // A nested object becomes one bean of clzz, while an array becomes a list of clzz. That is
        // why callers such as queryCreditPay pass the element class even though the return type is
        // a List.
        if (resultValue instanceof JSONObject) {
            returnValue.setReturnValue(JsonTools.getBean(resultValue.toString(), clzz));
        } else if (resultValue instanceof JSONArray) {
            returnValue.setReturnValue(JsonTools.getBeanList(resultValue.toString(), clzz));
        } else if (resultValue instanceof Number || resultValue instanceof String || resultValue instanceof Boolean) {
            returnValue.setReturnValue(resultValue);
        }
        return returnValue;
    }

    /**
     * 解绑信用付
     *
     * @param _signType   签约类型
     */
    public long unSignCreditPay(String _signType,
                                ZTCallbackBase<ApiReturnValue<String>> _cb) {
        // The sign type is sent under "payType". Passing "" as the key means the value of interest
        // is the envelope's code and message; returnValue is filled only if the response holds a
        // value under that key.
        return callJsMethod("unSignCreditPay",
                packMulParms("payType", _signType),
                new BaseJSCallBack<ApiReturnValue<String>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        ApiReturnValue<String> returnValue = convert2Model(result, "", String.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     *  修改信用付信息
     * @param _signType  签约类型
     */
    public long updateCreditPay(String _signType,
                                ZTCallbackBase<ApiReturnValue<String>> _cb) {
        // Same request shape and envelope handling as unSignCreditPay, sent under
        // "updateCreditPay".
        return callJsMethod("updateCreditPay",
                packMulParms("payType", _signType),
                new BaseJSCallBack<ApiReturnValue<String>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        ApiReturnValue<String> returnValue = convert2Model(result, "", String.class);

                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 信用付查询
     */
    public long queryCreditPay(ZTCallbackBase<ApiReturnValue<List<CreditPayInfoModel>>> _cb) {
        // Sends a null argument because the query takes no parameters. The "creditPayInfos" array
        // is parsed into a list of CreditPayInfoModel by convert2Model.
        return callJsMethod("queryCreditPay",
                null,
                new BaseJSCallBack<ApiReturnValue<List<CreditPayInfoModel>>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        ApiReturnValue<List<CreditPayInfoModel>> returnValue = convert2Model(result, "creditPayInfos", CreditPayInfoModel.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 更新订单信用付信息
     *
     * @param _orderId 订单号
     */
    public long updateOrderCredit(String _orderId,
                                  ZTCallbackBase<ApiReturnValue<String>> _cb) {
        // _orderId is sent under "orderNumber", and only the envelope's code and message carry
        // meaning for the caller.
        return callJsMethod("updateOrderCredit",
                packMulParms("orderNumber", _orderId),
                new BaseJSCallBack<ApiReturnValue<String>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        ApiReturnValue<String> returnValue = convert2Model(result, "", String.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 查询信用付是否开通
     */
    public long queryCreditPayStatus(String _signType,
                                     ZTCallbackBase<ApiReturnValue<Boolean>> _cb) {
        // The parameter is sent as "signType", unlike the other credit-pay methods, which use
        // "payType". The "isOpened" scalar becomes the Boolean returnValue.
        return callJsMethod("queryCreditPayStatus",
                packMulParms("signType", _signType),
                new BaseJSCallBack<ApiReturnValue<Boolean>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        ApiReturnValue<Boolean> returnValue = convert2Model(result, "isOpened", Boolean.class);
                        cb.onSuccess(returnValue);
                    }

                });
    }

    /**
     * 获取酒店城市列表
     */
    public long getHotelCityList(String lastUpdateDate, ZTCallbackBase<ArrayList<HotelCityModel>> _cb) {
        // The request asks for cities updated since lastUpdateDate, with type 1 fixed.
        JSONObject json = new JSONObject();
        try {
            json.put("lastUpdateTime", lastUpdateDate);
            json.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like getflightAirportList, this uses AsyncBaseJSCallBack. A null result produces no
        // callback.
        return callJsMethod("hotel_getTyAllCity", json, new AsyncBaseJSCallBack<ArrayList<HotelCityModel>>(_cb) {
            @Override
            public void onSuccess(Object rs) {
                if (rs != null) {
                    // The whole result string is parsed as a list of HotelCityModel; the cast
                    // assumes the returned list is an ArrayList.
                    ArrayList<HotelCityModel> returnValue = (ArrayList<HotelCityModel>) JsonTools.getBeanList(rs.toString(), HotelCityModel.class);
                    cb.onSuccess(returnValue);
                }
            }

            // The empty override keeps the inherited onError from running for this request.
            @Override
            public void onError(JSONObject error) {
            }
        });
    }

    /**
     * 查询城市信息
     *
     * @param recommendType 请求类型
     * @param searchName    城市名称
     */
    public long queryCityByName(String recommendType, String searchName, ZTCallbackBase<HotelCityModel> _cb) {
        // The whole result is parsed as a single HotelCityModel. super.onSuccess runs first.
        return callJsMethod("hotel_getTyCityByRecommend",
                packMulParms("recommendType", recommendType, "searchName", searchName),
                new BaseJSCallBack<HotelCityModel>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        HotelCityModel returnValue = JsonTools.getBean(result.toString(), HotelCityModel.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * Sends a fixed "version" of 5 together with the coupon type and fromPage. The empty onError
     * override below means failures do not reach the inherited error handling.
     */
    public long getCouponTipsV1(String fromPage, int couponType, ZTCallbackBase<CouponTipsResponse> _cb) {
        return callJsMethod("coupon_getCouponTips",
                packMulParms("couponType", couponType, "version", 5, "fromPage", fromPage),
                new BaseJSCallBack<CouponTipsResponse>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        CouponTipsResponse tipResponse = JsonTools.getBean(result.toString(), CouponTipsResponse.class);
                        cb.onSuccess(tipResponse);
                    }

                    @Override
                    public void onError(JSONObject error) {
                    }
                });
    }

    /**
     * 优惠券操作通知行为
     *
     * @param couponType 优惠券类型
     * @param actionType 优惠券行为类型
     * @param position   优惠券位置
     */
    public long couponNotify(int couponType, int actionType, int position,
                             ZTCallbackBase<ApiReturnValue<CouponListModelV2>> _cb) {
        // Unlike convert2Model, this reads "couponList" as an array and wraps it in a
        // CouponListModelV2, copying only code and message from the envelope.
        return callJsMethod("coupon_couponNotify",
                packMulParms("couponType", couponType, "actionType", actionType, "position", position),
                new BaseJSCallBack<ApiReturnValue<CouponListModelV2>>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        JSONObject result = (JSONObject) rs;
                        ApiReturnValue<CouponListModelV2> returnValue = new ApiReturnValue<>();
                        returnValue.setCode(result.optInt("resultCode"));
                        returnValue.setMessage(result.optString("resultMessage"));
                        JSONArray data = result.optJSONArray("couponList");
                        CouponListModelV2 couponListModel = new CouponListModelV2();
                        List<CouponModelV2> couponList = new ArrayList<>();
                        // When "couponList" is absent, the empty list created just above is used,
                        // so the model never holds a null list.
                        couponList = data != null ? JsonTools.getBeanList(data.toString(), CouponModelV2.class) : couponList;
                        couponListModel.setCouponList(couponList);
                        returnValue.setReturnValue(couponListModel);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 获取用户优惠券列表
     *
     * @param couponType 优惠券类型
     */
    public long getCouponList(int couponType, int pageIndex, int sortType,
                              ZTCallbackBase<CouponListModelV2> _cb) {
        return callJsMethod("coupon_getCouponList",
                packMulParms("couponType", couponType, "pageIndex", pageIndex, "sortType", sortType),
                new BaseJSCallBack<CouponListModelV2>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        // totalCount falls back to 0 when the key is missing, because optInt
                        // returns 0 for absent keys.
                        int totalCount = ((JSONObject) rs).optInt("totalCount");
                        JSONArray data = ((JSONObject) rs).optJSONArray("couponList");
                        CouponListModelV2 couponListResponse = new CouponListModelV2();
                        List<CouponModelV2> couponList = new ArrayList<>();
                        // A missing "couponList" yields an empty list instead of null, so callers
                        // can iterate without a null check.
                        couponList = data != null ? JsonTools.getBeanList(data.toString(), CouponModelV2.class) : couponList;
                        couponListResponse.setTotalCount(totalCount);
                        couponListResponse.setCouponList(couponList);
                        cb.onSuccess(couponListResponse);
                    }
                });
    }

    /**
     * 获取火车票推荐信息
     *
     * @param order        订单
     * @param requestType  请求类型，为空时传空字符串
     * @param cb
     */
    public long getRecommendInfo(Order order, String requestType, ZTCallbackBase<List<OrderDetailRecommend>> cb) {
        // Only the first ticket's train is used to build the request; any other tickets in the
        // order are ignored. order itself must not be null.
        Train train = null;
        List<Ticket> tickets = order.getTickets();
        if (tickets != null && !tickets.isEmpty()) {
            Ticket ticket = tickets.get(0);
            train = ticket.getTrain();
        }
        if (train != null) {
            OrderDetailRecommendRequest req = new OrderDetailRecommendRequest();
            // A null or empty requestType is normalised to "" so the request never carries a null
            // type.
            if (TextUtils.isEmpty(requestType)) {
                req.setRequestType("");
            } else {
                req.setRequestType(requestType);
            }
            req.setDepartName(train.getFrom_name());
            req.setArriveName(train.getTo_name());
            // The time gets ":00" appended to form seconds, so a departure_time of "08:30" becomes
            // "08:30:00" after the date and a space.
            req.setDepartDateTime(train.getDeparture_date() + " " + train.getDeparture_time() + ":00");
            req.setArriveDateTime(train.getArrival_date() + " " + train.getArrival_time() + ":00");
            // fromPage is 731 unless AppUtil.isZXApp() is true, in which case it is 728.
            int fromPage = 731;
            if (AppUtil.isZXApp()) {
                fromPage = 728;
            }
            req.setFromPage(fromPage);
            return getRecommendInfo(req, cb);
        } else {
            // With no tickets or no train, no request is made: cb gets an error with code -1, and
            // -1 is returned in place of callJsMethod's result.
            cb.onError(new TZError(-1,""));
            return -1;
        }
    }

    /**
     * 获取火车票推荐信息
     */
    public long getRecommendInfo(final OrderDetailRecommendRequest odrr, final ZTCallbackBase<List<OrderDetailRecommend>> _cb) {
        // The request object is packed whole under "recommendRequest", and the result string is
        // parsed as a list of OrderDetailRecommend.
        return callJsMethod("getRecommendInfo", packMulParms("recommendRequest", odrr),
                new BaseJSCallBack<List<OrderDetailRecommend>>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        List<OrderDetailRecommend> details = JsonTools.getBeanList(result.toString(), OrderDetailRecommend.class);
                        cb.onSuccess(details);
                    }
                });
    }

    /**
     * 获取用户支付成功经验值信息
     *
     * @param payPrice 支付金额
     * @param _orderNo 订单号
     */
    public long getUserPaySucExpValueInfo(double payPrice, String _orderNo, ZTCallbackBase<UserPaySucExpValueInfoResponse> _cb) {
        // The order number is sent as "orderNum" here, whereas the V1 variant below uses
        // "orderNumber" together with an orderType.
        return callJsMethod("getUserPaySucExpValueInfo",
                packMulParms("payPrice", payPrice, "orderNum", _orderNo),
                new BaseJSCallBack<UserPaySucExpValueInfoResponse>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        UserPaySucExpValueInfoResponse response = JsonTools.getBean(result.toString(), UserPaySucExpValueInfoResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }


    /**
     * 获取用户支付成功经验值信息
     */
    public long getUserPaySucExpValueInfoV1(String orderNo, int orderType,ZTCallbackBase<UserPaySucExpValueInfoResponse> _cb) {
        // Same response parsing as getUserPaySucExpValueInfo, but the request is keyed by order
        // number and type instead of by payment amount.
        return callJsMethod("getUserPaySucExpValueInfoV1",
                packMulParms("orderNumber", orderNo,"orderType",orderType),
                new BaseJSCallBack<UserPaySucExpValueInfoResponse>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        UserPaySucExpValueInfoResponse response = JsonTools.getBean(result.toString(), UserPaySucExpValueInfoResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    /**
     * 获取用户可用优惠券列表
     *
     * @param couponType 优惠券类型
     */
    public long getUserAvailableCoupons(int couponType, @Nullable List<KeyValueModel> eventBody,
                                        ZTCallbackBase<CouponListModelV2> _cb) {
        // eventBody may be null, in which case it is packed as null. The result is parsed as one
        // CouponListModelV2, including any total count present.
        return callJsMethod("coupon_getUserAvailableCoupons",
                packMulParms("couponType", couponType, "eventBody", eventBody),
                new BaseJSCallBack<CouponListModelV2>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        CouponListModelV2 couponList = JsonTools.getBean(rs.toString(), CouponListModelV2.class);
                        cb.onSuccess(couponList);
                    }
                });
    }

    /**
     * 获得app基础配置信息
     */
    public long getGlobalInfoForTZ(String cityName, ZTCallbackBase<ApiReturnValue<GlobalInfoModel>> _cb) {
        // Reads MarkOldNewUserUtil.isAppNewUser at call time, so the flag sent is whatever value
        // that static field holds when this method runs.
        return callJsMethod("getGlobalInfoForTZ",
                packMulParms("cityName", cityName, "isAppNewUser", MarkOldNewUserUtil.isAppNewUser),
                new BaseJSCallBack<ApiReturnValue<GlobalInfoModel>>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        // The "data" object of the envelope becomes a single GlobalInfoModel.
                        ApiReturnValue<GlobalInfoModel> returnValue = convert2Model(rs, "data", GlobalInfoModel.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 获取app公共通用提示
     */
    public long getCommonNoticeInfo(String _business,
                                    ZTCallbackBase<NoticeInfoResponse> _cb) {
        // The business key selects which notice set is requested, and the whole result is parsed
        // as one NoticeInfoResponse.
        return callJsMethod("getCommonNoticeInfo",
                packMulParms("business", _business),
                new BaseJSCallBack<NoticeInfoResponse>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        NoticeInfoResponse response = JsonTools.getBean(result.toString(), NoticeInfoResponse.class);
                        cb.onSuccess(response);
                    }
                });
    }

    /**
     * 获取火车票订单支付信息
     *
     * @param payType     支付类型
     * @param orderNumber 订单号
     * @param productIds  产品id
     */
    public long getTrainOrderPayInfo(String payType, String orderNumber, String productIds, final ZTCallbackBase<PayInfoModel> _cb) {
        // productIds is sent as a single string, not a list, and the result is parsed as one
        // PayInfoModel.
        return callJsMethod("dg_getOrderPayInfo",
                packMulParms("payType", payType, "orderNumber", orderNumber, "productIds", productIds),
                new BaseJSCallBack<PayInfoModel>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        PayInfoModel response = JsonTools.getBean(result.toString(), PayInfoModel.class);
                        cb.onSuccess(response);
                    }
                });
    }

    /**
     * 移除航班保险
     *
     * @param _orderSerialId 订单
     */
    public long removeFlightInsurance(String _orderSerialId, ZTCallbackBase<FlightRemoveInsuranceResponse> _cb) {
        // _orderSerialId is sent under "orderNumber".
        return callJsMethod("flight_removeInsuranceProducts",
                packMulParms("orderNumber", _orderSerialId),
                new BaseJSCallBack<FlightRemoveInsuranceResponse>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        FlightRemoveInsuranceResponse returnValue = JsonTools.getBean(rs.toString(), FlightRemoveInsuranceResponse.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }


    /**
     * 获取用户优惠券领取信息
     */
    public long getUserCouponReceiveInfo(String orderNo, String productLine, String idAndChanel,
                                         ZTCallbackBase<UserCouponReceiveInfoModel> _cb) {
        // idAndChanel is sent as the "channelList" string. This result is parsed with
        // JsonUtil.toObject, not JsonTools.getBean.
        return callJsMethod("getUserCouponReceiveInfo",
                packMulParms("orderNumber", orderNo, "productLine", productLine, "channelList", idAndChanel),
                new BaseJSCallBack<UserCouponReceiveInfoModel>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        UserCouponReceiveInfoModel couponList = JsonUtil.toObject(rs.toString(), UserCouponReceiveInfoModel.class);
                        cb.onSuccess(couponList);
                    }
                });
    }


    /**
     * 获取小程序二维码，传入scene、宽度和page。
     */
    public long getWexinQRCode(String scene, int width, String wxPage, ZTCallbackBase<ApiReturnValue<String>> _cb) {
        // wxPage is sent as "page". The "wexinQRCode" value of the response becomes the String
        // returnValue.
        return callJsMethod("getWexinQRCode",
                packMulParms("scene", scene, "width", width, "page", wxPage),
                new BaseJSCallBack<ApiReturnValue<String>>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        ApiReturnValue<String> returnValue = convert2Model(rs, "wexinQRCode", String.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 获取监控微信引导信息
     */
    public long getFlightMonitorRecommend(int fromPage, String orderNumber, ZTCallbackBase<FlightMonitorRecommend> _cb) {
        // The whole result is parsed as a single FlightMonitorRecommend.
        return callJsMethod("getFlightMonitorRecommend",
                packMulParms("fromPage", fromPage, "orderNumber", orderNumber),
                new BaseJSCallBack<FlightMonitorRecommend>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        FlightMonitorRecommend returnValue = JsonTools.getBean(rs.toString(), FlightMonitorRecommend.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }
    
     /**
     * 支付风控信息收集
     *
     * @param orderNumber 订单流水号
     * @param payedType 支付方式
     */
    public long riskPayCollection(String orderNumber,int payedType, ZTCallbackBase<Object> _cb) {
        // The payload combines the order and pay type with device identifiers, a fixed "chlorofp"
        // value of 0 and, when available, the location coordinates.
        JSONObject data = new JSONObject();
        try {
            data.put("orderNumber",orderNumber);
            data.put("clientId", ClientID.getClientID());
            data.put("vid", UBTMobileAgent.getInstance().getVid());
            data.put("chlorofp",0);
            data.put("payedType",payedType);
            // Latitude and longitude are added only when ZTConfig.location is set; otherwise the
            // request goes without GPS fields.
            if(ZTConfig.location != null){
                data.put("gpsLatitude",ZTConfig.location.getLatitude());
                data.put("gpsLongitude",ZTConfig.location.getLongitude());
            }
        } catch (Exception e) {
        }
        return callJsMethod("hotel_riskPayCollection", data, new BaseJSCallBack<Object>(_cb) {
            @Override
            public void onSuccess(Object rs) {
               // The raw result is forwarded unconverted.
               cb.onSuccess(rs);
            }
        });
    }

    /**
     * 通知更新配置
     */
    public long updateConfigNotify(ZTCallbackBase<Object> cb) {
        // An empty JSONObject is sent instead of null, so the call always carries an argument
        // object.
        JSONObject data = new JSONObject();
        return callJsMethod("updateConfigNotify", data, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object rs) {
                // The result is logged, then forwarded unconverted.
                SYLog.info(rs.toString());
                cb.onSuccess(rs);
            }
        });
    }


    /**
     * 获取验证码
     * @param method 方法名
     */
    public long captcha(String method,ZTCallbackBase<InputStream> cb){
        // The method name is the only field; a JSONException is printed, and the request still
        // goes out with an empty object.
        JSONObject data = new JSONObject();
        try {
            data.put("method",method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("captcha", data, new BaseJSCallBack<InputStream>(cb) {
            @Override
            public void onSuccess(Object rs) {
                try {
                    SYLog.info(rs.toString());
                    // Expects a JSONObject whose "image" field is Base64 text. If the field is
                    // missing, optString yields "" and decoding proceeds from that.
                    JSONObject result = (JSONObject) rs;
                    String imageValue = result.optString("image");
                    byte[] buffer = Base64.decode(imageValue);
                    // A null buffer from decoding is reported as error -2 without calling
                    // onSuccess.
                    if(buffer != null){
                        InputStream input = new ByteArrayInputStream(buffer);
                        // cb must read the stream inside onSuccess, because input.close() runs as
                        // soon as onSuccess returns.
                        cb.onSuccess(input);
                        input.close();
                    } else {
                        cb.onError(new TZError(-2,"获取验证码失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onError(new TZError(-2,"获取验证码失败"));
                }

            }
        });
    }

    /**
     * 获取js版本号
     */
    public long getJScriptVersion(ZTCallbackBase<String> cb){
        JSONObject data = new JSONObject();
        // Sends an empty argument and forwards the result's string form as the version.
        return callJsMethod("getJScriptVersion", data, new BaseJSCallBack<String>(cb) {
            @Override
            public void onSuccess(Object rs) {
                SYLog.info(rs.toString());
                cb.onSuccess(rs.toString());
            }
        });
    }

    /**
     * 发送验证码
     */
    public long sendMobileCode(String mobile , String token,String rid,
            String version,String type,ZTCallbackBase<ApiReturnValue<String>> cb){
        // The five parameters are packed under keys that match their names. Passing "" to
        // convert2Model means the caller reads the envelope's code and message.
        return callJsMethod("sendMobileCode", packMulParms("mobile",mobile,"token",token,"rid",rid,"version",version,"type",type), new BaseJSCallBack<ApiReturnValue<String>>(cb) {
            @Override
            public void onSuccess(Object rs) {
                SYLog.info(rs.toString());
                ApiReturnValue<String> returnValue = convert2Model(rs, "", String.class);
                cb.onSuccess(returnValue);
            }
        });
    }

    /**
     * 获取微信关注公众号二维码
     */
    public long getWechatSubCode(ZTCallbackBase<ApiReturnValue<String>> _cb) {
        // Takes no arguments and reads the QR content from the same "wexinQRCode" key as
        // getWexinQRCode.
        return callJsMethod("getWechatSubCode", null,
                new BaseJSCallBack<ApiReturnValue<String>>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        ApiReturnValue<String> returnValue = convert2Model(rs, "wexinQRCode", String.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 查询微信绑定状态
     */
    public long getWechatBindStatus(ZTCallbackBase<WechatBindModel> _cb) {
        // The whole result is parsed with JsonUtil.toObject into a WechatBindModel.
        return callJsMethod("getWechatBindStatus", null,
                new BaseJSCallBack<WechatBindModel>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        WechatBindModel returnValue = JsonUtil.toObject(rs.toString(), WechatBindModel.class);
                        cb.onSuccess(returnValue);
                    }
                });
    }

    /**
     * 解除微信绑定
     */
    public long cancelWechatBind(ZTCallbackBase<Object> _cb) {
        // The raw result is forwarded unconverted.
        return callJsMethod("cancelWechatBind", null,
                new BaseJSCallBack<Object>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        cb.onSuccess(rs);
                    }
                });
    }

    /**
     * 国内机票低价雷达信息
     */
    public long getFlightPriceRadarRecommend(PriceRadarRecommendRequest _query, ZTCallbackBase<PriceRadarRecommendResponse> _cb) {
        // The request bean is serialised with JsonUtil.toJsonObject, and the whole result becomes
        // one PriceRadarRecommendResponse after super.onSuccess runs.
        return callJsMethod("flight_priceRadarRecommend", JsonUtil.toJsonObject(_query),
                new BaseJSCallBack<PriceRadarRecommendResponse>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        PriceRadarRecommendResponse response = JsonTools.getBean(result.toString(), PriceRadarRecommendResponse.class);
                        cb.onSuccess(response);
                    }

                    // The empty override keeps the inherited onError from running for this
                    // request.
                    @Override
                    public void onError(JSONObject error) {

                    }
                });
    }

    /**
     * 国际机票低价雷达信息
     */
    public long getGlobalFlightPriceRadarRecommend(PriceRadarRecommendRequest _query, ZTCallbackBase<PriceRadarRecommendResponse> _cb) {
        // Identical to getFlightPriceRadarRecommend except for the operation name sent to
        // callJsMethod.
        return callJsMethod("global_priceRadarRecommend", JsonUtil.toJsonObject(_query),
                new BaseJSCallBack<PriceRadarRecommendResponse>(_cb) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        PriceRadarRecommendResponse response = JsonTools.getBean(result.toString(), PriceRadarRecommendResponse.class);
                        cb.onSuccess(response);
                    }

                    // The empty override keeps the inherited onError from running for this
                    // request.
                    @Override
                    public void onError(JSONObject error) {

                    }
                });
    }


    /**
     * 领取优惠券
     *
     * @param _reveivedCoupon 模型
     */
    public long receiveCoupon(CouponReceiveRequest _reveivedCoupon, ZTCallbackBase<CouponModelV2> _cb) {
        // The request bean is serialised with JsonUtil.toJsonObject, and the whole result is
        // parsed as a single CouponModelV2.
        return callJsMethod("coupon_receiveCouponFromPay",
                JsonUtil.toJsonObject(_reveivedCoupon),
                new BaseJSCallBack<CouponModelV2>(_cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        CouponModelV2 couponListResponse = JsonTools.getBean(rs.toString(), CouponModelV2.class);
                        cb.onSuccess(couponListResponse);
                    }
                });
    }

    /**
     * 生成带参数二维码
     *
     * @param _param  统计参数
     * @param expTime 有效时间
     */
    public long weChatGenerateParam(String _param, int expTime, int type, ZTCallbackBase<String> cb) {
        // The scene string depends on AppUtil.isZXApp(), and the chosen value is sent with the
        // request under "scene".
        String scene = "10650003720";
        if(AppUtil.isZXApp()){
            scene = "10650003718";
        }
        // type is sent under the key "change", and expTime under "expireTime".
        return callJsMethod("weChat_generateParam", packMulParms("param", _param, "scene", scene,
                "expireTime", expTime, "change", type),
                new BaseJSCallBack<String>(cb) {
                    @Override
                    public void onSuccess(Object rs) {
                        JSONObject result = (JSONObject) rs;
                        String key = result.optString("key");
                        // A missing or empty "key" is treated as failure and reported as error -1.
                        // cb.onSuccess receives only a key for which StringUtil.strIsEmpty is
                        // false.
                        if (StringUtil.strIsEmpty(key)) {
                            cb.onError(new TZError(-1, "请求失败"));
                        } else {
                            cb.onSuccess(key);
                        }
                    }
                });
    }
}
