/*
 * Exposes native bus-ticket features to React Native pages. Each @CRNPluginMethod method gets the
 * calling Activity, a callback id, an options map and a Callback, then either replies at once
 * through executeSuccessCallback or starts a native screen. Screens that return data register a
 * ResultCallback with mResultManager, which hands back the request code used to start them. Their
 * onResultOK turns the result Intent's extras into a reply, and onResultCanceled goes to
 * handleActivityCancelResult. Every public method and callback first checks PatchDispatcher and
 * returns early when a patch exists.
 */
package com.weltarex.bus.crn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.update.UrlConfig;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.BaseApplication;
import com.zt.base.crn.plugin.BaseBridgePlugin;
import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.service.clientinfo.ClientID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * Registered under the name from getPluginName. The page_ constants are the pageName values that
 * onToBusPage compares against.
 */
public class CRNBusBridgePlugin extends BaseBridgePlugin {

    //start activity
    private final String page_fromCity = "fromCity";
    private final String page_toCity = "toCity";
    private final String page_calendar = "calendar";
    private final String page_busList = "busList";
    private final String page_orderList = "orderList";
    private final String page_couponPage = "couponPage";
    private final String page_busMileage = "busMileage";
    private final String page_WebPage = "WebPage";
    /**
     * preAsk and WebPage both open web pages. preAsk passes title and url on unchecked, while
     * WebPage checks the url and can fall back to a notice screen.
     */
    private final String page_preAsk = "preAsk";
    private final String page_orderDetail = "orderDetail";
    private final String page_homeTicketMap = "homeTicketMap";
    private final String page_homeTicketTwoCode = "homeTicketTwoCode";

    @Override
    public String getPluginName() {
        // This is the name the React Native side uses to address the bridge, and a patch may
        // supply a different one.
        if (PatchDispatcher.getPatch(585, 1) != null) {
            return (String) PatchDispatcher.getPatch(585, 1).dispatch(1, new Object[0], this);
        }
        return "BusBridge";
    }

    /**
     * 获取用户信息
     */
    @CRNPluginMethod("getUserInfo")
    public void getUserInfo(final Activity activity, final String callbackId, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 2) != null) {
            PatchDispatcher.getPatch(585, 2).dispatch(2, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // Copies the authentication value into an extra "auth" key, so the page sees it under both
        // names. A null user JSON is still handed to executeSuccessCallback.
        JSONObject userInfoJSON = UserUtil.getUserInfo().getZTUserJson();
        if (userInfoJSON != null && userInfoJSON.get("authentication") != null)
            userInfoJSON.put("auth", userInfoJSON.get("authentication"));
        executeSuccessCallback(callbackId, callback, userInfoJSON);
    }

    /**
     * 获取基础参数及版本号
     */
    @CRNPluginMethod("getBasicParams")
    public void getBasicParams(final Activity activity, final String callbackId, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 3) != null) {
            PatchDispatcher.getPatch(585, 3).dispatch(3, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // Flattens both version models into one JSON object by reflection. Each declared field
        // whose current value is a String is copied under its field name. Null and non-String
        // values fail the instanceof test and are skipped.
        BusBasicParamsApi api = new BusBasicParamsApi();
        JSONObject params = new JSONObject();
        try {
            BusVersionModel param = api.getBusVersionModel4();
            if (param != null) {
                Field[] fields = param.getClass().getDeclaredFields();
                for (Field f : fields) {
                    // An exception from any field read ends the loop for this model only, and
                    // fields copied before it stay in params.
                    if (f.get(param) instanceof String) {
                        String name = f.getName();
                        String value = (String) f.get(param);
                        params.put(name, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second model has its own try block, so a failure in the first still lets these
        // fields through. On a duplicate field name, this model's value overwrites the first
        // one's.
        try {
            BusVersionModel2 param2 = api.getBusVersionModel23();
            if (param2 != null) {
                Field[] fields = param2.getClass().getDeclaredFields();
                for (Field f : fields) {
                    if (f.get(param2) instanceof String) {
                        String stringName = f.getName();
                        String value = (String) f.get(param2);
                        params.put(stringName, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These keys are put after the reflected ones, so they replace any model field with the
        // same name; for example, a model field named uid gives way to the login manager's user
        // id. The version code is turned into a String by concatenating it with an empty string.
        params.put("inside_version", "" + PubFun.getVersionCode(BaseApplication.getContext()));
        //公共参数
        params.put("uid", CtripLoginManager.getUserID());
        params.put("client_id", ClientID.getClientID());
        executeSuccessCallback(callbackId, callback, params);
    }

    /**
     * 跳转界面,需要传入pageName及pageParams
     */
    @CRNPluginMethod("onToBusPage")
    public void onToBusPage(final Activity activity, final String callbackId, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 4) != null) {
            PatchDispatcher.getPatch(585, 4).dispatch(4, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        //根据pageName跳转对应页面
        ReadableMap invokeMap = new SafetyReadableMap(options);
        String pagename = invokeMap.getString("pageName");
        if (page_fromCity.equalsIgnoreCase(pagename)) {
            // The departure picker opens with an empty current city. The request code from
            // registerResultCallback ties the picker's result back to this callbackId and
            // callback.
            BusIntentHelper.openCityChooseFromActivity(activity, "", mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                @Override
                public void onResultOK(Intent data) {
                    // Inside the anonymous callback, this refers to the ResultCallback, not the
                    // plugin, so a patch receives the callback object.
                    if (PatchDispatcher.getPatch(586, 2) != null) {
                        PatchDispatcher.getPatch(586, 2).dispatch(2, new Object[]{data}, this);
                        return;
                    }
                    // All extras are copied in first, then only fromCity and fromStation are kept,
                    // renamed to nm and detail. For example, extras {fromCity: A, fromStation: B,
                    // other: C} reply as {nm: A, detail: B}, and a missing key gives a null value.
                    JSONObject resultJson = new JSONObject();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Set<String> ketSet = bundle.keySet();
                        for (String key : ketSet) {
                            resultJson.put(key, bundle.get(key));
                        }
                    }
                    String nm = (String) resultJson.get("fromCity");
                    String detail = (String) resultJson.get("fromStation");
                    resultJson.clear();
                    resultJson.put("nm", nm);
                    resultJson.put("detail", detail);
                    executeSuccessCallback(callbackId, callback, resultJson);
                }

                @Override
                public void onResultCanceled() {
                    if (PatchDispatcher.getPatch(586, 1) != null) {
                        PatchDispatcher.getPatch(586, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // Cancel is reported through handleActivityCancelResult with the original
                    // callbackId and callback.
                    handleActivityCancelResult(callbackId, callback);
                }
            }));
        } else if (page_toCity.equalsIgnoreCase(pagename)) {
            // The arrival picker is given pageParams.data.fromCity as its current city, read
            // without hasKey checks.
            ReadableMap pageParams = invokeMap.getMap("pageParams").getMap("data");
            String currentFromCity = pageParams.getString("fromCity");
            BusIntentHelper.openCityChooseFromActivity(activity, currentFromCity, mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                @Override
                public void onResultOK(Intent data) {
                    if (PatchDispatcher.getPatch(587, 2) != null) {
                        PatchDispatcher.getPatch(587, 2).dispatch(2, new Object[]{data}, this);
                        return;
                    }
                    JSONObject resultJson = new JSONObject();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Set<String> keySet = bundle.keySet();
                        for (String key : keySet) {
                            resultJson.put(key, bundle.get(key));
                        }
                    }
                    // Only toCity survives, renamed nm, so this reply has no detail field, unlike
                    // the departure branch.
                    String nm = (String) resultJson.get("toCity");
                    resultJson.clear();
                    resultJson.put("nm", nm);
                    executeSuccessCallback(callbackId, callback, resultJson);
                }

                @Override
                public void onResultCanceled() {
                    if (PatchDispatcher.getPatch(587, 1) != null) {
                        PatchDispatcher.getPatch(587, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    handleActivityCancelResult(callbackId, callback);
                }
            }));
        } else if (page_calendar.equalsIgnoreCase(pagename)) {
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            // The current value is reformatted with DateUtil.formatDate using the yyyy-MM-dd
            // pattern before it is handed to the date picker.
            String currentDate = pageParams.getString("current");
            BaseActivityHelper.SwitchDatePickActivity(activity, DateUtil.formatDate(currentDate, "yyyy-MM-dd"), 1, mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                @Override
                public void onResultOK(Intent data) {
                    if (PatchDispatcher.getPatch(588, 2) != null) {
                        PatchDispatcher.getPatch(588, 2).dispatch(2, new Object[]{data}, this);
                        return;
                    }
                    JSONObject resultJson = new JSONObject();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Set<String> keySet = bundle.keySet();
                        for (String key : keySet) {
                            resultJson.put(key, bundle.get(key));
                        }
                    }
                    // A reply is sent only when currentDate is a Date. A missing key or another
                    // type leaves the callback unanswered. The reply has a fixed midnight time,
                    // shaped as yyyy-MM-dd followed by T00:00:00.
                    if (resultJson.get("currentDate") instanceof Date) {
                        Date currentDate = (Date) resultJson.get("currentDate");
                        String dateStr = DateUtil.DateToStr(currentDate, "yyyy-MM-dd") + "T00:00:00";
                        executeSuccessCallback(callbackId, callback, dateStr);
                    }
                }

                @Override
                public void onResultCanceled() {
                    if (PatchDispatcher.getPatch(588, 1) != null) {
                        PatchDispatcher.getPatch(588, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    handleActivityCancelResult(callbackId, callback);
                }
            }));
        } else if (page_busList.equalsIgnoreCase(pagename)) {
            // Parameters are accepted either flat or wrapped in a query object, and both shapes
            // are then read the same way.
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            if (pageParams.hasKey("query"))
                pageParams = pageParams.getMap("query");
            String station = "";
            boolean isForcedDSearch = false;
            boolean isForcedASearch = false;
            if (pageParams.hasKey("from")) {
                // Both sides read the key isForcedSearch, under from and under to. A missing key
                // leaves its flag false, and a missing station stays an empty string.
                if (pageParams.getMap("from").hasKey("isForcedSearch"))
                    isForcedDSearch = pageParams.getMap("from").getBoolean("isForcedSearch");
                if (pageParams.getMap("from").hasKey("station"))
                    station = pageParams.getMap("from").getString("station");
            }
            if (pageParams.hasKey("to")) {
                if (pageParams.getMap("to").hasKey("isForcedSearch"))
                    isForcedASearch = pageParams.getMap("to").getBoolean("isForcedSearch");
            }
            // The booleans become 0 or 1 because openBusSelectWithSource takes int flags for the
            // forced searches.
            int isForcedDSearchInt = 0 ;
            if(isForcedDSearch) {
                isForcedDSearchInt = 1 ;
            }
            int isForcedASearchInt = 0 ;
            if(isForcedASearch) {
                isForcedASearchInt = 1 ;
            }
            // Unlike station and the flags, from.name, to.name and date are read without hasKey
            // checks, so both the from and to maps are required. The date string goes through
            // DateUtil.strToCalendar, and the trailing booleans and empty string are fixed for
            // this entry point.
            BusIntentHelper.openBusSelectWithSource(activity, isForcedDSearchInt, isForcedASearchInt,
                        pageParams.getMap("from").getString("name"),
                        pageParams.getMap("to").getString("name"),station,
                        DateUtil.strToCalendar(pageParams.getString("date")) ,
                        false, false, false, "", true) ;
        } else if (page_orderList.equalsIgnoreCase(pagename)) {
            BusIntentHelper.openOrderList(activity);
        } else if (page_preAsk.equalsIgnoreCase(pagename)) {
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            String title = pageParams.getString("title");
            String url = pageParams.getString("url");
            // Title and url go into a WebDataModel with no emptiness or scheme check.
            BusIntentHelper.openWebPageModel(activity, new WebDataModel(title, url));
        } else if (page_couponPage.equalsIgnoreCase(pagename)) {
            BusIntentHelper.openCouponList(activity);
        } else if (page_busMileage.equalsIgnoreCase(pagename)) {
            BusIntentHelper.openMileage(activity);
        } else if (page_orderDetail.equalsIgnoreCase(pagename)) {
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            // orderNumber and autoOpenPay are both read without hasKey checks and passed straight
            // to openOrderDetailWithPay.
            String orderId = pageParams.getString("orderNumber");
            boolean autoOpenPay = pageParams.getBoolean("autoOpenPay");
            BusIntentHelper.openOrderDetailWithPay(activity, orderId, autoOpenPay);
        } else if (page_homeTicketMap.equalsIgnoreCase(pagename)) {
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            // Without an order map nothing opens. One BusModel gets the departure and arrival
            // station and city names and the coordinates. When stationInfo exists, it also gets
            // the departure station's tel and address. The model is handed to the map screen as a
            // one-element list.
            if (pageParams.hasKey("order")) {
                ReadableMap order = pageParams.getMap("order");
                ArrayList<BusModel> busModels = new ArrayList<>();
                BusModel busModel = new BusModel();
                busModel.setFromStationName(order.getString("fromStationName"));
                busModel.setToStationName(order.getString("toStationName"));
                busModel.setFromCityName(order.getString("fromCityName"));
                busModel.setToCityName(order.getString("toCityName"));
                busModel.setCoordinateX(order.getString("coordinateX"));
                busModel.setCoordinateY(order.getString("coordinateY"));
                if (order.hasKey("stationInfo")) {
                    ReadableMap stationInfo = order.getMap("stationInfo");
                    busModel.setFromStationPhoneNumber(stationInfo.getString("tel"));
                    busModel.setFromStationAddress(stationInfo.getString("address"));
                }
                busModels.add(busModel);
                BusIntentHelper.openMapWithNavigation(activity, busModels, true);
            }
        } else if (page_homeTicketTwoCode.equalsIgnoreCase(pagename)) {
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            if (pageParams.hasKey("order")) {
                ReadableMap order = pageParams.getMap("order");
                // The order map's toString text is cut down before parsing. The slice starts two
                // characters past the end of the word NativeMap and drops the last character, and
                // JsonTools parses the rest into BusOrderDetailModel. Any exception while slicing
                // or parsing is printed, and the code screen is not opened.
                String orderStr = order.toString();
                try {
                    orderStr = StringUtil.strIsNotEmpty(orderStr) ? orderStr.substring(orderStr.indexOf("NativeMap") + "NativeMap".length() + 2, orderStr.length() - 1) : orderStr;
                    BusOrderDetailModel orderDetailModel = JsonTools.getBean(orderStr, BusOrderDetailModel.class);
                    BusIntentHelper.openHome2Code(activity, orderDetailModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (page_WebPage.equalsIgnoreCase(pagename)) {
            ReadableMap pageParams = invokeMap.getMap("pageParams");
            String title = "";
            String url = "";
            if (pageParams.hasKey("title")) {
                title = pageParams.getString("title");
            }
            if (pageParams.hasKey("url")) {
                url = pageParams.getString("url");
            }
            String content = "";
            if (pageParams.hasKey("content")) {
                content = pageParams.getString("content");
            }
            // A non-empty url opens only when it starts with http, which also covers https. A
            // non-empty url without that prefix does nothing. An empty url shows title and content
            // in a notice screen; each defaults to an empty string when its key is missing.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http"))
                    BusIntentHelper.openWebPageModel(activity, new WebDataModel(title, url));
            } else {
                BaseActivityHelper.ShowPublicNoticeActivity(activity, title, content);
            }
        }
    }


    /**
     * 登录界面
     */
    @CRNPluginMethod("userLogin")
    public void userLogin(final Activity activity, final String callbackId,
                          ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 5) != null) {
            PatchDispatcher.getPatch(585, 5).dispatch(5, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }

        // The callback is registered before the login screen starts, so its request code can be
        // passed along. Success replies true without reading the returned Intent.
        int reqCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
            @Override
            public void onResultOK(Intent data) {
                if (PatchDispatcher.getPatch(589, 2) != null) {
                    PatchDispatcher.getPatch(589, 2).dispatch(2, new Object[]{data}, this);
                    return;
                }
                executeSuccessCallback(callbackId, callback, true);
            }

            @Override
            public void onResultCanceled() {
                if (PatchDispatcher.getPatch(589, 1) != null) {
                    PatchDispatcher.getPatch(589, 1).dispatch(1, new Object[0], this);
                    return;
                }
                handleActivityCancelResult(callbackId, callback);
            }
        });
        // mobile is optional and defaults to an empty string.
        String mobile = options.hasKey("mobile") ? options.getString("mobile") : "";
        BaseActivityHelper.switchToLoginTyActivity(activity, mobile, reqCode);
    }

    /**
     * 注销登录
     */
    @CRNPluginMethod("logout")
    public void logout(final Activity activity, final String callbackId,
                       ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 6) != null) {
            PatchDispatcher.getPatch(585, 6).dispatch(6, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // Logs out without calling the callback, so the page gets no reply.
        LoginUtil.logOut();
    }

    /**
     * 获取login UserID
     */
    @CRNPluginMethod("getUserIDByDesEncode")
    public void getUserIDByDesEncode(final Activity activity, final String callbackId,
                                     ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 7) != null) {
            PatchDispatcher.getPatch(585, 7).dispatch(7, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // When no user model is loaded, no reply is sent at all.
        LoginUserInfoViewModel mCtripUser = LoginManager.getUserModel();
        if (mCtripUser != null) {
            String uid = mCtripUser.userID;
            executeSuccessCallback(callbackId, callback, uid);
        }

    }

    /**
     * 日历-船票
     */
    @CRNPluginMethod("showShipDatePicker")
    public void showShipDatePicker(final Activity activity, final String callbackId,
                                   ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 8) != null) {
            PatchDispatcher.getPatch(585, 8).dispatch(8, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // The ship calendar is reached through Bus.callData under shipbushost/showShipDatePicker.
        // It is passed the selected date reformatted as yyyy-MM-dd, an empty string, the two ship
        // cities and the request code. selected, fromShipCity and toShipCity are read without
        // hasKey checks.
        Bus.callData(activity, "shipbushost/showShipDatePicker",
                DateUtil.formatDate(options.getString("selected"), "yyyy-MM-dd"),
                "",
                options.getString("fromShipCity"),
                options.getString("toShipCity"),
                mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                    @Override
                    public void onResultOK(Intent data) {
                        if (PatchDispatcher.getPatch(590, 2) != null) {
                            PatchDispatcher.getPatch(590, 2).dispatch(2, new Object[]{data}, this);
                            return;
                        }
                        JSONObject resultJson = new JSONObject();
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Set<String> keySet = bundle.keySet();
                            for (String key : keySet) {
                                resultJson.put(key, bundle.get(key));
                            }
                        }
                        // As in the other pickers, a missing or non-Date currentDate sends nothing
                        // back.
                        if (resultJson.get("currentDate") instanceof Date) {
                            Date currentDate = (Date) resultJson.get("currentDate");
                            // Unlike the calendar branch of onToBusPage, this reply is a plain
                            // yyyy-MM-dd string with no time part.
                            String dateStr = DateUtil.DateToStr(currentDate, "yyyy-MM-dd");
                            executeSuccessCallback(callbackId, callback, dateStr);
                        }
                    }

                    @Override
                    public void onResultCanceled() {
                        if (PatchDispatcher.getPatch(590, 1) != null) {
                            PatchDispatcher.getPatch(590, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        handleActivityCancelResult(callbackId, callback);
                    }
                }));
    }

    /**
     * 日历-汽车票
     */
    @CRNPluginMethod("showBusDatePicker")
    public void showBusDatePicker(final Activity activity, final String callbackId,
                                  ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 9) != null) {
            PatchDispatcher.getPatch(585, 9).dispatch(9, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // Opens the same date picker as the calendar page in onToBusPage, but starting from
        // options.selected rather than pageParams.current, and the reply omits the T00:00:00
        // suffix.
        BaseActivityHelper.SwitchDatePickActivity(activity, DateUtil.formatDate(options.getString("selected"), "yyyy-MM-dd"), 1,
                mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                    @Override
                    public void onResultOK(Intent data) {
                        if (PatchDispatcher.getPatch(591, 2) != null) {
                            PatchDispatcher.getPatch(591, 2).dispatch(2, new Object[]{data}, this);
                            return;
                        }
                        JSONObject resultJson = new JSONObject();
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Set<String> keySet = bundle.keySet();
                            for (String key : keySet) {
                                resultJson.put(key, bundle.get(key));
                            }
                        }
                        // Only a Date under currentDate produces a reply; otherwise the callback
                        // is left unanswered.
                        if (resultJson.get("currentDate") instanceof Date) {
                            Date currentDate = (Date) resultJson.get("currentDate");
                            String dateStr = DateUtil.DateToStr(currentDate, "yyyy-MM-dd");
                            executeSuccessCallback(callbackId, callback, dateStr);
                        }
                    }

                    @Override
                    public void onResultCanceled() {
                        if (PatchDispatcher.getPatch(591, 1) != null) {
                            PatchDispatcher.getPatch(591, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        handleActivityCancelResult(callbackId, callback);
                    }
                }));
    }

    /**
     * 打开订单类型
     */
    @CRNPluginMethod("openOrderByType")
    public void openOrderByType(Activity activity, String callbackId, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(585, 10) != null) {
            PatchDispatcher.getPatch(585, 10).dispatch(10, new Object[]{activity, callbackId, options, callback}, this);
            return;
        }
        // ship, train, flight and hotel are sent to other modules through Bus.callData. bus does
        // nothing. Any other type, including an unknown one, goes to goToOrder with an optional
        // title and url.
        ReadableMap invokeMap = new SafetyReadableMap(options);
        String type = invokeMap.getString("type");
        if ("ship".equalsIgnoreCase(type)) {
            Bus.callData(activity, "shipbushost/showShipOrderList");
        } else if ("train".equalsIgnoreCase(type)) {
            Bus.callData(activity, "trainbushost/showTrainOrderList");
        } else if ("flight".equalsIgnoreCase(type)) {
            Bus.callData(activity, "flightbushost/showFlightOrderList");
        } else if ("hotel".equalsIgnoreCase(type)) {
            Bus.callData(activity, "hotelbushost/showHotelOrderList");
        } else if (!"bus".equalsIgnoreCase(type)) {
            String title = invokeMap.hasKey("title") ? invokeMap.getString("title") : "";
            String url = invokeMap.hasKey("url") ? invokeMap.getString("url") : "";
            goToOrder(activity, title, url, type);
        }
    }

    /**
     * A url from the caller always wins, and the default for the type is used only when url is
     * empty. When both are empty, no page opens. For example, type airbus with no url opens the
     * airport bus order list built by UrlConfig.buildUrl with key_bashi, while an unlisted type
     * with no url opens nothing.
     */
    private void goToOrder(Activity activity, String title, String url, String type) {
        if (PatchDispatcher.getPatch(585, 11) != null) {
            PatchDispatcher.getPatch(585, 11).dispatch(11, new Object[]{activity, title, url, type}, this);
            return;
        }
        String defaultUrl = "";
        // scene and liancheng share one default, each compared without case.
        if ("scene".equalsIgnoreCase(type) || "liancheng".equalsIgnoreCase(type)) {
            defaultUrl = "http://m.travel.example/webapp/myctrip/orders/busorderlist?goback=close&utmSource=";
            defaultUrl = UrlConfig.buildUrl(defaultUrl, "key_jingqu");
        } else if ("airbus".equalsIgnoreCase(type)) {
            defaultUrl = "http://m.travel.example/webapp/myctrip/orders/airportbusorderlist?goback=close&utmSource=";
            defaultUrl = UrlConfig.buildUrl(defaultUrl, "key_bashi");
        } else if ("trainLiancheng".equalsIgnoreCase(type)) {
            // The trainLiancheng default already carries its utmSource value and is not passed
            // through UrlConfig.buildUrl.
            defaultUrl = "http://m.travel.example/webapp/myctrip/orders/trainorderlist?goback=close&utmSource=weltarex_bus";
        } else if ("useCar".equalsIgnoreCase(type)) {
            defaultUrl = "https://m.travel.example/webapp/myctrip/orders/carunionorderlist?allianceid=YOUR_ALLIANCE_IDsid=YOUR_SID";
            defaultUrl = UrlConfig.buildUrl(defaultUrl, "key_bashi");
        }
        if (StringUtil.strIsEmpty(url))
            url = defaultUrl;
        if (!StringUtil.strIsEmpty(url)) {
            // An empty title falls back to 订单, meaning order.
            BusIntentHelper.openWebPageModel(activity, new WebDataModel(StringUtil.strIsEmpty(title) ? "订单" : title, url));
        }
    }

}
