/*
 * Bridge plugin named ShipBridge that lets CRN pages call native ship features: user info, login,
 * basic parameters and navigation to native ship pages. Methods that open an activity for a result
 * register a callback with mResultManager first and pass the returned request code to the launched
 * activity. They answer the JS callback only when that result arrives, and a cancel is routed to
 * handleActivityCancelResult. getUserInfo and getBasicParams answer at once. The list, pre-ask,
 * order-list and web-page branches of onToShipPage just navigate and never answer.
 */
package com.app.ztship.crn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.ztship.helper.ShipActivityLauncher;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.zt.base.BaseApplication;
import com.zt.base.crn.plugin.BaseBridgePlugin;
import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UserUtil;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.service.clientinfo.ClientID;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Set;

/**
 * 提供给CRN的桥接插件
 */
public class CRNShipBridgePlugin extends BaseBridgePlugin {

    /**
     * Page names accepted by onToShipPage, compared ignoring case.
     */
    private final String page_fromCity = "fromCity";
    private final String page_toCity = "toCity";
    private final String page_calendar = "calendar";
    private final String page_shipList = "shipList";
    private final String page_preAsk = "preAsk";
    private final String page_orderList = "orderList";
    private final String page_WebPage = "WebPage";

    @Override
    public String getPluginName() {
        return "ShipBridge";
    }

    /*获取用户信息 CRN*/
    @CRNPluginMethod("getUserInfo")
    public void getUserInfo(final Activity activity, String functionName, ReadableMap map, final Callback callback) {
        JSONObject result = null;
        // If no user JSON is returned, null is passed straight through to the callback.
        result = UserUtil.getUserInfo().getZTUserJson();
        // The authentication value is copied under the extra key auth, and the original key is
        // kept, so both names carry the same value.
        if (result != null && result.get("authentication") != null) {
            result.put("auth",result.get("authentication"));
        }
        executeSuccessCallback(functionName, callback, result);
    }

    /*获取登录 CRN*/
    @CRNPluginMethod("userLogin")
    public void userLogin(final Activity activity, final String function, final ReadableMap params, final Callback callback) {
        // mobile stays empty when the JS params omit it, and is passed on to the login activity.
        String mobile="";
        if(params.hasKey("mobile")){
            mobile= params.getString("mobile");
        }
        // Registration must come before the launch, because its request code is what routes the
        // login activity's result back to this callback.
        int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
            @Override
            public void onResultCanceled() {
                handleActivityCancelResult(function, callback);
            }

            @Override
            public void onResultOK(Intent data) {
                // Success reports only true, and any data returned by the login activity is
                // ignored.
                executeSuccessCallback(function, callback, true);
            }
        });
        BaseActivityHelper.switchToLoginTyActivity(activity, mobile, requestCode);

    }

    /*获取基础配置 CRN*/
    @CRNPluginMethod("getBasicParams")
    public void getBasicParams(final Activity activity, String functionName, ReadableMap map, final Callback callback) {
        /** 1. BasicParamsCache中缓存的基础参数*/
        BasicParamsApi mBasicParamsApi = new BasicParamsApi();
        // String fields of both models are flattened into one JSON object. A field of the second
        // model with the same name as one in the first overwrites it. Fields that are null or not
        // Strings fail the instanceof test and are skipped.
        JSONObject result=new JSONObject();
        try {
            BusVersionModel mParamsModel = mBasicParamsApi.getBusVersionModel3();
            if (mParamsModel != null) {
                // getDeclaredFields covers only fields declared on the model's own class, not
                // inherited ones. If field.get throws, the catch ends this model's loop, and only
                // the fields put so far are kept.
                Field[] fields = mParamsModel.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if (field.get(mParamsModel) instanceof String) {
                        String val= (String) field.get(mParamsModel);
                        result.put(field.getName(), val);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A separate try keeps a failure while reading the first model from skipping the second.
        try {
            /** 2. BusVersionModel2中的参数*/
            BusVersionModel2 mParamsModel = mBasicParamsApi.getBusVersionModel22();
            if (mParamsModel != null) {
                Field[] fields = mParamsModel.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if (field.get(mParamsModel) instanceof String) {
                        String val= (String) field.get(mParamsModel);
                        result.put(field.getName(), val);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        /** 3. 内部版本号*/
        result.put("inside_version",PubFun.getVersionCode(BaseApplication.getContext())+"");
        result.put("uid", CtripLoginManager.getUserID());
        result.put("client_id", ClientID.getClientID());
        executeSuccessCallback(functionName, callback, result);
    }



    /*跳转页面 CRN*/
    @CRNPluginMethod("onToShipPage")
    public void onToShipPage(final Activity activity, final String function, final ReadableMap params, final Callback callback) {
        SafetyReadableMap safetyMap = new SafetyReadableMap(params);
        // pageName selects the branch; a name that matches none does nothing and never answers the
        // callback.
        String pageName = safetyMap.getString("pageName");

        // The fromCity and toCity branches are identical: both open the city chooser with empty
        // presets and answer with the same from/to shape.
        if (page_fromCity.equalsIgnoreCase(pageName)) {
            int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                @Override
                public void onResultCanceled() {
                    handleActivityCancelResult(function, callback);
                }

                @Override
                public void onResultOK(Intent data) {
                    JSONObject resMap = new JSONObject();
                    // All result extras are copied, then only fromCity and toCity are kept under
                    // the names from and to. For example, extras {fromCity: A, toCity: B, x: 1}
                    // yield {from: A, to: B}, and a missing extra becomes a null value.
                    Bundle extras = data.getExtras();
                    if(extras!=null) {
                        Set<String> keySet = extras.keySet();
                        for (String key : keySet) {
                            Object obj = extras.get(key);
                            resMap.put(key, obj);
                        }
                    }
                    String fromCity=((String) resMap.get("fromCity"));
                    String toCity=((String) resMap.get("toCity"));
                    resMap.clear();
                    resMap.put("from",fromCity);
                    resMap.put("to",toCity);
                    executeSuccessCallback(function, callback, resMap);
                }
            });
            ShipActivityLauncher.openCityChooser(activity,"","",requestCode);
        } else if (page_toCity.equalsIgnoreCase(pageName)) {
            // Same handling as the fromCity branch, so both page names behave alike.
            int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                @Override
                public void onResultCanceled() {
                    handleActivityCancelResult(function, callback);
                }

                @Override
                public void onResultOK(Intent data) {
                    JSONObject resMap = new JSONObject();
                    Bundle extras = data.getExtras();
                    if(extras!=null) {
                        Set<String> keySet = extras.keySet();
                        for (String key : keySet) {
                            Object obj = extras.get(key);
                            resMap.put(key, obj);
                        }
                    }
                    String fromCity=((String) resMap.get("fromCity"));
                    String toCity=((String) resMap.get("toCity"));
                    resMap.clear();
                    resMap.put("from",fromCity);
                    resMap.put("to",toCity);
                    executeSuccessCallback(function, callback, resMap);
                }
            });
            ShipActivityLauncher.openCityChooser(activity,"","",requestCode);
        } else if (page_calendar.equalsIgnoreCase(pageName)) {

            ReadableMap pageParams = safetyMap.getMap("pageParams");
            // pageParams.current is read without a hasKey check, so callers must send it; it is
            // formatted as yyyy-MM-dd before being passed to the date picker.
            String currDate = DateUtil.formatDate(pageParams.getString("current"),"yyyy-MM-dd");
            int requestCode = mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                @Override
                public void onResultCanceled() {
                    handleActivityCancelResult(function, callback);
                }

                @Override
                public void onResultOK(Intent data) {
                    JSONObject resMap = new JSONObject();
                    Bundle extras = data.getExtras();
                    if(extras!=null) {
                        Set<String> keySet = extras.keySet();
                        for (String key : keySet) {
                            Object obj = extras.get(key);
                            resMap.put(key, obj);
                        }
                    }
                    // The callback gets a yyyy-MM-dd string only when the result holds currentDate
                    // as a Date; otherwise an OK result is never answered.
                    if (resMap.get(("currentDate")) instanceof Date) {
                        String dateStr = DateUtil.DateToStr((Date) resMap.get(("currentDate")), "yyyy-MM-dd");
                        executeSuccessCallback(function, callback, dateStr);
                    }

                }
            });
            BaseActivityHelper.SwitchDatePickActivity(activity, currDate, 1, requestCode);

        } else if (page_shipList.equalsIgnoreCase(pageName)) {
            // Expects pageParams.query with from.name, to.name and date, passes them to the query
            // result page as given, and answers no callback.
            ReadableMap pageParams = safetyMap.getMap("pageParams");
            ReadableMap query = pageParams.getMap("query");
            ReadableMap fromMap = query.getMap("from");
            ReadableMap toMap = query.getMap("to");
            String fromStart = fromMap.getString("name");
            String fromEnd =toMap.getString("name");
            String date =query.getString("date");
            ShipActivityLauncher.openQueryResult(activity, fromStart, fromEnd, date);
        } else if (page_preAsk.equalsIgnoreCase(pageName)) {
            ReadableMap pageParams = safetyMap.getMap("pageParams");

            // title and url are used as given, without the http check that the WebPage branch
            // applies.
            String title =pageParams.getString("title");
            String url =pageParams.getString("url");
            WebDataModel webDataModel = new WebDataModel(title, url);
            ShipActivityLauncher.openWebBrowser(activity, webDataModel);
        } else if ( page_orderList.equalsIgnoreCase(pageName)) {
            // Opens the order list without reading any params.
            ShipActivityLauncher.openOrderList(activity);
        } else if ( page_WebPage.equalsIgnoreCase(pageName)) {
            // title comes from the top-level params, while url and content come from pageParams;
            // both stay at their defaults when their keys are absent.
            String title ="";
            String url = null;
            String content = "";
            title = safetyMap.getString("title");

            ReadableMap pageParams = safetyMap.getMap("pageParams");
            if (pageParams.hasKey("url")) {
                url = pageParams.getString("url");
            }
            if(pageParams.hasKey("content")){
                content = pageParams.getString("content");
            }

            // A non-empty url opens the browser only when it starts with http, which also matches
            // https, and any other url does nothing. With no url, a notice page shows title and
            // content: {title: T, pageParams: {content: C}} opens a notice with T and C.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    WebDataModel webDataModel = new WebDataModel(title, url);
                    ShipActivityLauncher.openWebBrowser(activity, webDataModel);
                }
            } else {
                BaseActivityHelper.ShowPublicNoticeActivity(activity, title, content);
            }
        }
    }

}
