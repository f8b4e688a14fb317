/*
 * Builds the bus order requests (placing, cancelling, deleting, listing, refunding, checking,
 * paying for and showing orders) and turns each JSON reply into an ApiReturnValue. Each method
 * first asks PatchDispatcher for a patch under group 469 with its own index; when one is found,
 * the arguments and this instance are handed to it and its result is returned instead. Otherwise
 * the method writes the inherited url field and fills the inherited params map, then sends with
 * postJsonWithHead or getFunction, so both must be set before that call. Replies are read as a
 * code, a message and a payload under "return", which the method maps onto a model when it is
 * present.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.RefundDetailModel;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单相关API
 *
 */
@SuppressWarnings("rawtypes")
public class OrderApi extends BaseBusAPI {

    /**
     * 提交订单
     *
     * @param model
     * @return ApiReturnValue<BusOrderModel>
     * @throws AppException
     */
    public ApiReturnValue<BusOrderModel> addOrder(BusSubmitOrderModel model)
            throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(469, 1) != null) {
            // The raw cast to ApiReturnValue is covered by the class-level rawtypes suppression;
            // the same getPatch lookup is repeated to get the patch that dispatches.
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 1).dispatch(1, new Object[]{model}, this);
        } else {
            ApiReturnValue<BusOrderModel> result;
            // url is shared instance state read by postJsonWithHead: the postJsonUrl prefix
            // followed by the operation name.
            url = postJsonUrl + "order.addOrder";
            result = new ApiReturnValue<>();
            // The three invoice keys are added only when the model carries invoice info; otherwise
            // they are not put here at all.
            if ( model.getInvoiceInfo() !=null){
                params.put("invoiceInfoContactName", model.getInvoiceInfo().getInvoiceName());
                params.put("invoiceInfoAddress", model.getInvoiceInfo().getAddress());
                params.put("invoiceInfoZipCode", model.getInvoiceInfo().getZipCode());
            }

            // Read before the ref chain and completed at the suffix step below, so the value sent
            // as utmSource is the model's value plus a client-type suffix.
            String utmSouce = model.getUtmSource();
            // The ref value follows the client type, first match wins; BUS_KEYUN is not listed
            // here, so it falls to the isZXApp branch even though getUtmSourceAppend gives it its
            // own suffix.
            if (Config.clientType == Config.ClientType.BUS) {
                params.put("ref", "weltarex_bus_bus");
            } else if (Config.clientType == Config.ClientType.BUS_12308) {
                params.put("ref", "weltarex_bus_12308");
            } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
                params.put("ref", "weltarex_ship_gj");
            } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
                params.put("ref", "weltarex_bus_qunar");
            } else if (Config.clientType == Config.ClientType.BUS_GJ) {
                params.put("ref", "weltarex_bus_guanjia");
            } else {
                if (AppUtil.isZXApp())
                    params.put("ref", "weltarex_bus_zhixing");
                else
                    params.put("ref", "weltarex_bus_train");
            }
            // Example: a model utmSource of "abc" on a BUS client is sent as "abc|DL"; the suffix
            // comes from the overridable getUtmSourceAppend, so a patch can change it.
            utmSouce = utmSouce + getUtmSourceAppend();
            params.put("clientType", getBusOrderClientType());
            params.put("couponCode", model.getCouponCode());
            params.put("useCouponClientType", "1");
            params.put("takeChildCnt", "" + model.getTakeChildCnt());
            params.put("fromCityName", model.getFromCityName());
            params.put("toCityName", model.getToCityName());
            params.put("fromStationName", model.getFromStationName());
            params.put("toStationName", model.getToStationName());
            params.put("ticketDate", model.getTicketDate());
            params.put("ticketTime", model.getTicketTime());
            params.put("busNumber", model.getBusNumber());
            params.put("contactName", model.getContactName());
            params.put("contactMobile", model.getContactMobile());
            params.put("contactPaperType", model.getContactPaperType());
            params.put("contactPaperNum", model.getContactPaperNum());
            params.put("DispatchTicketInfo", model.getDispatchTicketInfo());
            params.put("utmSource", utmSouce);
            params.put("SourceId", model.getSourceId());
            params.put("ticketType", model.getTicketType());
            // One key per passenger entry, numbered from 1: an array of two gives identityInfo1
            // and identityInfo2. getIdentityInfo must not return null, and identityInfoCount is
            // taken from the model, not from this array's length.
            for (int i = 0; i < model.getIdentityInfo().length; i++) {
                params.put("identityInfo" + (i + 1), model.getIdentityInfo()[i]);
            }
            params.put("identityInfoCount", "" + model.getIdentityInfoCount());
            params.put("clientInfo", model.getClientInfo());
            // Current time in milliseconds, sent as a decimal string.
            params.put("tm", "" + new Date().getTime());
            params.put("busType", model.getBusType());
            params.put("toTime", model.getToTime());
            params.put("toDays", String.valueOf(model.getToDays()));
            params.put("selectServicePackage2",
                    model.getSelectServicePackage());
            params.put("productPackageId", model.getProductPackageId());
            params.put("acceptFreeInsurance",
                    "" + model.getAcceptFreeInsurance());
            params.put("acceptFromDateFloating",
                    "" + model.getAcceptFromDateFloating());
            params.put("couponId", model.getCouponId());
            // symbol is sent only when StringUtil reports it non-empty; otherwise the key is not
            // put here.
            if (StringUtil.strIsNotEmpty(model.getSymbol())) {
                params.put("symbol", model.getSymbol());
            }

            // Sends params to url and parses the reply; the returned object is used with no null
            // check, so this method relies on it being non-null.
            JSONObject json = postJsonWithHead();
            Object tempObject;
            // Two reply shapes are accepted: one with "code" gives code, message and payload under
            // "return"; one without it takes msg_info, converts it to a code with MsgConvertToCode
            // and reads the payload under "data".
            if (json.has("code")) {
                result.setCode(json.optInt("code"));
                result.setMessage(json.optString("message"));
                tempObject = json.opt("return");
            } else {
                String msgInfo = json.optString("msg_info");
                result.setCode(MsgConvertToCode(msgInfo));
                result.setMessage(msgInfo);
                tempObject = json.opt("data");
            }
            BusOrderModel orderData = new BusOrderModel();
            // A missing payload or an empty string leaves the return value unset; a payload that
            // is not a JSON object, such as an array, is skipped the same way, while code and
            // message are still kept.
            if (tempObject != null && !tempObject.equals("")) {
                // 成功的时候
                if (tempObject instanceof JSONObject) {
                    JSONObject resultObject = (JSONObject) tempObject;
                    // Only orderId and orderNumber are copied from the payload; any other fields
                    // in it are ignored.
                    orderData.setOrderId(resultObject.optString("orderId"));
                    orderData.setOrderNumber(resultObject
                            .optString("orderNumber"));
                    result.setReturnValue(orderData);
                }
            }
            return result;
        }
    }

    @Override
    protected String getUtmSourceAppend() {
        // Patch index 2 of group 469 can replace the suffix for every caller of this override.
        if (PatchDispatcher.getPatch(469, 2) != null) {
            return (String) PatchDispatcher.getPatch(469, 2).dispatch(2, new Object[0], this);
        } else {

            // "|TY" is the default; the branches are checked in order and the first matching
            // client type wins, and isZXApp is consulted only when none of the listed types match.
            String suffix = "|TY";
            if (Config.clientType == Config.ClientType.BUS) {
                suffix = "|DL";
            } else if (Config.clientType == Config.ClientType.BUS_12308) {
                suffix = "|12308";
            } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
                suffix = "|shipgj";
            } else if (Config.clientType == Config.ClientType.BUS_GJ) {
                suffix = "|guanjia";
            } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
                suffix = "|qunar";
            } else if (Config.clientType == Config.ClientType.BUS_KEYUN) {
                suffix = "|ky12308";
            } else if (AppUtil.isZXApp()) {
                suffix = "|ZX";
            }
            return suffix;
        }
    }

    /**
     * 取消订单
     *
     * @param orderNumber
     * @param cancelDttm
     * @return ApiReturnValue<String>
     * @throws AppException
     */
    public ApiReturnValue<String> cancelOrder(String orderNumber,
                                              String cancelDttm) throws AppException {
        if (PatchDispatcher.getPatch(469, 3) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 3).dispatch(3, new Object[]{orderNumber, cancelDttm}, this);
        } else {
            ApiReturnValue<String> result;
            // Both arguments are sent unchanged; cancelDttm is not parsed or formatted here.
            url = postJsonUrl + "order.cancelOrder";
            result = new ApiReturnValue<>();

            params.put("orderNumber", orderNumber);
            params.put("cancelDttm", cancelDttm);

            JSONObject json = postJsonWithHead();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            // The payload is read as a plain string; org.json optString gives "" when the key is
            // absent.
            result.setReturnValue(json.optString("return"));
            return result;
        }
    }

    public ApiReturnValue<String> deleteOrder(String orderNumber)
            throws AppException {
        if (PatchDispatcher.getPatch(469, 4) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 4).dispatch(4, new Object[]{orderNumber}, this);
        } else {
            ApiReturnValue<String> result;
            // Built on baseurl rather than postJsonUrl, unlike the other order calls here.
            url = baseurl + "order.delete";
            result = new ApiReturnValue<>();

            params.put("orderNumber", orderNumber);

            JSONObject json = postJsonWithHead();
            // The logging is wrapped so that a failure while printing the reply cannot stop the
            // result from being built below.
            try {
                SYLog.error("delOrder .. " + json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            result.setReturnValue(json.optString("return"));
            return result;
        }
    }

    /**
     * 获取订单详细信息
     *
     * @param orderNumber
     * @return ApiReturnValue<BusOrderDetailModel>
     * @throws AppException
     */
    public ApiReturnValue<BusOrderDetailModel> getOrderDetail(
            String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(469, 5) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 5).dispatch(5, new Object[]{orderNumber}, this);
        } else {
            ApiReturnValue<BusOrderDetailModel> result;
            url = postJsonUrl + "order.detail";
            result = new ApiReturnValue<>();

            params.put("orderNumber", orderNumber);
            // Added after orderNumber and before sending, so the app name, platform and version go
            // out with this request.
            addAppParams();
            JSONObject json = postJsonWithHead();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));

            // optJSONObject returns null when "return" is absent or not an object, and the method
            // then hands back a null model with the code and message still set.
            JSONObject resultJson = json.optJSONObject("return");
            BusOrderDetailModel resultModel = null;
            if (resultJson != null) {
                SYLog.error("orderState = "
                        + resultJson.optString("orderState") + ",orderStatus = "
                        + resultJson.optString("orderStatus"));
                // The whole payload object is mapped onto BusOrderDetailModel by JsonTools; the
                // state fields are only logged beforehand.
                resultModel = JsonTools.getBean(resultJson.toString(),
                        BusOrderDetailModel.class);
            }
            result.setReturnValue(resultModel);
            return result;
        }
    }

    /**
     * 按客户端类型添加应用标识、平台和版本参数
     */
    private void addAppParams() {
        // A patch here returns nothing and its result is ignored; none of the parameters below are
        // put in that case.
        if (PatchDispatcher.getPatch(469, 6) != null) {
            PatchDispatcher.getPatch(469, 6).dispatch(6, new Object[0], this);
        } else {
            // BUS and BUS_KEYUN share one value; a client type matching no branch gets no n_app
            // key but still gets n_app_t and n_app_v.
            if (Config.clientType == Config.ClientType.BUS
                    || Config.clientType == Config.ClientType.BUS_KEYUN) {
                params.put("n_app", "b_12306_bus");
            } else if (Config.clientType == Config.ClientType.BUS_12308) {
                params.put("n_app", "b_12308_bus");
            } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
                params.put("n_app", "b_qunar_bus");
            } else if (Config.clientType == Config.ClientType.BUS_GJ) {
                params.put("n_app", "b_guanjia_bus");
            } else if (Config.clientType == Config.ClientType.TY) {
                params.put("n_app", "t_weltarex_train");
            } else if (Config.clientType == Config.ClientType.ZX) {
                params.put("n_app", "z_zhixing_train");
            } else if (Config.clientType == Config.ClientType.JP) {
                params.put("n_app", "t_jipin_train");
            } else if (Config.clientType == Config.ClientType.ZS) {
                params.put("n_app", "z_zhushou_train");
            } else if (Config.clientType == Config.ClientType.GT) {
                params.put("n_app", "z_piaowu_train");
            } else if (Config.clientType == Config.ClientType.ZXBUS) {
                params.put("n_app", "z_zhixing_bus");
            } else if (Config.clientType == Config.ClientType.ZXJP) {
                params.put("n_app", "z_zhixing_flight");
            } else if (Config.clientType == Config.ClientType.QP) {
                params.put("n_app", "z_qiang_train");
            } else if (Config.clientType == Config.ClientType.SHIP_GJ) {
                params.put("n_app", "b_guanjia_ship");
            }

            params.put("n_app_t", "android");
            // The version name is read from the application context on every call.
            params.put("n_app_v",
                    AppUtil.getVersionName(BaseApplication.getContext()));
        }
    }


    /**
     * 退票
     *
     * @param orderNumber 订单内部号
     * @param ticketId
     * @return ApiReturnValue
     * @throws AppException
     */
    public ApiReturnValue<BusOrderDetailModel> refundTicket(
            String orderNumber, String ticketId) throws AppException {
        if (PatchDispatcher.getPatch(469, 7) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 7).dispatch(7, new Object[]{orderNumber, ticketId}, this);
        } else {
            ApiReturnValue<BusOrderDetailModel> result;
            url = postJsonUrl + "order.refundTicket";
            result = new ApiReturnValue<>();
            params.put("orderNumber", orderNumber);
            params.put("ticketId", ticketId);

            // Only code and message are copied; no return value is set, so callers of a refund get
            // a null model.
            JSONObject json = postJsonWithHead();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            return result;
        }
    }

    /**
     * 历史订单列表
     *
     * @return ApiReturnValue<ArrayList<BusOrderDetailModel>>
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<BusOrderDetailModel>> getOrderList()
            throws AppException {
        if (PatchDispatcher.getPatch(469, 8) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 8).dispatch(8, new Object[0], this);
        } else {
            ApiReturnValue<ArrayList<BusOrderDetailModel>> result;
            result = new ApiReturnValue<>();
            // No parameters are put here, so the request carries only what params already holds.
            url = postJsonUrl + "order.list";

            JSONObject json = postJsonWithHead();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));

            // A missing or non-array payload leaves the empty list in place, so callers get an
            // empty list rather than null.
            JSONArray array = json.optJSONArray("return");
            ArrayList<BusOrderDetailModel> orderList = new ArrayList<>();
            if (array != null) {
                orderList = (ArrayList<BusOrderDetailModel>) JsonTools
                        .getBeanList(array.toString(), BusOrderDetailModel.class);
            }
            result.setReturnValue(orderList);
            return result;
        }
    }

    /**
     * 获取退款状态
     *
     * @param orderNumber 订单号
     * @return ApiReturnValue<ArrayList<RefundDetailModel>>
     * @throws AppException
     */
    public ApiReturnValue<ArrayList<RefundDetailModel>> getRefundStatus(
            String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(469, 9) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 9).dispatch(9, new Object[]{orderNumber}, this);
        } else {
            ApiReturnValue<ArrayList<RefundDetailModel>> result;
            result = new ApiReturnValue<>();
            // Sent to restApi through getFunction rather than postJsonWithHead; the operation is
            // named by the method parameter instead of being appended to the url.
            url = restApi;
            if (ZTConfig.isDebug) {
            }
            // The client type string comes from the base class and is sent as client_type
            // alongside business_type "bus".
            String busClient_type = getBusClient_type();
            // 参数列表
            params.put("client_type", busClient_type);
            params.put("business_type", "bus");
            params.put("method", "order.refundStatus");
            params.put("orderNumber", orderNumber);

            // Code and message are copied from this response, and the return value carries the
            // refund list.
            JSONObject json = getFunction();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            JSONArray array = json.optJSONArray("return");

            // Empty by default, so a reply without a refund array still returns a non-null list.
            ArrayList<RefundDetailModel> refundList = new ArrayList<>();
            // 返回值
            if (array != null) {
                refundList = (ArrayList<RefundDetailModel>) JsonTools
                        .getBeanList(array.toString(), RefundDetailModel.class);
            }

            result.setReturnValue(refundList);
            return result;
        }
    }

    /**
     * The nine strings are passed to a patch in the same order as the parameters.
     */
    public ApiReturnValue<CheckBookModel> checkBook(String fromCity, String toCity, String fromStation, String toStation, String busNumber, String hashkey, String fromDate, String fromTime, String symbol)
            throws AppException {
        if (PatchDispatcher.getPatch(469, 10) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 10).dispatch(10, new Object[]{
                    fromCity, toCity, fromStation, toStation, busNumber,
                    hashkey, fromDate, fromTime, symbol}, this);
        } else {
            ApiReturnValue<CheckBookModel> result = new ApiReturnValue<>();
            // As in getRefundStatus, the operation is named by the method and v parameters; url is
            // not assigned in this method.
            params.put("method", "product.checkBook");
            params.put("v", "1.0");
            params.put("fromCity", fromCity);
            params.put("toCity", toCity);
            params.put("fromStation", fromStation);
            params.put("toStation", toStation);
            params.put("busNumber", busNumber);
            params.put("fromDate", fromDate);
            params.put("fromTime", fromTime);
            params.put("hashkey", hashkey);
            if (StringUtil.strIsNotEmpty(symbol))
                params.put("symbol", symbol);
            // Defaults to an empty CheckBookModel, so a reply without a return object still gives
            // callers a non-null model, unlike getOrderDetail.
            CheckBookModel model = new CheckBookModel();
            JSONObject json = getFunction();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            // The variable is reused for the nested payload, which is null when "return" is absent
            // or not an object.
            json = json.optJSONObject("return");
            if (json != null)
                model = JsonTools.getBean(json.toString(), CheckBookModel.class);
            result.setReturnValue(model);
            return result;
        }

    }

    /**
     * 获取支付令牌
     *
     * @param orderNumber
     * @param paymentType
     * @return
     * @throws AppException
     */
    public ApiReturnValue<String> getPayToken(String orderNumber,
                                              String paymentType) throws AppException {
        if (PatchDispatcher.getPatch(469, 11) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 11).dispatch(11, new Object[]{orderNumber, paymentType}, this);
        } else {
            ApiReturnValue<String> result;
            result = new ApiReturnValue<>();
            // A fixed absolute url that carries the operation and version in its query string,
            // instead of being built from postJsonUrl.
            url = "https://api.coach-booking.example/index.php?param=/api/home&method=order.getPayToken&v=1.0";

            // 参数列表
            params.put("orderNumber", orderNumber);
            params.put("paymentType", paymentType);
            // App name, platform and version are added before sending, as in getOrderDetail.
            addAppParams();
            JSONObject json = postJsonWithHead();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            result.setReturnValue(json.optString("return"));
            return result;
        }
    }

    /**
     * 微信支付签名
     *
     * @param orderNumber
     * @param paymentType
     * @return
     * @throws AppException
     */
    public ApiReturnValue<WeiXinPayMode> getWeiXinPayMode(String orderNumber,
                                                          String paymentType) throws AppException {
        if (PatchDispatcher.getPatch(469, 12) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 12).dispatch(12, new Object[]{orderNumber, paymentType}, this);
        } else {
            ApiReturnValue<WeiXinPayMode> result;
            result = new ApiReturnValue<>();
            // Same url and parameters as getPayToken; the only difference is that the returned
            // string is mapped onto a WeiXinPayMode.
            url = "https://api.coach-booking.example/index.php?param=/api/home&method=order.getPayToken&v=1.0";

            // 参数列表
            params.put("orderNumber", orderNumber);
            params.put("paymentType", paymentType);
            addAppParams();
            JSONObject json = postJsonWithHead();
            result.setCode(json.optInt("code"));
            result.setMessage(json.optString("message"));
            // The payload is taken as a string and then parsed by JsonTools into the payment
            // model.
            String resultStr = json.optString("return");
            WeiXinPayMode weiXinPayMode = null;
            if (resultStr != null) {
                weiXinPayMode = JsonTools.getBean(resultStr,
                        WeiXinPayMode.class);
            }

            result.setReturnValue(weiXinPayMode);
            return result;
        }
    }

    /**
     * 交易回调
     *
     * @param orderNumber
     * @return
     */
    public ApiReturnValue<String> payProcessing(String orderNumber,
                                                String paymentType, String tradeNo, String total_fee) {
        // Declares no checked exception: failures inside are caught below.
        if (PatchDispatcher.getPatch(469, 13) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 13).dispatch(13, new Object[]{orderNumber, paymentType, tradeNo, total_fee}, this);
        } else {
            ApiReturnValue<String> result;
            result = new ApiReturnValue<>();
            // Any exception while building or sending is printed and swallowed; the result is
            // still returned with whatever code and message were set before the failure.
            try {
                url = postJsonUrl + "order.payProcessing";
                // 参数列表
                params.put("orderNumber", orderNumber);
                params.put("paymentType", paymentType);
                params.put("tradeNo", tradeNo);
                // total_fee is sent under the key realPay.
                params.put("realPay", total_fee);
                JSONObject json = postJsonWithHead();
                result.setCode(json.optInt("code"));
                result.setMessage(json.optString("message"));
                result.setReturnValue(json.optString("return"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 推荐返程车票
     *
     * @param fromCity
     * @param toCity
     * @return
     */
    public ApiReturnValue<String> recommendBusReturnTicket(String fromCity,
                                                           String toCity) {
        if (PatchDispatcher.getPatch(469, 14) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 14).dispatch(14, new Object[]{fromCity, toCity}, this);
        } else {
            ApiReturnValue<String> result = new ApiReturnValue<>();
            try {
                url = postJsonUrl + "product.recommendBusReturnTicket";
                // Debug builds post to a test server instead of the postJsonUrl address.
                if (ZTConfig.isDebug) {
                    url = "http://test-server.example/index.php?param=/api/home&method=product.recommendBusReturnTicket";
                }
                params.put("fromCity", fromCity);
                params.put("toCity", toCity);
                // Only code and message are kept; the reply's payload is not read, so the return
                // value stays unset.
                JSONObject json = postJsonWithHead();
                result.setCode(json.optInt("code"));
                result.setMessage(json.optString("message"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 获取首页订单
     *
     * @return
     */
    public ApiReturnValue<HomeBusOrder> getHomeOrder() {
        if (PatchDispatcher.getPatch(469, 15) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(469, 15).dispatch(15, new Object[0], this);
        } else {
            ApiReturnValue<HomeBusOrder> result = new ApiReturnValue<>();
            try {
                if (ZTConfig.isDebug) {
                    url = "https://api.coach-booking.example/index.php?param=/api/home&method=order.getHomeOrder";
                } else {
                    url = "https://api.coach-booking.example/index.php?param=/api/home&method=order.getHomeOrder";
                }
                // No parameters are put, so the request carries only what params already holds.
                JSONObject json = postJsonWithHead();
                result.setCode(json.optInt("code"));
                result.setMessage(json.optString("message"));
                // The payload is parsed only when isOk reports success; otherwise only code and
                // message are returned.
                if (result.isOk()) {
                    String orderJson = json.optString("return");
                    // The inner try keeps a mapping failure from discarding the code and message
                    // already set; the outer try covers the request itself.
                    try {
                        if (orderJson != null) {
                            HomeBusOrder order = JsonTools.getBean(orderJson, HomeBusOrder.class);
                            result.setReturnValue(order);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
