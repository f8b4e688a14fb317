/*
 * Builds bus-ticket product requests on the inherited url and params fields, sends them with
 * getFunction or postJsonWithHead, and maps each JSON reply onto an ApiReturnValue holding its
 * code, message and parsed model. Every public method first asks PatchDispatcher for a patch under
 * id 471 and its own index; when one exists, the arguments are handed over and that result is
 * returned untouched. The three single-bus lookups share queryBus. The three connect calls share
 * listReply after pointing url at the busrecommend endpoint. Some methods set url themselves,
 * while the others leave url as the instance already holds it.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.RecommendBusModel;
import com.weltarex.bus.model.RecommendTrainModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import com.weltarex.bus.update.FileUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request state lives in the inherited url and params fields, which each method fills right before
 * sending.
 */
public class BusProductApi extends BaseBusAPI {
    /**
     * 汽车票获取班次列表新接口
     *
     * @param fromCity        出发城市
     * @param toCity          到达城市
     * @param fromDate        出发日期
     * @param utm_source       渠道来源
     * @param fromStationList 出发城市站点列表
     */
    public ApiReturnValue<BusListModel2> getBusListExtended(String fromCity, String toCity, String fromDate,
                                                            String utm_source, List<String> fromStationList, String longitude, String latitude)
            throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 1) != null) {
            // The seven arguments go to the patch in declaration order, and its result is cast
            // unchecked to ApiReturnValue<BusListModel2>.
            return (ApiReturnValue<BusListModel2>) PatchDispatcher.getPatch(471, 1).dispatch(1, new Object[]{fromCity, toCity, fromDate, utm_source, fromStationList, longitude, latitude}, this);
        }

        ApiReturnValue<BusListModel2> returnValue = new ApiReturnValue<BusListModel2>();

        // ZTConfig.isDebug picks the gateway test host or the production host; both end in the
        // same getBusList path.
        if (ZTConfig.isDebug) {
            url = "http://gateway.uat.travel-corp.example/restapi/soa2/13906/json/getBusList";
        } else {
            url = "https://m.travel.example/restapi/soa2/13906/json/getBusList";
        }
        // These four go in params as plain strings, while the station list and location travel
        // separately as a JSON body through addJSONParams below.
        params.put("fromCity", fromCity);
        params.put("toCity", toCity);
        params.put("fromDate", fromDate);
        params.put("utmsource", utm_source);

        // The extension object is always sent, but it gains userLocation, as "longitude,latitude",
        // only when both coordinates are non-empty. For example, "120.1" and "30.2" give
        // "120.1,30.2". With one coordinate missing, the object is sent empty rather than with
        // half a location.
        JSONObject busListExtendParams = new JSONObject();
        if (StringUtil.strIsNotEmpty(longitude) && StringUtil.strIsNotEmpty(latitude)) {
            try {
                busListExtendParams.put("userLocation", longitude + "," + latitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When PubFun.isEmpty reports the list empty, fromStationList is still sent, as an empty
        // array, instead of the key being left out.
        JSONArray stationList = PubFun.isEmpty(fromStationList) ? new JSONArray() : new JSONArray(fromStationList);
        try {
            JSONObject busParams = new JSONObject();
            busParams.put("fromStationList", stationList);
            busParams.put("busListExtendParams", busListExtendParams);
            // A JSONException in this block is only printed, and the request still goes out
            // without the station list and location body.
            addJSONParams(busParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply's code and message are copied before anything else, so they reach the caller
        // even when the call fails.
        JSONObject ret = postJsonWithHead();
        returnValue.setCode(ret.optInt("code"));
        returnValue.setMessage(ret.optString("message"));
        // A code that isOk rejects returns at once with no model set, so callers must check isOk
        // before reading the value.
        if (!returnValue.isOk()) {
            return returnValue;
        }
        JSONObject data = ret.optJSONObject("data");
        // A missing data object, or a null from JsonTools.getBean, also leaves the value unset
        // while the code still reads as ok.
        if (data != null) {
            BusListModel2 busListModel2 = JsonTools.getBean(data.toString(), BusListModel2.class);
            if (busListModel2 != null) {
                returnValue.setReturnValue(busListModel2);
            }
        }

        return returnValue;

    }

    /**
     * 汽车票获取班次列表
     *
     * @param isForcedDSearch 是否强制搜索本地车次 1表示是  ；0表示否
     * @param isForcedASearch 是否强制搜索远程车次 1表示是  ；0表示否
     * @param fromCity        出发城市
     * @param toCity          到达城市
     * @param fromStation     出发站点
     * @param fromDate        出发时间
     */
    public ApiReturnValue<BusListModel> getBusList(int isForcedDSearch, int isForcedASearch, String fromCity,
                                                   String toCity, String fromStation, String fromDate, boolean enableHotFilter) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 2) != null) {
            // The two ints travel boxed as Integer, and the flag travels as a Byte holding 1 for
            // true and 0 for false, so a patch has to read it that way.
            return (ApiReturnValue<BusListModel>) PatchDispatcher.getPatch(471, 2).dispatch(2, new Object[]{new Integer(isForcedDSearch), new Integer(isForcedASearch), fromCity, toCity, fromStation, fromDate, new Byte(enableHotFilter ? (byte) 1 : (byte) 0)}, this);
        }

        ApiReturnValue<BusListModel> returnValue = new ApiReturnValue<BusListModel>();
        // A method-style request naming product.getBusList at version 1.0. It is sent through
        // getFunction without setting url, so it goes to the url this instance already holds.
        params.put("method", "product.getBusList");
        params.put("fromCity", fromCity);
        params.put("toCity", toCity);
        // The search flags are sent as text, so 1 becomes "1" and 0 becomes "0".
        params.put("isForcedDSearch", isForcedDSearch + "");
        params.put("isForcedASearch", isForcedASearch + "");
        params.put("fromDate", fromDate);
        params.put("fromStation", fromStation);
        params.put("v", "1.0");

        // The model is built and returned whatever the code says; no isOk check happens in this
        // method.
        BusListModel model = new BusListModel();
        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));

        // Top-level notices, when present, become the model's NoticeModel. bus_line_notice goes to
        // the ApiReturnValue's remain field rather than the model, and optString yields an empty
        // string when that key is missing.
        JSONObject notices = json.optJSONObject("notices");
        if (notices != null) {
            NoticeModel noticeModel = JsonTools.getBean(notices.toString(), NoticeModel.class);
            model.setNotices(noticeModel);
        }
        returnValue.setRemain(json.optString("bus_line_notice"));

        JSONArray busDetails = json.optJSONArray("return");
        // busModels stays null, not empty, when the reply has no return array, so callers reading
        // the model's bus list must handle null.
        ArrayList<BusModel> busModels = null;
        if (busDetails != null) {
            busModels = (ArrayList<BusModel>) JsonTools.getBeanList(busDetails.toString(), BusModel.class);
        }
        model.setBusModels(busModels);
        returnValue.setReturnValue(model);

        return returnValue;
    }

    /**
     * 汽车票参考车次接口
     *
     * @param from        出发城市
     * @param to          达到城市
     * @param fromDate    出发日期
     * @param fromTime    当前时间
     * @param fromStation 出发站点
     * @param toStation   到达站点
     * @param symbol      符号
     */
    public ApiReturnValue<BusModel> getBusDetail(String from, String to, String fromStation,
                                                 String toStation, String busNumber, String fromDate, String fromTime, String symbol) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 3) != null) {
            return (ApiReturnValue<BusModel>) PatchDispatcher.getPatch(471, 3).dispatch(3, new Object[]{from, to, fromStation, toStation, busNumber, fromDate, fromTime, symbol}, this);
        }

        ApiReturnValue<BusModel> returnValue = new ApiReturnValue<BusModel>();
        // symbol is put before queryBus sends, so it rides on the same request; an empty symbol is
        // simply not sent.
        if (StringUtil.strIsNotEmpty(symbol))
            params.put("symbol", symbol);
        // queryBus writes code, message and model into returnValue, and ret is the raw return
        // object, null when the reply has none.
        JSONObject ret = queryBus(returnValue, "product.getBusDetail", from, to, fromStation, toStation, busNumber, fromDate, fromTime);
        if (ret != null) {
            // The raw detail JSON is written to busDetail.txt through FileUtil2, and only when a
            // return object came back.
            FileUtil2.saveToExternalStorage(ret.toString(), "busDetail.txt");
        }
        return returnValue;
    }

    /**
     * Sends the bus query of the method named (product.getBusDetail, getWhereToGo, getBusBaseInfo)
     * and sets the reply's code, message and bus into returnValue. A missing "return" object gives
     * a null BusModel alongside the reply's code and message.
     *
     * @return the reply's "return" object
     */
    private JSONObject queryBus(ApiReturnValue<BusModel> returnValue, String method, String from, String to, String fromStation,
                                String toStation, String busNumber, String fromDate, String fromTime) throws AppException {
        // All nine keys go into params before getFunction, so the three lookups send the same
        // request shape and differ only in method, plus the symbol that getBusDetail may add.
        params.put("method", method);
        params.put("v", "1.0");
        params.put("fromCity", from);
        params.put("toCity", to);
        params.put("fromStation", fromStation);
        params.put("toStation", toStation);
        params.put("busNumber", busNumber);
        params.put("fromDate", fromDate);
        params.put("fromTime", fromTime);

        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));
        JSONObject ret = json.optJSONObject("return");
        returnValue.setReturnValue(ret == null ? null : JsonTools.getBean(ret.toString(), BusModel.class));
        return ret;
    }

    /**
     * 根据城市查询火车票推荐信息
     *
     * @param fromCity 出发城市
     * @param toCity   到达城市
     * @param fromDate 出发日期
     */
    public ApiReturnValue<RecommendTrainModel> getRecommendTrain(String fromCity, String toCity,
                                                                 String fromDate) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 4) != null) {
            return (ApiReturnValue<RecommendTrainModel>) PatchDispatcher.getPatch(471, 4).dispatch(4, new Object[]{fromCity, toCity, fromDate}, this);
        }

        ApiReturnValue<RecommendTrainModel> returnValue = new ApiReturnValue<RecommendTrainModel>();
        // Sent to the instance's current url with clientType fixed to android-app, whereas the
        // connect calls below ask getBusOrderClientType.
        params.put("method", "product.recommendTrain");
        params.put("fromCity", fromCity);
        params.put("toCity", toCity);
        params.put("fromDate", fromDate);
        params.put("clientType", "android-app");

        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));
        // When there is no return object, train stays null, and that null is what the caller gets
        // as the value.
        JSONObject recommendTrain = null;
        recommendTrain = json.optJSONObject("return");
        RecommendTrainModel train = null;
        if (recommendTrain != null) {
            train = JsonTools.getBean(recommendTrain.toString(), RecommendTrainModel.class);
        }
        returnValue.setReturnValue(train);

        return returnValue;
    }

    /**
     * 汽票联运推荐
     *
     * @param fromCity 出发城市
     * @param toCity   到达城市
     * @param date     出发日期
     * @throws AppException
     */
    public ApiReturnValue<List<BusUnionTrip>> getConnectRecommend(String fromCity, String toCity,
                                                                  String fromStation, String date) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 5) != null) {
            return (ApiReturnValue<List<BusUnionTrip>>) PatchDispatcher.getPatch(471, 5).dispatch(5, new Object[]{fromCity, toCity, fromStation, date}, this);
        }

        // The connect calls point url at the busrecommend endpoint before filling params, and that
        // url stays on this instance after they return.
        String urlstr = "https://m.travel.example/restapi/busrecommend/index.php?";
        url = urlstr;
        params.put("method", "recommend.connectRecommend");
        params.put("fromCity", fromCity);
        params.put("fromStation", fromStation);
        params.put("toCity", toCity);
        params.put("date", date);
        params.put("businessType", "bus");
        // Of the three connect calls, only this one sends ref.
        params.put("ref", "weltarex.android");
        params.put("v", "1.0");
        params.put("clientType", getBusOrderClientType());

        // listReply sends the request and turns the return array into BusUnionTrip items, giving
        // an empty list when none came back.
        return listReply(BusUnionTrip.class);
    }

    /**
     * 汽票联运中间城市
     *
     * @param fromCity 出发城市
     * @param toCity   到达城市
     * @param date     出发日期
     * @throws AppException
     */
    public ApiReturnValue<List<BusUnionConnectCityModel>> getAllConnectCity(String fromCity,
                                                                            String toCity, String fromStation,
                                                                            String date) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 6) != null) {
            return (ApiReturnValue<List<BusUnionConnectCityModel>>) PatchDispatcher.getPatch(471, 6).dispatch(6, new Object[]{fromCity, toCity, fromStation, date}, this);
        }

        String urlstr = "https://m.travel.example/restapi/busrecommend/index.php?";
        url = urlstr;
        params.put("method", "recommend.getAllConnectCity");
        params.put("fromCity", fromCity);
        params.put("fromStation", fromStation);
        params.put("toCity", toCity);
        // The date goes as given under date, whereas getConnectDetail formats a Calendar and sends
        // it as fromDate.
        params.put("date", date);
        params.put("businessType", "bus");
        params.put("v", "1.0");
        params.put("clientType", getBusOrderClientType());

        return listReply(BusUnionConnectCityModel.class);
    }

    /**
     * 汽票联运
     *
     * @param fromCity    出发城市
     * @param arriveCity  到达城市
     * @param date        出发日期
     * @param connectCity 转车城市
     * @param connectType 转乘类型
     * @throws AppException
     */
    public ApiReturnValue<List<BusUnionTrip>> getConnectDetail(String fromCity, String arriveCity,
                                                               Calendar date, String connectCity, String connectType) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 7) != null) {
            return (ApiReturnValue<List<BusUnionTrip>>) PatchDispatcher.getPatch(471, 7).dispatch(7, new Object[]{fromCity, arriveCity, date, connectCity, connectType}, this);
        }

        String urlstr = "https://m.travel.example/restapi/busrecommend/index.php?";
        url = urlstr;
        params.put("method", "recommend.getConnectDetail");
        params.put("fromCity", fromCity);
        params.put("connectCity", connectCity);
        params.put("toCity", arriveCity);
        // DateUtil.formatDate turns the Calendar into the request's date text, so callers pass a
        // Calendar here rather than a string.
        params.put("fromDate", DateUtil.formatDate(date));
        params.put("businessType", "bus");
        params.put("v", "1.0");
        params.put("connectType", connectType);
        params.put("clientType", getBusOrderClientType());

        return listReply(BusUnionTrip.class);
    }

    /**
     * Sends the request and answers the reply's code and message with its "return" array as a list.
     * The list starts empty, so callers get an empty list rather than null when "return" is missing
     * or is not an array.
     */
    private <T> ApiReturnValue<List<T>> listReply(Class<T> type) throws AppException {
        ApiReturnValue<List<T>> returnValue = new ApiReturnValue<List<T>>();
        List<T> models = new ArrayList<T>();
        // Sending happens after the caller has filled url and params, so listReply itself adds no
        // keys and serves any method that answers with a return array.
        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));
        JSONArray ret = json.optJSONArray("return");
        if (ret != null) {
            models = JsonTools.getBeanList(ret.toString(), type);
        }
        returnValue.setReturnValue(models);

        return returnValue;
    }

    /**
     * 查询近日车次
     *
     * @throws AppException
     */
    public ApiReturnValue<RecommendBusModel> getRecommendBus(String from, String to, String date) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 8) != null) {
            return (ApiReturnValue<RecommendBusModel>) PatchDispatcher.getPatch(471, 8).dispatch(8, new Object[]{from, to, date}, this);
        }

        ApiReturnValue<RecommendBusModel> returnValue = new ApiReturnValue<RecommendBusModel>();
        // Only debug builds set url here; release builds keep whatever url the instance already
        // holds.
        if (ZTConfig.isDebug) {
            url = "https://m.travel.example/restapi/busphp/app/index.php?";
        }
        params.put("method", "product.recommendBus");
        params.put("from", from);
        params.put("to", to);
        params.put("date", date);
        // The channel, client_type and ischeapest values are fixed, and only from, to and date
        // vary per call.
        params.put("channel", "weltarex");
        params.put("client_type", "app");
        params.put("ischeapest", "true");

        JSONObject json = getFunction();
        returnValue.setCode(json.optInt("code"));
        returnValue.setMessage(json.optString("message"));
        JSONArray ret = json.optJSONArray("return");
        RecommendBusModel recommendBusModel = null;
        if (ret != null) {
            // Only the first element of the return array is used. An empty array, or a first
            // element that is not an object, gives a null model while code and message are still
            // set.
            JSONObject jsonObject = ret.optJSONObject(0);
            if (jsonObject != null) {
                recommendBusModel = JsonTools.getBean(jsonObject.toString(), RecommendBusModel.class);
            }
        }
        returnValue.setReturnValue(recommendBusModel);

        return returnValue;
    }

    /**
     * 获取班次详细信息
     * @param from        出发城市
     * @param to          达到城市
     * @param fromDate    出发日期
     * @param fromTime    当前时间
     * @param fromStation 出发站点
     * @param toStation   到达站点
     * @param busNumber      班次号
     */
    public ApiReturnValue<BusModel> getWhereToGo(String from, String to, String fromStation,
                                                 String toStation, String busNumber, String fromDate, String fromTime) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 9) != null) {
            return (ApiReturnValue<BusModel>) PatchDispatcher.getPatch(471, 9).dispatch(9, new Object[]{from, to, fromStation, toStation, busNumber, fromDate, fromTime}, this);
        }

        ApiReturnValue<BusModel> returnValue = new ApiReturnValue<BusModel>();
        // The url, and below it the raw response, are logged at error level.
        SYLog.error("getBaseBusDetail .url = " + url);
        // This takes the same request path as getBusDetail under method product.getWhereToGo, but
        // it sends no symbol and saves no file.
        JSONObject ret = queryBus(returnValue, "product.getWhereToGo", from, to, fromStation, toStation, busNumber, fromDate, fromTime);
        if (ret != null) {
            SYLog.error("getWhereToGo = " + ret.toString());
        }
        return returnValue;
    }


    /**
     * 获取班次基础信息
     * @param from        出发城市
     * @param to          达到城市
     * @param fromDate    出发日期
     * @param fromTime    当前时间
     * @param fromStation 出发站点
     * @param toStation   到达站点
     * @param busNumber      班次号
     * @throws AppException
     */
    public ApiReturnValue<BusModel> getBusBaseInfo(String from, String to, String fromStation,
                                                   String toStation, String busNumber, String fromDate, String fromTime) throws AppException {
        // 存在热修复补丁时交由补丁处理
        if (PatchDispatcher.getPatch(471, 10) != null) {
            return (ApiReturnValue<BusModel>) PatchDispatcher.getPatch(471, 10).dispatch(10, new Object[]{from, to, fromStation, toStation, busNumber, fromDate, fromTime}, this);
        }

        ApiReturnValue<BusModel> returnValue = new ApiReturnValue<BusModel>();
        // The raw return object that queryBus hands back is dropped, so the caller gets only what
        // queryBus wrote into returnValue.
        queryBus(returnValue, "product.getBusBaseInfo", from, to, fromStation, toStation, busNumber, fromDate, fromTime);
        return returnValue;
    }
}
