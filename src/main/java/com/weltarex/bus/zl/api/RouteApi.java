/*
 * Sends bus-ticket route step requests to one fixed endpoint and turns the JSON reply into a
 * RouteResultModel. Each query method fills the inherited url and params fields, posts them
 * through the inherited postJsonWithHead, and passes the reply to parseRouteResult. The query
 * methods differ only in which keys they add and in what order. requestRaw works on its own: it
 * builds and runs its own OkHttp request from a fastjson header object and returns the body text.
 * Every public method, and parseRouteResult, first asks PatchDispatcher for a patch under group
 * 1099; when one exists, that patch's answer is returned and the body below never runs.
 */
package com.weltarex.bus.zl.api;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.RouteResultModel;
import com.weltarex.bus.zl.model.ThirdParamsModel;
import com.weltarex.bus.zl.model.ZLApiReturnValue;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.zl.model.ZLContactInfo;
import com.weltarex.bus.zl.model.ZLPassengerModel;
import com.weltarex.bus.common.utils.ZLConstants;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 汽车票路线相关API
 *
 */
public class RouteApi extends BaseBusAPI {


    /**
     * Body type requestRaw uses when the caller's header has no Content-Type, and for the empty
     * body it sends with non-GET methods that have no rawJson.
     */
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    /**
     * Key in the reply whose value parseRouteResult reads as the route result. Every query method
     * passes this field, so changing it changes how all replies are read.
     */
    private String resultKey = "result";
    private String dataKey = "data";

    /**
     * Every query method copies this into the inherited url before posting, so all of them reach
     * the same endpoint. The steps are told apart only by the params they send.
     */
    private String routeUrl = "https://m.busapi.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&action=czl/route";

    /**
     * Builds the wrapper from a reply. optInt and optString are used, so a missing code reads as 0
     * and a missing message as an empty string. A RouteResultModel is attached even when the reply
     * has no usable result, so this path never returns a null value.
     */
    private ZLApiReturnValue<RouteResultModel> parseRouteResult(JSONObject jsonResponse, String resultKey) {
        if (PatchDispatcher.getPatch(1099, 1) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 1).dispatch(1, new Object[]{jsonResponse, resultKey}, this);
        }

        ZLApiReturnValue<RouteResultModel> returnValue = new ZLApiReturnValue<RouteResultModel>();
        returnValue.setCode(jsonResponse.optInt("code"));
        returnValue.setMessage(jsonResponse.optString("message"));
        // opt gives null for a missing key, which leaves value with its defaults.
        Object result = jsonResponse.opt(resultKey);

        RouteResultModel value = new RouteResultModel();
        // A result that is present but is not a JSONObject, such as an array or a plain string,
        // also leaves value at its defaults. The isEmpty check skips an empty string.
        if (result != null && !result.toString().isEmpty()) {
            if (result instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) result;
                // resultType falls back to the DEFAULT constant when absent. Only the THIRD type
                // triggers the extra binding below, but resultType is stored whatever it is.
                int resultType = jsonObject.optInt("resultType", ZLConstants.RESULT_TYPE.DEFAULT.valueOf());
                if (resultType == ZLConstants.RESULT_TYPE.THIRD.valueOf()) {
                    // For THIRD, the whole result object, not one of its keys, is bound to
                    // ThirdParamsModel.
                    ThirdParamsModel thirdModel = JsonTools.getBean(result.toString(), ThirdParamsModel.class);
                    value.setThirdParamsModel(thirdModel);
                }
                value.setNextAction(jsonObject.optString("nextAction"));
                value.setResultType(resultType);
                // requiredParam names another key inside result whose value becomes resultData.
                // Example: {"requiredParam":"x","x":"1234"} gives requiredParam "x" and resultData
                // "1234". If the named key is missing, optString makes resultData an empty string.
                String requiredParam = jsonObject.optString("requiredParam");
                if (requiredParam != null && !requiredParam.isEmpty()) {
                    value.setRequiredParam(requiredParam);
                    String resultData = jsonObject.optString(requiredParam);
                    value.setResultData(resultData);
                }
                // serviceFee reads as 0 when it is missing or not numeric.
                int serviceFee = jsonObject.optInt("serviceFee");
                value.setServiceFee(serviceFee);
            }
        }
        returnValue.setReturnValue(value);
        return returnValue;
    }


    /**
     * 获取接口返回信息
     * @param initialBusModel
     * @param accountModel
     * @param passengerModel
     * @param passengels
     * @param zlBaseInfo
     * @param mainStep
     * @param subStep
     * @param paramName
     * @param paramValue
     * @param response
     * @return
     * @throws AppException
     */
    public ZLApiReturnValue<RouteResultModel> queryRouteWithPassenger(InitialBusInfoModel initialBusModel, AccountModel accountModel, ZLPassengerModel passengerModel, String passengels, ZLBaseInfo zlBaseInfo, String mainStep, String subStep, String paramName, String paramValue, String response) throws AppException {
        if (PatchDispatcher.getPatch(1099, 2) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 2).dispatch(2, new Object[]{initialBusModel, accountModel, passengerModel, passengels, zlBaseInfo, mainStep, subStep, paramName, paramValue, response}, this);
        }
        // initialBusModel must be non-null, since its booking website is read first. zlBaseInfo,
        // accountModel and passengerModel are optional, and their keys are left out when null.
        // mainStep and subStep are put as given.
        url = routeUrl;
        params.put("website", initialBusModel.getBookingWebsite());
        params.put("mainStep", mainStep);
        params.put("initialBusInfo", JsonTools.getJsonString(initialBusModel));
        if (zlBaseInfo != null) {
            params.put("baseInfo", JsonTools.getJsonString(zlBaseInfo));
        }
        params.put("subStep", subStep);
        // The caller's extra key is sent only when both its name and its value are non-empty. It
        // shares the map with the fixed keys, so whichever put comes later wins. Here a non-empty
        // response put after it would replace a custom key named "response".
        if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
            params.put(paramName, paramValue);
        }
        if (response != null && !response.isEmpty()) {
            params.put("response", response);
        }
        if (accountModel != null) {
            String accountInfoStr = JsonTools.getJsonString(accountModel);
            params.put("accountInfo", accountInfoStr);
        }
        if (passengerModel != null) {
            // The single passenger model goes out as addPassenger, and the passengels string, when
            // non-empty, goes out as passengers; both can be sent in one request.
            params.put("addPassenger", JsonTools.getJsonString(passengerModel));
        }
        if (passengels != null && !passengels.isEmpty()) {
            params.put("passengers", passengels);
        }
        // The reply is read through parseRouteResult under the resultKey field, not under a
        // caller-chosen key.
        JSONObject jsonResponse = postJsonWithHead();
        return parseRouteResult(jsonResponse, resultKey);
    }

    /**
     * 获取接口返回信息
     *
     * @param initialBusModel
     * @param zlBaseInfo
     * @param mainStep
     * @param subStep
     * @param paramName
     * @param paramValue
     * @param response
     * @return
     * @throws AppException
     */
    public ZLApiReturnValue<RouteResultModel> queryRouteBasic(InitialBusInfoModel initialBusModel, ZLBaseInfo zlBaseInfo, String mainStep, String subStep, String paramName, String paramValue, String response) throws AppException {
        if (PatchDispatcher.getPatch(1099, 3) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 3).dispatch(3, new Object[]{initialBusModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response}, this);
        }
        // Sends the same keys as queryRouteWithPassenger, minus account and passenger data, with
        // the same rules for null and empty arguments.
        url = routeUrl;
        params.put("website", initialBusModel.getBookingWebsite());
        params.put("mainStep", mainStep);
        params.put("initialBusInfo", JsonTools.getJsonString(initialBusModel));
        if (zlBaseInfo != null) {
            params.put("baseInfo", JsonTools.getJsonString(zlBaseInfo));
        }
        params.put("subStep", subStep);
        if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
            params.put(paramName, paramValue);
        }
        if (response != null && !response.isEmpty()) {
            params.put("response", response);
        }
        JSONObject jsonResponse = postJsonWithHead();
        return parseRouteResult(jsonResponse, resultKey);
    }

    /**
     * Like queryRouteBasic, but it also sends accountInfo when accountModel is non-null.
     * accountInfo is put before subStep and the custom param, so a custom param named accountInfo
     * would replace it.
     */
    public ZLApiReturnValue<RouteResultModel> queryRouteWithAccount(InitialBusInfoModel initialBusModel, AccountModel accountModel, ZLBaseInfo zlBaseInfo, String mainStep, String subStep, String paramName, String paramValue, String response) throws AppException {
        if (PatchDispatcher.getPatch(1099, 4) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 4).dispatch(4, new Object[]{initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response}, this);
        }
        url = routeUrl;
        params.put("website", initialBusModel.getBookingWebsite());
        params.put("mainStep", mainStep);
        params.put("initialBusInfo", JsonTools.getJsonString(initialBusModel));
        if (zlBaseInfo != null) {
            params.put("baseInfo", JsonTools.getJsonString(zlBaseInfo));
        }
        if (accountModel != null) {
            String accountInfoStr = JsonTools.getJsonString(accountModel);
            params.put("accountInfo", accountInfoStr);
        }
        params.put("subStep", subStep);
        if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
            params.put(paramName, paramValue);
        }
        if (response != null && !response.isEmpty()) {
            params.put("response", response);
        }
        JSONObject jsonResponse = postJsonWithHead();
        return parseRouteResult(jsonResponse, resultKey);
    }

    /**
     * busLine is put as busLineInfo with no null or empty check, unlike the optional strings. The
     * custom param is put after passengers and before contactInfo. So with paramName "passengers"
     * the custom value replaces a non-empty passengersStr, which is where this differs from
     * queryRouteWithPassengerContact.
     */
    public ZLApiReturnValue<RouteResultModel> queryRouteWithBusLine(InitialBusInfoModel initialBusModel, AccountModel accountModel, ZLBaseInfo zlBaseInfo, String mainStep, String subStep, String paramName, String paramValue, String response, String passengersStr, ZLContactInfo contactInfo, String busLine) throws AppException {
        if (PatchDispatcher.getPatch(1099, 5) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 5).dispatch(5, new Object[]{initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, passengersStr, contactInfo, busLine}, this);
        }
        url = routeUrl;
        params.put("website", initialBusModel.getBookingWebsite());
        params.put("mainStep", mainStep);
        params.put("busLineInfo", busLine);
        params.put("initialBusInfo", JsonTools.getJsonString(initialBusModel));
        if (accountModel != null) {
            String accountInfoStr = JsonTools.getJsonString(accountModel);
            params.put("accountInfo", accountInfoStr);
        }
        if (zlBaseInfo != null) {
            params.put("baseInfo", JsonTools.getJsonString(zlBaseInfo));
        }
        params.put("subStep", subStep);
        if (response != null && !response.isEmpty()) {
            params.put("response", response);
        }
        if (passengersStr != null && !passengersStr.isEmpty()) {
            params.put("passengers", passengersStr);
        }
        if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
            params.put(paramName, paramValue);
        }
        if (contactInfo != null) {
            String tmpContactInfo = JsonTools.getJsonString(contactInfo);
            params.put("contactInfo", tmpContactInfo);
        }
        JSONObject jsonResponse = postJsonWithHead();
        return parseRouteResult(jsonResponse, resultKey);
    }

    /**
     * Runs one blocking HTTP call to rawUrl, driven by the header object. Its protocol and method
     * entries pick the HTTP version and the verb, its Content-Type sets the body type, and its
     * entries are sent as request headers. Any exception, including one from a null header, is
     * printed, and the wrapper comes back with no return value set.
     */
    public ZLApiReturnValue<String> requestRaw(String rawUrl, String method, com.alibaba.fastjson.JSONObject header, String rawJson, BaseApiImpl.IPostListener<ZLApiReturnValue<String>> PostListener) throws AppException {
        if (PatchDispatcher.getPatch(1099, 7) != null) {
            return (ZLApiReturnValue<String>) PatchDispatcher.getPatch(1099, 7).dispatch(7, new Object[]{rawUrl, method, header, rawJson, PostListener}, this);
        }

        ZLApiReturnValue<String> returnValue = new ZLApiReturnValue<>();

        // A new client is made for each call, so the protocol and retry settings here affect no
        // other request.
        OkHttpClient okHttpClient = new OkHttpClient();
        try {
            List<Protocol> protocolList = new ArrayList<>();
            // Only these three spellings are matched, ignoring case. HTTP/1.1 is always added
            // below, since the client requires it.
            if ("HTTP/1.1".equalsIgnoreCase(header.getString("protocol"))) {
                protocolList.add(Protocol.HTTP_1_1);
            } else if ("HTTP/1.0".equalsIgnoreCase(header.getString("protocol"))) {
                protocolList.add(Protocol.HTTP_1_1);
            } else if ("HTTP/2.0".equalsIgnoreCase(header.getString("protocol"))) {
                protocolList.add(Protocol.HTTP_2);
            }
            // Example: protocol "http/2.0" yields [HTTP_2, HTTP_1_1], while a missing or unknown
            // protocol yields just [HTTP_1_1].
            if (!protocolList.contains(Protocol.HTTP_1_1)) {
                protocolList.add(Protocol.HTTP_1_1);
            }
            okHttpClient.setRetryOnConnectionFailure(true);
            okHttpClient.setProtocols(protocolList);
            // The verb comes from the header's method entry, and a null or empty entry means GET.
            String tmpMethod = header.getString("method");
            if (tmpMethod == null || tmpMethod.isEmpty()) {
                tmpMethod = "GET";
            }
            Request.Builder builder = new Request.Builder();
            builder.url(rawUrl);
            String contentType = header.getString("Content-Type");
            if (contentType != null && !contentType.isEmpty()) {
                // Content-Type is set here and set again by the loop below. header() replaces
                // rather than appends, so only one value is sent.
                builder.header("Content-Type", contentType);
            }
            // Each entry with a non-null key and value becomes a request header, the protocol and
            // method entries included.
            Set<Map.Entry<String, Object>> entrySet = header.entrySet();
            for (Object entry : entrySet) {
                if (entry != null && entry instanceof Map.Entry) {
                    Map.Entry tmpentry = (Map.Entry<String, String>) entry;
                    Object headerKey = tmpentry.getKey();
                    Object headerValue = tmpentry.getValue();
                    if (headerKey != null && headerValue != null) {
                        //限制encoding
                        if (headerKey.toString().equalsIgnoreCase("Accept-Encoding")) {
                            // Leaving Accept-Encoding out lets OkHttp add its own and unzip a gzip
                            // reply before string() reads it.
                            continue;
                        }
                        builder.header(headerKey.toString(), headerValue.toString());
                    }
                }
            }

            // A body from rawJson is attached only for non-GET methods with non-null rawJson.
            // Other non-GET methods are sent with an empty body, or none for HEAD.
            if (!tmpMethod.equalsIgnoreCase("GET") && rawJson != null) {
                RequestBody body;
                if (contentType != null && !contentType.isEmpty()) {
                    MediaType mediaType = MediaType.parse(contentType);
                    body = RequestBody.create(mediaType, rawJson);
                } else {
                    body = RequestBody.create(FORM_MEDIA_TYPE, rawJson);
                }
                builder.method(tmpMethod, body);
            } else if (!tmpMethod.equalsIgnoreCase("GET")) {
                // OkHttp rejects HEAD with a body and methods such as POST without one, so HEAD
                // gets null and the rest get an empty form body.
                builder.method(tmpMethod, tmpMethod.equalsIgnoreCase("HEAD") ? null : RequestBody.create(FORM_MEDIA_TYPE, ""));
            }
            Request request = builder.build();
            Call call = okHttpClient.newCall(request);
            // execute blocks until the reply arrives. The body is read whatever the status code,
            // so an error page comes back as text too.
            String value = call.execute().body().string();
            returnValue.setReturnValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * The widest step request: it also sends busLineInfo, vendorInfo, orderNumber and passengers
     * when they are non-empty. contactInfo is serialized with no null check. The custom param is
     * put after subStep, so any non-empty fixed key put later, such as response or orderNumber,
     * replaces a custom key of the same name.
     */
    public ZLApiReturnValue<RouteResultModel> queryRouteFull(InitialBusInfoModel initialBusModel, ZLContactInfo contactInfo, AccountModel accountModel, ZLBaseInfo zlBaseInfo, String mainStep, String subStep, String paramName, String paramValue, String response, String busLineInfo, String passengersStr, String vendorInfo, String orderNumber) throws AppException {
        if (PatchDispatcher.getPatch(1099, 6) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 6).dispatch(6, new Object[]{initialBusModel, contactInfo, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, busLineInfo, passengersStr, vendorInfo, orderNumber}, this);
        }
        url = routeUrl;
        params.put("website", initialBusModel.getBookingWebsite());
        params.put("mainStep", mainStep);
        params.put("initialBusInfo", JsonTools.getJsonString(initialBusModel));
        params.put("contactInfo", JsonTools.getJsonString(contactInfo));
        if (accountModel != null) {
            String accountInfoStr = JsonTools.getJsonString(accountModel);
            params.put("accountInfo", accountInfoStr);
        }
        if (zlBaseInfo != null) {
            params.put("baseInfo", JsonTools.getJsonString(zlBaseInfo));
        }

        params.put("subStep", subStep);
        if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
            params.put(paramName, paramValue);
        }
        if (response != null && !response.isEmpty()) {
            params.put("response", response);
        }
        if (busLineInfo != null && !busLineInfo.isEmpty()) {
            params.put("busLineInfo", busLineInfo);
        }
        if (vendorInfo != null && !vendorInfo.isEmpty()) {
            params.put("vendorInfo", vendorInfo);
        }
        if (orderNumber != null && !orderNumber.isEmpty()) {
            params.put("orderNumber", orderNumber);
        }
        if (passengersStr != null && !passengersStr.isEmpty()) {
            params.put("passengers", passengersStr);
        }
        JSONObject jsonResponse = postJsonWithHead();
        return parseRouteResult(jsonResponse, resultKey);
    }

    /**
     * Sends the same keys as queryRouteWithBusLine; only the custom param's place differs. Here it
     * goes before response and passengers, so with paramName "passengers" a non-empty
     * passengersStr wins over paramValue.
     */
    public ZLApiReturnValue<RouteResultModel> queryRouteWithPassengerContact(InitialBusInfoModel initialBusModel, AccountModel accountModel, ZLBaseInfo zlBaseInfo, String mainStep, String subStep, String paramName, String paramValue, String response, String passengersStr, ZLContactInfo contactInfo, String busLine) throws AppException {
        if (PatchDispatcher.getPatch(1099, 8) != null) {
            return (ZLApiReturnValue<RouteResultModel>) PatchDispatcher.getPatch(1099, 8).dispatch(8, new Object[]{initialBusModel, accountModel, zlBaseInfo, mainStep, subStep, paramName, paramValue, response, passengersStr, contactInfo, busLine}, this);
        }
        url = routeUrl;

        params.put("website", initialBusModel.getBookingWebsite());
        params.put("mainStep", mainStep);
        // busLine is put with no null or empty check, so callers should pass the bus line they
        // mean to send.
        params.put("busLineInfo", busLine);
        params.put("initialBusInfo", JsonTools.getJsonString(initialBusModel));
        if (accountModel != null) {
            params.put("accountInfo", JsonTools.getJsonString(accountModel));
        }
        if (zlBaseInfo != null) {
            params.put("baseInfo", JsonTools.getJsonString(zlBaseInfo));
        }
        params.put("subStep", subStep);
        if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
            params.put(paramName, paramValue);
        }
        if (response != null && !response.isEmpty()) {
            params.put("response", response);
        }
        if (passengersStr != null && !passengersStr.isEmpty()) {
            params.put("passengers", passengersStr);
        }
        if (contactInfo != null) {
            params.put("contactInfo", JsonTools.getJsonString(contactInfo));
        }
        // Parsed the same way as every other query method, under resultKey.
        JSONObject jsonResponse = postJsonWithHead();
        return parseRouteResult(jsonResponse, resultKey);
    }


}
